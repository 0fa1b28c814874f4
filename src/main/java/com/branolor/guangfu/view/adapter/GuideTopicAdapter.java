package com.branolor.guangfu.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.bean.item.GuideTopicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页订阅主题：点击切换选中
 */
public class GuideTopicAdapter extends RecyclerView.Adapter<GuideTopicAdapter.TopicHolder> {

    private final List<GuideTopicItem> data = new ArrayList<>();

    public GuideTopicAdapter(Context context) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.guide_topic_names);
        int[] ids = res.getIntArray(R.array.guide_topic_ids);
        for (int i = 0; i < names.length; i++) {
            data.add(new GuideTopicItem(ids[i], names[i]));
        }
    }

    public List<GuideTopicItem> getData() {
        return data;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(final TopicHolder holder, int position) {
        final GuideTopicItem item = data.get(position);
        holder.name.setText(item.getName());
        holder.name.setSelected(item.isCheck());
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setCheck(!item.isCheck());
                v.setSelected(item.isCheck());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        TextView name;

        TopicHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_guide_topic);
        }
    }

    /**
     * 主题之间的间距
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int space = (int) (6 * view.getResources().getDisplayMetrics().density);
            outRect.set(space, space, space, space);
        }
    }
}
