/*
 * Lists the user's resumes, reloaded with ResumeRequests.loadList in every onResume. The activity
 * itself listens to the adapter: a row tap opens the preview page, and the row action posts a
 * refresh and writes the new time into that row's text. The bottom button posts whichever resume
 * is checked as the default. Which resume is checked is read from the ResumeBean objects the
 * adapter holds.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.ResumeAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ResumeBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The user's resumes: each with its integrity, openness and update time, to preview (the page an
 * employer sees), refresh, export, edit, or pick as the default resume.
 */
public class ResumeListActivity extends BaseFragmentActivity implements ResumeAdapter.ResumeClickListener {

    private ResumeAdapter adapter;
    /**
     * Shown when the loaded list is empty; loadList passes an empty list instead of null, so
     * isEmpty needs no null check.
     */
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_cv_list);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_my_resumes);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.tvEmpty);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ResumeAdapter(this);
        adapter.setOnResumeListener(this);
        list.setAdapter(adapter);
        TextView defaultButton = (TextView) findViewById(R.id.tvBottom);
        defaultButton.setText(R.string.rc_set_default_resume);
        defaultButton.setVisibility(View.VISIBLE);
        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefaultResume();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request has no parameters and carries requestTag.
        ResumeRequests.loadList(this, AppConstants2.resumeListUrl, ResumeRequests.params(), requestTag, ResumeBean.class,
                new ResumeRequests.Receiver<ArrayList<ResumeBean>>() {
                    @Override
                    public void onResult(ArrayList<ResumeBean> resumes) {
                        adapter.setResumes(resumes);
                        emptyText.setVisibility(resumes.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onResumeSelected(ResumeBean resume) {
        // The preview URL is built from the resume id and opened as an HTML page.
        CommonUtils.openHtmlPage(this, CommonUtils.buildResumePreviewUrl(resume.getResumeID()));
    }

    /**
     * Refreshes the resume's update time on the server, so that employers see it as current.
     */
    @Override
    public void onResumeAction(View v, ResumeBean resume, final TextView refreshTimeText) {
        // The refresh post carries only the resume id; on success the server's answer text is the
        // new update date.
        ResumeRequests.send(this, AppConstants2.refreshResumeUrl, ResumeRequests.params("ResumeID", "" + resume.getResumeID()),
                new ResumeRequests.Receiver<String>() {
                    @Override
                    public void onResult(String updateDate) {
                        // Only the TextView is changed, not the ResumeBean, so the list's next
                        // reload replaces this text with the server's data.
                        refreshTimeText.setText("更新:\n" + TimeUtils.formatDate(updateDate));
                        ToastUtils.show(ResumeListActivity.this, getString(R.string.rc_cv_refreshed));
                    }
                });
    }

    /**
     * Finds the checked resume in the adapter's list; with no list loaded yet, it counts as
     * nothing checked.
     */
    private void setDefaultResume() {
        ResumeBean checked = null;
        if (adapter.getResumes() != null) {
            for (ResumeBean resume : adapter.getResumes()) {
                // The loop does not stop at the first match, so if several resumes are checked the
                // last one wins.
                if (resume.isCheck()) checked = resume;
            }
        }
        // With nothing checked, a toast asks the user to choose and no request is sent.
        if (checked == null) {
            ToastUtils.show(this, getString(R.string.rc_choose_resume));
            return;
        }
        ResumeRequests.send(this, AppConstants2.setDefaultResumeUrl, ResumeRequests.params("ResumeID", "" + checked.getResumeID()),
                new ResumeRequests.Receiver<String>() {
                    @Override
                    public void onResult(String result) {
                        ToastUtils.show(ResumeListActivity.this, getString(R.string.rc_default_resume_set));
                    }
                });
    }
}
