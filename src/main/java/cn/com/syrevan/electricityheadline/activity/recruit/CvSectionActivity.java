/*
 * Lists the entries of one resume section and lets the user add, edit or delete them. The section
 * number and resume id come from the intent. onResume fetches the whole resume, and showItems
 * picks the adapter for the section and keeps its item list in items. The three listener methods
 * turn taps into CvFormActivity.start or CvFormActivity.delete calls. The editable flag lives in
 * the activity, so manage mode outlasts each reload, which builds a fresh adapter.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CertificateAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.EduExpAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.LanguageAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.TraExpAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.WorkExpAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CvDataBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The entries of one list part of a resume (extra "section": work, education, training, language
 * or certificates) with an add row at the end. A tap edits an entry; "管理" shows the remove
 * buttons, and a remove button deletes its entry on the server.
 */
public class CvSectionActivity extends BaseFragmentActivity implements
        WorkExpAdapter.ItemClickListener, WorkExpAdapter.RemoveListener, WorkExpAdapter.AddListener,
        EduExpAdapter.ItemClickListener, EduExpAdapter.RemoveListener, EduExpAdapter.AddListener,
        TraExpAdapter.ItemClickListener, TraExpAdapter.RemoveListener, TraExpAdapter.AddListener,
        LanguageAdapter.ItemClickListener, LanguageAdapter.RemoveListener, LanguageAdapter.AddListener,
        CertificateAdapter.ItemClickListener, CertificateAdapter.RemoveListener, CertificateAdapter.AddListener {

    /**
     * Intent key for the section number; start writes it and onCreate reads it.
     */
    private static final String SECTION_KEY = "section";

    /**
     * One of CvFormActivity's WORK, EDU, TRAIN, LANGUAGE or CER; also used as an index into
     * CvFormActivity.TITLES.
     */
    private int section;
    private int resumeId;
    private RecyclerView list;
    /**
     * The list the current adapter shows, so a click position from the adapter indexes straight
     * into it; it is replaced on each load.
     */
    private ArrayList<?> items;
    /**
     * Manage mode; toggled by the right title button and reapplied to every new adapter.
     */
    private boolean editable;

    /**
     * Puts the section and the resume id into the intent that onCreate reads back.
     */
    public static void start(Context context, int section, int resumeId) {
        context.startActivity(new Intent(context, CvSectionActivity.class).putExtra(SECTION_KEY, section)
                .putExtra(AppConstants2.cvIdKey, resumeId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_cv_list);
        // A missing section falls back to the work list, so TITLES[section] below and the switch
        // in showItems both see WORK.
        section = getIntent().getIntExtra(SECTION_KEY, CvFormActivity.WORK);
        // With no id, the load sends ResumeID "0".
        resumeId = getIntent().getIntExtra(AppConstants2.cvIdKey, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(CvFormActivity.TITLES[section]);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final TextView manageButton = (TextView) findViewById(R.id.tvRight);
        manageButton.setText(R.string.rc_manage);
        manageButton.setVisibility(View.VISIBLE);
        manageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping before the first load is harmless: setEditable finds no adapter yet,
                // and showItems applies the flag once data arrives.
                editable = !editable;
                manageButton.setText(editable ? R.string.rc_done : R.string.rc_manage);
                setEditable();
            }
        });
        list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, picks up entries added or changed in
        // CvFormActivity when the user comes back.
        load();
    }

    private void load() {
        // The whole resume is fetched even though only one section is shown; showItems takes the
        // list it needs.
        ResumeRequests.load(this, AppConstants2.myResumeDataUrl, ResumeRequests.params("ResumeID", "" + resumeId), requestTag,
                CvDataBean.class, new ResumeRequests.Receiver<CvDataBean>() {
                    @Override
                    public void onResult(CvDataBean cv) {
                        showItems(cv);
                    }
                });
    }

    /**
     * Each adapter takes the list and appends its add row to it.
     */
    private void showItems(CvDataBean cv) {
        // Any section value other than EDU, TRAIN, LANGUAGE or CER, WORK included, falls to the
        // default branch and shows work experience.
        switch (section) {
            case CvFormActivity.EDU:
                EduExpAdapter edu = new EduExpAdapter(this);
                edu.setItemClickListener(this);
                edu.setRemoveListener(this);
                edu.setAddListener(this);
                edu.setItems(cv.getEduExps());
                items = edu.getItems();
                list.setAdapter(edu);
                break;
            case CvFormActivity.TRAIN:
                TraExpAdapter train = new TraExpAdapter(this);
                train.setItemClickListener(this);
                train.setRemoveListener(this);
                train.setAddListener(this);
                train.setItems(cv.getTraExps());
                items = train.getItems();
                list.setAdapter(train);
                break;
            case CvFormActivity.LANGUAGE:
                LanguageAdapter language = new LanguageAdapter(this);
                language.setItemClickListener(this);
                language.setRemoveListener(this);
                language.setAddListener(this);
                language.setItems(cv.getLanguages());
                items = language.getItems();
                list.setAdapter(language);
                break;
            case CvFormActivity.CER:
                CertificateAdapter cer = new CertificateAdapter(this);
                cer.setItemClickListener(this);
                cer.setRemoveListener(this);
                cer.setAddListener(this);
                cer.setItems(cv.getCers());
                items = cer.getItems();
                list.setAdapter(cer);
                break;
            default:
                WorkExpAdapter work = new WorkExpAdapter(this);
                work.setItemClickListener(this);
                work.setRemoveListener(this);
                work.setAddListener(this);
                work.setItems(cv.getWorkExps());
                items = work.getItems();
                list.setAdapter(work);
        }
        // The fresh adapter is handed the current editable flag here, so a reload while managing
        // keeps the remove buttons shown.
        setEditable();
    }

    private void setEditable() {
        // getAdapter is null before the first load finishes; then no branch matches and nothing
        // happens.
        RecyclerView.Adapter adapter = list.getAdapter();
        if (adapter instanceof WorkExpAdapter) {
            ((WorkExpAdapter) adapter).setEditable(editable);
        } else if (adapter instanceof EduExpAdapter) {
            ((EduExpAdapter) adapter).setEditable(editable);
        } else if (adapter instanceof TraExpAdapter) {
            ((TraExpAdapter) adapter).setEditable(editable);
        } else if (adapter instanceof LanguageAdapter) {
            ((LanguageAdapter) adapter).setEditable(editable);
        } else if (adapter instanceof CertificateAdapter) {
            ((CertificateAdapter) adapter).setEditable(editable);
        }
    }

    /**
     * One method serves all five adapters' ItemClickListener interfaces, since they share this
     * signature; the tapped entry is cast to Serializable so it can go to CvFormActivity.start.
     */
    @Override
    public void onItemClick(View v, int position) {
        CvFormActivity.start(this, section, resumeId, (Serializable) items.get(position));
    }

    /**
     * Deletes the entry at position through CvFormActivity.delete, then reloads the whole resume
     * instead of removing the row locally, so the list is rebuilt from the server's data.
     */
    @Override
    public void onRemoveClick(View v, int position) {
        CvFormActivity.delete(this, section, resumeId, items.get(position), new ResumeRequests.Receiver<String>() {
            @Override
            public void onResult(String result) {
                load();
            }
        });
    }

    /**
     * Same start call as onItemClick, but with null in place of an existing entry.
     */
    @Override
    public void onAddClick() {
        CvFormActivity.start(this, section, resumeId, null);
    }
}
