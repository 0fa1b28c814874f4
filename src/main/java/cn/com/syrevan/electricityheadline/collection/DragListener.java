/*
 * Receives item moves from ItemTouchCallback and requests to start dragging a holder.
 */
package cn.com.syrevan.electricityheadline.collection;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;

public interface DragListener {

    void onItemMoved(int fromPosition, int toPosition);

    /**
     * Starts dragging the given item.
     */
    void startDrag(BaseViewHolder holder);
}
