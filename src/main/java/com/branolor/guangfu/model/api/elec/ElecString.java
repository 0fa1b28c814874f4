/*
 * Gathers the constants the rest of the app reads: server base addresses, relative endpoint paths,
 * short keys, int type and template codes, paging defaults and Chinese on-screen labels. Nearly
 * every field is a literal, which Java treats as a compile-time constant and copies into each
 * class that reads it, so those reads neither load nor initialize this class. Exactly four fields
 * are computed instead: SYS_VERSION_ANDROID, RESOLUTION_WIDTH_HEIGHT, TIMESTAMP and TYPE_ZERO.
 * They are set once, in textual order, the first time any of them is read, and keep those values
 * for the rest of the process. Because literals are copied into callers, changing one only takes
 * effect in classes recompiled after the change.
 */
package com.branolor.guangfu.model.api.elec;

import android.os.Build;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import com.branolor.guangfu.model.utils.common.OkUtils;

/**
 * <pre>
 *     desc   : 应用中所有字符串常量
 * </pre>
 */

public final class ElecString {

    /**
     * Ends in a slash, and so does API. No endpoint path in this class starts with one, so joining
     * base, API and a path by plain concatenation leaves exactly one slash at each seam.
     */
    public static final String HOST = "https://api.newsapp.example/";
    public static final String API = "api/";
    /**
     * A second base address that names an explicit port. It also ends with a slash, so a relative
     * path can be appended directly.
     */
    public final static String ELECTRICITY_SERVER_ADDRESS_HTTPS = "https://mobileapi.newsapp.example:10002/";


    /**
     * The int codes in this class are literals, so they are compile-time constants and can serve
     * as switch case labels. TYPE_ZERO cannot, because it is a string built by a method call.
     */
    public final static int INT_NEWS_TYPE_ARTICLE = 0;
    public final static int INT_NEWS_TYPE_ADS = 1;
    public final static int INT_NEWS_TYPE_EXPERT_THEME = 2;

    public final static int INT_JUMP_TYPE_NEWS_DETAIL = 0;
    public final static int INT_JUMP_TYPE_WEB_VIEW = 1;

    /**
     * Template codes are 0, 1, 3 and 4, and no constant here has the value 2. The codes therefore
     * cannot be treated as a dense range starting at 0, for example as array indexes, without
     * leaving a gap.
     */
    public final static int INT_SHOW_TEMPLATE_DEFAULT = 0;
    public final static int INT_SHOW_TEMPLATE_BIG_IMG = 1;
    public final static int INT_SHOW_TEMPLATE_THREE_IMGS = 3;
    public final static int INT_SHOW_TEMPLATE_VIDEO = 4;

    public final static int BANNER_DEFAULT_TYPE = 1;

