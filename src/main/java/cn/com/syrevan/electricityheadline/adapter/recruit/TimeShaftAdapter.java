/*
 * Draws a vertical timeline of processing steps, one row per DisposeTimeShaftBean, each with a
 * state text, a time formatted to minutes and a node icon chosen by the state. Rows are joined by
 * a top and a bottom connector. bindItem hides the top connector on the first row and the bottom
 * one on the last, so the line starts and ends at the outer nodes. getItemViewType puts the first,
 * last and middle rows into separate types, and setTimeShafts replaces the list and rebinds all
 * rows.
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
import cn.com.syrevan.electricityheadline.bean.recruit.DisposeTimeShaftBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;

import java.util.ArrayList;

public class TimeShaftAdapter extends RecyclerView.Adapter {


    /**
     * Null until setTimeShafts is called; getItemCount returns zero until then, so no view types
     * are asked for.
     */
    private ArrayList<DisposeTimeShaftBean> timeShafts;
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTimeShaftViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TimeShaftViewHolder)holder,position);
    }

    public TimeShaftAdapter(Context context){
        this.context=context;
    }

    public ArrayList<DisposeTimeShaftBean> getTimeShafts() {
        return timeShafts;
    }

    public void setTimeShafts(ArrayList<DisposeTimeShaftBean> timeShafts) {
        this.timeShafts = timeShafts;
        notifyDataSetChanged();
    }

    class TimeShaftViewHolder extends RecyclerView.ViewHolder{

        private TextView stateText,timeText;
        private ImageView nodeIcon;
        private View topView,bottomView;
        public TimeShaftViewHolder(View itemView) {
            super(itemView);
            topView=itemView.findViewById(R.id.topView);
            nodeIcon=(ImageView)itemView.findViewById(R.id.imageView);
            bottomView=itemView.findViewById(R.id.bottonView);
            stateText=(TextView)itemView.findViewById(R.id.tvState);
            timeText=(TextView)itemView.findViewById(R.id.tvTime);
        }
    }

    /**
     * Three view type ids; their values only need to differ from one another.
     */
    private int typeNormal=0;
    private int typeFirst=1;
    private int typeLast=2;
    /**
     * Separate types keep holders with a hidden connector out of the middle rows' pool.
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, so in a one-row list that row is typed as first, not last.
        if(position==0){
            return typeFirst;
        }
        if(position==timeShafts.size()-1){
            return typeLast;
        }
        return typeNormal;
    }

    /**
     * All three types inflate the same layout; only binding sets the connectors.
     */
    public TimeShaftViewHolder createTimeShaftViewHolder(ViewGroup parent,int type){
        return  new TimeShaftViewHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_inter_msg_state,parent,false));
    }

    public void bindItem(TimeShaftViewHolder holder,int position){
        DisposeTimeShaftBean bean=timeShafts.get(position);
        // Only states 0, 1, 2, 3 and 6 set an icon; any other state sets the text and time and
        // clears the icon. Each case uses the _true icon on the first row and the _false icon on
        // the rows below.
        switch (bean.getDisposeState()){
            case 0:
                holder.stateText.setText(bean.getTextDescribe());
                holder.timeText.setText(TimeUtils.formatDateTimeMinutes(bean.getDisposeDate()));
                holder.nodeIcon.setImageResource(position==0?R.mipmap.check_right_true:R.mipmap.check_right_false);
                break;
            case 1:
                holder.stateText.setText(bean.getTextDescribe());
                holder.timeText.setText(TimeUtils.formatDateTimeMinutes(bean.getDisposeDate()));
                holder.nodeIcon.setImageResource(position==0?R.mipmap.rc_ic_read_true: R.mipmap.rc_ic_read_false);
                break;
            case 2:
                holder.stateText.setText(bean.getTextDescribe());
                holder.timeText.setText(TimeUtils.formatDateTimeMinutes(bean.getDisposeDate()));
                holder.nodeIcon.setImageResource(position==0?R.mipmap.freand_true: R.mipmap.rc_rectangle_false);
                break;
            case 3:
                holder.stateText.setText(bean.getTextDescribe());
                holder.timeText.setText(TimeUtils.formatDateTimeMinutes(bean.getDisposeDate()));
                holder.nodeIcon.setImageResource(position==0?R.mipmap.rc_ic_cv_state_no_true:R.mipmap.rc_ic_cv_state_no_false);
                break;
            case 6:
                holder.stateText.setText(bean.getTextDescribe());
                holder.timeText.setText(TimeUtils.formatDateTimeMinutes(bean.getDisposeDate()));
                holder.nodeIcon.setImageResource(position==0?R.mipmap.rc_ic_have_been_viewed_true:R.mipmap.rc_ic_have_been_viewed_false);
                break;
            default:
                holder.stateText.setText(bean.getTextDescribe());
                holder.timeText.setText(TimeUtils.formatDateTimeMinutes(bean.getDisposeDate()));
                holder.nodeIcon.setImageDrawable(null);
                break;
        }
        // Any exception while setting the connectors is printed, and the bind still completes.
        try{
            // INVISIBLE rather than GONE keeps the connector's space, so the node icons stay
            // aligned across rows; a one-row list hides both connectors.
            holder.topView.setVisibility(position==0?View.INVISIBLE:View.VISIBLE);
            holder.bottomView.setVisibility(position==timeShafts.size()-1?View.INVISIBLE:View.VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return timeShafts==null?0:timeShafts.size();
    }
}
