/*
 * Binds a list of certificate beans to rows that each switch between a short summary and a full
 * detail table. Every bean carries its own simple-view flag. Clicking expand or close on a row
 * flips that flag and redraws the whole list. collapseAll and expandAll set the flag on every bean
 * at once. The edit action opens a popup for that row's bean and hands the popup the callback
 * given to the constructor.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.CerBean;
import cn.com.syrevan.electricityheadline.pop.CvEditPopupWindow;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;

import java.util.ArrayList;

/**
 * 证书适配器
 */

public class CerAdapter extends BaseAdapter {

	/**
	 * Stays null until setCerts, addCerts or getCerts provides a list; every count and lookup
	 * method treats null as an empty list.
	 */
	private ArrayList<CerBean> certs;
	private boolean simpleMode = true;
	private Context context;

	/**
	 * Passed unchanged to every edit popup that a row opens.
	 */
	private CvEditPopupWindow.OnClickCallback callback;

	public CerAdapter(Context context, CvEditPopupWindow.OnClickCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return certs == null ? 0 : certs.size();
	}

	@Override
	public Object getItem(int position) {
		return certs == null ? null : certs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return certs == null ? 0 : position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CerHolder holder = null;
		// A new row inflates the layout once and caches its views in a holder stored as the tag. A
		// recycled row reads the holder back from its tag.
		if (convertView == null) {
			holder = new CerHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.rc_include_cv_item_cer, null);
			holder.verticalLine = convertView.findViewById(R.id.vVerLine);
			holder.circle = (ImageView) convertView.findViewById(R.id.ivCircle);
			holder.simpleLayout = (LinearLayout) convertView.findViewById(R.id.layoutCerSimp);
			holder.simpleTime = (TextView) convertView.findViewById(R.id.tvCerTimeSimp);
			holder.expandButton = (ImageView) convertView.findViewById(R.id.ivOpen);
			holder.simpleName = (TextView) convertView.findViewById(R.id.tvCerNameSimp);
			holder.simpleOrg = (TextView) convertView.findViewById(R.id.tvCerOrgSimp);
			holder.completeLayout = (TableLayout) convertView.findViewById(R.id.layoutCerComplete);
			holder.editButton = (TextView) convertView.findViewById(R.id.tvItemEditCer);
			holder.fullName = (TextView) convertView.findViewById(R.id.tvCerName);
			holder.fullOrg = (TextView) convertView.findViewById(R.id.tvCerOrg);
			holder.fullTime = (TextView) convertView.findViewById(R.id.tvCerTime);
			holder.fullInfo = (TextView) convertView.findViewById(R.id.tvCerInfo);
			holder.closeButton = (ImageView) convertView.findViewById(R.id.ivItemCerClose);
			convertView.setTag(holder);
		} else {
			holder = (CerHolder) convertView.getTag();
		}
		// Only the last row hides its connecting line. With 3 certificates, position 2 is
		// invisible and positions 0 and 1 stay visible.
		if (position == certs.size() - 1)
			holder.verticalLine.setVisibility(View.INVISIBLE);
		else
			holder.verticalLine.setVisibility(View.VISIBLE);
		final CerBean cer = (CerBean) getItem(position);
		// The visible layout comes from the bean's own flag, not from the row, so a recycled view
		// always shows the state of the bean it is now bound to.
		if (cer.isSimpleView()) {
			holder.simpleLayout.setVisibility(View.VISIBLE);
			holder.completeLayout.setVisibility(View.GONE);
		} else {
			holder.simpleLayout.setVisibility(View.GONE);
			holder.completeLayout.setVisibility(View.VISIBLE);
		}
		// Listeners are set again on every bind so that they capture the current bean rather than
		// the bean the recycled view showed before.
		holder.closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cer.setSimpleView(true);
				// A full refresh is needed because the visible layout is only chosen inside
				// getView.
				notifyDataSetChanged();
			}
		});
		holder.expandButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cer.setSimpleView(false);
				notifyDataSetChanged();
			}
		});
		holder.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click creates a new popup for this row's bean.
				CvEditPopupWindow<CerBean> window = new CvEditPopupWindow<>(context, cer);
				window.setClickCallback(callback);
				window.show(v);
			}
		});
		// The simple row and the full table show the same name, issuer and formatted date.
		holder.simpleTime.setText(CommonUtils.formatYearMonthOrNow(cer.getGetDate()));
		holder.simpleName.setText(cer.getCertificateName());
		holder.simpleOrg.setText(cer.getIssueUnit());
		holder.fullName.setText(cer.getCertificateName());
		holder.fullOrg.setText(cer.getIssueUnit());
		holder.fullTime.setText(CommonUtils.formatYearMonthOrNow(cer.getGetDate()));
		holder.fullInfo.setText(cer.getCertificateDescribe());
		return convertView;
	}

	/**
	 * Creates the list on first use and returns the adapter's own list. A caller that changes it
	 * must call notifyDataSetChanged.
	 */
	public ArrayList<CerBean> getCerts() {
		if (certs == null)
			certs = new ArrayList<>();
		return certs;
	}

	/**
	 * Replaces the list reference, which may be null, and refreshes.
	 */
	public void setCerts(ArrayList<CerBean> certs) {
		this.certs = certs;
		notifyDataSetChanged();
	}

	/**
	 * On the first call the adapter keeps the passed list itself as its storage. Later calls
	 * append to that list.
	 */
	public void addCerts(ArrayList<CerBean> certs) {
		if (this.certs == null)
			this.certs = certs;
		else
			this.certs.addAll(certs);
		notifyDataSetChanged();
	}

	/**
	 * Holds the views found for one inflated row so that recycled rows skip findViewById.
	 */
	private class CerHolder {
		private View verticalLine;
		private ImageView circle;
		private LinearLayout simpleLayout;
		private TextView simpleTime;
		private ImageView expandButton;
		private TextView simpleName;
		private TextView simpleOrg;
		private TableLayout completeLayout;
		private TextView editButton;
		private TextView fullName;
		private TextView fullOrg;
		private TextView fullTime;
		private TextView fullInfo;
		private ImageView closeButton;
	}

	/**
	 * Does nothing when there is no list. Otherwise it sets every flag and refreshes once.
	 */
	private void setAllSimple(boolean isSimple) {
		if (certs != null) {
			for (CerBean bean : certs) {
				bean.setSimpleView(isSimple);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 全部收起
	 */
	public void collapseAll() {
		setAllSimple(true);
	}

	/**
	 * 全部展开
	 */
	public void expandAll() {
		setAllSimple(false);
	}
}
