/*
 * Holds the extra keys and request codes that screens exchange through Intents.
 * PhotoPickerPresenter sends the channel id under CHANNEL_ID_KEY and the name under
 * CHANNEL_TITLE_KEY, and reads the result under CHANNEL_NAME_KEY and CHANNEL_ID_KEY.
 */
package gfq.home.ui.config;

public class IntentKeys {

    /** 详情页返回传递的数据 */
    public static final String COMMENT_NUM_KEY = "REP_DETAIL_BACK_COMMENT_NUM";
    /**
     * These detail-page return keys are plain strings, so the sender and receiver must use the
     * same constant.
     */
    public static final String POINT_NUM_KEY = "REP_DETAIL_BACK_POINT_NUM";
    public static final String SEE_NUM_KEY = "REP_DETAIL_BACK_SEE_NUM";
    public static final String NEWS_ID_KEY = "REP_NEWS_ID";
    public static final String NEWS_FOLLOW_KEY = "REP_NEWS_ISFOLLOW";


    /** 跳转频道选择页面code */
    public static final int CHANNEL_EDIT_REQUEST = 10001;
    /**
     * Request codes must stay distinct from each other and from 20001 and 20002 in
     * PhotoPickerPresenter. Its onActivityResult switches on the code alone.
     */
    public static final int CHANNEL_SELECT_REQUEST = 10002;
    public static final int EDIT_REQUEST = 10003;
    public static final int LOGIN_REQUEST = 10010;

    /** 跳转频道选择页面传递信息key */
    public static final String CHANNEL_NAME_KEY = "CHANNEL_NAME";
    /**
     * Read back by PhotoPickerPresenter when the channel picker returns.
     */
    public static final String CHANNEL_ID_KEY = "CHANNEL_ID";
    public static final String CHANNEL_BEAN_KEY = "CHANNEL_BEAN";
    public static final String IS_VISIBLE_KEY = "IS_VIS";
    /**
     * Carries the channel name sent to the channel picker; the name coming back uses
     * CHANNEL_NAME_KEY.
     */
    public static final String CHANNEL_TITLE_KEY = "CHANNEL_TITLE_NAME";

    public static final String ENUM_TYPE_KEY = "GFQ_ENUM_TYPE";
    public static final String ADD_QUESTION_TYPE = "GFQ_ADD_QUESTION";
    public static final String ADD_COMMENT_TYPE = "GFQ_ADD_COMMENT";
    public static final String ADD_REPLY_TYPE = "GFQ_ADD_REPLY";

    public static final String OBJECT_ID_KEY = "GFQ_GFQ_OBJECT_ID";
    public static final String COMMENT_INFO_KEY = "GFQ_COMMENT_INFO_";
    public static final String SCROLL_COMMENT_KEY = "GFQ_SCROLL_COMMENT";

    public static final String FOLLOWS_TYPE_KEY = "USER_FOLLOWS_TYPE";
    public static final String FOLLOWS_TYPE_FOLLOWS = "USER_FOLLOWS";
    public static final String FOLLOWS_TYPE_FOLLOWS_ME = "USER_FOLLOWSME";

    public static final String USER_ID_KEY = "USER_ID";

    /**
     * These tab codes are not in tab order (third is 1007, fourth is 1006), so always compare
     * against the constant.
     */
    public static final int FIRST_TAB_CODE = 1004;
    public static final int SECOND_TAB_CODE = 1005;
    public static final int THIRD_TAB_CODE = 1007;
    public static final int FOURTH_TAB_CODE = 1006;
}
