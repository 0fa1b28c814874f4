/*
 * Tests the per-section resume form and holds the helpers that other resume tests import. These
 * helpers open the editing page from the CV page, open a section's form, type into or read a
 * field, and turn a picker wheel. Fields are found by their tag inside layoutForm: text fields
 * through etValue and picker fields through tvValue. The tests add a work experience and follow it
 * to the editing page and the CV page. They also check the validation toasts and that refused
 * saves send no request, and they fill the job intention from the industry and area screens, whose
 * results are passed back by hand with receiveResult.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.back;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.resume;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.row;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.texts;
import static cn.com.syrevan.electricityheadline.activity.recruit.ResumeScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CvFormActivityTest {
    /**
     * Opens the editing page from the CV page's bottom button and waits until its sections show
     * the user's name, so callers get a loaded page.
     */
    static CvEditActivity edit(MyCvActivity cv) {
        cv.findViewById(R.id.tvBottom).performClick();
        CvEditActivity edit = Run.next(CvEditActivity.class);
        Run.until(() -> texts(edit.findViewById(R.id.layoutSections)).contains("张工"));
        return edit;
    }

    /** Opens the form of a section of the editing page through its 编辑 or 添加 button. */
    static CvFormActivity form(CvEditActivity edit, int section) {
        ((ViewGroup) edit.findViewById(R.id.layoutSections)).getChildAt(section).findViewById(R.id.tvSectionAdd).performClick();
        return Run.next(CvFormActivity.class);
    }

    /**
     * Field tags match the keys later read from the saved resume, e.g. CompanyName, so tests
     * address fields by the name they are stored under.
     */
    static void type(Activity form, String field, String text) {
        ((EditText) form.findViewById(R.id.layoutForm).findViewWithTag(field).findViewById(R.id.etValue)).setText(text);
    }

    static String typed(Activity form, String field) {
        return ((EditText) form.findViewById(R.id.layoutForm).findViewWithTag(field).findViewById(R.id.etValue)).getText().toString();
    }

    /**
     * Picker fields show their value in tvValue, and clicking that view opens the picker.
     */
    static TextView picked(Activity form, String field) {
        return form.findViewById(R.id.layoutForm).findViewWithTag(field).findViewById(R.id.tvValue);
    }

    /** Opens a field's picker, turns its first wheel to the value, and confirms. */
    static void pick(Activity form, String field, int value) {
        picked(form, field).performClick();
        // Takes the first NumberPicker in a depth-first walk of the window as the wheel to turn.
        NumberPicker wheel = find(form.getWindow().getDecorView(), NumberPicker.class);
        wheel.setValue(value);
        form.findViewById(R.id.tv_complete).performClick();
    }

    /**
     * Returns the view itself when it matches, otherwise the first match among its descendants in
     * depth-first order, otherwise null. A view that is not a ViewGroup ends the search at once.
     */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void anAddedWorkExperienceIsSavedAndShown() {
        MyCvActivity cv = MyCvActivityTest.open();
        CvEditActivity edit = edit(cv);
        CvFormActivity form = form(edit, CvFormActivity.WORK);
        type(form, "CompanyName", "国网新能源公司");
        type(form, "OfficeholdingName", "继保工程师");
        type(form, "WorkResponsibility", "负责继电保护整定。");
        // Builds a second form from the same intent and recreates it, as a configuration change
        // would, to check that typed text survives. The first form goes on to save.
        ActivityController<CvFormActivity> turned = Robolectric.buildActivity(CvFormActivity.class, form.getIntent()).setup();
        type(turned.get(), "CompanyName", "国网新能源公司");
        type(turned.get(), "OfficeholdingName", "继保工程师");
        turned.recreate();
        assertEquals("国网新能源公司|继保工程师", typed(turned.get(), "CompanyName") + "|" + typed(turned.get(), "OfficeholdingName"));
        // Confirming the start picker unchanged sets the current month, which the later asserts
        // format with SimpleDateFormat.
        picked(form, "PracticeStartDate").performClick();
        form.findViewById(R.id.tv_complete).performClick();
        picked(form, "PracticeEndDate").performClick();
        // tv_now makes the end 至今.
        form.findViewById(R.id.tv_now).performClick();
        form.findViewById(R.id.tvRight).performClick();
        Run.until(form::isFinishing);
        assertEquals("已保存", toast());
        // The new entry comes first in WorkExps, ahead of the existing one.
        JsonObject added = resume(2001).getAsJsonArray("WorkExps").get(0).getAsJsonObject();
        assertEquals("国网新能源公司", added.get("CompanyName").getAsString());
        assertEquals("3999-01-01T00:00:00", added.get("PracticeEndDate").getAsString());

        String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
        back(edit);
        // The editing page lists the new entry above the existing one, which began in 2019年07月.
        assertTrue(texts(edit.findViewById(R.id.layoutSections)).contains("|工作经历|管理|添加|" + month + " - 至今|国网新能源公司|继保工程师|2019年07月"));
        back(cv);
        // Section 3 of the CV page is the work experience, now led by the added entry.
        assertEquals("3|工作经历|国网新能源公司|" + month + " - 至今|继保工程师|负责继电保护整定。", MyCvActivityTest.sections(cv).get(3));
    }

    @Test
    public void emptyRequiredFieldsAndAStartAfterTheEndAreRefused() {
        CvEditActivity edit = edit(MyCvActivityTest.open());
        // Records the request count now, so the test can show that the refused saves below send
        // nothing.
        int requests = Run.standin().requests().size();
        CvFormActivity form = form(edit, CvFormActivity.EDU);
        type(form, "GraduateInstitutionsName", "华北电力大学");
        form.findViewById(R.id.tvRight).performClick();
        // With only the school filled, the save is refused with a toast naming the missing major.
        assertEquals("请填写专业名称", toast());
        type(form, "MajorName", "热能与动力工程");
        // Wheel value 6 shows 硕士 but is saved as DegreeType 8, as asserted at the end, so the
        // shown position and the stored code differ.
        pick(form, "DegreeType", 6);
        assertEquals("硕士", picked(form, "DegreeType").getText().toString());
        // Sets the dates straight on the text views; the refusal shows that the save check reads
        // them from there.
        picked(form, "EducationStartDate").setText("2020-09");
        picked(form, "EducationEndDate").setText("2018-07");
        form.findViewById(R.id.tvRight).performClick();
        assertEquals("开始时间不能晚于结束时间", toast());

        CvFormActivity self = form(edit, CvFormActivity.SELF);
        // A single space counts as empty.
        type(self, "SelfAssessment", " ");
        self.findViewById(R.id.tvRight).performClick();
        assertEquals("请填写自我评价", toast());
        // Idles so that any request a refused save sent would be recorded before the counts are
        // compared.
        Run.idleFor(200);
        assertEquals(requests, Run.standin().requests().size());

        // With the end set to 至今, the education form left open earlier now saves.
        picked(form, "EducationEndDate").setText("至今");
        form.findViewById(R.id.tvRight).performClick();
        Run.until(form::isFinishing);
        JsonObject saved = resume(2001).getAsJsonArray("EduExps").get(0).getAsJsonObject();
        // A picked month is saved as midnight on its first day, and 至今 as the fixed end timestamp.
        assertEquals("2020-09-01T00:00:00 3999-01-01T00:00:00 8", saved.get("EducationStartDate").getAsString() + " "
                + saved.get("EducationEndDate").getAsString() + " " + saved.get("DegreeType").getAsString());
    }

    @Test
    public void theJobIntentionTakesPickedIndustriesAreasAndOptions() {
        MyCvActivity cv = MyCvActivityTest.open();
        CvFormActivity form = form(edit(cv), CvFormActivity.INTENTION);
        // The intention form opens filled from the saved intention.
        assertEquals("电气、光伏", picked(form, "BegPosition_IndustryShowName").getText().toString());

        picked(form, "BegPosition_IndustryShowName").performClick();
        IndustrySelectActivity industries = Run.next(IndustrySelectActivity.class);
        RecyclerView rows = industries.findViewById(R.id.recyclerView);
        // Tapping 光伏 again removes it and tapping 风电 adds it, so each tap toggles an industry.
        row(rows, "光伏").findViewById(R.id.linearLayout).performClick();
        row(rows, "风电").findViewById(R.id.linearLayout).performClick();
        industries.findViewById(R.id.tvConfirm).performClick();
        // The selection screen's result intent is handed to the form by hand through
        // receiveResult.
        Shadows.shadowOf(form).receiveResult(industries.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(industries).getResultIntent());
        assertEquals("电气、风电", picked(form, "BegPosition_IndustryShowName").getText().toString());

        picked(form, "BegPosition_Region_ProvinceShowName").performClick();
        WorkAreaSelectActivity areas = Run.next(WorkAreaSelectActivity.class);
        // Checking 广东 adds it to the two provinces already chosen.
        row((ViewGroup) areas.findViewById(R.id.rvProvince), "广东").findViewById(R.id.checkbox).performClick();
        areas.findViewById(R.id.tvConfirm).performClick();
        Shadows.shadowOf(form).receiveResult(areas.getIntent(), Activity.RESULT_OK, Shadows.shadowOf(areas).getResultIntent());
        assertEquals("北京、上海、广东", picked(form, "BegPosition_Region_ProvinceShowName").getText().toString());

        // Wheel positions 0 and 4 map to the status and arrival texts asserted below.
        pick(form, "ApplyJobState", 0);
        pick(form, "BegPosition_InPlaceDate", 4);
        form.findViewById(R.id.tvRight).performClick();
        Run.until(form::isFinishing);
        back(cv);
        // The CV page joins several values with commas where the form showed 、.
        assertEquals("2|求职意向|期望从事行业：电气,风电|期望从事职位：电气工程师|期望工作地区：北京,上海,广东|期望月薪：12000 元/月"
                + "|求职状态：我正在主动找工作，可以快速到岗|到岗时间：面议", MyCvActivityTest.sections(cv).get(2));
    }
}
