/*
 * Shows one user's articles in a vertical list that grows page by page as the user scrolls to the
 * end. initData shows the loading indicator, builds the list and adapter, then sends the first
 * request. onResponse parses replies for the article URL and either fills, appends to or empties
 * the list. onLoadMore asks for the next page. The loadingMore flag and pageIndex carry state
 * between a request and its reply, and the user id is read from the host activity, which must be a
 * MyDynamicActivity.
 */
package gfq.home.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.adapter.SelfMediaAdapter;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.BaseFragment;
import gfq.home.entity.UserArticlBean;
import gfq.home.request.RequestBuilder;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lists a user's articles, paged by a page index that starts at 1.
 */
public class UserArticleListFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private SelfMediaAdapter adapter;
    /**
     * Set by onLoadMore and cleared when that reply or error arrives. While it is set, an empty
     * reply means the end of the list rather than an empty screen, and results are appended
     * instead of replacing the list.
     */
    private boolean loadingMore;
    /**
     * Only onResponse changes this, after a successful non-empty page. Nothing resets it, so a
     * failed or empty request leaves it as it was and the next load asks for the same page again.
     */
    private int pageIndex = 1;
    private LinearLayout emptyContainer;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private TextView noDataHint;
    private LinearLayoutManager layoutManager;
    private final static String USER_ARTICLE_URL = "https://api.headline.example/api/News/GetMyNewsList";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_news_list;
    }

    @Override
    public void initView() {
        recyclerView = rootView.findViewById(R.id.rvCenterNewsList);
        emptyContainer = rootView.findViewById(R.id.emptyContainer);
        noDataImage = rootView.findViewById(R.id.ivNoData);
        noDataTitle = rootView.findViewById(R.id.tvNoData1);
        noDataHint = rootView.findViewById(R.id.tvNoData2);
        // The empty-state image comes from another module's resources, and the second hint line is
        // hidden so only the title shows.
        noDataImage.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_search);
        noDataTitle.setText("暂无数据");
        noDataHint.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The adapter must exist before the request goes out, because onResponse writes into it.
        showLoading();
        initAdapter();
        requestNews();
    }

    private void initAdapter() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off, which matches the empty onRefresh, so new pages are only asked
        // for through onLoadMore.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);

        adapter = new SelfMediaAdapter(getActivity(), 0);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResponse(int requestId, String url, String response) {
        // Replies for any other URL are ignored here.
        if (url.equals(USER_ARTICLE_URL)) {
            hideLoading();
            // The nested parameterized type lets Gson build a CommonBean whose data is a
            // UserArticlBean, not a generic map.
            CommonBean<UserArticlBean> bean = new Gson().fromJson(response,
                    GsonUtils.newParameterizedType(CommonBean.class,
                            GsonUtils.newParameterizedType(UserArticlBean.class)));
            // A null reply, missing data or status, a code other than 200, or an empty list all
            // count as no data.
            if (bean == null || bean.getData() == null ||
                    bean.getStatus() == null || bean.getStatus().getCode() != 200 || bean.getData().getList().size() == 0) {
                // During a load-more, no data marks the end of the list and the rows already shown
                // stay. On the first load the list is hidden and the empty view shown instead.
                if (loadingMore) {
                    loadingMore = false;
                    recyclerView.setNoMore(true);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                }
                return;
            }
            recyclerView.setNoMore(false);
            recyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            // Advances only after a good non-empty page. The first request sends 1, and the one
            // after that sends 2.
            pageIndex++;

            // 自媒体不显示用户信息
            for(int i = 0; i < bean.getData().getList().size(); i++)
                bean.getData().getList().get(i).setUser(null);
            // A load-more appends and ends the footer spinner. The first page replaces the
            // adapter's contents.
            if (loadingMore) {
                loadingMore = false;
                adapter.addData(bean.getData().getList());
                recyclerView.loadMoreComplete();
            } else {
                adapter.setData(null, bean.getData().getList());
            }
        }
    }

    /**
     * The URL is not checked, so any failed request lands here. A failed load-more keeps the rows
     * already shown, and pageIndex is unchanged so the same page is asked for again.
     */
    @Override
    public void onError(int requestId, String url) {
        if (loadingMore) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            hideLoading();
        }
    }

    /**
     * Sends the user id and the current pageIndex. The cast throws ClassCastException if the host
     * activity is not a MyDynamicActivity.
     */
    private void requestNews() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", String.valueOf(((MyDynamicActivity)
                getActivity()).getVisitUserId()));
        map.put("pageindex", "" + pageIndex);
        // Tagged with this class's simple name, and the reply returns through onResponse or
        // onError on this fragment.
        UploadHttpUtils.sendRequest(this, new RequestBuilder()
                .url(USER_ARTICLE_URL)
                .tag(UserArticleListFragment.class.getSimpleName()).params(map));
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The flag must be set before the request so that the reply is appended.
        loadingMore = true;
        requestNews();
    }
}
