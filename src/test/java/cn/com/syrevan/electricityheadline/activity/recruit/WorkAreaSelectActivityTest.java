/*
 * Checks the work-area picker's limit of five picks, where a province and each city count as one,
 * and the code string it returns. Tests wait until the provinces are in Realm, click rows found by
 * label in the province and city lists, read the tvCount text, and read the result intent that the
 * confirm button sets. row is shared with IndustrySelectActivityTest.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WorkAreaSelectActivityTest {

    /** The row of a list showing the name, scrolled to and drawn. */
    public static View row(Activity screen, int list, String name) {
        // Scrolls to each position in turn so rows not yet laid out get drawn, and matches the
        // exact label only, returning the first match; an AssertionError follows if no pass finds
        // it.
        RecyclerView rows = screen.findViewById(list);
        for (int p = 0; p <= rows.getAdapter().getItemCount(); p++) {
            rows.scrollToPosition(p);
            // Scrolling only requests a layout; idling the looper lets it run before the children
            // are read.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView text = rows.getChildAt(i).findViewById(R.id.textView);
                if (text != null && name.contentEquals(text.getText())) return rows.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static String count(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvCount)).getText().toString();
    }

    /** The picker as the job intention opens it, over the provinces and cities App stored. */
    private static WorkAreaSelectActivity open() {
        // The picker lists provinces from Realm, so the test waits for them before building it.
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() > 0);
        return Robolectric.buildActivity(WorkAreaSelectActivity.class).setup().get();
    }

    @Test
    public void provincesAndCitiesTogetherAreFiveAtMost() {
        WorkAreaSelectActivity areas = open();
        // Clicking the province row itself, not its checkbox, lists its cities in rvCity.
        row(areas, R.id.rvProvince, "广东").performClick();
        row(areas, R.id.rvCity, "广州").performClick();
        row(areas, R.id.rvCity, "深圳").performClick();
        for (String province : new String[] {"北京", "上海", "江苏"}) {
            row(areas, R.id.rvProvince, province).findViewById(R.id.checkbox).performClick();
        }
        // Two cities plus three provinces make five of five.
        assertEquals("5/5", count(areas));
        CheckBox zhejiang = row(areas, R.id.rvProvince, "浙江").findViewById(R.id.checkbox);
        zhejiang.performClick();
        // A sixth pick is refused: the box stays unchecked, and the same holds for the city below.
        assertFalse(zhejiang.isChecked());
        row(areas, R.id.rvCity, "珠海").performClick();
        assertFalse(((CheckBox) row(areas, R.id.rvCity, "珠海").findViewById(R.id.checkbox)).isChecked());
        assertEquals("5/5", count(areas));

        areas.findViewById(R.id.tvConfirm).performClick();
        // Each province is written as its code and name; each city is written as its province with
        // the city in braces, one entry per city.
        assertEquals("1002_北京,1024_上海,1015_江苏,1005_广东{100501_广州},1005_广东{100502_深圳}",
                Shadows.shadowOf(areas).getResultIntent().getStringExtra(AppConstants2.dataKeyStr1));
    }

    @Test
    public void aProvinceTakesThePlaceOfItsCities() {
        WorkAreaSelectActivity areas = open();
        row(areas, R.id.rvProvince, "广东").performClick();
        row(areas, R.id.rvCity, "广州").performClick();
        row(areas, R.id.rvCity, "深圳").performClick();
        assertEquals("2/5", count(areas));
        row(areas, R.id.rvProvince, "广东").findViewById(R.id.checkbox).performClick();
        // Checking 广东 drops its two cities and counts the province once, so 2/5 becomes 1/5.
        assertEquals("1/5", count(areas));
    }
}
