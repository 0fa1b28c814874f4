/*
 * Displays certificate records in a RecyclerView, followed by one trailing add row. Each bean
 * carries a data type, and getItemViewType, onCreateViewHolder and onBindViewHolder all branch on
 * it the same way: a record gets the certificate row layout, and anything else gets the shared add
 * layout. Clicks go to three optional listeners, and the editable flag decides whether record rows
 * offer removal.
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
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * Shared with the caller, not copied; once set through setItems, its last entry is the footer
     * bean.
     */
    private ArrayList<CerBean> items;

    private ItemClickListener itemClickListener;
    private RemoveListener removeListener;
    private AddListener addListener;
    private String addText;
    /**
     * Starts false, so remove buttons stay hidden until setEditable(true) is called.
     */
    private boolean editable = false;

    public CertificateAdapter(Context context) {
        this.context = context;
        addText = context.getResources().getString(R.string.rc_add_cer_exp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ItemType.ITEM.ordinal()) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_edit_cer_exp, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_include_add_view, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Any data type other than ITEM's ordinal counts as the footer: 0 gives ITEM, while 1 or 7
        // both give BOOTER.
        if (items.get(position).getDataType() == ItemType.ITEM.ordinal()) {
            return ItemType.ITEM.ordinal();
        } else {
            return ItemType.BOOTER.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        CerBean item = items.get(position);

        // Must match the test in getItemViewType, because the casts below rely on the holder
        // having been built for this same branch.
        if (item.getDataType() == ItemType.ITEM.ordinal()) {

            // Certificates have only one date, so the time column shows a single value rather than
            // a range.
            String startTime = CommonUtils.formatYearMonthOrNow(item.getGetDate());

            ((ItemViewHolder) holder).timeText.setText(startTime);
            ((ItemViewHolder) holder).nameText.setText(item.getCertificateName());
            ((ItemViewHolder) holder).desText.setText(item.getIssueUnit());

            // Set on every bind so a recycled holder never keeps its previous mode; GONE also
            // frees the space the button would take.
            if (editable){
                ((ItemViewHolder) holder).removeButton.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).removeButton.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener){
                        // Reports the position captured when this row was bound.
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
                    if (null != addListener){
                        addListener.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Zero before setItems; passing an empty list to setItems gives one row, the footer alone.
        return items == null ? 0 : items.size();
    }

    /**
     * Creates an empty list without notifying the view if none was set; otherwise the returned
     * list includes the footer bean.
     */
    public ArrayList<CerBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * A null argument is ignored and the old list kept. The footer is appended to the given list
     * itself, so passing three certificates leaves four entries in the caller's list.
     */
    public void setItems(ArrayList<CerBean> items) {
        if (items != null) {

            CerBean bean = new CerBean();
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
     * A full refresh is needed so every bound record row re-applies the remove button visibility.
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
     * The ordinals serve both as view types and as bean data-type values, so reordering the
     * constants changes both.
     */
    public enum ItemType{
        ITEM, BOOTER
    }
}
