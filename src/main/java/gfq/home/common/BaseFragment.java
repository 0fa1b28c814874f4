package gfq.home.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Base of the community fragments. The layout of getLayoutId becomes rootView, then the view,
 * listener and data hooks run in that order. UploadHttpUtils reports each reply to
 * onRequestSuccess or onRequestFailure, which hand it on under the names the subclasses use.
 * It is one of the app's fragments, so the app's login guard (LoginRedirector) serves it too.
 */
public abstract class BaseFragment extends cn.com.syrevan.electricityheadline.base.BaseFragment implements ViewHost {

    protected View rootView;
    /** Set by whoever wants the list reloaded on the next resume. */
    protected boolean needRefresh;
    private ProgressBar loadingView;

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void initView() {
    }

    public void setListener() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    /** Runs when the fragment becomes visible to the user in a pager. */
    public void onVisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        rootView = inflater.inflate(getLayoutId(), frame, false);
        frame.addView(rootView);
        loadingView = new ProgressBar(inflater.getContext());
        loadingView.setVisibility(View.GONE);
        frame.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        initViews();
        initView();
        setListener();
        initListener();
        initData();
        return frame;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            onVisible();
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void onRequestSuccess(int requestCode, String url, String result) {
        onResponse(requestCode, url, result);
    }

    public void onResponse(int requestCode, String url, String result) {
    }

    /** A failed, cancelled or refused request; each subclass overrides one of the three names. */
    public void onRequestFailure(int requestCode, String url) {
        onRequestError(requestCode, url);
        onRequestFailed(requestCode, url);
        onError(requestCode, url);
    }

    public void onRequestError(int requestCode, String msg) {
    }

    public void onRequestFailed(int requestCode, String msg) {
    }

    public void onError(int requestCode, String msg) {
    }

    @Override
    public Object getHostContext() {
        return this;
    }
}
