/*
 * Main screen hosting five bottom tabs, where the recruit and mine fragment classes depend on
 * whether the running package is the environment package. On creation it refreshes the login token
 * when TokenChecker asks for it and starts RedDotService. It also opens any article passed through
 * launchWithJumpType and registers a RedDotReceiver that calls onTagsChanged and
 * onMsgCountChanged. Those two callbacks share state through AppConstants.notifyList and
 * AppConstants2.msgCountBean, and both set the red dot on the last tab. onResume consumes a push
 * stored in App's static fields, and activity and permission results are forwarded to the share
 * SDK and to UpdateManager's download and install flow.
 */
package cn.com.syrevan.electricityheadline.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MsgCountBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.fragment.FocusFragment;
import cn.com.syrevan.electricityheadline.fragment.MineFragment;
import cn.com.syrevan.electricityheadline.fragment.MineFragment2;
import cn.com.syrevan.electricityheadline.fragment.NewsFragment;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragment;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.service.RedDotReceiver;
import cn.com.syrevan.electricityheadline.service.RedDotService;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.TokenChecker;
import cn.com.syrevan.electricityheadline.utils.UpdateManager;
import cn.com.syrevan.electricityheadline.utils.UriHistory;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import cn.com.syrevan.electricityheadline.views.FragmentTabHost;

import com.umeng.socialize.UMShareAPI;

