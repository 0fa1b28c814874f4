/*
 * Shows the user's collected articles as a paged load-more list with an edit mode for bulk
 * deletion. Edit mode is switched by CollectTypeEvent messages from MyCollectActivity. While
 * editing, the adapter reports checkbox changes through onItemChanged, which keeps checkedItems
 * and the delete bar's label in sync. A confirmed delete sends the joined ids. On success the
 * items are removed locally and the first page is reloaded. EventBus registration happens in
 * initViews and is undone in onDestroy, together with cancelling the requests tagged with this
 * class's name.
 */
package gfq.home.ui.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.adapter.CollectionAdapter;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.PagerOfNewsListBean;
import cn.com.syrevan.electricityheadline.collection.ItemStateListener;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.event.CollectTypeEvent;
import gfq.home.event.ItemRemovedEvent;
import gfq.home.request.RequestBuilder;
import gfq.home.common.BaseFragment;
import gfq.home.utils.dialog.DDialog;
import gfq.home.utils.enums.FeedMode;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectArticleFragment extends BaseFragment implements View.OnClickListener,ItemStateListener,XRecyclerView.LoadingListener {
    private XRecyclerView recyclerView;
    private CollectionAdapter adapter;
    private LinearLayout emptyContainer,deleteBar;
    private TextView deleteText;
    /**
     * This is created lazily on the first checkbox change, so it can be null until then. It holds
     * the same bean objects as the adapter's list, which lets the delete handler remove them by
     * contains/remove.
     */
    private ArrayList<ItemsBean> checkedItems;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Set to TYPE_LOADMORE by onLoadMore and only set back to TYPE_NEW after a successful bulk
     * delete. While it is TYPE_LOADMORE, list responses append and empty replies only mark "no
     * more".
     */
    private FeedMode loadType = FeedMode.TYPE_NEW;
    /**
     * Advances after each non-empty page; the delete handler resets it to 1.
     */
    private int pageIndex = 1;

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
        emptyImage = (ImageView) rootView.findViewById(R.id.ivNoData);
        emptyText = (TextView) rootView.findViewById(R.id.tvNoData2);
        deleteText.setOnClickListener(this);
        // Registration happens here rather than in initData, so events can arrive before the
        // adapter exists.
        EventBus.getDefault().register(this);
        emptyImage.setImageResource(cn.com.syrevan.dl.R.mipmap.ic_empty_comment);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onVisible() {

    }


    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 2));
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is off, so onRefresh stays empty and paging comes only from onLoadMore.
        recyclerView.setPullRefreshEnabled(false);
        adapter = new CollectionAdapter(getActivity());
        adapter.setHeaderListener(this);
        recyclerView.setAdapter(adapter);

        showLoading();
        requestCollectList(pageIndex);
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        if (url.equals("https://api.newsapp.example/api/Collection/GetCollection")) {
            CommonBean<PagerOfNewsListBean<ItemsBean>> data = new Gson().fromJson(result, GsonUtils.newParameterizedType(CommonBean.class, GsonUtils.newParameterizedType(PagerOfNewsListBean.class, GsonUtils.newParameterizedType(ItemsBean.class))));
            // A 200 status with null data is treated as a failure.
            if (data.getStatus().getCode() == 200 && data.getData() != null) {
                if (data.getData().getList() == null || data.getData().getList().size() == 0) {
                    if (loadType == FeedMode.TYPE_LOADMORE) {
                        recyclerView.setNoMore(true);
                    } else {
                        emptyContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        hideLoading();
                    }
                    return;
                } else {
                    ((MyCollectActivity)getActivity()).showEditTitleBar();
                    emptyContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                // An empty page returns before this line, so the same page is retried on the next
                // load-more.
                pageIndex++;
                if (loadType == FeedMode.TYPE_LOADMORE) {
                    adapter.addItems(data.getData().getList());
                    recyclerView.loadMoreComplete();
                } else {
                    adapter.setItems(data.getData().getList());
                    hideLoading();
                }
            } else {
                if (loadType == FeedMode.TYPE_LOADMORE) {
                    recyclerView.setNoMore(true);
                } else {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    hideLoading();
                }
            }
        } else if (url.equals("https://api.newsapp.example/api/Collection/BulkDels")) {
            hideLoading();
            CommonBean<Object> data = new Gson().fromJson(result, GsonUtils.newParameterizedType(CommonBean.class, GsonUtils.newParameterizedType(Object.class)));
            if (data.getStatus().getCode() == 200 && data.getData() != null) {
                // Removal uses the list's equality checks, so each checked bean is matched against
                // the adapter list before the list is redrawn.
                if (adapter != null && adapter.getItems().size() > 0) {
                    List<ItemsBean> lists = adapter.getItems();
                    for (ItemsBean items : checkedItems) {
                        if (lists.contains(items)) {
                            lists.remove(items);
                        }
                    }
                    pageIndex = 1;
                    loadType = FeedMode.TYPE_NEW;
                    // A fresh first page is requested right after the local removal. Its response
                    // replaces the list, because loadType is now TYPE_NEW.
                    requestCollectList(pageIndex);
                    // If the local list is empty, the host's edit button is disabled again;
                    // otherwise the selection is cleared and the delete label is reset.
                    if (lists.size() == 0) {
                        emptyContainer.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        ((MyCollectActivity) getActivity()).resetTitleBar();
                    } else {
                        checkedItems.clear();
                        deleteText.setTextColor(context.getColor(R.color.c898989));
                        deleteText.setText(R.string.delete);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(int requestCode, String error) {
        // Both the list request and the delete request land here, and the outcome depends only on
        // loadType. With TYPE_NEW the error shows the empty view; during load-more it only stops
        // the footer.
        if (loadType == FeedMode.TYPE_NEW) {
            hideLoading();
            emptyContainer.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }else if (loadType == FeedMode.TYPE_LOADMORE) {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadType = FeedMode.TYPE_LOADMORE;
        requestCollectList(pageIndex);
    }

    private void requestCollectList(int pageindex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageindex", "" + pageindex);
        // Page size is fixed at 10 and pageindex starts at 1.
        params.put("pagesize", "10");
        RequestBuilder builder = new RequestBuilder()
                .url("https://api.newsapp.example/api/Collection/GetCollection")
                .tag(MyCollectArticleFragment.class.getSimpleName())
                .params(params);
        UploadHttpUtils.sendRequest(this, builder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(CollectTypeEvent event) {
        boolean isEdit = false;
        if (event.getAction() == CollectTypeEvent.ACTION_ENTER_EDIT) {
            isEdit = true;
        }
        if (event.getType() == CollectTypeEvent.TYPE_ARTICLE) {
            if (isEdit) {
                // Load-more is disabled while editing, so a new page cannot arrive during a
                // selection. Leaving edit mode re-enables it and clears any earlier "no more"
                // state.
                recyclerView.setLoadingMoreEnabled(false);
                deleteBar.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setNoMore(false);
                deleteBar.setVisibility(View.GONE);
            }
            // Entering or leaving edit mode unchecks every selected bean and empties the
            // selection, so old checkmarks don't carry over into the next edit session.
            if (checkedItems != null && checkedItems.size() > 0) {
                for (ItemsBean bean : checkedItems) {
                    bean.setCheck(false);
                }
                checkedItems.clear();
                deleteText.setTextColor(context.getColor(R.color.c898989));
                deleteText.setText(R.string.delete);
            }
            adapter.setEditMode(isEdit);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ItemRemovedEvent event) {
        if (event != null) {
            long itemId = event.getItemId();
            // Only removals are handled here; an event whose isAdded is true is ignored.
            if (!event.isAdded()) {
                //条目被移除时同步更新列表
                for (int i = 0; i < adapter.getItems().size(); i++) {
                    if (adapter.getItems().get(i).getId() == itemId) {
                        adapter.getItems().remove(i);
                        break;
                    }
                }
                if (adapter.getItems() == null || adapter.getItems().size() == 0) {
                    emptyContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any list or delete request still in flight, so no callback reaches this fragment
        // after it is destroyed.
        HttpRequests.cancelTag(MyCollectArticleFragment.class.getSimpleName());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onItemChanged(ItemsBean itemsBean, boolean checked) {
        // The list is created lazily because the first selection may come before any delete or
        // edit event.
        if (checkedItems == null) {
            checkedItems = new ArrayList<>();
        }
        itemsBean.setCheck(checked);
        if (checked) {
            // The contains check stops a bean from being added twice when the same checked state
            // is reported again.
            if (itemsBean.isCheck() && !checkedItems.contains(itemsBean)) {
                checkedItems.add(itemsBean);
            }
        } else {
            if (checkedItems.contains(itemsBean)) {
                checkedItems.remove(itemsBean);
            }
        }

        // With a selection, the bar is fully opaque and shows the delete string plus the count,
        // e.g. three items give the label followed by "(3)". With nothing selected, the bar is
        // half-transparent and shows the plain grey label.
        if (checkedItems.size() > 0) {
            deleteBar.setAlpha(1.0f);
            deleteText.setTextColor(context.getColor(R.color.cff0000));
            deleteText.setText(getString(R.string.delete) + "(" + checkedItems.size() + ")");
        } else {
            deleteBar.setAlpha(0.5f);
            deleteText.setTextColor(context.getColor(R.color.c898989));
            deleteText.setText(R.string.delete);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_del_collect_article:
                // The confirm dialog only opens when something is selected, so tapping delete with
                // an empty selection does nothing.
                if (checkedItems != null && checkedItems.size() > 0) {
                    DDialog dDialog = new DDialog(getActivity()).setTitleText("确认删除？").setMessageText("删除后不可恢复哦").setCancelText("取消").setConfirmText("确认");
                    dDialog.setLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dialog) {
                            dialog.dismiss();
                        }
                    }).setRightClickListener(new DDialog.OnRightClickListener() {
                        @Override
                        public void onClick(DDialog dialog) {
                            // The request is sent before the dialog is dismissed; the result comes
                            // back later through onRequestSuccess.
                            deleteCheckedItems();
                            dialog.dismiss();
                        }
                    }).create();
                }
                break;
        }
    }

    private void deleteCheckedItems() {
        if (checkedItems != null && checkedItems.size() > 0) {
            showLoading();
            StringBuffer buffer = new StringBuffer();
            for (ItemsBean bean : checkedItems) {
                // Each id is prefixed with a comma and the first comma is then stripped, e.g. ids
                // 5, 8 and 12 give ",5,8,12" and then "5,8,12".
                buffer.append("," + bean.getId());
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("ids", buffer.toString().replaceFirst(",", ""));
            RequestBuilder builder = new RequestBuilder().url("https://api.newsapp.example/api/Collection/BulkDels").tag(MyCollectArticleFragment.class.getSimpleName()).params(params);
            // The list request uses sendRequest, but this call goes out through sendRequestRaw.
            // Both use the same tag, so onDestroy cancels them together.
            UploadHttpUtils.sendRequestRaw(this, builder);
        }

    }
}
