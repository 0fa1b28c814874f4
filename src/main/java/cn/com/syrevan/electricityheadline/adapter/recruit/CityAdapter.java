/*
 * RecyclerView adapter that shows the name of each city in a list and reports row clicks to an
 * optional listener.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;

import java.util.ArrayList;

/**
 * 通用城市适配器
 *
 */

public class CityAdapter extends RecyclerView.Adapter {
	/**
	 * setCities does not notify the adapter, so the caller must trigger a refresh after replacing
	 * the list.
	 */
	private ArrayList<CityBean> cities;
	private Context context;
	private OnCityClickListener listener;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public ArrayList<CityBean> getCities() {
		return cities;
	}

	public void setCities(ArrayList<CityBean> cities) {
		this.cities = cities;
	}

	public CityAdapter(Context context) {
		this.context = context;
	}

	public void setListener(OnCityClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Inflates against the parent without attaching, so the parent's layout params apply to the
	 * row.
	 */
	public CityHolder createHolder(ViewGroup parent, int viewType) {
		return new CityHolder(LayoutInflater.from(context).inflate(R.layout.rc_item_city, parent, false));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((CityHolder) holder, position);
	}

	/**
	 * The click listener is attached only if a listener is set when the row binds. At click time
	 * the position comes from getLayoutPosition, so it reflects where the row currently sits in
	 * the layout.
	 */
	public void bindHolder(final CityHolder holder, int position) {
		if (listener != null)
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = holder.getLayoutPosition();
					listener.onItemClick(holder.itemView, position);
				}
			});
		holder.cityName.setText(cities.get(position).getName());
	}

	@Override
	public int getItemCount() {
		// Returns 0 while no list has been set.
		return cities == null ? 0 : cities.size();
	}

	class CityHolder extends RecyclerView.ViewHolder {
		private TextView cityName;

		public CityHolder(View itemView) {
			super(itemView);
			cityName = (TextView) itemView.findViewById(R.id.textView);
		}
	}

	public interface OnCityClickListener {
		void onItemClick(View view, int position);
	}
}
