/*
 * Drag-only ItemTouchHelper rules for a RecyclerView. Swipe and long-press drag are off, so
 * dragging starts only when code asks ItemTouchHelper to start it. Each accepted move is reported
 * to the DragListener as a pair of adapter positions.
 */
package cn.com.syrevan.electricityheadline.collection;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private DragListener listener;

    public ItemTouchCallback(DragListener listener) {
        this.listener = listener;
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int dragDirection;
        // Grid layouts place items side by side, so all four directions are allowed; any other
        // manager, such as a linear list, gets only up and down.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragDirection = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragDirection = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        return makeMovementFlags(dragDirection, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        // A holder never swaps with one of another view type; returning false tells the helper the
        // move didn't happen.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (listener != null) {
            listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
