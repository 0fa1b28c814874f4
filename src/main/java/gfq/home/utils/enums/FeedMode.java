/*
 * Four plain constants with no data or methods, compared by identity.
 */
package gfq.home.utils.enums;

public enum FeedMode {
    TYPE_NEW,
    TYPE_HOT,
    TYPE_REFRESH,
    TYPE_LOADMORE
}
