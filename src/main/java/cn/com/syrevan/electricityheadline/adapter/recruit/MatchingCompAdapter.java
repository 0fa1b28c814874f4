/*
 * Shows company search results, each with a logo, city, optional industry and job count. The first
 * literal match of the search keyword is highlighted in the company name. updateComps swaps in the
 * results and the keyword together and then refreshes, so every row is drawn with the keyword that
 * produced it.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 公司搜索适配器
 */

public class MatchingCompAdapter extends BaseAdapter {
	/**
	 * Replaced as a pair by updateComps.
	 */
	private ArrayList<MatchingCompBean> comps;
	private String keyword;

	public ArrayList<MatchingCompBean> getComps() {
		return comps;
	}

	public void updateComps(ArrayList<MatchingCompBean> comps, String keyword) {
		this.comps = comps;
		this.keyword = keyword;
		notifyDataSetChanged();
	}

	private Context context;

	public MatchingCompAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return comps == null ? 0 : comps.size();
	}

	@Override
	public Object getItem(int position) {
		return comps == null ? null : comps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return comps == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MatchingCompHolder holder = null;
		if (convertView == null) {
			holder = new MatchingCompHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_matching, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.ivCompanyLogoPath);
			holder.companyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
			holder.address = (TextView) convertView.findViewById(R.id.tvAddress);
			holder.industry = (TextView) convertView.findViewById(R.id.tvIndustry);
			holder.recruitCount = (TextView) convertView.findViewById(R.id.tvRecruit);
			convertView.setTag(holder);
		} else {
			holder = (MatchingCompHolder) convertView.getTag();
		}
		MatchingCompBean item = (MatchingCompBean) getItem(position);
		// An empty or null logo path shows the placeholder directly. Otherwise Glide loads the
		// path and uses the same placeholder.
		if (!TextUtils.isEmpty(item.getCompanyLogoPath()))
			GlideManager.getInstance().loadImage(item.getCompanyLogoPath(), holder.logo,
					R.drawable.recruit_place_holder_img);
		else
			holder.logo.setImageResource(R.drawable.recruit_place_holder_img);
		// 关键字按字面匹配,避免特殊字符被当作正则
		String afterKey = item.getCompanyName().replaceFirst(Pattern.quote(keyword),
				Matcher.quoteReplacement("<font color='#f05d36'>" + keyword + "</font>"));
		// The keyword's first occurrence is wrapped in a colored font tag, and Html.fromHtml
		// renders it. Name "ABC电力公司" with keyword "电力" becomes "ABC<font
		// color='#f05d36'>电力</font>公司". quoteReplacement keeps any $ or \ in the keyword literal
		// in the output.
		holder.companyName.setText(Html.fromHtml(afterKey));
		holder.address.setText(item.getCityName());
		// Industry is hidden first and shown again only when it has text. This stops a recycled
		// row from keeping the previous company's industry.
		holder.industry.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(item.getIndustryTypeName())) {
			holder.industry.setText(item.getIndustryTypeName());
			holder.industry.setVisibility(View.VISIBLE);
		}
		// The job count is joined with the resource text. For example, 5 gives "5" followed by
		// that string.
		holder.recruitCount.setText(item.getCompanyJobCount() + context.getString(R.string.n_advertising));
		return convertView;
	}

	private class MatchingCompHolder {
		private ImageView logo;
		private TextView companyName;
		private TextView address;
		private TextView industry;
		private TextView recruitCount;
	}

}
