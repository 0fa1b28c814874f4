/*
 * Lists the user's collected questions ten per page and lets a selection of them be deleted.
 * Paging starts at 1, and pageIndex rises only after a non-empty page; an empty first page shows
 * the empty view, and an empty later page ends load-more. Edit mode is switched by a question-type
 * CollectTypeEvent, and the host is cast to MyCollectActivity to change its title bar. A deletion,
 * made here or on a detail page through ItemRemovedEvent, removes items locally and then reloads
 * from page 1. The fragment registers on EventBus in initViews, and onDestroy unregisters it and
 * cancels its requests by tag.
 */
package gfq.home.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import app.home.utils.ListItemClickUtils;
import gfq.home.common.BaseFragment;
import gfq.home.entity.GFQHomeDataBean;
import gfq.home.entity.GFQHomeListBean;
import gfq.home.event.CollectTypeEvent;
import gfq.home.event.ItemRemovedEvent;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.home.HomeListAdapter;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.upload.UploadHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Collected questions, 10 a page, with batch delete in edit mode. The host must be
 * MyCollectActivity.
 */
public class MyCollectGfqFragment extends BaseFragment implements XRecyclerView.LoadingListener,
        HomeListAdapter.CollectListener, View.OnClickListener {

    private XRecyclerView recyclerView;
    private HomeListAdapter adapter;
    private LinearLayout emptyContainer, deleteBar;
    private TextView deleteText;
    /**
     * Ids of the checked items as strings, as the adapter reports them. They are matched against
     * item ids converted with String.valueOf.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * The next page to request; it is set back to 1 before every reload.
     */
    private int pageIndex = 1;
    private boolean loadingMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collect_article_list;
    }

    @Override
    public void initViews() {
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_collect_article_list);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.emptyContainer);
        deleteBar = (LinearLayout) rootView.findViewById(R.id.ll_del_collect_article_root);
        deleteText = (TextView) rootView.findViewById(R.id.tv_del_collect_article);
        ((ImageView) rootView.findViewById(R.id.ivNoData)).setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_comment);
        rootView.findViewById(R.id.tvNoData2).setVisibility(View.GONE);
        deleteText.setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so both event handlers run only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        adapter = new HomeListAdapter(getActivity(), true);
        adapter.setActionListener(new ListItemClickUtils(this));
        adapter.setCollectListener(this);
        recyclerView.setAdapter(adapter);
        showLoading();
        requestList();
    }

    private void requestList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", String.valueOf(pageIndex));
        // Ten items per page.
        params.put("pagesize", "10");
        UploadHttpUtils.sendRequest(this, new RequestBuilder().url(ApiUrls.COLLECTION_LIST_URL)
                .tag(MyCollectGfqFragment.class.getSimpleName()).params(params));
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        // The loading view is hidden for every reply, including the delete reply whose loading the
        // confirm dialog shows.
        hideLoading();
        if (url.equals(ApiUrls.COLLECTION_LIST_URL)) {
            CommonBean<GFQHomeListBean> bean = new Gson().fromJson(result,
                    GsonUtils.newParameterizedType(CommonBean.class, GFQHomeListBean.class));
            // A null data field gives a null list, which is handled below as an empty page.
            ArrayList<GFQHomeDataBean> list = bean.getData() == null ? null : bean.getData().getList();
            if (loadingMore) {
                loadingMore = false;
                recyclerView.loadMoreComplete();
            }
            if (list == null || list.size() == 0) {
                // An empty first page means no collections at all; an empty later page only ends
                // load-more.
                if (pageIndex == 1) {
                    showEmpty(true);
                } else {
                    recyclerView.setNoMore(true);
                }
                return;
            }
            // Page 1 replaces the data, so a reload after a delete starts fresh instead of
            // appending.
            if (pageIndex == 1) {
                adapter.setData(list);
            } else {
                adapter.appendData(list);
            }
            pageIndex++;
            adapter.notifyDataSetChanged();
            showEmpty(false);
            ((MyCollectActivity) getActivity()).showEditTitleBar();
        } else if (url.equals(ApiUrls.DEL_COLLECTION_URL)) {
            // The deleted items are dropped at once, before the reload from page 1 returns.
            Iterator<GFQHomeDataBean> it = adapter.getData().iterator();
            while (it.hasNext()) {
                if (selectedIds.contains(String.valueOf(it.next().getId()))) {
                    it.remove();
                }
            }
            adapter.clearSelected();
            // Resets the delete bar to its dimmed state with no count.
            onSelectionChanged(new ArrayList<String>());
            adapter.notifyDataSetChanged();
            pageIndex = 1;
            // The reload replaces the list when it returns. If nothing remains locally, the empty
            // view and the host's normal title bar show right away.
            requestList();
            if (adapter.getData().size() == 0) {
                showEmpty(true);
                ((MyCollectActivity) getActivity()).resetTitleBar();
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String msg) {
        hideLoading();
        // A failed page keeps what is already listed. A failed load with nothing listed shows the
        // empty view.
        if (loadingMore) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        } else if (adapter.getData().size() == 0) {
            showEmpty(true);
        }
    }

    private void showEmpty(boolean empty) {
        emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        // The delete bar is hidden along with an empty list and shows again only on an enter-edit
        // event.
        if (empty) {
            deleteBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        requestList();
    }

    @Override
    public void onSelectionChanged(ArrayList<String> ids) {
        // With nothing selected, the bar is dimmed and the label has no count. With 3 selected, it
        // reads as delete followed by (3) in red.
        selectedIds = new ArrayList<>(ids);
        deleteBar.setAlpha(ids.size() > 0 ? 1.0f : 0.5f);
        deleteText.setTextColor(getResources().getColor(ids.size() > 0 ? R.color.cff0000 : R.color.c898989));
        deleteText.setText(ids.size() > 0 ? getString(R.string.delete) + "(" + ids.size() + ")" : getString(R.string.delete));
    }

    @Override
    public void onClick(View v) {
        // Does nothing with no selection; otherwise it asks for confirmation before deleting.
        if (selectedIds.size() == 0) {
            return;
        }
        new DDialog(getActivity()).setTitleText("确认删除？").setMessageText("删除后不可恢复哦").setCancelText("取消").setConfirmText("确认")
                .setLeftClickListener(new DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRightClickListener(new DDialog.OnRightClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                        showLoading();
                        HashMap<String, String> params = new HashMap<>();
                        // Ids are joined by commas, such as 12,15. Type 2 is the question
                        // collection type, as on the detail page.
                        params.put("ids", TextUtils.join(",", selectedIds));
                        params.put("type", "2");
                        // Sent through sendRequestRaw, unlike the list request.
                        UploadHttpUtils.sendRequestRaw(MyCollectGfqFragment.this, new RequestBuilder().url(ApiUrls.DEL_COLLECTION_URL)
                                .tag(MyCollectGfqFragment.class.getSimpleName()).params(params));
                    }
                }).create();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CollectTypeEvent event) {
        // Events for the article list are ignored.
        if (event.getType() != CollectTypeEvent.TYPE_GFQ) {
            return;
        }
        boolean edit = event.getAction() == CollectTypeEvent.ACTION_ENTER_EDIT;
        // Load-more is off in edit mode, so paging cannot add items while a selection is being
        // made.
        recyclerView.setLoadingMoreEnabled(!edit);
        deleteBar.setVisibility(edit ? View.VISIBLE : View.GONE);
        // Entering or leaving edit mode clears every check and the selection count.
        for (GFQHomeDataBean item : adapter.getData()) {
            item.setChecked(false);
        }
        adapter.clearSelected();
        onSelectionChanged(new ArrayList<String>());
        adapter.setShowCheckbox(edit);
        adapter.notifyDataSetChanged();
    }

    /** A question collected or dropped on its detail page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ItemRemovedEvent event) {
        // A newly collected question is not in the loaded pages, so the list reloads from page 1.
        if (event.isAdded()) {
            pageIndex = 1;
            requestList();
            return;
        }
        Iterator<GFQHomeDataBean> it = adapter.getData().iterator();
        while (it.hasNext()) {
            // The dropped question is removed locally by id before the reload.
            if (it.next().getId() == event.getItemId()) {
                it.remove();
            }
        }
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        requestList();
        if (adapter.getData().size() == 0) {
            showEmpty(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any requests still in flight under this fragment's tag.
        HttpRequests.cancelTag(MyCollectGfqFragment.class.getSimpleName());
        EventBus.getDefault().unregister(this);
    }
}
