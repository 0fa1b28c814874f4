/*
 * Guards a user action behind login. checkAndProceed reads the stored profile state and either
 * opens the login or phone-binding screen from the host activity or fragment, or calls the
 * listener directly. The host must forward its onActivityResult here, so that an OK result re-runs
 * the check and, once the user is logged in, fires the callback. setListener must be called before
 * the check for the callback to run.
 */
package app.home.utils;

import android.app.Activity;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import gfq.home.ui.config.IntentKeys;

public class LoginRedirector {

    /**
     * Kept as Object so one instance can serve either a BaseActivity or a BaseFragment; a host of
     * any other type launches nothing.
     */
    private Object host;
    public LoginCallback listener;

    public interface LoginCallback {
        void onLoginSuccess();
    }

    public LoginRedirector(Object host) {
        this.host = host;
    }

    public LoginRedirector setListener(LoginCallback listener) {
        this.listener = listener;
        return this;
    }

    //校验用户状态
    public LoginRedirector checkAndProceed() {
        // -1 opens LoginActivity, 0 opens BindingPhone1Activity, 1 runs the callback, and any
        // other value does nothing. Every launch uses request code IntentKeys.LOGIN_REQUEST, which
        // onActivityResult must match.
        switch (AccountPrefs.getProfileState()) {
            case -1://未登录
                if (host instanceof BaseActivity) {
                    Intent intent = new Intent(((BaseActivity) host), LoginActivity.class);
                    ((Activity) host).startActivityForResult(intent, IntentKeys.LOGIN_REQUEST);
                }
                if (host instanceof BaseFragment) {
                    // Calling the fragment's own startActivityForResult sends the result to the
                    // fragment's onActivityResult, which must then pass it on here.
                    Intent intent = new Intent(((BaseFragment) host).getActivity(), LoginActivity.class);
                    ((BaseFragment) host).startActivityForResult(intent, IntentKeys.LOGIN_REQUEST);
                }
                break;
            case 0://未绑定手机
                if (host instanceof BaseActivity) {
                    Intent intent = new Intent(((BaseActivity) host), BindingPhone1Activity.class);
                    ((Activity) host).startActivityForResult(intent, IntentKeys.LOGIN_REQUEST);
                }
                if (host instanceof BaseFragment) {
                    Intent intent = new Intent(((BaseFragment) host).getActivity(), BindingPhone1Activity.class);
                    ((BaseFragment) host).startActivityForResult(intent, IntentKeys.LOGIN_REQUEST);
                }
                break;
            case 1://已登录
                if (listener != null) {
                    listener.onLoginSuccess();
                }
                break;
            default:
                break;
        }
        return this;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case IntentKeys.LOGIN_REQUEST:
                // A cancelled screen ends the flow with no callback. An OK from the login screen
                // can lead on to the phone-binding screen if the state then reads 0.
                if (resultCode == Activity.RESULT_OK) {
                    checkAndProceed(); //重新校验用户状态
                }
                break;
            default:
                break;
        }
    }

}
