/*
 * Shows one job fetched by its ID and lists the jobs related to it. A signed-in user can also
 * deliver a resume to the job, subscribe to it or unsubscribe, and follow or unfollow its company.
 * onCreate wires the views and starts two signed GETs that run independently of each other. The
 * job response is stored in the field job, and bindJob copies it into the views. The deliver,
 * subscribe and follow clicks wait until job is loaded, then post through submit, which reloads
 * the job so that the button labels follow the server. The GETs carry requestTag and are cancelled
 * in onDestroy.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.JobRecommendAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

/**
 * A job (extra "key_job_id"): its pay, place, requirements and description, its company, and the
 * jobs related to it. The user can deliver a resume to it once, subscribe to it and follow its
 * company; each of these needs a signed-in user.
 */
public class CompJobDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Read from the intent extra and sent as JobID in every request this screen makes, including
     * the posts that submit sends.
     */
    private String jobId;
    /**
     * Null until the first successful job response; while it is null, onClick ignores the company
     * click and the three action clicks.
     */
    private ItemJobBean job;
    private TextView jobName, salary, jobType, describe, companyName, companyType, followText, collectText, deliverText;
    private ImageView companyLogo;
    private JobRecommendAdapter relevantAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_comp_job_details);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_job_details);
        jobId = getIntent().getStringExtra(AppConstants2.jobIdKey);
        jobName = (TextView) findViewById(R.id.tvJobName);
        salary = (TextView) findViewById(R.id.tvSalary);
        jobType = (TextView) findViewById(R.id.tvJobType);
        describe = (TextView) findViewById(R.id.tvJobDescribe);
        companyLogo = (ImageView) findViewById(R.id.ivCompanyLogo);
        companyName = (TextView) findViewById(R.id.tvCompanyTitle);
        companyType = (TextView) findViewById(R.id.tvCompanyType);
        followText = (TextView) findViewById(R.id.tvFollow);
        collectText = (TextView) findViewById(R.id.tvCollect);
        deliverText = (TextView) findViewById(R.id.tvDeliver);
        findViewById(R.id.tvBack).setOnClickListener(this);
        findViewById(R.id.layoutCompany).setOnClickListener(this);
        followText.setOnClickListener(this);
        collectText.setOnClickListener(this);
        deliverText.setOnClickListener(this);

        RecyclerView relevantList = (RecyclerView) findViewById(R.id.rvRelevant);
        relevantList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off for this list, so it does not run a nested scroll of its
        // own.
        relevantList.setNestedScrollingEnabled(false);
        relevantAdapter = new JobRecommendAdapter(this);
        relevantAdapter.setOnItemClickListener(new JobRecommendAdapter.JobItemClickListener() {
            @Override
            public void onItemClick(ItemJobBean jobBean) {
                // A related job opens another copy of this screen on top of this one, keyed by
                // that job's ID turned into a string; this screen stays on the back stack.
                Intent intent = new Intent(CompJobDetailsActivity.this, CompJobDetailsActivity.class);
                intent.putExtra(AppConstants2.jobIdKey, "" + jobBean.getJobID());
                startActivity(intent);
            }
        });
        relevantList.setAdapter(relevantAdapter);
        // The job and the related list load in parallel, and neither waits for the other.
        loadJob();
        loadRelevantJobs();
    }

    private HashMap<String, String> jobParams() {
        // A new map is built on each call, so the extra keys that onClick adds never leak into
        // another request.
        HashMap<String, String> params = new HashMap<>();
        params.put("JobID", jobId);
        return params;
    }

    private void loadJob() {
        HttpRequests.getSigned(this, AppConstants2.newJobBaseUrl, jobParams(), requestTag,
                new JsonCallback<RecruitCommonBean<ItemJobBean>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{ItemJobBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(CompJobDetailsActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<ItemJobBean> response, int id) {
                        // The only success is state 1 with data. Any other parsed response shows
                        // the server's message, and a null response changes nothing.
                        if (response != null && response.getState() == 1 && response.getResultData() != null) {
                            job = response.getResultData();
                            bindJob();
                        } else if (response != null) {
                            ToastUtils.show(CompJobDetailsActivity.this, response.getPromptMessage());
                        }
                    }
                });
    }

    private void loadRelevantJobs() {
        HttpRequests.getSigned(this, AppConstants2.relevantJobUrl, jobParams(), requestTag,
                new JsonCallback<RecruitCommonListBean<ItemJobBean>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
                    // Failures are dropped silently, and the related list stays as it was.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<ItemJobBean> response, int id) {
                        // Only state 1 fills the list; the list object is passed on as given.
                        if (response != null && response.getState() == 1) {
                            relevantAdapter.setJobs(response.getResultData());
                        }
                    }
                });
    }

    private void bindJob() {
        jobName.setText(job.getJobName());
        salary.setText(job.getPayValue());
        // Joins the work place, education and work years with the bar separator from CommonUtils.
        jobType.setText(CommonUtils.joinWithBarSeparator(new String[]{job.getWorkAddressShowName(), job.getJobEducationName(), job.getWorkYearName()}));
        describe.setText(job.getJobDescribe());
        // With no logo path, the image view is left as it was rather than cleared.
        if (!TextUtils.isEmpty(job.getCompanyLogoPath())) {
            GlideManager.getInstance().loadImage(job.getCompanyLogoPath(), companyLogo);
        }
        companyName.setText(job.getCompanyName());
        companyType.setText(CommonUtils.joinWithSpaceSeparator(new String[]{job.getCompanyNatureName(), job.getCompanyScale(), job.getCompanyIndustry()}));
        followText.setText(job.isAttention() ? R.string.rc_followed : R.string.rc_follow);
        collectText.setText(job.isCollect() ? R.string.rc_subscribed : R.string.rc_subscribe);
        deliverText.setText(job.isDeliver() ? R.string.rc_delivered : R.string.rc_deliver);
        // Once the job is delivered, the button is disabled, so a resume cannot be delivered to it
        // twice from this screen.
        deliverText.setEnabled(!job.isDeliver());
    }

    @Override
    public void onClick(View v) {
        // Back and the company block work without signing in. Everything below needs both a loaded
        // job and a signed-in user.
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                return;
            case R.id.layoutCompany:
                // The company page opens on its jobs tab (false), not on the evaluation tab.
                if (job != null) CompanyDetailsActivity.start(this, "" + job.getCompanyID(), false);
                return;
        }
        if (job == null) return;
        if (!AccountPrefs.isLoggedIn()) {
            // When the user is not signed in, the login screen opens instead, and the click is not
            // replayed afterwards.
            LoginActivity.launchActivity(this);
            return;
        }
        HashMap<String, String> params = jobParams();
        switch (v.getId()) {
            case R.id.tvDeliver:
                submit(AppConstants2.jobDeliverUrl, params);
                break;
            case R.id.tvCollect:
                if (job.isCollect()) {
                    // Unsubscribing goes through the batch delete, with this one job in JobIDs
                    // alongside the JobID already in params.
                    params.put("JobIDs", jobId);
                    submit(AppConstants2.batchDeleteCollectUrl, params);
                } else {
                    submit(AppConstants2.collectJobUrl, params);
                }
                break;
            case R.id.tvFollow:
                params.put("CompanyID", "" + job.getCompanyID());
                // Sends the opposite of the current state: "0" when already followed, "1" when
                // not.
                params.put("IsAttention", job.isAttention() ? "0" : "1");
                submit(AppConstants2.attentionCompanyUrl, params);
                break;
        }
    }

    /**
     * Sends a change and, once the server took it, reloads the job so every button shows the
     * server's state; a refusal shows the server's message.
     */
    private void submit(String url, HashMap<String, String> params) {
        // Posted without requestTag, so onDestroy does not cancel it.
        HttpRequests.post(this, url, params,
                new JsonCallback<RecruitCommonBean<String>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(CompJobDetailsActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        if (response != null && !TextUtils.isEmpty(response.getPromptMessage())) {
                            ToastUtils.show(CompJobDetailsActivity.this, response.getPromptMessage());
                        }
                        // Reloads on every parsed response, success or refusal, so the labels
                        // match the server's state either way. A network error only shows a toast
                        // and reloads nothing.
                        loadJob();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops the tagged GET callbacks from binding views of a finished
        // screen.
        HttpRequests.cancelTag(requestTag);
        super.onDestroy();
    }
}
