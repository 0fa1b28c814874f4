/*
 * Lets the user pick up to two industries from a list and mirrors the picks as removable chips in
 * a separate container, with a count such as "1/2". The constructor takes the chip container, the
 * panel that holds it and the count text. selectedIndustries is the shared state that bindItem,
 * the row click handler and refreshSelectedViews all read and change. Each change is followed by
 * refreshSelectedViews and notifyDataSetChanged, so the chips, checkboxes, panel visibility and
 * count stay in step. A bean's check flag is toggled together with its membership in the selection
 * list.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

public class IndustrySelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private WarpLinearLayout selectedContainer;
    private LinearLayout selectedPanel;
    private TextView countText;
    private ArrayList<IndustryItemBean> industries;
    /**
     * Live selection, returned as is by getSelectedIndustries; it starts empty, so the panel stays
     * hidden until something is picked.
     */
    private ArrayList<IndustryItemBean> selectedIndustries=new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndustryViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((IndustryViewHolder)holder,position);
    }

    public IndustrySelectAdapter(Context context,WarpLinearLayout selectedContainer,LinearLayout selectedPanel,TextView countText){
        this.context=context;
        this.selectedContainer=selectedContainer;
        this.selectedPanel=selectedPanel;
        this.countText=countText;
    }

    public ArrayList<IndustryItemBean> getSelectedIndustries() {
        return selectedIndustries;
    }

    public ArrayList<IndustryItemBean> getIndustries() {
        return industries;
    }

    /**
     * The list must be non-null. Each bean already flagged as checked is added to the selection
     * and the chips are rebuilt, so preselected items show without a tap.
     */
    public void setIndustries(ArrayList<IndustryItemBean> industries) {
        this.industries = industries;
        notifyDataSetChanged();
        for (int i=0;i<industries.size();i++){
            if(industries.get(i).isCheck()){
                selectedIndustries.add(industries.get(i));
            }
        }
        refreshSelectedViews();
    }

    public interface IndustryItemClickListener{
        void onIndustryItemClick(View view,int position);
    }


    class IndustryViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private ImageView checkBox;
        private TextView nameText;
        public IndustryViewHolder(View itemView) {
            super(itemView);
            checkBox=(ImageView) itemView.findViewById(R.id.checkBox);
            nameText=(TextView)itemView.findViewById(R.id.textView);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.linearLayout);
        }
    }

    public IndustryViewHolder createIndustryViewHolder(ViewGroup parent,int type){
        return  new IndustryViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_cv_industry,parent,false));
    }

    /**
     * Panel visibility and the count are set on every bind, so the notifyDataSetChanged that
     * follows a selection change also refreshes them.
     */
    public void bindItem(IndustryViewHolder holder, int position){
            final IndustryItemBean item=industries.get(position);
        holder.nameText.setText(item.getText());
        if(item.isCheck()){
            holder.checkBox.setImageResource(R.mipmap.rc_check_right_true);
        }else{
            holder.checkBox.setImageResource(R.mipmap.rc_check_right_false);
        }
        if(selectedIndustries.size()>0){
            selectedPanel.setVisibility(View.VISIBLE);
        }else{
            selectedPanel.setVisibility(View.GONE);
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked row is only added while fewer than two are picked; at two, a toast
                // is shown and nothing changes. The toast call casts the context to Activity.
                if(!item.isCheck()){
                    // 最多选择两项
                    if(selectedIndustries.size()>=2){
                        ToastUtils.show((Activity) context,context.getResources().getString(R.string.rc_only_select_two));
                        return;
                    }
                    selectedIndustries.add(item);
                }else{
                    selectedIndustries.remove(item);
                }
                // The flag flips after the list change, so in both directions it ends up matching
                // the bean's membership in the selection.
                item.setCheck(!item.isCheck());
                refreshSelectedViews();
                if(selectedIndustries.size()>0){
                    selectedPanel.setVisibility(View.VISIBLE);
                }else{
                    selectedPanel.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }
        });
        countText.setTextColor(context.getResources().getColor(R.color.rc_theme_color));
        // The count is drawn in the theme colour with the slash in another colour; with one pick,
        // "1<font color=#303030>/</font>2" renders as 1/2.
        countText.setText(Html.fromHtml(selectedIndustries.size()+"<font color=#303030>/</font>2"));
    }

    /**
     * Rebuilds every chip from scratch. Each delete icon carries its bean in its tag, so the
     * handler knows which item to drop even after the list has shifted.
     */
    public void refreshSelectedViews(){
        selectedContainer.removeAllViews();
        for(int i=0;i<selectedIndustries.size();i++){
            View view = View.inflate(context,R.layout.rc_item_delete_blacklist,null);
            TextView content=(TextView)view.findViewById(R.id.tv_delete_content);
            ImageView deleteIcon=(ImageView)view.findViewById(R.id.iv_delete);
            content.setText(selectedIndustries.get(i).getText());
            selectedContainer.addView(view);
            deleteIcon.setTag(selectedIndustries.get(i));
            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This path unchecks the bean, removes it and rebuilds the chips, then leaves
                    // the panel to the rebind, since bindItem sets the panel's visibility from the
                    // selection size.
                    IndustryItemBean item=(IndustryItemBean)v.getTag();
                    item.setCheck(false);
                    selectedIndustries.remove(item);
                    refreshSelectedViews();
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return industries==null?0:industries.size();
    }
}
