/*
 * Shows a start-up advert for a few seconds before opening the main screen. The advert arrives as
 * a NewsListItem parcelable under "AdInfo". If that parcelable or its image URL is missing, a
 * bundled start-up image is shown and is not clickable. An RxJava interval counts down on the skip
 * label and, when it completes, launches MainActivity and finishes. Tapping skip or the advert
 * image cancels the countdown first. Tapping the image can also open the advert's target through
 * MainActivity.launchWithJumpType.
 */
package com.branolor.guangfu.controller.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.activity.MainActivity;
import com.branolor.guangfu.model.bean.base.ItemsBean;

import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.utils.DebugLog;
import com.branolor.guangfu.utils.helper.ImageLoadUtils;
import com.branolor.guangfu.model.bean.base.NewsListItem;
import com.branolor.guangfu.model.api.elec.ElecString;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.concurrent.TimeUnit;

public class AdsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AdsActivity";
    private ImageView iv;
    /**
     * Countdown length in seconds. readIntent sets it before startCountdown reads it in take and
     * map.
     */
    private int sec;
    private TextView skipTv;
    private NewsListItem mInfo;
    private String imgUrl;
    /**
     * Countdown subscription. It is unsubscribed on skip, on an image tap and in onDestroy, so
     * onCompleted cannot launch MainActivity after the user has already left.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        readIntent();
        initViews();
        startCountdown();
        // mInfo and imgUrl are only known after readIntent, so this choice of image comes after
        // it.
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
        // sec is set before the extras are read, so the countdown length is 3 whatever the intent
        // holds.
        sec = 3;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mInfo = extras.getParcelable("AdInfo");
            // With no AdInfo parcelable, imgUrl becomes empty. With no extras at all, it stays
            // null. Both cases make onCreate fall back to the bundled image.
            imgUrl = mInfo != null ? mInfo.getHeadImg() : "";
        }
    }


    private void initViews() {
        iv = findView(R.id.iv_ads_content);
        skipTv = findView(R.id.btn_skip_ads);
        skipTv.setOnClickListener(this);
    }

    // 每秒倒计时一次，结束后进入主界面
    private void startCountdown() {
        // interval emits 0 at once and then one value per second. take(sec) keeps 0 to sec-1, and
        // map turns these into the seconds left. With sec = 3 the label reads 3, 2, 1, and
        // onCompleted follows the third value, about two seconds after start.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(sec)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long increaseTime) {
                        return sec - increaseTime;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        DebugLog.debug("rx----->:", "onCompleted() ");
                        MainActivity.launch(AdsActivity.this);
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
        // Back is consumed, so the advert can only be left through skip, the image or the end of
        // the countdown.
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
                // Unsubscribing before launching stops onCompleted from starting MainActivity a
                // second time.
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                MainActivity.launch(this);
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

        // The advert's target opens only for a news-detail jump type, or for a web-view jump type
        // with a non-empty URL. String.valueOf never returns an empty string, so for news details
        // the jump type alone decides. Any other case opens the plain main screen.
        if (mInfo != null && ((mInfo.getJumpType() == ElecString.INT_JUMP_TYPE_NEWS_DETAIL && !TextUtils.isEmpty(String.valueOf(mInfo.getNewType())) && !TextUtils.isEmpty(String.valueOf(mInfo.getTid())))
                || (mInfo.getJumpType() == ElecString.INT_JUMP_TYPE_WEB_VIEW && !TextUtils.isEmpty(mInfo.getUrl())))) {
            //0:表示夹在本地客户端详情跳转方式，1：链接跳转到h5界面
            ItemsBean itemsBean = new ItemsBean();
            itemsBean.setId(mInfo.getTid());
            itemsBean.setNewType(mInfo.getNewType());
            itemsBean.setTitle(mInfo.getTitle());
            itemsBean.setUrl(mInfo.getUrl());
            // The advert URL goes into both url and html of the item handed to MainActivity with
            // the jump type.
            itemsBean.setHtml(mInfo.getUrl());
            MainActivity.launchWithJumpType(AdsActivity.this, mInfo.getJumpType(), itemsBean);
        } else {
            MainActivity.launch(AdsActivity.this);
        }
        // Covers both branches, so the advert screen leaves the back stack whichever screen is
        // launched.
        finish();
    }
}
