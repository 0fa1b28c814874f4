/*
 * Tests two login helpers: the profile state kept by AccountPrefs, and LoginRedirector. The first
 * test walks the state from no account (-1) through two logins and a set of rejected phone
 * numbers, then back to -1 after clearing. The second runs the redirector on a settings screen,
 * which starts the login screen for a result. It then logs in and hands back LOGIN_REQUEST with
 * RESULT_OK, expecting the listener to run once and no second login screen.
 */
package cn.com.syrevan.electricityheadline.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import app.home.utils.LoginRedirector;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.mine.SettingsActivity;
import gfq.home.ui.config.IntentKeys;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginGuardTest {
    @Test
    public void theProfileStateFollowsTheLoginAndAValidPhone() {
        assertEquals(-1, AccountPrefs.getProfileState());
        Run.login(3);
        // Account 3 gives state 0 and account 1 gives state 1; the loop below shows that an
        // account with an invalid phone also gives 0.
        assertEquals(0, AccountPrefs.getProfileState());
        AccountBean account = Run.login(1);
        assertEquals(1, AccountPrefs.getProfileState());
        account.setMobile("10000000000");
        AccountPrefs.saveAccount(account);
        // A rejected mobile is read back as an empty string.
        assertEquals("", AccountPrefs.getMobile());
        // Each phone is rejected: a 12 prefix, ten digits, twelve digits, and a letter. The phone
        // doubles as the assertion message, so a failure names it.
        for (String phone : new String[] {"12800000001", "1380000000", "138000000011", "1380000000a"}) {
            account.setMobile(phone);
            AccountPrefs.saveAccount(account);
            assertEquals(phone, 0, AccountPrefs.getProfileState());
        }
        assertTrue(AppUtils.isValidPhone("19912345678"));
        AccountPrefs.clearAccountPrefs();
        assertEquals(-1, AccountPrefs.getProfileState());
    }

    @Test
    public void theRedirectorSendsToLoginThenGoesOn() {
        Activity host = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(host);
        List<String> proceeded = new ArrayList<>();
        // With nobody logged in, checkAndProceed starts LoginActivity for a result instead of
        // calling the listener.
        LoginRedirector redirector = new LoginRedirector(host).setListener(() -> proceeded.add("go")).checkAndProceed();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        Run.login(1);
        // The login result is delivered by calling onActivityResult directly; the listener then
        // runs exactly once.
        redirector.onActivityResult(IntentKeys.LOGIN_REQUEST, Activity.RESULT_OK, null);
        assertEquals("[go]", proceeded.toString());
        assertNull(shadow.getNextStartedActivityForResult());
    }
}
