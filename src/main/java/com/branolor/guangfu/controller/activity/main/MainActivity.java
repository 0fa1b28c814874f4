/*
 * Hosts four bottom tabs and routes incoming navigation. On create it opens an advert target saved
 * in PushPrefs when started with msg "AdInfo", and it parses a deep-link data string from the
 * intent. It then builds the tab entities and fragments handed to the CommonTabLayout. On resume,
 * a pending push held in static fields of App opens a news detail or a web page, after which the
 * title is cleared. Back must be pressed twice within two seconds to go on to the exit intent. A
 * storage permission result starts the download held by DownloadHelper.
 */
package com.branolor.guangfu.controller.activity.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.flyco.tablayout.CommonTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.Log;
import cn.com.syrevan.electricityheadline.App;
import com.branolor.guangfu.R;
import com.branolor.guangfu.base.BaseSupportActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import com.branolor.guangfu.controller.fragment.tab.FocusTabFragment;
import com.branolor.guangfu.controller.fragment.tab.MineTabFragment;
import com.branolor.guangfu.controller.fragment.tab.NewsTabFragment;
import com.branolor.guangfu.controller.fragment.tab.RecruitTabFragment;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import com.branolor.guangfu.utils.helper.DownloadHelper;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.base.NewsListItem;
import com.branolor.guangfu.model.entity.TabEntity;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;

import java.net.URLDecoder;
import java.util.ArrayList;

public class MainActivity extends BaseSupportActivity {

    private final String TAG = MainActivity.class.getSimpleName();
    private static final String MSG_KEY = "msg";

    private Context context = this;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private long lastBackPressTime;


    /**
     * Indexed in parallel with mIconSelectIds and the tl_main titles. initTabEntities reads index
     * i from each, so both icon arrays need at least as many entries as there are titles.
     */
    private int[] mIconUnSelectIds = {
            R.mipmap.tabbar_news_normal,
            R.mipmap.tabbar_focusing_normal,
            R.mipmap.tabbar_recruit_normal,
            R.mipmap.tabbar_my_normal
    };
    private int[] mIconSelectIds = {
            R.mipmap.tabbar_news_select,
            R.mipmap.tabbar_focusing_select,
            R.mipmap.tabbar_recruit_select,
            R.mipmap.tabbar_my_select,
    };
    /**
     * Filled in initTabEntities. initFragments reads indices 0 to 3, so the resource needs at
     * least four titles.
     */
    private String[] tabTitles;
    private ArrayList<com.flyco.tablayout.a.a_2> tabEntities = new ArrayList<>();
    private static final String JUMP_TYPE_KEY = "jumpType";
    private CommonTabLayout tabLayout;
    /**
     * Holds the download that onRequestPermissionsResult starts once storage permission is
     * granted.
     */
    private DownloadHelper permissionHelper;

    public static void start(Context context, String msg) {
        startWithFlags(context, msg, false);
    }

