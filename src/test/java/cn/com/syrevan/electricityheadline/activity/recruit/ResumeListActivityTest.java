/*
 * Drives the resume list of a signed-in user through its default mark, refresh, preview and export
 * actions. Each test opens the list through openFromRecruitTab and clicks views inside its two
 * rows. It then checks what the screen shows, the toast, the next activity, and the records kept
 * in the store behind Run.standin(). Row 0 holds resume 2001 and row 1 holds 2002, as the exported
 * ResumeID and the preview URL show.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.resume;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.texts;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResumeListActivityTest {
    static ResumeListActivity openFromRecruitTab() {
        // Signs in as user 1; the two rows waited for below are that user's resumes.
        Run.login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(3).performClick();
        // The tab's content is built after the click, so tvMyResume is polled for rather than
        // looked up at once.
        Run.until(() -> main.findViewById(R.id.tvMyResume) != null);
        main.findViewById(R.id.tvMyResume).performClick();
        ResumeListActivity list = Run.next(ResumeListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waiting for both rows to be laid out lets callers use getChildAt(0) and getChildAt(1)
        // directly.
        Run.until(() -> rows.getChildCount() == 2);
        return list;
    }

    @Test
    public void myResumesAreListedSelectedPreviewedAndRefreshed() {
        ResumeListActivity list = openFromRecruitTab();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Each row's texts begin with "|", and the update date follows a line break inside the
        // same view.
        assertTrue(texts(rows.getChildAt(0)).startsWith("|电气工程师简历|公开程度: 对所有的企业公开|更新:\n2026-12-01"));
        assertTrue(texts(rows.getChildAt(1)).startsWith("|光伏运维简历|公开程度: 完全保密|更新:\n2026-10-18"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_default).getVisibility());

        // Ticking row 1 moves the default mark on screen only; the store changes after tvBottom is
        // clicked below.
        rows.getChildAt(1).findViewById(R.id.ll_chick).performClick();
        // Gives the click's update 100 ms of looper time before visibility is read.
        Run.idleFor(100);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_default).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_default).getVisibility());
        list.findViewById(R.id.tvBottom).performClick();
        // The save completes after the click returns, so the store is polled until resume 2002 is
        // the default; 2001 must then have lost it.
        Run.until(() -> resume(2002).get("IsDefault").getAsBoolean());
        assertFalse(resume(2001).get("IsDefault").getAsBoolean());

        rows.getChildAt(1).findViewById(R.id.tv_refresh_resume).performClick();
        // Formatted the way the row prints it, so the refreshed row must show today's date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Run.until(() -> texts(rows.getChildAt(1)).contains("更新:\n" + today));
        assertEquals("简历已刷新", toast());

        rows.getChildAt(1).findViewById(R.id.tv_preview).performClick();
        // The preview opens a WebViewActivity whose sourceUrl names the resume in that row.
        String url = Run.next(WebViewActivity.class).getIntent().getStringExtra("sourceUrl");
        assertTrue(url, url.contains("ResumePreview?ResumeID=2002"));
    }

    @Test
    public void aResumeIsExportedToAnEmailAddress() {
        ResumeListActivity list = openFromRecruitTab();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.tv_resume_out).performClick();
        CvOutActivity out = Run.next(CvOutActivity.class);
        EditText email = out.findViewById(R.id.etEmail);
        // This address is refused with a toast, and the screen stays open for a second try.
        email.setText("zhang@example");
        out.findViewById(R.id.tvSend).performClick();
        assertEquals("请输入正确的邮箱", toast());
        email.setText("zhang@example.com");
        out.findViewById(R.id.tvSend).performClick();
        // A valid address closes the screen once sending finishes, so the test polls for
        // finishing.
        Run.until(out::isFinishing);
        assertEquals("简历已发送至zhang@example.com", toast());
        // The stored transmit names resume 2001, the one in row 0 whose export was clicked.
        assertEquals("2001", Run.standin().store.list("resume_transmits").get(0).getAsJsonObject().get("ResumeID").getAsString());
    }
}
