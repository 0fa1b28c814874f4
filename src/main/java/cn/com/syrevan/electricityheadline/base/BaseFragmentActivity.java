/*
 * Adds a request tag equal to the screen's class simple name, and cancels the requests under that
 * tag through HttpRequests when the screen is destroyed.
 */
package cn.com.syrevan.electricityheadline.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.http.HttpRequests;

/**
 * 承载Fragment的Activity基类；requestTag 标记本页发出的请求，页面销毁时取消
 */
public class BaseFragmentActivity extends BaseActivity {
    protected String requestTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tag is set in BaseActivity.onCreate, so this line has to follow super.onCreate.
        requestTag = tag;
    }

    /**
     * 设置状态栏颜色（5.0及以上）
     */
    protected void setStatusBarColor(int colorRes) {
        // Below Android 5.0 the call does nothing, since Window.setStatusBarColor exists only from
        // that API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    protected void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, which ends the Rx subscriptions.
        HttpRequests.cancelTag(requestTag);
        super.onDestroy();
    }
}
