package cn.com.syrevan.electricityheadline.views.rcswipe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeItemListener;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeLayout;

import java.util.HashSet;

/**
 * A list whose rows hold a SwipeLayout (found by getSwipeLayoutResourceId). At most one row is
 * open at a time: opening a row closes the others, and a rebound row shows the state of its
 * position.
 */
public abstract class SwipeRecyclerAdapter extends RecyclerView.Adapter {

    protected final ItemManager itemManager = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    /**
     * Redraws every row with all rows closed.
     */
    public void refreshData() {
        itemManager.closeAllItems();
        notifyDataSetChanged();
    }

    public class ItemManager {
        private final HashSet<SwipeLayout> layouts = new HashSet<>();
        private int openPosition = RecyclerView.NO_POSITION;
        private SwipeLayout openLayout;

        public void bind(View itemView, final int position) {
            final SwipeLayout swipeLayout = (SwipeLayout) itemView.findViewById(getSwipeLayoutResourceId(position));
            if (layouts.add(swipeLayout)) {
                swipeLayout.addSwipeListener(new SwipeItemListener() {
                    @Override
                    public void onSwipe(SwipeLayout opened) {
                        for (SwipeLayout other : layouts) {
                            if (other != opened) other.close();
                        }
                        openLayout = opened;
                        openPosition = (Integer) opened.getTag(getSwipeLayoutResourceId(0));
                    }
                });
            }
            // A row swiped shut by hand no longer holds its position open.
            if (openLayout != null && !openLayout.isOpen()) openPosition = RecyclerView.NO_POSITION;
            swipeLayout.setTag(getSwipeLayoutResourceId(0), position);
            if (position == openPosition) swipeLayout.open();
            else swipeLayout.close();
        }

        public void bindView(View itemView, int position) {
            bind(itemView, position);
        }

        public void closeAllItems() {
            openPosition = RecyclerView.NO_POSITION;
            for (SwipeLayout layout : layouts) {
                layout.close();
            }
        }
    }
}
