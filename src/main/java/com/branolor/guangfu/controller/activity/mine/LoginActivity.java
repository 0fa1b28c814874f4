/*
 * Signs a user in, either by phone number plus a verification code or through a third-party
 * platform authorization, and closes with RESULT_OK once LoginPresenter reports a result. onCreate
 * runs its steps in a fixed order: share config, intent extras, views and presenters, then
 * listeners and keyboard actions. setListeners and setupImeActions depend on the views and
 * presenters that bindViews creates. The send-code control starts a 60-second countdown and asks
 * VerifyCodePresenter for a code. doLogin, reached from the throttled button or the keyboard Done
 * key, and authListener, reached after a platform sign-in, each build a URL for the same
 * LoginPresenter, so both paths end in one login callback.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;

import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.model.api.elec.ElecApi;
import com.branolor.guangfu.model.api.elec.ElecNum;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import com.branolor.guangfu.presenter.LoginPresenter;
import com.branolor.guangfu.presenter.VerifyCodePresenter;
import cn.com.syrevan.electricityheadline.utils.CountDownButtonTimer;
import com.branolor.guangfu.utils.DebugLog;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Phone-number login with a 4-character verification code, plus WeChat, QQ and Sina Weibo sign-in
 * through UMShareAPI. A successful login closes the screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Log tag used by the DebugLog lines in authListener.
     */
    private static final String TAG = "LoginActivity";

    /**
     * Extra key shared by the start overloads and readIntentExtras; start(Context) stores an empty
     * string under it.
     */
    private static final String PARAM_KEY = "param";

    /** 账号登录 */
    private TextView userPwdLoginText;

    /** 关闭登录 */
    private ImageView loginCloseImage;

    /** 手机号码 */
    private EditText phoneEdit;

    /** 发送验证码 */
    private TextView sendCodeText;

    /** 验证码编辑 */
    private EditText verifyCodeEdit;

    /** 登录 */
    private Button loginButton;

    /** 微信登录 */
    private ImageView weixinLoginImage;

    /** qq登录 */
    private ImageView qqLoginImage;

    /** 微博登录 */
    private ImageView weiboLoginImage;

    /**
     * Built in bindViews with a 60 000 ms span and a 1 000 ms tick on sendCodeText. Each send-code
     * click starts it, and onDestroy cancels it so it stops ticking once the screen is gone.
     */
    private CountDownButtonTimer verifyCodeTimer;

    private LoginPresenter loginPresenter;

    private VerifyCodePresenter verifyCodePresenter;

    /**
     * Last phone number read from phoneEdit, refreshed both by the send-code click and by doLogin.
     */
    private String phoneNumber;

    private String verifyCode;

    /**
     * Value of the PARAM_KEY extra, null when the intent lacks it; read in readIntentExtras and
     * not used further in this class.
     */
    private String paramValue;

    /**
     * Set only from the "loginRequest" extra, which startForResult(Activity, Bundle) writes; 0
     * when the extra is absent.
     */
    private int loginRequest;

    //用户名密码登录
    private UserPwdActivity userPwdActivity;

    /**
     * Starts the screen with startActivity, so the caller gets no result back.
     */
    public static void start(Context context, String param) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra(PARAM_KEY, param);
        context.startActivity(starter);
    }

    public static void start(Context context) {
        start(context, "");
    }

    public static void launchActivity(Context context) {
        start(context);
    }

    /**
     * For a login guard: the host (an Activity or a support Fragment) gets RESULT_OK back under
     * requestCode once the user has logged in.
     */
    public static void startForResult(Object host, int requestCode) {
        // Fragment is tested first so the support Fragment's own startActivityForResult is used
        // and the result reaches that fragment. A host that is neither a Fragment nor an Activity
        // starts nothing.
        if (host instanceof Fragment) {
            Fragment fragment = (Fragment) host;
            fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
        } else if (host instanceof Activity) {
            ((Activity) host).startActivityForResult(new Intent((Activity) host, LoginActivity.class), requestCode);
        }
    }

    /**
     * Writes NewsDetailActivity.REQUEST_CODE_LOGIN into the caller's Bundle in place. The same
     * bundle is then passed both as extras and as the options argument.
     */
    public static void startForResult(Activity context, Bundle param){
        Intent starter = new Intent(context, LoginActivity.class);
        param.putInt("loginRequest", NewsDetailActivity.REQUEST_CODE_LOGIN);
        starter.putExtras(param);
        // The startActivityForResult overload with an options Bundle exists from API 16; below
        // that level this method starts nothing.
        if (Build.VERSION.SDK_INT >= 16){
            context.startActivityForResult(starter, NewsDetailActivity.REQUEST_CODE_LOGIN, param);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 直接配置沉浸式
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_login);

        configureShare();
        readIntentExtras();
        bindViews();
        setListeners();
        setupImeActions();
    }

    private void configureShare() {
        UMShareConfig config = new UMShareConfig();
        // With this flag set, getPlatformInfo authorizes first, and authListener then receives the
        // profile map. It must be set before any platform click reaches onClick.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // getExtras is read only when present, and getInt returns 0 for a missing key.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                loginRequest = extras.getInt("loginRequest");
            }
            paramValue = intent.getStringExtra(PARAM_KEY);
        }

    }

    private void bindViews() {
        loginCloseImage = findView(R.id.login_close);
        phoneEdit = findView(R.id.phone_num);
        sendCodeText = findView(R.id.send_verifycode);
        verifyCodeEdit = findView(R.id.verify_code);
        loginButton = findView(R.id.login_btn);
        userPwdLoginText = findView(R.id.user_pwd_login);
        weixinLoginImage = findView(R.id.wexin_login_image);
        qqLoginImage = findView(R.id.qq_login_image);
        weiboLoginImage = findView(R.id.webo_login_image);

        verifyCodeTimer = new CountDownButtonTimer(60 * 1000, 1000, sendCodeText);

        // LoginPresenter gets the context and this activity. VerifyCodePresenter gets the
        // inherited subscriptions holder instead.
        loginPresenter = new LoginPresenter(context, this);

        verifyCodePresenter = new VerifyCodePresenter(subscriptions, this);

    }

    private void setListeners() {
        loginCloseImage.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        userPwdLoginText.setOnClickListener(this);
        weixinLoginImage.setOnClickListener(this);
        qqLoginImage.setOnClickListener(this);
        weiboLoginImage.setOnClickListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers apply the same rule from opposite sides. The button turns dark
                // only when the phone passes ToastUtils.isPhoneNumber and the code has exactly 4
                // characters; for example, a valid number with code "123" stays light. The colour
                // is only a hint, because doLogin does not check these rules.
                if (ToastUtils.isPhoneNumber(s.toString()) && verifyCodeEdit.getText().toString().length() == 4) {
                    loginButton.setBackgroundResource(R.drawable.blue_dark_bg_round);
                } else {
                    loginButton.setBackgroundResource(R.drawable.blue_light_bg_round);
                }
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher, so whichever field is edited last sets the colour.
                if (s.toString().length() == 4 && ToastUtils.isPhoneNumber(phoneEdit.getText().toString())) {
                    loginButton.setBackgroundResource(R.drawable.blue_dark_bg_round);
                } else {
                    loginButton.setBackgroundResource(R.drawable.blue_light_bg_round);
                }
            }
        });

        verifyCodePresenter.setOnResultListener(new VerifyCodePresenter.OnResultListener() {
            @Override
            public void onResult(GsonObjectResult<String> stringGsonObjectResult) {
                // Only status 200 shows a toast. The countdown started on the click keeps running
                // whatever the code, so a failed send still waits out the 60 seconds.
                if (stringGsonObjectResult.getStatus().getCode() == 200) {
                    ToastUtils.showToast(R.mipmap.toast_success_icon,
                            R.string.verify_code_already_send);
                }
            }
        });

        loginPresenter.setLoginCallback(new LoginPresenter.LoginCallback() {
            @Override
            public void onLoginResult(GsonObjectResult<AccountBean> userInfoBeanGsonObjectResult) {
               // A login closes the screen with RESULT_OK; the payload is not read here.
               setResult(RESULT_OK);
               finish();
            }
        });
    }

    private void setupImeActions() {
        // NEXT on the phone field moves focus to the code field; DONE on the code field is caught
        // just below to log in.
        phoneEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for DONE, marking that action as handled; other actions get
                // the editor's default handling.
                boolean b = false;
                switch (actionId){
                    case EditorInfo.IME_ACTION_DONE:
                        doLogin();
                        b = true;
                        break;
                }
                return b;
            }
        });

        // 两秒内只响应一次登录点击
        RxView.clicks(loginButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new rx.functions.Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // throttleFirst passes the first click and drops any others for 2 seconds. For
                // example, taps at 0 s, 1 s and 2.5 s give logins at 0 s and 2.5 s.
                doLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // UMShareAPI.onActivityResult comes next, so the platform's authorization result, returned
        // to this activity, is handed on to authListener.
        super.onActivityResult(requestCode, resultCode, data);

        /** attention to this below ,must add this **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.login_close:
                onBackPressed();
                break;
            case R.id.user_pwd_login:
                // FLAG_ACTIVITY_FORWARD_RESULT hands this screen's pending result request to
                // UserPwdActivity. finish() then removes this screen, so a caller that used
                // startForResult gets its result from UserPwdActivity.
                startActivity(new Intent(this, UserPwdActivity.class).addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                finish();
                break;
            case R.id.send_verifycode:
                // The number is sent as typed with no format check, and the countdown starts
                // without waiting for the request's outcome.
                phoneNumber = phoneEdit.getText().toString();
                verifyCodeTimer.start();
                verifyCodePresenter.request(phoneNumber);
                break;
            case R.id.wexin_login_image:
                // All three platform buttons share authListener, which maps the SHARE_MEDIA value
                // to an account type.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qq_login_image:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.webo_login_image:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
        }


    }

    @Override
    public void onBackPressed() {
        ToastUtils.hideSoftInput(this);
        // ToastUtils.toast is a static field; cancelling it removes any toast still showing before
        // the screen closes.
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        verifyCodeTimer.cancel();
        super.onDestroy();
    }

    private void doLogin() {
        // Only emptiness is checked here, unlike the 4-character rule the watchers use for colour.
        // For example, a code of "12" passes and is sent.
        phoneNumber = phoneEdit.getText().toString();
        verifyCode = verifyCodeEdit.getText().toString();
        AccountPrefs.getDeviceUuid();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.phone_cant_be_empty);
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.verify_code_cant_be_empty);
        } else {
            // ElecApi puts the phone number and code into the URL; LoginPresenter requests it, and
            // its callback closes the screen.
            String url = ElecApi.buildElecUserLoginByCodeUrl(phoneNumber, verifyCode);
            loginPresenter.login(url);
        }
    }

    /**
     * Shared by the three platform buttons; onComplete turns the returned profile into an open-id
     * login request.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            // QQ is the starting value, so any platform outside the three cases is sent as a QQ
            // account.
            int type = ElecNum.ACCOUNT_TYPE_QQ;
            switch (share_media) {
                case QQ:
                    type = ElecNum.ACCOUNT_TYPE_QQ;
                    break;
                case SINA:
                    type = ElecNum.ACCOUNT_TYPE_SINA;
                    break;
                case WEIXIN:
                    type = ElecNum.ACCOUNT_TYPE_WEIXIN;
                    break;
            }

            DebugLog.log(TAG, "umAuthListener====>" + share_media.toString());
            // Reads the keys "name", "openid" and "iconurl" from the profile map. A missing key
            // gives null, which is passed to the URL builder unchanged.
            String nickname = map.get("name");
            String openid = map.get("openid");
            String icon = map.get("iconurl");
            String url = ElecApi.buildElecUserLoginByOpenIDUrl(type, openid, nickname, icon);
            loginPresenter.login(url);

            // Logs only the key names, not their values.
            for (String key : map.keySet()) {
                DebugLog.log(TAG, "umAuthListener==>" + key);
            }
            // The success toast shows as soon as the login request is sent, before the server
            // answers.
            Toast.makeText(getApplicationContext(), R.string.authorizeSuccess, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(getApplicationContext(), R.string.authorizeFail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(getApplicationContext(), R.string.authorizeCancel, Toast.LENGTH_SHORT).show();
        }
    };

}
