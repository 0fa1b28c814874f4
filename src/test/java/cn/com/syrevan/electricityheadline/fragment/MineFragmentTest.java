/*
 * Tests the unread-praise dot on the mine tab. The test logs in, and in the server store marks
 * notice 1 read and sets SeenSteps to 9 on every job delivery, leaving notice 2 unread. It opens
 * the fifth tab through MineTab and waits for the praise dot and the tab-bar dot. After opening
 * the praise list and pausing and resuming the main screen, it expects both dots gone and notice 2
 * stored as read.
 */
package cn.com.syrevan.electricityheadline.fragment;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.mine.MessageListActivity;
import com.google.gson.JsonElement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Returns the visibility of the view with that id; an id missing from the layout makes
     * findViewById return null and this call throw.
     */
    private static int shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void theDotShowsForAnUnreadPraiseAndGoesOnceItIsRead() {
        Run.login(1);
        Run.standin().store.find("start_notices", "id", 1).addProperty("read", true);
        for (JsonElement delivery : Run.standin().store.list("recruit_deliveries")) {
            delivery.getAsJsonObject().addProperty("SeenSteps", 9);
        }
        ActivityController<MainActivity> controller = MineTab.open();
        MainActivity main = controller.get();
        // The dot on the fifth tab's tab-bar view (index 4) is separate from the in-screen praise
        // dot, and both are checked.
        View tabDot = ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4).findViewById(R.id.vNotice);
        Run.services();
        Run.until(() -> shown(main, R.id.vPraiseDot) == View.VISIBLE);
        // Lets remaining work finish after the praise dot appears, so the tab-bar and comment dots
        // are read in their final state.
        Run.settle();
        assertEquals(View.VISIBLE, tabDot.getVisibility());
        assertEquals(View.GONE, shown(main, R.id.vCommentDot));
        MessageListActivity praises = click(main, R.id.rlPraise, MessageListActivity.class);
        Run.until(() -> ((RecyclerView) praises.findViewById(R.id.rvMessages)).getAdapter().getItemCount() == 1);
        // Pausing and resuming the main screen after the praise list was shown is what the dots
        // are checked against; they are expected gone only after it.
        controller.pause().resume();
        assertEquals(View.GONE, shown(main, R.id.vPraiseDot));
        assertEquals(View.GONE, tabDot.getVisibility());
        assertEquals(true, Run.standin().store.find("start_notices", "id", 2).get("read").getAsBoolean());
    }
}
