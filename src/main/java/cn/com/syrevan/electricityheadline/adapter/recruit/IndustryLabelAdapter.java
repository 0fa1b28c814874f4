/*
 * Shows industry labels as toggle chips and keeps selectedLabels in step with each bean's check
 * flag as rows are bound. The last position is drawn as a dotted add button, matching the entry
 * that setLabelsWithAddButton appends. Clicks go to an optional LabelClickListener with the row
 * view and position; the adapter itself does not change a label's check state on a click.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;

import java.util.ArrayList;

public class IndustryLabelAdapter extends RecyclerView.Adapter{

    private ArrayList<IndustryItemBean> labels;
    /**
     * Filled and emptied as a side effect of binding, so it reflects a label's check flag only
     * once that row has been bound after the flag changed.
     */
    private ArrayList<IndustryItemBean> selectedLabels;
    private Context context;
    private LabelClickListener clickListener;

    public IndustryLabelAdapter(Context context) {
        super();
        this.context = context;
        selectedLabels = new ArrayList<>();
    }

    public void setLabelsWithAddButton(ArrayList<IndustryItemBean> labels) {
        // Appends to the caller's list in place, so calling this twice on the same list adds two
        // buttons.
        labels.add(new IndustryItemBean("添加标签 +",false));
        this.labels = labels;
        notifyDataSetChanged();
    }

    public void setLabels(ArrayList<IndustryItemBean> labels) {
        this.labels = labels;
        notifyDataSetChanged();
    }

    public ArrayList<IndustryItemBean> getLabels() {
        if(labels == null){
            labels = new ArrayList<>();
        }
        return labels;
    }

    public ArrayList<IndustryItemBean> getSelectedLabels() {
        if(selectedLabels == null){
            selectedLabels = new ArrayList<>();
        }
        return selectedLabels;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public LabelViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_ck_label, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LabelViewHolder)holder, position);
    }

    public void bindItem(final LabelViewHolder holder, final int position) {
        // The click listener is attached only if one was set before this bind.
        if(clickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //回调
                    clickListener.onLabelClick(holder.itemView,position);
                }
            });
        }
        IndustryItemBean label = labels.get(position);
        holder.labelText.setText(label.getText());        //更换Item图标,添加改变选中状态
        // The last entry is drawn as the add button and left out of selection tracking, whichever
        // setter supplied the list.
        if(position == labels.size() -1 ){
            holder.labelText.setBackgroundResource(R.mipmap.rc_checkbox_dottedlin);
        }else{
            if(label.isCheck()){
                holder.labelText.setBackgroundResource(R.mipmap.rc_checkbok_true);
                //加入选中集合
                if(!selectedLabels.contains(label)){
                    selectedLabels.add(label);
                }
            }else{
                holder.labelText.setBackgroundResource(R.mipmap.rc_checkbox_false);
                if(selectedLabels.contains(label)){
                    selectedLabels.remove(label);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    class LabelViewHolder extends RecyclerView.ViewHolder {

        private TextView labelText;

        public LabelViewHolder(View v) {
            super(v);
            labelText = (TextView) v.findViewById(R.id.cb_label);
        }
    }


    public void setOnLabelClickListener(LabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface LabelClickListener {
        public void onLabelClick(View targetView, int position);
    }
}