import gfq.home.common.AppLogger;
import gfq.home.ui.home.HomeChannelFragment;
import app.home.utils.RedDotUtils;
import gfq.home.utils.dialog.DDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class MainActivity extends BaseFragmentActivity implements RedDotReceiver.RedDotTagListener, RedDotReceiver.MsgCountListener {

    private static final String EXTRA_JUMP_TYPE = "jumpType";
    private static final String EXTRA_ITEMS_BEAN = "itemsBean";
    /**
     * Time of the last back press that showed the exit toast; 0 means there has been none yet.
     */
    private long lastBackPressTime = 0;
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;
    /**
     * tabTitles, tabIcons and tabFragments are parallel lists indexed by tab position; initTabs
     * and createTabView read entry i of each, so all three must be added to in the same order.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<Integer> tabIcons = new ArrayList<>();
    private ArrayList<Class> tabFragments = new ArrayList<>();
    private FrameLayout contentFrame;
    private int jumpType;
    private ItemsBean itemsBean;
    private UpdateManager installer;
    /**
     * Request code for the unknown-sources settings screen; when it returns,
     * UpdateManager.checkInstallPermission is run again.
     */
    private static final int REQUEST_UNKNOWN_SOURCES = 1002;
    private RedDotReceiver redDotReceiver;
    /**
     * Notice view of the last tab, captured in createTabView; it is null until initTabs has run,
     * and both red-dot callbacks toggle it.
     */
    private View noticeDot;

    /**
     * jumpType -1 with no item, so no article is opened on start.
     */
    public static void launch(Context context) {
        launchWithJumpType(context, -1, null);
    }

    /**
     * jumpType 0 opens itemsBean as news and jumpType 1 opens it in the web view; onCreate ignores
     * the jump when itemsBean is null.
     */
    public static void launchWithJumpType(Context context, int jumpType, ItemsBean itemsBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_JUMP_TYPE, jumpType);
        intent.putExtra(EXTRA_ITEMS_BEAN, itemsBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Despite its name, checkUpdate only refreshes the login token when needed.
        checkUpdate();
        // The refresh and exit broadcasts this activity sends use action constants defined on
        // RedDotService.
        startService(new Intent(MainActivity.this, RedDotService.class));
        setStatusBarColor(R.color.transparent);
        Intent intent = getIntent();
        jumpType = intent.getIntExtra(EXTRA_JUMP_TYPE, -1);
        itemsBean = intent.getParcelableExtra(EXTRA_ITEMS_BEAN);
        // The article opens on top of the main screen before the tabs are built; any jumpType
        // other than 0 or 1 leaves itemsBean unused.
        if (itemsBean != null) {
            switch (jumpType) {
                case 0:
                    int newType = itemsBean.getNewType();
                    // Items with newType 4 or 5 are opened by their HTML through
                    // CommonUtils.openHtml; any other type opens the native detail screen by id.
                    if (newType == 4 || newType == 5) {
                        CommonUtils.openHtml(this, itemsBean.getHtml());
                    } else {
                        NewsDetailActivity.launchActivity(this, itemsBean.getId());
                    }
                    break;
                case 1:
                    WebViewActivity.launchActivity(this, itemsBean);
                    break;
            }
        }
        // installer is used by the permission and activity result handlers below, which rely on it
        // having been created here.
        installer = new UpdateManager(this, requestTag);

        tabTitles.add(getResources().getString(R.string.homepage));
        tabIcons.add(R.drawable.tab_news);
        tabFragments.add(NewsFragment.class);
        String liveString = getString(R.string.live);
        tabTitles.add(liveString);
        tabIcons.add(R.drawable.tab_focus);
        tabFragments.add(FocusFragment.class);
        tabTitles.add(getResources().getString(R.string.gf_circle));
        tabIcons.add(R.drawable.tab_gfq);
        tabFragments.add(HomeChannelFragment.class);
        tabTitles.add(getResources().getString(R.string.recruit));
        tabIcons.add(R.drawable.tab_recruit);
        // Under the environment package, the recruit tab uses fragment.recruit.RecruitFragment and
        // the mine tab uses MineFragment2; otherwise they use the fully qualified
        // fragment.RecruitFragment and MineFragment.
        if (TextUtils.equals(getPackageName(), getString(R.string.package_name_environment))) {
            tabFragments.add(RecruitFragment.class);
        } else {
            tabFragments.add(cn.com.syrevan.electricityheadline.fragment.RecruitFragment.class);
        }
        tabTitles.add(getResources().getString(R.string.mine));
        tabIcons.add(R.drawable.tab_mine);
        if (TextUtils.equals(getPackageName(), getString(R.string.package_name_environment))) {
            tabFragments.add(MineFragment2.class);
        } else {
            tabFragments.add(MineFragment.class);
        }
        initTabs();
        // The receiver is registered after initTabs, so noticeDot already exists when the first
        // red-dot broadcast arrives.
        redDotReceiver = new RedDotReceiver(this, this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RedDotReceiver.ACTION_RED_DOT);
        intentFilter.addAction(RedDotReceiver.ACTION_RECRUIT_RED_DOT);
        registerReceiver(redDotReceiver, intentFilter);
    }

    /**
     * Binds the tab host to the flayout container, then adds one tab per fragment class, using the
     * title as the tab tag and a custom indicator view.
     */
    private void initTabs() {
        contentFrame = (FrameLayout) findViewById(R.id.flayout);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        inflater = LayoutInflater.from(this);
        tabHost.setup(this, getSupportFragmentManager(), R.id.flayout);
        //禁止tab分割线
        tabHost.getTabWidget().setDividerDrawable(null);
        int size = tabFragments.size();
        for (int i = 0; i < size; i++) {
            final TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles.get(i))
                    .setIndicator(createTabView(i));
            // Each fragment is created with null arguments.
            tabHost.addTab(tabSpec, tabFragments.get(i), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty pushTitle marks a push that App saved while the main screen was not running.
        // Only messageType 2 opens content here: jumpType 0 as a news detail and jumpType 1 as a
        // web page. pushTitle is then overwritten with the none string.
        if (!TextUtils.isEmpty(App.pushTitle)) {
            switch (App.pushMessageType) {
                case 2:
                    switch (App.pushJumpType) {
                        case 0:
                            NewsDetailActivity.launchActivity(this, App.pushNewsId);
                            break;
                        case 1:
                            WebViewActivity.launchActivity(this, App.pushTitle, App.pushUrl, App.pushImgUrl, App.pushText);
                            break;
                    }
                    break;
            }
            App.pushTitle = getString(R.string.none);
        }
        // On every resume, the last tab's dot is recomputed from the stored red-dot keys and
        // RedDotService is asked for a fresh message count.
        onTagsChanged(RedDotUtils.loadRedDotKeys());
        sendBroadcast(new Intent(RedDotService.ACTION_REFRESH_MSG_COUNT));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds one indicator from the icon and title at position; only the last position also stores
     * its vNotice view in noticeDot.
     */
    private View createTabView(final int position) {
        View view = inflater.inflate(R.layout.view_tab_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.ivNav);
        img.setImageResource(tabIcons.get(position));
        TextView title = (TextView) view.findViewById(R.id.tvNav);
        title.setText(tabTitles.get(position));
        if (position == tabTitles.size() - 1) {
            noticeDot = view.findViewById(R.id.vNotice);
        }
        return view;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // For example, a first press shows the toast and is consumed; a second press within
            // 2000 ms sends the exit broadcast and falls through to the default back handling,
            // while a press after 2000 ms starts the cycle again.
            if (currentTime - lastBackPressTime > 2000) {
                showToast(getResources().getString(R.string.click_again_and_exit), Toast.LENGTH_SHORT);
                lastBackPressTime = currentTime;
                return true;
            }
            sendBroadcast(new Intent(RedDotService.ACTION_EXIT));
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results from share or login flows in other apps reach the share SDK only through this
        // call.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_UNKNOWN_SOURCES) {
            installer.checkInstallPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the storage request is inspected: if it is write storage and was
        // granted, the update dialog is shown; otherwise a failure toast is shown.
        if (requestCode == UpdateManager.STORAGE_PERMISSION_REQUEST) {
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    installer.showUpdateDialog();
                } else {
                    AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.request_permission_fail_cant_download);
                }
            }
        }
        // If install permission is refused, the user is sent to the unknown-sources settings
        // screen, and onActivityResult checks again with REQUEST_UNKNOWN_SOURCES.
        if (requestCode == UpdateManager.INSTALL_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                installer.installApk();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops red-dot broadcasts from reaching this activity after it is
        // destroyed.
        if (redDotReceiver != null) {
            unregisterReceiver(redDotReceiver);
        }
        RealmUtils.closeRealm();
        super.onDestroy();
    }

    /**
     * Stores the keys in AppConstants.notifyList so onMsgCountChanged can combine them with the
     * count. The dot shows when the keys lack the empty marker or the total message count is above
     * 0. Under the environment package, when the count is 0 or unknown and the replay marker is
     * the only key, the dot stays hidden. For example, keys [replay] with count 0 hide the dot
     * there but show it in other packages.
     */
    @Override
    public void onTagsChanged(ArrayList<String> notifyList) {
        AppConstants.notifyList = notifyList;
        if ((notifyList != null && !notifyList.contains(PrefsHelper.PREF_EMPTY)) ||
                (AppConstants2.msgCountBean != null && AppConstants2.msgCountBean.getAllCount() > 0)) {
            if (TextUtils.equals(getPackageName(), context.getString(R.string.package_name_environment))
                    && (AppConstants2.msgCountBean == null || AppConstants2.msgCountBean.getAllCount() <= 0)
                    && notifyList.contains(PrefsHelper.PREF_REPLAY) && notifyList.size() == 1) {
                noticeDot.setVisibility(View.GONE);
            } else {
                noticeDot.setVisibility(View.VISIBLE);
            }
        } else {
            noticeDot.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors onTagsChanged with the roles swapped: it stores the count in
     * AppConstants2.msgCountBean and reads the keys from AppConstants.notifyList, applying the
     * same rule, so whichever callback fires last gives the same visibility for the same state.
     */
    @Override
    public void onMsgCountChanged(MsgCountBean msgCountBean) {
        AppConstants2.msgCountBean = msgCountBean;
        if ((msgCountBean != null && msgCountBean.getAllCount() > 0)
                || (AppConstants.notifyList != null && !AppConstants.notifyList.contains(PrefsHelper.PREF_EMPTY))) {
            if (TextUtils.equals(getPackageName(), context.getString(R.string.package_name_environment))
                    && (msgCountBean == null || msgCountBean.getAllCount() <= 0)
                    && AppConstants.notifyList.contains(PrefsHelper.PREF_REPLAY) && AppConstants.notifyList.size() == 1) {
                noticeDot.setVisibility(View.GONE);
            } else {
                noticeDot.setVisibility(View.VISIBLE);
            }
        } else {
            noticeDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        checkLoginForFeature();
    }

    /**
     * Acts only when UriHistory.isElectricityPackage is set. It selects tab index 4, the last tab,
     * then opens login when signed out. When signed in without a mobile number, it shows a dialog
     * whose single button dismisses it. Otherwise it opens CardcaseActivity.
     */
    private void checkLoginForFeature() {
        if (UriHistory.isElectricityPackage) {
            tabHost.setCurrentTab(4);
            if (AccountPrefs.isLoggedIn()) {
                if (TextUtils.isEmpty(AccountPrefs.getMobile())) {
                    new DDialog(this)
                            .setTitleText("温馨提示")
                            .setMessageText("请前往“设置”->“绑定手机号码”,再使用此功能")
                            .setCancelText("确定")
                            .setLeftClickListener(new DDialog.OnLeftClickListener() {
                                @Override
                                public void onClick(DDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                } else {
                    CardcaseActivity.launchActivity(this);
                }
            } else {
                LoginActivity.launchActivity(this);
            }
        }
    }

    private void checkUpdate() {
        // Only the UPDATE status triggers a token refresh; every other status does nothing.
        switch (TokenChecker.checkTokenStatus()) {
            case UPDATE:
                refreshToken();
                break;
            default:
                break;
        }
    }

    /**
     * Posts with no body parameters. On status code 200 with non-null data, the returned string
     * replaces the stored token through AccountPrefs.setVToken. Errors are logged under the
     * SplashActivity tag, and other codes are ignored.
     */
    private void refreshToken() {
        HashMap<String, String> params = new HashMap<>();
        HttpRequests.postWithHeaders(this, "https://api.headline-app.example/api/User/UpdateToken", MainActivity.class.getSimpleName(), params, new JsonCallback<CommonBean<String>>(GsonUtils.newParameterizedType(CommonBean.class, new Type[]{String.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
                AppLogger.log(SplashActivity.class, "onError" + e.toString());
            }

            @Override
            public void onResponse(CommonBean<String> response, int id) {
                CommonBean<String> commonBean = response;
                if (commonBean.getStatus().getCode() == 200) {
                    if (commonBean.getData() != null) {
                        String newToken = commonBean.getData();
                        AccountPrefs.setVToken(newToken);
                        AppLogger.log(SplashActivity.class, "newToken received");
                    }
                }
            }
        });
    }
}
