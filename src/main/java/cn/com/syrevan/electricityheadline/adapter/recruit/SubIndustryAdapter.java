/*
 * Shows sub-industries as a list of checkboxes and tracks a selection in which one entry acts as a
 * default that shuts out all the others. That entry's class id is "13" or equals the environment
 * flag from CommonUtils. setSubIndustries loads the list and records the default; ticks run
 * through onItemChecked into selectedItems, while each bean's checked flag decides what its
 * checkbox shows. collectSelectedItems commits the selection into pendingItems and returns it, and
 * restoreSelection rolls back to that commit. setSubIndustries must run first, because the other
 * calls read defaultItem and subIndustries.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.SubIndustryBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

public class SubIndustryAdapter extends BaseAdapter {

    private ArrayList<SubIndustryBean> subIndustries;
    private Context context;
    private ArrayList<SubIndustryBean> selectedItems;
    private ArrayList<SubIndustryBean> pendingItems;
    private SubIndustryBean defaultItem;

    public SubIndustryAdapter(Context context) {
        this.context = context;
        selectedItems = new ArrayList<>();
        pendingItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return subIndustries == null ? 0 : subIndustries.size();
    }

    @Override
    public Object getItem(int i) {
        return subIndustries == null ? null : subIndustries.get(i);
    }

    @Override
    public long getItemId(int i) {
        return subIndustries == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SubIndustryViewHolder holder;
        if (view == null) {
            holder = new SubIndustryViewHolder();
            // The row is inflated with no parent, so the inflater applies no layout parameters
            // from the item's root.
            view = LayoutInflater.from(context).inflate(R.layout.item_industry, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbItemFilter);
            view.setTag(holder);
        } else {
            holder = (SubIndustryViewHolder) view.getTag();
        }
        final SubIndustryBean industry = (SubIndustryBean) getItem(i);
        holder.checkBox.setText(industry.getClassName());
        // The listener is detached before setChecked so that a recycled row does not report a
        // change for the bean it showed before; drawing a row leaves selectedItems untouched.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(industry.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                onItemChecked(industry, checked);
            }
        });
        return view;
    }

    private void onItemChecked(SubIndustryBean item, boolean checked) {
        String classId = item.getClassID();
        // The default matches either the fixed id "13" or the flag turned into a string; ticking
        // it resets the list to the default alone, while unticking it only drops it from
        // selectedItems.
        if (TextUtils.equals(classId, "13") || TextUtils.equals(classId, CommonUtils.getEnvironmentFlag(context) + "")) {
            if (checked) {
                selectDefaultItems();
            }
        } else {
            if (checked) {
                // Ticking any other item unticks the default and drops it from selectedItems
                // before this item's flag is set and the list is redrawn.
                defaultItem.setChecked(!checked);
                selectedItems.remove(defaultItem);
            }
            item.setChecked(checked);
            notifyDataSetChanged();
        }
        updateSelectedItems(item, checked);
    }

    public ArrayList<SubIndustryBean> getSubIndustries() {
        return subIndustries;
    }

    public void setSubIndustries(ArrayList<SubIndustryBean> subIndustries) {
        this.subIndustries = subIndustries;
        notifyDataSetChanged();
        for (SubIndustryBean bean : subIndustries) {
            // The first match becomes defaultItem; pendingItems is reset to it only if it arrives
            // ticked, otherwise the previous commit stays as it was.
            if (TextUtils.equals(bean.getClassID(), "13") || TextUtils.equals(bean.getClassID(), CommonUtils.getEnvironmentFlag(context) + "")) {
                defaultItem = bean;
                if (bean.isChecked()) {
                    pendingItems.clear();
                    pendingItems.add(bean);
                }
                break;
            }
        }
    }

    public void selectDefaultItems() {
        if (subIndustries != null) {
            selectedItems.clear();
            for (SubIndustryBean bean : subIndustries) {
                // Uses the same match as onItemChecked, with the two tests in the other order;
                // every bean that does not match is unticked.
                if (TextUtils.equals(bean.getClassID(), CommonUtils.getEnvironmentFlag(context) + "") || TextUtils.equals(bean.getClassID(), "13")) {
                    bean.setChecked(true);
                    selectedItems.add(bean);
                } else {
                    bean.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void updateSelectedItems(SubIndustryBean item, boolean checked) {
        if (checked) {
            if (!selectedItems.contains(item)) {
                selectedItems.add(item);
            }
        } else {
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            }
        }
    }

    public ArrayList<SubIndustryBean> collectSelectedItems() {
        pendingItems.clear();
        pendingItems.addAll(selectedItems);
        // An empty selection commits the default alone and ticks it.
        if (pendingItems.size() <= 0) {
            defaultItem.setChecked(true);
            pendingItems.add(defaultItem);
        } else if (pendingItems.size() == subIndustries.size() - 1) {
            selectDefaultItems();
            pendingItems.clear();
            defaultItem.setChecked(true);
            pendingItems.add(defaultItem);
            notifyDataSetChanged();
            return new ArrayList<>();
        }
        notifyDataSetChanged();
        return pendingItems;
    }

    /**
     * Unticks the working selection, then re-ticks and copies in pendingItems, which undoes every
     * change made since the last commit.
     */
    public void restoreSelection() {
        for (SubIndustryBean bean : selectedItems) {
            bean.setChecked(false);
        }
        selectedItems.clear();
        for (SubIndustryBean bean : pendingItems) {
            bean.setChecked(true);
        }
        selectedItems.addAll(pendingItems);
        notifyDataSetChanged();
    }

    private class SubIndustryViewHolder {
        CheckBox checkBox;
    }

}
