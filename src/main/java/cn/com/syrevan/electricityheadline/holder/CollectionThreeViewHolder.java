package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.R;

/**
 * A collected article with three images under the title (template 3).
 */
public class CollectionThreeViewHolder extends CollectionZeroViewHolder {

    public CollectionThreeViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_collection_three);
    }
}
