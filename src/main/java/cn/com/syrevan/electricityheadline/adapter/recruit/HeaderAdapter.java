/*
 * Shows job-type filter chips from company details, with an extra leading entry for all types,
 * each chip tinted by its own select flag. setTypes adds that leading entry and rebinds, and taps
 * go to an optional listener along with the tapped type and its position. The adapter reads the
 * selection from the beans themselves, so whoever changes the flags must refresh the adapter.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CompanyDetailsBean;

import java.util.List;

/**
 * rcv-适配器-Header
 */
public class HeaderAdapter extends RecyclerView.Adapter {

	private Context context;
	private OnHeaderClickListener listener;
	private List<CompanyDetailsBean.JobClassTypeCountBean> types;

	public interface OnHeaderClickListener {
		void onHeaderClick(CompanyDetailsBean.JobClassTypeCountBean type, int position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((HeaderViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener listener) {
		this.listener = listener;
	}

	public void setTypes(List<CompanyDetailsBean.JobClassTypeCountBean> types) {
		// The leading entry has type id 0 and starts selected, so it stays highlighted until the
		// beans' flags change.
		CompanyDetailsBean.JobClassTypeCountBean typeCountBean = new CompanyDetailsBean.JobClassTypeCountBean();
		typeCountBean.setTypeName("全部");
		typeCountBean.setSelect(true);
		typeCountBean.setTypeID(0);
		// The entry is inserted into the caller's own list, which then becomes the adapter's list.
		// Every call adds another leading entry, and a null argument throws NullPointerException.
		types.add(0, typeCountBean);
		this.types = types;
		this.notifyDataSetChanged();
	}


	public HeaderAdapter(Context context) {
		this.context = context;

	}

	class HeaderViewHolder extends RecyclerView.ViewHolder {
		private TextView nameText;
		private LinearLayout container;

		public HeaderViewHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.textView);
			container = (LinearLayout) itemView.findViewById(R.id.linearLayout);
		}
	}

	public HeaderViewHolder createHolder(ViewGroup parent, int viewType) {
		return new HeaderViewHolder(LayoutInflater.from
				(context).inflate(R.layout.rc_item_recruitment_header, parent, false));
	}

	public void bindHolder(HeaderViewHolder holder, final int position) {
		final CompanyDetailsBean.JobClassTypeCountBean type = types.get(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (listener != null) {
					listener.onHeaderClick(type, position);
				}
			}
		});
		if (!TextUtils.isEmpty(type.getTypeName())) {
			// Names longer than four characters are cut to their first four plus two dots, so
			// "ABCDEFG" shows as "ABCD..". An empty name leaves the previous text in place.
			if (type.getTypeName().length() <= 4)
				holder.nameText.setText(type.getTypeName() + "");
			else
				holder.nameText.setText(type.getTypeName().substring(0, 4) + "..");
		}
		// Selected entries get the accent fill with white text, and the others a white fill with
		// black text. Both branches run, so recycled chips reset.
		if (type.isSelect()) {
			holder.nameText.setBackgroundColor(Color.parseColor("#FD7900"));
			holder.nameText.setTextColor(Color.parseColor("#ffffff"));
		} else {
			holder.nameText.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.nameText.setTextColor(Color.parseColor("#000000"));
		}
	}

	@Override
	public int getItemCount() {
		return types == null ? 0 : types.size();
	}
}
