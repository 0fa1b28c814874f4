/*
 * Drives a two-step phone form. The send-code link checks the number's format, starts a 60-second
 * countdown on itself and asks VerifyCodePresenter for an SMS code. The bind button checks the
 * number again and posts the number with its code to the modify-mobile URL. If the server refuses
 * to send the code, the presenter's listener ends the countdown early. On a successful bind the
 * number is saved in AccountPrefs, RESULT_OK is set and the screen closes.
 */
package cn.com.syrevan.electricityheadline.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolor.guangfu.presenter.VerifyCodePresenter;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;

import java.lang.reflect.Type;
import java.util.HashMap;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.CountDownButtonTimer;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import okhttp3.Call;

/**
 * Binds a phone number to the signed-in account, or changes it: the number gets an SMS code, and
 * the number with its code is sent to the server. Returns RESULT_OK once the number is bound.
 */
public class BindingPhone1Activity extends BaseActivity implements View.OnClickListener {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeText;
    private CountDownButtonTimer timer;
    private VerifyCodePresenter verifyCodePresenter;

    /** host: an Activity or a support Fragment, which gets the result under requestCode. */
    public static void startForResult(Object host, int requestCode) {
        // Fragment is tested first so that the result reaches the fragment's onActivityResult. A
        // host that is neither a Fragment nor an Activity starts nothing.
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            fragment.startActivityForResult(new Intent(fragment.getActivity(), BindingPhone1Activity.class), requestCode);
        } else if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(new Intent((Activity) host, BindingPhone1Activity.class), requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        phoneEdit = findView(R.id.etPhone);
        codeEdit = findView(R.id.etCode);
        sendCodeText = findView(R.id.tvSendCode);
        // The countdown runs 60 000 ms in steps of 1 000 ms, so it ticks 60 times, and it is given
        // the send-code text view.
        timer = new CountDownButtonTimer(60 * 1000, 1000, sendCodeText);
        verifyCodePresenter = new VerifyCodePresenter(subscriptions, this);
        verifyCodePresenter.setOnResultListener(new VerifyCodePresenter.OnResultListener() {
            @Override
            public void onResult(GsonObjectResult<String> result) {
                // Status 200 means the code was sent. Any other status cancels the countdown and
                // calls onFinish straight away, which ends it early, then shows the server's
                // message.
                if (result.getStatus().getCode() == 200) {
                    AppUtils.showToastRes(R.mipmap.toast_success_icon, R.string.verify_code_already_send);
                } else {
                    timer.cancel();
                    timer.onFinish();
                    AppUtils.showToastText(R.mipmap.toast_fail_icon, result.getStatus().getMessage());
                }
            }
        });
        ((TextView) findView(R.id.tvTitle)).setText(AccountPrefs.getProfileState() == 1 ? R.string.change_phone : R.string.bind_phone);
        sendCodeText.setOnClickListener(this);
        findView(R.id.btnBind).setOnClickListener(this);
        findView(R.id.ivBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone number is read on every click, including back, because both of the other
        // branches need it.
        String phone = phoneEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvSendCode:
                if (!AppUtils.isValidPhone(phone)) {
                    AppUtils.showToastRes(R.mipmap.toast_warn_icon, R.string.mobile_format_incorrect);
                } else {
                    // The countdown starts before the request goes out. The listener set in
                    // onCreate stops it if the server refuses.
                    timer.start();
                    verifyCodePresenter.request(phone);
                }
                break;
            case R.id.btnBind:
                String code = codeEdit.getText().toString().trim();
                // The number is checked again here because it may have been edited after the code
                // was sent. The format is checked before the empty code.
                if (!AppUtils.isValidPhone(phone)) {
                    AppUtils.showToastRes(R.mipmap.toast_warn_icon, R.string.mobile_format_incorrect);
                } else if (code.isEmpty()) {
                    AppUtils.showToastRes(R.mipmap.toast_warn_icon, R.string.verify_code_cant_be_empty);
                } else {
                    bind(phone, code);
                }
                break;
        }
    }

    /**
     * phone is final because the success callback saves it.
     */
    private void bind(final String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        // The reply is parsed as CommonBean<Boolean>, but only its status is read.
        Type type = GsonUtils.newParameterizedType(CommonBean.class, Boolean.class);
        HttpRequests.postWithHeaders(this, URLConfig.MODIFY_MOBILE, tag, params, new JsonCallback<CommonBean<Boolean>>(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.please_check_network);
            }

            @Override
            public void onResponse(CommonBean<Boolean> response, int id) {
                if (response.getStatus().getCode() == 200) {
                    // The number is saved locally only after the server accepts it, so a failed
                    // bind leaves the stored number unchanged.
                    AccountPrefs.setMobile(phone);
                    AppUtils.showToastRes(R.mipmap.toast_success_icon, R.string.bind_phone_success);
                    // RESULT_OK tells the caller of startForResult that the number changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    AppUtils.showToastText(R.mipmap.toast_fail_icon, response.getStatus().getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops it ticking on the text view after the screen is gone.
        // cancelTag is called with the same tag the bind request used.
        timer.cancel();
        HttpRequests.cancelTag(tag);
        super.onDestroy();
    }
}
