/*
 * Collects an SMS code and a new password for the phone passed in by start, and posts them to the
 * password-change endpoint. The phone read in onCreate is used both for the code request, made
 * through VerifyCodePresenter whose result only shows a toast, and for the submit. A send-code tap
 * also starts a 60-second countdown on the send-code text. onDestroy cancels that countdown and
 * calls HttpRequests.cancelTag with the screen's tag.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.presenter.VerifyCodePresenter;

import java.lang.reflect.Type;
import java.util.HashMap;

import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.CountDownButtonTimer;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import okhttp3.Call;

/**
 * Sets a new password for the phone in the "phone_code" extra, proven by an SMS code: the last step
 * of "find password", and "change password" in the settings. A user not signed in goes on to the
 * password login.
 */
public class NewPasswordActivity extends BaseActivity implements View.OnClickListener {

    private String phone;
    private EditText codeEdit;
    private EditText passwordEdit;
    private CountDownButtonTimer timer;
    private VerifyCodePresenter verifyCodePresenter;

    /**
     * Callers pass the phone the code goes to; SettingsActivity passes the stored mobile, and only
     * after checking it isn't empty.
     */
    public static void start(Context context, String phone) {
        context.startActivity(new Intent(context, NewPasswordActivity.class).putExtra("phone_code", phone));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        // Read once here and reused by both the code request and submit, so the phone can't be
        // edited on this screen.
        phone = getIntent().getStringExtra("phone_code");
        ((TextView) findView(R.id.tvPhone)).setText(phone);
        codeEdit = findView(R.id.etCode);
        passwordEdit = findView(R.id.etPassword);
        TextView sendCodeText = findView(R.id.tvSendCode);
        // 60 * 1000 ms in all with 1000 ms steps: a 60-second countdown tied to the send-code
        // text, one tick each second.
        timer = new CountDownButtonTimer(60 * 1000, 1000, sendCodeText);
        verifyCodePresenter = new VerifyCodePresenter(subscriptions, this);
        verifyCodePresenter.setOnResultListener(new VerifyCodePresenter.OnResultListener() {
            @Override
            public void onResult(GsonObjectResult<String> result) {
                // 200 is the success code; any other code shows the server's own message instead.
                if (result.getStatus().getCode() == 200) {
                    ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.verify_code_already_send);
                } else {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, result.getStatus().getMessage());
                }
            }
        });
        sendCodeText.setOnClickListener(this);
        findView(R.id.btnSubmit).setOnClickListener(this);
        findView(R.id.ivBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvSendCode:
                // The countdown starts before the request returns, so it runs even when sending
                // fails.
                timer.start();
                verifyCodePresenter.request(phone);
                break;
            case R.id.btnSubmit:
                // Both inputs are trimmed, so a password of only spaces counts as empty and
                // leading or trailing spaces are never sent.
                String code = codeEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                // Checks run in order: an empty code is reported before an empty password, and
                // nothing is sent until both are filled.
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.verify_code_cant_be_empty);
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.pwd_isEmpty);
                } else {
                    submit(code, password);
                }
                break;
        }
    }

    private void submit(String code, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("password", password);
        // Describes CommonBean<Object> so the callback can read the status without a typed
        // payload.
        Type type = GsonUtils.newParameterizedType(CommonBean.class, Object.class);
        // tag ties this request to the screen so onDestroy can pass it to cancelTag.
        HttpRequests.postWithHeaders(this, URLConfig.MODIFY_PASSWORD, tag, params, new JsonCallback<CommonBean<Object>>(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.please_check_network);
            }

            @Override
            public void onResponse(CommonBean<Object> response, int id) {
                // A non-200 status keeps the screen open so the user can correct the code and
                // retry.
                if (response.getStatus().getCode() != 200) {
                    ToastUtils.showToast(R.mipmap.toast_fail_icon, response.getStatus().getMessage());
                    return;
                }
                ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.password_modified);
                // A signed-in user (change from settings) just goes back; a signed-out user (find
                // password) is sent on to the password login.
                if (!AccountPrefs.isLoggedIn()) {
                    startActivity(new Intent(NewPasswordActivity.this, UserPwdActivity.class));
                }
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown and the tagged requests before the base teardown.
        timer.cancel();
        HttpRequests.cancelTag(tag);
        super.onDestroy();
    }
}
