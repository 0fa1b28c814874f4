package com.branolor.guangfu.model.bean.item;

/**
 * A page of comments (by me, replies to me).
 */
public class GetArticleCommentItem {
}
