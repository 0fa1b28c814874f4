package cn.com.syrevan.electricityheadline.config;

/**
 * Description：服务端接口配置类
 */
public class URLConfig {
    // 基础地址
    public static final String BASE_URL = "https://api.headline.example/";

    //获取文章评论
    public static final String GET_ARTICLE_COMMENT = BASE_URL + "api/Comments/GetAticleCommnent";

    //获取设备信息
    public static final String GET_BING = BASE_URL + "api/User/GetBing";

    //设置设备
    public static final String SET_BING = BASE_URL + "api/User/SetBing";

    //发送验证码
    public static final String SEND_CODE = BASE_URL + "api/User/SendCode";

    //密码登录
    public static final String USER_LOGIN = BASE_URL + "api/User/UserLogin";

    //使用验证码登录
    public static final String USER_LOGIN_BY_CODE = BASE_URL + "api/User/UserLoginByCode";

    //第三方登录
    public static final String USER_LOGIN_BY_OPENID = BASE_URL + "api/User/UserLoginByOpenID";

    //获取版本信息
    public static final String GET_VERSION = BASE_URL + "api/AppVersion/GetVersion";

    //修改密码
    public static final String MODIFY_PASSWORD = BASE_URL + "api/User/ModifyPassword";

    //修改手机号
    public static final String MODIFY_MOBILE = BASE_URL + "api/User/ModifyMobile";

    //获取地址信息
    public static final String GET_AREAS = BASE_URL + "api/Areas/GetAreas";

    //点赞
    public static final String POINT_PRAISES_ADD = BASE_URL + "api/PointPraises/Add";

    //评论点赞列表
    public static final String GET_COMMENT_PRAISES = BASE_URL + "api/PointPraises/GetCommentPraises";

    //获取点赞通知数量
    public static final String POINT_PRAISES = BASE_URL + "api/PointPraises/GetPraisesNitice";

    //更新个人资料
    public static final String MODIFY_INFO = BASE_URL + "api/User/ModifyInfo";

    //上传
    public static final String USER_UPLOAD = BASE_URL + "api/User/Upload";

    //获取个人信息
    public static final String GET_USER_INFO = BASE_URL + "api/User/UserInfo";

    //获取个人信息（非自己）
    public static final String V_USER_INFO = BASE_URL + "api/User/VUserInfo";

    //地区新闻
    public static final String ADDRESS_NEWS = BASE_URL + "api/News/AddressNews";

    //添加关注
    public static final String ADD_FOLLOWS = BASE_URL + "api/Follows/AddFollows";

    //取消关注
    public static final String DEL_FOLLOWS = BASE_URL + "api/Follows/DelFollows";

    //关注列表
    public static final String GET_FOLLOWS = BASE_URL + "api/Follows/GetFollows";

    //添加评论
    public static final String ADD_COMMENT = BASE_URL + "api/Comments/AddCommnent";

    //评论通知数量
    public static final String COMMNENT_NOTICE = BASE_URL + "api/Comments/GetCommnentNotice";

    //我发布的评论
    public static final String GET_COMMENT_BY_ME = BASE_URL + "api/Comments/GetCommnentByMe";

    //获取评论详情
    public static final String GET_COMMENT_DETAIL = BASE_URL + "api/Comments/GetCommnentDetail";

    //获取评论列表
    public static final String GET_COMMENT_LIST = BASE_URL + "api/Comments/GetCommnentList";

    //新闻详情广告
    public static final String NEWS_DETAILS_AD = BASE_URL + "api/Ad/NewsDetilsAd";

    //开屏广告
    public static final String START_UP_AD = BASE_URL + "api/Ad/StartUpAd";

    //投诉
    public static final String ADD_COMPLAIN = BASE_URL + "api/Complain/AddComplain";

    //滚动图片
    public static final String NEWS_GETROLLPICV1 = BASE_URL + "api/News/GetRollPicV1";

    //搜索新闻
    public static final String SEARCH_NEWS = BASE_URL + "api/News/SearchNews";

    //首页新闻
    public static final String GET_NEWS_LIST = BASE_URL + "api/News/GetNewsList";

    //所有频道
    public static final String NEWS_ALL_CHANNEL = BASE_URL + "api/News/GetAllChannel";

    //我的点击
    public static final String GET_MY_NEWS_LIST = BASE_URL + "api/News/GetMyNewsList";

    //热门关键字
    public static final String HOT_KEYWORDS = BASE_URL + "api/News/HotKeywords";

    //新闻详情
    public static final String GET_NEWS_DETAIL = BASE_URL + "api/News/GetNewsDetailV2";

    //添加收藏
    public static final String ADD_COLLECTION = BASE_URL + "api/Collection/AddCollection";

    //取消收藏
    public static final String DEL_COLLECTION = BASE_URL + "api/Collection/DelCollection";

    //收藏列表
    public static final String GET_COLLECTION = BASE_URL + "api/Collection/GetCollection";

    //删除多个收藏
    public static final String BULK_DELS_COLLECTION = BASE_URL + "api/Collection/BulkDels";

    //是否已收藏
    public static final String EXIST_COLLECTION = BASE_URL + "api/Collection/ExistCollection";

    //历史列表
    public static final String GET_HISTORY = BASE_URL + "api/ClickHistory/GetHistory";

    //删除历史
    public static final String BULK_DELS = BASE_URL + "api/ClickHistory/BulkDels";
}
