/*
 * Robolectric tests of MainActivity's third tab, HomeChannelFragment. The tests cover loading
 * channels into tabs and Realm, the error view and its retry, reloading a reselected tab, the
 * channel manager's pick, the search icon, and the publish button's gates: login, phone binding
 * and token age. Replies arrive on network threads, so every wait goes through Run.until, which
 * keeps running the main looper. Request counts come from ApiServer's log, which spans the whole
 * run, so tests compare a count taken before an action with the count after it.
 */
package gfq.home.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.R;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.search.SearchActivity;
import gfq.home.ui.send.GfChannelActivity;
import gfq.home.ui.send.GfEditActivity;
import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HomeChannelFragmentTest {
    private MainActivity main;
    private HomeChannelFragment tab;

    /** MainActivity's third tab, once its channels (or the error) are in. */
    public static HomeChannelFragment openTab(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        // A one-slot array lets the lambda store the fragment it found, since a captured local
        // must stay effectively final.
        HomeChannelFragment[] tab = new HomeChannelFragment[1];
        Run.until(() -> {
            // The fragment is looked up by the tag equal to the gf_circle string, and stays null
            // until the tab host has created it.
            tab[0] = (HomeChannelFragment) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.gf_circle));
            // The wait ends on either outcome, tabs present or the empty container shown, so both
            // the success and the failure tests can use this helper.
            return tab[0] != null && (((TabLayout) tab[0].getView().findViewById(R.id.tl_dt_tabs)).getTabCount() > 0
                    || tab[0].getView().findViewById(R.id.emptyContainer).isShown());
        });
        return tab[0];
    }

    /** The text of the app's last toast (ToastUtils shows its text in a view of its own). */
    public static String lastToast() {
        // Assumes a toast has been shown; with none, getLatestToast returns null and this line
        // throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private void openTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab = openTab(main);
    }

    private TabLayout tabs() {
        return tab.getView().findViewById(R.id.tl_dt_tabs);
    }

    private TextView empty() {
        return tab.getView().findViewById(R.id.tvNoData1);
    }

    private ViewPager pager() {
        return tab.getView().findViewById(R.id.vp_dt_pager);
    }

    private HomeListAdapter page(int i) {
        GfListFragment list = (GfListFragment) ((TabPagerAdapter) pager().getAdapter()).getItem(i);
        return (HomeListAdapter) ((RecyclerView) list.getView().findViewById(R.id.rv_gfq_list)).getAdapter();
    }

    /** How many requests for the path the stand-in has answered (the log spans the tests of a run). */
    public static int requests(String path) {
        // Matches by path suffix, so one count covers a path whatever host or prefix the request
        // used.
        int n = 0;
        for (String r : Run.standin().requests()) {
            n += r.endsWith(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void channelsBecomeTabsCachedInRealmWithTheFirstChannelsPosts() {
        RealmUtils.closeRealm();
        openTab();
        assertEquals(4, tabs().getTabCount());
        assertEquals("光伏技术", tabs().getTabAt(0).getText());
        // The tabs appear before the Realm write is seen, so the four cached GfTab rows are waited
        // for on their own.
        Run.until(() -> Realm.getDefaultInstance().where(GfTab.class).findAll().size() == 4);
        Run.until(() -> page(0).getItemCount() == 10);
        assertEquals("组串式逆变器和集中式逆变器怎么选？", page(0).getData().get(0).getContent());
    }

    @Test
    public void failedChannelsShowTheErrorAndATapRetries() {
        // With the server down, the channel request fails and the empty view shows the error text;
        // the server is restarted before the tap so that the retry succeeds.
        ApiServer.stop();
        openTab();
        assertEquals("网络连接失败", empty().getText().toString());
        ApiServer.start();
        ((android.view.View) empty().getParent()).performClick();
        Run.until(() -> tabs().getTabCount() == 4);
        assertFalse(empty().isShown());
    }

    @Test
    public void reselectingATabReloadsItsFirstPage() {
        openTab();
        Run.until(() -> page(0).getItemCount() == 10);
        RecyclerView list = pager().findViewById(R.id.rv_gfq_list);
        // Scrolling to item 11 moves the first visible row past 2, so the later wait for a
        // position of 1 or less proves that reselecting scrolled the list back.
        list.scrollToPosition(11);
        Run.until(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 2);
        int before = requests("/api/Ask/GetAskList");
        tabs().getTabAt(0).select();
        Run.until(() -> requests("/api/Ask/GetAskList") == before + 1);
        Run.until(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() <= 1);
    }

    @Test
    public void theChannelManagersPickSelectsThatTab() {
        openTab();
        tab.getView().findViewById(R.id.tv_dt_channel_manage).performClick();
        GfChannelActivity manager = Run.next(GfChannelActivity.class);
        ListView list = manager.findViewById(R.id.lv_gfq_channel);
        Run.until(() -> list.getCount() == 4);
        assertEquals(0, list.getCheckedItemPosition());
        // Picking row 3 (id 3) finishes the manager; the test then hands the manager's result
        // intent to main itself and expects the pager on item 3.
        list.performItemClick(null, 3, 3);
        assertTrue(manager.isFinishing());
        Intent started = Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(main).receiveResult(started, Activity.RESULT_OK, Shadows.shadowOf(manager).getResultIntent());
        assertEquals(3, pager().getCurrentItem());
    }

    @Test
    public void theSearchIconOpensSearch() {
        openTab();
        tab.getView().findViewById(R.id.iv_d_title_left).performClick();
        Run.next(SearchActivity.class);
    }

    @Test
    public void publishGoesByTheTokenAndTheAccountToTheEditor() {
        openTab();
        tab.getView().findViewById(R.id.iv_d_title_right).performClick();
        // peek leaves the intent queued for Run.next while keeping it, so the result can later be
        // delivered for that exact request.
        Intent login = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        Run.next(LoginActivity.class);
        // Signed in as user 3, the publish flow goes on to phone binding; only after user 1 is
        // stored does it reach the editor.
        Run.login(3);
        Shadows.shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
        Intent bind = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        Run.next(BindingPhone1Activity.class);
        Run.login(1);
        Shadows.shadowOf(main).receiveResult(bind, Activity.RESULT_OK, null);
        Run.next(GfEditActivity.class);

        tab.getView().findViewById(R.id.iv_d_title_right).performClick();
        Run.next(GfEditActivity.class);
        // The second click with a fresh account opens the editor at once; the UpdateToken count
        // taken here is the base for the next step.
        int refreshed = requests("/api/User/UpdateToken");

        // The token's suffix is the current epoch second plus 3 × 86400 = 259200 s; with this
        // value the click must still open the editor and send exactly one UpdateToken request.
        AccountPrefs.setVToken("a1f4c2e9-" + (System.currentTimeMillis() / 1000 + 3 * 86400));
        tab.getView().findViewById(R.id.iv_d_title_right).performClick();
        Run.next(GfEditActivity.class);
        Run.until(() -> requests("/api/User/UpdateToken") == refreshed + 1);

        // With the suffix two days in the past, nothing starts: a dialog shows the expiry message,
        // the account is signed out, and cancelling the dialog opens login.
        AccountPrefs.setVToken("a1f4c2e9-" + (System.currentTimeMillis() / 1000 - 2 * 86400));
        tab.getView().findViewById(R.id.iv_d_title_right).performClick();
        assertEquals(null, Shadows.shadowOf(main).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_context);
        assertEquals("您的登录已过期，请重新登录", message.getText().toString());
        assertFalse(AccountPrefs.isLoggedIn());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_cancel).performClick();
        Run.next(LoginActivity.class);
    }
}