    /**
     * Segments in this group end with a slash so another segment can follow directly. NONE is
     * empty and adds nothing when concatenated.
     */
    public final static String ELEC_VERSION = "V1/";
    public final static String MODEL_1 = "model_1/";
    public final static String MODEL_2 = "model_2/";
    public final static String MODEL_3 = "model_3/";
    public final static String NONE = "";
    public final static String APP_NUM = "1";
    public final static String VERSION_NUM_2 = "2";
    public final static String VERSION_NUM_4 = "4";
    /**
     * Paging and id defaults are strings, so they can go straight into string maps or
     * concatenation. Numeric use needs parsing; for example, Integer.parseInt(PAGE_SIZE_NUM_15)
     * gives 15.
     */
    public final static String DEFAULT_PAGE_INDEX = "1";
    public final static String DEFAULT_MIX_ID = "0";
    public final static String DEFAULT_MAX_ID = "0";
    public final static String PAGE_SIZE_NUM_10 = "10";
    public final static String PAGE_SIZE_NUM_15 = "15";
    public final static String PAGE_SIZE_NUM_20 = "20";
    public final static String DEFAULT_USER_ID = "1";
    public final static String ONE = "1";
    public final static String DO_COLLECT = "DO_COLLECT";
    public final static String APP_VERSION_ORIGINAL = "app_version";
    /**
     * Endpoint paths take the form Controller/Action. Some end with a slash and some do not, so
     * each must be used exactly as written. Appending another segment to one without the trailing
     * slash would run the two names together.
     */
    public static final String APP_VERSION = "AppVersion/";
    public static final String ADD_COMMENT = "Comments/AddCommnent";
    public static final String GET_COMMENT = "Comments/GetCommnent";
    public static final String GET_COMMENT_LIST = "Comments/GetCommnentList";
    public static final String GET_COMMENT_BY_ME = "Comments/GetCommnentByMe";
    public static final String GET_COMMENT_NOTICE = "Comments/GetCommnentNotice";
    public static final String GET_COMMENT_DETAIL = "Comments/GetCommnentDetail";
    public static final String GET_ARTICLE_COMMENT = "Comments/GetAticleCommnent";
    public final static String GET_ALL_CHANNEL = "News/GetAllChannel";
    public final static String NEWS_TAB_FRAGMENT = "NewsTabFragment";
    public final static String DEFAULT_ARTICLE_ID = "1";
    /**
     * Short lowercase values like this one are the whole key text, case included. Renaming the
     * field leaves the value alone, but editing the literal changes what every reader receives.
     */
    public static final String INDEX_ID = "indexId";
    public static final String OBJ_ID = "objid";
    public static final String FOLLOWS = "Follows/";
    public static final String ADD_FOLLOWS = "Follows/AddFollows/";
    public static final String GET_FOLLOWS = "Follows/GetFollows/";
    public static final String GET_FOLLOWS_ME = "Follows/GetFollowsMe/";
    public static final String IS_FOLLOWS = "Follows/IsFollows/";
    public static final String DEL_FOLLOWS = "Follows/DelFollows/";
    public static final String POINT_PRAISES = "PointPraises/";
    public static final String ADD = "PointPraises/Add/";
    public static final String GET_COMMENT_PRAISES = "PointPraises/GetCommentPraises/";
    public static final String GET_PRASES_NOTICE = "PointPraises/GetPraisesNitice/";
    public static final String USER = "User/";
    public static final String GET_VERSION = "AppVersion/GetVersion/";
    public static final String COMPLAIN = "Complain/";
    public static final String ADD_COMPLAIN = "Complain/AddComplain/";
    /**
     * These keys differ in case style: PAGE_INDEX is all lowercase while PAGE_SIZE is camel case.
     * Each is used character for character, so neither should be normalized to match the other.
     */
    public static final String PAGE_INDEX = "pageindex";
    public static final String PAGE_SIZE = "pageSize";
    public static final String ARTICLE_ID = "aticleid";
    public static final String MIX_ID = "mixid";
    public static final String MAX_ID = "maxid";
    public static final String MIN_ID = "minid";
    public static final String INDEX = "Ueditor/Index/";
    public static final String CONFIG = "Ueditor/Config/";
    public static final String UPLOAD_FILE = "Ueditor/uploadfile/";
    public static final String NEWS = "News/";
    public static final String GET_NEWS_LIST = "News/GetNewsList";
    public static final String COMMENTS = "Comments/";
    public static final String SEARCH_NEWS = "News/SearchNews";
    public static final String HISTORY_ACTIVITY = "HistoryActivity";
    public static final String SEARCH_ACTIVITY = "SearchActivity";
    public static final String COLLECTION = "Collection/";
    public static final String COLLECTION_FRAGMENT = "CollectionFragment";
    public static final String CLICK_HISTORY = "ClickHistory/";
    public static final String GET_HISTORY = "ClickHistory/GetHistory/";
    public static final String SECOND_TITLE = "second_title/";
    public static final String CONTENT = "Content";
    public static final String PORT_EG = "content/channel";
    public static final String VUSER_INFO = "User/VUserInfo";


