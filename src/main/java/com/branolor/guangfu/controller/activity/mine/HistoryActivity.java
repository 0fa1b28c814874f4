/*
 * Shows the user's history records in a refreshable list, with a header button that deletes the
 * records currently in the adapter after confirmation. HistoryLoader, created with this activity,
 * the adapter and the subscriptions container, does the loading and deleting. setEmptyState,
 * onLoadMoreFailed, onDeleteSuccess and updateRefreshTime are public and not called for results
 * within this class, so outside code drives them. page and the refreshing/loadingMore flags track
 * the current request: refresh resets page to 1, load-more increments it, a load-more failure
 * rolls it back, and updateRefreshTime closes the active indicator.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.presenter.HistoryLoader;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import cn.com.syrevan.electricityheadline.utils.HintUtility;
import com.branolor.guangfu.model.bean.item.HistoryRecItem;
import com.branolor.guangfu.model.utils.common.OkUtils;
import com.branolor.guangfu.view.adapter.mine.history.HistoryAdapter;
import com.branolor.guangfu.view.custom.ConfirmDialog;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 历史记录页面
 */

public class HistoryActivity extends BaseActivity implements ConfirmDialog.ButtonClickListener, XRecyclerView.LoadingListener {

    /**
     * Intent extra key under which launch stores its argument.
     */
    public static final String PARAM_KEY = "param1";
    private final String TAG = "HistoryActivity";
    private TextView leftText, tipText;
    private ImageView rightImage;
    private CardView cardFooter;
    private LinearLayoutManager layoutManager;
    private XRecyclerView recyclerView;

    private HistoryAdapter adapter;
    private HistoryLoader loader;
    private ConfirmDialog confirmDialog;
    private Subscription leftClickSubscription, rightClickSubscription;

    private boolean refreshing = true, loadingMore = false;
    /**
     * page is the 1-based page the loader was last asked for; for example, two load-mores after a
     * refresh ask for page 3.
     */
    private int page = 1, pageSize = 2, count = 0, refreshPosition;
    private List<HistoryRecItem> records = new ArrayList<>();
    private static final String TYPE_HISTORY = "2";

    //启动页面的入口
    public static void launch(Context context, String param1) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra(PARAM_KEY, param1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initViews();
        bindListeners();
        setLoadListener();

        // Starts in the empty state, so the list and delete button stay hidden until data is
        // reported.
        setEmptyState(true);//默认是空的
        // loader is created in initViews, so this call must come after initViews.
        loader.loadPage(page);//第一页数据请求过来
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, including the first one right after onCreate; without a network
        // the empty card replaces the list even if records are already shown.
        if (!OkUtils.checkNetState(HistoryActivity.this)) {
            //当无网络来 显示空状态
            setEmptyState(true);
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (leftClickSubscription != null && !leftClickSubscription.isUnsubscribed()) {
            leftClickSubscription.unsubscribe();
        }
        if (rightClickSubscription != null && !rightClickSubscription.isUnsubscribed()) {
            rightClickSubscription.unsubscribe();
        }
    }

    private void initViews() {
        recyclerView = (XRecyclerView) findView(R.id.rv_history);
        tipText = (TextView) findView(R.id.tip);
        leftText = (TextView) findView(R.id.elec_rv_head_left_tv);
        rightImage = (ImageView) findView(R.id.elec_rv_head_right_img);
        rightImage.setVisibility(View.GONE);
        cardFooter = (CardView) findView(R.id.history_record_footer);

        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        adapter = new HistoryAdapter(this);

        // One dialog instance is reused, and its buttons report back through onButtonClick.
        confirmDialog = new ConfirmDialog(this, "确定删除本页全部历史记录？", this);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // The loader shares the base class's subscriptions container with this activity.
        loader = new HistoryLoader(this, adapter, subscriptions);
    }

    private void bindListeners() {
        leftClickSubscription = RxView.clicks(leftText)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object aVoid) {
                        onBackPressed();
                    }
                });
        rightClickSubscription = RxView.clicks(rightImage)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object aVoid) {
                        // Opens the dialog only when the adapter holds records; otherwise any open
                        // dialog is dismissed.
                        if (adapter.getData() != null && adapter.getData().size() != 0) {
                            confirmDialog.show();
                        } else {
                            confirmDialog.dismiss();
                        }
                    }
                });
    }

    private void setLoadListener() {
        recyclerView.setLoadingListener(this);
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        page = 1;
        loader.loadPage(page);
    }

    @Override
    public void onLoadMore() {
        loadingMore = true;
        page++;
        loader.loadPage(page);
    }

    @Override
    public void onButtonClick(View view, int buttonType) {
        // buttonType is a string resource id naming the tapped button: cancel closes the dialog,
        // while ensure sends all adapter item ids for deletion and leaves the dialog open until
        // onDeleteSuccess.
        switch (buttonType) {
            case R.string.cancel:
                confirmDialog.dismiss();
                break;
            case R.string.ensure:
                loader.deleteRecords(adapter.getIds());
                break;
        }
    }

    /**
     * After a deletion the dialog closes, the adapter is cleared and page 1 is requested again, so
     * any records that remain are reloaded from the start.
     */
    public void onDeleteSuccess() {
        ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.del_record_success);
        confirmDialog.dismiss();
        adapter.clearData();
        //刷新第一页数据
        page = 1;
        loader.loadPage(page);
    }

    /**
     * 设置空状态
     *
     * @param isEmpty boolean
     */
    public void setEmptyState(boolean isEmpty) {
        // Called first so that any active refresh or load-more indicator is closed, whichever
        // state follows.
        updateRefreshTime();
        if (isEmpty) {
            recyclerView.setVisibility(View.GONE);
            // The delete button is shown only while the list is shown.
            rightImage.setVisibility(View.GONE);
            cardFooter.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
            cardFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Undoes the increment from onLoadMore so the next load-more asks for the same page again; for
     * example, a failed request for page 3 leaves page at 2. A failure during a refresh leaves
     * page unchanged.
     */
    public void onLoadMoreFailed() {
        if (loadingMore) {
            page--;
        }
    }

    public void updateRefreshTime() {
        if (refreshing) {
            // The current time in milliseconds is saved under refreshTime for this screen, then
            // formatted and shown in the refresh header.
            String refreshTime = String.valueOf(System.currentTimeMillis());
            PrefsHelper.putValue("refreshTime", "HistoryActivity", refreshTime);
            String currentTime = ToastUtils.formatTime(refreshTime);
            recyclerView.refreshComplete(currentTime);
            HintUtility.showHint(tipText, refreshPosition, "HistoryActivity");
        }
        if (loadingMore) {
            recyclerView.loadMoreComplete();
        }
        // Both flags are cleared, so a second call closes nothing until the next refresh or
        // load-more sets a flag again.
        refreshing = false;
        loadingMore = false;
    }
}
