/*
 * Shows a bundled HTML agreement page from the app's assets in a WebView, with a progress layout
 * shown in its place while a page loads. onCreate finds the views, turns on JavaScript and wires a
 * throttled back button. It then installs a WebViewClient whose page events switch between the
 * progress layout and the page, and finally loads the asset. The back-button subscription is the
 * only state kept for cleanup, and onDestroy releases it.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;

import rx.Subscription;

import java.util.concurrent.TimeUnit;

public class UserAgreementActivity extends BaseActivity {
    private ImageView backButton;
    private WebView contentWebView;
    private RelativeLayout progressBar;
    /**
     * Subscription from the throttled back-button click stream, kept so onDestroy can unsubscribe
     * it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);

        // initViews must run first, because the null check, the client and setLoading all use the
        // views it assigns.
        initViews();

        setupBackClick();

        if (contentWebView != null) {
            contentWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    setLoading(true);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    setLoading(false);
                }

                // Every link, whatever its scheme, loads in this same WebView. Returning true
                // tells the WebView the host handled it, so it does not load the URL a second
                // time.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                    // An HTTP error status also ends the loading state, so the progress layout
                    // does not stay up over a failed request.
                    setLoading(false);
                }
            });

            contentWebView.loadUrl("file:///android_asset/yqgfrules.html");
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        backButton = (ImageView) findView(R.id.iv_user_agreement_back);
        contentWebView = (WebView) findView(R.id.wv_user_agreement_content);
        progressBar = (RelativeLayout) findView(R.id.rl_progress_bar);

        WebSettings webSettings = contentWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);
    }

    private void setupBackClick() {
        // throttleFirst passes the first click and drops any others in the next 500 ms, so a
        // double tap gives one back press.
        subscription = RxView.clicks(backButton)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new rx.functions.Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onBackClicked(aVoid);
                    }

                    public void onBackClicked(Void aVoid) {
                        onBackPressed();
                    }
                });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows exactly one of the two views: the progress layout while loading, the page otherwise.
     */
    private void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        contentWebView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }
}
