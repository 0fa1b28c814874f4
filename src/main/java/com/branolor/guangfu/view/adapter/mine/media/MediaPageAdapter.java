/*
 * Reuses MediaPageVisitAdapter for the user's own page. The name and head image hooks are answered
 * from AccountPrefs. Its click listener reports only view and position, wrapped onto the parent's
 * three-argument listener.
 */
package com.branolor.guangfu.view.adapter.mine.media;

import android.content.Context;
import android.view.View;

import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.view.adapter.MediaPageVisitAdapter;

import java.util.List;

import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

/**
 * The signed-in user's own page: the user page without a follow button, headed by the account.
 */
public class MediaPageAdapter extends MediaPageVisitAdapter {

    public MediaPageAdapter(Context context, List<ItemsBean> items) {
        super(context, items);
    }

    public void setIntroduce(String introduce) {
        // introduce is the parent's field; only the first row is redrawn, and the other rows keep
        // their binding.
        this.introduce = introduce;
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // The wrapper drops the parent's type argument before calling the caller's listener.
        super.setOnItemClickListener(new MediaPageVisitAdapter.OnItemClickListener() {
            @Override
            public void onClick(View convertView, int position, int type) {
                listener.onClick(convertView, position);
            }
        });
    }

    @Override
    protected String nickname() {
        // Read from AccountPrefs each time the hook is called.
        return AccountPrefs.getNickName();
    }

    @Override
    protected String headImg() {
        return AccountPrefs.getHeadImg();
    }

    public interface OnItemClickListener {
        void onClick(View convertView, int position);
    }
}
