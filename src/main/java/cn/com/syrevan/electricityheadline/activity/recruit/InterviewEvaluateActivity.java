/*
 * Collects three star ratings, a required text and an anonymity flag for one application and posts
 * them through ResumeRequests.send. The job name shown at the top comes from the dataKeyStr1
 * extra. The screen closes only after the server accepts the evaluation. On a refusal,
 * ResumeRequests shows the prompt and the form stays open so the user can try again.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import java.util.HashMap;

/**
 * Evaluates an interview the user went to (extra DELIVER_ID_KEY): stars for the job description,
 * the interviewer and the company's environment, and a text, optionally anonymous. The company
 * page lists it afterwards.
 */
public class InterviewEvaluateActivity extends BaseFragmentActivity {

    /**
     * Key of the int extra with the application's id; if the extra is missing, the id is 0.
     */
    public static final String DELIVER_ID_KEY = "key_deliver_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_interview_evaluate);
        // Read once and captured as final so the submit handler can use it.
        final int deliverId = getIntent().getIntExtra(DELIVER_ID_KEY, 0);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_interview_evaluation);
        ((TextView) findViewById(R.id.tvJobName)).setText(getIntent().getStringExtra(AppConstants2.dataKeyStr1));
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final RatingBar describeStars = (RatingBar) findViewById(R.id.rbDescribe);
        final RatingBar interviewerStars = (RatingBar) findViewById(R.id.rbInterviewer);
        final RatingBar environmentStars = (RatingBar) findViewById(R.id.rbEnvironment);
        final EditText contentEdit = (EditText) findViewById(R.id.etContent);
        final CheckBox anonymousBox = (CheckBox) findViewById(R.id.cbAnonymous);
        findViewById(R.id.tvSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a text of only spaces counts as empty and blocks
                // the request.
                String content = contentEdit.getText().toString().trim();
                if (content.isEmpty()) {
                    // The toast's format string is filled with the name of the missing field.
                    ToastUtils.show(InterviewEvaluateActivity.this, getString(R.string.rc_please_fill, getString(R.string.rc_evaluate_content)));
                    return;
                }
                // Ratings are cast to int, which drops half stars: 3.5 becomes "3". The anonymity
                // flag is sent as "true" or "false". Arguments alternate between key and value.
                HashMap<String, String> params = ResumeRequests.params("DeliverID", "" + deliverId, "DescInfo", content,
                        "JobDescScore", "" + (int) describeStars.getRating(), "InterviewerScore", "" + (int) interviewerStars.getRating(),
                        "EvironmentalScore", "" + (int) environmentStars.getRating(), "IsAnonymity", "" + anonymousBox.isChecked());
                // The request carries no tag, and the server's result string is ignored; only
                // acceptance matters.
                ResumeRequests.send(InterviewEvaluateActivity.this, AppConstants2.submitEvaluateUrl, params,
                        new ResumeRequests.Receiver<String>() {
                            @Override
                            public void onResult(String result) {
                                ToastUtils.show(InterviewEvaluateActivity.this, getString(R.string.rc_evaluate_sent));
                                finish();
                            }
                        });
            }
        });
    }
}
