/*
 * Sends two kinds of request through the ElecApi_2 praise service: praise() for one article or
 * comment, and requestPraises() for one page of users who praised a comment. Each request runs on
 * the IO scheduler and delivers on the Android main thread. Each is added to the caller's
 * CompositeSubscription, so unsubscribing that composite drops every pending reply. A result goes
 * to whichever listener is set when it arrives, and is dropped if none is set. Failures toast a
 * network hint through the shared NETWORK_ERROR, and only the page request also reports them to
 * its callback.
 */
package com.branolor.guangfu.presenter;

import android.app.Activity;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.api.elec.ElecApi_2;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import com.branolor.guangfu.model.bean.base.Pager;
import com.branolor.guangfu.model.bean.postvp.LongLongIntVP;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Praises an article (type 1001) or a comment (type 1002), and pages the users who praised a
 * comment.
 */
public class PraisePresenter {
    private final CompositeSubscription requestManager;
    private OnPraiseResultListener onPraiseResultListener;
    private DataCallback dataCallback;

    public PraisePresenter(CompositeSubscription requestManager, Activity activity) {
        this.requestManager = requestManager;
    }

    public void setOnPraiseResultListener(OnPraiseResultListener listener) {
        this.onPraiseResultListener = listener;
    }

    public void setDataCallback(DataCallback callback) {
        this.dataCallback = callback;
    }

    /**
     * Only the success path reaches the listener. When the request fails, the toast shows and
     * onPraiseResult is never called, so a screen waiting on it gets no answer.
     */
    public void praise(long objId, int type, int isPraise) {
        requestManager.add(ElecApi_2.getElecPointPraises().onElecAddPraise(ElecApi_2.buildElecAddPraiseUrl(objId, type, isPraise))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<Boolean>>() {
                    @Override
                    public void call(GsonObjectResult<Boolean> result) {
                        if (onPraiseResultListener != null) {
                            onPraiseResultListener.onPraiseResult(result);
                        }
                    }
                }, NETWORK_ERROR));
    }

    public void requestPraises(LongLongIntVP vp) {
        requestManager.add(ElecApi_2.getElecPointPraises().onElecGetCommentPraises(ElecApi_2.buildElecGetCommentPraisesUrl(vp))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<Pager<UserBean>>>() {
                    @Override
                    public void call(GsonObjectResult<Pager<UserBean>> result) {
                        if (dataCallback != null) {
                            dataCallback.onSuccess(result);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The toast comes first and onError second, so the screen clears its
                        // refresh or paging state after the user has been told.
                        NETWORK_ERROR.call(throwable);
                        if (dataCallback != null) {
                            dataCallback.onError();
                        }
                    }
                }));
    }

    /**
     * Package-private and without state, so this one instance also serves as VerifyCodePresenter's
     * error handler.
     */
    static final Action1<Throwable> NETWORK_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.please_check_network);
        }
    };

    public interface OnPraiseResultListener {
        void onPraiseResult(GsonObjectResult<Boolean> result);
    }

    public interface DataCallback {
        void onSuccess(GsonObjectResult<Pager<UserBean>> result);

        void onError();
    }
}
