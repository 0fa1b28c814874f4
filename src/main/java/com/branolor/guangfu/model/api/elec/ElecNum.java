/*
 * Declares int and long codes that other code compares against or sends: praise, comment and news
 * types, list directions, item templates, header layouts, account types, page sizes and small
 * fixed numbers. Because each is a static final primitive set from a literal, it is a compile-time
 * constant and is inlined into the classes that use it.
 */
package com.branolor.guangfu.model.api.elec;

/**
 * 统一参数类型
 */
public class ElecNum {
    public static final int IS_PRAISE_HATE_0 = 0;
    public static final int IS_PRAISE_LIKE_1 = 1;

    /**
     * Comment types and praise types reuse the same values 1001 and 1002, so a bare number does
     * not show which family it belongs to.
     */
    public static final int COMMENT_TYPE_ARTICLE_1001 = 1001;
    public static final int COMMENT_TYPE_REPLY_1002 = 1002;

    public static final int PRAISE_TYPE_ARTICLE_1001 = 1001;
    public static final int PRAISE_TYPE_COMMENT_1002 = 1002;

    public static final int IS_UP_1 = 1;    // 往上翻列表，如刷新
    public static final int IS_UP_2 = 2;    // 往下拉列表，如加载更多

    public static final int JUMP_DETAIL_TYPE_ZERO = 0;//新闻类型
    public static final int JUMP_WEB_TYPE_ONE = 1;//JSON返回Url的ad和专题

    public static final int TEMPLATE_ZERO = 0;
    public static final int TEMPLATE_ONE = 1;//文章头条
    public static final int TEMPLATE_THREE = 3;        //新闻列表item
    public static final int TEMPLATE_UNIVERSAL_COMMENT = 10; // 通用评论item模板

    /**
     * The tens digit marks a header and the units digit marks a footer, so 10 means header only,
     * 11 means both, and "01" is simply 1.
     */
    public static final int HEADER_TYPE_00 = 0; // 无头无尾
    public static final int HEADER_TYPE_01 = 1; // 无头有尾
    public static final int HEADER_TYPE_10 = 10; // 有头无尾
    public static final int HEADER_TYPE_11 = 11; // 有头有尾

    public static final int HEADER_NUM_ZERO = 0;
    public static final int HEADER_NUM_ONE = 1;
    public static final int HEADER_NUM_TWO = 2;

    /**
     * News type codes are not contiguous: 0, 1 and 2 sit alongside 1001 to 1003.
     */
    public static final int NEWS_TYPE_ZERO_NEWS = 0;//新闻
    public static final int NEWS_TYPE_TWO_DISSERTATION = 2;
    public static final int NEWS_TYPE_ONE_AD = 1;//新闻类型为Ad
    public static final int NEWS_TYPE_1001_HEADLINE = 1001;//头条
    public static final int NEWS_TYPE_1002_ADDRESS = 1002;
    public static final int NEWS_TYPE_1003_FOCUS = 1003;    //专题聚焦

    public static final int CODE_200 = 200;

    public static final int ACCOUNT_TYPE_QQ = 0;
    public static final int ACCOUNT_TYPE_SINA = 1;
    public static final int ACCOUNT_TYPE_WEIXIN = 2;

    public static final int DEFAULT_TYPE = 0;
    public static final int IS_VIP = 1;

    public static final int PAGE_SIZE_10 = 10;
    public static final int PAGE_SIZE_15 = 15;
    public static final int PAGE_SIZE_20 = 20;

    public static final int ZERO_INT = 0;
    public static final long ZERO_LONG = 0;

    public static final int ELEVEN = 11;
    public static final int TEN = 10;
    public static final int FOUR = 4;

    public static final int DEFAULT_USER_ID = 0;

}
