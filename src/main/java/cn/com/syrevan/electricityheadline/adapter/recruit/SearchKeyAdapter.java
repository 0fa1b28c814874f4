/*
 * Lists suggested search keys and highlights every occurrence of the current keyword in each one.
 * updateKeys sets both the keys and the keyword before refreshing, and getView needs both.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;

import java.util.ArrayList;

/**
 * 搜索关键字适配器
 */

public class SearchKeyAdapter extends BaseAdapter {
	private ArrayList<String> keys;
	private String keyword;

	public ArrayList<String> getKeys() {
		return keys;
	}

	private Context context;

	public SearchKeyAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 更新key
	 */
	public void updateKeys(ArrayList<String> keys, String keyword) {
		// The keyword is stored with the keys because getView uses it to mark up each row.
		this.keys = keys;
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return keys == null ? 0 : keys.size();
	}

	@Override
	public Object getItem(int position) {
		return keys == null ? null : keys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return keys == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchKeyHolder holder = null;
		if (convertView == null) {
			holder = new SearchKeyHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recruit_search_keys, null);
			holder.keyText = (TextView) convertView.findViewById(R.id.tvSearchHistory);
			convertView.setTag(holder);
		} else {
			holder = (SearchKeyHolder) convertView.getTag();
		}
		// The item is a plain String, so toString returns the key itself.
		String key = getItem(position).toString();

		// String.replace matches literally and wraps every occurrence, not just the first. Key
		// "电力电缆" with keyword "电" becomes "<font color='#f05d36'>电</font>力<font
		// color='#f05d36'>电</font>缆".
		String afterKey = key.replace(keyword, "<font color='#f05d36'>" + keyword + "</font>");
		holder.keyText.setText(Html.fromHtml(afterKey));
		return convertView;
	}

	private class SearchKeyHolder {
		TextView keyText;
	}
}
