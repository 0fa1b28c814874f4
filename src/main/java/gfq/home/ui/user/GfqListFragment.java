/*
 * Pages through one user's posts and shows them in a load-more list, with an empty-state view when
 * there is nothing to show. The user id comes from the hosting MyDynamicActivity. The first page's
 * cache key is kept and sent with each later page request. The loadingMore flag, set by onLoadMore
 * and cleared by each response, decides two things: whether a page is appended or replaces the
 * list, and whether an empty reply means "no more" or "nothing at all". A clicked position is
 * remembered so the matching row can be updated when a result comes back.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.BaseFragment;
import gfq.home.request.RequestBuilder;
import gfq.home.entity.GFQHomeDataBean;
import gfq.home.entity.GFQHomeListBean;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.home.HomeListAdapter;
import gfq.home.utils.upload.UploadHttpUtils;
import app.home.utils.DetailToListUpdateUtils;
import app.home.utils.ListItemClickUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用户的动态列表
 */

public class GfqListFragment extends BaseFragment implements XRecyclerView.LoadingListener, ListItemClickUtils.OnListItemPositionListener {

    /**
     * This is the next page to request. It only advances after a successful non-empty page, so a
     * failed or empty page is requested again on the next load-more.
     */
    private int pageIndex = 1;
    private XRecyclerView recyclerView;
    private HomeListAdapter adapter;
    private LinearLayout emptyContainer;
    private ImageView emptyImage;
    private TextView emptyText, emptySubText;
    /**
     * This stays null until page 1 succeeds. After that it is sent with every later request.
     */
    private String cacheKey;
    /**
     * This flag is true only between onLoadMore and the response or error that clears it.
     */
    private boolean loadingMore;
    private LinearLayoutManager layoutManager;
    /**
     * Set through the ListItemClickUtils callback. It stays at its last value until the next
     * click.
     */
    private int clickedPosition;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_gfq_list;
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rvCenterGfqList);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        emptyImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        emptyText = (TextView) rootView.findViewById(R.id.tvNoData1);
        emptySubText = (TextView) rootView.findViewById(R.id.tvNoData2);
        emptyImage.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_search);
        emptyText.setText("暂无数据");
        emptySubText.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void initData() {
        showLoading();
        setupRecyclerView();
        requestList();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, which is why onRefresh is empty; paging comes only from
        // load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        adapter = new HomeListAdapter(getActivity(),true);
        recyclerView.setAdapter(adapter);
        // Row clicks go through ListItemClickUtils, which reports the tapped position back through
        // onClickPosition.
        adapter.setActionListener(new ListItemClickUtils(getActivity()).setPositionListener(this));
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        // Responses for other URLs are ignored, including any that share this fragment as
        // callback.
        if (url.equals(ApiUrls.MY_QUESTIONS_URL)) {
            hideLoading();
            CommonBean<GFQHomeListBean> obj = new Gson().fromJson(result, GsonUtils.newParameterizedType(CommonBean.class, GsonUtils.newParameterizedType(GFQHomeListBean.class)));
            if (obj.getStatus().getCode() == 200 && obj.getData() != null) {
                ArrayList<GFQHomeDataBean> posts = obj.getData().getList();
                // An empty page during load-more only marks the list as having no more pages. On
                // the first load it switches to the empty view, and it returns before pageIndex
                // advances.
                if (posts == null || posts.size() == 0) {
                    if (loadingMore) {
                        loadingMore = false;
                        recyclerView.setNoMore(true);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    return;
                } else {
                    recyclerView.setNoMore(false);
                    emptyContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                // Only the first page's key is kept, so later pages reuse it instead of replacing
                // it.
                if (pageIndex == 1) {
                    cacheKey = obj.getData().getCachekey();
                }
                // After page 1 succeeds, pageIndex becomes 2, which is the page the next
                // onLoadMore fetches.
                pageIndex++;
                if (adapter != null) {
                    if (loadingMore) {
                        loadingMore = false;
                        adapter.appendData(posts);
                        adapter.notifyDataSetChanged();
                        recyclerView.loadMoreComplete();
                    } else {
                        adapter.setData(obj.getData().getList());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (loadingMore) {
                    loadingMore = false;
                    recyclerView.setNoMore(true);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String error) {
        // A failed load-more only stops the footer spinner and keeps the rows already shown. A
        // failed first load shows the empty view.
        if (loadingMore) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            hideLoading();
        }
    }

    /**
     * 分页请求该用户的列表数据
     */
    private void requestList() {
        HashMap<String, String> params = new HashMap<>();
        // The host activity must be a MyDynamicActivity; any other host fails this cast with a
        // ClassCastException.
        params.put("userid", String.valueOf(((MyDynamicActivity)getActivity()).getVisitUserId()));
        params.put("pageindex", "" + pageIndex);
        if (cacheKey != null) {
            params.put("cachekey", cacheKey);
        }
        RequestBuilder builder = new RequestBuilder()
                .url(ApiUrls.MY_QUESTIONS_URL)
                .tag(GfqListFragment.class.getSimpleName())
                .params(params);
        UploadHttpUtils.sendRequest(this, builder);
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The flag must be set before the request, because the response handler reads it to choose
        // between appending and replacing.
        loadingMore = true;
        requestList();
    }

    @Override
    public void onClickPosition(int position) {
        clickedPosition = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1007:
                //从详情页返回时更新列表中对应的条目
                new DetailToListUpdateUtils(this, adapter,  data, clickedPosition).update();
                break;
        }
    }
}
