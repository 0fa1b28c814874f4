/*
 * Presents training experience records in a RecyclerView and closes the list with one add row. The
 * footer is a plain bean whose data type is BOOTER's ordinal, placed by setItems. View type lookup
 * and binding both branch on that data type, choosing the training row layout for records and the
 * shared add layout otherwise. Clicks on a record, its remove button or the add row go to optional
 * listeners, and the editable flag governs whether remove buttons show.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

public class TraExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Indexed directly by position, so its order is the order on screen, with the footer last.
     */
    private ArrayList<TraExpBean> items;

    private ItemClickListener itemClickListener;
    private RemoveListener removeListener;
    private AddListener addListener;
    private String addText;
    private boolean editable = false;

    public TraExpAdapter(Context context) {
        this.context = context;
        addText = context.getResources().getString(R.string.rc_add_tra_exp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only ordinal 0 builds a training row; every other view type gets the add layout.
        if (viewType == ItemType.ITEM.ordinal()) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_edit_tra_exp, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_include_add_view, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, a list of two courses plus the footer yields ITEM, ITEM, BOOTER for
        // positions 0, 1 and 2.
        if (items.get(position).getDataType() == ItemType.ITEM.ordinal()) {
            return ItemType.ITEM.ordinal();
        } else {
            return ItemType.BOOTER.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TraExpBean item = items.get(position);
        if (item.getDataType() == ItemType.ITEM.ordinal()) {

            // Each date is formatted on its own, and the pair is shown as start - end in the time
            // text.
            String startTime = CommonUtils.formatYearMonthOrNow(item.getTrainStartDate());
            String endTime = CommonUtils.formatYearMonthOrNow(item.getTrainEndDate());

            ((ItemViewHolder) holder).timeText.setText(startTime + " - " + endTime);
            ((ItemViewHolder) holder).nameText.setText(item.getTrainCourse());
            ((ItemViewHolder) holder).desText.setText(item.getTrainOrganization());

            // Evaluated on each bind, so a holder reused from edit mode is reset when the flag is
            // off.
            if (editable){
                ((ItemViewHolder) holder).removeButton.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).removeButton.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing listener makes the tap a no-op instead of failing.
                    if (null != itemClickListener){
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            ((ItemViewHolder) holder).removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( null != removeListener){
                        // Passes the bind-time position; the caller decides what removing it means
                        // for the list.
                        removeListener.onRemoveClick(v, position);
                    }
                }
            });

        } else {

            ((AddViewHolder) holder).addText.setText(addText);
            ((AddViewHolder) holder).addText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add row reports no position, only that it was tapped.
                    if (null != addListener){
                        addListener.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero until setItems runs; after that, it counts the records plus the footer.
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the stored list, footer included when set through setItems, or a fresh empty list
     * created without a refresh.
     */
    public ArrayList<TraExpBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * A null list leaves the adapter unchanged. The footer is added to the passed list itself, so
     * the caller sees it too.
     */
    public void setItems(ArrayList<TraExpBean> items) {
        if (items != null) {

            TraExpBean bean = new TraExpBean();
            bean.setDataType(ItemType.BOOTER.ordinal());
            items.add(bean);

            this.items = items;
            notifyDataSetChanged();
        }
    }

    public void setItemClickListener(ItemClickListener listener){
        itemClickListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    public void setAddListener(AddListener listener){
        addListener = listener;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * Refreshes everything so remove button visibility follows the flag on all bound rows.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public interface RemoveListener{
        void onRemoveClick(View v, int position);
    }

    public interface AddListener{
        void onAddClick();
    }

    public interface ItemClickListener{
        void onItemClick(View v, int position);
    }

    /**
     * Child views are found once per holder and reused on every rebind.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView removeButton;
        private LinearLayout itemLayout;
        private TextView timeText;
        private TextView nameText;
        private TextView desText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.ivRemove);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            timeText = itemView.findViewById(R.id.tvTime);
            nameText = itemView.findViewById(R.id.tvName);
            desText = itemView.findViewById(R.id.tvDes);
        }
    }

    protected class AddViewHolder extends RecyclerView.ViewHolder{

        private TextView addText;

        public AddViewHolder(View itemView) {
            super(itemView);
            addText = itemView.findViewById(R.id.tvAdd);
        }
    }

    /**
     * Ordinal values are what beans store as their data type, so the order of the constants
     * matters.
     */
    public enum ItemType{
        ITEM, BOOTER
    }
}
