/*
 * The view and the adapter are built in onViewCreated, before the first onResume. Each onResume
 * then asks ResumeRequests for the delivery records with DisposeState 2, replaces the adapter's
 * jobs with them and shows the empty text only when none came back.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.DeliverDetailActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.ResumeRequests;
import cn.com.syrevan.electricityheadline.adapter.recruit.InterviewListAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;

import java.util.ArrayList;

/**
 * The interview invitations: the jobs whose company invited the user to an interview, each
 * opening the history of that application. They are loaded each time the screen shows.
 */
public class InterviewFragment extends BaseFragment {

    private InterviewListAdapter adapter;
    private View emptyView;

    public InterviewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the fragment container attaches it.
        return inflater.inflate(R.layout.rc_fragment_interview, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View v) {
        emptyView = v.findViewById(R.id.tvInterviewEmpty);
        RecyclerView list = (RecyclerView) v.findViewById(R.id.rvInterview);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new InterviewListAdapter(getActivity());
        adapter.setItemClickListener(new InterviewListAdapter.InterviewItemClickListener() {
            @Override
            public void onInterviewItemClick(View view, int position) {
                // The position indexes the adapter's current jobs, so a tap opens the application
                // it shows.
                DeliverDetailActivity.start(getActivity(), adapter.getJobs().get(position).getJobID());
            }
        });
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag is the class name, and the list is fetched again on every resume, so it reflects
        // changes made on other screens.
        ResumeRequests.loadList(getActivity(), AppConstants2.deliverRecordUrl, ResumeRequests.params("DisposeState", "2"),
                getClass().getSimpleName(), ItemJobBean.class, new ResumeRequests.Receiver<ArrayList<ItemJobBean>>() {
                    @Override
                    public void onResult(ArrayList<ItemJobBean> jobs) {
                        // The result can arrive after the fragment has left its activity. It is
                        // dropped then, so no detached views are touched.
                        if (isAdded()) {
                            adapter.setJobs(jobs);
                            emptyView.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
    }
}
