package com.branolor.guangfu.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import cn.com.syrevan.electricityheadline.base.BaseActivity;
import rx.subscriptions.CompositeSubscription;

/**
 * A BaseActivity that colours its status bar, keeps the requests of its presenters
 * (requestManager, ended with the screen) and knows how far the layout must shrink before the soft
 * keyboard counts as open (keyboardHeight, a third of the screen).
 */
public class BaseActivity2 extends BaseActivity {

    protected CompositeSubscription requestManager = new CompositeSubscription();
    protected int keyboardHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyboardHeight = getResources().getDisplayMetrics().heightPixels / 3;
    }

    @Override
    protected void onDestroy() {
        requestManager.unsubscribe();
        super.onDestroy();
    }

    public void setStatusBarColor(int colorRes) {
        setStatusBarColor(this, colorRes);
    }

    public void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
