/*
 * Callback for article-list replies. ChannelPresenter calls it on a GfListFragment host, passing
 * the parsed ASK_LIST_URL response.
 */
package gfq.home.common.channel;

import cn.com.syrevan.electricityheadline.bean.CommonBean;

import gfq.home.common.ViewHost;
import gfq.home.entity.GFQHomeListBean;

public interface ArticleListView extends ViewHost {

    void onArticlesLoaded(CommonBean<GFQHomeListBean> bean);

}
