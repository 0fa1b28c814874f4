/*
 * Exercises the new-password screen along two paths: forgot-password from the login screens while
 * signed out, and the settings path while signed in. setPassword does the shared tail: it requests
 * a code, reads it back from the store's mine_codes entry and submits the new password. Each test
 * then checks that the users record holds the new password and which screen, if any, follows.
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.text;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.toast;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class NewPasswordActivityTest {
    /** Asks for a code for the screen's number and sets PASSWORD with it. */
    private static void setPassword(NewPasswordActivity screen, String phone, String password) {
        screen.findViewById(R.id.tvSendCode).performClick();
        Run.until(() -> screen.getString(R.string.verify_code_already_send).equals(toast()));
        // The code is looked up by phone, so the phone argument must be the number the screen
        // sends the code to.
        type(screen, R.id.etCode, Run.standin().store.find("mine_codes", "mobile", phone).get("code").getAsString());
        type(screen, R.id.etPassword, password);
        screen.findViewById(R.id.btnSubmit).performClick();
        // Finishing is the sign that the reset succeeded.
        Run.until(screen::isFinishing);
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() {
        LoginActivity login = click(MineTab.open().get(), R.id.llHeader, LoginActivity.class);
        FindCodeActivity find = click(click(login, R.id.user_pwd_login, UserPwdActivity.class), R.id.find_code, FindCodeActivity.class);
        // A seven-digit number fails the format check. The toast is read without waiting, so the
        // check runs on the click itself.
        type(find, R.id.find_phone_num, "1380000");
        find.findViewById(R.id.next_btn).performClick();
        assertEquals(find.getString(R.string.mobile_format_incorrect), toast());
        type(find, R.id.find_phone_num, "13800000001");
        NewPasswordActivity reset = click(find, R.id.next_btn, NewPasswordActivity.class);
        // The number typed on the find screen is carried over to the reset screen.
        assertEquals("13800000001", text(reset, R.id.tvPhone));
        setPassword(reset, "13800000001", "n3wpass");
        // On the forgot-password path the reset returns to the password login screen.
        Run.next(UserPwdActivity.class);
        assertEquals("n3wpass", Run.standin().store.find("users", "id", 1).get("password").getAsString());
    }

    @Test
    public void theSignedInUserChangesThePasswordWithTheRightCode() {
        Run.login(2);
        SettingsActivity settings = click(MineTab.open().get(), R.id.tvSettings, SettingsActivity.class);
        NewPasswordActivity change = click(settings, R.id.rlPassword, NewPasswordActivity.class);
        // An empty code is refused on the click, with no wait.
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals(change.getString(R.string.verify_code_cant_be_empty), toast());
        // A made-up code passes the local checks and is rejected by the server, so its toast is
        // awaited.
        type(change, R.id.etCode, "12345");
        type(change, R.id.etPassword, "x");
        change.findViewById(R.id.btnSubmit).performClick();
        Run.until(() -> "验证码错误".equals(toast()));
        setPassword(change, "13800000002", "s3cret");
        // On the settings path no further activity is started after the change.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("s3cret", Run.standin().store.find("users", "id", 2).get("password").getAsString());
    }
}
