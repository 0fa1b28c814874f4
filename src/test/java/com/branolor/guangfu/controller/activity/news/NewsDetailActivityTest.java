/*
 * Robolectric tests that drive NewsDetailActivity through the app's real screens against the
 * server behind Run.standin(), then check the shown text, the started intents, the toasts and the
 * server's stored lists. Most tests start with open(), which waits with Run.until until the
 * article, the AD text and a given comment (or the empty-comments prompt) are shown, so later
 * steps see a loaded page. The helpers view, shown, click and texts walk the decor view tree
 * depth-first, and WebViewActivityTest imports click, view and AD. Assertions on texts joined with
 * "|" depend on that walk order following the screen's layout order.
 */
package com.branolor.guangfu.controller.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import com.branolor.guangfu.R;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.search.SearchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.ApiServer;

/**
 * The 4000dp height lets long pages lay out more rows at once; view() and texts() only see
 * children that exist and are shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class NewsDetailActivityTest {
    /**
     * Ad title the detail page shows; open() waits for it, so every opened detail has its ad
     * loaded.
     */
    static final String AD = "智慧能源展会报名开启";

    @Test
    public void aNewsItemOfTheListShowsItsArticleAndComments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news list loads asynchronously, so the row title must be waited for before it can be
        // clicked.
        Run.until(() -> view(main, R.id.tvTitle, "光伏组件价格连续三周回落") != null);
        click(view(main, R.id.tvTitle, "光伏组件价格连续三周回落"));
        // Run.next gives the NewsDetailActivity that the row click started.
        NewsDetailActivity detail = Run.next(NewsDetailActivity.class);
        Run.until(() -> view(detail, "组件降价对分布式项目是利好。") != null && view(detail, AD) != null);
        // Joining with "|" makes each contains() check both the order and the adjacency of the
        // shown texts, not just their presence.
        String shown = String.join("|", texts(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("光伏组件价格连续三周回落|电力资讯|"));
        assertTrue(shown, shown.contains("|光伏小李|关注|主流单晶组件报价已连续三周小幅回落，企业备货节奏放缓。|业内预计"));
        assertTrue(shown, shown.contains("|光伏|组件价格|阅读原文|赞 0|踩 0|" + AD + "|相关新闻|分布式光伏整县推进进展通报|"));
        // Each comment row reads name, praise count, body, then date and reply count; the reply is
        // listed right after its parent comment.
        assertTrue(shown, shown.contains("|全部评论|张工|1|后面还会继续降吗？|2024-05-20 11:15:00|1回复|光伏小李|0|组件降价对分布式项目是利好。|"));
        assertEquals("2", MineTab.text(detail, R.id.commnent_amount_tv));
    }

    @Test
    public void aPostedCommentIsListedFirstAndCounted() {
        NewsDetailActivity detail = open(5001, "组件降价对分布式项目是利好。");
        // The login comes after opening, because the comment button checks the login only when it
        // is clicked.
        Run.login(1);
        detail.findViewById(R.id.news_detail_commnent_TextView).performClick();
        assertTrue(detail.findViewById(R.id.temp_news_detail_RelativeLayout).isShown());
        // The padding is there to show that the posted body is trimmed, both on screen and in the
        // stored record.
        MineTab.type(detail, R.id.news_detail_selfdom_commnent_Edit, "  价格还会降  ");
        detail.findViewById(R.id.news_detail_ascertain_Btn).performClick();
        // The count goes from 2 to 3 once the post's response is handled, which is the signal that
        // the list has been reloaded.
        Run.until(() -> "3".equals(MineTab.text(detail, R.id.commnent_amount_tv)));
        String shown = String.join("|", texts(detail.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("|全部评论|张工|0|价格还会降|"));
        assertEquals(1, Run.standin().store.find("detail_comments", "body", "价格还会降").get("userId").getAsInt());
    }

    @Test
    public void commentingNeedsALoginAndText() {
        // Item 5002 has no comments, so open() waits for the empty-comments prompt instead of a
        // comment.
        NewsDetailActivity detail = open(5002, null);
        assertTrue(shown(detail, "抢先评论"));
        detail.findViewById(R.id.news_detail_commnent_TextView).performClick();
        // When logged out, the comment button starts LoginActivity and leaves the input area
        // hidden.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertFalse(detail.findViewById(R.id.temp_news_detail_RelativeLayout).isShown());
        Run.login(1);
        detail.findViewById(R.id.news_detail_commnent_TextView).performClick();
        // A whitespace-only body is rejected before any request is sent.
        MineTab.type(detail, R.id.news_detail_selfdom_commnent_Edit, "   ");
        detail.findViewById(R.id.news_detail_ascertain_Btn).performClick();
        assertEquals("内容不能为空", MineTab.toast());
        // The store's comment list keeps its 3 comments from the fixtures, so the rejected text
        // added nothing.
        assertEquals(3, Run.standin().store.list("detail_comments").size());
    }

    @Test
    public void theArticleAndItsCommentsArePraisedOncePerReader() {
        NewsDetailActivity detail = open(5001, "组件降价对分布式项目是利好。");
        // The article's praise label carries its count, so after the click it has to be found
        // again as "赞 1".
        click(view(detail, "赞 0"));
        Run.until(() -> shown(detail, "赞 1"));
        assertTrue(view(detail, "赞 1").isSelected());
        // A second praise and a first downvote both get the same refusal; resetting the toasts
        // first means each wait sees a toast raised by this click and not the previous one.
        for (String again : new String[] {"踩 0", "赞 1"}) {
            ShadowToast.reset();
            click(view(detail, again));
            Run.until(() -> "您已经赞过了".equals(MineTab.toast()));
        }
        assertTrue(shown(detail, "赞 1") && shown(detail, "踩 0"));
        // Only one comment shows a praise count of "0", so that comment is praised; the wait ends
        // when no praiseNumTv reading "0" remains.
        click(view(detail.getWindow().getDecorView(), R.id.praiseNumTv, "0"));
        Run.until(() -> view(detail.getWindow().getDecorView(), R.id.praiseNumTv, "0") == null);
        // A fresh detail for the same item still shows the praise as selected, so the praise state
        // comes back from the server, not from the earlier activity.
        assertTrue(view(open(5001, "组件降价对分布式项目是利好。"), "赞 1").isSelected());
    }

    @Test
    public void collectWhenLoggedOutLogsInFirstAndThenCollects() {
        NewsDetailActivity detail = open(5001, "组件降价对分布式项目是利好。");
        // collectImage is read as a field of the activity; when logged out, its click starts
        // LoginActivity for a result.
        detail.collectImage.performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        Run.login(1);
        // Sending RESULT_OK back after logging in makes the activity go on and collect the item
        // without a second click.
        shadowOf(detail).receiveResult(login.intent, Activity.RESULT_OK, null);
        Run.until(() -> "收藏成功".equals(MineTab.toast()));
        // The collected state is kept in the image's tag.
        assertEquals("already_collection", detail.collectImage.getTag());
        assertTrue(has("gfq_collections", 1, "objectId", 5001));
        detail.collectImage.performClick();
        Run.until(() -> "已取消收藏".equals(MineTab.toast()));
        assertFalse(has("gfq_collections", 1, "objectId", 5001));
    }

    @Test
    public void theAuthorIsUnfollowedAndFollowed() {
        // A follow attempt while logged out only raises the failure toast.
        click(view(open(5001, "组件降价对分布式项目是利好。"), "关注"));
        Run.until(() -> "关注失败".equals(MineTab.toast()));
        Run.login(1);
        // User 1 already follows the author in the fixtures, so a detail opened after the login
        // shows "已关注".
        NewsDetailActivity detail = open(5001, "组件降价对分布式项目是利好。");
        // Waiting for the collect tag as well makes sure the page's login-dependent state has
        // loaded before the follow button is used.
        Run.until(() -> shown(detail, "已关注") && detail.collectImage.getTag() != null);
        click(view(detail, "已关注"));
        Run.until(() -> shown(detail, "关注"));
        assertFalse(has("gfq_follows", 1, "followId", 2));
        click(view(detail, "关注"));
        Run.until(() -> shown(detail, "已关注"));
        assertTrue(has("gfq_follows", 1, "followId", 2));
    }

    @Test
    public void moreCommentsLoadByTheCursorUntilTheLast() {
        // Adds twelve comments, ids 2101 to 2112, to item 5003, which has none of its own.
        for (int i = 1; i <= 12; i++) {
            Run.standin().store.list("detail_comments").add(ApiServer.obj("id", 2100 + i, "newsId", 5003, "parentId", 0,
                    "userId", 2, "body", "评论" + i, "dateCreated", "2024-05-21 10:00:00"));
        }
        // The first page shows "评论3" but not "评论2" (checked below), so it holds ten of the twelve
        // comments and the next page has the last two.
        NewsDetailActivity detail = open(5003, "评论3");
        // The count shows the total number of comments, not the number loaded so far.
        assertEquals("12", MineTab.text(detail, R.id.commnent_amount_tv));
        assertFalse(shown(detail, "评论2"));
        // onLoadMore is called directly, with null, instead of through a scroll gesture.
        detail.onLoadMore(null);
        Run.until(() -> shown(detail, "评论1") && shown(detail, "评论2"));
        int asked = Run.standin().requests().size();
        // Once the last page is in, a further load asks the server for nothing, so the request
        // count stays the same.
        detail.onLoadMore(null);
        assertEquals(asked, Run.standin().requests().size());
    }

    @Test
    public void keywordsOriginalTextAdRelatedNewsAndPhotosOpenTheirScreens() {
        NewsDetailActivity detail = open(5001, "组件降价对分布式项目是利好。");
        click(view(detail, "组件价格"));
        Intent search = shadowOf(detail).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The keyword is passed to SearchActivity in the "msg" extra.
        assertEquals("组件价格", search.getStringExtra("msg"));
        click(view(detail, "阅读原文"));
        BrowserActivity browser = Run.next(BrowserActivity.class);
        assertEquals("光伏组件价格连续三周回落", MineTab.text(browser, R.id.title));
        // BrowserActivity loads the article's source URL in its WebView and shows the article
        // title.
        assertEquals("http://api.newsapp.example/source/5001", shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        click(view(detail, AD));
        // The ad click passes the ad's URL in the "sourceUrl" extra.
        assertEquals("http://api.newsapp.example/ad/3001", shadowOf(detail).getNextStartedActivity().getStringExtra("sourceUrl"));
        click(view(detail, "分布式光伏整县推进进展通报"));
        // A related news item opens another detail, with its id passed as a string in the "newsId"
        // extra.
        assertEquals("5004", shadowOf(detail).getNextStartedActivity().getStringExtra("newsId"));

        List<View> images = new ArrayList<>();
        // getTouchables returns the views in tree order, so images.get(1) is the second ivBlock
        // image on the page.
        for (View v : detail.getWindow().getDecorView().getTouchables()) {
            if (v.getId() == R.id.ivBlock) {
                images.add(v);
            }
        }
        images.get(1).performClick();
        PopupWindow viewer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(viewer.isShowing());
        ViewPager pages = viewer.getContentView().findViewById(R.id.viewPager);
        // The viewer pages through all 3 images of the article and starts at the one that was
        // clicked.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
    }

    /** Whether the stand-in's list holds the user's entry KEY=value (collections: of articles). */
    private static boolean has(String list, int user, String key, long value) {
        // Walks the whole list and returns on the first match, so duplicate entries are not
        // detected.
        for (JsonElement e : Run.standin().store.list(list)) {
            JsonObject o = e.getAsJsonObject();
            // An entry matches on its userId and the given key; a "type" field, when present, must
            // be 1, and entries without one match on user and key alone.
            if (o.get("userId").getAsInt() == user && o.get(key).getAsLong() == value && (!o.has("type") || o.get("type").getAsInt() == 1)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a news item as the app's lists do; waits for its article, its ad and (when given) a comment. */
    public static NewsDetailActivity open(long id, String comment) {
        // A plain Robolectric Activity is enough as the caller of launchActivity, which starts the
        // detail for the given id.
        NewsDetailActivity.launchActivity(Robolectric.setupActivity(Activity.class), id);
        NewsDetailActivity detail = Run.next(NewsDetailActivity.class);
        // newsDetailItem becomes non-null once the article response has been handled; the other
        // two checks wait for the ad and for the comment section.
        Run.until(() -> detail.newsDetailItem != null && shown(detail, AD) && (comment == null ? shown(detail, "抢先评论") : shown(detail, comment)));
        return detail;
    }

    public static boolean shown(Activity screen, String text) {
        return view(screen, text) != null;
    }

    public static View view(Activity screen, String text) {
        return view(screen.getWindow().getDecorView(), 0, text);
    }

    static View view(Activity screen, int id, String text) {
        return view(screen.getWindow().getDecorView(), id, text);
    }

    /** The shown text view with that text (and id, unless 0). */
    public static View view(View v, int id, String text) {
        // Only shown TextViews can match, and an id of 0 matches any id; the text must match
        // exactly.
        if (v instanceof TextView && v.isShown() && (id == 0 || v.getId() == id) && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        // The loop test doubles as the ViewGroup check, so leaf views skip it; children are
        // searched in order and the first match found is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = view(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view, or the row around it that takes the click. */
    public static void click(View v) {
        // Rows often put the listener on a container, so the text view that view() found is walked
        // up to its nearest ancestor with a click listener.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // A view's own text comes before its children's texts, which gives the depth-first order
        // that the joined assertions rely on.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }
}
