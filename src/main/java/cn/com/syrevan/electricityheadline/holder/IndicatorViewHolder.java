/*
 * Hosts a three-tab pager with a MagicIndicator tab strip above it. The tab titles are the string
 * ids dynamic, article and pv_circle_we_media. The constructor fixes the tab order in tabTitleIds,
 * builds one fragment per id through addTab, then wires the views and tabs. The indicator's
 * adapter and the pager adapter both read the same tabTitleIds and fragments lists, so their
 * indexes line up. The context must be a BaseActivity, whose support fragment manager holds the
 * pages.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.fragment.ArticleFragment;
import cn.com.syrevan.electricityheadline.fragment.DynamicFragment;
import cn.com.syrevan.electricityheadline.fragment.WeMediaFragment;
import cn.com.syrevan.electricityheadline.views.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndicatorViewHolder extends BaseViewHolder {

    private int currentIndex;
    private long cachedId;

    public IndicatorViewHolder(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vh_indicator_vp, viewGroup, false));
        context = viewGroup.getContext();

        fragments = new ArrayList<>();

        // The order of these adds sets both the tab order and the fragment order, because the loop
        // below appends one fragment per id in the same sequence.
        tabTitleIds.add(R.string.dynamic);
        tabTitleIds.add(R.string.article);
        tabTitleIds.add(R.string.pv_circle_we_media);
        //添加对应的碎片
        for (int i = 0;i < tabTitleIds.size();i++) {
            addTab(tabTitleIds.get(i));
        }

        initViews();
        initTabs();
    }
    //添加对应的碎片
    private void addTab(int titleId) {

        // Each id added above needs a case here; an id with no case adds no fragment, which leaves
        // fragments shorter than tabTitleIds so getItem's index goes out of range.
        switch (titleId) {
            case R.string.pv_circle_we_media://自媒体
                fragments.add(WeMediaFragment.newInstance("", ""));
                break;

            case R.string.article://文章
                fragments.add(ArticleFragment.newInstance("", ""));
                break;

            case R.string.dynamic://动态
                fragments.add(new DynamicFragment());
                break;
        }
    }

    private void initViews() {
        magicIndicator = (MagicIndicator) findView(itemView, R.id.magicIndicator);
        moreIcon = (ImageView) findView(itemView, R.id.ivMore);
        divider = findView(itemView, R.id.vLine);
        viewPager = (CustomViewPager) findView(itemView, R.id.vpForFragment);
        // OVER_SCROLL_NEVER turns off the edge glow when dragging past the first or last page.
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private void initTabs() {
        // The cast throws ClassCastException if the parent view's context is not a BaseActivity.
        BaseActivity activity = (BaseActivity) context;
        pagerAdapter = new TabPagerAdapter(activity.getSupportFragmentManager());//为对应Fragment设置Adapter
        viewPager.setAdapter(pagerAdapter);

        net.lucode.hackware.magicindicator.buildins.a.a_2 commonNavigator = new net.lucode.hackware.magicindicator.buildins.a.a_2(context);

        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.a.a.a_2() {
            @Override
            public int a() {
                // Reports the tab count from the same list the pager adapter counts.
                return tabTitleIds == null ? 0 : tabTitleIds.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.a.a.d a(Context context, final int index) {
                net.lucode.hackware.magicindicator.buildins.a.d.b_2 simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.a.d.b_2(context);
                simplePagerTitleView.setNormalColor(Color.BLACK);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(IndicatorViewHolder.this.context, R.color.nav_color_s));
                // Passes the string resource id from tabTitleIds; index is final, so each tab's
                // click moves the pager to that tab's own page.
                simplePagerTitleView.setText(tabTitleIds.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.a.a.c a(Context context) {
                net.lucode.hackware.magicindicator.buildins.a.b.b_2 indicator = new net.lucode.hackware.magicindicator.buildins.a.b.b_2(context);
                indicator.setBackgroundColor(ContextCompat.getColor(IndicatorViewHolder.this.context, R.color.white));
                indicator.setColors(ContextCompat.getColor(IndicatorViewHolder.this.context, R.color.nav_color_s));
                indicator.setMode(1);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.e.a(magicIndicator, viewPager);
    }

    private CustomViewPager viewPager;
    private MagicIndicator magicIndicator;
    private Context context;
    private ImageView moreIcon;
    private View divider;
    private TabPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;
    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * constructor adds the title ids.
     */
    private List<Integer> tabTitleIds = new ArrayList<>();

    private class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitleIds == null ? 0 : tabTitleIds.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Both a null list and an empty list return the literal fallback title; otherwise the
            // title is the string for that position.
            return tabTitleIds == null ? "空数据" : tabTitleIds.size() == 0 ? "空数据" : context.getString(tabTitleIds.get(position));
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in the constructor rather than a new one, so the same
            // fragment object is handed out for a position each time.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so all pages are destroyed and recreated.
            return POSITION_NONE;
        }
    }
}
