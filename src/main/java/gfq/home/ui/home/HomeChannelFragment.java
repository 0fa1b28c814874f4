/*
 * Builds the community home screen. It fetches the channel list, turns each entry into a GfTab,
 * stores the set through RealmUtils and hands it to the inherited pager, whose pages are
 * GfListFragment instances. currentChannelId follows the selected page and is sent to the channel
 * manager. Results from the editor and the channel manager select the returned channel. The title
 * bar opens search on the left; on the right it checks the token status before posting through
 * LoginRedirector, which is given every activity result.
 */
package gfq.home.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;

import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import com.branolor.guangfu.controller.activity.search.SearchActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.TokenChecker;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.AppLogger;
import gfq.home.common.DTBaseFragment;
import gfq.home.common.DTitle;
import gfq.home.common.channel.ChannelListView;
import gfq.home.entity.GFQHomeChannelBean;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.ui.send.GfChannelActivity;
import gfq.home.ui.send.GfEditActivity;
import app.home.utils.ClickReporter;
import app.home.utils.LoginRedirector;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 社区首页分类频道管理
 */
public class HomeChannelFragment extends DTBaseFragment implements ChannelListView {

    /**
     * 频道标签
     */
    private ArrayList<GfTab> channelList;
    /**
     * 获取当前频道ID
     */
    private String currentChannelId;
    /**
     * 分类列表适配器
     */
    private TabPagerAdapter pagerAdapter;

    /**
     * Handles the login check for posting. It is created in initData, and onActivityResult calls
     * it for every result.
     */
    private LoginRedirector publishHelper;

    @Override
    public void initData() {
        publishHelper = new LoginRedirector(this);
        // The loader stays up until the channel reply or an error hides it.
        showLoading();
        requestChannels();
    }

    @Override
    public void onRequestSuccess(int requestId, String url, String resultJson) {
        // Only the channel list response is handled; other URLs are ignored.
        if (url.equals(ApiUrls.TOPIC_CHANNEL_URL)){
            hideLoading();
			AppLogger.log(HomeChannelFragment.class,"1111111");
            hideEmptyView();
            // Parsed as a list wrapper of channel beans through a built parameterized type.
            CommonListBean<GFQHomeChannelBean> info = new Gson().fromJson(resultJson,
                    GsonUtils.newParameterizedType(CommonListBean.class, GFQHomeChannelBean.class));
            onChannelsLoaded(info);
        }
    }

    @Override
    public void onChannelsLoaded(CommonListBean<GFQHomeChannelBean> info) {
        // Tabs are rebuilt only from a non-empty list. An empty list shows the retry view, and any
        // tabs built before are kept.
        if (info.getData() != null && info.getData().size() != 0) {
            handleChannels(info);
        }else{
            showEmpty("暂无数据","点击重新获取数据");
        }
    }

    @Override
    public void onRequestError(int requestId, String msg) {
        hideLoading();
		AppLogger.log(HomeChannelFragment.class,"222222");
        // Any request failure shows the empty view; onRetry reloads.
        showEmpty("网络连接失败","点击重新获取数据");
    }

    @Override
    public void openChannelManage() {
        Intent intent = new Intent(getActivity(),GfChannelActivity.class);
        intent.putExtra(IntentKeys.CHANNEL_TITLE_KEY,getString(R.string.ed_gfq_channel_title_all));
        // The channel manager gets the current channel id and returns the chosen one under
        // CHANNEL_EDIT_REQUEST.
        intent.putExtra(IntentKeys.CHANNEL_ID_KEY,currentChannelId);
        startActivityForResult(intent,IntentKeys.CHANNEL_EDIT_REQUEST);
    }

    @Override
    public void onRetry() {
        showLoading();
		AppLogger.log(HomeChannelFragment.class,"000000000");
        requestChannels();
    }

    
    @Override
    public PagerAdapter createAdapter() {
        // Uses the child fragment manager so the list pages belong to this fragment. It reads
        // channelList as last built by handleChannels.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.setTabs(channelList);
        return pagerAdapter;
    }
    
    @Override
    public void onPageSelected(int position) {
        // Keeps currentChannelId in step with the visible page. Before any channels exist it is
        // left as it was.
        if (channelList != null && channelList.size() != 0) {
            currentChannelId = channelList.get(position).getId();
        }
    }

    public String getChannelTitle(int position){
        // Returns the empty string before channels load, so click reporting still has a name to
        // send.
        if (channelList!= null && channelList.size()!= 0 ){
            return channelList.get(position).getName();
        }else{
            return "";
        }
    }

    @SuppressLint("RestrictedApi")
	@Override
    public void refreshPage(int position) {
        if (pagerAdapter != null) {
            // getItem is cast, so every page the adapter returns must be a GfListFragment.
            GfListFragment fragment = (GfListFragment) pagerAdapter.getItem(position);//点击tab滚动到顶部并刷新
            fragment.scrollToTopAndRefresh();
        }
    }


    @Override
    public void onTabClick(int position){
        // Sends the tab's channel name as the category and as the label prefix.
        ClickReporter.reportChannelClick(getActivity(),getChannelTitle(position),"频道点击",getChannelTitle(position)+" | 频道点击");
    }


