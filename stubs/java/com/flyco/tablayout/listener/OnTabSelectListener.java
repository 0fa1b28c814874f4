// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener): taps on the tabs.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
