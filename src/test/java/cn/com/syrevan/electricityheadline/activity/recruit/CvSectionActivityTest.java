/*
 * Checks the section management screen, opened from the language section's manage button. Its list
 * holds one row per entry and then an add row. Remove icons stay hidden until tvRight is clicked,
 * and a removal updates both the list and the saved resume. Tapping a row's name opens the form
 * filled with that entry, and the add row opens a form with no language picked.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static cn.com.syrevan.electricityheadline.activity.recruit.CvFormActivityTest.edit;
import static cn.com.syrevan.electricityheadline.activity.recruit.CvFormActivityTest.picked;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.resume;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.texts;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CvSectionActivityTest {
    @Test
    public void theSectionListAddsEditsAndRemovesEntries() {
        CvEditActivity edit = edit(MyCvActivityTest.open());
        ((ViewGroup) edit.findViewById(R.id.layoutSections)).getChildAt(CvFormActivity.LANGUAGE)
                .findViewById(R.id.tvSectionManage).performClick();
        CvSectionActivity section = Run.next(CvSectionActivity.class);
        RecyclerView list = section.findViewById(R.id.recyclerView);
        // The list holds two language rows plus the add row.
        Run.until(() -> list.getChildCount() == 3);
        assertEquals("|英语    良好|日语    良好|+ 添加语言能力", texts(list));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.ivRemove).getVisibility());

        section.findViewById(R.id.tvRight).performClick();
        // Lets the remove icons appear before one is clicked.
        Run.idleFor(50);
        list.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        Run.until(() -> list.getChildCount() == 2);
        assertEquals("|日语    良好|+ 添加语言能力", texts(list));
        // The removal is saved: one language remains in the stored resume.
        assertEquals(1, resume(2001).getAsJsonArray("Languages").size());

        list.getChildAt(0).findViewById(R.id.tvName).performClick();
        assertEquals("日语", picked(Run.next(CvFormActivity.class), "Language_WorkID").getText().toString());
        // After the removal the add row sits at position 1.
        list.getChildAt(1).findViewById(R.id.tvAdd).performClick();
        assertEquals("", picked(Run.next(CvFormActivity.class), "Language_WorkID").getText().toString());
    }
}
