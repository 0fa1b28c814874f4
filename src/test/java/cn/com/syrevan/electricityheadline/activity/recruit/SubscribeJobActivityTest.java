/*
 * Checks that subscribed jobs are grouped under sticky date headers, and that removing one by
 * swipe or all by select-all updates both the screen and the store. The test seeds three
 * subscriptions for user 1 into the store and opens the screen from the recruit tab. It reads each
 * row's header through header while polling with the local until.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragmentTest;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeLayout;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SubscribeJobActivityTest {

    /**
     * Unlike plain Run.until, each poll first runs 100 ms of main-looper work, so list updates
     * posted by the screen are applied between checks.
     */
    private static void until(BooleanSupplier done) {
        Run.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /**
     * A hidden header reads as "", so a row that shares the previous row's date shows up as an
     * empty field.
     */
    private static String header(RecyclerView list, int row) {
        TextView header = list.getChildAt(row).findViewById(R.id.tv_sticky_header_view);
        return header.getVisibility() == View.VISIBLE ? header.getText().toString() : "";
    }

    @Test
    public void subscriptionsGoUnderTheirDatesAndRemovedOnesDrop() {
        Run.login(1);
        // Two jobs share 2026-12-02 and one is on 2026-11-30, so three rows need only two headers.
        for (Object[] s : new Object[][] {{102, "2026-12-02T09:00:00"}, {101, "2026-12-02T08:00:00"}, {103, "2026-11-30T10:00:00"}}) {
            Run.standin().store.list("recruit_collects").add(ApiServer.obj("UserID", "1", "JobID", s[0], "LocalDate", s[1]));
        }
        MainActivity main = RecruitFragmentTest.open();
        main.findViewById(R.id.tvSubscribeJob).performClick();
        SubscribeJobActivity subscriptions = Run.next(SubscribeJobActivity.class);
        RecyclerView list = subscriptions.findViewById(R.id.recyclerView);
        until(() -> list.getChildCount() == 3);
        // The first two rows share 2026-12-02, so only row 0 shows it.
        assertEquals("2026-12-02,,2026-11-30", header(list, 0) + "," + header(list, 1) + "," + header(list, 2));

        // Opens the row's swipe layout to show its remove action, as a user's swipe would, before
        // clicking it.
        View first = list.getChildAt(0);
        ((SwipeLayout) first.findViewById(R.id.swipe)).open();
        first.findViewById(R.id.layoutRemove).performClick();
        until(() -> list.getChildCount() == 2);
        // With the first row gone, the other 2026-12-02 row takes over the header.
        assertEquals("2026-12-02,2026-11-30", header(list, 0) + "," + header(list, 1));

        subscriptions.findViewById(R.id.tvSelectAll).performClick();
        // Select-all counts the two remaining rows.
        assertEquals("已选中2个", ((TextView) subscriptions.findViewById(R.id.tvCheckedCount)).getText().toString());
        subscriptions.findViewById(R.id.tvDelete).performClick();
        until(() -> subscriptions.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        assertEquals(0, Run.standin().store.list("recruit_collects").size());
    }
}