    public static final String URL_ACFUN_ICAO_SAMPLE = "http://icao.acfun.tv/";


    public static final String UPLOAD_IMAGE = "Ueditor/UploadImage/";
    public static final String UPLOAD_VIDEO = "Ueditor/uploadvideo/";
    public static final String FOCUS_FRAGMENT = "FocusFragment";
    /**
     * IS_UP_1 and IS_UP_2 are strings, not ints. Comparing them with text obtained at run time
     * needs equals, because == only matches the same instance, such as another occurrence of the
     * literal.
     */
    public static final String IS_UP = "IsUp";
    public static final String IS_UP_1 = "1";
    public static final String IS_UP_2 = "2";
    public static final String ACTIVITY_GET = "Activity/Get";
    public static final String NEWS_TIMEOUT = "news/Timeout";

    public static final String MOBILE = "mobile";
    public static final String NICKNAME = "nickname";
    public static final String PORTRAIT = "portrait";
    public static final String CODE = "code";
    public static final String CHANNEL_ID = "channelid";
    public static final String PROFILE_IMAGE_URL = "profile_image_url";



    public static final String AD = "Ad/";
    public static final String START_UP_AD = "Ad/StartUpAd";

    public static final String NEWS_DETAIL_AD = "Ad/NewsDetilsAd";



