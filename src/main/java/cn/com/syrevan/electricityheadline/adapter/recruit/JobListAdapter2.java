/*
 * Lists a company's open jobs as rows with title, salary, refresh time and a
 * city/experience/education line, and passes taps to an optional listener. setJobs replaces the
 * list and addJobs appends to it, each followed by a full rebind. Binding takes every value from
 * the CompanyJobListBean at that position.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyJobListBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.DisplayUtils;

import java.util.List;

/**
 * rcv-适配器-Job-2
 */
public class JobListAdapter2 extends RecyclerView.Adapter {
	private Context context;
	private OnJobListClickListener listener;
	private List<CompanyJobListBean> jobs;

	public interface OnJobListClickListener {
		void onJobClick(CompanyJobListBean job);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((JobListViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public void setOnJobClickListener(OnJobListClickListener listener) {
		this.listener = listener;
	}

	public JobListAdapter2(Context context) {
		this.context = context;
	}

	public List<CompanyJobListBean> getJobs() {
		return jobs;
	}

	public void setJobs(List<CompanyJobListBean> jobs) {
		this.jobs = jobs;
		this.notifyDataSetChanged();
	}

	public void addJobs(List<CompanyJobListBean> jobs) {
		// A null page is ignored. When no list is held yet, the new jobs are dropped and only the
		// refresh runs.
		if (jobs == null) return;
		if (this.jobs != null)
			this.jobs.addAll(jobs);
		this.notifyDataSetChanged();
	}

	class JobListViewHolder extends RecyclerView.ViewHolder {
		private TextView jobName;
		private TextView time;
		private TextView message;
		private TextView money;

		public JobListViewHolder(View itemView) {
			super(itemView);
			jobName = (TextView) itemView.findViewById(R.id.tvJobName);
			time = (TextView) itemView.findViewById(R.id.tvTime);
			message = (TextView) itemView.findViewById(R.id.tvMsg);
			money = (TextView) itemView.findViewById(R.id.tvMoney);
		}
	}

	public JobListViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate
				(R.layout.rc_item_recruitment, parent, false);
		return new JobListViewHolder(view);
	}

	public void bindHolder(JobListViewHolder holder, int position) {
		final CompanyJobListBean job = jobs.get(position);
		// The listener is read on tap, so it can be set after rows are bound.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onJobClick(job);
				}
			}
		});
		// Both branches set the drawable, so a recycled row does not keep another job's setting.
		if (job.isshipping())
			DisplayUtils.setTextDrawable(holder.jobName, R.mipmap.ic_isshipping);
		else DisplayUtils.setTextDrawable(holder.jobName, 0);
		// Concatenating with "" shows "null" for a missing title or salary instead of throwing.
		holder.jobName.setText(job.getJobTitle() + "");
		holder.money.setText(job.getSalary() + "");
		// Only the first ten characters of the refresh time are shown. An empty time clears the
		// field so recycled rows don't keep old text.
		if (!TextUtils.isEmpty(job.getRefreshTime()))
			holder.time.setText(job.getRefreshTime().substring(0, 10));
		else holder.time.setText("");
		holder.message.setText(CommonUtils.joinWithBarSeparator(new String[]{job.getWorkCity(), job.getWorkYear(), job.getEducation()}));
	}

	@Override
	public int getItemCount() {
		return jobs == null ? 0 : jobs.size();
	}
}
