/*
 * Shows one "newest live" list row. The constructor inflates the row layout and caches its views
 * once. bind fills those views from an ItemsBean each time the holder is reused, and installs a
 * click handler. The handler routes by the bean's jump type and news type to an HTML page, a news
 * detail screen or a web view screen. The date text is shown exactly as the bean supplies it.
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

/**
 * 最新直播
 */

public class LiveNewestViewHolder extends BaseViewHolder {

    /**
     * Kept from the parent so the click handler can start screens after construction.
     */
    private Context context;
    private ViewGroup container;
    private ImageView image;
    private TextView title;
    private ImageView icon;
    private TextView date;

    public LiveNewestViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_live_newest, parent, false));
        context = parent.getContext();
        container = (ViewGroup) findView(itemView, R.id.container);
        title = (TextView) findView(itemView, R.id.tvTitle);
        image = (ImageView) findView(itemView, R.id.ivImg);
        icon = (ImageView) findView(itemView, R.id.ivIcon);
        date = (TextView) findView(itemView, R.id.tvIndate);
    }

    /**
     * A null bean leaves every view and the previous click listener untouched, so a recycled row
     * would keep its old content.
     */
    public void bind(final ItemsBean bean) {
        if (bean != null) {
            // Rows without a header image collapse the image view with GONE instead of showing the
            // placeholder.
            if (!TextUtils.isEmpty(bean.getHeadImg())) {
                image.setVisibility(View.VISIBLE);
                GlideManager.getInstance().loadImageNoCache(bean.getHeadImg(), image,
                        R.drawable.image_placeholder);
            } else {
                image.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getTitle())) {
                title.setText(bean.getTitle());
            } else {
                // Cleared explicitly because the holder is reused; skipping this would leave a
                // previous row's title on screen.
                title.setText("");
            }
            icon.setImageResource(R.mipmap.icon_live);
            date.setText(bean.getIndate());
            // A new listener is set on every bind and captures this bean, so a tap always acts on
            // the item currently bound.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jump type 0 opens in-app content and 1 opens the web view with the whole
                    // bean; any other value makes the tap do nothing.
                    switch (bean.getJumpType()) {
                        case 0:
                            int newType = bean.getNewType();
                            // News types 4 and 5 open from the bean's HTML field; every other type
                            // goes to the detail screen by id.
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
}
