/*
 * Lists recruit classes as single text rows, highlights one selected row and reports taps to an
 * optional listener. The host hands in the list with setClasses and moves the highlight with
 * setSelectedPosition, and both rebind every row. onCreateViewHolder and onBindViewHolder only
 * cast and forward to createHolder and bindHolder, which do the inflating and binding.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitClazzBean;

import java.util.ArrayList;

public class ClassAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<RecruitClazzBean> classes;
    private OnClassClickListener listener;
    /**
     * Index of the highlighted row. It starts at 0, so the first class is highlighted until the
     * host changes it, and it is not checked against the list size.
     */
    private int selectedPosition = 0;

    public interface OnClassClickListener {
        void onClassClick(RecruitClazzBean clazz, int position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ClassViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public ClassAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<RecruitClazzBean> getClasses() {
        return classes;
    }

    public void setClasses(ArrayList<RecruitClazzBean> classes) {
        // The list is kept by reference, not copied. Null is allowed and shows no rows.
        this.classes = classes;
        this.notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public void setOnClassClickListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    class ClassViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public ClassViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tvItemName);
        }
    }

    public ClassViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_recruit_clazz, parent, false));
    }

    public void bindHolder(ClassViewHolder holder, final int position) {
        RecruitClazzBean clazz = classes.get(position);
        holder.nameText.setText(clazz.getClassName());
        // The bean is stored on the view so the click handler reads the item this view was last
        // bound with.
        holder.nameText.setTag(clazz);
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so a listener set after binding still
                // receives taps. The position passed is the index captured when the row was bound.
                if (listener != null)
                    listener.onClassClick((RecruitClazzBean) view.getTag(), position);
            }
        });
        // Both branches set text color and background, so a recycled row never keeps the previous
        // highlight.
        if (selectedPosition == position) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.cff4401));
            holder.nameText.setBackgroundResource(R.color.cf4f5f7);
        } else {
            holder.nameText.setTextColor(Color.BLACK);
            holder.nameText.setBackgroundResource(R.color.cffffff);
        }
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }
}
