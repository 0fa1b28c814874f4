/*
 * Checks the experience and education labels of JobRecommendAdapter, and holds helpers that other
 * recruit tests use. appStarted waits for the app's city data, row binds one position and reads
 * chosen text views, and jobs parses job JSON.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobRecommendAdapterTest {

    /**
     * Waits until App's start has stored its cities, so that reply is not left to land in the next
     * test's store.
     */
    @Before
    public void started() {
        appStarted();
    }

    public static void appStarted() {
        RealmUtils.closeRealm();
        Run.until(() -> RealmUtils.findAll(ProvinceBean.class).size() > 0);
    }

    /** The texts of a row bound from the given job fields, "|"-joined. */
    static String row(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, int position, int... fields) {
        // Every row is created as view type 0, so this reads rows of that type only.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        StringBuilder texts = new StringBuilder();
        for (int field : fields) {
            // Texts are joined without a leading bar, unlike ResumeScreens.texts.
            texts.append(texts.length() > 0 ? "|" : "").append(((TextView) holder.itemView.findViewById(field)).getText());
        }
        return texts.toString();
    }

    static ArrayList<ItemJobBean> jobs(String json) {
        // The anonymous TypeToken keeps the element type, so Gson builds ItemJobBean objects
        // rather than maps; its lenient parsing accepts the single-quoted, unquoted-key JSON the
        // tests write.
        return new Gson().fromJson(json, new TypeToken<ArrayList<ItemJobBean>>() {
        }.getType());
    }

    @Test
    public void experienceAndEducationLabels() {
        JobRecommendAdapter adapter = new JobRecommendAdapter(RuntimeEnvironment.getApplication());
        // WorkYear -1 reads 经验不限, 0 reads 应届毕业生, and a positive count reads as that number
        // followed by 年; the education name is shown unchanged.
        adapter.setJobs(jobs("[{WorkYear:-1,JobEducationName:'本科'},{WorkYear:0,JobEducationName:'大专'},"
                + "{WorkYear:3,JobEducationName:'不要求'},{WorkYear:10,JobEducationName:'硕士'}]"));
        String[] expected = {"经验不限|本科", "应届毕业生|大专", "3年|不要求", "10年|硕士"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], row(adapter, i, R.id.tvCompanyExperience, R.id.tvCompanyEducation));
        }
    }
}
