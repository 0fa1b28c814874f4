/*
 * Shows one ItemsBean as a notice row with its title and the R.string.recent text, and opens the
 * item when the whole row is tapped. bind sets the texts and the click handler, and a null item
 * changes nothing.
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

public class LiveNoticeViewHolder extends BaseViewHolder {
    public LiveNoticeViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_live_advance_notice, parent, false));
        context = parent.getContext();
        container = (ViewGroup) findView(itemView, R.id.container);
        iconImg = (ImageView) findView(itemView, R.id.ivIcon);
        titleText = (TextView) findView(itemView, R.id.tvTitle);
        timeText = (TextView) findView(itemView, R.id.tvTime);
    }

    public void bind(final ItemsBean item) {
        if (item != null) {
            titleText.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
            // The time line never reflects the item; every row shows the same resource string.
            timeText.setText(context.getString(R.string.recent));
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same routing as the banner: jump type 0 opens news types 4 and 5 as HTML and
                    // other types in the news detail screen, type 1 opens the web view, and any
                    // other type does nothing. Unlike the banner, no Realm lookup is made, so the
                    // bean passed to bind is used as is.
                    switch (item.getJumpType()) {
                        case 0://内链
                            int newsType = item.getNewType();
                            if (newsType == 4 || newsType == 5) {//类型4、5打开html页面
                                CommonUtils.openHtmlPage(context, item.getHtml());
                            } else {
                                NewsDetailActivity.launchActivity(context, item.getId());
                            }
                            break;

                        case 1://外链
                            WebViewActivity.launchActivity(context, item);
                            break;
                    }
                }
            });
        }
    }

    private Context context;
    private ViewGroup container;
    private ImageView iconImg;
    private TextView titleText;
    private TextView timeText;
}
