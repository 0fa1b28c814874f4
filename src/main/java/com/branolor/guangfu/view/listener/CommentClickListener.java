/*
 * Callback an adapter calls with the tapped view, its position, an idType and that row's comment.
 */
package com.branolor.guangfu.view.listener;

import android.view.View;

import com.branolor.guangfu.model.bean.base.CommentBean;

/**
 * Clicks on a comment row.
 */
public interface CommentClickListener {

    interface OnCommentItemClickListener {
        void onCommentItemClick(View view, int position, int idType, CommentBean bean);
    }
}
