/*
 * Fills the history screen's adapter from the read-history API and deletes records. Both calls run
 * on an io thread, deliver on the main thread, and add their subscription to the caller's
 * CompositeSubscription. The results drive callbacks on HistoryActivity, so the activity and
 * adapter passed in must belong to the same screen.
 */
package com.branolor.guangfu.presenter;

import com.branolor.guangfu.controller.activity.mine.HistoryActivity;
import com.branolor.guangfu.model.api.elec.ElecApi_2;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.item.HistoryRecItem;
import com.branolor.guangfu.model.bean.item2.GetHistoryItem;
import com.branolor.guangfu.view.adapter.mine.history.HistoryAdapter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the read history page by page into the history screen, and deletes records.
 */
public class HistoryLoader {

    private final HistoryActivity activity;
    private final HistoryAdapter adapter;
    private final CompositeSubscription subscriptions;

    public HistoryLoader(HistoryActivity activity, HistoryAdapter adapter, CompositeSubscription subscriptions) {
        this.activity = activity;
        this.adapter = adapter;
        this.subscriptions = subscriptions;
    }

    /** Page 1 replaces the list (or shows the empty state); later pages are appended. */
    public void loadPage(final int page) {
        // The page number is sent as a string, for example "2".
        subscriptions.add(ElecApi_2.getElecClickHistory().onElecGetHistoryResult(ElecApi_2.buildElecGetHistoryUrl(String.valueOf(page)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<GetHistoryItem>>() {
                    @Override
                    public void call(GsonObjectResult<GetHistoryItem> result) {
                        // A reply with no data gives null records, which go to the adapter
                        // unchanged.
                        List<HistoryRecItem> records = result.getData() == null ? null : result.getData().getList();
                        if (page == 1) {
                            adapter.setData(records);
                            // The empty check reads the adapter after setData, so it reflects what
                            // the list now holds.
                            activity.setEmptyState(adapter.getData().isEmpty());
                        } else {
                            adapter.addData(records);
                            // Only appended pages update the refresh time here; page 1 does not.
                            activity.updateRefreshTime();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any failure, page 1 included, is reported as a failed load-more.
                        activity.onLoadMoreFailed();
                        activity.updateRefreshTime();
                        PraisePresenter.NETWORK_ERROR.call(throwable);
                    }
                }));
    }

    /** ids: the record ids joined by commas. */
    public void deleteRecords(String ids) {
        // For example, ids "12,15,30" delete three records in one request.
        subscriptions.add(ElecApi_2.getElecClickHistory().onElecBulkDelsResult(ElecApi_2.buildElecBulkDelsUrl(ids))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<Integer>>() {
                    @Override
                    public void call(GsonObjectResult<Integer> result) {
                        // Only code 200 reports success; other codes are ignored without a
                        // message.
                        if (result.getStatus().getCode() == 200) {
                            activity.onDeleteSuccess();
                        }
                    }
                }, PraisePresenter.NETWORK_ERROR));
    }
}
