/*
 * Routes network callbacks for the channel screens. Success and failure of a request go to a
 * ResponseForwarder built on the same host, which sends the builder with the host's context. JSON
 * replies are matched by URL, parsed with Gson and handed to the host after getHost casts it to
 * the fragment type that URL belongs to.
 */
package gfq.home.common.channel;

import android.util.Log;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;

import com.google.gson.Gson;

import gfq.home.request.RequestBuilder;
import gfq.home.common.ViewHost;
import gfq.home.entity.GFQHomeChannelBean;
import gfq.home.entity.GFQHomeListBean;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.home.GfListFragment;
import gfq.home.ui.home.HomeChannelFragment;

public class ChannelPresenter implements ActionView {
    private ViewHost host;

    private ResponseView forwarder;

    public ChannelPresenter(ViewHost host) {
        this.host = host;
        this.forwarder = new ResponseForwarder(this.host);
    }

    @Override
    public void onSuccess(RequestBuilder builder) {
        forwarder.onSuccess(host.getHostContext(), builder);
    }

    @Override
    public void onFailure(RequestBuilder builder) {
        forwarder.onFailure(host.getHostContext(), builder);
    }

    @Override
    public void onDataReceived(int actionId, String url, String json) {
        // The URL checks use String.equals, so they match the constant's content. The two checks
        // are independent ifs, not an else chain.
        if (url.equals(ApiUrls.TOPIC_CHANNEL_URL)) {
            // The reply is parsed as a list of channel beans and delivered only through a
            // HomeChannelFragment host.
            CommonListBean<GFQHomeChannelBean> bean = new Gson().fromJson(json, GsonUtils.newParameterizedType(CommonListBean.class, GFQHomeChannelBean.class));
            HomeChannelFragment target = getHost(HomeChannelFragment.class);
            target.onChannelsLoaded(bean);
        }

        if (url.equals(ApiUrls.ASK_LIST_URL)) {
            // Article replies are parsed into a CommonBean wrapping GFQHomeListBean before going
            // to a GfListFragment host.
            CommonBean<GFQHomeListBean> bean = new Gson().fromJson(json, GsonUtils.newParameterizedType(CommonBean.class, GsonUtils.newParameterizedType(GFQHomeListBean.class)));
            Log.d("beijixing", bean.toString());
            GfListFragment target = getHost(GfListFragment.class);
            target.onArticlesLoaded(bean);
        }
    }

    @Override
    public void onError(int actionId, String msg) {

    }

    /**
     * Returns the host cast to the requested type, or null when the host is not an instance of it.
     * The isInstance check guarantees that the cast succeeds.
     */
    private <T> T getHost(Class<T> tClass) {
        if (!tClass.isInstance(host))
            return null;
        return (T) host;
    }
}
