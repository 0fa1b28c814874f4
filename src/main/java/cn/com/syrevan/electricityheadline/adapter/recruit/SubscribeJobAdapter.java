/*
 * Shows subscribed jobs as swipeable rows grouped under date headers, with a checkbox on each row
 * for batch actions. Only rows whose job state is 0 can be checked. refreshCheckedState turns the
 * check flags into the external select-all label, the selected count and the delete button's
 * enabled state. Clicks on a row, on its remove area and on a disabled checkbox go to an optional
 * listener. Swipe state is bound and closed through the inherited itemManager.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SubcribeJobBean;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeItemListener;
import cn.com.syrevan.electricityheadline.views.rcswipe.SwipeLayout;
import cn.com.syrevan.electricityheadline.views.rcswipe.adapter.SwipeRecyclerAdapter;

import java.util.ArrayList;

/**
 * 订阅职位列表适配器
 *
 */

public class SubscribeJobAdapter extends SwipeRecyclerAdapter {

	/**
	 * Each bean keeps its own check flag, which stays true across rebinds.
	 */
	private ArrayList<SubcribeJobBean> items;
	/**
	 * Views outside the list that refreshCheckedState keeps in step with the check flags.
	 */
	private TextView selectAllButton, countText, deleteButton;

	/**
	 * Stored as the item view's tag to show whether the row is the first, starts a new date or
	 * continues the previous date.
	 */
	public static final int TAG_FIRST_ITEM = 1;
	public static final int TAG_NEW_DATE = 2;
	public static final int TAG_SAME_DATE = 3;

	private Context context;
	private SubscribeJobListener listener;

	public void setListener(SubscribeJobListener listener) {
		this.listener = listener;
	}

	public SubscribeJobAdapter(Context context, TextView selectAllButton, TextView countText, TextView deleteButton) {
		this.context = context;
		this.selectAllButton = selectAllButton;
		this.countText = countText;
		this.deleteButton = deleteButton;
	}

	public ArrayList<SubcribeJobBean> getItems() {
		if (items == null)
			items = new ArrayList<>();
		return items;
	}

