package gfq.home.common;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.branolor.guangfu.R;

/**
 * Base of the community activities: the title bar over the content of getLayoutId. The hooks run
 * in the order title bar, views, first content. UploadHttpUtils reports each reply to
 * onRequestSuccess or onRequestFailure.
 */
public abstract class DBaseActivity extends FragmentActivity implements ViewHost {

    private DTitle titleBar;
    private View loadingView;

    public abstract int getLayoutId();

    public void initTitleBar() {
    }

    public void initViews() {
    }

    /** Puts up the first content, such as the first tab's fragment. */
    public void showArticleFragment() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_base);
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.fl_d_base_content), true);
        titleBar = new DTitle(findViewById(R.id.d_title_bar));
        loadingView = findViewById(R.id.pb_d_base_loading);
        initTitleBar();
        initViews();
        showArticleFragment();
    }

    public DTitle getTitleBar() {
        return titleBar;
    }

    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void onRequestSuccess(int requestCode, String url, String result) {
    }

    public void onRequestFailure(int requestCode, String url) {
        onRequestError(requestCode, url);
    }

    public void onRequestError(int requestCode, String error) {
    }

    @Override
    public Object getHostContext() {
        return this;
    }
}
