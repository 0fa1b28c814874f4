/*
 * Lists language skills in a RecyclerView, with one add row appended at the end. Each row shows a
 * language name and a proficiency level, looked up from codes through CommonUtils. The bean data
 * type steers the view type, holder creation and binding alike. Taps on a row's name, its remove
 * button or the add row go to optional listeners, and the editable flag controls whether remove
 * buttons appear.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.LanguageBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * The same object the caller passed to setItems, which already holds the appended footer bean.
     */
    private ArrayList<LanguageBean> items;

    private ItemClickListener itemClickListener;
    private RemoveListener removeListener;
    private AddListener addListener;
    private String addText;
    private boolean editable = false;

    public LanguageAdapter(Context context) {
        this.context = context;
        // Text for the add row, loaded once from the language string resource.
        addText = context.getResources().getString(R.string.rc_add_language_exp);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == ItemType.ITEM.ordinal()) {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_edit_language_exp, parent, false));
        } else {
            return new AddViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_include_add_view, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Data type 0 maps to ITEM; every other value, such as the footer's 1, maps to BOOTER.
        if (items.get(position).getDataType() == ItemType.ITEM.ordinal()) {
            return ItemType.ITEM.ordinal();
        } else {
            return ItemType.BOOTER.ordinal();
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LanguageBean item = items.get(position);
        // Uses the same test as getItemViewType, so the casts match the holder built for this
        // position. The language name and level go into one text view, separated by four spaces.
        if (item.getDataType() == ItemType.ITEM.ordinal()) {

            ((ItemViewHolder) holder).nameText.setText(CommonUtils.getForeignLanguageNameByCode(item.getLanguage_WorkID()) + "    " + CommonUtils.getLanguageLevelNameByCode(item.getLanguage_ProficiencyGrade()));

            // Applied on each bind so a recycled holder drops its previous visibility.
            if (editable){
                ((ItemViewHolder) holder).removeButton.setVisibility(View.VISIBLE);
            }else{
                ((ItemViewHolder) holder).removeButton.setVisibility(View.GONE);
            }
            ((ItemViewHolder) holder).nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so a listener set after binding is still reached.
                    if (null != itemClickListener){
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });

            ((ItemViewHolder) holder).removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the bind-time position to the remove listener.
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
        // A null list gives zero rows; an empty list set through setItems gives one, the add row.
        return items == null ? 0 : items.size();
    }

    /**
     * Creates an empty list without a view refresh if none exists; a list set through setItems
     * comes back with its footer bean.
     */
    public ArrayList<LanguageBean> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Null is ignored. The footer is appended to the caller's list itself, so two languages passed
     * in become three entries there.
     */
    public void setItems(ArrayList<LanguageBean> items) {
        if (items != null) {

            LanguageBean bean = new LanguageBean();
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
     * Triggers a full rebind so the remove buttons follow the new flag.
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
     * Only the name text and remove button are looked up, matching what onBindViewHolder sets for
     * this row.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder{

        private ImageView removeButton;
        private TextView nameText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            removeButton = itemView.findViewById(R.id.ivRemove);
            nameText = itemView.findViewById(R.id.tvName);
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
     * The ordinals double as view types and as bean data-type values.
     */
    public enum ItemType{
        ITEM, BOOTER
    }
}
