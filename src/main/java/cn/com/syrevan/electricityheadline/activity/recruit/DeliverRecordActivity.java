/*
 * Holds two tabs on one screen: the application records in a RecyclerView, and the interviews in
 * an InterviewFragment placed in flInterview. showTab switches which layout is visible. load
 * fetches the records on every resume and fills InterviewAdapter. The adapter's three callbacks
 * lead to the detail page, the evaluation screen or an offer dialog. An offer answer is followed
 * by load, and returning from the detail or evaluation screen triggers onResume, so the records
 * are fetched again.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.InterviewAdapter;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.InterviewDataBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.fragment.recruit.InterviewFragment;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import java.util.ArrayList;

/**
 * The job hunting letters: the user's applications with the state each company set (opening one
 * marks its news seen and shows its history), and the interview invitations. After an interview
 * the user can evaluate it and answer the offer.
 */
public class DeliverRecordActivity extends BaseFragmentActivity implements View.OnClickListener,
        InterviewAdapter.InterviewItemClickListener, InterviewAdapter.InterviewEvaluateListener, InterviewAdapter.InterviewOfferListener {

    /**
     * Owns the record list; click positions index its getInterviews().
     */
    private InterviewAdapter adapter;
    private TextView recordsTab, interviewsTab, emptyText;
    private View recordsLayout, interviewsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_deliver_record);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_job_letters);
        findViewById(R.id.tvBack).setOnClickListener(this);
        recordsTab = (TextView) findViewById(R.id.tvTabRecords);
        interviewsTab = (TextView) findViewById(R.id.tvTabInterviews);
        recordsTab.setOnClickListener(this);
        interviewsTab.setOnClickListener(this);
        recordsLayout = findViewById(R.id.layoutRecords);
        interviewsLayout = findViewById(R.id.flInterview);
        emptyText = (TextView) findViewById(R.id.tvEmpty);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InterviewAdapter(this);
        adapter.setItemClickListener(this);
        adapter.setEvaluateListener(this);
        adapter.setOfferListener(this);
        list.setAdapter(adapter);
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.flInterview, new InterviewFragment()).commit();
        }
        // The records tab is the one shown at start.
        showTab(recordsTab);
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        // Called from onResume, so the list is fetched again whenever the user returns, such as
        // from the detail or evaluation screens; no fields go into params.
        ResumeRequests.loadList(this, AppConstants2.deliverRecordUrl, ResumeRequests.params(), requestTag, InterviewDataBean.class,
                new ResumeRequests.Receiver<ArrayList<InterviewDataBean>>() {
                    @Override
                    public void onResult(ArrayList<InterviewDataBean> interviews) {
                        adapter.setInterviews(interviews);
                        // Shown only for an empty result, and hidden again when a later load
                        // brings records.
                        emptyText.setVisibility(interviews.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Besides back, only the two tabs use this listener, so any other id is a tab and the cast
        // to TextView holds.
        if (v.getId() == R.id.tvBack) {
            finish();
        } else {
            showTab((TextView) v);
        }
    }

    private void showTab(TextView tab) {
        // Selection and visibility both come from the one tab argument, so exactly one tab is
        // selected and one layout visible.
        recordsTab.setSelected(tab == recordsTab);
        interviewsTab.setSelected(tab == interviewsTab);
        recordsLayout.setVisibility(tab == recordsTab ? View.VISIBLE : View.GONE);
        interviewsLayout.setVisibility(tab == interviewsTab ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View clickView, int position) {
        InterviewDataBean interview = adapter.getInterviews().get(position);
        // The read mark is sent only for unread entries and its result is ignored; the detail
        // opens at once without waiting for it.
        if (!interview.isJobhunterIsRead()) {
            ResumeRequests.send(this, AppConstants2.readMessageUrl, ResumeRequests.params("DeliverID", "" + interview.getDeliverID()),
                    new ResumeRequests.Receiver<String>() {
                        @Override
                        public void onResult(String result) {
                        }
                    });
        }
        DeliverDetailActivity.start(this, interview.getJobID());
    }

    @Override
    public void onEvaluate(TextView textView, InterviewDataBean interview) {
        // An interview already evaluated only gets a toast; otherwise the evaluation screen
        // receives the deliver id and a label of company name, a space and job name.
        if (interview.getIsUserEvaluate()) {
            ToastUtils.show(this, getString(R.string.rc_evaluated));
        } else {
            startActivity(new Intent(this, InterviewEvaluateActivity.class)
                    .putExtra(InterviewEvaluateActivity.DELIVER_ID_KEY, interview.getDeliverID())
                    .putExtra(AppConstants2.dataKeyStr1, interview.getCompanyName() + " " + interview.getJobName()));
        }
    }

    /**
     * An offer not yet answered can be accepted or declined, once.
     */
    @Override
    public void onOffer(TextView textView, final InterviewDataBean interview) {
        // A non-empty IsUserAffirmOffice means the offer was answered, so the tap does nothing.
        if (!TextUtils.isEmpty(interview.getIsUserAffirmOffice())) {
            return;
        }
        // One listener serves both answer buttons and tells them apart by which.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // IsAffirm is "true" for the accept (positive) button and "false" for decline; the
                // reload afterwards shows the state the server now holds.
                ResumeRequests.send(DeliverRecordActivity.this, AppConstants2.affirmOfferUrl,
                        ResumeRequests.params("DeliverID", "" + interview.getDeliverID(),
                                "IsAffirm", which == DialogInterface.BUTTON_POSITIVE ? "true" : "false"),
                        new ResumeRequests.Receiver<String>() {
                            @Override
                            public void onResult(String result) {
                                load();
                            }
                        });
            }
        };
        // Cancel has a null listener, so it only closes the dialog and sends nothing.
        new AlertDialog.Builder(this).setMessage(getString(R.string.rc_offer_question, interview.getCompanyName()))
                .setPositiveButton(R.string.rc_offer_accept, answer).setNegativeButton(R.string.rc_offer_decline, answer)
                .setNeutralButton(R.string.rc_cancel, null).show();
    }
}
