/*
 * Shows read-history records from one list. setData replaces the list and addData appends to it;
 * both refresh the whole view, and a null list adds nothing. getIds joins the ids of the records
 * held. Each row shows a record's title, source and time, and a tap opens that news item by its
 * news id.
 */
package com.branolor.guangfu.view.adapter.mine.history;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branolor.guangfu.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.model.bean.item.HistoryRecItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The read history: title, source and time of each news item read; a tap opens the news again.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

    private final Context context;
    private final List<HistoryRecItem> records = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list, so a caller that changes it must refresh the adapter itself.
     */
    public List<HistoryRecItem> getData() {
        return records;
    }

    public void setData(List<HistoryRecItem> data) {
        records.clear();
        // Clears the list, then reuses addData so the refresh happens once; passing null leaves
        // the list empty.
        addData(data);
    }

    public void addData(List<HistoryRecItem> data) {
        if (data != null) {
            records.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        records.clear();
        notifyDataSetChanged();
    }

    /** The ids of the records shown, joined by commas. */
    public String getIds() {
        StringBuilder ids = new StringBuilder();
        for (HistoryRecItem record : records) {
            // A comma goes before every id except the first. Ids 4, 7 and 9 give "4,7,9", and an
            // empty list gives "".
            ids.append(ids.length() == 0 ? "" : ",").append(record.getId());
        }
        return ids.toString();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        final HistoryRecItem record = records.get(position);
        holder.title.setText(record.getTitle());
        holder.source.setText(record.getSource());
        holder.time.setText(record.getIndate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens by getNewsId, not by the record id that getIds collects.
                NewsDetailActivity.launchActivity(context, record.getNewsId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView source;
        final TextView time;

        HistoryViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            source = (TextView) itemView.findViewById(R.id.tvSource);
            time = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
