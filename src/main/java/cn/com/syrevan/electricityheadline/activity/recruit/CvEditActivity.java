/*
 * Builds one block per resume part, in the order of CvFormActivity's section constants, and fills
 * each block from resume data that is reloaded every time the page resumes. Single parts show a
 * one-line summary and open CvFormActivity with the basic data. List parts bind one of five
 * adapters: their add button opens an empty form, and their manage link opens CvSectionActivity.
 * The adapters report an entry's edit or delete through the OnClickCallback methods, which map the
 * entry's bean type back to its section. The expanded flag is shared by the title button and load,
 * so new data keeps the current expand state.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CerAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.EduExpAdapter2;
import cn.com.syrevan.electricityheadline.adapter.recruit.LanguageAdapter2;
import cn.com.syrevan.electricityheadline.adapter.recruit.TraExpAdapter2;
import cn.com.syrevan.electricityheadline.adapter.recruit.WorkExpAdapter2;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CVBasicBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CvDataBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.views.MyGridView;

import java.io.Serializable;

/**
 * The editing page of a resume (extra "key_cv_id"): every part with its edit link. The list parts
 * show their entries as a timeline; an entry opens to all its fields, and its edit button offers
 * to change or delete it. "管理" opens a part's list, to add and remove entries. The title button
 * opens or closes all entries at once.
 */
public class CvEditActivity extends BaseFragmentActivity implements CvEditPopupWindow.OnClickCallback {

