/*
 * Callback for channel-list replies. ChannelPresenter calls it on a HomeChannelFragment host,
 * passing the parsed TOPIC_CHANNEL_URL response.
 */
package gfq.home.common.channel;

import cn.com.syrevan.electricityheadline.bean.CommonListBean;

import gfq.home.common.ViewHost;
import gfq.home.entity.GFQHomeChannelBean;

public interface ChannelListView extends ViewHost {

    void onChannelsLoaded(CommonListBean<GFQHomeChannelBean> bean);

}
