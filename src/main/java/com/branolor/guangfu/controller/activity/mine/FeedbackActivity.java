/*
 * Shows a feedback form with a message field and a contact field, and sends both through
 * FeedbackPresenter once local checks pass. onCreate inflates the layout, fills in the header
 * titles, looks up the form fields, then subscribes to clicks. The submit button and the
 * right-hand header title both lead to submitFeedback, while the left-hand title navigates back. A
 * successful submission comes back through onFeedbackSuccess, which shows a toast and leaves the
 * screen. The three click subscriptions are kept in fields so onDestroy can release them.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.base.FeedbackView;
import com.branolor.guangfu.presenter.FeedbackPresenter;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import com.branolor.guangfu.model.utils.common.OkUtils;

import rx.Subscription;

import java.util.concurrent.TimeUnit;

/**
 * 意见反馈
 */

public class FeedbackActivity extends BaseActivity implements FeedbackView {

    private EditText msgEditText, emailEditText;
    private Button submitButton;
    private TextView leftTitle, midTitle, rightTitle;
    private FeedbackPresenter presenter;
    /**
     * Assigned only in bindClicks, so they are null if it never ran, which is why onDestroy checks
     * for null before unsubscribing.
     */
    private Subscription leftClickSubscription, submitClickSubscription, rightClickSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // initViews must run before bindClicks, because RxView.clicks needs the non-null views
        // that initViews assigns.
        initViews();
        bindClicks();
    }

    private void initViews() {
        CardView cardHead = (CardView) findView(R.id.custom_head);
        leftTitle = (TextView) findView(R.id.custom_head_left_tv);
        midTitle = (TextView) findView(R.id.custom_head_mid_tv);
        rightTitle = (TextView) findView(R.id.custom_head_right_tv);
        leftTitle.setText(R.string.mine);
        midTitle.setText(R.string.advice_feedback);
        rightTitle.setText(R.string.send);

        msgEditText = (EditText) findView(R.id.elec_rv_foot_msg_et);
        emailEditText = (EditText) findView(R.id.elec_rv_foot_email_et);
        submitButton = (Button) findView(R.id.elec_rv_foot_submit_btn);
    }

    private void bindClicks() {
        // throttleFirst passes the first click and drops any further clicks in the next two
        // seconds, so a quick double tap triggers one back navigation.
        leftClickSubscription = RxView.clicks(leftTitle)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object aVoid) {
                        ToastUtils.hideKeyboard(FeedbackActivity.this);
                        onBackPressed();
                    }
                });
        submitClickSubscription = RxView.clicks(submitButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object aVoid) {
                        submitFeedback();
                    }
                });
        // The right header title, labelled send, takes the same path as the submit button, but
        // each view has its own two-second throttle.
        rightClickSubscription = RxView.clicks(rightTitle)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object aVoid) {
                        submitFeedback();
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure: empty message, then empty contact, then
     * no network. A request is made only when all three pass. Both values are trimmed, so input of
     * only spaces counts as empty.
     */
    private void submitFeedback() {
        String input = msgEditText.getText().toString().trim();
        String phone = emailEditText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_input_feed_content);
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_input_contact_way);
        } else if (!OkUtils.checkNetState(App.getAppContext())) {
            ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.please_check_network);
        } else {
            // A new presenter is built for each submission; it is given the inherited
            // subscriptions container and this activity as the view that receives the result.
            new FeedbackPresenter(subscriptions, this).submit(input, phone);
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error) {
    }

    /**
     * Shows a fixed success string rather than the msg passed in, then hides the keyboard and
     * leaves the screen.
     */
    @Override
    public void onFeedbackSuccess(String msg) {
        ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.feedback_success);
        ToastUtils.hideKeyboard(FeedbackActivity.this);
        onBackPressed();
    }

    /**
     * Back presses, the left title and a successful submit all end here, so the soft keyboard is
     * hidden before the activity closes.
     */
    @Override
    public void onBackPressed() {
        ToastUtils.hideKeyboard(FeedbackActivity.this);
        super.onBackPressed();
    }

    /**
     * Static entry point that starts this screen with partitionType stored in the intent under the
     * key "partitionType".
     */
    public static void launch(Context context, String partitionType) {
        Intent i = new Intent(context, FeedbackActivity.class);
        i.putExtra("partitionType", partitionType);
        context.startActivity(i);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels a toast still on screen so it does not stay over whatever comes next; the static
        // toast field is null if no toast has been shown.
        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the click streams from keeping references to this activity after it
        // is destroyed.
        if (leftClickSubscription != null && !leftClickSubscription.isUnsubscribed()) {
            leftClickSubscription.unsubscribe();
        }
        if (submitClickSubscription != null && !submitClickSubscription.isUnsubscribed()) {
            submitClickSubscription.unsubscribe();
        }
        if (rightClickSubscription != null && !rightClickSubscription.isUnsubscribed()) {
            rightClickSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
