/*
 * Builds a form for one resume part from a table of Field entries chosen by section. It fills the
 * form from the starting bean, which Gson turns into a JSON object, and on save it turns every row
 * back into a request parameter. The typed kinds, TEXT to NUMBER, use the row's EditText. The
 * other kinds use a TextView whose text is what the user sees and whose tag holds the raw value.
 * display turns a stored value into shown text, pick opens a picker or a selection screen,
 * onActivityResult writes that screen's answer back, and collect turns shown text into the value
 * sent.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.pop.PickerDialogs;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Edits one part of a resume (extra "section", one of the constants below, which follow the order
 * of the resume page): the single parts as a whole, or one entry of a list part (extra "bean";
 * none adds a new entry). Dates and options are picked; a required field left empty, or a start
 * after its end, is refused before anything is sent. Saving sends the part to the server.
 */
public class CvFormActivity extends BaseFragmentActivity {

    /**
     * The section numbers index TITLES, UPDATE_URLS and DELETE_URLS alike, as well as
     * CvEditActivity's block list, so all of these must keep this order.
     */
    public static final int BASIC = 0, SELF = 1, INTENTION = 2, WORK = 3, EDU = 4, TRAIN = 5, LANGUAGE = 6, CER = 7, SKILL = 8;
    public static final int[] TITLES = {R.string.rc_basic_info, R.string.rc_self_evaluate, R.string.rc_job_intention,
            R.string.rc_work_ex, R.string.rc_education_ex, R.string.rc_trained_ex, R.string.rc_language_competence,
            R.string.rc_obtained_certificate, R.string.rc_specialty};
    private static final String[] UPDATE_URLS = {AppConstants2.updateResumeBasicUrl, AppConstants2.updateSelfAssessmentUrl,
            AppConstants2.updateBegPositionUrl, AppConstants2.updateExperienceUrl, AppConstants2.updateEducationUrl,
            AppConstants2.updateTrainUrl, AppConstants2.updateLanguageUrl, AppConstants2.updateCertificateUrl,
            AppConstants2.updateSkillDescribeUrl};
    /**
     * Non-null only for the list parts. save uses this to decide whether to send an entry ID, and
     * delete needs a non-null URL.
     */
    private static final String[] DELETE_URLS = {null, null, null, AppConstants2.deleteExperienceUrl, AppConstants2.deleteEducationUrl,
            AppConstants2.deleteTrainUrl, AppConstants2.deleteLanguageUrl, AppConstants2.deleteCertificateUrl, null};
    private static final String SECTION_KEY = "section";
    private static final String BEAN_KEY = "bean";
    /**
     * The text shown for an end date with no end; collect turns it back into OPEN_END.
     */
    private static final String NOW = "至今";
    /**
     * The year and month the server stores for an open end; display shows any value that begins
     * with it as NOW.
     */
    private static final String OPEN_END = "3999-01";
    private static final int REQUEST_PICK = 1;

    /**
     * Order matters: the kinds up to NUMBER are typed into the EditText, and several checks test
     * kind <= NUMBER.
     */
    private static final int TEXT = 0, LONG_TEXT = 1, NUMBER = 2, OPTION = 3, OPTION_NAME = 4, MONTH = 5, MONTH_OR_NOW = 6,
            DAY = 7, INDUSTRY = 8, AREA = 9;
    /**
     * Tables of {name, code}: the name is shown and the code is sent. display compares the codes
     * as strings.
     */
    private static final Object[][] SEX = {{"男", 1}, {"女", 0}};
    private static final Object[][] MARRIAGE = {{"未婚", 1}, {"已婚", 2}, {"保密", 3}};

    /**
     * One input: its label, the request field it fills, its kind, whether it must be filled, and
     * the {name, code} table its options come from.
     */
    private static class Field {
        final int label;
        final String name;
        final int kind;
        final boolean required;
        final Object[][] options;

        Field(int label, String name, int kind, boolean required, Object[][] options) {
            this.label = label;
            this.name = name;
            this.kind = kind;
            this.required = required;
            this.options = options;
        }

        Field(int label, String name, int kind, boolean required) {
            this(label, name, kind, required, null);
        }
    }

