/*
 * Shows a paged list of job postings for one channel, which counts as a region when the page type
 * equals PAGE_TYPE_REGION and as an industry otherwise. onViewCreated builds the list and asks it
 * to refresh. The widget's onRefresh and onLoadMore callbacks both go through loadJobs, which
 * sends a signed GET and hands the jobs to the adapter, replacing them on a refresh and appending
 * them otherwise. The refreshing and loadingMore flags are shared by those callbacks, the response
 * handler and finishLoading, which clears whichever flag is set and stops its indicator. Tapping a
 * job opens its details screen.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.JobCompanyAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.DisplayUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class IndustryOrRegionJobFragment extends BaseFragment implements JobCompanyAdapter.JobItemClickListener, XRecyclerView.LoadingListener {

    /**
     * Only PAGE_TYPE_REGION is compared in loadJobs, so any other value, including this one or
     * null, gives the industry request.
     */
    public final static String PAGE_TYPE_INDUSTRY = "pageTypeIndustry";
    public final static String PAGE_TYPE_REGION = "pageTypeRegion";
    /**
     * Argument keys written by newInstance and updateChannel and read back in onCreate.
     */
    private static final String PAGE_TYPE_KEY = "pageType";
    private static final String CHANNEL_ID_KEY = "channelId";
    private static final String CHANNEL_NAME_KEY = "channelName";
    private int channelId;
    private String channelName;
    private String pageType;

    private XRecyclerView recyclerView;
    private JobCompanyAdapter jobAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set by onRefresh and checked in the response to choose between replacing and appending the
     * jobs; cleared by finishLoading.
     */
    private boolean refreshing;
    private boolean loadingMore;

    public static IndustryOrRegionJobFragment newInstance(int channelId, String channelName, String pageType) {
        IndustryOrRegionJobFragment fragment = new IndustryOrRegionJobFragment();

        Bundle bundle = new Bundle();
        bundle.putString(PAGE_TYPE_KEY, pageType);
        bundle.putInt(CHANNEL_ID_KEY, channelId);
        bundle.putString(CHANNEL_NAME_KEY, channelName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the channelId field changes at once, so the next load uses the new id. The page type
     * and name are written only to the arguments, which onCreate reads. Nothing is reloaded here.
     */
    public void updateChannel(int channelId, String channelName, String pageType) {
        this.channelId = channelId;
        Bundle args = getArguments();
        if (args != null) {
            args.putString(PAGE_TYPE_KEY, pageType);
            args.putInt(CHANNEL_ID_KEY, channelId);
            args.putString(CHANNEL_NAME_KEY, channelName);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // newInstance always sets arguments, so this reads them without a null check.
        final Bundle args = getArguments();
        channelId = args.getInt(CHANNEL_ID_KEY);
        channelName = args.getString(CHANNEL_NAME_KEY);
        pageType = args.getString(PAGE_TYPE_KEY);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_industry_or_region, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (XRecyclerView) findViewOf(view, R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setRefreshAnimation(R.mipmap.ic_rocket_launch_1, R.drawable.anim_recruit_refresh);
        recyclerView.setLoadingListener(this);
        // Divider drawn from a shape drawable with a 10dp value converted to pixels for this
        // screen.
        recyclerView.addItemDecoration(new DividerItemDecoration(R.drawable.shape_divider_f7f8fa,
                getActivity(), DisplayUtils.dp2px(getActivity(), 10), 0));
        jobAdapter = new JobCompanyAdapter(getActivity(), 0);
        jobAdapter.setItemClickListener(this);
        recyclerView.setAdapter(jobAdapter);

        // Loads the first page as soon as the list exists.
        scrollToTop();
    }

    // Starts a refresh and scrolls the list back to its first item
    private void scrollToTop() {
        if (this.recyclerView != null) {
            this.recyclerView.refresh();
            // Jumps to the top only when the first item is not already fully shown, which avoids a
            // needless scroll.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }

    /**
     * typeId is the channel id, and pageIndex is the number of rows already shown, used as an
     * offset. A region page with typeId 12 sends ProvinceID 12 and the environment flag as the
     * industry type. An industry page with typeId 5 sends industry type 5 and ProvinceID 0.
     */
    private void loadJobs(int typeId, int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        int currentTypeId = 0, currentProvinceId = 0;
        if (TextUtils.equals(pageType, PAGE_TYPE_REGION)) {
            currentProvinceId = typeId;
            currentTypeId = CommonUtils.getEnvironmentFlag(getActivity());
        } else currentTypeId = typeId;
        params.put("Common_IndustryType", "" + currentTypeId);
        params.put("NowShowRowCount", "" + pageIndex);
        params.put("ProvinceID", "" + currentProvinceId);
        if (context != null) {
            // Tagged per instance so onDestroy can cancel it. No request is made while
            // context is null, so neither loading flag is cleared then.
            HttpRequests.getSigned(context, "https://api.example/api/JobSearchManage/GetJobs", params, IndustryOrRegionJobFragment.class.getSimpleName() + System.identityHashCode(this),
                    new JsonCallback<RecruitCommonListBean<ItemJobBean>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ItemJobBean.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            finishLoading();
                        }

                        @Override
                        public void onResponse(RecruitCommonListBean<ItemJobBean> response, int id) {
                            // An empty prompt message is taken as success. A non-empty one is
                            // shown as a toast and the list is left as it was.
                            if (TextUtils.isEmpty(response.getPromptMessage())) {
                                ArrayList<ItemJobBean> jobs = response.getResultData();
                                // refreshing is still true here because finishLoading runs after
                                // this, so a refresh replaces the list and a load-more appends to
                                // it.
                                if (refreshing) jobAdapter.setJobs(jobs);
                                else jobAdapter.addJobs(jobs);
                            } else {
                                showToast(response.getPromptMessage());
                            }
                            // Stops the refresh or load-more indicator after the result is used,
                            // so it ends even when the server sends a prompt.
                            finishLoading();
                        }
                    });
        }
    }

    /**
     * refreshing is checked first. If both flags were set, only the refresh ends, and loadingMore
     * stays true until a later call.
     */
    private void finishLoading() {
        if (refreshing) {
            refreshing = false;
            recyclerView.refreshComplete();
        } else if (loadingMore) {
            loadingMore = false;
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Offset 0 asks for the list from its start. The response then replaces the adapter's
        // jobs.
        refreshing = true;
        loadJobs(channelId, 0);
    }

    @Override
    public void onLoadMore() {
        // The offset is the count already held. With 20 jobs shown, NowShowRowCount is 20.
        if (jobAdapter != null) {
            loadingMore = true;
            ArrayList<ItemJobBean> jobs = jobAdapter.getJobs();
            loadJobs(channelId, jobs.size());
        } else {
            // Without an adapter there is nothing to count, so the indicator is stopped at once.
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        // The same per-instance tag as in loadJobs, so only this fragment's pending request is
        // cancelled, and only before the instance goes away.
        HttpRequests.cancelTag(IndustryOrRegionJobFragment.class.getSimpleName() + System.identityHashCode(this));
        super.onDestroy();
    }

    @Override
    public void onJobItemClick(View view, ItemJobBean job) {
        Intent jobDetailsIntent = new Intent(getActivity(), CompJobDetailsActivity.class);
        // The job id is passed as a string extra.
        jobDetailsIntent.putExtra(AppConstants2.jobIdKey, "" + job.getJobID());
        startActivity(jobDetailsIntent);
    }
}
