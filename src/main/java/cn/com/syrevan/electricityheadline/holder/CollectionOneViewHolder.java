package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.R;

/**
 * A collected article with one image beside the title (template 1).
 */
public class CollectionOneViewHolder extends CollectionZeroViewHolder {

    public CollectionOneViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_collection_one);
    }
}