    @Override
    public void initTitle() {
        getTitleBar()
                .setIconsAndTitle(R.mipmap.icon_gfq_left_search, "社区", cn.com.syrevan.hb.R.mipmap.icon_hot)
                .setTitleSize(18)
                .setTextColor(R.color.c000000)
                .setBackgroundColorRes(R.color.cffffff)
                .setTextColor(R.color.c333333)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        SearchActivity.start(getActivity(), R.string.gfq_frag_to_search,"");
                    }
                })
                .setRightClickListener(new DTitle.RightClickListener() {
                    @Override
                    public void onClick() {
                        // For INVALID or EXCEPTION a re-login dialog is built and the account is
                        // cleared. UPDATE refreshes the token in the background. The editor opens
                        // for every status except INVALID and EXCEPTION.
                        TokenChecker.TokenStatus statu =  TokenChecker.checkTokenStatus();
                        handleLoginStatus(statu);
                        if (statu != TokenChecker.TokenStatus.EXCEPTION && statu != TokenChecker.TokenStatus.INVALID ){
                            onPublishClick();
                        }

                    }
                });
    }



    /**
     * 分类频道
     */
    public void handleChannels(CommonListBean<GFQHomeChannelBean> info) {
        // The first channel becomes current, matching the first tab. Ids are kept as strings so
        // they compare with the returned intent extras.
        currentChannelId = String.valueOf(info.getData().get(0).getId());

        channelList = new ArrayList<>();

        for (int i = 0; i < info.getData().size(); i++) {
            GfTab channelBean = new GfTab()
                    .setId(String.valueOf(info.getData().get(i).getId()))
                    .setName(info.getData().get(i).getTitle())
                    .setDetail(info.getData().get(i).getDescription())
                    .setImg(info.getData().get(i).getHeadimg());
            channelList.add(channelBean);
        }

        // The stored channel set is cleared and rewritten asynchronously on every successful load.
        RealmUtils.clearClassAsync(GfTab.class);
        RealmUtils.saveAllAsync(channelList);

        updateTabs(channelList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // publishHelper gets every result before the switch below, so its login flow can continue.
        publishHelper.onActivityResult(requestCode,resultCode,data);

        switch(requestCode){
            // The editor and channel manager both return a CHANNEL_ID. The matching tab is
            // selected, and after publishing it is reloaded; with no match the current page stays.
            case IntentKeys.EDIT_REQUEST:
            case IntentKeys.CHANNEL_EDIT_REQUEST:
                // List pages also forward their EDIT_REQUEST results here. For example, with tabs
                // [A, B, C] and C's id returned, page 2 is selected and, for an edit, reloaded.
                if (data != null && channelList != null && channelList.size() != 0) {
                    currentChannelId = data.getStringExtra(IntentKeys.CHANNEL_ID_KEY);
                    for (int i = 0; i < channelList.size(); i++) {
                        if (currentChannelId.equals(channelList.get(i).getId())) {
                            selectPage(i);
                            if (requestCode == IntentKeys.EDIT_REQUEST) {
                                refreshPage(i);
                            }
                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this class's simple name, which requestChannels
        // uses.
        HttpRequests.cancelTag(HomeChannelFragment.class.getSimpleName());
    }

    /**
     * 获取社区帖子类频道列表
     */
    private void requestChannels() {
        // Sends empty params. The reply comes back to onRequestSuccess, which handles it by URL.
        UploadHttpUtils.sendRequest(this,
                new RequestBuilder()
                        .setUrl(ApiUrls.TOPIC_CHANNEL_URL)
                        .setTag(HomeChannelFragment.class.getSimpleName())
                        .setParams(new HashMap<String, String>()));

    }

    private void onPublishClick(){
        // The callback is replaced on each tap. After login it opens the editor without a channel,
        // unlike the list header, which passes one, and logs the title-bar publish click.
        publishHelper.setListener(new LoginRedirector.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                Intent intent = new Intent(getActivity(), GfEditActivity.class);
                intent.putExtra(IntentKeys.ENUM_TYPE_KEY, IntentKeys.ADD_QUESTION_TYPE);
                startActivityForResult(intent, IntentKeys.EDIT_REQUEST);
                ClickReporter.reportPublishClick(getActivity(),"首页右上角");
            }
        });
        publishHelper.checkAndProceed();
    }


    private void handleLoginStatus(TokenChecker.TokenStatus status){
        switch (status){
            case INVALID:
            case EXCEPTION:
                // The dialog only offers re-login. The stored account is cleared right away, not
                // when the dialog button is pressed.
                new DDialog(getActivity())
                        .setTitleText("温馨提示")
                        .setMessageText("您的登录已过期，请重新登录")
                        .setCancelText("重新登录")
                        .setLeftClickListener(new DDialog.OnLeftClickListener() {
                            @Override
                            public void onClick(DDialog dialog) {
                                dialog.dismiss();
                                LoginActivity.start(getActivity());
                            }
                        })
                        .create();
                AccountPrefs.clearAccountPrefs();
                break;
            case UPDATE:
                // The token refresh runs in the background while the caller still opens the
                // editor.
                refreshToken();
                break;
            default:
                break;
        }
    }


    private void refreshToken() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Posts empty params and stores the returned token only for a 200 status with data
        // present. Errors are only logged.
        HttpRequests.postWithHeaders(getActivity(), "https://api.app.example/api/User/UpdateToken", GfListDetailActivity.class.getSimpleName(), params,
                new JsonCallback(GsonUtils.newParameterizedType(CommonBean.class, String.class)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        AppLogger.log(SplashActivity.class, "onError"+e.toString());
                    }

                    @Override
                    public void onResponse(Object response, int id) {
                        CommonBean<String> info = (CommonBean<String>) response;
                        if (info.getStatus().getCode() == 200) {
                            if (info.getData() != null) {
                                String newToken = info.getData();
                                AccountPrefs.setVToken(newToken);
                                AppLogger.log(SplashActivity.class, "newToken updated");
                            }
                        }
                    }
                });
    }

}
