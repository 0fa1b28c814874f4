/*
 * Three constants naming kinds of post, with no data or methods.
 */
package gfq.home.utils.enums;

/**
 * 帖子类型
 */
public enum ContentType {
    /**
     * 动态
     */
    DONGTAI,
    GUANGFUQUAN,
    /**
     * 文章
     */
    WENZHANG;

}
