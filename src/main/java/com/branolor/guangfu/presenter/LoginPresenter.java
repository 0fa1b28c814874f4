/*
 * Posts a login URL through HttpUtils. The HttpCallback is set to show loading and error toasts,
 * and it passes the reply text to onSuccess. A reply counts as a login only with a status, code
 * 200 and data. The account is saved before the success toast and the callback, so the callback
 * can already read it from AccountPrefs.
 */
package com.branolor.guangfu.presenter;

import android.app.Activity;
import android.content.Context;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;

import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

/**
 * Logs in through a prepared login URL (phone and SMS code, or a third-party account). A signed-in
 * account is kept in AccountPrefs and handed to the callback; a refusal shows the server's message.
 */
public class LoginPresenter {

    private final Activity activity;
    private LoginCallback loginCallback;

    public LoginPresenter(Context context, Activity activity) {
        this.activity = activity;
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void login(String url) {
        // The URL already holds the login parameters; this method only sends it as a POST.
        HttpUtils.request(activity, url, "post", new HttpCallback(activity, HttpCallback.SHOW_LOADING, HttpCallback.SHOW_ERROR_TOAST) {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(String json) {
                GsonObjectResult<AccountBean> result = GsonObjectResult.fromJson(json, AccountBean.class);
                // Code 200 with null data still counts as a failure and shows the server's
                // message.
                if (result.getStatus() != null && result.getStatus().getCode() == 200 && result.getData() != null) {
                    // Saved before the callback runs.
                    AccountPrefs.saveAccount(result.getData());
                    ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.login_success);
                    if (loginCallback != null) {
                        loginCallback.onLoginResult(result);
                    }
                } else {
                    // Without a status there is no server message, so the fixed login_fail text is
                    // shown.
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, result.getStatus() == null
                            ? activity.getString(R.string.login_fail) : result.getStatus().getMessage());
                }
            }
        });
    }

    public void loginByOpenId(String url) {
        // Third-party logins take the same request and parsing path as phone logins.
        login(url);
    }

    public interface LoginCallback {
        void onLoginResult(GsonObjectResult<AccountBean> result);
    }
}
