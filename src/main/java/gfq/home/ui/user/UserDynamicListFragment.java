/*
 * Drives the paged activity feed for the user whose id the host MyDynamicActivity supplies.
 * initData shows a loading state, configures the XRecyclerView with pull-to-refresh off, and
 * requests page 1, and each load-more scroll requests the next page. Responses arrive in
 * onRequestSuccess or onRequestFailed, which read the shared pageIndex, cacheKey and loadingMore
 * fields to decide whether to fill the list, append to it, mark the end of data or show the empty
 * panel. Row taps come back through the adapter listener and open detail screens or another user's
 * feed.
 */
package gfq.home.ui.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.common.BaseFragment;
import gfq.home.request.RequestBuilder;
import gfq.home.entity.UserActivitiesBean;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.utils.upload.UploadHttpUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Shows one user's activity feed in pages. loadingMore marks a pending follow-up page, whose
 * items are appended. Without it, the response is a first load and replaces the list.
 */
public class UserDynamicListFragment extends BaseFragment implements XRecyclerView.LoadingListener, UserDynamicAdapter.OnDynamicActionListener {

    private XRecyclerView recyclerView;
    private LinearLayout emptyContainer;
    private ImageView emptyImage;
    private TextView emptyText;
    private TextView emptyHint;
    private UserDynamicAdapter adapter;
    private LinearLayoutManager layoutManager;
    private boolean loadingMore;
    /**
     * Next page to request; starts at 1 and advances only after a non-empty page arrives, so an
     * empty or failed request leaves it on the same page.
     */
    private int pageIndex = 1;
    /**
     * Key returned with the first page and sent again on later page requests; while it is null, no
     * cachekey parameter is sent.
     */
    private String cacheKey;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_dynamic_list;
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rvCenterDynamicList);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        emptyImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        emptyText = (TextView) rootView.findViewById(R.id.tvNoData1);
        emptyHint = (TextView) rootView.findViewById(R.id.tvNoData2);
        emptyImage.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_search);
        emptyText.setText("暂无数据");
        emptyHint.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void initData() {
        // Order matters: the adapter and layout manager must exist before the first response is
        // applied to them.
        showLoading();
        setupList();
        requestData();
    }

    private void setupList() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        adapter = new UserDynamicAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);
    }

    @Override
    public void onRequestSuccess(int requestCode, String api, String data) {
        // Responses for other APIs are ignored here.
        if (api.equals(ApiUrls.USER_ACTIVITIES_URL)) {
            dismissLoading();
            // Builds the generic type CommonBean<UserActivitiesBean> so Gson can deserialize the
            // nested data as UserActivitiesBean.
            Type itemType = GsonUtils.newParameterizedType(UserActivitiesBean.class);
            Type root = GsonUtils.newParameterizedType(CommonBean.class, itemType);
            CommonBean<UserActivitiesBean> resp = new Gson().fromJson(data, root);
            // Only status code 200 with a data body counts as success; anything else takes the
            // same path as an empty page.
            if (resp.getStatus().getCode() == 200 && resp.getData() != null) {
                UserActivitiesBean bean = resp.getData();
                if (bean.getList() != null && bean.getList().size() != 0) {
                    // Clears any earlier end-of-data mark, since this page had entries.
                    recyclerView.setNoMore(false);
                    emptyContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Example: page 1 returns entries, so its cachekey is stored and pageIndex
                    // becomes 2; the next load-more then sends pageindex=2 together with that
                    // cachekey.
                    if (pageIndex == 1) {
                        cacheKey = bean.getCachekey();
                    }
                    pageIndex++;
                    if (adapter != null) {
                        if (loadingMore) {
                            loadingMore = false;
                            // addItems appends into the list object that the first page handed to
                            // setItems.
                            adapter.addItems(bean.getList());
                            adapter.notifyDataSetChanged();
                            recyclerView.loadMoreComplete();
                        } else {
                            adapter.setItems(bean.getList());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // An empty follow-up page marks the feed as exhausted, while an empty first
                    // page shows the empty panel instead.
                    if (loadingMore) {
                        recyclerView.setNoMore(true);
                        loadingMore = false;
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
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
    public void onRequestFailed(int requestCode, String message) {
        // A failed follow-up page only ends the loading footer and keeps the shown rows; pageIndex
        // is unchanged, so the next load-more asks for the same page again.
        if (loadingMore) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            dismissLoading();
        }
    }

    private void requestData() {
        HashMap<String,String> params = new HashMap<>();
        // Casts the host activity, so this fragment can only be attached to MyDynamicActivity.
        params.put("userid", String.valueOf(((MyDynamicActivity)getActivity()).getVisitUserId()));
        params.put("pageindex", pageIndex + "");
        if (cacheKey != null) {
            params.put("cachekey", cacheKey);
        }
        UploadHttpUtils.sendRequest(this, new RequestBuilder()
                .url(ApiUrls.USER_ACTIVITIES_URL)
                .tag(UserDynamicListFragment.class.getSimpleName())
                .params(params));
    }

    @Override
    public void onLoadMore() {
        // The flag must be set before requestData so that the response appends rather than
        // replaces.
        loadingMore = true;
        requestData();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onActivityClick(int type, long referenceId) {
        // Routes by the row's activity type: 1001 opens NewsDetailActivity, 1002 opens
        // CommentDetailActivity, and 1003 and 1004 both open GfListDetailActivity with the id
        // under OBJECT_ID_KEY; any other type is ignored.
        switch (type) {
            case 1001:
                NewsDetailActivity.start(getActivity(), referenceId);
                break;
            case 1002:
                CommentDetailActivity.start(getActivity(), referenceId);
                break;
            case 1003:
                Intent intent = new Intent(getActivity(), GfListDetailActivity.class);
                intent.putExtra(IntentKeys.OBJECT_ID_KEY, referenceId);
                startActivity(intent);
                break;
            case 1004:
                Intent it = new Intent(getActivity(), GfListDetailActivity.class);
                it.putExtra(IntentKeys.OBJECT_ID_KEY, referenceId);
                startActivity(it);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserClick(long id) {
        // Opens another instance of the feed screen for the tapped user, passing the id under
        // USER_ID_KEY.
        startActivity(new Intent(getActivity(), MyDynamicActivity.class).putExtra(IntentKeys.USER_ID_KEY, id));
    }

}
