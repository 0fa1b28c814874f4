/*
 * Reuses JobListAdapter2's rows and sets a job click that opens CompJobDetailsActivity for the
 * tapped job.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.content.Intent;

import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyJobListBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;

import java.util.ArrayList;

/**
 * The job rows of one department: the company job rows of JobListAdapter2, each opening its job.
 */
public class RecruitCompanyJobAdapter extends JobListAdapter2 {

    public RecruitCompanyJobAdapter(final Context context) {
        super(context);
        setOnJobClickListener(new OnJobListClickListener() {
            @Override
            public void onJobClick(CompanyJobListBean job) {
                Intent intent = new Intent(context, CompJobDetailsActivity.class);
                // The id is put as a String extra ("" + id), not as a number.
                intent.putExtra(AppConstants2.jobIdKey, "" + job.getJobID());
                context.startActivity(intent);
            }
        });
    }

    public void setJobs(ArrayList<RecruitJobBean> jobs) {
        // Copies the jobs into a new list typed as CompanyJobListBean so they can be handed to the
        // setJobs that takes that element type.
        setJobs(new ArrayList<CompanyJobListBean>(jobs));
    }
}
