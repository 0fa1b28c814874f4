// Stand-in for MagicIndicator's IPagerIndicator (...commonnavigator.abs): the mark under the current tab title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The title views, whose places the indicator follows. */
    void onPositionDataProvide(List<View> titles);
}
