// Stand-in for MagicIndicator's IPagerNavigator (net.lucode.hackware.magicindicator.abs): the view inside a
// MagicIndicator that follows the pager.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
