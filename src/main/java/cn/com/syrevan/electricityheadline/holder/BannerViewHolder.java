/*
 * Shows a list of ItemsBean records as an auto-playing image banner with titles. A tap opens the
 * item as an HTML page, a news detail screen or a web view. The constructor sizes the banner from
 * the screen width. bindBanner fills the banner and installs the tap handler, which prefers the
 * Realm-stored copy of the tapped item over the one passed in.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends BaseViewHolder {

    public BannerViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.vh_banner_live, parent, false));
        context = parent.getContext();
        container = (ViewGroup) findView(itemView, R.id.container);
        banner = (Banner) findView(itemView, R.id.banner);

        ViewGroup.LayoutParams params = banner.getLayoutParams();
        // Multiplying before dividing keeps integer division from losing precision early; a
        // 1080-pixel-wide screen gives 1080 * 696 / 1242 = 605 pixels of height.
        int bannerHeight = App.screenWidth * 696 / 1242;
        params.width = App.screenWidth;
        params.height = bannerHeight;
        banner.setLayoutParams(params);
    }

    public void bindBanner(final List<ItemsBean> list) {
        // Null or empty input returns before touching the banner, so whatever an earlier call
        // showed stays in place.
        if (list == null || list.size() == 0) {
            return;
        }

        List<String> titles = new ArrayList<>();
        List<String> images = new ArrayList<>();
        // titles and images are filled in list order, so a click position maps straight back to
        // list.get(position).
        for (ItemsBean itemsBean : list) {
            titles.add(itemsBean.getTitle());
            images.add(itemsBean.getHeadImg());
        }

        banner.setBannerTitles(titles);
        banner.setImages(images);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(3);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ItemsBean originBean = list.get(position);
                if (originBean != null) {
                    // The stored record matching both tid and tag wins, so fields later changed in
                    // Realm are used; when no record matches, the bean from the list is used as
                    // is.
                    ItemsBean bean = RealmUtils.getRealm().where(ItemsBean.class)
                            .equalTo("tid", Long.valueOf(originBean.getTid()))
                            .equalTo("tag", originBean.getTag())
                            .findFirst();
                    if (bean == null) {
                        bean = originBean;
                    }

                    // Jump types other than 0 and 1 match no case, so such a click does nothing.
                    switch (bean.getJumpType()) {
                        case 0://内链
                            int newsType = bean.getNewType();
                            if (newsType == 4 || newsType == 5) {//类型4、5打开html页面
                                CommonUtils.openHtmlPage(context, bean.getHtml());
                            } else {
                                NewsDetailActivity.launchActivity(BannerViewHolder.this.context, bean.getId());
                            }
                            break;

                        case 1://外链
                            WebViewActivity.launchActivity(BannerViewHolder.this.context, bean);
                            break;
                    }
                }

            }
        });
    }

    /**
     * Taken from the parent view in the constructor and used to open every screen launched from a
     * click.
     */
    private Context context;
    private ViewGroup container;
    private Banner banner;
}
