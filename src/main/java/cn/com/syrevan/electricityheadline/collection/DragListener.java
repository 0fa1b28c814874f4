package cn.com.syrevan.electricityheadline.collection;

import com.chad.library.adapter.base.c_2;

public interface DragListener {

    /**
     * Positions are adapter positions, as passed by ItemTouchCallback.onMove.
     */
    void onItemMoved(int fromPosition, int toPosition);

    void setAdapter(c_2 adapter);
}
