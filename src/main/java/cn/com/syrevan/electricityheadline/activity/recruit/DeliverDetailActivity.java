/*
 * Shows one application's job header and its timeline of company steps. onCreate reads the job id,
 * wires the back and job-header taps, and attaches an empty TimeShaftAdapter. It then requests the
 * detail once; the receiver fills the three text views and hands the timeline to the adapter.
 * Nothing reloads on resume, so the page keeps the data from when it was opened.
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
import cn.com.syrevan.electricityheadline.adapter.recruit.TimeShaftAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

/**
 * The history of the user's application to one job (extra "key_job_id"): the job, and each step
 * the company took, newest first. The job opens its detail page.
 */
public class DeliverDetailActivity extends BaseFragmentActivity {

    /**
     * Int id from the intent, 0 when absent; reused by the header tap.
     */
    private int jobId;
    private TimeShaftAdapter adapter;
    private TextView jobName, companyName, jobInfo;

    public static void start(Context context, int jobId) {
        context.startActivity(new Intent(context, DeliverDetailActivity.class).putExtra(AppConstants2.jobIdKey, jobId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_deliver_detail);
        jobId = getIntent().getIntExtra(AppConstants2.jobIdKey, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_deliver_detail);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jobName = (TextView) findViewById(R.id.tvJobName);
        companyName = (TextView) findViewById(R.id.tvCompanyName);
        jobInfo = (TextView) findViewById(R.id.tvJobInfo);
        findViewById(R.id.layoutJob).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompJobDetailsActivity is given the id as a String under the same key, e.g. 42
                // becomes "42", though this screen reads it as an int.
                startActivity(new Intent(DeliverDetailActivity.this, CompJobDetailsActivity.class)
                        .putExtra(AppConstants2.jobIdKey, "" + jobId));
            }
        });
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request, so the list exists, empty, until the result
        // arrives.
        adapter = new TimeShaftAdapter(this);
        list.setAdapter(adapter);
        // JobID is sent as text; with the default id that is "0".
        ResumeRequests.load(this, AppConstants2.deliverDetailUrl, ResumeRequests.params("JobID", "" + jobId), requestTag,
                InterviewDataBean.class, new ResumeRequests.Receiver<InterviewDataBean>() {
                    @Override
                    public void onResult(InterviewDataBean interview) {
                        jobName.setText(interview.getJobName());
                        companyName.setText(interview.getCompanyName());
                        // Address and education name are joined into one line by
                        // CommonUtils.joinWithBarSeparator.
                        jobInfo.setText(CommonUtils.joinWithBarSeparator(new String[]{interview.getWorkAddressShowName(),
                                interview.getJobEducationName()}));
                        // The timeline goes to the adapter in the order the server sent it; this
                        // code does not sort it.
                        adapter.setTimeShafts(interview.getTimeShaft());
                    }
                });
    }
}
