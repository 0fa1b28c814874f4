/*
 * Checks that the industry picker caps its selection at two and returns the picked codes. It opens
 * the screen with one industry already picked, clicks rows by their label, reads the tvCount text,
 * and then reads the result intent that the confirm button sets.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.adapter.recruit.JobRecommendAdapterTest;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class IndustrySelectActivityTest {

    @Before
    public void started() {
        JobRecommendAdapterTest.appStarted();
    }

    @Test
    public void twoIndustriesAtMost() {
        // The extra preselects 光伏 in code_name form, so the count starts at one of two.
        IndustrySelectActivity industries = Robolectric.buildActivity(IndustrySelectActivity.class,
                new Intent().putExtra(AppConstants2.dataKeyStr1, "05_光伏")).setup().get();
        WorkAreaSelectActivityTest.row(industries, R.id.recyclerView, "风电").performClick();
        // 风电 filled the second slot, so this click on 核电 is refused and the count stays at 2/2.
        WorkAreaSelectActivityTest.row(industries, R.id.recyclerView, "核电").performClick();
        assertEquals("2/2", ((TextView) industries.findViewById(R.id.tvCount)).getText().toString());
        // Unpicking 光伏 frees a slot, which lets the next click add 核电.
        WorkAreaSelectActivityTest.row(industries, R.id.recyclerView, "光伏").performClick();
        WorkAreaSelectActivityTest.row(industries, R.id.recyclerView, "核电").performClick();

        industries.findViewById(R.id.tvConfirm).performClick();
        assertEquals("01_风电,02_核电", Shadows.shadowOf(industries).getResultIntent().getStringExtra(AppConstants2.dataKeyStr1));
    }
}
