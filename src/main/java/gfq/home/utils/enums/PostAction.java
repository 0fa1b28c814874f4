package gfq.home.utils.enums;

/**
 * Kinds of change to a post. No constant carries data.
 */
public enum PostAction {
    /**
     * 更改用户信息
     */
    USERINFO(),
    /**
     * 更改详情
     */
    DETAIL(),
    /**
     * 更改评论数
     */
    COMMENTNUM(),
    /**
     * 更改点赞数
     */
    ZANNUM(),
    /**
     * 删除
     */
    DELETE()
}
