package com.branolor.guangfu.view.adapter.talents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.branolor.guangfu.R;
import com.branolor.guangfu.model.bean.talentsbean.IndustryBean;

import java.util.ArrayList;

/**
 * Checkbox grid of industries or company natures for the job search. The "no limit" item (id -1
 * or 13) excludes all others. The checks on screen are the working selection; getCheckedItems
 * confirms them, restoreChecked goes back to the last confirmed ones and resetChecked to "no
 * limit".
 */
public class IndustryFilterAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<IndustryBean> items;
    private final ArrayList<IndustryBean> confirmed = new ArrayList<>();

    public IndustryFilterAdapter(Context context) {
        this.context = context;
    }

    public ArrayList<IndustryBean> getData() {
        return items;
    }

    public void setData(ArrayList<IndustryBean> items) {
        this.items = items;
        confirmed.clear();
        confirmed.addAll(checkedItems());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_recruit_industry, parent, false);
        }
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.cbItemFilter);
        final IndustryBean item = items.get(position);
        checkBox.setText(item.getChineseName());
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                onItemChecked(item, checked);
            }
        });
        return view;
    }

    private static boolean isNoLimit(IndustryBean item) {
        return item.getID() == -1 || item.getID() == 13;
    }

    /**
     * Checking "no limit" unchecks the others; checking another item unchecks "no limit"; with
     * nothing left checked "no limit" is checked again.
     */
    private void onItemChecked(IndustryBean item, boolean checked) {
        if (checked) {
            for (IndustryBean other : items) {
                if (other != item && (isNoLimit(item) || isNoLimit(other))) {
                    other.setChecked(false);
                }
            }
        }
        item.setChecked(checked);
        if (checkedItems().isEmpty()) {
            resetChecked();
        }
        notifyDataSetChanged();
    }

    private ArrayList<IndustryBean> checkedItems() {
        ArrayList<IndustryBean> checked = new ArrayList<>();
        if (items != null) {
            for (IndustryBean item : items) {
                if (item.isChecked()) checked.add(item);
            }
        }
        return checked;
    }

    /**
     * Confirms the checked items and returns them; "no limit" comes back as the only item.
     */
    public ArrayList<IndustryBean> getCheckedItems() {
        confirmed.clear();
        confirmed.addAll(checkedItems());
        return new ArrayList<>(confirmed);
    }

    public void restoreChecked() {
        if (items == null) return;
        for (IndustryBean item : items) {
            item.setChecked(confirmed.contains(item));
        }
        notifyDataSetChanged();
    }

    public void resetChecked() {
        if (items == null) return;
        for (IndustryBean item : items) {
            item.setChecked(isNoLimit(item));
        }
        notifyDataSetChanged();
    }
}
