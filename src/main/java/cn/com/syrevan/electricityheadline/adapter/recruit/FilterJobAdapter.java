/*
 * Shows filter jobs as a list of checkboxes and tracks which ones are picked. The entry whose id
 * is 0 or 11 acts as a default that shuts out every other entry. setFilterJobs loads the list and
 * records that default; each tick runs through onItemChecked into selectedJobs, the working
 * selection, while each bean's tempChecked flag decides what its checkbox shows.
 * collectSelectedJobs commits the working selection into pendingJobs, and restoreSelection rolls
 * the working selection back to that commit. setFilterJobs must run before any tick or collect
 * call, because those read defaultJob and filterJobs.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.FilterJobBean;

import java.util.ArrayList;

public class FilterJobAdapter extends BaseAdapter {

    private ArrayList<FilterJobBean> filterJobs;
    private Context context;
    /**
     * Working selection, changed by every tick and kept in step with each bean's tempChecked flag.
     */
    private ArrayList<FilterJobBean> selectedJobs;
    /**
     * Last committed selection, filled by setFilterJobs or collectSelectedJobs and put back by
     * restoreSelection.
     */
    private ArrayList<FilterJobBean> pendingJobs;
    private FilterJobBean defaultJob;

    public FilterJobAdapter(Context context) {
        this.context = context;
        selectedJobs = new ArrayList<>();
        pendingJobs = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return filterJobs == null ? 0 : filterJobs.size();
    }

    @Override
    public Object getItem(int i) {
        return filterJobs == null ? null : filterJobs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return filterJobs == null ? 0 : i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        FilterJobViewHolder holder;
        if (view == null) {
            holder = new FilterJobViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_recruit_industry, viewGroup, false);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cbItemFilter);
            view.setTag(holder);
        } else {
            holder = (FilterJobViewHolder) view.getTag();
        }
        final FilterJobBean job = (FilterJobBean) getItem(i);
        holder.checkBox.setText(job.getName());
        // The listener is detached before setChecked so that a recycled row now showing a new bean
        // does not report a change for the bean it showed before.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(job.isTempChecked());
        // Drawing a row also re-syncs selectedJobs with that bean's flag, so a row scrolled into
        // view adds or drops its bean.
        updateSelectedJobs(job, job.isTempChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                onItemChecked(job, checked);
            }
        });
        return view;
    }

    private void onItemChecked(FilterJobBean item, boolean checked) {
        int id = item.getId();
        // Ticking the default resets the list to the default alone; unticking it only drops it
        // from selectedJobs below and leaves its flag as it was.
        if (id == 0 || id == 11) {
            if (checked) {
                selectDefaultJobs();
            }
        } else {
            if (checked) {
                // Ticking any other item clears the default's flag and drops it from the
                // selection, so this path never leaves the default and a specific item ticked
                // together.
                defaultJob.setTempChecked(!checked);
                updateSelectedJobs(defaultJob, false);
            }
            item.setTempChecked(checked);
            notifyDataSetChanged();
        }
        updateSelectedJobs(item, checked);
    }

    public ArrayList<FilterJobBean> getFilterJobs() {
        return filterJobs;
    }

    public void setFilterJobs(ArrayList<FilterJobBean> filterJobs) {
        this.filterJobs = filterJobs;
        notifyDataSetChanged();
        for (FilterJobBean bean : filterJobs) {
            // Only the first matching bean becomes defaultJob, and it goes into pendingJobs only
            // if it arrives ticked, so restoreSelection can bring it back before any commit.
            if (bean.getId() == 11 || bean.getId() == 0) {
                defaultJob = bean;
                if (bean.isTempChecked()) {
                    pendingJobs.add(bean);
                }
                break;
            }
        }
    }

    public void selectDefaultJobs() {
        if (filterJobs != null) {
            selectedJobs.clear();
            for (FilterJobBean bean : filterJobs) {
                if (bean.getId() == 0 || bean.getId() == 11) {
                    bean.setTempChecked(true);
                    selectedJobs.add(bean);
                } else {
                    bean.setTempChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    private void updateSelectedJobs(FilterJobBean item, boolean checked) {
        if (checked) {
            if (!selectedJobs.contains(item)) {
                selectedJobs.add(item);
            }
        } else {
            if (selectedJobs.contains(item)) {
                selectedJobs.remove(item);
            }
        }
    }

    public ArrayList<FilterJobBean> collectSelectedJobs() {
        pendingJobs.clear();
        pendingJobs.addAll(selectedJobs);
        // An empty selection falls back to the default, so the returned list then holds only
        // defaultJob, ticked.
        if (pendingJobs.size() <= 0) {
            defaultJob.setTempChecked(true);
            pendingJobs.add(defaultJob);
        } else if (pendingJobs.size() == filterJobs.size() - 1) {
            selectDefaultJobs();
            pendingJobs.clear();
            defaultJob.setTempChecked(true);
            pendingJobs.add(defaultJob);
            notifyDataSetChanged();
            return new ArrayList<>();
        }
        notifyDataSetChanged();
        return pendingJobs;
    }

    /**
     * Clears the flags of the working selection, then re-ticks and re-adopts pendingJobs, which
     * undoes every tick made since the last commit.
     */
    public void restoreSelection() {
        for (FilterJobBean bean : selectedJobs) {
            bean.setTempChecked(false);
        }
        selectedJobs.clear();
        for (FilterJobBean bean : pendingJobs) {
            bean.setTempChecked(true);
        }
        selectedJobs.addAll(pendingJobs);
        notifyDataSetChanged();
    }

    private class FilterJobViewHolder {
        CheckBox checkBox;
    }

}
