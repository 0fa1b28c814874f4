/*
 * Opens the first job from the recruitment tab and checks applying to it. Signed out, the apply
 * button starts the login screen; user 3 gets a toast asking for a resume first; user 1's
 * application disables the button and shows 已投递, and a further tap adds no second application. The
 * helpers are public and static so other tests can open the same job.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragmentTest;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.google.gson.JsonElement;
import gfq.home.ui.home.HomeChannelFragmentTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompJobDetailsActivityTest {

    /** The job detail of the recruitment tab's first job, opened by tapping its row. */
    public static CompJobDetailsActivity openFirstJob(MainActivity main) {
        // The row at adapter position 1 is the one tapped, after waiting for it to be bound.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        Run.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        CompJobDetailsActivity detail = Run.next(CompJobDetailsActivity.class);
        // A filled company title signals that the detail reply was handled.
        Run.until(() -> text(detail, R.id.tvCompanyTitle).length() > 0);
        return detail;
    }

    static String text(CompJobDetailsActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    @Test
    public void applyingNeedsASignInAndAResumeAndIsTakenOnce() {
        // Baseline count of /api/JobDeliver requests, taken before the job is opened.
        long applied = HomeChannelFragmentTest.requests("/api/JobDeliver");
        CompJobDetailsActivity detail = openFirstJob(RecruitFragmentTest.open());
        assertEquals("运维工程师", text(detail, R.id.tvJobName));
        assertEquals("华北电力设计院", text(detail, R.id.tvCompanyTitle));

        detail.findViewById(R.id.tvDeliver).performClick();
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());

        Run.login(3);
        detail.findViewById(R.id.tvDeliver).performClick();
        Run.until(() -> ShadowToast.getLatestToast() != null);
        // This toast uses its own view, so its text is read from toast_tv.
        assertEquals("请先创建简历", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        Run.login(1);
        detail.findViewById(R.id.tvDeliver).performClick();
        Run.until(() -> text(detail, R.id.tvDeliver).equals("已投递"));
        // A taken application leaves the button disabled.
        assertFalse(detail.findViewById(R.id.tvDeliver).isEnabled());
        detail.findViewById(R.id.tvDeliver).performClick();
        // Waits for three JobDeliver requests more than the baseline, then for the last logged
        // request to end in JobGetNewBaseData, so all replies are in before the store is read.
        Run.until(() -> HomeChannelFragmentTest.requests("/api/JobDeliver") == applied + 3);
        Run.until(() -> Run.standin().requests().get(Run.standin().requests().size() - 1).endsWith("JobGetNewBaseData"));
        String job = detail.getIntent().getStringExtra("key_job_id");
        int applications = 0;
        for (JsonElement a : Run.standin().store.list("recruit_deliveries")) {
            if (a.getAsJsonObject().get("JobID").getAsString().equals(job)) applications++;
        }
        assertEquals(1, applications);
    }
}
