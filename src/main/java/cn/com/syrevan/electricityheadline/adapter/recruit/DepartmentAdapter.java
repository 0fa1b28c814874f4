/*
 * Shows jobs grouped by department. Each row is one group, with a department heading and a nested
 * vertical list of that group's jobs. The host supplies the groups with setGroups, which rebinds
 * everything. Binding builds a fresh RecruitCompanyJobAdapter for each row and reuses one divider
 * decoration across all nested lists.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitJobBean;
import cn.com.syrevan.electricityheadline.views.decoration.DividerItemDecoration;

import java.util.ArrayList;

public class DepartmentAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each inner list is one department, and its first job supplies the heading.
     */
    private ArrayList<ArrayList<RecruitJobBean>> groups;
    private DividerItemDecoration divider;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((DepartmentViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public DepartmentAdapter(Context context) {
        this.context = context;
        // A single decoration instance, created here and shared by every nested list.
        divider = new DividerItemDecoration(1, context.getResources().getColor(R.color.ceaeaea));
    }

    public ArrayList<ArrayList<RecruitJobBean>> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<ArrayList<RecruitJobBean>> groups) {
        this.groups = groups;
        this.notifyDataSetChanged();
    }

    protected class DepartmentViewHolder extends RecyclerView.ViewHolder {
        private TextView departmentName;
        private RecyclerView jobList;

        public DepartmentViewHolder(View itemView) {
            super(itemView);
            departmentName = (TextView) itemView.findViewById(R.id.tvDeparmentName);
            jobList = (RecyclerView) itemView.findViewById(R.id.rvCompanyJob);
        }
    }

    public DepartmentViewHolder createHolder(ViewGroup parent, int viewType) {
        return new DepartmentViewHolder(LayoutInflater.from(context).inflate
                (R.layout.item_recruit_company_job, parent, false));
    }

    public void bindHolder(DepartmentViewHolder holder, int position) {
        ArrayList<RecruitJobBean> jobs = groups.get(position);
        // A null or empty group returns before touching the views, so a recycled holder keeps
        // whatever it last showed.
        if (jobs == null || jobs.size() <= 0)
            return;
        RecruitJobBean job = jobs.get(0);
        // The heading is hidden rather than left blank when the first job has no department name.
        if (!TextUtils.isEmpty(job.getDeparmentName())) {
            holder.departmentName.setText(job.getDeparmentName());
            holder.departmentName.setVisibility(View.VISIBLE);
        } else
            holder.departmentName.setVisibility(View.GONE);
        holder.jobList.setLayoutManager(new LinearLayoutManager(context));
        // Removing the divider before adding it keeps a recycled holder from collecting the same
        // decoration twice when it is bound again.
        holder.jobList.removeItemDecoration(divider);
        holder.jobList.addItemDecoration(divider);
        // A new nested adapter and layout manager are created on every bind, and the jobs are
        // handed over after the adapter is attached.
        RecruitCompanyJobAdapter jobAdapter = new RecruitCompanyJobAdapter(context);
        holder.jobList.setAdapter(jobAdapter);
        jobAdapter.setJobs(jobs);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }
}
