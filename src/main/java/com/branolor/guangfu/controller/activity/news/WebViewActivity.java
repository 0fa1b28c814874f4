/*
 * Shows a web page with an app marker added to its address, a back button that follows page
 * history, a close control, and sharing through ShareHelper. The static start methods turn every
 * extra into non-null text and launch the screen. loadArguments then builds two addresses from the
 * source URL: one ending in ?isApp=1 to load and one ending in ?isApp=0 to share. The
 * WebViewClient keeps those two addresses in step with the page shown, sends news-detail links to
 * NewsDetailActivity, hands non-web schemes to other apps and loads the rest in place. The
 * navigating flag, cleared in onResume, keeps a detail link from opening more than one detail
 * screen.
 */
package com.branolor.guangfu.controller.activity.news;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.utils.DebugLog;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.bean.item.ActivityGetItem;
import com.branolor.guangfu.model.utils.common.LogUtils;
import com.branolor.guangfu.view.custom.ProgressWebView;

import cn.com.syrevan.electricityheadline.dialog.ShareHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewActivity extends BaseActivity implements View.OnClickListener, DownloadListener {

    private static final int WEB_VIEW_CODE = 110;

    private TextView titleText;
    private ImageView backIv;
    private TextView closeText;
    private ProgressWebView webView;

    private String sourceUrl;
    private String title;
    private static final String TITLE_KEY = "title";
    private static final String SOURCE_URL_KEY = "sourceUrl";

    //---------------------------------------分享变量---------------------------------------
    private static final String IMG_URL_KEY = "img_url";
    private static final String DESCRIPTION_KEY = "description";
    private String imgUrl;       //网页缩略图  分享
    private String description; //描述  分享

    public static void startFromActivityItem(Context context, ActivityGetItem activityGetItem) {
        start(context, activityGetItem.getTitle(), activityGetItem.getLinkURL(), activityGetItem.getImgURL(), activityGetItem.getDescription());
    }

    public static void startFromItemsBean(Context context, ItemsBean itemsBean) {
        // A null URL becomes an empty string, and the item's source is passed as the share
        // description.
        start(context, itemsBean.getTitle(), itemsBean.getUrl() == null ? "" : String.valueOf(itemsBean.getUrl()), itemsBean.getHeadImg(), itemsBean.getSource());
    }

    public static void launchActivity(Context context, ItemsBean itemsBean) {
        startFromItemsBean(context, itemsBean);
    }

    public static void launchActivity(Context context, String title, String sourceUrl, String imageUrl, String describe) {
        start(context, title, sourceUrl, imageUrl, describe);
    }

    public static void launchActivityWithNewTask(Context context, String title, String sourceUrl, String imageUrl, String describe, boolean newTaskFlag) {
        startWithFlags(context, title, sourceUrl, imageUrl, describe, newTaskFlag);
    }

    public static void start(Context context, String title, String sourceUrl, String imageUrl, String describe) {
        startWithFlags(context, title, sourceUrl, imageUrl, describe, false);
    }

    /**
     * Null or empty values are all replaced by empty strings, so the extras read in loadArguments
     * are non-null when the screen is started through here.
     */
    public static void startWithFlags(Context context, String title, String sourceUrl, String imageUrl, String describe, boolean newTaskFlag) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (TextUtils.isEmpty(title))
            title = "";
        if (TextUtils.isEmpty(sourceUrl))
            sourceUrl = "";
        if (TextUtils.isEmpty(imageUrl))
            imageUrl = "";
        if (TextUtils.isEmpty(describe))
            describe = "";
        if (newTaskFlag) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(TITLE_KEY, title);
        intent.putExtra(SOURCE_URL_KEY, sourceUrl);
        intent.putExtra(IMG_URL_KEY, imageUrl);
        intent.putExtra(DESCRIPTION_KEY, describe);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_webview);
        // ShareHelper is created before anything uses share, including onConfigurationChanged and
        // the share button.
        share = new ShareHelper(this);
        loadArguments();
        initViews();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag here turns detail links back on once the user returns to this screen,
        // for example from NewsDetailActivity.
        navigating=false;
    }

    private void loadArguments() {
        sourceUrl = getIntent().getStringExtra(SOURCE_URL_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
        imgUrl = getIntent().getStringExtra(IMG_URL_KEY);
        description = getIntent().getStringExtra(DESCRIPTION_KEY);

        // appSuffix and noAppSuffix are instance fields with initializers, so they are set before
        // onCreate even though they are declared further down. Example: a source URL ending in /a
        // gives urlWithApp ending in /a?isApp=1 and urlNoApp ending in /a?isApp=0.
        urlWithApp = sourceUrl + appSuffix;
        urlNoApp = sourceUrl + noAppSuffix;
    }

    private void initViews() {
        backIv = (ImageView) findView(R.id.back_iv);
        closeText = (TextView) findView(R.id.close_tv);
        titleText = (TextView) findView(R.id.title);
        shareImg = (ImageView) findView(R.id.share_img);
        backIv.setOnClickListener(this);
        closeText.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        backIv.setOnClickListener(this);
        // The close control stays hidden until onPageStarted sees a page other than the starting
        // one.
        closeText.setVisibility(View.INVISIBLE);
        // With no source URL, nothing is loaded and webView stays null, which the back button
        // checks.
        if (!TextUtils.isEmpty(sourceUrl)) {
            if (TextUtils.isEmpty(title))
                title = "";
            titleText.setText(title);
            webView = (ProgressWebView) findView(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            //设置WebView属性，能够执行Javascript脚本
            webSettings.setBuiltInZoomControls(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSavePassword(true);
            webSettings.setSaveFormData(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setGeolocationEnabled(true);
            String dir = "/data/data/org.itri.html5webview/databases/";
            webSettings.setGeolocationDatabasePath(dir);
            webSettings.setDomStorageEnabled(true);
            webView.requestFocus();
            webView.requestFocusFromTouch();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Close is hidden only on the exact starting address, sourceUrl plus ?isApp=1;
                    // any other page shows it.
                    closeText.setVisibility(TextUtils.equals(url, sourceUrl + appSuffix) ? View.INVISIBLE : View.VISIBLE);
                    // Keeps the shared URL on the page being shown, also after going back.
                    String base = url.endsWith(appSuffix) ? url.substring(0, url.length() - appSuffix.length()) : url;
                    // For a page ending in ?isApp=1, the suffix is cut first, so the base is the
                    // bare address and urlNoApp never carries both suffixes. A page without that
                    // suffix is used as it is.
                    urlWithApp = base + appSuffix;
                    urlNoApp = base + noAppSuffix;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DebugLog.log(tag, "url===>" + url);
                    //判断是否webView通馈到新闻详情

                    String regex="/html/\\d/(\\d+)";
                    // The pattern matches /html/, one digit, a slash and a run of digits, and
                    // captures the run as the news id; for a path containing /html/3/4521 the id
                    // is 4521. find searches anywhere in the URL, and case is ignored.
                    Pattern mPattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                    Matcher mtc = mPattern.matcher(url);
                    if(mtc.find()) {
                        // Only the first match opens a detail screen. Later matches are swallowed
                        // until onResume clears the flag, so repeated callbacks cannot stack
                        // screens.
                        if(!navigating) {
                            navigating=true;
                            int id=Integer.parseInt(mtc.group(1));
                            LogUtils.i(tag, id + "");
                            NewsDetailActivity.launch(WebViewActivity.this,R.string.web_view_activity,"1",String.valueOf(id));
                        }
                    }else if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        // Non-web schemes go to whatever app handles them; with none installed,
                        // the link is logged and dropped.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            LogUtils.i(tag, "no app for " + url);
                        }
                    }else {
                        // Any other web link loads in place without the suffix and becomes the base
                        // for both suffixed URLs, so sharing sends the page currently shown.
                        urlWithApp = url + appSuffix;
                        urlNoApp = url + noAppSuffix;
                        view.loadUrl(url);
                    }
                    // Always true, because every link is handled here by loading it explicitly,
                    // handing it off or opening a detail screen, so the WebView never loads one by
                    // itself.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                    // Returning true makes the WebView leave every key event to the activity
                    // instead of handling it.
                    return true;
                }
            });
            webView.setDownloadListener(this);
            // The first load uses the ?isApp=1 address, which is also the address that keeps the
            // close control hidden.
            webView.loadUrl(urlWithApp);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Only http and https downloads are handed to an external viewer; a null or other download
        // URL is ignored.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://")))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Back steps through WebView history first, and leaves the screen only from the
                // first page or when no WebView was set up.
                if (webView != null && webView.canGoBack())
                    webView.goBack();
                else
                    onBackPressed();
                break;
            case R.id.close_tv:
                onBackPressed();
                break;
            case R.id.share_img:
                // Shares the ?isApp=0 form of the page now shown, with the title, description and
                // image from the launch extras.
                share.share2(urlNoApp, title, description, imgUrl);
                break;
        }
    }

    /*分享begin*/
    private ShareHelper share;
    private ImageView shareImg;
    /*分享end*/


    /*额外变量begin*/
    private String urlWithApp;
    private String urlNoApp;
    private final String appSuffix = "?isApp=1";
    private final String noAppSuffix = "?isApp=0";
    /**
     * Set when a detail link opens NewsDetailActivity and cleared in onResume.
     */
    private boolean navigating=false;
    /*额外变量end*/

    //-------------------------------------------------  分享工具 begin  -------------------------------------------------


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to UMShareAPI so the social SDK can finish flows that return
        // here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        share.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The SDK is released after super.onDestroy, while this activity is being torn down.
        UMShareAPI.get(this).release();
    }

}
