/*
 * Turns two inputs, the hot keys and the search history, into one flat list of rows held in the
 * parallel lists texts and ids. Either setter stores its list and rebuilds every row, so they may
 * be called in any order. Binding reads a row's text and id by position, colours it by id, and
 * wires clicks to the listener for every row except section titles. HistoryDecoration reserves and
 * paints a thin line below each visible row.
 */
package com.branolor.guangfu.view.adapter.list.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.bean.item.HotKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Search start page: the hot keywords, then the search history with a "clear all" row. Clicks report
 * the row's text with id 1 (history), 2 (hot key) or 3 (clear all).
 */
public class HotKeyAdapter extends RecyclerView.Adapter<HotKeyAdapter.KeyHolder> {

    public static final int ID_HISTORY = 1;
    public static final int ID_HOT_KEY = 2;
    public static final int ID_CLEAR_HISTORY = 3;
    /**
     * Section title rows use this id; they get no listeners, so the listener never receives 0.
     */
    private static final int ID_TITLE = 0;

    public interface OnHotKeyClickListener {
        void onClick(View view, int position, String text, int id);

        void onItemLongClick(View view, int position, String text, int id);
    }

    private Context context;
    private List<String> history = new ArrayList<>();
    private List<HotKey> hotKeys = new ArrayList<>();
    /**
     * texts and ids always have the same length; adapter position i is the row texts[i] with kind
     * ids[i].
     */
    private final List<String> texts = new ArrayList<>();
    private final List<Integer> ids = new ArrayList<>();
    private OnHotKeyClickListener listener;

    public HotKeyAdapter(Context context) {
        this.context = context;
    }

    public void setHistory(List<String> history) {
        // A null list becomes empty so that buildRows can call isEmpty; a non-null list is stored
        // as given.
        this.history = history == null ? new ArrayList<String>() : history;
        buildRows();
    }

    public void setHotKeys(List<HotKey> hotKeys) {
        this.hotKeys = hotKeys == null ? new ArrayList<HotKey>() : hotKeys;
        buildRows();
    }

    public void setOnHotKeyClickListener(OnHotKeyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Hot keys always come before history, and a section with no entries is left out with its
     * title. Example: 2 hot keys and 3 history entries give 8 rows: title, 2 keys, title, 3
     * entries, clear all.
     */
    private void buildRows() {
        texts.clear();
        ids.clear();
        if (!hotKeys.isEmpty()) {
            addRow(context.getString(R.string.hot_search), ID_TITLE);
            for (HotKey hotKey : hotKeys) addRow(hotKey.getKey(), ID_HOT_KEY);
        }
        if (!history.isEmpty()) {
            addRow(context.getString(R.string.history_search), ID_TITLE);
            for (String key : history) addRow(key, ID_HISTORY);
            addRow(context.getString(R.string.clear_all_history), ID_CLEAR_HISTORY);
        }
        // A full refresh is used because every row may have moved.
        notifyDataSetChanged();
    }

    private void addRow(String text, int id) {
        texts.add(text);
        ids.add(id);
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }

    @Override
    public KeyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KeyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_key, parent, false));
    }

    @Override
    public void onBindViewHolder(final KeyHolder holder, int position) {
        final String text = texts.get(position);
        final int id = ids.get(position);
        holder.keyText.setText(text);
        // Titles are grey, the "clear all" row uses the nav colour, and hot keys and history are
        // black.
        holder.keyText.setTextColor(ContextCompat.getColor(context, id == ID_TITLE ? R.color.c898989
                : id == ID_CLEAR_HISTORY ? R.color.nav_color_s : R.color.black));
        if (id == ID_TITLE) {
            // Holders are recycled, so a title row must drop listeners left over from a clickable
            // row it showed before.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, but text and id are the values captured when
                // the row was bound.
                if (listener != null) listener.onClick(v, holder.getAdapterPosition(), text, id);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onItemLongClick(v, holder.getAdapterPosition(), text, id);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    static class KeyHolder extends RecyclerView.ViewHolder {
        private final TextView keyText;

        KeyHolder(View itemView) {
            super(itemView);
            keyText = (TextView) itemView.findViewById(R.id.tvKey);
        }
    }

    /**
     * A thin line under each row.
     */
    public static class HistoryDecoration extends RecyclerView.ItemDecoration {
        private final Paint paint = new Paint();
        private final int height;

        public HistoryDecoration(Context context) {
            paint.setColor(ContextCompat.getColor(context, R.color.c898989));
            // The line is densityDpi / 320 pixels, with integer division and at least 1. For
            // example, 480 dpi gives 1, 640 gives 2, and 160 gives 0, which is raised to 1.
            height = Math.max(1, context.getResources().getDisplayMetrics().densityDpi / 320);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves the line's height below every row, which is the gap onDraw paints.
            outRect.set(0, 0, 0, height);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                // Fills the reserved gap under each child using the child's current left, right
                // and bottom.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
