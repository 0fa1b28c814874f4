/*
 * Tests the launch path from SplashActivity: the ad screen, then MainActivity with five titled
 * tabs; a tap on the ad opening its page over MainActivity; and an opened link being recorded in
 * UriHistory and replayed. Waits rely on peeking the started-activity queue, which leaves the
 * entry for Run.next to take.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.utils.UriHistory;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import com.branolor.guangfu.controller.activity.main.AdsActivity;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores false under the guide's first-launch key before each test, so the launch here goes to
     * the ad screen.
     */
    @Before
    public void guideSeen() {
        PrefsHelper.putValue(PrefsHelper.KEY_GUIDE, PrefsHelper.KEY_FIRST, false);
    }

    @Test
    public void launcherShowsTheAdThenMainActivityWithItsFiveTabs() {
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // peekNextStartedActivity leaves the start queued, so it can still be taken next.
        Run.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        AdsActivity ad = Run.next(AdsActivity.class);
        Run.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        // By the time MainActivity's start is queued, the ad screen has finished itself.
        assertTrue(ad.isFinishing());
        MainActivity main = Run.next(MainActivity.class);

        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Every tab needs both its title and an icon drawable.
        String[] titles = {"首页", "直播", "光伏圈", "招聘", "我的"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tvNav)).getText().toString());
            assertNotNull(((ImageView) tabs.getChildTabViewAt(i).findViewById(R.id.ivNav)).getDrawable());
        }
    }

    @Test
    public void tappingTheAdOpensItsPageOverMainActivity() {
        // jumpType 1 opens the ad's link; jumpType 0 with newType 4 opens the item's HTML address.
        Run.standin().store.list("start_ads").get(0).getAsJsonObject().addProperty("newType", 4);
        // newType stays 4 for both passes; only jumpType changes, and both must open the same
        // address in WebViewActivity.
        for (int jumpType : new int[] {1, 0}) {
            Run.standin().store.list("start_ads").get(0).getAsJsonObject().addProperty("jumpType", jumpType);
            Robolectric.buildActivity(SplashActivity.class).setup();
            Run.until(() -> shadowOf(app).peekNextStartedActivity() != null);
            AdsActivity ad = Run.next(AdsActivity.class);
            ad.findViewById(R.id.iv_ads_content).performClick();
            Run.next(MainActivity.class);
            // The web page is started after MainActivity, so it opens over it.
            Intent web = shadowOf(app).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://api.headline.example/html/2020/summit.html", web.getStringExtra("sourceUrl"));
        }
    }

    @Test
    public void aLinkIsRecordedAndItsJumpOpensOverMainActivity() {
        Uri link = Uri.parse("https://api.headline.example/app?jumpType=0&newType=0&id=5003&name=share");
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        // Opening with a link sets this static flag and records the link, newest first.
        assertTrue(UriHistory.isElectricityPackage);
        assertEquals("5003", UriHistory.loadUriBeans().get(0).getId());
        MainActivity main = Run.next(MainActivity.class);
        // Tab index 4, the fifth tab, is selected for this jump.
        assertEquals(4, ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTab());
        // Signed out, LoginActivity is started first, then the news 5003 screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5003", shadowOf(app).getNextStartedActivity().getStringExtra("newsId"));

        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.headline.example/app?name=card&id=8"))).setup();
        assertEquals("8", UriHistory.loadUriBeans().get(0).getId());
        // The second link is put at index 0, with two entries in the history.
        assertEquals(2, UriHistory.loadUriBeans().size());
        // This link goes on through the ad screen.
        Run.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Run.next(AdsActivity.class);
    }

    @After
    public void noLink() {
        // The flag is static, so it is cleared after each test rather than left for the next one.
        UriHistory.isElectricityPackage = false;
    }
}