    /**
     * URL: 参数设置
     */
    public final static String TOKEN = "token";
    public final static String KEYWORD = "keyword";
    public final static String USER_INFO = "User/UserInfo";
    public final static String NEWS_ID = "newsid";
    public final static String UPLOAD = "User/Upload";
    public final static String KEY = "key";
    public final static String AD_INFO = "AdInfo";
    public final static String DEFAULT_RECRUITMENT_CLASSID = "12";
    public final static String AREAS = "Areas/";
    public final static String GET_AREAS = "Areas/GetAreas/";
    public final static String DEFAULT_CITY = "本地";
    public final static String GET_ROLL_PIC = "News/GetRollPic";
    public final static String GET_ROLL_PICV1 = "News/GetRollPicV1";
    public final static String USER_GETUSERINFO = "User/GetUserInfo";
    public final static String USER_ADD_COMPLAIN = "User/AddComplain";
    public final static String NEWS_ADD_COLLECTION = "news/AddCollection";
    public final static String NEWS_DEL_COLLECTION = "news/DelCollection";
    public final static String NEWS_IS_COLLECTION = "news/IsCollection";
    public final static String NEWS_GET_COLLECTION_LIST = "news/GetCollelctionList";
    public final static String NEWS_GET_TYPES = "news/GetTypes";
    public final static String NEWS_GETNEWSDETAIL = "news/GetNewsDetail";
    public final static String NEWS_GETSEARCHKEYS = "news/GetSearchKeys";
    public final static String NEWS_SEARCH = "news/Search";
    public final static String NEWS_GETNEWSBYSITE = "news/GetNewsBySite";
    public final static String NEWS_GETROLLPIC = "news/GetRollPic";
    public final static String DEVICE_ID = "deviceId";
    public final static String ID = "id";
    public final static String NEWS_1 = "news/";
    public final static String USERID = "userid";
    public final static String do_collect = "do_collect";
    public final static String BULK_DELS = "ClickHistory/BulkDels/";
    public final static String BULK_DELS_COLLECTION = "Collection/BulkDels/";
    public final static String ACTION_EXIT_APP = "cn.com.bjxelectricityheadline.exit";
    public final static String TYPE_AND_NEWSID = "typeAndNewsId";
    public final static String VTOKEN = "YOUR_VTOKEN";
    public final static String USER_GET_VERSION = "User/GetVersion";
    public static final String GET_MY_NEWS_LIST = "News/GetMyNewsList";
    public static final String GET_NEWS_DETAIL = "News/GetNewsDetail";
    public static final String GET_NEWS_HISTORY = "News/GetNewsHistory";
    public static final String HOT_KEYWORDS = "News/HotKeywords";
    public static final String ADDRESS_NEWS = "News/AddressNews";
    public static final String SEND_CODE = "User/SendCode";
    public static final String USER_LOGIN = "User/UserLogin";
    public static final String USER_LOGIN_BY_OPENID = "User/UserLoginByOpenID";
    public static final String USER_LOGIN_BY_CODE = "User/UserLoginByCode";
    public static final String USER_SENDCODE = "User/SendCode";
    public static final String USER_SET_TOKEN = "User/SetToken";
    public static final String UPLOAD_HEAD_IMG = "User/UploadHeadImg";
    public static final String USER_SET_NICKNAME = "User/SetNickname";
    public static final String USER_SET_MOBILE_INFO = "User/SetMobileInfo";
    public static final String MODIFY_PASSWORD = "User/ModifyPassword";
    public static final String MODIFY_INFO = "User/ModifyInfo";
    public static final String MODIFY_MOBILE = "User/ModifyMobile";
    public static final String GET_BING = "User/GetBing";
    public static final String SET_BING = "User/SetBing";
    public static final String SET_PUSH_INFO = "User/SetPushInfo";
    public static final String U_EDITOR = "Ueditor/";
    public static final String CONTACT_US = "ContactUs";
    /**
     * From here the block mixes fixed Chinese labels with keys and separators. The labels are
     * compiled into callers as literals rather than Android string resources, so they do not
     * change with the device locale.
     */
    public static final String COMMENT_DETAILS = "评论详情";
    public static final String SETTINGS = "设置";
    public static final String ABOUT_US = "关于我们";
    public static final String ADVICE_FEEDBACK = "意见反馈";
    public static final String EVALUATE_US = "评价我们";
    public static final String RECOMMENDATION = "精品推荐";
    public static final String CLEAR_ALL_RECORDS = "清空历史记录";
    public static final String CLICK_LOGIN = "点击登录";
    public static final String HISTORY = "历史";
    public static final String MINE = "我的";
    public static final String SETUP_HEAD = "设置头像";
    public static final String LOAD_FAIL = "加载失败";
    public static final String CANCEL = "取消";
    public static final String EDIT = "编辑";
    public static final String COMMENT_FAIL = "评论失败";
    public static final String COMMENT_CANT_EMPTY = "评论不能为空";
    /**
     * A single comma, usable as the separator argument of String.join or split.
     */
    public static final String COMMA = ",";
    public static final String ALREADY_PRAISED = "您已经赞过";
    public static final String PRAISED = "个人赞过";
    public static final String PRAISE_FAIL = "点赞失败";
    public static final String ALREADY_ATTENTION = "已关注";
    public static final String ATTENTION = "关注";
    public static final String COLLECT = "收藏";
    public static final String COMMENT = "评论";
    public static final String COMMENT_SUCCESS = "评论成功";
    public static final String PRAISE_SUCCESS = "点赞成功";
    public static final String TOP = "top";
    public static final String LOAD_SUCCESS = "加载成功";
    public final static String TYPE = "type";
    public static final String USERNAME = "用户名";
    public static final String VERSION = "version";
    public static final String YESTERDAY = "昨天";
    public static final String THE_DAY_BEFORE_YESTERDAY = "前天";
    public static final String SIGN = "sign_abc";
    public static final String MESSAGE_NOTICE = "消息通知";
    public static final String MINE_ATTENTION = "我的关注";
    public static final String MINE_COMMENT = "我的评论";
    public final static String ADD_COLLECTION = "Collection/AddCollection/";
    public final static String GET_COLLECTION = "Collection/GetCollection/";
    public final static String DEL_COLLECTION = "Collection/DelCollection/";
    public final static String EXIST_COLLECTION = "Collection/ExistCollection/";
    /**
     * The label ends with a colon and a space, so a value appended directly after it is already
     * separated from the text.
     */
    public final static String LAST_UPDATE_TIME = "最后更新: ";
    /**
     * USERID_DEFAULT is "0" while DEFAULT_USER_ID is "1". The similar names hold different values,
     * so each caller must pick the one it expects.
     */
    public static final String USERID_DEFAULT = "0";
    public final static String TEST_ACCOUNT_PREFIX = "100100000";

