package cn.com.syrevan.electricityheadline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabWidget;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.utils.TokenChecker;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import gfq.home.ui.home.HomeChannelFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric gives each test a new Application, so this field is read per test instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushTappedWhileTheAppIsNotRunningOpensItsTargetOnResume() {
        // With no MainActivity built yet, the click itself only starts SplashActivity; the news
        // target waits for MainActivity.
        PushAgent.getInstance(app).clickNotification(push("0", "5001", ""));
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity is what starts the pending news screen, carrying newsId 5001 from
        // the push.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("newsId"));
        main.pause().resume();
        // A second resume starts nothing, so a pending push target is used once only.
        assertNull(shadowOf(app).getNextStartedActivity());

        PushAgent.getInstance(app).clickNotification(push("1", "", "https://api.headline.example/html/2020/summit.html"));
        // Drops the start caused by the click, so the next read sees only what the resume starts.
        shadowOf(app).getNextStartedActivity();
        // A jumpType "1" push is opened on resume of the existing MainActivity, as a
        // WebViewActivity given the push's url.
        main.pause().resume();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.headline.example/html/2020/summit.html", web.getStringExtra("sourceUrl"));

        UMessage bringToFront = push("0", "5001", "");
        // Overrides the messageType "2" that push() sets; with "1" the resume below opens no
        // target.
        bringToFront.extra.put("messageType", "1");
        PushAgent.getInstance(app).clickNotification(bringToFront);
        shadowOf(app).getNextStartedActivity();
        main.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tokenIsRefreshedOnlyWhenItIsAboutToExpire() {
        // User 1's token is not near its end, so building MainActivity and idling must add no
        // UpdateToken request.
        Run.login(1);
        int refreshed = HomeChannelFragmentTest.requests("/api/User/UpdateToken");
        Robolectric.buildActivity(MainActivity.class).setup();
        Run.idleFor(300);
        assertEquals(refreshed, HomeChannelFragmentTest.requests("/api/User/UpdateToken"));

        // The part after the dash is a Unix time in seconds 3 × 24 × 3600 = 259,200 seconds ahead,
        // e.g. now 1,700,000,000 gives a suffix of 1,700,259,200.
        String expiring = "a1f4c2e9-" + (System.currentTimeMillis() / 1000 + 3 * 24 * 3600);
        Run.standin().store.find("users", "id", 1).addProperty("vToken", expiring);
        AccountPrefs.setVToken(expiring);
        Robolectric.buildActivity(MainActivity.class).setup();
        Run.until(() -> !expiring.equals(AccountPrefs.getVToken()));
        assertEquals(Run.standin().store.find("users", "id", 1).get("vToken").getAsString(), AccountPrefs.getVToken());
        assertEquals(TokenChecker.TokenStatus.NORMAL, TokenChecker.checkTokenStatus());
    }

    @Test
    public void noticeDotShowsUnreadApplicationsAndHidesOnceTheyAreRead() {
        Run.login(2);
        // Copies the second step (index 1) of application 3001 onto application 3007, giving it
        // one more step than before.
        JsonObject application = Run.standin().store.find("recruit_deliveries", "DeliverID", 3007);
        application.getAsJsonArray("Steps").add(Run.standin().store.find("recruit_deliveries", "DeliverID", 3001)
                .getAsJsonArray("Steps").get(1));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Run.services();
        // The dot is looked up in the tab at index 4, the fifth and last tab.
        View dot = ((TabWidget) main.get().findViewById(android.R.id.tabs)).getChildTabViewAt(4).findViewById(R.id.vNotice);
        Run.until(() -> dot.getVisibility() == View.VISIBLE);
        Run.settle();

        application.addProperty("SeenSteps", 2);
        main.pause().resume();
        Run.until(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        // The first back press only shows the toast and leaves the activity open.
        assertEquals(main.getString(R.string.click_again_and_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
        // The exit also sends a broadcast with this action, which is checked among every broadcast
        // sent.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "cn.com.syrevan.bjxnews.exit".equals(i.getAction())));
    }

    /**
     * Sends a down then an up event, the pair a real key press gives.
     */
    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Every push gets messageType "2"; callers pass the jump fields and override extras afterwards
     * when needed.
     */
    private static UMessage push(String jumpType, String newsId, String url) {
        UMessage msg = new UMessage();
        msg.title = "光伏组件价格连续三周回落";
        msg.text = "推送";
        msg.extra.put("jumpType", jumpType);
        msg.extra.put("messageType", "2");
        msg.extra.put("newsId", newsId);
        msg.extra.put("url", url);
        return msg;
    }
}
