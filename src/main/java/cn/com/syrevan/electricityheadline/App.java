/*
 * Application subclass that, at process start, sets up the rest of the app. It records screen size
 * and package flavour into static fields, and it configures the HTTP client, Realm, the X5 web
 * engine, and Umeng share, push and analytics. It then starts a background fetch of province and
 * city data. When a push notification is clicked, the target screen opens at once if MainActivity
 * is running; otherwise the message is parked in the public static push fields for MainActivity to
 * consume on resume. City data comes from the server when it reports an update, and otherwise from
 * a bundled asset file, but only while Realm holds no provinces.
 */
package cn.com.syrevan.electricityheadline;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.daemon.VMDaemonService;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.AppLauncher;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.DeviceIdUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtil;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class App extends Application {
    private static final String TAG = App.class.getSimpleName();
    /**
     * Set at the start of onCreate; getAppContext returns null before that, so nothing that runs
     * before Application.onCreate may rely on it.
     */
    private static Context appContext;
    //当前包名是否为 package_name_yiqiguangfu
    public static boolean isYiqiGuangfu = false;
    /**
     * Pending push payload written by the notification click handler when MainActivity is not
     * running; MainActivity.onResume reads these fields and treats a non-empty pushTitle as the
     * sign that one is waiting.
     */
    public static String pushTitle;
    public static String pushText;
    public static int pushJumpType;
    public static int pushMessageType;
    public static String pushUrl;
    public static String pushImgUrl;
    /**
     * Set asynchronously in the push registration success callback, so it stays null until that
     * callback fires.
     */
    public static String deviceToken;
    public static long pushNewsId;
    /**
     * Filled once by initDisplay from the default display and not updated later by this class;
     * left at 0 if no WindowManager is available.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initDisplay and initShare, which both read appContext.
        appContext = getApplicationContext();
        initDisplay();
        initOkHttp();
        initRealm();
        //初始化X5内核
        initX5();
        // initSocialPlatforms, called next, assigns false to Config.DEBUG, so the value left after
        // onCreate is false.
        Config.DEBUG = true;
        initSocialPlatforms();
        initPush();
        initUmeng();
        initShare();
        // Records when push was first seen as disabled; a stored off time of 0 means none was
        // recorded yet, so an existing timestamp is kept.
        if (!PushPrefs.isPushEnabled() && PushPrefs.getPushOffTime() == 0) {
            PushPrefs.setPushOffTime(System.currentTimeMillis());
        }
        // The request runs on a separate thread, so onCreate returns without waiting for city
        // data.
        loadCityData();
    }

    private void initUmeng() {
        //设置最短的使用间隔时间
        MobclickAgent.setSessionContinueMillis(1000);
        //openActivityDurationTrack false 禁止默认的页面统计方式，这样将不会再自动统计Activity。
        // 如需自定义页面名称，可使用手动统计的方式。通过MobclickAgent.onpageStart("SplashScreen");
        // 手动统计页面(“SplashScreen”为页面名称，可自定义)
        MobclickAgent.openActivityDurationTrack(false);
        // 捕获程序崩溃日志，并在程序下次启动时发送到服务器(若开发者调用 Process.kill
        // 或者 System.exit 之类的方法杀死进程，请务必在此之前调用 onKillProcess 方法，用来保存统计数据。)
        MobclickAgent.setCatchUncaughtExceptions(true);
        //checkDevice 为false，则不采集设备信息，不会在设备详情中显示。
        MobclickAgent.setCheckDevice(true);

        //友盟统计设备识别信息
        LogUtil.info("umeng", "友盟统计设备识别信息====>" + DeviceIdUtils.getDeviceInfoJson(this));
    }

    /**
     * Registers with the push service; the token arrives later in onSuccess, which uploads it and
     * stores it both in App.deviceToken and in PushPrefs.
     */
    private void initPush() {
        //获取消息推送代理实例
        final PushAgent pushAgent = PushAgent.getInstance(this);

        //统计应用启动数据
        pushAgent.onAppStart();
        pushAgent.setDebugMode(false);
        // Notification resources are looked up under the electricity package name string,
        // whichever package this build actually runs as.
        pushAgent.setResourcePackageName(getString(R.string.package_name_electricity));
        //消息推送注册
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The upload's callbacks do nothing, so the token is cached locally whether or not
                // the upload succeeds.
                uploadPushToken(deviceToken);
                LogUtil.info("mytoken", deviceToken);
                App.deviceToken = deviceToken;
                PushPrefs.getInstance(App.getAppContext()).putString(PushPrefs.U_PUSH_DEVICE_TOKEN_KEY, deviceToken);
                Log.i("umengPush", "U_push=====>deviceToken=====>" + pushAgent.getRegistrationId());
                LogUtil.info("umengPush", "U_push=====>deviceToken=====>" + pushAgent.getRegistrationId());
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.info("mytoken", "failure" + "--->" + "s--->" + s + "---" + "s1--->" + s1);
            }
        });

        //点击通知之后的处理
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void handleMessage(Context context, UMessage msg) {
                super.handleMessage(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // super.launchApp brings the app forward first; the extras then decide whether a
                // specific screen is opened on top.
                super.launchApp(context, msg);
                LogUtil.info("umsg", "launchApp" + msg.title);
                String title = msg.title;
                String text = msg.text;
                // If the jumpType or messageType extra is missing or not numeric, only the app is
                // opened. newsId falls back to 0 when its extra is empty.
                int jumpType;
                int messageType;
                try {
                    jumpType = Integer.parseInt(msg.extra.get(PushPrefs.JUMP_TYPE_KEY));
                    messageType = Integer.parseInt(msg.extra.get(PushPrefs.MESSAGE_TYPE_KEY));
                } catch (NumberFormatException e) {
                    return;
                }
                // A push without a newsId extra yields 0, which is what NewsDetailActivity then
                // receives.
                long newsId = TextUtils.isEmpty(msg.extra.get(PushPrefs.NEWS_ID_KEY)) ? 0 : Long.parseLong(msg.extra.get(PushPrefs.NEWS_ID_KEY));
                String url = msg.extra.get(PushPrefs.URL_KEY);
                String imgUrl = msg.extra.get(PushPrefs.IMG_URL_KEY);
                // If MainActivity is running, the user is sent straight to the content; otherwise
                // the values are stored so that MainActivity.onResume can open it once the app has
                // started.
                if (AppUtils.isMainActivityRunning(getAppContext())) {
                    launchImmediately(context, title, text, jumpType, messageType, newsId, url, imgUrl);
                } else {
                    //应用未运行时先保存推送内容，由MainActivity处理
                    pushTitle = title;
                    pushText = text;
                    pushJumpType = jumpType;
                    pushMessageType = messageType;
                    pushNewsId = newsId;
                    pushUrl = url;
                    pushImgUrl = imgUrl;
                }
            }

            // messageType 1 only launches the app by its package name. messageType 2 opens
            // content: jumpType 0 shows the news detail for newsId, and jumpType 1 shows url in a
            // web view, with title, imgUrl and text passed along. Any other messageType or
            // jumpType does nothing.
            private void launchImmediately(Context context, String title, String text, int jumpType, int messageType, long newsId, String url, String imgUrl) {
                switch (messageType) {
                    case 1:
                        AppLauncher.launch(getAppContext(), getAppContext().getPackageName());
                        break;
                    case 2:
                        switch (jumpType) {
                            case 0:
                                NewsDetailActivity.launchActivityWithNewTask(context, R.string.app_name, 1001, newsId, true);
                                break;
                            case 1:
                                WebViewActivity.launchActivityWithNewTask(context, title, url, imgUrl, text, true);
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Must run after appContext is set, because isYiqiGuangfu compares appContext's package name
     * with the yiqiguangfu package string resource.
     */
    private void initDisplay() {
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
        }
        isYiqiGuangfu = TextUtils.equals(appContext.getPackageName(), getString(R.string.package_name_yiqiguangfu));
        //设置Glide使用的tag id
        ViewTarget.setTagId(R.id.glide_tag);
    }

    private void initShare() {
        UMShareConfig shareConfig = new UMShareConfig();
        // Asks the share SDK to require authorisation before it returns user info.
        shareConfig.isNeedAuthOnGetUserInfo(true);
        UMShareAPI umShareAPI = UMShareAPI.get(appContext);
        umShareAPI.setShareConfig(shareConfig);
    }

    /**
     * 初始化第三方平台
     */
    void initSocialPlatforms() {
        //首先在这里加载一下 UMShareAPI
        UMShareAPI.get(this);
        Config.DEBUG = false;
        //微信 appid appsecret
        PlatformConfig.setWeixin(getString(R.string.wechat_appid),
                getString(R.string.wechat_appsecret));
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone(getString(R.string.tencent_appid),
                getString(R.string.tencent_appkey));
        //Sina appkey appsecret
        PlatformConfig.setSinaWeibo(getString(R.string.sina_appkey),
                getString(R.string.sina_appsecret),
                "http://sns.whalecloud.com/sina2/callback");
    }

    /**
     * 初始化OkHttp
     */
    private void initOkHttp() {
        // These 10-second connect and read timeouts, and the netlog logging of each request and
        // response, apply to every call made through OkHttpUtils once initClient has run.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggerInterceptor("netlog"))
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        OkHttpUtils.initClient(client);
    }

    /**
     * 初始化Realm
     */
    private void initRealm() {
        Realm.init(this);
        // deleteRealmIfMigrationNeeded drops the whole local database when the stored schema no
        // longer matches the model classes, so data is wiped instead of migrated; loadCityData
        // then refills the province tables.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build());
    }

    /**
     * 初始化X5内核
     */
    private void initX5() {
        // Passing null means no callback reports when X5 initialisation finishes.
        QbSdk.initX5Environment(this, null);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so that classes in secondary dex files can
        // be loaded during initialisation.
        MultiDex.install(this);
    }

    /**
     * Fetches the province list, each province holding its cities, with a signed GET. The response
     * type RecruitCommonListBean<ProvinceBean> is built at runtime so Gson can fill the generic
     * list. A network error, or a response that carries no update, falls back to
     * loadCityFromAssets.
     */
    public void loadCityData() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> params = new HashMap<>();
                    HttpRequests.getSigned(getApplicationContext(), "https://api.news-portal.example/api/GetAPPCityData", params, TAG, new JsonCallback<RecruitCommonListBean<ProvinceBean>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{ProvinceBean.class})) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            loadCityFromAssets();
                        }

                        @Override
                        public void onResponse(RecruitCommonListBean<ProvinceBean> response, int id) {
                            // DataUpdataState 1 with a non-empty list means the server sent fresh
                            // data. Anything else keeps the current local data, including state 1
                            // with an empty list, and seeds from assets only if Realm is empty.
                            if (response.getDataUpdataState() == 1 && response.getResultData() != null && response.getResultData().size() > 0) {
                                ArrayList<ProvinceBean> provinceDataList = response.getResultData();
                                if (provinceDataList != null) {
                                    for (ProvinceBean provinceBean : provinceDataList) {
                                        // Each city is stamped with its province's id and name
                                        // before saving, so a city row carries its parent without
                                        // a lookup.
                                        for (CityBean cityBean : provinceBean.getChildlist()) {
                                            cityBean.setParentId(provinceBean.getID());
                                            cityBean.setParentName(provinceBean.getName());
                                        }
                                    }
                                }
                                // Clearing first makes the save a full replacement, so provinces
                                // the server no longer sends disappear from the local copy.
                                RealmUtils.clearClass(ProvinceBean.class);
                                RealmUtils.saveAll(provinceDataList);
                            } else {
                                loadCityFromAssets();
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取本地城市数据添加到Realm
     */
    private void loadCityFromAssets() {
        //无数据时需更新获取数据
        if (RealmUtils.findAll(ProvinceBean.class).size() <= 0) {
            // Reads the bundled province.txt, a JSON array of ProvinceBean, and saves it
            // asynchronously. Any I/O or parse exception is printed and leaves Realm empty, so a
            // later fallback tries again.
            try {
                InputStream is = getAssets().open("province.txt");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                String json = new String(buffer, "UTF-8");
                Gson gson = new Gson();
                final ArrayList<ProvinceBean> cityDataList = gson.fromJson(json, GsonUtils.newParameterizedType(ArrayList.class, new Type[]{ProvinceBean.class}));
                RealmUtils.saveAllAsync(cityDataList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void uploadPushToken(String deviceToken) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_token", deviceToken);
        // The alias is the app's version code as text, for this build "303".
        params.put("alias", AppConfig.versionCode + "");
        // The same URL string is passed again as the request tag.
        HttpRequests.postWithHeaders(appContext, "https://api.headline-app.example/api/User/SetPushInfo", "https://api.headline-app.example/api/User/SetPushInfo", params, new JsonCallback<CommonBean<Object>>(GsonUtils.newParameterizedType(CommonBean.class, new Type[]{Object.class})) {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(CommonBean<Object> response, int id) {
            }
        });
    }

    /**
     * 开启守护进程（暂时不开启）
     */
    private void startDaemonService() {
        Intent intent = new Intent(getApplicationContext(), VMDaemonService.class);
        startService(intent);
    }
}
