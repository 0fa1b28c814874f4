/*
 * Holds back content submission until the user is logged in and has a bound phone.
 * checkLoginThenSubmit stores the content and reads AccountPrefs.getProfileState: -1 starts login,
 * 0 starts phone binding, and 1 hands the content to the callback. The host must pass its activity
 * results to onLoginResult. That method reruns the check with the stored content, so login
 * followed by binding chains until state 1 delivers the content.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

/**
 * 描述：登录注册检测
 */
public class LoginGuard {

    /**
     * Kept across the round trip to the login and binding screens. Each checkLoginThenSubmit call
     * replaces it.
     */
    private String pendingContent; // 待提交的内容
    private Object host; // 宿主对象
    private ContentCallback callback; // 登录成功后的回调

    /**
     * 登录请求标识
     */
    public static final int REQUEST_LOGIN = 1001;
    /**
     * 绑定请求标识
     */
    public static final int REQUEST_BINDING = 1002;

    /**
     * 来自评论
     */
    public static final String COMMENT_TYPE = "comment";
    /**
     * 来自回复
     */
    public static final String REPLY_TYPE = "reply";
    /**
     * 来自发布主题
     */
    public static final String POSTED_TYPE = "posted";

    public static final String TAG = LoginGuard.class.getSimpleName();


    public LoginGuard(Object host, ContentCallback callback) {
        this.host = host;
        this.callback = callback;
    }

    /**
     * 检查登录状态并提交内容
     *
     * @param content 待提交的内容
     */
    public void checkLoginThenSubmit(String content) {
        // 保存待提交内容
        this.pendingContent = content;

        switch (AccountPrefs.getProfileState()) {
            // A state other than -1, 0 or 1 does nothing, and the content stays pending.
            case -1:
                // 未登录：跳转登录
                LoginActivity.startForResult(host, REQUEST_LOGIN);
                break;
            case 0:
                // 已登录未绑定：跳转绑定
                BindingPhone1Activity.startForResult(host, REQUEST_BINDING);
                break;

            case 1:
                // 已登录已绑定：直接触发回调
                if (callback != null) {
                    callback.onContentReady(pendingContent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理Activity结果
     */
    public void onLoginResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK is ignored. The content stays stored, and the callback is
        // not called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_LOGIN:
                    // 登录成功后重新检查状态（可能还需要绑定）
                    checkLoginThenSubmit(pendingContent);
                    break;
                case REQUEST_BINDING:
                    // 绑定成功后重新检查状态
                    checkLoginThenSubmit(pendingContent);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 内容就绪回调接口
     */
    public interface ContentCallback {
        void onContentReady(String content);
    }
}
