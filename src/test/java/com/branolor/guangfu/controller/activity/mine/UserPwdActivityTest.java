/*
 * Tests password sign-in from the login screen. The right password closes the screen and the
 * header then shows the user. A wrong password is refused by the server, while a malformed or
 * empty phone is refused before any request. logins counts recorded requests containing
 * /UserLogin, which tells local refusals apart from server ones.
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.text;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.toast;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserPwdActivityTest {
    /**
     * Kept so the header can be re-read after a pause and resume.
     */
    private ActivityController<MainActivity> main;

    private UserPwdActivity open() {
        main = MineTab.open();
        return click(click(main.get(), R.id.llHeader, LoginActivity.class), R.id.user_pwd_login, UserPwdActivity.class);
    }

    private void login(UserPwdActivity screen, String phone, String password) {
        type(screen, R.id.user_pwd_phone_num, phone);
        // The password goes into the field with id user_pwd_code.
        type(screen, R.id.user_pwd_code, password);
        screen.findViewById(R.id.user_pwd_login_btn).performClick();
    }

    private static long logins() {
        // Counts by substring over every recorded request string, so any request containing
        // /UserLogin adds one.
        return Run.standin().requests().stream().filter(r -> r.contains("/UserLogin")).count();
    }

    @Test
    public void theRightPasswordSignsInAndTheHeaderShowsTheUser() {
        UserPwdActivity screen = open();
        login(screen, "13800000001", "123456");
        Run.until(screen::isFinishing);
        main.pause().resume();
        assertEquals("张工", text(main.get(), R.id.tvNickname));
        assertEquals("13800000001", AccountPrefs.getMobile());
    }

    @Test
    public void aWrongPasswordOrAMalformedPhoneIsRefused() {
        UserPwdActivity screen = open();
        login(screen, "13800000001", "654321");
        Run.until(() -> "手机号或密码错误".equals(toast()));
        // Count taken after the server refusal; the next two attempts must leave it unchanged.
        long sent = logins();
        login(screen, "1380000", "123456");
        assertEquals(screen.getString(R.string.mobile_format_incorrect), toast());
        login(screen, "", "123456");
        assertEquals(screen.getString(R.string.pleaseInputCorrectMobile), toast());
        assertFalse(screen.isFinishing());
        // Neither refusal signed the user in or closed the screen.
        assertFalse(AccountPrefs.isLoggedIn());
        assertEquals(sent, logins());
        // An 11-digit number passes the local checks, so a login request goes out whatever the
        // password is.
        login(screen, "10010000099", "x");
        Run.until(() -> logins() > sent);
    }
}
