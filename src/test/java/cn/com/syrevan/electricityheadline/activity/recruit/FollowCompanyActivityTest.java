/*
 * Follows a company from the first job's detail page, then checks the followed companies list. The
 * company appears as one row, and a closed swipe stays closed after the row rebinds. Removing it
 * through the swipe menu empties the list and shows the empty view. Each poll idles the main
 * looper so the list binds its rows.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragmentTest;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeLayout;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FollowCompanyActivityTest {

    @Test
    public void aFollowedCompanyIsListedUntilSwipedAway() {
        Run.login(1);
        MainActivity main = RecruitFragmentTest.open();
        CompJobDetailsActivity job = CompJobDetailsActivityTest.openFirstJob(main);
        job.findViewById(R.id.tvFollow).performClick();
        // The follow is confirmed on the job page before the list is opened.
        Run.until(() -> CompJobDetailsActivityTest.text(job, R.id.tvFollow).equals("已关注"));

        main.findViewById(R.id.tvFollowCompany).performClick();
        FollowCompanyActivity follows = Run.next(FollowCompanyActivity.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        Run.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return list.getChildCount() == 1;
        });
        View row = list.getChildAt(0);
        assertEquals("华北电力设计院", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

        SwipeLayout swipe = row.findViewById(R.id.swipe);
        // Opens and then closes the swipe, then rebinds the row, to check that a rebound row does
        // not come back open.
        swipe.open();
        swipe.close();
        list.getAdapter().notifyItemChanged(0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Fetches the row again, since the rebind may replace the child view.
        row = list.getChildAt(0);
        assertFalse(((SwipeLayout) row.findViewById(R.id.swipe)).isOpen());

        ((SwipeLayout) row.findViewById(R.id.swipe)).open();
        // The remove button sits behind the swipe, so the row is opened first.
        row.findViewById(R.id.layoutRemove).performClick();
        Run.until(() -> follows.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        // Both the empty view and the adapter's zero count reflect the removal.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
