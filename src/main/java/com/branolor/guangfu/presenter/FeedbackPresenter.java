/*
 * Sends feedback and reports the outcome to a FeedbackView. The loading indicator is shown before
 * the request and hidden on both the result path and the error path. The request runs on an io
 * thread, and its result is handled on the main thread.
 */
package com.branolor.guangfu.presenter;

import com.branolor.guangfu.R;
import com.branolor.guangfu.base.FeedbackView;
import com.branolor.guangfu.model.api.elec.ElecApi_2;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;

import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sends the user's feedback (content and contact) to the complaint endpoint.
 */
public class FeedbackPresenter {

    private final CompositeSubscription subscriptions;
    private final FeedbackView view;

    public FeedbackPresenter(CompositeSubscription subscriptions, FeedbackView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    public void submit(String content, String contact) {
        // Shown before the request starts; both callbacks hide it, so it never stays up after a
        // reply or an error.
        view.showLoading();
        subscriptions.add(ElecApi_2.getElecComplain().onElecAddComplainResult(ElecApi_2.buildElecAddComplainUrl(content, contact))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GsonObjectResult<Boolean>>() {
                    @Override
                    public void call(GsonObjectResult<Boolean> result) {
                        view.hideLoading();
                        // Only code 200 counts as success; any other code shows the server's
                        // message as a toast and as the view's error.
                        if (result.getStatus().getCode() == 200) {
                            view.onFeedbackSuccess(result.getStatus().getMessage());
                        } else {
                            ToastUtils.showToast(R.mipmap.toast_fail_icon, result.getStatus().getMessage());
                            view.showError(result.getStatus().getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideLoading();
                        // Runs the shared network-error handler first; the view still gets its own
                        // error message.
                        PraisePresenter.NETWORK_ERROR.call(throwable);
                        // String.valueOf turns a null throwable message into the text "null".
                        view.showError(String.valueOf(throwable.getMessage()));
                    }
                }));
    }
}
