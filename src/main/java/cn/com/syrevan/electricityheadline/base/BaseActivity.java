package cn.com.syrevan.electricityheadline.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import rx.subscriptions.CompositeSubscription;

/**
 * Base of the app's screens. tag names the screen (request tags, logs); subscriptions collects
 * the screen's Rx subscriptions, which end when it is destroyed.
 */
public class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Context mContext;
    protected String tag;
    protected CompositeSubscription subscriptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        tag = getClass().getSimpleName();
        subscriptions = new CompositeSubscription();
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }
}
