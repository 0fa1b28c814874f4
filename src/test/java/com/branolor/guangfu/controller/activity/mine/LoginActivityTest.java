/*
 * Covers two sign-in routes on the login screen. The SMS route reads the sent code back from the
 * store's mine_codes entry for the number. The third-party route uses an account set through
 * UMShareAPI.setPlatformAccount. Both succeed once the screen finishes and AccountPrefs holds the
 * signed-in user's details.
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
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Reaches the login screen by tapping the mine tab header while signed out.
     */
    private LoginActivity open() {
        return click(MineTab.open().get(), R.id.llHeader, LoginActivity.class);
    }

    @Test
    public void theSmsCodeSentSignsIn() {
        LoginActivity screen = open();
        type(screen, R.id.phone_num, "13800000002");
        screen.findViewById(R.id.send_verifycode).performClick();
        Run.until(() -> screen.getString(R.string.verify_code_already_send).equals(toast()));
        // Advances the main looper two seconds into the resend countdown; the button must then
        // still be disabled and show the expected remaining-time label.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(screen.findViewById(R.id.send_verifycode).isClickable());
        assertEquals("58秒", text(screen, R.id.send_verifycode));
        JsonObject sent = Run.standin().store.find("mine_codes", "mobile", "13800000002");
        // Types a code that cannot match the sent one: 0001 if the sent code is 0000, otherwise
        // 0000.
        type(screen, R.id.verify_code, "0000".equals(sent.get("code").getAsString()) ? "0001" : "0000");
        screen.findViewById(R.id.login_btn).performClick();
        Run.until(() -> "验证码错误".equals(toast()));
        type(screen, R.id.verify_code, sent.get("code").getAsString());
        Run.idleFor(2100); // the login button takes one click in two seconds
        screen.findViewById(R.id.login_btn).performClick();
        Run.until(screen::isFinishing);
        assertEquals("光伏小李", AccountPrefs.getNickName());
    }

    @Test
    public void aThirdPartyAccountSignsIn() {
        LoginActivity screen = open();
        // With no account set for QQ here, the expected result is the authorization-failure toast,
        // and the screen stays open.
        screen.findViewById(R.id.qq_login_image).performClick();
        Run.until(() -> screen.getString(R.string.authorizeFail).equals(toast()));
        Map<String, String> account = new HashMap<>();
        account.put("name", "风电新人");
        account.put("openid", "wx-openid-0003");
        account.put("iconurl", "");
        // Sets the account WeChat authorization returns; the finally block resets it to null
        // because this static setting would otherwise leak into later tests.
        UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, account);
        try {
            screen.findViewById(R.id.wexin_login_image).performClick();
            Run.until(screen::isFinishing);
        } finally {
            UMShareAPI.setPlatformAccount(SHARE_MEDIA.WEIXIN, null);
        }
        // The third-party sign-in ends with user id 3 stored as the current account.
        assertEquals(3, AccountPrefs.getId());
        assertEquals("风电新人", AccountPrefs.getNickName());
    }
}
