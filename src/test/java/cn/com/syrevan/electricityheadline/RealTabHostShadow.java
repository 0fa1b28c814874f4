package cn.com.syrevan.electricityheadline;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's ShadowTabHost (which keeps tabs in a list and never adds indicator views to the
 * TabWidget) so the real TabHost code runs and tab bars show up in screenshots.
 * Registered in robolectric.properties: shadows=cn.com.syrevan.electricityheadline.RealTabHostShadow,cn.com.syrevan.electricityheadline.RealTabHostShadow$RealTabSpecShadow
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {
    /** Likewise replaces ShadowTabHost.ShadowTabSpec, so setIndicator/setContent reach the real TabSpec. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
