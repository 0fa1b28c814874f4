/*
 * Shows a company's interview evaluations: an overall star rating, three sub-scores and a list of
 * single reviews. All of these are first filled from the CompanyDetailsBean passed in the
 * arguments. The list grows page by page: reaching the bottom of the outer NestedScrollView calls
 * loadMore on the list while hasMore is true, and onLoadMore then runs loadEvaluations. Each
 * review can be liked once through likeEvaluate, which marks it in the adapter when the server
 * confirms.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.EvaluateAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.EvaluateInfoBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.RatingBar;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;

public class InterviewEvaluationFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private RatingBar ratingBar;
    private TextView userName, userDescriptive, userInterviewer, userCompany;
    private XRecyclerView recyclerView;
    private EvaluateAdapter evaluateAdapter;
    private CompanyDetailsBean companyDetails;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;
    private NestedScrollView scrollView;

    /**
     * The next page to request. The first request asks for page 2, and the value moves on only
     * after a non-empty page.
     */
    private int pageIndex = 2;
    /**
     * Gates the bottom-of-scroll trigger. It is recomputed after each successful page.
     */
    private boolean hasMore = true;

    /**
     * The tag is the class name alone, so every instance of this fragment shares it.
     */
    private String requestTag = InterviewEvaluationFragment.class.getSimpleName();

    public InterviewEvaluationFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.rc_fragment_interview_evaluation, null);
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
            // Stays null when no arguments were given. Nothing is bound then.
            companyDetails = (CompanyDetailsBean) data.getSerializable("data");
        }
        ratingBar = (RatingBar) v.findViewById(R.id.user_ratingbar);
        userName = (TextView) v.findViewById(R.id.user_name);
        userDescriptive = (TextView) v.findViewById(R.id.user_descriptive);
        userInterviewer = (TextView) v.findViewById(R.id.user_interviewr);
        userCompany = (TextView) v.findViewById(R.id.user_company);
        recyclerView = (XRecyclerView) v.findViewById(R.id.recyclerView);
        emptyLayout = (RelativeLayout) v.findViewById(R.id.emptyLayout);
        contentLayout = (LinearLayout) v.findViewById(R.id.linearLayout);
        scrollView = (NestedScrollView) v.findViewById(R.id.scollView);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bottom test by exact equality: with content 2400px tall and a 1600px viewport,
                // it fires only when scrollY is exactly 800.
                if (hasMore && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    recyclerView.loadMore();
                }
            }
        });
        // Pull-to-refresh is off, which is why onRefresh does nothing.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);//用于与NestScrollView滚动不冲突
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 2));
        evaluateAdapter = new EvaluateAdapter(getActivity());
        evaluateAdapter.setExpanded(true);
        recyclerView.setAdapter(evaluateAdapter);
        evaluateAdapter.setEvaluateListener(new EvaluateAdapter.EvaluateItemListener() {
            @Override
            public void onEvaluateClick(EvaluateInfoBean evaluate, View view) {
                // A review already liked by the user sends no request and only shows a toast.
                if (!evaluate.isUserPraise()) likeEvaluate(evaluate);
                else showToast(resources.getString(R.string.rc_you_have_praised));
            }
        });

        if (companyDetails != null) bindCompanyDetails(companyDetails);
    }

    /**
     * The loading dialog is dismissed on both error and response. The like is applied locally
     * through markPraised, not by reloading the list.
     */
    private void likeEvaluate(final EvaluateInfoBean evaluate) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("EvaluteID", "" + evaluate.getEvaluteID());
        HttpRequests.post(getActivity(), "https://api.example/api/DeliverEvaluateLike", params,
                new JsonCallback<RecruitCommonBean<String>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissLoadingDialog();
                        showToast(resources.getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        dismissLoadingDialog();
                        // Success needs a non-null response, state 1 and no prompt message. Any
                        // other case shows the prompt, or the network error when the response is
                        // null.
                        if (response == null || response.getState() != 1 || !TextUtils.isEmpty(response.getPromptMessage())) {
                            showToast(response == null ? resources.getString(R.string.net_error) : "" + response.getPromptMessage());
                        } else {
                            evaluateAdapter.markPraised(evaluate);
                        }
                    }
                });
    }

    /**
     * Public, so the details can be bound again. The list and scores show only when the evaluation
     * list is non-empty; otherwise the empty layout replaces the content.
     */
    public void bindCompanyDetails(CompanyDetailsBean companyDetails) {
        if (companyDetails != null) {
            // The rating bar only displays the score and takes no taps.
            ratingBar.setClickable(false);
            CompanyDetailsBean.IndexEvaluateBean indexEvaluate = companyDetails.getIndexEvaluate();
            if (companyDetails.getEvaluateInfoList() != null && companyDetails.getEvaluateInfoList().size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                evaluateAdapter.setEvaluates(companyDetails.getEvaluateInfoList());
                if (indexEvaluate != null) {
                    // The comprehensive score is parsed with Float.valueOf. A non-numeric value
                    // throws, and the catch below then skips the sub-scores that come after it.
                    try {
                        if (indexEvaluate.getComprehensiveScore() != null)
                            ratingBar.setStar((float) CommonUtils.roundToHalfStep(Float.valueOf(indexEvaluate.getComprehensiveScore())));
                        if (indexEvaluate.getJobDescScore() != null)
                            userDescriptive.setText("" + indexEvaluate.getJobDescScore());
                        if (indexEvaluate.getInterviewerScore() != null)
                            userInterviewer.setText("" + indexEvaluate.getInterviewerScore());
                        if (indexEvaluate.getEnvironmentalScore() != null)
                            userCompany.setText("" + indexEvaluate.getEnvironmentalScore());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends pages of 15, but hasMore turns false when fewer than 10 come back. A page of 12 adds
     * the items, moves pageIndex on and keeps hasMore true. A page of 0 sets no-more and leaves
     * pageIndex as it is.
     */
    public void loadEvaluations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("PageIndex", "" + pageIndex);
        params.put("CompanyID", "" + companyDetails.getID());
        params.put("PageSize", "" + 15);
        HttpRequests.getSigned(getActivity(), "https://api.example/api/JobEvaluateV3_0", params, requestTag,
                new JsonCallback<RecruitCommonListBean<EvaluateInfoBean>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{EvaluateInfoBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        recyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<EvaluateInfoBean> response, int id) {
                        // Any failed or rejected response only stops the indicator, and pageIndex
                        // stays the same, so the next scroll to the bottom asks for the same page
                        // again.
                        if (response != null && response.getState() == 1 && TextUtils.isEmpty(response.getPromptMessage()) && response.getResultData() != null) {
                            if (response.getResultData().size() > 0) {
                                pageIndex++;
                                evaluateAdapter.addEvaluates(response.getResultData());
                                recyclerView.loadMoreComplete();
                            } else {
                                recyclerView.setNoMore(true);
                            }
                            if (response.getResultData().size() < 10)
                                hasMore = false;
                            else hasMore = true;
                        } else recyclerView.loadMoreComplete();
                    }
                });
    }

    /**
     * Left empty because pull-to-refresh is disabled in initViews.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        loadEvaluations();
    }

    /**
     * The details go in as a Serializable under "data", the key initViews reads.
     */
    public static InterviewEvaluationFragment newInstance(CompanyDetailsBean data) {
        InterviewEvaluationFragment fragment = new InterviewEvaluationFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
