/*
 * Requests a verification code for one mobile number through the ElecApi_2 user service, running
 * on the IO scheduler and delivering on the main thread. The subscription joins the caller's
 * CompositeSubscription. The result goes to the OnResultListener if one is set. A failure only
 * shows PraisePresenter's network toast and never reaches the listener.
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
 * Asks the server to send an SMS verification code to a phone number.
 */
public class VerifyCodePresenter {

    private final CompositeSubscription requests;
    private OnResultListener onResultListener;

    public VerifyCodePresenter(CompositeSubscription requests, Activity activity) {
        this.requests = requests;
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * The number goes to the URL builder as given; nothing here checks its format or that it is
     * non-empty.
     */
    public void request(String mobile) {
        requests.add(ElecApi_2.getElecUser().onElecSendCodeResult(ElecApi_2.buildElecSendCodeUrl(mobile))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<String>>() {
                    @Override
                    public void call(GsonObjectResult<String> result) {
                        if (onResultListener != null) {
                            onResultListener.onResult(result);
                        }
                    }
                }, PraisePresenter.NETWORK_ERROR));
    }

    public interface OnResultListener {
        void onResult(GsonObjectResult<String> result);
    }
}
