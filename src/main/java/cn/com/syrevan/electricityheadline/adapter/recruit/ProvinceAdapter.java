/*
 * Lists provinces as named rows and blank spacer rows, and picks each row's layout by whether the
 * bean's name is empty. withSpacerRows builds such a list from plain provinces, and setProvinces
 * or addProvinces hand it over with a full rebind. Dividers are hidden at positions 4 and size -
 * 3, which line up with the spacers withSpacerRows inserts. Row taps report the holder's current
 * layout position to an optional listener.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private ArrayList<ProvinceBean> provinces;
	private OnItemClickListener itemClickListener;
	/**
	 * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
	 */
	private int nullViewType = 1;
	private int normalViewType = 2;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	public ProvinceAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<ProvinceBean> getProvinces() {
		return provinces;
	}

	/**
	 * The provinces with the blank rows both province adapters lay out: before the first four,
	 * after them and before the last one (positions 0, 5 and size - 2).
	 */
	public static ArrayList<ProvinceBean> withSpacerRows(List<ProvinceBean> provinces) {
		// Works on a copy, so the argument is left unchanged. Lists of five or fewer come back
		// without blanks.
		ArrayList<ProvinceBean> rows = new ArrayList<>(provinces);
		if (rows.size() > 5) {
			rows.add(0, new ProvinceBean());
			rows.add(5, new ProvinceBean());
			// With ten provinces the blanks land at 0, then at 5 after the first four, then at
			// index 11 before the last, giving 13 rows with provinces at 1-4, 6-10 and 12.
			rows.add(rows.size() - 1, new ProvinceBean());
		}
		return rows;
	}

	public void setProvinces(ArrayList<ProvinceBean> provinces) {
		this.provinces = provinces;
		this.notifyDataSetChanged();
	}

	public void addProvinces(ArrayList<ProvinceBean> provinces) {
		if (this.provinces == null)
			this.provinces = provinces;
		else this.provinces.addAll(provinces);
		this.notifyDataSetChanged();
	}


	@Override
	public RecyclerView.ViewHolder
	onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == nullViewType) {
			return new NullViewHolder
					(LayoutInflater.from(context).inflate
							(R.layout.rc_item_null_view, parent, false));
		}
		return new NormalViewHolder
				(LayoutInflater.from(context).inflate
						(R.layout.rc_item_normal_view, parent, false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		final ProvinceBean p = provinces.get(position);
		if (itemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at tap time rather than captured at bind, so it
					// reflects any moves since binding.
					int pos = holder.getLayoutPosition();
					itemClickListener.onItemClick(holder.itemView, pos);
				}
			});
		}
		// Blank rows give their inner view an empty click handler, so taps on that area do
		// nothing.
		if (holder instanceof NormalViewHolder) {
			((NormalViewHolder) holder).nameText.setText(p.getName());
			// Position 4 is the last of the first block and size - 3 is the row just before the
			// final blank, so no divider is drawn above those spacers. With 13 rows these are
			// positions 4 and 10.
			if (position == 4 || position == provinces.size() - 3) {
				((NormalViewHolder) holder).divider.setVisibility(View.GONE);
			} else ((NormalViewHolder) holder).divider.setVisibility(View.VISIBLE);
		} else if (holder instanceof NullViewHolder) {
			((NullViewHolder) holder).nullView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//监听空白区域
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return provinces == null ? 0 : provinces.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Any bean with a null or empty name gets the blank layout, whether or not it came from
		// withSpacerRows.
		if (TextUtils.isEmpty(provinces.get(position).getName()))
			return nullViewType;
		else
			return normalViewType;
	}

	class NullViewHolder extends RecyclerView.ViewHolder {
		private View nullView;

		public NullViewHolder(View itemView) {
			super(itemView);
			nullView = itemView.findViewById(R.id.nullView);
		}
	}

	class NormalViewHolder extends RecyclerView.ViewHolder {
		public CheckBox checkBox;
		public TextView nameText;
		public View divider;

		public NormalViewHolder(View view) {
			super(view);
			checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			nameText = (TextView) view.findViewById(R.id.textView);
			divider = itemView.findViewById(R.id.vLine);
		}
	}

	class CheckableViewHolder extends RecyclerView.ViewHolder {
		public CheckBox checkBox;
		public TextView textView;

		public CheckableViewHolder(View view) {
			super(view);
			checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			textView = (TextView) view.findViewById(R.id.textView);
		}
	}

	class TextViewHolder extends RecyclerView.ViewHolder {

		TextView textView;

		public TextViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.textView);
		}
	}
}
