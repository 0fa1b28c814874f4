/*
 * Signs a user in either by mobile number and password or through a third-party platform via the
 * UMeng social SDK. The password path checks both fields locally and posts them to the login
 * endpoint. On a success status it stores the account and finishes with RESULT_OK. The social path
 * asks the SDK for the platform profile, maps the platform to an account type and hands an open-id
 * login URL to LoginPresenter; the presenter's callback, set in bindListeners, finishes the screen
 * the same way. onActivityResult forwards results to the SDK so its auth callbacks can fire.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.presenter.LoginPresenter;
import com.branolor.guangfu.utils.DebugLog;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.model.api.elec.ElecApi;
import com.branolor.guangfu.model.api.elec.ElecNum;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import com.branolor.guangfu.model.bean.item.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

//账号密码登录
public class UserPwdActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private ImageView closeButton;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView findCodeText;
    private TextView loginText;
    private Button loginButton;

    private ImageView weixinImage;
    private ImageView qqImage;
    private ImageView weiboImage;

    /**
     * Last trimmed phone number read on a password-login attempt.
     */
    private String phone;

    /**
     * Created in initViews before bindListeners registers its callback, so those two calls must
     * stay in that order.
     */
    private LoginPresenter loginPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userpwd);

        initViews();

        bindListeners();

    }

    private void initViews() {

        loginPresenter = new LoginPresenter(context, this);

        backButton = (ImageView) findView(R.id.user_pwd_login_back);
        closeButton = (ImageView) findView(R.id.user_pwd_login_close);
        phoneEdit = (EditText) findView(R.id.user_pwd_phone_num);
        codeEdit = (EditText) findView(R.id.user_pwd_code);
        findCodeText = (TextView) findView(R.id.find_code);
        loginText = (TextView) findView(R.id.user_pwd_login);
        loginButton = (Button) findView(R.id.user_pwd_login_btn);

        weixinImage = (ImageView) findView(R.id.wexin_login_image2);
        qqImage = (ImageView) findView(R.id.qq_login_image2);
        weiboImage = (ImageView) findView(R.id.webo_login_image2);

    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        phoneEdit.setOnClickListener(this);
        codeEdit.setOnClickListener(this);
        findCodeText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        weixinImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        weiboImage.setOnClickListener(this);

        // A login completed through the presenter closes this screen.
        loginPresenter.setLoginCallback(new LoginPresenter.LoginCallback() {
            @Override
            public void onLoginResult(GsonObjectResult<AccountBean> result) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Authorization through the platform apps returns here, and passing the result on lets
        // UMShareAPI deliver it to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both this link and the back arrow close this screen and open LoginActivity.
            case R.id.user_pwd_login:
                finish();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.user_pwd_login_back:
                finish();
                startActivity(new Intent(this, LoginActivity.class));
                break;
            // Close only finishes, leaving the default cancelled result for the caller.
            case R.id.user_pwd_login_close:
                finish();
                break;
            case R.id.find_code:
                //找回密码
                startActivity(new Intent(this, FindCodeActivity.class));
                finish();
                break;
            case R.id.user_pwd_login_btn:
                //手机号密码登录
                phone = phoneEdit.getText().toString().trim();
                // Both inputs are trimmed, so an entry of only spaces counts as empty and is
                // rejected below.
                String pwd = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(R.mipmap.toast_warn_icon, R.string.pleaseInputCorrectMobile);
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show(R.mipmap.toast_warn_icon, R.string.pwd_isEmpty);
                    return;
                }
                //验证手机号格式
                if (ToastUtils.isMobile(phone) || (phone.length() >= 2 && TextUtils.equals(phone.substring(0, phone.length() - 2), "100100000"))) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("mobile", phone);
                    params.put("password", pwd);

                    // HttpCallback is told to show a loading indicator and an error toast, and the
                    // response body reaches onSuccess as a raw JSON string.
                    HttpUtils.request(this, "https://api.news-service.example/api/User/UserLogin", "post", params, new HttpCallback(this, HttpCallback.SHOW_LOADING, HttpCallback.SHOW_ERROR_TOAST) {
                        @Override
                        public void onSuccess(String jstr) {
                            Log.d("AppMsg", "账号密码登陆成功回调："+ jstr);

                            Gson gson = new Gson();
                            // The body is parsed twice: as a GsonObjectResult for the status check
                            // and the saved account, and as UserInfoBean, whose status message
                            // feeds the failure toast.
                            GsonObjectResult<AccountBean> result = GsonObjectResult.fromJson(jstr,AccountBean.class);
                            UserInfoBean bean = gson.fromJson(jstr,UserInfoBean.class);

                            // Success needs both code 200 and that exact message text. Any other
                            // code or message, even with code 200, shows the server's message
                            // instead.
                            if(result.getStatus().getCode() == 200 && result.getStatus().getMessage().equals("操作成功")){
                                // The account is stored before finishing, so it is already in
                                // AccountPrefs when the caller receives RESULT_OK.
                                AccountPrefs.saveAccount(result.getData());
                                setResult(RESULT_OK);
                                UserPwdActivity.this.finish();
                            }else {
                                ToastUtils.show(R.mipmap.toast_fail_icon, bean.getStatus().getMessage());
                            }


                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Log.d("AppMsg", "账号密码登陆失败回调："+ volleyError.toString());

                        }
                    });
                } else {
                    ToastUtils.show(R.mipmap.toast_warn_icon, R.string.mobile_format_incorrect);
                    return;
                }
                break;
            case R.id.wexin_login_image2:
                //微信登录
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.qq_login_image2:
                //qq登录
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.webo_login_image2:
                //微博登录
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the outcome of a third-party authorization. Only onComplete starts a login; the
     * other callbacks only show a toast.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // QQ is the starting value, so a platform not matched below is logged in as a QQ
            // account.
            int platformType = ElecNum.ACCOUNT_TYPE_QQ;
            switch (share_media) {
                case WEIXIN:
                    platformType = ElecNum.ACCOUNT_TYPE_WEIXIN;
                    break;
                case SINA:
                    platformType = ElecNum.ACCOUNT_TYPE_SINA;
                    break;
                case QQ:
                    platformType = ElecNum.ACCOUNT_TYPE_QQ;

            }


            DebugLog.log(tag, "umAuthListener====>" + share_media.toString());
            // Reads the profile keys name, openid and iconurl; map.get gives null for a missing
            // key, and that null is passed to the URL builder.
            String name = map.get("name");
            String openID = map.get("openid");
            String icon = map.get("iconurl");
            // The presenter's callback, set in bindListeners, finishes this screen when this login
            // returns a result.
            loginPresenter.loginByOpenId(ElecApi.buildElecUserLoginByOpenIDUrl(platformType, openID, name, icon));

            for (String key : map.keySet()) {
                DebugLog.log(tag, "umAuthListener==>" + key + "==>" + map.get(key));
            }
            // This toast reports the platform authorization only; it follows the call to the
            // presenter and does not reflect the server login.
            Toast.makeText(App.getAppContext(), R.string.authorizeSuccess, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Toast.makeText(App.getAppContext(), R.string.authorizeFail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Toast.makeText(App.getAppContext(), R.string.authorizeCancel, Toast.LENGTH_SHORT).show();
        }
    };
}