    /**
     * When context is not an Activity, newTask must be true, because Android requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
     */
    public static void startWithFlags(Context context, String msg, boolean newTask) {
        Intent intent = new Intent(context, MainActivity.class);
        if (newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(MSG_KEY, msg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Both routing steps run before the tabs are built, so any screen they open is started on
        // top of this one while it is still being created.
        readIntent();
        handleScheme();
        permissionHelper = new DownloadHelper(this, mActivity, mContext);
        // Turns on encryption in the analytics agent before the UI is set up.
        MobclickAgent.enableEncrypt(true);
        initTabEntities();
        initFragments();
        tabLayout = findView(R.id.tl_main);
        // tabTitles and fragments must be filled first, since initTabEntities and initFragments
        // feed this call.
        tabLayout.a(tabEntities, this, R.id.fl_change, fragments);
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b_2() {
            @Override
            public void a(int position) {
            }

            @Override
            public void b(int position) {
            }
        });
        // Starts on tab 0, whose fragment is the NewsTabFragment added first in initFragments.
        tabLayout.setCurrentTab(0);
    }


    /**
     * 根据Intent传来的信息判断点击广告跳转
     */
    private void readIntent() {
        // Only msg "AdInfo" triggers this. The advert JSON comes from PushPrefs, not the intent,
        // and is cleared straight away so it is acted on once.
        if (getIntent() != null && TextUtils.equals(getIntent().getStringExtra(MSG_KEY), "AdInfo")) {
            String stringParam = PushPrefs.getInstance(App.getAppContext()).getString("AdInfo", "");
            PushPrefs.getInstance(App.getAppContext()).putString("AdInfo", "");

            if (!TextUtils.equals(stringParam, "")) {
                GsonObjectResult object = GsonObjectResult.fromJson(stringParam, NewsListItem.class);

                if (object != null && object.getData() != null) {
                    NewsListItem info = (NewsListItem) object.getData();

                    //0:表示夹在本地客户端详情跳转方式，1：链接跳转到h5界面
                    if (info.getJumpType() == 0 && !TextUtils.isEmpty(String.valueOf(info.getNewType())) && !TextUtils.isEmpty(String.valueOf(info.getTid()))) {
                        // newType and tid are passed as strings; for example, newType 2 and tid
                        // 105 become "2" and "105".
                        NewsDetailActivity.launch(this, 0, String.valueOf(info.getNewType()), String.valueOf(info.getTid()));
                    } else if (info.getJumpType() == 1 && !TextUtils.isEmpty(info.getUrl())) {
                        // A missing title is passed as "" so the web view always receives a
                        // non-null title.
                        WebViewActivity.start(this, TextUtils.isEmpty(info.getTitle()) ? "" : info.getTitle(), info.getUrl(), "", "");
                    }
                }
            }
        }
    }

    /**
     * 根据web中链接的特定格式，判断应该跳转到哪一个页面
     */
    private void handleScheme() {
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        Log.d("HtmlLaunchApp", "scheme:" + scheme);
        if (!TextUtils.isEmpty(scheme)) {
            if (intent.getData() != null) {
                // The data string is split on &, and each piece keeps the text between its first
                // and second =. For example, x?a=0&b=2&c=105 gives params "0", "2", "105", and a
                // piece without = gives "". Routing below uses positions, not names.
                String str = intent.getDataString();
                String[] split = str.split("&");
                String[] params = new String[split.length];
                for (int i = 0; i < split.length; i++) {
                    String[] param = split[i].split("=");
                    params[i] = param.length > 1 ? param[1] : "";
                }
                // "0" opens a news detail using params 1 and 2. "1" opens a web page with param 1
                // URL-decoded. The length checks skip links with too few pieces.
                switch (params[0]) {
                    case "0":
                        if (params.length > 2) {
                            NewsDetailActivity.launch(this, 0, params[1], params[2]);
                        }
                        break;
                    case "1":
                        if (params.length > 1) {
                            WebViewActivity.start(MainActivity.this, "", URLDecoder.decode(params[1]), "", "");
                        }
                        break;
                    default:
                        break;
                }

            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty App.pushTitle marks a pending push, and only message type 2 is routed. The
        // title is cleared for every type, so the same push is not handled again on the next
        // resume.
        if (!TextUtils.isEmpty(App.pushTitle)) {
            switch (App.pushMessageType) {
                case 2://资讯项
                    switch (App.pushJumpType) {//资讯跳转类型  0.本地详情界面   1.网页
                        case 0:
                            // A pushed news item opens as a local detail with type "0" and the
                            // pushed news id.
                            NewsDetailActivity.launch(this, 0, String.valueOf(0), String.valueOf(App.pushNewsId));
                            break;
                        case 1:
                            WebViewActivity.start(MainActivity.this, App.pushTitle, App.pushUrl, App.pushImgUrl, App.pushText);
                            break;
                    }
                    break;
            }
            App.pushTitle = "";
        }
    }

    @Override
    protected void onPause() {
        // The "SplashActivity" flag is reset to false on pause, stop and destroy alike.
        PrefsHelper.putValue("SplashActivity", "SplashActivity", false);
        super.onPause();
    }

    @Override
    protected void onStop() {
        PrefsHelper.putValue("SplashActivity", "SplashActivity", false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        PrefsHelper.putValue("SplashActivity", "SplashActivity", false);
        super.onDestroy();
    }

    //umeng
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives the results of activities it started from here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ((NewsTabFragment) NewsTabFragment.newInstance(tabTitles[0], "")).onHostKeyDown(this);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 10.0 s and 11.5 s are 1500 ms apart, so the second hands the
            // exit intent to the local broadcast manager and falls through to default back
            // handling. A first press only shows the toast, records the time and consumes the key.
            if ((System.currentTimeMillis() - this.lastBackPressTime) <= 2000L) {
                LocalBroadcastManager.getInstance((Context) this).a(new Intent("cn.com.bjxelectricityheadline.exit"));
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTabEntities() {
        // Titles, icons and fragments are matched by index, so the order of the title array fixes
        // the tab order.
        tabTitles = getResources().getStringArray(R.array.tl_main);
        for (int i = 0; i < tabTitles.length; i++) {
            tabEntities.add(new TabEntity(tabTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
    }

    private void initFragments() {
        fragments.add(NewsTabFragment.newInstance(tabTitles[0],""));
        fragments.add(FocusTabFragment.newInstance(tabTitles[1],""));
        fragments.add(RecruitTabFragment.newInstance(tabTitles[2],""));
        fragments.add(MineTabFragment.newInstance(tabTitles[3],""));
    }

    // 检查权限

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result is checked, and only for DownloadHelper's storage
        // request code.
        if (requestCode == DownloadHelper.REQUEST_CODE_STORAGE && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionHelper.startDownload();
            } else {
                ToastUtils.show(R.mipmap.toast_fail_icon, R.string.request_permission_fail_cant_download);
            }
        }
    }

}
