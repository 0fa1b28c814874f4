/*
 * Lets the user edit their nickname. The current value arrives as an intent extra and prefills the
 * field. The confirm button trims the text and posts it to the user-info endpoint through
 * HttpUtils. When the reply reports success, the new name is stored in AccountPrefs and the screen
 * closes. The header's left text view just goes back, and the UserInfoPresenter reports to this
 * activity as its FeedbackView, where only onFeedbackSuccess acts.
 */
package com.branolor.guangfu.controller.activity.elec;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.base.FeedbackView;
import com.branolor.guangfu.presenter.UserInfoPresenter;
import com.branolor.guangfu.controller.activity.mine.SettingsActivity;
import com.branolor.guangfu.utils.HttpCallback;
import com.branolor.guangfu.utils.HttpUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.model.bean.UpdateUserInfoBean;

import java.util.HashMap;

/**
 * 修改用户昵称
 */
public class SetNicknameActivity extends BaseActivity implements View.OnClickListener, FeedbackView {

    private EditText nicknameEt;
    private Button ensureBtn;
    private TextView headLeftTv;
    /**
     * Created in initViews with this activity as its FeedbackView, so anything it reports comes
     * back through the FeedbackView methods at the end of the class.
     */
    private UserInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_nickname);
        // headLeftTv and ensureBtn are assigned inside initViews, so it has to run before the
        // listeners below are attached.
        initViews();

        headLeftTv.setOnClickListener(this);
        ensureBtn.setOnClickListener(this);
    }

    private void initViews() {
        headLeftTv = findView(R.id.elec_rv_head_left_tv);
        ((TextView)findView(R.id.elec_rv_head_mid_tv)).setText("");

        nicknameEt = findView(R.id.nickname_et);
        // Prefills the field with the "nickname" extra that start puts in the intent.
        nicknameEt.setText(getIntent().getStringExtra("nickname"));
        ensureBtn = findView(R.id.ensure_btn);
        presenter = new UserInfoPresenter(mContext, this);
    }

    /**
     * Opens this screen from SettingsActivity with request code 0 and passes the current nickname
     * under the same "nickname" key that initViews reads back.
     */
    public static void start(SettingsActivity activity, String nickname) {
        Intent intent = new Intent(activity, SetNicknameActivity.class);
        intent.putExtra("nickname", nickname);
        activity.startActivityForResult(intent, 0);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ensure_btn:
                // Trimming makes input of only spaces count as empty, so for example "  " becomes
                // "" and is rejected with the warning toast instead of being sent.
                final String nickname = nicknameEt.getText().toString().trim();
                if(TextUtils.isEmpty(nickname)){
                    ToastUtils.show(R.mipmap.toast_warn_icon, R.string.username_cannot_be_empty);
                } else {
                    // The endpoint takes a field name and its new value as a pair, here
                    // fields=nickname and values set to the trimmed text.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("fields", "nickname");
                    params.put("values", nickname);
                    // The callback is built with the flags to show loading and to show errors, so
                    // the onError override below only logs.
                    HttpUtils.request(this, "http://api.service.example/api/User/ModifyInfo", "post", params,
                            new HttpCallback(this, HttpCallback.SHOW_LOADING, HttpCallback.SHOW_ERROR) {
                                @Override
                                public void onSuccess(String result) {
                                    UpdateUserInfoBean bean = new com.google.gson.Gson().fromJson(result, UpdateUserInfoBean.class);
                                    // Success needs both the boolean data flag and the exact
                                    // status message "操作成功". Any other message is shown as a
                                    // failure toast and the screen stays open, so the user can
                                    // edit and retry.
                                    if (bean.isData() && bean.getStatus().getMessage().equals("操作成功")) {
                                        ToastUtils.show(R.mipmap.toast_success_icon, bean.getStatus().getMessage());
                                        // The nickname saved is the trimmed local value captured
                                        // before the request, not a value read from the response.
                                        AccountPrefs.setNickName(nickname);
                                        SetNicknameActivity.this.finish();
                                    } else {
                                        ToastUtils.show(R.mipmap.toast_fail_icon, bean.getStatus().getMessage());
                                    }
                                }

                                @Override
                                public void onError(VolleyError error) {
                                    Log.d("LxMsg", "修改用户名的Activity失败:" + error.toString());
                                }
                            });
                }
                break;
            case R.id.elec_rv_head_left_tv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onFeedbackSuccess(String successInfo) {
        // Stores whatever string the presenter reports as success info as the nickname, then goes
        // back.
        AccountPrefs.setNickName(successInfo);
        onBackPressed();
    }
}
