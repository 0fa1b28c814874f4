/*
 * Shows one resume section by section. Each onResume loads it with ResumeRequests.load and sets a
 * new CvDetailAdapter built from the returned CvDataBean. The bottom button opens CvEditActivity
 * with the same resume id. Because of the reload on resume, changes made there show up when the
 * user comes back.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.CvDetailAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CvDataBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;

/**
 * One of the user's resumes (extra "key_cv_id"), section by section as employers read it, with
 * the way to its editing page. It is loaded again each time it shows, so edits appear at once.
 */
public class MyCvActivity extends BaseFragmentActivity {

    /**
     * Taken from the cvIdKey extra (0 if missing); used both for loading and for the edit screen.
     */
    private int resumeId;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_cv_list);
        resumeId = getIntent().getIntExtra(AppConstants2.cvIdKey, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_my_resume);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Added once in onCreate, because each addItemDecoration call adds another decoration and
        // calling it on every resume would stack dividers.
        list.addItemDecoration(new CvDetailAdapter.DividerDecoration());
        TextView editButton = (TextView) findViewById(R.id.tvBottom);
        editButton.setText(R.string.rc_edit_resume);
        editButton.setVisibility(View.VISIBLE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCvActivity.this, CvEditActivity.class).putExtra(AppConstants2.cvIdKey, resumeId));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the request fails or the server returns no data, ResumeRequests shows a toast and the
        // list keeps its previous adapter, which is none on the first load.
        ResumeRequests.load(this, AppConstants2.myResumeDataUrl, ResumeRequests.params("ResumeID", "" + resumeId), requestTag,
                CvDataBean.class, new ResumeRequests.Receiver<CvDataBean>() {
                    @Override
                    public void onResult(CvDataBean cv) {
                        // A new adapter replaces the old one on every load instead of updating it,
                        // passing the bean's basic part and its five section lists.
                        list.setAdapter(new CvDetailAdapter(MyCvActivity.this, cv.getBasic(), cv.getWorkExps(), cv.getEduExps(),
                                cv.getTraExps(), cv.getLanguages(), cv.getCers()));
                    }
                });
    }
}
