/*
 * A first-run test. It closes the Realm, starts the splash screen and expects the guide to follow.
 * It then checks that the channel choices made on the guide's topic page become the main screen's
 * channel tabs. Both the default checked set and the final tabs are compared as list strings, so
 * order matters.
 */
package com.branolor.guangfu.controller.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstRunPicksTheNewsChannelsInTheGuide() {
        RealmUtils.closeRealm();
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = Run.next(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        RecyclerView topics = (RecyclerView) guide.findViewById(R.id.elec_guide_rv);
        // Waits for all seven topic checkboxes to be bound after switching to the third guide page
        // (index 2).
        Run.until(() -> topics.getChildCount() == 7);
        List<String> checked = new ArrayList<>();
        // Collects the labels of the pre-checked topics in display order.
        for (int i = 0; i < topics.getChildCount(); i++) {
            CheckBox topic = (CheckBox) topics.getChildAt(i);
            if (topic.isChecked()) {
                checked.add(topic.getText().toString());
            }
        }
        assertEquals("[光伏, 风电, 储能, 企业]", checked.toString());
        // Clicking children 1 and 4 toggles those two topics, so the expected tabs below lose one
        // default channel and gain one new one.
        topics.getChildAt(1).performClick();
        topics.getChildAt(4).performClick();

        guide.findViewById(R.id.start_experience_iv).performClick();
        MainActivity main = Run.next(MainActivity.class);
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabChannel);
        // Waits for five tabs: a leading tab the guide never offered, plus the four topics left
        // checked.
        Run.until(() -> tabs.getTabCount() == 5);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals("[推荐, 光伏, 储能, 政策, 企业]", titles.toString());
    }
}
