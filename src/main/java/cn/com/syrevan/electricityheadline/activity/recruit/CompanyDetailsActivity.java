/*
 * Shows a company fetched by its ID, with a follow toggle and three tabs. The result of
 * loadCompany goes to bindCompany. bindCompany refreshes the header every time, but it builds the
 * team lists and the two tab fragments only on the first result, then picks the starting tab from
 * the intent. selectTab switches between the fragment container, where one fragment is shown and
 * the other hidden, and the team layout. Following needs a signed-in user and reloads the company
 * afterwards, and that reload rebinds only the header.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.CompanyManagerAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.DepartmentAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.fragment.recruit.InterviewEvaluationFragment;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitmentFragment;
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
 * A company: its header with the follow button, then three tabs: its jobs by job class
 * (RecruitmentFragment), its interview evaluations (InterviewEvaluationFragment) and its team
 * (management and the jobs of each department).
 */
public class CompanyDetailsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * A boolean extra, read only on the first bind, that chooses the starting tab.
     */
    private static final String EXTRA_SHOW_EVALUATION = "show_evaluation";
    private String companyId;
    /**
     * Null until the first successful load. Its null state marks the first bind, and it blocks tab
     * and follow clicks until then.
     */
    private CompanyDetailsBean company;
    private TextView followText, jobsTab, evaluationTab, teamTab;
    private View teamLayout, contentLayout;
    /**
     * Both fragments are added once to the same container; after that they are only shown or
     * hidden, never replaced.
     */
    private Fragment jobsFragment, evaluationFragment;

    /**
     * @param showEvaluation opens the evaluation tab first instead of the jobs tab
     */
    public static void start(Context context, String companyId, boolean showEvaluation) {
        // The company ID travels as a string; callers such as CompJobDetailsActivity build it with
        // "" + id.
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra(AppConstants2.companyIdKey, companyId);
        intent.putExtra(EXTRA_SHOW_EVALUATION, showEvaluation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_company_details);
        companyId = getIntent().getStringExtra(AppConstants2.companyIdKey);
        followText = (TextView) findViewById(R.id.tvFollow);
        jobsTab = (TextView) findViewById(R.id.tvTabJobs);
        evaluationTab = (TextView) findViewById(R.id.tvTabEvaluation);
        teamTab = (TextView) findViewById(R.id.tvTabTeam);
        teamLayout = findViewById(R.id.layoutTeam);
        contentLayout = findViewById(R.id.flContent);
        findViewById(R.id.tvBack).setOnClickListener(this);
        followText.setOnClickListener(this);
        jobsTab.setOnClickListener(this);
        evaluationTab.setOnClickListener(this);
        teamTab.setOnClickListener(this);
        // The tabs stay unselected and inactive until this load succeeds.
        loadCompany();
    }

    private void loadCompany() {
        HashMap<String, String> params = new HashMap<>();
        params.put("CompanyID", companyId);
        HttpRequests.getSigned(this, AppConstants2.newCompanyBaseUrl, params, requestTag,
                new JsonCallback<RecruitCommonBean<CompanyDetailsBean>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{CompanyDetailsBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(CompanyDetailsActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<CompanyDetailsBean> response, int id) {
                        // Only a state-1 response with data rebinds the screen. A refused or
                        // failed load leaves the previous binding in place and shows a message.
                        if (response != null && response.getState() == 1 && response.getResultData() != null) {
                            bindCompany(response.getResultData());
                        } else if (response != null) {
                            ToastUtils.show(CompanyDetailsActivity.this, response.getPromptMessage());
                        }
                    }
                });
    }

    private void bindCompany(CompanyDetailsBean details) {
        // Read before company is replaced, so it is true only for the first successful response.
        boolean first = company == null;
        company = details;
        ((TextView) findViewById(R.id.tvTitle)).setText(details.getCompanyName());
        ((TextView) findViewById(R.id.tvCompanyTitle)).setText(details.getCompanyName());
        ((TextView) findViewById(R.id.tvCompanyType)).setText(CommonUtils.joinWithSpaceSeparator(
                new String[]{details.getCompanyNatureName(), details.getCompanyScale(), details.getCompanyIndustry()}));
        ((TextView) findViewById(R.id.tvCompanyAddress)).setText(details.getCompanyAddress());
        ((TextView) findViewById(R.id.tvCompanyIntroduce)).setText(details.getCompanyIntroduce());
        if (!TextUtils.isEmpty(details.getCompanyLogoPath())) {
            GlideManager.getInstance().loadImage(details.getCompanyLogoPath(), (ImageView) findViewById(R.id.ivCompanyLogo));
        }
        // The title, header and follow label are refreshed on every bind, including the reload
        // after a follow.
        followText.setText(details.isAttention() ? R.string.rc_followed : R.string.rc_follow);
        // Later binds stop here, so the lists and fragments keep the data of the first response.
        if (!first) return;

        RecyclerView managerList = (RecyclerView) findViewById(R.id.rvManager);
        managerList.setLayoutManager(new LinearLayoutManager(this));
        CompanyManagerAdapter managerAdapter = new CompanyManagerAdapter(this);
        managerList.setAdapter(managerAdapter);
        managerAdapter.setManagers(details.getCompanyManagerList());
        RecyclerView departmentList = (RecyclerView) findViewById(R.id.rvDepartment);
        departmentList.setLayoutManager(new LinearLayoutManager(this));
        DepartmentAdapter departmentAdapter = new DepartmentAdapter(this);
        departmentList.setAdapter(departmentAdapter);
        departmentAdapter.setGroups(details.getDepartmentJobList());

        // After the activity is recreated, the fragment manager already holds the tagged
        // fragments, so they are looked up rather than added again.
        jobsFragment = getSupportFragmentManager().findFragmentByTag("jobs");
        evaluationFragment = getSupportFragmentManager().findFragmentByTag("evaluation");
        // If either fragment is missing, both are created from the details and added under their
        // tags.
        if (jobsFragment == null || evaluationFragment == null) {
            jobsFragment = RecruitmentFragment.newInstance(details);
            evaluationFragment = InterviewEvaluationFragment.newInstance(details);
            // The commit allows state loss because this runs inside a network callback, which can
            // arrive after the activity's state has been saved.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flContent, jobsFragment, "jobs")
                    .add(R.id.flContent, evaluationFragment, "evaluation")
                    .commitAllowingStateLoss();
        }
        // Only the first bind chooses the tab, so a later reload leaves the user's current tab in
        // place.
        selectTab(getIntent().getBooleanExtra(EXTRA_SHOW_EVALUATION, false) ? evaluationTab : jobsTab);
    }

    private void selectTab(TextView tab) {
        for (TextView t : new TextView[]{jobsTab, evaluationTab, teamTab}) {
            // Exactly the clicked tab is marked selected.
            t.setSelected(t == tab);
        }
        // The team tab swaps the fragment container for the team layout; the jobs and evaluation
        // tabs share the container.
        contentLayout.setVisibility(tab == teamTab ? View.GONE : View.VISIBLE);
        teamLayout.setVisibility(tab == teamTab ? View.VISIBLE : View.GONE);
        if (tab != teamTab) {
            // For the jobs tab, jobsFragment is shown and evaluationFragment hidden; for the
            // evaluation tab it is the reverse.
            getSupportFragmentManager().beginTransaction()
                    .show(tab == jobsTab ? jobsFragment : evaluationFragment)
                    .hide(tab == jobsTab ? evaluationFragment : jobsFragment)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBack:
                finish();
                break;
            case R.id.tvFollow:
                follow();
                break;
            default:
                // Only the three tabs reach this branch, as they are the other views given this
                // listener. Before the first load they are ignored, because the fragments do not
                // exist yet.
                if (company != null) selectTab((TextView) v);
                break;
        }
    }

    private void follow() {
        // There is nothing to toggle before the company is loaded.
        if (company == null) return;
        if (!AccountPrefs.isLoggedIn()) {
            LoginActivity.launchActivity(this);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("CompanyID", companyId);
        // Sends the opposite of the loaded state: "0" when already followed, "1" when not.
        params.put("IsAttention", company.isAttention() ? "0" : "1");
        HttpRequests.post(this, AppConstants2.attentionCompanyUrl, params,
                new JsonCallback<RecruitCommonBean<String>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(CompanyDetailsActivity.this, getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        if (response != null && !TextUtils.isEmpty(response.getPromptMessage())) {
                            ToastUtils.show(CompanyDetailsActivity.this, response.getPromptMessage());
                        }
                        // Reloads after any parsed response so the label shows the server's state;
                        // this rebind touches only the header. The post has no requestTag, so
                        // onDestroy does not cancel it.
                        loadCompany();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        HttpRequests.cancelTag(requestTag);
        super.onDestroy();
    }
}
