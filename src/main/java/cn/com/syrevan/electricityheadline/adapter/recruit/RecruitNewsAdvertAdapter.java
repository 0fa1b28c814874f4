/*
 * Feeds recruitment news items to a JDAdverView container through count, item lookup, view
 * creation and binding methods, rather than through a framework adapter. Each item shows its title
 * rendered as HTML and its job names joined by spaces. A tap opens the details screen of the
 * item's company.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitNewsBean;
import cn.com.syrevan.electricityheadline.views.JDAdverView;

import java.util.ArrayList;
import java.util.List;

public class RecruitNewsAdvertAdapter {

    private List<RecruitNewsBean> newsList;
    private Context context;

    public RecruitNewsAdvertAdapter(List<RecruitNewsBean> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
        // The constructor rejects a null or empty list with a RuntimeException; setNewsList does
        // no such check, and after a null list getCount returns 0 and getNews returns null.
        if (newsList == null || newsList.isEmpty()) {
            throw new RuntimeException("nothing to show");
        }
    }

    public void setNewsList(List<RecruitNewsBean> newsList) {
        this.newsList = newsList;
    }

    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    public RecruitNewsBean getNews(int position) {
        return newsList == null ? null : newsList.get(position);
    }

    public View createView(JDAdverView container) {
        // Inflated with no parent, so layout params declared on the XML root are not applied.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.rc_item_notice_home, null);
    }

    public void bindView(View convertView, RecruitNewsBean newsBean) {
       final TextView jobText = (TextView) convertView.findViewById(R.id.tvJob);
        TextView infoText = (TextView) convertView.findViewById(R.id.tvPay);
        // The title is parsed as HTML, so markup in it is rendered as styling rather than shown as
        // text.
        jobText.setText(Html.fromHtml(newsBean.getTitle()));
        ArrayList<String> jobNameList =newsBean.getJobName();
        StringBuffer sb = new StringBuffer();
        // Example: ["Engineer", "Driver"] gives "Engineer Driver " with a trailing space, and a
        // null or empty list leaves the text empty.
        if(jobNameList!=null && jobNameList.size() >0 ) {
            for(int i=0;i<jobNameList.size();i++){
                sb.append(jobNameList.get(i) + " ");
            }
        }
        infoText.setText(sb.toString());
        // The tag holds the bound bean, so the click opens the company of the item this view
        // currently shows; the company ID is turned into a string for start.
        convertView.setTag(newsBean);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecruitNewsBean data = (RecruitNewsBean) v.getTag();
                CompanyDetailsActivity.start(context, data.getCompanyID() + "", false);
            }
        });
    }

}
