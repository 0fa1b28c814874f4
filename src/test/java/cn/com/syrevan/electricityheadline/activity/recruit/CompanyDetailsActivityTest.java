/*
 * Drives the company detail screen under Robolectric. A logged-in user opens the first hot company
 * from the recruit tab, and the test then walks its three tabs. On the jobs tab it narrows the
 * list by a job class. On the evaluations tab it praises one evaluation twice and compares the
 * server's total like count before and after. On the team tab it counts the two lists. The helpers
 * share one pattern: they poll with Run.until and idle the main looper on each poll, so
 * RecyclerViews get the frame they need to bind rows.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.recruit.InterviewEvaluationFragment;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragmentTest;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitmentFragment;
import com.google.gson.JsonElement;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CompanyDetailsActivityTest {

    /**
     * Returns the view of the first attached fragment of the given class. It throws an
     * AssertionError instead of returning null, so a missing tab fails with a clear message.
     */
    private static View tab(CompanyDetailsActivity company, Class<? extends Fragment> type) {
        for (Fragment f : company.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type + " not shown");
    }

    /** Waits with the frames drawn (lists rebind on a frame). */
    private static void until(BooleanSupplier done) {
        Run.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not yet laid out, so the wait
        // comes first and the second lookup then finds the bound row.
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the adapter's item count rather than the attached children, so rows that are not on
     * screen still count.
     */
    private static int count(View tab, int list) {
        return ((RecyclerView) tab.findViewById(list)).getAdapter().getItemCount();
    }

    private static int likes() {
        int n = 0;
        // Sums LikeCount over every stored evaluation, so the check does not depend on which
        // stored record row 2 shows.
        for (JsonElement e : Run.standin().store.list("recruit_evaluations")) n += e.getAsJsonObject().get("LikeCount").getAsInt();
        return n;
    }

    @Test
    public void aHotCompanyShowsItsJobsByClassItsEvaluationsAndItsTeam() {
        Run.login(1);
        MainActivity main = RecruitFragmentTest.open();
        row((RecyclerView) main.findViewById(R.id.rvHotCompany), 0).performClick();
        CompanyDetailsActivity company = Run.next(CompanyDetailsActivity.class);
        Run.until(() -> "华北电力设计院".contentEquals(((TextView) company.findViewById(R.id.tvCompanyTitle)).getText()));

        View jobs = tab(company, RecruitmentFragment.class);
        assertEquals(10, count(jobs, R.id.recyclerView));
        RecyclerView classes = jobs.findViewById(R.id.hRecyclerView);
        assertEquals("技术类", ((TextView) row(classes, 1).findViewById(R.id.textView)).getText().toString());
        row(classes, 1).performClick();
        // Clicking the class at position 1 narrows the job list from 10 to 6. The list updates
        // after a later frame, hence the wait.
        until(() -> count(jobs, R.id.recyclerView) == 6);

        company.findViewById(R.id.tvTabEvaluation).performClick();
        RecyclerView evaluations = tab(company, InterviewEvaluationFragment.class).findViewById(R.id.recyclerView);
        Supplier<TextView> useful = () -> row(evaluations, 2).findViewById(R.id.tvPraise);
        String shown = useful.get().getText().toString();
        // Builds the expected label after one praise. A bare 有用 counts as zero; otherwise the
        // digits are taken from the label. For example, 有用（4） becomes 有用（5）.
        String praised = "有用（" + ((shown.equals("有用") ? 0 : Integer.parseInt(shown.replaceAll("\\D", ""))) + 1) + "）";
        int total = likes();
        useful.get().performClick();
        until(() -> useful.get().getText().toString().equals(praised));
        // A second click must not count again: after the idle, the stored total is up by exactly
        // one and the label is unchanged.
        useful.get().performClick();
        Run.idleFor(300);
        assertEquals(total + 1, likes());
        assertEquals(praised, useful.get().getText().toString());

        company.findViewById(R.id.tvTabTeam).performClick();
        // The team tab is checked through views found on the activity itself; it must hold 2
        // managers and 6 departments.
        assertEquals(View.VISIBLE, company.findViewById(R.id.layoutTeam).getVisibility());
        assertEquals(2, ((RecyclerView) company.findViewById(R.id.rvManager)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) company.findViewById(R.id.rvDepartment)).getAdapter().getItemCount());
    }
}
