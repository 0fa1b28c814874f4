/*
 * Sends follow and unfollow requests through ElecApi_2's follows service. Each request runs on an
 * io thread and delivers its result on the main thread to the matching listener. Errors go to the
 * shared PraisePresenter.NETWORK_ERROR handler. Each subscription joins the caller's
 * CompositeSubscription, so unsubscribing that drops any result still pending.
 */
package com.branolor.guangfu.presenter;

import android.app.Activity;

import com.branolor.guangfu.model.api.elec.ElecApi_2;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Follows and unfollows an author.
 */
public class AttentionPresenter {
    /**
     * Owned by the caller; this class only adds to it.
     */
    private final CompositeSubscription requestManager;
    /**
     * Read when a result arrives, not when the request starts, so a listener set afterwards still
     * gets the result; with no listener, results are dropped.
     */
    private OnAttentionResultListener onAttentionResultListener;
    private OnCancelAttentionResultListener onCancelAttentionResultListener;

    public AttentionPresenter(CompositeSubscription requestManager, Activity activity) {
        this.requestManager = requestManager;
    }

    public void setOnAttentionResultListener(OnAttentionResultListener listener) {
        this.onAttentionResultListener = listener;
    }

    public void setOnCancelAttentionResultListener(OnCancelAttentionResultListener listener) {
        this.onCancelAttentionResultListener = listener;
    }

    public void attention(int userId) {
        // The result is passed on whatever its status code, so the listener must check success
        // itself.
        requestManager.add(ElecApi_2.getElecFollows().onElecAddFollowsResult(ElecApi_2.buildElecAddFollowsUrl(userId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<Boolean>>() {
                    @Override
                    public void call(GsonObjectResult<Boolean> result) {
                        if (onAttentionResultListener != null) {
                            onAttentionResultListener.onAttentionResult(result);
                        }
                    }
                }, PraisePresenter.NETWORK_ERROR));
    }

    public void cancelAttention(int userId) {
        // Same path as attention(); only the endpoint and the listener differ.
        requestManager.add(ElecApi_2.getElecFollows().onElecDelFollowsResult(ElecApi_2.buildElecDelFollowsUrl(userId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<Boolean>>() {
                    @Override
                    public void call(GsonObjectResult<Boolean> result) {
                        if (onCancelAttentionResultListener != null) {
                            onCancelAttentionResultListener.onCancelAttentionResult(result);
                        }
                    }
                }, PraisePresenter.NETWORK_ERROR));
    }

    public interface OnAttentionResultListener {
        void onAttentionResult(GsonObjectResult<Boolean> result);
    }

    public interface OnCancelAttentionResultListener {
        void onCancelAttentionResult(GsonObjectResult<Boolean> result);
    }
}
