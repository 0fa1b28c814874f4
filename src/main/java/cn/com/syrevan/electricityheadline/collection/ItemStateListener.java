/*
 * Notified when an item bean's checked state changes, with the new state.
 */
package cn.com.syrevan.electricityheadline.collection;

import com.branolor.guangfu.model.bean.base.ItemsBean;

public interface ItemStateListener {
    void onItemChanged(ItemsBean itemsBean, boolean isCheck);
}
