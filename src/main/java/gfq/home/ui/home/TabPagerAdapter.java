/*
 * Pages one GfListFragment per GfTab in a FragmentStatePagerAdapter. setTabs stores the tabs and
 * creates a fresh fragment for each. When a page is instantiated, its tab is put into the
 * fragment's arguments under CHANNEL_BEAN_KEY, and page titles come from the tab names. setTabs
 * must run before pages or titles are requested.
 */
package gfq.home.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import gfq.home.common.AppLogger;
import gfq.home.ui.config.IntentKeys;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    private List<GfTab> tabs;

    private List<GfListFragment> fragments;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabs(List<GfTab> tabList) {
        // A null list is ignored and the previous tabs and fragments stay.
        if (tabList == null) return;
        this.tabs = tabList;
        fragments = new ArrayList<>();
        for (int i = 0; i < tabList.size(); i++) {
            GfListFragment fragment = new GfListFragment();
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int pos) {
        return (fragments == null || fragments.size() == 0) ? null : fragments.get(pos);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GfListFragment fragment = (GfListFragment) super.instantiateItem(container, position);
        // Arguments are added only once; a fragment that already has them keeps them.
        if (fragment.getArguments() == null) {
            Bundle args = new Bundle();
            // GfTab is Serializable, which lets it go into the Bundle this way.
            args.putSerializable(IntentKeys.CHANNEL_BEAN_KEY, tabs.get(position));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        AppLogger.log(TabPagerAdapter.class, "destroyItem:" + position);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
