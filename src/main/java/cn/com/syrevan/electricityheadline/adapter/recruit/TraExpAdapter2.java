/*
 * Feeds a ListView on the résumé edit screen with training-experience entries, each drawn in
 * either a compact or a full layout. The choice is stored per entry in TraExpBean's simple-view
 * flag. The open and close icons flip it for one entry, and collapseAll and expandAll set it for
 * all. Each change is followed by notifyDataSetChanged, so getView redraws with the new layout.
 * The edit link opens a CvEditPopupWindow for the entry, wired to the callback given to the
 * constructor, and rows reuse inflated views through a holder stored in the view's tag.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.TraExpBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 用于编辑界面的listview-----培训经历
 */
public class TraExpAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList<TraExpBean> traExps;
    private boolean simpleMode = true;
    private CvEditPopupWindow.OnClickCallback clickCallback;

    /**
     * The callback is handed to every edit popup created in getView.
     */
    public TraExpAdapter2(Context context, CvEditPopupWindow.OnClickCallback callback) {
        this.context = context;
        this.clickCallback = callback;
    }

    @Override
    public int getCount() {
        return traExps == null ? 0 : traExps.size();
    }

    @Override
    public Object getItem(int i) {
        // The index is not range-checked here; ListView only asks for positions below getCount.
        return traExps == null ? null : traExps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return traExps == null ? 0 : i;
    }

    private class TraExpViewHolder {

        private View verLine;

        private LinearLayout simpleLayout;//简化布局
        private TextView durationView;
        private ImageView openIcon;
        private TextView simpleNameView;
        private TextView simpleSchoolView;

        private TableLayout completeLayout;//完整布局
        private TextView editView;
        private TextView nameView;
        private TextView schoolView;
        private TextView timeView;
        private TextView locationView;
        private TextView certView;
        private TextView descView;

        private ImageView closeIcon;//作为关闭界面的按钮
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TraExpViewHolder viewHolder;
        // A null view means no recycled row is available, so the layout is inflated and its child
        // views are looked up once and cached in a holder. Later calls fetch that holder from the
        // tag.
        if (view == null) {
            viewHolder = new TraExpViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.rc_include_cv_item_tra_exp, null);

            viewHolder.verLine = view.findViewById(R.id.vVerLine);

            viewHolder.simpleLayout = (LinearLayout) view.findViewById(R.id.layoutTraExpSimp);
            viewHolder.durationView = (TextView) view.findViewById(R.id.tvTimeLong);
            viewHolder.openIcon = (ImageView) view.findViewById(R.id.ivOpen);
            viewHolder.simpleNameView = (TextView) view.findViewById(R.id.tvTraNameSimp);
            viewHolder.simpleSchoolView = (TextView) view.findViewById(R.id.tvTraSchoolNameSimp);

            viewHolder.completeLayout = (TableLayout) view.findViewById(R.id.layoutTraExpComplete);
            viewHolder.editView = (TextView) view.findViewById(R.id.tvItemEditTra);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tvTraName);
            viewHolder.schoolView = (TextView) view.findViewById(R.id.tvTraSchoolName);
            viewHolder.timeView = (TextView) view.findViewById(R.id.tvTraTime);
            viewHolder.locationView = (TextView) view.findViewById(R.id.tvlocation);
            viewHolder.certView = (TextView) view.findViewById(R.id.tvCer);
            viewHolder.descView = (TextView) view.findViewById(R.id.tvTraDes);

            viewHolder.closeIcon = (ImageView) view.findViewById(R.id.ivItemTraExp);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TraExpViewHolder) view.getTag();
        }
        // The last entry hides the connecting vertical line, and INVISIBLE keeps its space so the
        // row does not shift. Earlier entries must set it VISIBLE again because a recycled view
        // may have been the last row. getView only runs when getCount is above zero, so traExps is
        // non-null here.
        if (i == traExps.size() - 1) {
            viewHolder.verLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.verLine.setVisibility(View.VISIBLE);
        }
        final TraExpBean bean = (TraExpBean) getItem(i);
        // The flag picks one layout and hides the other, so exactly one is shown per row.
        if (bean.isSimpleView()) {//设置模式
            viewHolder.simpleLayout.setVisibility(View.VISIBLE);
            viewHolder.completeLayout.setVisibility(View.GONE);
        } else {
            viewHolder.simpleLayout.setVisibility(View.GONE);
            viewHolder.completeLayout.setVisibility(View.VISIBLE);
        }
        // Listeners are reassigned on every call so that a recycled view acts on the bean at its
        // current position, not the one it was created for.
        viewHolder.closeIcon.setOnClickListener(new View.OnClickListener() {//关闭
            @Override
            public void onClick(View view) {
                bean.setSimpleView(true);
                notifyDataSetChanged();
            }
        });
        viewHolder.openIcon.setOnClickListener(new View.OnClickListener() {//open
            @Override
            public void onClick(View view) {
                bean.setSimpleView(false);
                notifyDataSetChanged();
            }
        });
        viewHolder.editView.setOnClickListener(new View.OnClickListener() {//编辑
            @Override
            public void onClick(View view) {
                // A new popup is created on each tap and anchored to the tapped edit link.
                CvEditPopupWindow popupWindow = new CvEditPopupWindow(context, bean);
                popupWindow.setClickCallback(clickCallback);
                popupWindow.showPopupWindow(view);
            }
        });
        // Both layouts show the training period as start + " - " + end.
        String time = CommonUtils.formatYearMonthOrNow(bean.getTrainStartDate()) + " - "
                + CommonUtils.formatYearMonthOrNow(bean.getTrainEndDate());
        // The compact layout shows only period, course and organization. The full layout below
        // repeats those and adds address, certificate and description.
        viewHolder.durationView.setText(time);
        viewHolder.simpleNameView.setText(bean.getTrainCourse());
        viewHolder.simpleSchoolView.setText(bean.getTrainOrganization());

        viewHolder.nameView.setText(bean.getTrainCourse());
        viewHolder.schoolView.setText(bean.getTrainOrganization());
       viewHolder.timeView.setText(time);
        viewHolder.locationView.setText(bean.getTrainAddress());
        viewHolder.certView.setText(bean.getGetCertificate());
        viewHolder.descView.setText(bean.getTrainDescirbe());
        return view;
    }

    public ArrayList<TraExpBean> getTraExps() {
        if (traExps == null) {
            traExps = new ArrayList<TraExpBean>();
        }
        return traExps;
    }

    public void setTraExps(ArrayList<TraExpBean> traExps) {
        this.traExps = traExps;
        notifyDataSetChanged();
    }

    public void appendTraExps(ArrayList<TraExpBean> traExps) {
        // With no list yet, the passed list itself becomes the adapter's list rather than a copy,
        // so later changes to it show up here. Otherwise its entries are appended. A null argument
        // in the first case leaves the adapter empty.
        if (this.traExps == null) {
            this.traExps = traExps;
        } else {
            this.traExps.addAll(traExps);
        }
        notifyDataSetChanged();
    }

    private void setAllSimpleView(boolean simple) {
        // With no list, nothing is changed and no refresh is issued.
        if (traExps != null) {
            for (TraExpBean bean : traExps) {
                bean.setSimpleView(simple);
            }
            notifyDataSetChanged();
        }
    }

    public void collapseAll() {
        setAllSimpleView(true);
    }

    public void expandAll() {
        setAllSimpleView(false);
    }

}
