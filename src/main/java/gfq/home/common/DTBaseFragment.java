/*
 * Builds a screen of a title bar, a TabLayout and a ViewPager, with an empty view that can replace
 * the pager. initViews runs from BaseFragment.onCreateView after rootView is inflated. It finds
 * the views, routes taps and page changes to the abstract hooks, and calls initTitle last, so the
 * title bar is ready there. Pages are built only when updateTabs runs, which binds the tabs to the
 * pager.
 */
package gfq.home.common;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.branolor.guangfu.R;

import gfq.home.ui.home.GfTab;

import java.util.ArrayList;

/**
 * A title bar over a tab strip and a pager, with an empty view in the pager's place. Tapping a tab
 * reports onTabClick, tapping the selected tab again asks refreshPage, the icon after the tabs
 * opens the channel manager and tapping the empty view retries.
 */
public abstract class DTBaseFragment extends BaseFragment {

    private DTitle titleBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View emptyView;
    private TextView emptyTitle, emptyDetail;

    public abstract void openChannelManage();

    public abstract void onRetry();

    public abstract PagerAdapter createAdapter();

    public abstract void onPageSelected(int position);

    public abstract void refreshPage(int position);

    public abstract void onTabClick(int position);

    public abstract void initTitle();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dt_base;
    }

    @Override
    public void initViews() {
        // These lookups need fragment_dt_base, or an override of getLayoutId whose layout has the
        // same ids.
        titleBar = new DTitle(rootView.findViewById(R.id.d_title_bar));
        tabLayout = (TabLayout) rootView.findViewById(R.id.tl_dt_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_dt_pager);
        emptyView = rootView.findViewById(R.id.emptyContainer);
        emptyTitle = (TextView) rootView.findViewById(R.id.tvNoData1);
        emptyDetail = (TextView) rootView.findViewById(R.id.tvNoData2);
        rootView.findViewById(R.id.tv_dt_channel_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChannelManage();
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The qualified call reaches the fragment's abstract hook; an unqualified call
                // would call this listener method itself.
                DTBaseFragment.this.onPageSelected(position);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Called for the first tap on a tab; a tap on the tab already selected goes to
                // onTabReselected.
                onTabClick(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                refreshPage(tab.getPosition());
            }
        });
        // Runs after every view and listener is set, so subclasses can use getTitleBar here.
        initTitle();
    }

    public DTitle getTitleBar() {
        return titleBar;
    }

    /** Builds the pages from createAdapter; many tabs scroll, a few share the width. */
    public void updateTabs(ArrayList<GfTab> tabs) {
        // Only the size of tabs is read; the pages and their titles come from createAdapter, and
        // setupWithViewPager builds the tabs from that adapter.
        viewPager.setAdapter(createAdapter());
        // With five or more tabs the strip scrolls; with four or fewer, each tab gets an equal
        // share of the width.
        tabLayout.setTabMode(tabs.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void selectPage(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * The empty view takes the pager's place until hideEmptyView swaps them back.
     */
    public void showEmpty(String title, String detail) {
        emptyTitle.setText(title);
        emptyDetail.setText(detail);
        emptyView.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
    }
}
