/*
 * Renders work and internship entries in a RecyclerView, ending with one add row. Beans carry a
 * data type that getItemViewType, onCreateViewHolder and onBindViewHolder all test the same way:
 * ITEM's ordinal yields a work row showing dates, company and position, and anything else yields
 * the shared add layout. setItems appends the footer bean before refreshing, clicks are forwarded
 * to optional listeners, and editable mode reveals each row's remove button.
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
import cn.com.syrevan.electricityheadline.bean.recruit.WorkExpBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

public class WorkExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The caller's list object, shared rather than copied, with the footer as its last entry once
     * set.
     */
    private ArrayList<WorkExpBean> items;

    private ItemClickListener itemClickListener;
    private RemoveListener removeListener;
    private AddListener addListener;
    private String addText;
    private boolean editable = false;

    public WorkExpAdapter(Context context) {
        this.context = context;
        // The footer label is fixed at construction from the work or internship add string.
        addText = context.getResources().getString(R.string.rc_add_work_or_internship_exp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types come from getItemViewType, so they are always one of the two ordinals.
        if (viewType == ItemType.ITEM.ordinal()) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_edit_work_exp, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_include_add_view, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only a data type equal to ITEM's ordinal, 0, counts as a record; the footer's 1 and any
        // other value give BOOTER.
        if (items.get(position).getDataType() == ItemType.ITEM.ordinal()) {
            return ItemType.ITEM.ordinal();
        } else {
            return ItemType.BOOTER.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        WorkExpBean item = items.get(position);
        // Mirrors getItemViewType so each cast below matches the holder created for this view
        // type.
        if (item.getDataType() == ItemType.ITEM.ordinal()) {

            // Start and end dates are formatted separately and joined as start - end.
            String startTime = CommonUtils.formatYearMonthOrNow(item.getPracticeStartDate());
            String endTime = CommonUtils.formatYearMonthOrNow(item.getPracticeEndDate());

            ((ItemViewHolder) holder).timeText.setText(startTime + " - " + endTime);
            ((ItemViewHolder) holder).companyText.setText(item.getCompanyName());
            ((ItemViewHolder) holder).positionText.setText(item.getOfficeholdingName());

            // Set on each bind, so rows reused after edit mode ends hide the button again.
            if (editable){
                ((ItemViewHolder) holder).removeButton.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).removeButton.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener){
                        // Sends the position captured at bind time.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            ((ItemViewHolder) holder).removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( null != removeListener){
                        // The null check lets the adapter run before any remove listener is set.
                        removeListener.onRemoveClick(v, position);
                    }
                }
            });

        } else {

            ((AddViewHolder) holder).addText.setText(addText);
            ((AddViewHolder) holder).addText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add row reports only the tap, with no position.
                    if (null != addListener){
                        addListener.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Records plus one after setItems; zero before it.
        return items == null ? 0 : items.size();
    }

    /**
     * Creates an empty list without notifying the view if none exists; otherwise returns the
     * stored list with its footer.
     */
    public ArrayList<WorkExpBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Ignores null. The footer is appended to the given list itself, so passing four entries
     * leaves five in the caller's list as well.
     */
    public void setItems(ArrayList<WorkExpBean> items) {
        if (items != null) {

            WorkExpBean bean = new WorkExpBean();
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
     * A full refresh is needed, since every record row reads the flag during binding.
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

    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView removeButton;
        private LinearLayout itemLayout;
        private TextView timeText;
        private TextView companyText;
        private TextView positionText;

        /**
         * Each child view is found once and kept for every later rebind of this holder.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
            timeText = itemView.findViewById(R.id.tvTime);
            companyText = itemView.findViewById(R.id.tvCompanyName);
            positionText = itemView.findViewById(R.id.tvWorkPosition);
            removeButton = itemView.findViewById(R.id.ivRemove);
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
     * Ordinals are stored in beans as data types and returned as view types, so the order of the
     * constants is significant.
     */
    public enum ItemType{
        ITEM, BOOTER
    }
}
