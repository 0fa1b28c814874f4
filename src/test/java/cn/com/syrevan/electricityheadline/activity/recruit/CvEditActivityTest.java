/*
 * Exercises the resume editing page, whose sections are children of layoutSections indexed by the
 * CvFormActivity section constants. One test edits a work entry through its popup and the form,
 * then deletes a certificate, checking both the page text and the saved resume. The other checks
 * how entries unfold and fold, one at a time and through the page's toggle, by reading the digit
 * string that opened builds. Form and screen helpers come from CvFormActivityTest and
 * ResumeScreens.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static cn.com.syrevan.electricityheadline.activity.recruit.CvFormActivityTest.edit;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvFormActivityTest.picked;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvFormActivityTest.type;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.back;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.resume;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.row;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CvEditActivityTest {
    /**
     * The section constant doubles as the child position in layoutSections, so the constants must
     * follow the page's order of sections.
     */
    static ViewGroup entries(CvEditActivity edit, int section) {
        return ((ViewGroup) edit.findViewById(R.id.layoutSections)).getChildAt(section).findViewById(R.id.gvSection);
    }

    /** Which entries of the five list sections show all their fields, as 1 and 0. */
    static String opened(CvEditActivity edit) {
        // A short idle lets pending expand or collapse changes reach the views before they are
        // read.
        Run.idleFor(50);
        StringBuilder s = new StringBuilder();
        // Relies on WORK through CER being consecutive constants. Each section adds one group of
        // digits, one digit per entry, and the groups are split by spaces. For example, "00 1 0 01
        // 0" means the single EDU entry and the second LANGUAGE entry are open.
        for (int section = CvFormActivity.WORK; section <= CvFormActivity.CER; section++) {
            ViewGroup list = entries(edit, section);
            for (int i = 0; i < list.getChildCount(); i++) {
                // An entry counts as open when the first TableLayout inside it is visible.
                s.append(CvFormActivityTest.find(list.getChildAt(i), TableLayout.class).getVisibility() == View.VISIBLE ? 1 : 0);
            }
            s.append(' ');
        }
        // Trimming drops the space left after the last group.
        return s.toString().trim();
    }

    static PopupWindow popupOf(View entry, int editButton) {
        // Expands the entry and gives it time to lay out before its edit button is clicked.
        entry.findViewById(R.id.ivOpen).performClick();
        Run.idleFor(50);
        entry.findViewById(editButton).performClick();
        // Robolectric records the latest popup window shown in the application, which is the one
        // the edit button just opened.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void entriesAreChangedAndDeletedThroughTheEditPopup() {
        CvEditActivity edit = edit(MyCvActivityTest.open());
        popupOf(row(entries(edit, CvFormActivity.WORK), "华北电网调度中心"), R.id.tvItemEditJobWanted).getContentView()
                .findViewById(R.id.tvEdit).performClick();
        CvFormActivity form = Run.next(CvFormActivity.class);
        // The form opens filled from the entry, and an open-ended entry shows 至今 as its end.
        assertEquals("2019-07 至今", picked(form, "PracticeStartDate").getText() + " " + picked(form, "PracticeEndDate").getText());
        // Confirming the picker without turning a wheel leaves the start month as it was.
        picked(form, "PracticeStartDate").performClick();
        form.findViewById(R.id.tv_complete).performClick();
        assertEquals("2019-07", picked(form, "PracticeStartDate").getText().toString());
        type(form, "OfficeholdingName", "调度主管");
        form.findViewById(R.id.tvRight).performClick();
        Run.until(form::isFinishing);
        back(edit);
        // The page reformats months into 年/月 form and keeps 至今 for an open end.
        assertTrue(texts(entries(edit, CvFormActivity.WORK)).contains("|2019年07月 - 至今|华北电网调度中心|调度主管"));
        // An open end is saved as a fixed end timestamp. The edit replaces the entry in place, so
        // WorkExps still holds two entries.
        assertEquals("3999-01-01T00:00:00", resume(2001).getAsJsonArray("WorkExps").get(0).getAsJsonObject().get("PracticeEndDate").getAsString());
        assertEquals(2, resume(2001).getAsJsonArray("WorkExps").size());

        PopupWindow popup = popupOf(row(entries(edit, CvFormActivity.CER), "高压电工作业证"), R.id.tvItemEditCer);
        popup.getContentView().findViewById(R.id.tvDelete).performClick();
        // Delete closes the popup at once; the entry leaves the list only after the server round
        // trip, hence the wait below.
        assertFalse(popup.isShowing());
        Run.until(() -> entries(edit, CvFormActivity.CER).getChildCount() == 0);
        assertEquals(0, resume(2001).getAsJsonArray("Cers").size());
    }

    @Test
    public void entriesExpandAndCollapseOneByOneAndAllAtOnce() {
        CvEditActivity edit = edit(MyCvActivityTest.open());
        TextView all = edit.findViewById(R.id.tvRight);
        // Every entry starts folded.
        assertEquals("00 0 0 00 0", opened(edit));
        assertTrue(texts(entries(edit, CvFormActivity.TRAIN)).contains("|2018年03月 - 2018年05月|继电保护高级培训"));
        all.performClick();
        assertEquals("11 1 1 11 1", opened(edit));
        assertTrue(texts(entries(edit, CvFormActivity.TRAIN)).contains("|培训时间|2018年03月 - 2018年05月|"));
        // Once everything is open, the toggle's label reads 全部收起.
        assertEquals("全部收起", all.getText().toString());
        all.performClick();
        assertEquals("00 0 0 00 0", opened(edit));

        entries(edit, CvFormActivity.EDU).getChildAt(0).findViewById(R.id.ivOpen).performClick();
        entries(edit, CvFormActivity.LANGUAGE).getChildAt(1).findViewById(R.id.ivOpen).performClick();
        assertEquals("00 1 0 01 0", opened(edit));
        // The language entry's own close icon folds only that entry; the EDU entry stays open.
        entries(edit, CvFormActivity.LANGUAGE).getChildAt(1).findViewById(R.id.ivItemLanguageClose).performClick();
        assertEquals("00 1 0 00 0", opened(edit));
    }
}
