/*
 * Checks the openness label and the completeness bar of ResumeAdapter rows. Five resumes parsed
 * from JSON are bound one at a time into fresh holders. The tv_openness text and
 * IntegrityProgressBar progress of each row are then compared.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.ResumeBean;
import cn.com.syrevan.electricityheadline.views.IntegrityProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResumeAdapterTest {
    @Test
    public void opennessLabelsAndIntegrityPercent() {
        // The adapter is built on an Activity that Robolectric sets up, not on the application.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResumeAdapter adapter = new ResumeAdapter(activity);
        adapter.setResumes(new Gson().fromJson("[{ResumeOpenTyple:0,IntegrityValue:0},{ResumeOpenTyple:1,IntegrityValue:85},"
                + "{ResumeOpenTyple:2,IntegrityValue:100},{ResumeOpenTyple:3,IntegrityValue:7},{ResumeOpenTyple:9,IntegrityValue:50}]",
                new TypeToken<ArrayList<ResumeBean>>() { }.getType()));
        // ResumeOpenTyple 0 to 3 each have a label; 9, outside that range, reads 完全公开 like 3.
        String[] labels = {"完全保密", "对我投递的企业公开", "对所有的企业公开", "完全公开", "完全公开"};
        int[] percents = {0, 85, 100, 7, 50};
        for (int i = 0; i < labels.length; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals("公开程度: " + labels[i], ((TextView) holder.itemView.findViewById(R.id.tv_openness)).getText().toString());
            // IntegrityValue is shown as the progress unchanged, from 0 through 100.
            assertEquals(percents[i], ((IntegrityProgressBar) holder.itemView.findViewById(R.id.progressBar)).getProgress());
        }
    }
}
