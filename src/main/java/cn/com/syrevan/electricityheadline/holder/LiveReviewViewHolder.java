/*
 * Shows one "live review" list row, working like the newest-live row but with its own layout and
 * icon, and with the date reformatted before display. formatDate parses the bean's timestamp text
 * and shortens it to month and day when it falls in the current year, adding the year otherwise.
 * Click routing is the same: HTML page for news types 4 and 5, detail screen by id for other
 * type-0 items, web view for type 1.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 直播回顾
 */

public class LiveReviewViewHolder extends BaseViewHolder {

    private Context context;
    private ViewGroup container;
    private ImageView image;
    private TextView title;
    private ImageView icon;
    private TextView date;

    public LiveReviewViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_live_review, parent, false));
        context = parent.getContext();

        container = (ViewGroup) findView(itemView, R.id.container);
        image = (ImageView) findView(itemView, R.id.ivImg);
        title = (TextView) findView(itemView, R.id.tvTitle);
        icon = (ImageView) findView(itemView, R.id.ivIcon);
        date = (TextView) findView(itemView, R.id.tvIndate);
    }

    /**
     * A null bean changes no view and no listener.
     */
    public void bind(final ItemsBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getHeadImg())) {
                image.setVisibility(View.VISIBLE);
                GlideManager.getInstance().loadImageNoCache(bean.getHeadImg(), image, R.drawable.image_placeholder);
            } else {
                image.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                title.setText(bean.getTitle());
            } else {
                title.setText("");
            }
            icon.setImageResource(R.mipmap.icon_review);
            // The raw timestamp goes through formatDate, so the row shows a Chinese month-day
            // label rather than the full timestamp.
            date.setText(formatDate(bean.getIndate()));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlisted jump types leave the tap without effect.
                    switch (bean.getJumpType()) {
                        case 0:
                            int newType = bean.getNewType();
                            if (newType == 4 || newType == 5) {
                                CommonUtils.openHtmlPage(context, bean.getHtml());
                            } else {
                                NewsDetailActivity.launch(context,bean.getId());
                            }
                            break;
                        case 1:
                            WebViewActivity.launchActivity(context, bean);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Expects text matching the first pattern: year, month and day separated by dashes, then hour,
     * minute and second separated by colons. The year is compared through Date.getYear against the
     * current clock. An item from this year renders as month and day only, and an item from any
     * other year gets the pattern with the year. A ParseException is printed and today's date is
     * returned in the short form instead.
     */
    private String formatDate(String indate) {
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("M月d日");
        // The current time serves both for the same-year test and as the fallback value.
        Date date = new Date(System.currentTimeMillis());
        String formatDate;
        try {
            Date parseDate = format1.parse(indate);
            if (parseDate.getYear() == date.getYear()) {
                formatDate = format2.format(parseDate);
            } else {
                // The pattern is swapped only for other years; the fallback in the catch still
                // uses the short month-day pattern.
                format2 = new SimpleDateFormat("yyyy年M月d日");
                formatDate = format2.format(parseDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // On unparseable input the row shows today's month and day rather than an empty label.
            formatDate = format2.format(date);
        }
        return formatDate;
    }
}
