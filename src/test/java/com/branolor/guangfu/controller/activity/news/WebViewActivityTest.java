/*
 * Robolectric test that follows the detail page's ad into WebViewActivity and checks how that
 * screen handles URLs. It uses NewsDetailActivityTest's open, view and click helpers, then calls
 * the WebView's client directly to feed URLs to it: news links start NewsDetailActivity, other
 * links load in the page, and download links open in a viewer. Its steps are ordered, since a news
 * link opened twice in a row is only started again after a pause and resume, and the close button
 * only appears after a later page has started.
 */
package com.branolor.guangfu.controller.activity.news;

import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.AD;
import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.click;
import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import com.branolor.guangfu.R;
import com.umeng.socialize.ShareAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class WebViewActivityTest {

    @Test
    public void theDetailAdOpensItsPageWhereNewsLinksOpenTheDetail() {
        NewsDetailActivity detail = NewsDetailActivityTest.open(5002, null);
        click(view(detail, AD));
        // The screen is built from the intent the ad click started, so it gets the same title and
        // URL extras as it does in the app.
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        WebViewActivity web = screen.get();
        WebView page = web.findViewById(R.id.webView);
        assertEquals(AD, MineTab.text(web, R.id.title));
        // The ad URL is loaded with "?isApp=1" appended.
        assertEquals("http://api.newsapp.example/ad/3001?isApp=1", shadowOf(page).getLastLoadedUrl());
        // On the first page the close button is hidden.
        assertEquals(View.INVISIBLE, web.findViewById(R.id.close_tv).getVisibility());

        WebViewClient client = shadowOf(page).getWebViewClient();
        // News html links are handled by the app (true is returned), and the last path segment
        // becomes the newsId extra.
        assertTrue(client.shouldOverrideUrlLoading(page, "http://api.newsapp.example/html/1/5003"));
        client.shouldOverrideUrlLoading(page, "http://api.newsapp.example/html/1/5004");
        assertEquals("5003", shadowOf(web).getNextStartedActivity().getStringExtra("newsId"));
        // A second news link right after the first starts nothing; only after the pause and resume
        // below does it open again.
        assertNull(shadowOf(web).getNextStartedActivity());
        screen.pause().resume();
        client.shouldOverrideUrlLoading(page, "http://api.newsapp.example/html/1/5004");
        assertEquals("5004", shadowOf(web).getNextStartedActivity().getStringExtra("newsId"));

        // Any other link loads in the same WebView; onPageStarted for a later page makes the close
        // button visible.
        client.shouldOverrideUrlLoading(page, "http://api.newsapp.example/ad/3001/agenda");
        client.onPageStarted(page, "http://api.newsapp.example/ad/3001/agenda", null);
        assertEquals("http://api.newsapp.example/ad/3001/agenda", shadowOf(page).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.close_tv).getVisibility());
        int before = ShareAction.shared().size();
        web.findViewById(R.id.share_img).performClick();
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, "微信").performClick();
        // The shared link is the current page with "?isApp=0", not the "isApp=1" form the WebView
        // loads.
        assertEquals("http://api.newsapp.example/ad/3001/agenda?isApp=0", ShareAction.shared().get(before).getMedia().toUrl());
        // Lets pending work from the share run out before the download checks.
        Run.idleFor(50);

        // A download link that is not http starts nothing, while the http one is handed to an
        // ACTION_VIEW intent.
        web.onDownloadStart("ftp://files.example/a.pdf", "", "", "", 0);
        assertNull(shadowOf(web).getNextStartedActivity());
        web.onDownloadStart("http://files.example/a.pdf", "", "", "", 0);
        assertEquals(Intent.ACTION_VIEW, shadowOf(web).getNextStartedActivity().getAction());
        web.findViewById(R.id.close_tv).performClick();
        assertTrue(web.isFinishing());
    }
}
