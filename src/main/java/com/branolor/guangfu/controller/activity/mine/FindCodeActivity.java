/*
 * Runs the first step of password recovery: the user enters a phone number, which is checked and
 * then passed to NewPasswordActivity. One onClick handles all four tappable views by id. Back
 * reopens UserPwdActivity, close only finishes, the delete icon clears the field, and next
 * validates the number and moves on.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

/**
 * 忘记密码页面
 */

public class FindCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back, close, delcode;
    private Button next;
    private EditText findphone;
    /**
     * Holds the trimmed input read the last time next was tapped.
     */
    private String phoneString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_code);
        initViews();
    }

    private void initViews() {
        back = (ImageView) findViewById(R.id.find_user_pwd_back);
        close = (ImageView) findViewById(R.id.find_user_pwd_close);
        findphone = (EditText) findViewById(R.id.find_phone_num);
        delcode = (ImageView) findViewById(R.id.delete_code);
        next = (Button) findViewById(R.id.next_btn);

        back.setOnClickListener(this);
        close.setOnClickListener(this);
        delcode.setOnClickListener(this);
        next.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_user_pwd_back:
                //回到用户密码界面
                finish();
                // finish() is called first, but the activity only ends after this handler returns,
                // so starting UserPwdActivity here still works.
                Intent intent = new Intent(this, UserPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.find_user_pwd_close:
                //finish
                finish();
                break;
            case R.id.delete_code:
                //删除
                findphone.setText("");
                break;
            case R.id.next_btn:
                //判断并跳转到设置新密码界面
                phoneString = findphone.getText().toString().trim();
                // ToastUtils.isMobileNumber decides validity; the isEmpty test below also rejects
                // an empty string whatever that method returns for it.
                boolean validPhone = ToastUtils.isMobileNumber(phoneString);
                if (validPhone && !TextUtils.isEmpty(phoneString)) {
                    Intent intent2 = new Intent(this, NewPasswordActivity.class);
                    // The number is passed on under the key phone_code. This screen then finishes,
                    // so pressing back in the next step does not return here.
                    intent2.putExtra("phone_code", phoneString);
                    startActivity(intent2);
                    finish();
                } else {
                    //toast提示手机号格式不准确
                    ToastUtils.showToast(R.mipmap.toast_warn_icon,R.string.mobile_format_incorrect);
                }
                break;
        }
    }
}
