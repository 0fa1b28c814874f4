/*
 * Opens a web page passed in by URL and title, and shows a loading dialog while each page loads.
 * start packs both values into the intent, and onCreate reads them back, sets the title and
 * enables JavaScript. It then installs a client that keeps http and https links in this WebView
 * and hands other schemes to the system. The back arrow steps back in page history, the other
 * header control leaves the screen, and onDestroy dismisses the dialog and tears down the WebView.
 */
package com.branolor.guangfu.controller.activity.news;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.utils.DebugLog;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BrowserActivity";
    private TextView titleText;
    private ImageView backIv;
    private TextView fullScreenText;
    private WebView webView;
    private static final String SOURCE_URL_KEY = "sourceUrl";
    private static final String TITLE_KEY = "title";
    private String sourceUrl;
    private String title;
    private Dialog loadingDialog;

    /**
     * Entry point for other screens; the extra keys used here must match those read in onCreate.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(SOURCE_URL_KEY, url);
        intent.putExtra(TITLE_KEY, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        sourceUrl = getIntent().getStringExtra(SOURCE_URL_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
        initViews();
        titleText.setText(title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load web links itself. Other schemes go to an
                // external app, and returning true stops the WebView from trying them.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    DebugLog.log(TAG, "no app for " + url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The dialog is shown on each page start and dismissed on each finish, so it
                // covers every navigation, not only the first.
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismiss();
            }
        });
        webView.loadUrl(sourceUrl);
    }

    private void initViews() {
        backIv = (ImageView) findView(R.id.back_iv);
        fullScreenText = (TextView) findView(R.id.full_screen_tv);
        titleText = (TextView) findView(R.id.title);
        webView = (WebView) findView(R.id.webView);
        // The loading dialog is built here, before onCreate installs the client that shows it.
        loadingDialog = ToastUtils.createLoadingDialog(this);
        backIv.setOnClickListener(this);
        fullScreenText.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before its window goes away. The WebView is stopped before
        // destroy, so no load is running when it is released.
        loadingDialog.dismiss();
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // goBack only moves within the page history; leaving the screen is done through
                // the full_screen_tv control.
                webView.goBack();
                break;
            case R.id.full_screen_tv:
                onBackPressed();
                break;
        }
    }

    /**
     * Shows an alert with a title, a prompt and a confirm button whose handler only logs.
     */
    private void showInputDialog() {
        new AlertDialog.Builder(this).setTitle("网页浏览器").setMessage("请输入要访问的网址").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DebugLog.log(TAG, "webView click positive button.");
            }
        }).show();
    }
}