    /**
     * First of the computed fields. It copies Build.VERSION.RELEASE during class initialization,
     * which runs before the screen-size initializer below. If that later call throws,
     * initialization fails with ExceptionInInitializerError, and every further read of a computed
     * field here throws NoClassDefFoundError.
     */
    public static final String SYS_VERSION_ANDROID = Build.VERSION.RELEASE;


    /**
     * Evaluated once when this class is initialized, so App.getAppContext() must already
     * be usable by then. Reading any non-literal field here, such as this one, TIMESTAMP or
     * TYPE_ZERO, triggers that initialization. The screen size is captured at that moment and
     * never refreshed.
     */
    public static final String RESOLUTION_WIDTH_HEIGHT = OkUtils.getScreenWxH(App.getAppContext().getApplicationContext());

    /**
     * A literal, so unlike SYS_VERSION_ANDROID above it is inlined into callers and reading it
     * does not initialize the class.
     */
    public static final String SYS_NAME_ANDROID = "android";

    public final static String TOKEN_VALUE = "YOUR_TOKEN_VALUE";
    public final static String REFRESH_TIME = "refreshTime";
    public final static String SYS_NAME = "sys_name";
    public final static String SYS_VERSION = "sys_version";
    public final static String OPEN_PUSH = "open_push";
    public final static String RESOLUTION = "resolution";
    public final static String MARKET = "market";
    public final static String OPENID = "openid";
    public final static String IDS = "ids";
    public final static String NAME = "name";
    public final static String ICON_URL = "iconurl";
    public final static String TAGIDS = "tagids";
    /**
     * Header name keys. The computed TIMESTAMP below sits beside them, but nothing in this class
     * pairs a key with a value.
     */
    public static final String HEADER_APPID = "appid";
    public static final String HEADER_TIMESTAMP = "timestamp";
    public static final String HEADER_VTOKEN = "vtoken";
    /**
     * Computed once, at class initialization, from whatever ToastUtils.getTimestamp returns at
     * that moment. It is never recomputed, so every reader in the same process sees that first
     * value however much time has passed.
     */
    public static final String TIMESTAMP = ToastUtils.getTimestamp();

    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_SIGN = "sign";
    public static final String APPID = "YOUR_APP_ID";
    /**
     * Equals "0", but because it is built by a method call it is not a constant expression. It
     * cannot be a switch case label, and comparing it with another string needs equals, since it
     * need not be the same instance as the literal "0".
     */
    public static final String TYPE_ZERO = String.valueOf(0);
    public static final String PKG_NAME_ELECTRICITYHEADLINE = "com.bjx.photovoltaic";
    public static final String PKG_NAME_PHOTOVOLTAIC = "com.bjx.photovoltaic";
    public static final String PKG_NAME_ENVIRONMENT = "cn.com.syrevan.environment";
    /**
     * PKG_NAME_YIQIGUANGFU holds the same text as the package this class is declared in.
     */
    public static final String PKG_NAME_YIQIGUANGFU = "com.branolor.guangfu";
    public static final String PKG_NAME_TALENT = "cn.com.syrevan.bjxtalents";
    public static final String APP_NAME = "光伏头条";
    public static final String MARKET_NAME = "m360";
    public static final String OPENID_NUM = "android_1";
    /**
     * A complete user-facing message with its punctuation included, so it can be shown as-is
     * without further formatting.
     */
    public static final String PLEASE_CHECK_YOUR_NET = "网络连接异常,请检查您的网络状态!";



}
