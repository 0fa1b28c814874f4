/*
 * Shows a company's job openings: a four-column grid of job categories above a list of jobs, both
 * first filled from the CompanyDetailsBean in the arguments. Tapping a category clears the list,
 * marks that category selected, resets paging to page 1 and loads that category. Scrolling the
 * outer NestedScrollView to its bottom loads the next page of the current category through
 * onLoadMore. pageIndex, typeId, loadingMore and hasMore are shared by these paths and by the
 * response callbacks. requestSeq lets a callback ignore itself once a newer request has been sent.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.HeaderAdapter;
import cn.com.syrevan.electricityheadline.adapter.recruit.JobListAdapter2;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyJobListBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MoreRecruitmentBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.MyRecyclerView;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class RecruitmentFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private XRecyclerView recyclerView;
    private HeaderAdapter jobClassAdapter;
    private JobListAdapter2 jobAdapter;
    private CompanyDetailsBean companyDetails;
    private NestedScrollView scrollView;

    /**
     * pageIndex starts at 2 for the list bound from the details, and typeId stays 0 until a
     * category is tapped.
     */
    private int pageIndex = 2, typeId = 0;
    private boolean loadingMore = false, hasMore = true;
    /**
     * Bumped for each request. A callback whose captured number no longer matches belongs to a
     * superseded request.
     */
    private int requestSeq = 0;
    private String requestTag = RecruitmentFragment.class.getSimpleName();

    public RecruitmentFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.rc_fragment_recruitment, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initViews(View v) {
        Bundle data = getArguments();
        if (data != null) {
            companyDetails = (CompanyDetailsBean) data.getSerializable("data");
        }
        recyclerView = (XRecyclerView) v.findViewById(R.id.recyclerView);
        scrollView = (NestedScrollView) v.findViewById(R.id.scollView);
        // The list does not scroll itself, so the outer scroll view's listener drives load-more.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreProgressStyle(7);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Exact-equality bottom test, as in the evaluation fragment: it fires only when
                // scrollY equals the content height minus the viewport height.
                if (hasMore && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    recyclerView.loadMore();
                }
            }
        });

        MyRecyclerView headerRecyclerView = (MyRecyclerView) v.findViewById(R.id.hRecyclerView);
        headerRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        jobClassAdapter = new HeaderAdapter(getActivity());
        headerRecyclerView.setAdapter(jobClassAdapter);
        headerRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setRefreshProgressStyle(7);
        recyclerView.setLayoutManager(linearLayoutManager);
        jobAdapter = new JobListAdapter2(getActivity());
        recyclerView.setAdapter(jobAdapter);

        // With null details nothing is bound and no click listeners are set.
        bindCompanyDetails(companyDetails);
    }

    public void bindCompanyDetails(final CompanyDetailsBean companyDetails) {
        if (companyDetails != null) {
            if (companyDetails.getJobClassTypeCount() != null
                    && companyDetails.getJobClassTypeCount().size() > 0) {
                jobClassAdapter.setTypes(companyDetails.getJobClassTypeCount());
            } else {
                // An empty list clears any categories shown before.
                jobClassAdapter.setTypes(new ArrayList<CompanyDetailsBean.JobClassTypeCountBean>());
            }
            if (companyDetails.getCompanyJobList() != null
                    && companyDetails.getCompanyJobList().size() > 0) {
                // The job list is replaced only when the details hold jobs, so an empty list keeps
                // what is already shown.
                jobAdapter.setJobs(companyDetails.getCompanyJobList());
            }
            // Both listeners capture the details passed to this call, and binding again replaces
            // them.
            jobClassAdapter.setOnHeaderClickListener(new HeaderAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(CompanyDetailsBean.JobClassTypeCountBean typeCountBean, int position) {
                    // Clears the old category's jobs at once, before the request answers.
                    jobAdapter.setJobs(new ArrayList<CompanyJobListBean>());
                    if (companyDetails.getJobClassTypeCount() != null) {
                        for (int i = 0; i < companyDetails.getJobClassTypeCount().size(); i++) {
                            if (i == position)
                                companyDetails.getJobClassTypeCount().get(i).setSelect(true);
                            else
                                companyDetails.getJobClassTypeCount().get(i).setSelect(false);
                        }
                    }
                    jobClassAdapter.notifyDataSetChanged();
                    // Resetting before loadJobs makes the request ask for page 1, and with
                    // loadingMore false the response replaces the list instead of appending to it.
                    pageIndex = 1;
                    hasMore = true;
                    loadingMore = false;
                    recyclerView.reset();
                    loadJobs(typeCountBean.getTypeID());
                    // Set after the call, which gets the id as an argument. Later onLoadMore calls
                    // read this field.
                    typeId = typeCountBean.getTypeID();
                }
            });
            jobAdapter.setOnJobClickListener(new JobListAdapter2.OnJobListClickListener() {
                @Override
                public void onJobClick(CompanyJobListBean item) {
                    Intent jobDetailsIntent = new Intent(getActivity(), CompJobDetailsActivity.class);
                    jobDetailsIntent.putExtra(AppConstants2.jobIdKey, "" + item.getJobID());
                    startActivity(jobDetailsIntent);
                }
            });
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Makes the response append instead of replace.
        loadingMore = true;
        loadJobs(typeId);
    }

    public static RecruitmentFragment newInstance(CompanyDetailsBean data) {
        RecruitmentFragment fragment = new RecruitmentFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests pages of 10 for the given category at the current pageIndex. The result is handled
     * only if no newer request has been made since.
     */
    public void loadJobs(int typeId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("TypeID", "" + typeId);
        params.put("PageIndex", "" + pageIndex);
        params.put("CompanyID", "" + companyDetails.getID());
        params.put("PageSize", "10");
        // Captured so the callbacks can compare it with requestSeq, which a later category tap or
        // load-more has bumped.
        final int seq = ++requestSeq;
        HttpRequests.getSigned(getActivity(), "https://api.example/api/GetCompanyJobList", params, requestTag,
                new JsonCallback<RecruitCommonBean<MoreRecruitmentBean>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{MoreRecruitmentBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A stale callback returns before touching any shared state.
                        if (seq != requestSeq) {
                            return;
                        }
                        jobAdapter.addJobs(null);
                        recyclerView.loadMoreComplete();
                        loadingMore = false;
                        // After an error, scroll loading stays off until a category tap sets
                        // hasMore again.
                        hasMore = false;
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<MoreRecruitmentBean> response, int id) {
                        if (seq != requestSeq) {
                            return;
                        }
                        if (response != null && response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage())
                                && response.getResultData() != null && response.getResultData().getData() != null
                                && response.getResultData().getData().size() > 0) {
                            // pageIndex moves on only after a non-empty page, so a failure leaves
                            // the same page to be requested.
                            pageIndex++;
                            if (loadingMore) {
                                jobAdapter.addJobs(response.getResultData().getData());
                            } else {
                                jobAdapter.setJobs(response.getResultData().getData());
                            }
                            // A short page means the last one: 10 items keep loading on, and 7
                            // items set no-more.
                            if (response.getResultData().getData().size() < 10) {
                                hasMore = false;
                                recyclerView.setNoMore(true);
                            } else {
                                hasMore = true;
                                recyclerView.loadMoreComplete();
                            }
                        } else {
                            // A failed response or an empty page also ends paging for this
                            // category.
                            jobAdapter.addJobs(null);
                            recyclerView.setNoMore(true);
                            hasMore = false;
                        }
                        // Cleared on every non-stale path, so the next response replaces the list
                        // unless a new load-more sets it again.
                        loadingMore = false;
                        dismissLoadingDialog();
                    }
                });
    }
}