    /**
     * Taken from the intent, or 0 when absent. It is passed to every form and section screen and
     * sent as ResumeID.
     */
    private int resumeId;
    /**
     * Null until the first load; it is handed to the single-part forms so they open already
     * filled.
     */
    private CVBasicBean basic;
    private LinearLayout sections;
    /**
     * Indexed by section and filled only for the parts without an adapter; summarize relies on
     * that.
     */
    private final TextView[] summaries = new TextView[CvFormActivity.TITLES.length];
    private WorkExpAdapter2 workAdapter;
    private EduExpAdapter2 eduAdapter;
    private TraExpAdapter2 traAdapter;
    private LanguageAdapter2 languageAdapter;
    private CerAdapter cerAdapter;
    private boolean expanded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_cv_edit);
        resumeId = getIntent().getIntExtra(AppConstants2.cvIdKey, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_edit_resume);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView expandButton = (TextView) findViewById(R.id.tvRight);
        expandButton.setText(R.string.rc_expand_all);
        expandButton.setVisibility(View.VISIBLE);
        expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                expandButton.setText(expanded ? R.string.rc_collapse_all : R.string.rc_expand_all);
                showExpanded();
            }
        });
        sections = (LinearLayout) findViewById(R.id.layoutSections);
        workAdapter = new WorkExpAdapter2(this, this);
        eduAdapter = new EduExpAdapter2(this, this);
        traAdapter = new TraExpAdapter2(this, this);
        languageAdapter = new LanguageAdapter2(this, this);
        cerAdapter = new CerAdapter(this, this);
        // The index is the section number, matching CvFormActivity's constants. Null marks a
        // single part shown as a summary, and the five adapters are the list parts WORK to CER.
        BaseAdapter[] lists = {null, null, null, workAdapter, eduAdapter, traAdapter, languageAdapter, cerAdapter, null};
        for (int section = 0; section < lists.length; section++) {
            addSection(section, lists[section]);
        }
    }

    private void addSection(final int section, final BaseAdapter adapter) {
        View block = LayoutInflater.from(this).inflate(R.layout.rc_item_cv_edit_section, sections, false);
        // The block's tag is its section number.
        block.setTag(section);
        ((TextView) block.findViewById(R.id.tvSectionTitle)).setText(CvFormActivity.TITLES[section]);
        TextView addButton = (TextView) block.findViewById(R.id.tvSectionAdd);
        if (adapter == null) {
            summaries[section] = (TextView) block.findViewById(R.id.tvSectionSummary);
            addButton.setText(R.string.rc_edit);
        } else {
            addButton.setText(R.string.rc_add);
            block.findViewById(R.id.tvSectionSummary).setVisibility(View.GONE);
            ((MyGridView) block.findViewById(R.id.gvSection)).setAdapter(adapter);
            View manageButton = block.findViewById(R.id.tvSectionManage);
            manageButton.setVisibility(View.VISIBLE);
            manageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CvSectionActivity.start(CvEditActivity.this, section, resumeId);
                }
            });
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single parts open filled from basic, which is still null before the first load,
                // so the form then opens empty. List parts pass null, which opens an empty form
                // for adding an entry.
                CvFormActivity.start(CvEditActivity.this, section, resumeId, adapter == null ? basic : null);
            }
        });
        sections.addView(block);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the page comes back, so changes saved in the form or section screens
        // appear.
        load();
    }

    private void load() {
        ResumeRequests.load(this, AppConstants2.myResumeDataUrl, ResumeRequests.params("ResumeID", "" + resumeId), requestTag,
                CvDataBean.class, new ResumeRequests.Receiver<CvDataBean>() {
                    @Override
                    public void onResult(CvDataBean cv) {
                        basic = cv.getBasic();
                        // The basic summary joins the name, education and current address with the
                        // bar separator.
                        summarize(CvFormActivity.BASIC, CommonUtils.joinWithBarSeparator(new String[]{basic.getUserName(),
                                basic.getEducationShow(), basic.getNowDwellAddress()}));
                        summarize(CvFormActivity.SELF, basic.getSelfAssessment());
                        summarize(CvFormActivity.INTENTION, basic.getBegPosition_Post());
                        summarize(CvFormActivity.SKILL, basic.getSkillDescribe());
                        workAdapter.setWorkExps(cv.getWorkExps());
                        eduAdapter.setEduExpList(cv.getEduExps());
                        traAdapter.setTraExps(cv.getTraExps());
                        languageAdapter.setLanguageList(cv.getLanguages());
                        cerAdapter.setCerts(cv.getCers());
                        // Applies the current expand state to the new entries, since the adapters
                        // have just been given fresh lists.
                        if (expanded) {
                            showExpanded();
                        }
                    }
                });
    }

    private void summarize(int section, String text) {
        // An empty text shows the not-filled placeholder instead.
        summaries[section].setText(TextUtils.isEmpty(text) ? getString(R.string.rc_not_filled) : text);
    }

    private void showExpanded() {
        if (expanded) {
            workAdapter.expandAll();
            eduAdapter.expandAll();
            traAdapter.expandAll();
            languageAdapter.expandAll();
            cerAdapter.expandAll();
        } else {
            workAdapter.collapseAll();
            eduAdapter.collapseAll();
            traAdapter.collapseAll();
            languageAdapter.collapseAll();
            cerAdapter.collapseAll();
        }
    }

    private static int sectionOf(Object bean) {
        // Any bean that is none of the four checked types, work entries included, maps to WORK.
        return bean instanceof EduExpBean ? CvFormActivity.EDU : bean instanceof TraExpBean ? CvFormActivity.TRAIN
                : bean instanceof LanguageBean ? CvFormActivity.LANGUAGE : bean instanceof CerBean ? CvFormActivity.CER
                : CvFormActivity.WORK;
    }

    @Override
    public void onEdit(Object bean) {
        // The bean becomes the form's starting values, so it must be Serializable.
        CvFormActivity.start(this, sectionOf(bean), resumeId, (Serializable) bean);
    }

    @Override
    public void onDelete(Object bean) {
        // Reloads once the delete result arrives, so the entry disappears from its list.
        CvFormActivity.delete(this, sectionOf(bean), resumeId, bean, new ResumeRequests.Receiver<String>() {
            @Override
            public void onResult(String result) {
                load();
            }
        });
    }
}
