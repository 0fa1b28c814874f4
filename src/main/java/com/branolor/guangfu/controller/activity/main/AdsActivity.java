package com.branolor.guangfu.controller.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.utils.DebugLog;
import com.branolor.guangfu.utils.helper.ImageLoadUtils;
import com.branolor.guangfu.model.bean.base.NewsListItem;

import d.d.p;
import d.h_2;
import d.i_2;
import d.o;

import java.util.concurrent.TimeUnit;

public class AdsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AdsActivity";
    private ImageView iv;
    private int sec;
    private TextView skipTv;
    private NewsListItem mInfo;
    private String imgUrl;
    private o subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        readIntent();
        initViews();
        startCountdown();
        if (mInfo == null || TextUtils.isEmpty(imgUrl)) {
            iv.setImageResource(R.mipmap.startup_page_1);
        } else {
            ImageLoadUtils.display(this, iv, imgUrl, "fitXY");
            iv.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void readIntent() {
        sec = 3;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mInfo = extras.getParcelable("AdInfo");
            imgUrl = mInfo != null ? mInfo.getHeadImg() : "";
        }
    }


    private void initViews() {
        iv = findView(R.id.iv_ads_content);
        skipTv = findView(R.id.btn_skip_ads);
    }

    // 每秒倒计时一次，结束后进入主界面
    private void startCountdown() {
        subscription = h_2.a(0, 1, TimeUnit.SECONDS)
                .j(sec)
                .r(new p<Long, Long>() {
                    @Override
                    public Long call(Long increaseTime) {
                        return sec - increaseTime;
                    }
                })
                .a(d.a.b.a_2.a())
                .b(new i_2<Long>() {
                    @Override
                    public void onCompleted() {
                        DebugLog.debug("rx----->:", "onCompleted() ");
                        MainActivity.start(AdsActivity.this, "");
                        AdsActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long increaseTime) {
                        DebugLog.info(TAG, "rx----->: " + increaseTime);
                        skipTv.setText(increaseTime + "s\n" + getResources().getString(R.string.skip));
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ads_content:
                jumpToMain();
                break;
            case R.id.btn_skip_ads:
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                MainActivity.start(this, "");
                AdsActivity.this.finish();
                break;
            default:
                break;
        }
    }

    private void jumpToMain() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        MainActivity.start(AdsActivity.this, mInfo == null ? "" :
                (mInfo.getJumpType() == 0 && !TextUtils.isEmpty(String.valueOf(mInfo.getNewType())) && !TextUtils.isEmpty(String.valueOf(mInfo.getTid()))) ? "AdInfo" :
                        (mInfo.getJumpType() == 1 && !TextUtils.isEmpty(mInfo.getUrl())) ? "AdInfo" : "");
        finish();
    }
}
