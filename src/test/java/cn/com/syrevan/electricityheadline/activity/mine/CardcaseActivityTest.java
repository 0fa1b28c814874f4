package cn.com.syrevan.electricityheadline.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import cn.com.syrevan.electricityheadline.utils.UriHistory;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CardcaseActivityTest {
    /**
     * findViewHolderForAdapterPosition returns null for a row not yet laid out, so callers wait
     * for the rows before using this.
     */
    private static View row(RecyclerView rows, int position, int id) {
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void theCardIsEditedClearedAndSaved() {
        Run.login(2);
        CardcaseActivity screen = click(MineTab.open().get(), R.id.tvCardcase, CardcaseActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rvCardcase);
        Run.until(() -> "李明".equals(((TextView) row(rows, 0, R.id.tvCardcaseInfo)).getText().toString()));
        assertEquals("我的名片", MineTab.text(screen, R.id.tvTitle));
        View value = row(rows, 0, R.id.tvCardcaseInfo);
        View clear = row(rows, 0, R.id.ivCardcaseClose);
        // The value text must be visible in width and end left of the clear button, so the two do
        // not overlap.
        assertTrue(clear.isShown() && value.getLeft() < value.getRight() && value.getRight() <= clear.getLeft());
        ((TextView) row(rows, 2, R.id.tvCardcaseInfo)).setText("技术总监");
        row(rows, 4, R.id.ivCardcaseClose).performClick();
        row(rows, 6, R.id.tvBottomCardcaseSave).performClick();
        Run.until(() -> screen.getString(R.string.save_success).equals(MineTab.toast()));
        JsonObject card = Run.standin().store.find("mine_cardcases", "userId", 2);
        assertEquals("技术总监", card.get("position").getAsString());
        assertEquals("", card.get("email").getAsString());
        assertEquals("阳光新能源有限公司", card.get("company").getAsString());
    }

    @Test
    public void theCardJumpNeedsALoginAndABoundPhone() {
        // Records the jump before MainActivity is built, since building it is what replays the
        // jump.
        UriHistory.recordUri(RuntimeEnvironment.getApplication(), Uri.parse("bjxnews://open?name=cardcase&id=1"));
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // Signed out, the jump opens the login screen.
            Run.next(LoginActivity.class);
            Run.login(3);
            Robolectric.buildActivity(MainActivity.class).setup();
            // User 3 has no bound phone, so a dialog asking to bind one is shown instead.
            assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_context)).getText().toString().contains("绑定手机号码"));
            Run.login(1);
            Robolectric.buildActivity(MainActivity.class).setup();
            Run.next(CardcaseActivity.class);
        } finally {
            // Runs whether or not a check fails.
            UriHistory.isElectricityApp(RuntimeEnvironment.getApplication(), null);
        }
    }
}
