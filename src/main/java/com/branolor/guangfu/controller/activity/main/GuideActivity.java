/*
 * Runs the first-launch guide: a ViewPager over three inflated layouts, with a row of dot
 * indicators. The last page holds a grid of news channels to subscribe to and a start button.
 * Creating the screen also turns the push switch on in PushPrefs. Channels are fetched into the
 * shared topics list, and checkbox taps write each item's isTop flag back into it. The start
 * button saves the ids marked isTop 1 as a comma-separated string in prefs, then launches
 * MainActivity, while page changes move the enabled dot through updateCircle.
 */
package com.branolor.guangfu.controller.activity.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.adapter.ChannelAdapter2;
import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.CommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;

import com.jakewharton.rxbinding.view.RxView;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import com.branolor.guangfu.utils.DebugLog;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;

import rx.Subscription;
import rx.functions.Action1;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 引导界面，共三个页面，最后一个页面挑选订阅的主题
 */
public class GuideActivity extends BaseActivity {

    /**
     * One entry per page. Its length also fixes the number of dots and which page is last, the one
     * holding the topic grid.
     */
    private static final int[] LAYOUTS = {R.layout.guid_view1, R.layout.guid_view2, R.layout.guid_view3};
    private static final String TAG = "GuideActivity";
    private ViewPager viewPager;
    private LinearLayout circleContainer;
    private List<View> pages;
    /**
     * Index of the currently enabled dot. It starts at 0 to match the first dot, which initCircles
     * enables.
     */
    private int currentPosition;
    private GuidePagerAdapter pagerAdapter;
    private ChannelAdapter2 topicAdapter;
    /**
     * The same list instance is shared by the adapter, the item click listener and the start
     * button. loadTopics fills it in place, so the adapter sees the change after
     * notifyDataSetChanged.
     */
    private final ArrayList<ChannelBean> topics = new ArrayList<>();
    private RecyclerView topicRv;
    private ImageView startExperienceIv;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);

        // Push notifications are switched on whenever the guide is created.
        PushPrefs.getInstance(App.getAppContext()).putBoolean(PushPrefs.U_PUSH_SWITCH_KEY, true);

        viewPager = findView(R.id.vp_guide);
        circleContainer = findView(R.id.ll_guide_circle);
        initCircles();
        initPages();
        // Has to run after initPages, because startExperienceIv is only found when the last page
        // is inflated.
        setupStartExperience();
    }

    private void initCircles() {
        for (int i = 0; i < LAYOUTS.length; i++) {
            View circle = new View(this);
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.uc_selector_life_photo_circle);
            // setBackground exists only from API 16, so below that the dot is added without a
            // drawable.
            if (Build.VERSION.SDK_INT >= 16) {
                circle.setBackground(drawable);
            }
            // The enabled state marks the current page. Every dot starts disabled, and the first
            // is enabled after the loop.
            circle.setEnabled(false);
            // LayoutParams sizes and margins are raw pixels, so the dots are 15 px squares 16 px
            // apart whatever the screen density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = 8;
            params.rightMargin = 8;
            circle.setLayoutParams(params);
            circleContainer.addView(circle);
        }
        circleContainer.getChildAt(0).setEnabled(true);
    }


    private void initPages() {
        pages = new ArrayList<>();
        for (int i = 0; i < LAYOUTS.length; i++) {
            // Inflated without a parent, so the pager's container supplies the layout params when
            // the adapter adds the view.
            View view = LayoutInflater.from(this).inflate(LAYOUTS[i], null);
            // Only the last page contains the topic grid and start button, so their views are
            // looked up and the grid is set up here, before that page joins the list.
            if (i == LAYOUTS.length - 1) {
                topicRv = (RecyclerView) view.findViewById(R.id.elec_guide_rv);
                startExperienceIv = (ImageView) view.findViewById(R.id.start_experience_iv);
                initTopics();
            }
            pages.add(view);
        }
        pagerAdapter = new GuidePagerAdapter(pages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateCircle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initTopics() {
        // Four columns. Vertical scrolling is disabled so the grid does not scroll on its own
        // inside the page.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, OrientationHelper.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        topicRv.setHasFixedSize(true);
        topicRv.setLayoutManager(layoutManager);
        topicRv.addItemDecoration(new ChannelAdapter2.UniformSpacingDecoration());
        topicAdapter = new ChannelAdapter2(topics, ChannelAdapter2.TYPE_CHECKBOX);
        topicAdapter.setOnItemClickListener(new ChannelAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // The clicked view is cast to CheckBox, so in TYPE_CHECKBOX mode the adapter has
                // to pass the checkbox itself. Its checked state becomes isTop 1 or 0, which the
                // start button reads later.
                topics.get(pos).setIsTop(((CheckBox) v).isChecked() ? 1 : 0);
            }
        });
        topicRv.setAdapter(topicAdapter);
        loadTopics();
    }

    // 可订阅的主题即新闻频道，服务端置顶的频道预先选中
    private void loadTopics() {
        // A failed request leaves topics empty, so the grid shows nothing and the start button
        // saves no ids.
        HttpRequests.getWithHeaders(this, URLConfig.NEWS_ALL_CHANNEL, tag, new HashMap<String, String>(),
                new JsonCallback<CommonListBean<ChannelBean>>(GsonUtils.newParameterizedType(CommonListBean.class, ChannelBean.class)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(CommonListBean<ChannelBean> response, int id) {
                        if (response != null && response.getData() != null) {
                            // Appends rather than replaces, relying on loadTopics running once per
                            // activity from initTopics.
                            topics.addAll(response.getData());
                            topicAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    // 点击开始体验（2秒内只响应一次），保存选择的主题并进入主界面
    private void setupStartExperience() {
        // throttleFirst lets the first click through and drops the rest for 2 seconds, so a quick
        // double tap launches MainActivity once.
        subscription = RxView.clicks(startExperienceIv)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //保存选择的新闻类型
                        StringBuilder builder = new StringBuilder();
                        for (int i = 0; i < topics.size(); i++) {
                            ChannelBean item = topics.get(i);
                            if (item.getIsTop() == 1) {
                                // The comma goes before every id but the first. For example,
                                // selected ids 3 and 7 give "3,7".
                                if (builder.length() > 0) {
                                    builder.append(",");
                                }
                                builder.append(item.getId());
                            }
                        }
                        DebugLog.debug(TAG, "Guide==>mStartExperienceSub===>" + builder.toString());
                        // Nothing is written when no topic is selected, which leaves any earlier
                        // value under that key as it was.
                        if (!TextUtils.isEmpty(builder.toString())) {
                            PrefsHelper.putValue("GUIDE_NEWS_TYPE_IDS", "guide_news_type_ids", builder.toString());
                        }

                        MainActivity.launch(GuideActivity.this);
                    }


                });
    }

    private void updateCircle(int targetPos) {
        if (targetPos < 0 || targetPos > LAYOUTS.length || currentPosition == targetPos) {
            return;
        }
        // The dot index equals the page index, since both come from LAYOUTS. For example, moving
        // from page 0 to page 2 enables dot 2, disables dot 0 and records 2.
        circleContainer.getChildAt(targetPos).setEnabled(true);
        circleContainer.getChildAt(currentPosition).setEnabled(false);
        currentPosition = targetPos;
    }

    @Override
    protected void onPause() {
        onBackPressed();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the click-stream subscription on startExperienceIv.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The fade applies to activities started through this method.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Fades on finish as well, so leaving the guide matches the fade used when starting
        // activities.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Holds pre-inflated pages. instantiateItem adds the page view itself and returns it as the
     * key, which is why isViewFromObject compares by identity.
     */
    private class GuidePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages == null ? 0 : pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are removed from the container but kept in the list, so a later
            // instantiateItem can add the same instance again.
            container.removeView(pages.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position), 0);
            return pages.get(position);
        }
    }
}
