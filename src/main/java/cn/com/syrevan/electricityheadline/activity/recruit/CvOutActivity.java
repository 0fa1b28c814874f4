/*
 * Sends one resume to an email address the user types. The resume id comes from the intent. The
 * send button checks the trimmed address, then posts both values to the transmit URL through
 * ResumeRequests.send. When a result arrives, it shows the result and closes the screen.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

/**
 * Exports a resume (extra "resumeId") by having the server send it to an email address.
 */
public class CvOutActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_activity_cv_out);
        // Read once and kept final for the click listener; getStringExtra gives null when the
        // starter put no "resumeId".
        final String resumeId = getIntent().getStringExtra("resumeId");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.rc_cv_out);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final EditText emailEdit = (EditText) findViewById(R.id.etEmail);
        findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEdit.getText().toString().trim();
                if (!CommonUtils.isValidEmail(email)) {
                    ToastUtils.show(CvOutActivity.this, getString(R.string.rc_email_invalid));
                    return;
                }
                // params takes alternating names and values, here ResumeID then Email.
                ResumeRequests.send(CvOutActivity.this, AppConstants2.transmitResumeUrl,
                        ResumeRequests.params("ResumeID", resumeId, "Email", email), new ResumeRequests.Receiver<String>() {
                            @Override
                            public void onResult(String result) {
                                // The returned string is used as the toast text before the screen
                                // closes.
                                ToastUtils.show(CvOutActivity.this, result);
                                finish();
                            }
                        });
            }
        });
    }
}