    private int section;
    private int resumeId;
    private Field[] fields;
    /**
     * Starting values keyed by request field name: the bean's Gson fields, or empty for a new
     * entry. A bean field fills a row only if it has the same name as that row's Field.
     */
    private JsonObject values;
    private LinearLayout form;
    /**
     * The pick view waiting for the result of an industry or area screen; it is set just before
     * that screen starts.
     */
    private TextView pendingPick;

    public static void start(Context context, int section, int resumeId, Serializable bean) {
        context.startActivity(new Intent(context, CvFormActivity.class).putExtra(SECTION_KEY, section)
                .putExtra(AppConstants2.cvIdKey, resumeId).putExtra(BEAN_KEY, bean));
    }

    /**
     * Deletes one entry of a list part on the server.
     */
    public static void delete(Activity activity, int section, int resumeId, Object bean, ResumeRequests.Receiver<String> done) {
        // The entry's ID is read from its Gson tree, so the bean needs an ID field. The section
        // must be a list part, because DELETE_URLS is null for the others.
        String id = new Gson().toJsonTree(bean).getAsJsonObject().get("ID").getAsString();
        ResumeRequests.send(activity, DELETE_URLS[section], ResumeRequests.params("ResumeID", "" + resumeId, "ID", id), done);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_cv_form);
        // A missing section falls back to BASIC.
        section = getIntent().getIntExtra(SECTION_KEY, BASIC);
        resumeId = getIntent().getIntExtra(AppConstants2.cvIdKey, 0);
        Serializable bean = getIntent().getSerializableExtra(BEAN_KEY);
        values = bean == null ? new JsonObject() : new Gson().toJsonTree(bean).getAsJsonObject();
        ((TextView) findViewById(R.id.tvTitle)).setText(TITLES[section]);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView saveButton = (TextView) findViewById(R.id.tvRight);
        saveButton.setText(R.string.rc_save);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        form = (LinearLayout) findViewById(R.id.layoutForm);
        fields = fields(section);
        // Only typed values are restored, and they go into values before the rows are built,
        // because addRow turns off each EditText's own saving. Picked values come from the bean
        // again.
        if (savedInstanceState != null) {
            for (Field field : fields) {
                if (field.kind <= NUMBER && savedInstanceState.containsKey(field.name)) {
                    values.addProperty(field.name, savedInstanceState.getString(field.name));
                }
            }
        }
        for (Field field : fields) {
            addRow(field);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Field field : fields) {
            if (field.kind <= NUMBER) {
                // Rows are found by their tag, which is the field's request name.
                View row = form.findViewWithTag(field.name);
                outState.putString(field.name, ((EditText) row.findViewById(R.id.etValue)).getText().toString());
            }
        }
    }

    /**
     * In each list, a part's start field comes before its end field, and save's date check depends
     * on that order. The default branch covers CER.
     */
    private static Field[] fields(int section) {
        switch (section) {
            case BASIC:
                return new Field[]{new Field(R.string.rc_label_name, "UserName", TEXT, true),
                        new Field(R.string.rc_label_sex, "UserSex", OPTION, true, SEX),
                        new Field(R.string.rc_label_birthday, "Birthday", DAY, true),
                        new Field(R.string.rc_label_education, "EducationShow", OPTION_NAME, true, AppConstants2.educationOptions),
                        new Field(R.string.rc_label_work_year, "WorkYear", OPTION, true, AppConstants2.workYearsOptions),
                        new Field(R.string.rc_label_nation, "NationID", OPTION, false, AppConstants2.ethnicityOptions),
                        new Field(R.string.rc_label_politics, "PoliticsStatus", OPTION, false, AppConstants2.politicalStatusOptions),
                        new Field(R.string.rc_label_marriage, "MarriageState", OPTION, false, MARRIAGE),
                        new Field(R.string.rc_label_now_address, "NowDwellAddress", TEXT, false),
                        new Field(R.string.rc_label_registered_address, "RegisteredPlaceAddress", TEXT, false),
                        new Field(R.string.rc_label_openness, "ResumeOpenTyple", OPTION, false, AppConstants2.resumePrivacyOptions)};
            case SELF:
                return new Field[]{new Field(R.string.rc_self_evaluate, "SelfAssessment", LONG_TEXT, true)};
            case SKILL:
                return new Field[]{new Field(R.string.rc_specialty, "SkillDescribe", LONG_TEXT, true)};
            case INTENTION:
                return new Field[]{new Field(R.string.rc_expect_industry, "BegPosition_IndustryShowName", INDUSTRY, true),
                        new Field(R.string.rc_expect_work_on_position, "BegPosition_Post", TEXT, true),
                        new Field(R.string.rc_expect_work_area, "BegPosition_Region_ProvinceShowName", AREA, true),
                        new Field(R.string.rc_label_expect_pay, "BegPosition_Pay", NUMBER, false),
                        new Field(R.string.rc_current_job_hunting_status, "ApplyJobState", OPTION, false, AppConstants2.jobSeekingStatusOptions),
                        new Field(R.string.rc_predict_arrival_time, "BegPosition_InPlaceDate", OPTION, false, AppConstants2.availabilityOptions)};
            case WORK:
                return new Field[]{new Field(R.string.rc_label_company, "CompanyName", TEXT, true),
                        new Field(R.string.rc_label_industry, "CompanyIndustryName", TEXT, false),
                        new Field(R.string.rc_label_department, "DepartmentName", TEXT, false),
                        new Field(R.string.rc_label_position, "OfficeholdingName", TEXT, true),
                        new Field(R.string.rc_label_start, "PracticeStartDate", MONTH, true),
                        new Field(R.string.rc_label_end, "PracticeEndDate", MONTH_OR_NOW, true),
                        new Field(R.string.rc_label_salary, "Work_NowPay", NUMBER, false),
                        new Field(R.string.rc_label_duty, "WorkResponsibility", LONG_TEXT, true)};
            case EDU:
                return new Field[]{new Field(R.string.rc_label_school, "GraduateInstitutionsName", TEXT, true),
                        new Field(R.string.rc_label_major, "MajorName", TEXT, true),
                        new Field(R.string.rc_label_degree, "DegreeType", OPTION, true, AppConstants2.educationOptions),
                        new Field(R.string.rc_label_start, "EducationStartDate", MONTH, true),
                        new Field(R.string.rc_label_end, "EducationEndDate", MONTH_OR_NOW, true),
                        new Field(R.string.rc_label_major_describe, "MajorDescribe", LONG_TEXT, false)};
            case TRAIN:
                return new Field[]{new Field(R.string.rc_label_course, "TrainCourse", TEXT, true),
                        new Field(R.string.rc_label_organization, "TrainOrganization", TEXT, true),
                        new Field(R.string.rc_label_address, "TrainAddress", TEXT, false),
                        new Field(R.string.rc_label_train_certificate, "GetCertificate", TEXT, false),
                        new Field(R.string.rc_label_start, "TrainStartDate", MONTH, true),
                        new Field(R.string.rc_label_end, "TrainEndDate", MONTH_OR_NOW, true),
                        new Field(R.string.rc_label_describe, "TrainDescirbe", LONG_TEXT, false)};
            case LANGUAGE:
                return new Field[]{new Field(R.string.rc_label_language, "Language_WorkID", OPTION, true, AppConstants2.foreignLanguageOptions),
                        new Field(R.string.rc_label_level, "Language_ProficiencyGrade", OPTION, true, AppConstants2.languageLevelOptions),
                        new Field(R.string.rc_label_exam, "Language_ExaminationGrade", OPTION, false, AppConstants2.englishExamOptions),
                        new Field(R.string.rc_label_performance, "Language_Performance", OPTION, false, AppConstants2.languageLevelOptions)};
            default:
                return new Field[]{new Field(R.string.rc_label_certificate, "CertificateName", TEXT, true),
                        new Field(R.string.rc_label_issuer, "IssueUnit", TEXT, false),
                        new Field(R.string.rc_label_get_date, "GetDate", MONTH, true),
                        new Field(R.string.rc_label_certificate_describe, "CertificateDescribe", LONG_TEXT, false)};
        }
    }

    private void addRow(final Field field) {
        View row = LayoutInflater.from(this).inflate(R.layout.rc_item_cv_form_row, form, false);
        row.setTag(field.name);
        ((TextView) row.findViewById(R.id.tvLabel)).setText(field.label);
        EditText edit = (EditText) row.findViewById(R.id.etValue);
        // Turned off so the EditText's own restore cannot overwrite the values that
        // onSaveInstanceState stored.
        edit.setSaveEnabled(false);
        final TextView pick = (TextView) row.findViewById(R.id.tvValue);
        // A missing or JSON-null value becomes empty.
        String value = values.has(field.name) && !values.get(field.name).isJsonNull() ? values.get(field.name).getAsString() : "";
        if (field.kind <= NUMBER) {
            pick.setVisibility(View.GONE);
            if (field.kind == LONG_TEXT) {
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                edit.setMinLines(3);
            } else if (field.kind == NUMBER) {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                // A zero or empty amount shows as an empty box, which collect then sends as empty;
                // any other amount goes through formatNumberTrimZero.
                value = value.isEmpty() || Double.parseDouble(value) == 0 ? "" : CommonUtils.formatNumberTrimZero(Double.parseDouble(value));
            }
            edit.setText(value);
        } else {
            edit.setVisibility(View.GONE);
            // The tag keeps the raw stored value. Only industry and area send it back unchanged;
            // the other picked kinds are rebuilt from the shown text.
            pick.setTag(value);
            pick.setText(display(field, value));
            pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick(field, pick);
                }
            });
        }
        form.addView(row);
    }

    /**
     * The text a picked value shows: an option's name, a date as year and month (or "至今"), or
     * the names of the chosen industries and areas.
     */
    private static String display(Field field, String value) {
        if (value.isEmpty()) {
            return "";
        }
        switch (field.kind) {
            case OPTION:
                for (Object[] option : field.options) {
                    // Matches by code as text: a stored SEX value of 1 shows the first name in
                    // that table.
                    if (String.valueOf(option[1]).equals(value)) return (String) option[0];
                }
                return "";
            case MONTH:
            case MONTH_OR_NOW:
                // A stored "2015-03-01T00:00:00" shows as "2015-03", and a value starting with
                // OPEN_END shows NOW.
                return value.startsWith(OPEN_END) ? NOW : value.substring(0, 7);
            case DAY:
                // Keeps the first ten characters, which are year, month and day.
                return value.substring(0, 10);
            case INDUSTRY:
                ArrayList<String> industries = new ArrayList<>();
                for (IndustryItemBean item : CommonUtils.parseIndustryList(value)) industries.add(item.getText());
                return TextUtils.join("、", industries);
            case AREA:
                ArrayList<String> areas = new ArrayList<>();
                // The parsed tree holds the provinces at index 0 and the cities at index 1; both
                // are listed, provinces first.
                ArrayList tree = CommonUtils.parseCityTree(value);
                if (tree != null) {
                    for (Object province : (ArrayList) tree.get(0)) areas.add(((ProvinceBean) province).getName());
                    for (Object city : (ArrayList) tree.get(1)) areas.add(((CityBean) city).getName());
                }
                return TextUtils.join("、", areas);
            default:
                // OPTION_NAME and any other kind show the value unchanged.
                return value;
        }
    }

    private void pick(Field field, TextView pick) {
        Calendar today = Calendar.getInstance();
        switch (field.kind) {
            case OPTION:
            case OPTION_NAME:
                ArrayList<String> names = new ArrayList<>();
                for (Object[] option : field.options) {
                    // Empty names and the "不要求" entry are left out of the choices.
                    if (!TextUtils.isEmpty((String) option[0]) && !"不要求".equals(option[0])) names.add((String) option[0]);
                }
                PickerDialogs.showOptionsPicker(this, names, pick);
                break;
            case MONTH:
            case MONTH_OR_NOW:
                // Opens at the date the field already shows, or at 0 when there is none.
                PickerDialogs.showDatePickerWithTypeAt(this, pick, CommonUtils.getCurrentYear(), CommonUtils.getCurrentMonth(),
                        field.kind == MONTH_OR_NOW, 3, shownDate(pick, "yyyy-MM"));
                break;
            case DAY:
                PickerDialogs.showDatePickerAt(this, pick, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                        today.get(Calendar.DAY_OF_MONTH), 1, shownDate(pick, "yyyy-MM-dd"));
                break;
            default:
                // Remembered because the result arrives later in onActivityResult. The current raw
                // value is sent along as the starting selection.
                pendingPick = pick;
                Class<?> screen = field.kind == INDUSTRY ? IndustrySelectActivity.class : WorkAreaSelectActivity.class;
                startActivityForResult(new Intent(this, screen).putExtra(AppConstants2.dataKeyStr1, (String) pick.getTag()), REQUEST_PICK);
        }
    }

    /**
     * The date a picker opens at: the one the field shows, or 0 (now) for none or "至今".
     */
    private static long shownDate(TextView pick, String pattern) {
        try {
            // Parses the shown text with the given pattern. "2015-03" with yyyy-MM parses; empty
            // text or NOW throws and gives 0.
            return new SimpleDateFormat(pattern).parse(pick.getText().toString()).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens and any result that no pick is waiting for are ignored.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && pendingPick != null) {
            String value = data.getStringExtra(AppConstants2.dataKeyStr1);
            // A result without the extra clears the value.
            pendingPick.setTag(value == null ? "" : value);
            for (Field field : fields) {
                // The pick view's parent is the row, whose tag names the field used to format the
                // text.
                if (field.name.equals(((View) pendingPick.getParent()).getTag())) {
                    pendingPick.setText(display(field, (String) pendingPick.getTag()));
                }
            }
        }
    }

    /**
     * The value a field sends: the text typed, an option's code, a date in the server's form
     * (an open end as 3999-01), or the chosen industries and areas as their codes and names.
     */
    private String collect(Field field) {
        View row = form.findViewWithTag(field.name);
        if (field.kind <= NUMBER) {
            // Typed values are trimmed, so whitespace alone counts as empty for the required
            // check.
            return ((EditText) row.findViewById(R.id.etValue)).getText().toString().trim();
        }
        TextView pick = (TextView) row.findViewById(R.id.tvValue);
        String text = pick.getText().toString();
        // An empty shown value sends empty, whatever the tag holds.
        if (text.isEmpty()) {
            return "";
        }
        switch (field.kind) {
            case OPTION:
                for (Object[] option : field.options) {
                    // Turns the shown name back into its code; an unknown name sends empty.
                    if (option[0].equals(text)) return String.valueOf(option[1]);
                }
                return "";
            case MONTH:
            case MONTH_OR_NOW:
                // Adds the day and time: "2015-03" becomes "2015-03-01T00:00:00", and NOW becomes
                // "3999-01-01T00:00:00".
                return (NOW.equals(text) ? OPEN_END : text) + "-01T00:00:00";
            case INDUSTRY:
            case AREA:
                // Industry and area send the raw value the selection screen returned.
                return (String) pick.getTag();
            default:
                // DAY sends the shown year-month-day, and OPTION_NAME sends the chosen name.
                return text;
        }
    }

    private void save() {
        HashMap<String, String> params = ResumeRequests.params("ResumeID", "" + resumeId);
        // List parts send the entry's ID, or "0" for a new entry; single parts send no ID.
        if (DELETE_URLS[section] != null) {
            params.put("ID", values.has("ID") ? values.get("ID").getAsString() : "0");
        }
        // Holds the last MONTH value seen, which the following end date is checked against.
        String start = null;
        for (Field field : fields) {
            String value = collect(field);
            // Stops at the first empty required field in form order and names that field in the
            // toast.
            if (field.required && value.isEmpty()) {
                ToastUtils.show(this, getString(R.string.rc_please_fill, getString(field.label)));
                return;
            }
            if (field.kind == MONTH) {
                start = value;
            } else if (field.kind == MONTH_OR_NOW && CommonUtils.compareYearMonth(start, value) > 0) {
                ToastUtils.show(this, getString(R.string.rc_start_after_end));
                return;
            }
            params.put(field.name, value);
        }
        // When the receiver gets the result, a toast confirms and the form closes; CvEditActivity
        // then reloads in its onResume.
        ResumeRequests.send(this, UPDATE_URLS[section], params, new ResumeRequests.Receiver<String>() {
            @Override
            public void onResult(String result) {
                ToastUtils.show(CvFormActivity.this, getString(R.string.rc_saved));
                finish();
            }
        });
    }
}
