/*
 * Covers the application records screen, reached through tvJobLetters on the fourth tab. The test
 * runs on a tall h1000dp screen, on which all six records are laid out as children. Tests change
 * stored applications directly through step, then check the state badge, a detail page's step
 * list, the fifth tab's notice dot, the invitations tab, the offer dialog and the one-time
 * interview evaluation. Records are found through the shared row helper by a text they contain,
 * such as a company name or a date. After back returns to a screen, it shows fresh server data.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.back;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.row;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.texts;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TabHost;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DeliverRecordActivityTest {
    /**
     * Logs in user 1 and starts from a fresh main activity.
     */
    static DeliverRecordActivity open() {
        Run.login(1);
        return open(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    static DeliverRecordActivity open(MainActivity main) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // Waits until the fourth tab's content holds the entry view before clicking it.
        Run.until(() -> main.findViewById(R.id.tvJobLetters) != null);
        main.findViewById(R.id.tvJobLetters).performClick();
        DeliverRecordActivity records = Run.next(DeliverRecordActivity.class);
        // Waits until all six records are bound before returning.
        Run.until(() -> records(records).getChildCount() == 6);
        return records;
    }

    static RecyclerView records(DeliverRecordActivity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** The company takes a step on the application (as its side of the server would). */
    static void step(int deliverId, int state, String text, String date) {
        // Appends a step to the stored application's Steps array; SeenSteps is left as it was.
        Run.standin().store.find("recruit_deliveries", "DeliverID", deliverId).getAsJsonArray("Steps")
                .add(ApiServer.obj("DisposeState", state, "TextDescribe", text, "DisposeDate", date));
    }

    static int seen(int deliverId) {
        // Counts the steps the user has viewed; opening the detail page raises it to the step
        // count.
        return Run.standin().store.find("recruit_deliveries", "DeliverID", deliverId).get("SeenSteps").getAsInt();
    }

    static String badge(DeliverRecordActivity activity, String company) {
        // Reads the badge of the record that shows the company's name.
        return ((TextView) row(records(activity), company).findViewById(R.id.inter_state)).getText().toString().trim();
    }

    @Test
    public void theStateBadgeFollowsTheServersState() {
        // A step added before the screen opens shows on first load: state 6 gives the badge 被查看.
        step(3005, 6, "简历被查看", "2026-12-13T09:00:00");
        DeliverRecordActivity records = open();
        assertEquals("被查看", badge(records, "华北电力设计院"));
        assertEquals("不合适", badge(records, "蓝储能源"));
        assertEquals("待沟通", badge(records, "绿源环保工程"));

        // Steps added while the screen is open show only once back reloads it, and the newest step
        // decides the badge.
        step(3005, 2, "面试通知", "2026-12-14T10:00:00");
        step(3003, 3, "不合适", "2026-12-14T11:00:00");
        back(records);
        assertEquals("面试通知", badge(records, "华北电力设计院"));
        assertEquals("不合适", badge(records, "绿源环保工程"));
        TextView company = row(records(records), "华北电力设计院").findViewById(R.id.tv_company_name);
        // A record with unseen steps draws its company name in opaque black.
        assertEquals(0xFF000000, company.getCurrentTextColor());
    }

    @Test
    public void anApplicationShowsItsStepsNewestFirst() {
        DeliverRecordActivity records = open();
        View row = row(records(records), "2026-12-14");
        row.performClick();
        DeliverDetailActivity detail = Run.next(DeliverDetailActivity.class);
        RecyclerView steps = detail.findViewById(R.id.recyclerView);
        Run.until(() -> steps.getChildCount() == 3);
        // The job header text comes first, followed by the steps, newest first.
        assertEquals("|运维工程师|阳光光伏科技|南京 | 大专|面试通知|2026-12-14 17:00|简历被查看|2026-12-09 10:00|投递成功|2026-12-08 09:00",
                texts(detail.findViewById(R.id.layoutJob)) + texts(steps));
        // The first step's top connector is INVISIBLE, which keeps its space in the layout.
        assertEquals(View.INVISIBLE, steps.getChildAt(0).findViewById(R.id.topView).getVisibility());
        // Opening the detail page marks all three steps as seen on the server, after which the
        // record's name turns grey.
        Run.until(() -> seen(3006) == 3);
        back(records);
        assertEquals(0xFF989898, ((TextView) row(records(records), "2026-12-14").findViewById(R.id.tv_company_name)).getCurrentTextColor());
    }

    @Test
    public void theNoticeDotShowsUntilTheChangedApplicationsAreSeen() {
        Run.login(1);
        // Marks every start notice as read, so the start notices do not light the dot.
        for (JsonElement notice : Run.standin().store.list("start_notices")) {
            notice.getAsJsonObject().addProperty("read", true);
        }
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        View dot = ((TabHost) main.get().findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(4).findViewById(R.id.vNotice);
        Run.services();
        // After the services have run, the dot appears for the unseen application steps.
        Run.until(() -> dot.getVisibility() == View.VISIBLE);
        DeliverRecordActivity records = open(main.get());
        // These two records have unseen steps, and opening each detail page marks them as seen.
        for (String unseen : new String[] {"2026-12-14", "2026-12-02"}) {
            row(records(records), unseen).performClick();
            Run.next(DeliverDetailActivity.class);
        }
        Run.until(() -> seen(3002) == 2 && seen(3006) == 3);
        // Pausing and resuming the main activity refreshes it, and the dot hides once no step is
        // unseen.
        main.pause().resume();
        Run.until(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void invitationsAndTheOfferAnswer() {
        DeliverRecordActivity records = open();
        records.findViewById(R.id.tvTabInterviews).performClick();
        RecyclerView invitations = records.findViewById(R.id.rvInterview);
        Run.until(() -> invitations.getChildCount() == 2);
        // Passes the actual text as the message, so a failure shows what was listed.
        assertTrue(texts(invitations), texts(invitations).startsWith("|运维工程师|阳光光伏科技|南京|应届毕业生|大专"));
        invitations.getChildAt(1).performClick();
        Run.next(DeliverDetailActivity.class);

        records.findViewById(R.id.tvTabRecords).performClick();
        View interviewed = row(records(records), "2026-11-23");
        assertTrue(texts(interviewed).endsWith("|面试通知|面试评价|确认OFFER"));
        // The offer button asks first, and accepting sets IsUserAffirmOffice on the stored
        // application.
        interviewed.findViewById(R.id.tv_ok_office).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否接受阳光光伏科技的OFFER？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Run.until(() -> texts(records(records)).contains("已确认OFFER"));
        assertEquals("true", Run.standin().store.find("recruit_deliveries", "DeliverID", 3001).get("IsUserAffirmOffice").getAsString());
        // Clears the recorded dialogs so the check below sees only a new one: a confirmed offer
        // opens none.
        ShadowDialog.reset();
        row(records(records), "2026-11-23").findViewById(R.id.tv_ok_office).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anInterviewIsEvaluatedOnce() {
        DeliverRecordActivity records = open();
        row(records(records), "2026-11-23").findViewById(R.id.tv_inter_evaluate).performClick();
        InterviewEvaluateActivity evaluate = Run.next(InterviewEvaluateActivity.class);
        assertEquals("阳光光伏科技 电气工程师", ((TextView) evaluate.findViewById(R.id.tvJobName)).getText().toString());
        // Submitting with no content is refused with a toast.
        evaluate.findViewById(R.id.tvSubmit).performClick();
        assertEquals("请填写评价内容", toast());
        ((RatingBar) evaluate.findViewById(R.id.rbInterviewer)).setRating(3);
        ((EditText) evaluate.findViewById(R.id.etContent)).setText("面试官很专业。");
        evaluate.findViewById(R.id.tvSubmit).performClick();
        Run.until(evaluate::isFinishing);
        // The new evaluation is the last entry in the stored list.
        JsonObject sent = Run.standin().store.list("recruit_evaluations").get(Run.standin().store.list("recruit_evaluations").size() - 1)
                .getAsJsonObject();
        assertEquals("面试官很专业。 3", sent.get("DescInfo").getAsString() + " " + sent.get("InterviewerScore").getAsString());

        back(records);
        View interviewed = row(records(records), "2026-11-23");
        // After evaluating, the row shows 已评价, and a second tap only brings a refusal toast.
        assertTrue(texts(interviewed).endsWith("|已评价|确认OFFER"));
        interviewed.findViewById(R.id.tv_inter_evaluate).performClick();
        assertEquals("您已评价过该面试", toast());
    }
}
