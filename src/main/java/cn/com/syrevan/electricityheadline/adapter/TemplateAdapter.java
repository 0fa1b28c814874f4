/*
 * Feeds a list of ItemsBean into three holder classes and picks each row's layout from the item's
 * template number. setItems replaces the list, addItems appends to it, clearItems empties it, and
 * each call redraws every row. On bind, each holder gets the keyword from setKeyword and the
 * search_activity channel resource id before bind fills it with the item.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateZeroViewHolder;

import java.util.List;

public class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = TemplateAdapter.class.getSimpleName();

    private Context context;
    private String keyword;
    /**
     * Held by reference; null until setItems and again after clearItems.
     */
    private List<ItemsBean> items;

    public TemplateAdapter(Context context) {
        this.context = context;
    }

    public void setKeyword(String keyword) {
        // Nothing is redrawn here; the new keyword reaches rows only when they are next bound.
        this.keyword = keyword;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items = null;
        notifyDataSetChanged();
    }

    public void addItems(List<ItemsBean> items) {
        // Appends to the held list, so setItems must have supplied one first; after clearItems the
        // list is null.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last digit of the template number selects the layout
        return items.get(position).getShowTempate() % 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        // View types 0, 1 and 3 each have their own holder class; others use the one-image row.
        switch (viewType) {
            case 0:
                viewHolder = new TemplateZeroViewHolder(context, parent);
                break;
            case 1:
            default:
                viewHolder = new TemplateOneViewHolder(context, parent);
                break;
            case 3:
                viewHolder = new TemplateThreeViewHolder(context, parent);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemsBean itemsBean = items.get(position);
        // A null item leaves the holder unbound.
        if (itemsBean != null) {
            if (holder instanceof TemplateZeroViewHolder) {
                final TemplateZeroViewHolder zeroViewHolder = (TemplateZeroViewHolder) holder;
                // Keyword and channel id are set on every bind before bind runs, so a recycled
                // holder carries the current keyword, not the one from its last use.
                zeroViewHolder.setHighlightKeyword(keyword);
                zeroViewHolder.setChannelId(R.string.search_activity);
                zeroViewHolder.bind(itemsBean);
            } else if (holder instanceof TemplateOneViewHolder) {
                final TemplateOneViewHolder oneViewHolder = (TemplateOneViewHolder) holder;
                oneViewHolder.setHighlightKeyword(keyword);
                oneViewHolder.setChannelId(R.string.search_activity);
                oneViewHolder.bind(itemsBean);
            } else if (holder instanceof TemplateThreeViewHolder) {
                final TemplateThreeViewHolder threeViewHolder = (TemplateThreeViewHolder) holder;
                threeViewHolder.setHighlightKeyword(keyword);
                threeViewHolder.setChannelId(R.string.search_activity);
                threeViewHolder.bind(itemsBean);
            }
        }
    }
}
