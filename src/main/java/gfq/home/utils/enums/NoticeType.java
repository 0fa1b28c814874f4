/*
 * Kinds of notice; codeOf maps ANSWER to 1003 and COMMENT to 1004.
 */
package gfq.home.utils.enums;

public enum NoticeType {
    /**
     * 回答
     */
    ANSWER,
    /**
     * 评论
     */
    COMMENT,
    /**
     * 关注我的人
     */
    FOLLOW,
    /**
     * 我关注的人
     */
    FOLLOWED;

    public static int codeOf(NoticeType noticeType) {
        // FOLLOW and FOLLOWED keep this default, so callers get -1 for them.
        int code = -1;
        switch (noticeType) {
            case ANSWER:
                code = 1003;
                break;
            case COMMENT:
                code = 1004;
                break;
            case FOLLOW:
                break;
            case FOLLOWED:
                break;
        }
        return code;
    }
}
