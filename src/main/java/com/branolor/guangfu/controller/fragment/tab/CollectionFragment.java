/*
 * Shows the logged-in user's collected items in a pull-to-refresh list and lets the user select
 * and delete entries. onCreateView builds the views and wires the list, confirm dialog, text
 * watcher and click streams, then calls loadData; onResume checks login again and either reloads
 * through the presenter or shows the empty footer. The edit label's text is shared state: clicks
 * toggle it between "编辑" and "取消", which switches the adapter's edit mode and the delete icon, and
 * the text watcher turns refresh and load-more off while the label reads "取消". finishLoading uses
 * the refreshing and loading-more flags set by onRefresh and onLoadMore to decide which animation
 * to stop.
 */
package com.branolor.guangfu.controller.fragment.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import com.branolor.guangfu.presenter.CollectionPresenter;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.HintUtility;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import com.branolor.guangfu.model.utils.common.OkUtils;
import com.branolor.guangfu.view.adapter.tab.collection.CollectionAdapter;
import com.branolor.guangfu.view.custom.ConfirmDialog;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import rx.Subscription;
import rx.functions.Action1;

public class CollectionFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    private static final String TAG = "CollectionFragment";
    /**
     * Passed to HintUtility.showHint after each completed refresh; it is public and stays 0 unless
     * set from outside.
     */
    public int pageId;
    private XRecyclerView recyclerView;
    private TextView tipView;
    /**
     * Set only after onCreateView has wired every view, so loadData cannot touch the adapter or
     * list before they exist.
     */
    private boolean viewCreated;
    /**
     * Starts true so the first finishLoading after the initial load also stores the refresh time
     * and completes the refresh header.
     */
    private boolean isRefreshing = true;
    private boolean isLoadingMore = false;
    private CollectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private CollectionPresenter presenter;
    private TextView editView;
    private ImageView deleteIcon;
    private ConfirmDialog confirmDialog;
    /**
     * Ids string read from the adapter when the delete icon is clicked and sent to
     * presenter.delete once the dialog is confirmed; null or empty means nothing is selected.
     */
    private String selectedIds = "";
    private ViewGroup collectionContainer;
    private CardView historyRecordFooter;

    /**
     * Kept so onDestroy can unsubscribe the click streams.
     */
    private Subscription editSubscription;
    private Subscription deleteSubscription;

    public static CollectionFragment newInstance(String type, String name) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        initViews(rootView);
        initListeners();
        bindEvents();
        // Both flags must be set before loadData runs, because it returns without loading unless
        // both are true.
        viewCreated = true;
        isFirstTime = true;
        loadData();
        return rootView;
    }

    /**
     * Label read from the edit view on each edit click; its value decides which mode the click
     * switches to.
     */
    private String editLabel;

    @Override
    protected void loadData() {
        // Loads only when the view exists, this is the first load, and the adapter holds no rows;
        // a null list and an empty list both count as no rows.
        if(viewCreated && isFirstTime && (null == adapter.getData() || 0 == adapter.getData().size())){
            //主动加载数据
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs later from the list's message queue; a logged-out user gets the empty
                    // footer and no request is made.
                    if(!AccountPrefs.isLoggedIn()){
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        presenter.load();
                    }
                }
            });
        }
    }

    private void initViews(View rootView) {
        recyclerView = findView(rootView, R.id.rv_collection);
        tipView = findView(rootView, R.id.tip);

        editView = findView(rootView, R.id.elec_rv_head_right_tv);
        deleteIcon = findView(rootView, R.id.delete_icon);
        // Both header controls stay hidden until showEmptyView(false) reveals the edit label; the
        // delete icon appears only in edit mode.
        editView.setVisibility(View.GONE);
        deleteIcon.setVisibility(View.GONE);

        collectionContainer = findView(rootView, R.id.collection_container);

        //-->footer
        historyRecordFooter = findView(rootView, R.id.history_record_footer);
        ImageView noContentImg = findView(rootView, R.id.elec_rv_foot_top_img);
        TextView noContentTv1 = findView(rootView, R.id.elec_rv_foot_mid_tv);
        TextView noContentTv2 = findView(rootView, R.id.elec_rv_foot_bottom_tv);
        // The footer is filled with the no-collection image and texts that showEmptyView(true)
        // reveals.
        noContentImg.setImageResource(R.mipmap.collection_nocontent_normal);
        noContentTv1.setText(R.string.collection_no_record);
        noContentTv2.setText(R.string.collection_click_to_collect);

        adapter = new CollectionAdapter(getActivity ());
        layoutManager = new LinearLayoutManager (getActivity (), LinearLayoutManager.VERTICAL, false);
        recyclerView.setRefreshProgressStyle(22); // 设置下拉刷新样式
        recyclerView.setLoadingMoreProgressStyle(7); //设置加载更多样式
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true); //item变化不影响RecyclerView的尺寸
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity()));
        recyclerView.setAdapter(adapter);
        // Must come after the adapter is created, since the presenter receives the same adapter
        // instance the list shows, plus the edit view.
        presenter = new CollectionPresenter(context, this, adapter,editView);
    }

    /**
     * Switches on the clicked button's text resource id: cancel only closes the dialog, while
     * ensure sends selectedIds to the presenter and leaves the dialog open until the delete
     * listener dismisses it.
     */
    private ConfirmDialog.ButtonClickListener ensureDeleteListener = new ConfirmDialog.ButtonClickListener() {
        @Override
        public void onButtonClick(View dialogView, int btnTextId) {
            switch (btnTextId) {
                case R.string.cancel:
                    confirmDialog.dismiss();
                    break;

                case R.string.ensure:
                    presenter.delete(selectedIds);
                    break;
            }
        }
    };

    private void initListeners() {
        recyclerView.setLoadingListener(this);

        // One dialog is created here and reused for every delete.
        confirmDialog = new ConfirmDialog(getActivity(), R.string.ensureClearCollection, ensureDeleteListener);
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String editLabel = s.toString();

                // Fires on every label change, including those made by the click handler and by
                // showEmptyView: "取消" disables pull-refresh and load-more so the list cannot
                // reload during a selection, "编辑" enables them again, and any other text leaves
                // them unchanged.
                switch (editLabel) {
                    case "编辑":
                        recyclerView.setPullRefreshEnabled(true);
                        recyclerView.setLoadingMoreEnabled(true);
                        break;
                    case "取消":
                        recyclerView.setPullRefreshEnabled(false);
                        recyclerView.setLoadingMoreEnabled(false);
                        break;
                }
            }
        });

        presenter.setDeleteListener(new CollectionPresenter.DeleteListener() {
            @Override
            public void onDeleteSuccess() {
                // On success the dialog closes, the selected rows leave the adapter, and a list
                // left null or empty switches to the footer before the success toast is shown.
                confirmDialog.dismiss();
                adapter.removeSelected();

                if(null == adapter.getData() || 0 == adapter.getData().size()){
                    showEmptyView(true);
                }
                ToastUtils.show(R.mipmap.toast_success_icon, R.string.deleteSuccess);
            }

            @Override
            public void onDeleteCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    private void bindEvents() {
        editSubscription = RxView.clicks(editView)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no network the click only shows a warning toast and the mode stays
                        // as it is.
                        if(!OkUtils.checkNetState(App.getAppContext())) {
                            ToastUtils.show(R.mipmap.toast_warn_icon, R.string.please_check_network);
                            return;
                        }
                        editLabel = editView.getText().toString();

                        // Only the exact label "编辑" enters edit mode; any other text leaves it,
                        // hides the delete icon and resets the label.
                        if (editLabel.equals("编辑")) {
                            editView.setText("取消");
                            deleteIcon.setVisibility(View.VISIBLE);
                            adapter.setEditMode(true);
                        } else {
                            editView.setText("编辑");
                            deleteIcon.setVisibility(View.GONE);
                            adapter.setEditMode(false);
                        }
                    }
                });

        deleteSubscription = RxView.clicks(deleteIcon)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty or null selection only shows a toast; otherwise the dialog
                        // opens, and its ensure button deletes exactly these ids.
                        selectedIds = adapter.getSelectedIds();

                        if (null == selectedIds || 0 == selectedIds.length()) {
                            ToastUtils.show(R.mipmap.toast_warn_icon, R.string.pleaseChoose);
                        } else {
                            confirmDialog.show();
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("collection-----", "onResume==>其他界面回到MainActivity." );
        // The login check repeats on every resume, so a login or logout made on another screen
        // shows up here; showEmptyView(false) also resets edit mode before the presenter reloads.
        if(!AccountPrefs.isLoggedIn()){
            showEmptyView(true);
        } else {
            showEmptyView(false);
            presenter.load();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * true hides the list and both header controls and shows the no-record footer; false shows the
     * list, resets the label to "编辑" with edit mode off, and keeps the delete icon hidden until
     * edit is clicked. Setting the label also triggers the text watcher, which re-enables refresh
     * and load-more.
     */
    public void showEmptyView(boolean b) {
        if(b) {
            collectionContainer.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            historyRecordFooter.setVisibility(View.VISIBLE);
        } else {
            collectionContainer.setVisibility(View.VISIBLE);
            deleteIcon.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
            editView.setText("编辑");
            adapter.setEditMode(false);
            historyRecordFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Each click stream is unsubscribed once, only if it exists and is still active, before
        // the base class is destroyed.
        if(null != editSubscription && !editSubscription.isUnsubscribed()) {
            editSubscription.unsubscribe();
        }
        if(null != deleteSubscription && !deleteSubscription.isUnsubscribed()) {
            deleteSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Each flag tells finishLoading which animation to complete when the request ends.
        isRefreshing = true;
        presenter.refresh();
    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        presenter.loadMore();
    }

    /***
     * 关闭刷新动画，刷新刷新时间
     */
    public void finishLoading() {
        // A refresh stores the current time in milliseconds under refreshTime/CollectionFragment,
        // formats it for the refresh header and shows the hint in tipView.
        if(isRefreshing) {
            String currentTime = String.valueOf(System.currentTimeMillis());
            PrefsHelper.putValue("refreshTime", "CollectionFragment", currentTime);
            String refreshTime = ToastUtils.formatTime(currentTime);

            recyclerView.refreshComplete(refreshTime);
            HintUtility.showHint(tipView, pageId, "CollectionFragment");
        }

        if(isLoadingMore) {
            recyclerView.loadMoreComplete();
        }

        // Both flags are cleared, so the next call completes only what a later onRefresh or
        // onLoadMore started.
        isRefreshing = false;
        isLoadingMore = false;
    }
}
