package cn.com.syrevan.electricityheadline.collection;

import cn.com.syrevan.electricityheadline.bean.ItemsBean;

public interface ItemStateListener {
    /**
     * Called with the item and whether it is now checked.
     */
    void onItemChanged(ItemsBean itemsBean, boolean isCheck);
}
