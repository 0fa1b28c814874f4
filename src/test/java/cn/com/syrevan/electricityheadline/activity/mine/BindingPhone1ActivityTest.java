package cn.com.syrevan.electricityheadline.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.text;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.toast;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.type;
import static org.junit.Assert.assertEquals;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.controller.activity.mine.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingPhone1ActivityTest {
    @Test
    public void aPhoneIsBoundWithItsSmsCode() {
        Run.login(3);
        SettingsActivity screen = click(MineTab.open().get(), R.id.tvSettings, SettingsActivity.class);
        screen.findViewById(R.id.rlPassword).performClick();
        // User 3 has no mobile, so the password row answers with this toast instead of opening a
        // screen.
        assertEquals(screen.getString(R.string.bind_phone_first), toast());
        BindingPhone1Activity bind = click(screen, R.id.rlPhone, BindingPhone1Activity.class);
        assertEquals(bind.getString(R.string.bind_phone), text(bind, R.id.tvTitle));
        type(bind, R.id.etPhone, "139000");
        bind.findViewById(R.id.tvSendCode).performClick();
        // "139000" has only six digits, so sending is refused with the format message.
        assertEquals(bind.getString(R.string.mobile_format_incorrect), toast());
        type(bind, R.id.etPhone, "13900000003");
        bind.findViewById(R.id.tvSendCode).performClick();
        Run.until(() -> bind.getString(R.string.verify_code_already_send).equals(toast()));
        type(bind, R.id.etCode, Run.standin().store.find("mine_codes", "mobile", "13900000003").get("code").getAsString());
        bind.findViewById(R.id.btnBind).performClick();
        // Waits for the screen to finish, then checks the number was saved on both sides.
        Run.until(bind::isFinishing);
        assertEquals("13900000003", AccountPrefs.getMobile());
        assertEquals("13900000003", Run.standin().store.find("users", "id", 3).get("mobile").getAsString());
    }
}