	public void setItems(ArrayList<SubcribeJobBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * The first call adopts the passed list as storage; later calls append to it.
	 */
	public void addItems(ArrayList<SubcribeJobBean> items) {
		if (this.items == null) {
			this.items = items;
		} else {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	public SubscribeJobHolder createHolder(ViewGroup parent, int viewType) {
		SubscribeJobHolder holder = new SubscribeJobHolder(
				LayoutInflater.from(context).inflate(R.layout.rc_item_subscribejob, parent, false));
		// 滑动监听
		holder.swipeLayout.addSwipeListener(new SwipeItemListener() {
			@Override
			public void onSwipe(SwipeLayout swipeLayout) {
			}
		});
		return holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((SubscribeJobHolder) holder, position);
	}

	public void bindHolder(final SubscribeJobHolder holder, final int position) {
		// Both the item and the position are captured when the row binds, for the listeners set
		// below.
		final SubcribeJobBean item = items.get(position);

		// 滑动组件模式
		holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
		// 注册单机事件
		holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onItemClick(item);
			}
		});

		// 注册移除单机事件
		holder.removeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onRemoveClick(item, position);
			}
		});

		// 判断是否为头部显示日期
		if (position == 0) {
			holder.stickyHeader.setVisibility(View.VISIBLE);
			// 标记为最顶部显示
			holder.itemView.setTag(TAG_FIRST_ITEM);
		} else {
			// A header appears whenever this row's date differs from the previous row's date.
			// TextUtils.equals treats two nulls as equal. Dates A, A, B give FIRST with a header,
			// then SAME without one, then NEW with one.
			if (!TextUtils.equals(item.getLocalDate(), items.get(position - 1).getLocalDate())) {
				holder.stickyHeader.setVisibility(View.VISIBLE);
				holder.itemView.setTag(TAG_NEW_DATE);
			} else {
				holder.stickyHeader.setVisibility(View.GONE);
				holder.itemView.setTag(TAG_SAME_DATE);
			}
		}
		// The header text is set even when the header is hidden.
		holder.stickyHeader.setText(item.getLocalDate());

		// 绑定数据
		holder.salary.setText(item.getPre_taxMonthlyPay());
		// Salary, company and job name are always set. The three optional fields below are hidden
		// when empty.
		holder.companyName.setText(item.getCompanyName());
		holder.positionText.setText(item.getJobname());

		// 工作地
		if (!TextUtils.isEmpty(item.getWorkAddressShowName())) {
			holder.place.setVisibility(View.VISIBLE);
			holder.place.setText(item.getWorkAddressShowName());
		} else
			holder.place.setVisibility(View.GONE);
		// 工作经验
		if (!TextUtils.isEmpty(item.getWorkYearName())) {
			holder.experience.setVisibility(View.VISIBLE);
			holder.experience.setText(item.getWorkYearName());
		} else
			holder.experience.setVisibility(View.GONE);
		// 学历要求
		if (!TextUtils.isEmpty(item.getJobEducationName())) {
			holder.education.setText(item.getJobEducationName());
			holder.education.setVisibility(View.VISIBLE);
		} else
			holder.education.setVisibility(View.GONE);

		// A row whose job state is not 0 always shows unchecked, whatever its stored flag says.
		if (item.getJobState() == 0) {
			// 是否选中,需要判断
			holder.checkBox.setChecked(item.isCheck());
		} else {
			holder.checkBox.setChecked(false);
		}
		// 选中
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 岗位失效不可勾选
				if (item.getJobState() == 0) {
					// The new checkbox state is written to the bean, and then the external
					// counters are recomputed.
					items.get(position).setCheck(holder.checkBox.isChecked());
					refreshCheckedState();
				} else {
					// Undoes the toggle the click just made, because invalid jobs cannot be
					// selected.
					holder.checkBox.setChecked(false);
					if (listener != null)
						listener.onDisabledCheckClick(item, position);
				}
			}
		});
		// 交给条目管理器绑定
		holder.itemView.setContentDescription(item.getLocalDate());
		// The date is placed in the content description before the inherited itemManager binds the
		// row's swipe state.
		itemManager.bindView(holder.itemView,position);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	/**
	 * 刷新是否有选中
	 */
	public void refreshCheckedState() {
		// Selectable total is the item count minus invalid items. With 5 items, 1 invalid and 4
		// checked, totalCount is 4 and the label reads "取消". The totalCount != 0 test keeps a list
		// of only invalid jobs at "全选". Delete is enabled once any flag is set.
		if (items != null) {
			int checkCount = 0;
			int totalCount = items.size() - getInvalidItems().size();
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).isCheck())
					checkCount++;
			}
			if (checkCount == 0) {
				deleteButton.setEnabled(false);
			} else
				deleteButton.setEnabled(true);
			if (checkCount == totalCount && totalCount != 0)
				selectAllButton.setText("取消");
			else
				selectAllButton.setText("全选");
			countText.setText(Html.fromHtml("已选中<font color=#FE4500>" + checkCount + "个</font>"));
		}
	}

	/**
	 * 关闭所有所有item
	 */
	public void closeAllSwipes() {
		// Delegates to the inherited itemManager.
		itemManager.closeAllItems();
	}

	/**
	 * 全选\取消
	 */
	public void setAllChecked(boolean checked) {
		// Selecting all checks only jobs with state 0 and clears the rest; clearing unchecks
		// everything. The counters are not recomputed here, so callers call refreshCheckedState
		// afterwards.
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				if (checked) {
					if (items.get(i).getJobState() == 0)
						items.get(i).setCheck(checked);
					else
						items.get(i).setCheck(!checked);
				} else
					items.get(i).setCheck(checked);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取选中的岗位
	 */
	public ArrayList<ItemJobBean> getCheckedJobs() {
		// Returns null with no list. Otherwise it returns a new, possibly empty list of
		// ItemJobBean objects that copy job id, company name, job name and company id from each
		// checked item.
		if (items == null)
			return null;
		ArrayList<ItemJobBean> checkeds = new ArrayList<>();
		for (SubcribeJobBean item : items) {
			if (item.isCheck()) {
				ItemJobBean job = new ItemJobBean();
				job.setJobID(item.getJobid());
				job.setCompanyName(item.getCompanyName());
				job.setJobName(item.getJobname());
				job.setCompanyID(item.getCompanyid());
				checkeds.add(job);
			}
		}
		return checkeds;
	}

	/**
	 * 获取失效岗位
	 */
	public ArrayList<SubcribeJobBean> getInvalidItems() {
		// A job is invalid when its state is not 0. The method returns an empty list, not null,
		// when there is no data.
		if (items == null)
			return new ArrayList<>();
		ArrayList<SubcribeJobBean> invalids = new ArrayList<>();
		for (SubcribeJobBean item : items) {
			if (item.getJobState() != 0) {
				invalids.add(item);
			}
		}
		return invalids;
	}

	/**
	 * Removes each invalid item, matched through contains and remove, and then calls the inherited
	 * refreshData.
	 */
	public void removeInvalidItems() {
		if (items != null) {
			ArrayList<SubcribeJobBean> invalids = getInvalidItems();
			if (invalids.size() > 0) {
				for (SubcribeJobBean item : invalids) {
					if (items.contains(item)) {
						items.remove(item);
					}
				}
			}
			refreshData();
		}
	}

	/**
	 * Looks up the row's views once, when the holder is created.
	 */
	class SubscribeJobHolder extends RecyclerView.ViewHolder {
		public CheckBox checkBox;
		public TextView positionText;
		public TextView companyName;
		public TextView salary;
		public TextView stickyHeader;
		public TextView place;
		public TextView experience;
		public TextView education;
		public SwipeLayout swipeLayout;
		public LinearLayout removeLayout;

		public SubscribeJobHolder(View itemView) {
			super(itemView);
			checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
			positionText = (TextView) itemView.findViewById(R.id.tv_company_position);
			companyName = (TextView) itemView.findViewById(R.id.tv_company_name);
			salary = (TextView) itemView.findViewById(R.id.tv_money);
			place = (TextView) itemView.findViewById(R.id.tv_company_place);
			experience = (TextView) itemView.findViewById(R.id.tv_company_experience);
			education = (TextView) itemView.findViewById(R.id.tv_company_education);
			swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
			stickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
			removeLayout = (LinearLayout) itemView.findViewById(R.id.layoutRemove);
		}
	}

	/**
	 * onRemoveClick comes from the swipe-revealed remove area. onDisabledCheckClick fires when the
	 * checkbox of a job with nonzero state is tapped.
	 */
	public interface SubscribeJobListener {
		void onItemClick(SubcribeJobBean item);

		void onRemoveClick(SubcribeJobBean item, int position);

		void onDisabledCheckClick(SubcribeJobBean item, int position);
	}
}
