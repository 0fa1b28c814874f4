/*
 * Renders job postings as cards showing title, salary, an address/education/experience line, up to
 * four tags, company logo and details, refresh time and a state icon. The host replaces the list
 * with setJobs or appends with addJobs, and both rebind all rows. getJobs creates and keeps an
 * empty list when none is set. Taps go to a listener, but only rows bound after the listener is
 * set get a click handler.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.WarpLinearLayout;

import java.util.ArrayList;

/**
 * rcv-适配器-Job
 */
public class JobAdapter extends RecyclerView.Adapter {
	private Context context;
	private OnJobClickListener listener;
	/**
	 * May stay null until set. getJobs then replaces it with an empty list that the adapter
	 * displays.
	 */
	private ArrayList<ItemJobBean> jobs;

	public interface OnJobClickListener {
		void onJobClick(View view, ItemJobBean job);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((JobViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public void setOnJobClickListener(OnJobClickListener listener) {
		this.listener = listener;
	}

	public JobAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<ItemJobBean> getJobs() {
		if (jobs==null)
			jobs = new ArrayList<>();
		return jobs;
	}

	public void setJobs(ArrayList<ItemJobBean> jobs) {
		this.jobs = jobs;
		this.notifyDataSetChanged();
	}

	public void addJobs(ArrayList<ItemJobBean> jobs) {
		// With no current list the argument itself is adopted, so later appends write into the
		// caller's list.
		if (this.jobs == null)
			this.jobs = jobs;
		else this.jobs.addAll(jobs);
		this.notifyDataSetChanged();
	}

	class JobViewHolder extends RecyclerView.ViewHolder {

		private TextView jobName;
		private TextView time, salary;
		private TextView jobType, companyType;
		private TextView companyName;
		private ImageView logo;
		private WarpLinearLayout tagLayout;
		private ImageView stateIcon;

		public JobViewHolder(View itemView) {
			super(itemView);
			jobName = (TextView) itemView.findViewById(R.id.tvJobName);
			salary = (TextView) itemView.findViewById(R.id.tvSalary);
			jobType = (TextView) itemView.findViewById(R.id.tvJobType);
			tagLayout = (WarpLinearLayout) itemView.findViewById(R.id.warpLinearLayout);
			logo = (ImageView) itemView.findViewById(R.id.ivCompanyLogo);
			companyName = (TextView) itemView.findViewById(R.id.tvCompanyTitle);
			companyType = (TextView) itemView.findViewById(R.id.tvCompanyType);
			time = (TextView) itemView.findViewById(R.id.tvTime);
			stateIcon = (ImageView) itemView.findViewById(R.id.ivRecruitState);
		}
	}

	public JobViewHolder createHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate
				(R.layout.rc_item_new_add_company, parent, false);
		JobViewHolder viewHolder = new JobViewHolder(view);
		return viewHolder;
	}

	public void bindHolder(final JobViewHolder holder, int position) {
		final ItemJobBean j = jobs.get(position);
		// The handler is attached only when a listener exists at bind time. A recycled holder
		// keeps any handler from an earlier bind.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onJobClick(holder.itemView, j);
				}
			});
		}
		holder.jobName.setText(j.getJobName());
		holder.salary.setText(j.getPayValue());
		holder.jobType.setText(CommonUtils.joinWithBarSeparator(new String[]{j.getWorkAddressShowName(), j.getJobEducationName(), j.getWorkYearName()}));
		// Old tag views are removed first because holders are recycled.
		holder.tagLayout.removeAllViews();
		for (int k = 0; k < j.getCorrelationlable().length; k++) {
			View tagView = View.inflate(context, R.layout.rc_item_textview_bg_gray, null);
			TextView tagText = (TextView) tagView.findViewById(R.id.textVew);
			// The loop stops at index 4, so at most four labels (indexes 0-3) are shown. Empty
			// labels are skipped but still use up an index, so ["a","","b","c","d"] shows a, b and
			// c.
			if (k > 3) break;
			if (TextUtils.isEmpty(j.getCorrelationlable()[k])) continue;
			tagText.setText(j.getCorrelationlable()[k]);
			holder.tagLayout.addView(tagView);
		}
		if (!TextUtils.isEmpty(j.getCompanyLogoPath()))
			GlideManager.getInstance().loadImage(j.getCompanyLogoPath(), holder.logo);
		else holder.logo.setImageDrawable(null);
		holder.companyName.setText(j.getCompanyName());
		holder.companyType.setText(CommonUtils.joinWithSpaceSeparator(new String[]{j.getCompanyNatureName(), j.getCompanyScale(), j.getCompanyIndustry()}));
		holder.time.setText(CommonUtils.getRelativeDateLabel(j.getNewestRefreshDate()));
		if (j.isshipping()) {
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.stateIcon.setImageResource(R.mipmap.rc_ic_help_wanted);
		}
		// This check runs after the shipping one, so a job that is both delivered and shipping
		// shows the delivered icon.
		if (j.isDeliver()) {
			holder.stateIcon.setVisibility(View.VISIBLE);
			holder.stateIcon.setImageResource(R.mipmap.rc_ic_have_been_delivered);
		}
		// The icon is hidden only when neither flag is set. Otherwise each bind makes it visible
		// again.
		if (!j.isDeliver() && !j.isshipping())
			holder.stateIcon.setVisibility(View.GONE);
	}

	@Override
	public int getItemCount() {
		return jobs == null ? 0 : jobs.size();
	}
}
