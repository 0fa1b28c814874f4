/*
 * Shows search-history entries as a plain text list, one entry's search string per row.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchHistroyBean;

import java.util.List;

/**
 * 搜索历史列表适配器
 */

public class SearchHistoryAdapter extends BaseAdapter {
	/**
	 * Null until setItems is called; count and lookup treat null as empty.
	 */
	private List<SearchHistroyBean> items;

	public List<SearchHistroyBean> getItems() {
		return items;
	}

	/**
	 * Replaces the list reference and refreshes right away.
	 */
	public void setItems(List<SearchHistroyBean> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	private Context context;

	public SearchHistoryAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when there is no list; an out-of-range position still throws from the
		// list.
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchHistoryHolder holder = null;
		// Inflates the row once and stores its holder as the tag for reuse.
		if (convertView == null) {
			holder = new SearchHistoryHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_histroy, null);
			holder.searchText = (TextView) convertView.findViewById(R.id.tvSearchHistory);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryHolder) convertView.getTag();
		}
		// Only the search string is shown for each entry.
		SearchHistroyBean item = (SearchHistroyBean) getItem(position);
		holder.searchText.setText(item.getSearchStr());
		return convertView;
	}

	private class SearchHistoryHolder {
		TextView searchText;
	}
}
