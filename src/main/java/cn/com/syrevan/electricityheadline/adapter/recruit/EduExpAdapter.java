/*
 * Shows education history entries in a RecyclerView, with a single add row at the end. The list
 * given to setItems gets a footer bean tagged BOOTER. Each position's bean data type then picks
 * both the view type and the bind branch: entries use the education row layout, and the footer
 * uses the shared add layout. Row clicks, remove clicks and the add click each go to an optional
 * listener, and remove buttons show only in editable mode.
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
import cn.com.syrevan.electricityheadline.bean.recruit.EduExpBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

public class EduExpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Holds the caller's own list object; getItemCount, getItemViewType and onBindViewHolder all
     * index into it.
     */
    private ArrayList<EduExpBean> items;

    private ItemClickListener itemClickListener;
    private RemoveListener removeListener;
    private AddListener addListener;
    /**
     * Resolved once in the constructor from the education add string, then reused on every footer
     * bind.
     */
    private String addText;
    private boolean editable = false;

    public EduExpAdapter(Context context) {
        this.context = context;
        addText = context.getResources().getString(R.string.rc_add_edu_exp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType comes from getItemViewType, so 0 means an education row and any other value
        // means the footer.
        if (viewType == ItemType.ITEM.ordinal()) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_edit_edu_exp, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_include_add_view, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getDataType() == ItemType.ITEM.ordinal()) {
            return ItemType.ITEM.ordinal();
        } else {
            return ItemType.BOOTER.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // This is the bean at this position, footer included, because the footer lives in the same
        // list.
        EduExpBean item = items.get(position);
        if (item.getDataType() == ItemType.ITEM.ordinal()) {

            // Start and end are formatted separately and joined with a spaced dash, giving text of
            // the form start - end.
            String startTime = CommonUtils.formatYearMonthOrNow(item.getEducationStartDate());
            String endTime = CommonUtils.formatYearMonthOrNow(item.getEducationEndDate());

            ((ItemViewHolder) holder).timeText.setText(startTime + " - " + endTime);
            ((ItemViewHolder) holder).nameText.setText(item.getGraduateInstitutionsName());
            ((ItemViewHolder) holder).desText.setText(item.getMajorName());

            // Re-evaluated on every bind, so toggling through setEditable updates rows already on
            // screen.
            if (editable){
                ((ItemViewHolder) holder).removeButton.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).removeButton.setVisibility(View.GONE);
            }

            ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener){
                        // The position is fixed when the row was bound and is not re-read at click
                        // time.
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            ((ItemViewHolder) holder).removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( null != removeListener){
                        removeListener.onRemoveClick(v, position);
                    }
                }
            });

        } else {

            ((AddViewHolder) holder).addText.setText(addText);

            ((AddViewHolder) holder).addText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The footer row reaches only addListener and reports no position.
                    if (null != addListener){
                        addListener.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts the footer too: two education entries set through setItems give three rows.
        return items == null ? 0 : items.size();
    }

    public ArrayList<EduExpBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Ignores null. Otherwise the footer bean is appended to the passed list itself before the
     * list is stored and the view refreshed, so the first layout already contains the add row.
     */
    public void setItems(ArrayList<EduExpBean> items) {
        if (items != null) {

            EduExpBean bean = new EduExpBean();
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
     * notifyDataSetChanged makes every visible row rebind and pick up the new flag.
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
     * Looks up each child view once so recycled holders can be rebound without further lookups.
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
     * ITEM is ordinal 0 and BOOTER is 1; these numbers are what beans store through setDataType.
     */
    public enum ItemType{
        ITEM, BOOTER
    }
}
