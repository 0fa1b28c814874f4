/*
 * Live-activity tab: pull-down refresh fetches the newest page and replaces the list, pull-up
 * load-more fetches the page older than the smallest id in items, and a tap on the empty text
 * retries a refresh. Both paths go through requestLive, whose callback first ends the spinner
 * through finish, then shows the empty or retry text, marks the end of the list, or updates the
 * adapter. Every request carries requestTag so onDestroyView can cancel the ones still pending.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.LiveListAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.HintUtility;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.branolor.guangfu.model.api.elec.ElecString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * 直播：活动列表按时间分为轮播、直播预告、最新与重温；下拉刷新取最新一页，上拉加载更早的。
 */
public class FocusFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    public static final String LIVE_URL = URLConfig.BASE_URL + "api/" + ElecString.ACTIVITY_GET;
    private static final int PAGE_SIZE = 10;
    /**
     * Shared by every request of this fragment, so one cancelTag call in onDestroyView covers them
     * all.
     */
    private final String requestTag = FocusFragment.class.getSimpleName();

    private XRecyclerView recyclerView;
    private TextView hintText;
    private TextView emptyText;
    private LiveListAdapter adapter;
    /**
     * List set by the last refresh; requestLive takes the smallest id from it, and the refresh
     * callback compares the new ids against it.
     */
    private List<ItemsBean> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_focus, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.rvLive);
        hintText = (TextView) view.findViewById(R.id.tvHint);
        emptyText = (TextView) view.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setLoadingListener(this);
        recyclerView.addItemDecoration(new LiveListAdapter.DividerDecoration(getActivity(),
                getResources().getDimensionPixelSize(R.dimen.live_divider_height)));
        adapter = new LiveListAdapter(getActivity(), 0);
        recyclerView.setAdapter(adapter);
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyText.setVisibility(View.GONE);
                onRefresh();
            }
        });
        // The first load starts as soon as the view is built.
        onRefresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Requests still pending under requestTag are cancelled once the views are gone.
        HttpRequests.cancelTag(requestTag);
    }

    @Override
    public void onRefresh() {
        requestLive(true);
    }

    @Override
    public void onLoadMore() {
        requestLive(false);
    }

    /**
     * IsUp 1 asks for the newest page; IsUp 2 asks for the page older than the smallest id shown.
     */
    private void requestLive(final boolean refresh) {
        // 0 means no id seen yet, so the first item always sets it. Example: ids 12, 9, 15 give
        // 12, then 9, which stays.
        long minId = 0;
        for (ItemsBean item : items) {
            if (minId == 0 || item.getId() < minId) minId = item.getId();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("maxid", "0");
        // A refresh sends 0 and ignores minId; load-more sends the smallest id so the server
        // answers with the page before it.
        params.put("minid", refresh ? "0" : String.valueOf(minId));
        params.put("IsUp", refresh ? ElecString.IS_UP_1 : ElecString.IS_UP_2);
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        HttpRequests.postWithHeaders(getActivity(), LIVE_URL, requestTag, params,
                new JsonCallback<CommonBean<PagerOfNewsListBean<ItemsBean>>>(GsonUtils.newParameterizedType(CommonBean.class,
                        GsonUtils.newParameterizedType(PagerOfNewsListBean.class, ItemsBean.class))) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        finish(refresh);
                        // The retry text appears only when nothing is on screen; otherwise a
                        // failed request leaves the list as it was.
                        if (items.isEmpty()) {
                            emptyText.setText(R.string.load_failed_click_retry);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponse(CommonBean<PagerOfNewsListBean<ItemsBean>> response, int id) {
                        finish(refresh);
                        // A missing status, a code other than 200 or missing data all count as an
                        // empty page.
                        List<ItemsBean> list = response != null && response.getStatus() != null && response.getStatus().getCode() == 200
                                && response.getData() != null ? response.getData().getList() : null;
                        if (list == null || list.isEmpty()) {
                            // An empty refresh empties the list and shows the no-live text; an
                            // empty load-more only marks that there is no more to load.
                            if (refresh) {
                                items = new ArrayList<>();
                                adapter.setItems(items);
                                emptyText.setText(R.string.no_live);
                                emptyText.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setNoMore(true);
                            }
                            return;
                        }
                        emptyText.setVisibility(View.GONE);
                        if (refresh) {
                            // Counts the ids of the new page that were not shown. Example: shown
                            // 1, 2, 3 and new 4, 3, 2 give fresh = 1 for the hint.
                            Set<Long> shown = new HashSet<>();
                            for (ItemsBean item : items) shown.add((long) item.getId());
                            int fresh = 0;
                            for (ItemsBean item : list) if (!shown.contains((long) item.getId())) fresh++;
                            items = new ArrayList<>(list);
                            adapter.setItems(items);
                            HintUtility.showHint(hintText, fresh, HintUtility.FOCUS_TAG);
                        } else {
                            adapter.appendItems(list);
                        }
                    }
                });
    }

    /**
     * Ends the spinner of the matching direction; after a refresh setNoMore(false) lets load-more
     * run again after an earlier empty page had stopped it.
     */
    private void finish(boolean refresh) {
        if (refresh) {
            recyclerView.refreshComplete();
            recyclerView.setNoMore(false);
        } else {
            recyclerView.loadMoreComplete();
        }
    }
}
