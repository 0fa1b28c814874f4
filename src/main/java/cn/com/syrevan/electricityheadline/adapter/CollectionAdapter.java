/*
 * Lists saved ItemsBean entries, choosing one of three holder classes from the last digit of each
 * item's show template. It also toggles an edit mode in which holders show a check state. Each
 * bind hands the adapter's item and header listeners to the holder, calls bind with the item and
 * the edit flag, and then applies the item's own check flag. Every change to the list or the mode
 * redraws all rows through notifyDataSetChanged.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.collection.Callback2;
import cn.com.syrevan.electricityheadline.collection.ItemStateListener;
import cn.com.syrevan.electricityheadline.holder.CollectionOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.CollectionThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.CollectionZeroViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ItemStateListener headerListener;
    private Callback2 itemListener;
    private List<ItemsBean> items;
    private boolean editMode = false;

    public CollectionAdapter(Context context) {
        this.context = context;
    }

    public List<ItemsBean> getItems() {
        if (this.items == null) {
            // An empty list is created and kept, so callers can add to the returned list directly.
            this.items = new ArrayList();
        }
        return this.items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<ItemsBean> items) {
        if (items != null) {
            if (this.items == null) {
                // When no list exists, the given list is adopted as is, so later addItems calls
                // append into the caller's list. A null argument changes nothing and triggers no
                // redraw.
                this.items = items;
            } else {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    public long getItemId(int position) {
        // The id is the position whenever a list exists, and 0 otherwise.
        return this.items == null ? 0 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        // Template digits 0, 1 and 3 map to their own holders; any other value, such as 2, falls
        // back to the zero holder.
        switch (type) {
            case 0:
                holder = new CollectionZeroViewHolder(this.context, parent);
                break;
            case 1:
                holder = new CollectionOneViewHolder(this.context, parent);
                break;
            case 3:
                holder = new CollectionThreeViewHolder(this.context, parent);
                break;
            default:
                holder = new CollectionZeroViewHolder(this.context, parent);
                break;
        }
        return holder;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Items are indexed directly. getItemCount is 0 while items is null, so this only runs
        // once a list is set.
        ItemsBean item = this.items.get(position);
        if (holder instanceof CollectionZeroViewHolder) {
            CollectionZeroViewHolder h = (CollectionZeroViewHolder) holder;
            // Listeners are set on every bind, so a listener changed after a holder was created
            // reaches that holder on its next binding.
            h.setItemListener(getItemListener());
            h.setHeaderListener(getHeaderListener());
            h.bind(item, isEditMode());
            // The check box follows the item's own check state, which leaving edit mode clears.
            h.setChecked(item.isCheck());
        } else if (holder instanceof CollectionOneViewHolder) {
            CollectionOneViewHolder h2 = (CollectionOneViewHolder) holder;
            h2.setItemListener(getItemListener());
            h2.setHeaderListener(getHeaderListener());
            h2.bind(item, isEditMode());
            h2.setChecked(item.isCheck());
        } else if (holder instanceof CollectionThreeViewHolder) {
            CollectionThreeViewHolder h3 = (CollectionThreeViewHolder) holder;
            h3.setItemListener(getItemListener());
            h3.setHeaderListener(getHeaderListener());
            h3.bind(item, isEditMode());
            h3.setChecked(item.isCheck());
        }
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public int getItemViewType(int position) {
        // Example: a show template of 13 gives 13 % 10 = 3, the three holder. A negative template
        // leaves a negative remainder in Java and lands in the default case.
        return this.items == null ? 0 : this.items.get(position).getShowTempate() % 10;
    }

    public Callback2 getItemListener() {
        return this.itemListener;
    }

    public void setItemListener(Callback2 itemListener) {
        this.itemListener = itemListener;
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    public void setEditMode(boolean editMode) {
        // All rows are rebound so every holder receives the new flag through bind.
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public ItemStateListener getHeaderListener() {
        return this.headerListener;
    }

    public void setHeaderListener(ItemStateListener headerListener) {
        this.headerListener = headerListener;
    }
}
