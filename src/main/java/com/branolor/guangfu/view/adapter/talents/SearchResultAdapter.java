/*
 * Shows job search results from one list. setData replaces the list and addData appends to it,
 * each refreshing the view, with null adding nothing. getView reuses a recycled row when there is
 * one and rebinds every field of it, so no value from a previous job survives: logo or
 * placeholder, job name, relative refresh date, company, place, experience, education and the
 * delivered mark.
 */
package com.branolor.guangfu.view.adapter.talents;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolor.guangfu.R;

import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;

/**
 * The job search's result rows: job, refresh date, company, place, experience and education,
 * with the delivered mark.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ItemJobBean> data = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the live list; callers that change it must call notifyDataSetChanged.
     */
    public ArrayList<ItemJobBean> getData() {
        return data;
    }

    public void setData(ArrayList<ItemJobBean> jobs) {
        data.clear();
        // Clears the list and delegates to addData, so a null argument leaves an empty list.
        addData(jobs);
    }

    public void addData(ArrayList<ItemJobBean> jobs) {
        if (jobs != null) data.addAll(jobs);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Inflates only when there is no row to recycle.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rc_item_cv_send_recommend, parent, false);
        }
        ItemJobBean job = data.get(position);
        ImageView logo = (ImageView) view.findViewById(R.id.ivCompanyLogo);
        // With no logo path, the placeholder is set explicitly so a recycled row drops the
        // previous company's logo.
        if (!TextUtils.isEmpty(job.getCompanyLogoPath())) {
            GlideManager.getInstance().loadImage(job.getCompanyLogoPath(), logo);
        } else {
            logo.setImageResource(R.drawable.recruit_place_holder_img);
        }
        ((TextView) view.findViewById(R.id.tvJobName)).setText(job.getJobName());
        ((TextView) view.findViewById(R.id.tvTime)).setText(CommonUtils.getRelativeDateLabel(job.getNewestRefreshDate()));
        ((TextView) view.findViewById(R.id.tvCompanyName)).setText(job.getCompanyName());
        ((TextView) view.findViewById(R.id.tvCompanyPlace)).setText(job.getWorkAddressShowName());
        ((TextView) view.findViewById(R.id.tvCompanyExperience)).setText(job.getWorkYearName());
        ((TextView) view.findViewById(R.id.tvCompanyEducation)).setText(job.getJobEducationName());
        // Set in both cases so recycled rows never keep a stale mark.
        view.findViewById(R.id.ivSended).setVisibility(job.isDeliver() ? View.VISIBLE : View.GONE);
        return view;
    }
}
