/*
 * Extends the support library's FragmentTabHost and adds nothing; both constructors pass straight
 * to it, so layouts can use this class name.
 */
package cn.com.syrevan.electricityheadline.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 底部导航的TabHost，每个tab对应一个Fragment
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
