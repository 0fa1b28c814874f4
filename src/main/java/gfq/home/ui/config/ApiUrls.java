/*
 * Holds the server endpoint addresses, each formed by joining one shared base with a path. The
 * presenters compare the url of an incoming reply against these fields with String.equals to
 * decide how to parse it and which host receives it, so a reply is routed only if its URL string
 * matches exactly.
 */
package gfq.home.ui.config;

/**
 * The endpoint fields are public static but not final, so any code can reassign them. A
 * reassignment also changes which reply URLs the presenters match.
 */
public class ApiUrls {

    /**
     * Shared prefix for every endpoint below. Changing it moves all endpoints at once.
     */
    private static final String BASE_URL = "https://api.newsapp.example/";
    /** 提交问题 */
    public static String ADD_QUESTION_URL = BASE_URL + "api/Ask/AddQuestion";
    /** 频道列表 */
    public static String TOPIC_CHANNEL_URL = BASE_URL + "api/Ask/GetAllTopicChannel";
    /** 文章列表 */
    public static String ASK_LIST_URL = BASE_URL + "api/Ask/GetAskList";
    /** 上传图片 */
    public static String UPLOAD_IMAGE_URL = BASE_URL + "api/Ueditor/UploadImage";
    /** 详情页 */
    public static String QUESTION_DETAIL_URL = BASE_URL + "api/Ask/GetQuestionDetail";
    /** 评论列表 */
    public static String ASK_ANSWERS_URL = BASE_URL + "api/Ask/GetAskAnswers";
    /** 添加收藏 */
    public static String ADD_COLLECTION_URL = BASE_URL + "api/Collection/AddCollection";
    /** 删除收藏 */
    public static String DEL_COLLECTION_URL = BASE_URL + "api/Collection/DelCollection";
    /** 文章点赞 */
    public static String ADD_POINT_PRAISE_URL = BASE_URL + "api/PointPraises/Add";
    /** 我的问答列表 */
    public static String MY_QUESTIONS_URL = BASE_URL + "api/Ask/GetMyAskQuestions";
    /** 删除问答 */
    public static String DEL_QUESTION_URL = BASE_URL + "api/Ask/DelQuestion";
    /** 问答消息 */
    public static String ASK_NOTICE_URL = BASE_URL + "api/Ask/GetAskNotice";
    /** 用户中心页 */
    public static String USER_INFO_URL = BASE_URL + "api/User/VUserInfo";
    /** 用户动态列表 */
    public static String USER_ACTIVITIES_URL = BASE_URL + "api/User/GetActivities";
    /** 收藏列表 */
    public static String COLLECTION_LIST_URL = BASE_URL + "api/Collection/GetCollection_Ask";
    /** 我关注的人列表 */
    public static String FOLLOWS_URL = BASE_URL + "api/Follows/GetFollows";
    /** 关注我的人列表 */
    public static String FOLLOWS_ME_URL = BASE_URL + "api/Follows/GetFollowsMe";
    /** 添加关注 */
    public static String ADD_FOLLOW_URL = BASE_URL + "api/Follows/AddFollows";
    /** 删除关注 */
    public static String DEL_FOLLOW_URL = BASE_URL + "api/Follows/DelFollows";
    /** 是否收藏 */
    public static String EXIST_COLLECTION_URL = BASE_URL + "api/Collection/ExistCollection";
    /** 消息列表 */
    public static String NOTICES_URL = BASE_URL + "api/Message/MyNotices";
    /** 删除消息 */
    public static String REMOVE_NOTICE_URL = BASE_URL + "api/Message/RemoveNotice";
    /** 搜索问答 */
    public static String SEARCH_ASK_URL = BASE_URL + "api/Ask/SearchAsk";

}
