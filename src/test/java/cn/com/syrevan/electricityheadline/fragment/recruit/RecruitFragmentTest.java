/*
 * Tests the recruitment tab, the main screen's fourth tab (index 3). open() switches to it and
 * waits for jobs. jobs() reads them from the adapter, or gives an empty list while the list view
 * doesn't exist. pick() finds a row by its text in a filter list, scrolling one position at a time
 * until it appears, and clicks it. openJobs() counts from the server store the open jobs a filter
 * should yield, and the filter test compares that with the shown list.
 */
package cn.com.syrevan.electricityheadline.fragment.recruit;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.adapter.recruit.JobCompanyAdapter;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.views.FragmentTabHost;
import cn.com.syrevan.electricityheadline.views.JDAdverView;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecruitFragmentTest {

    /** MainActivity on its recruitment tab, with the first page of the channel jobs shown. */
    public static MainActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        Run.until(() -> !jobs(main).isEmpty());
        return main;
    }

    public static List<ItemJobBean> jobs(MainActivity main) {
        XRecyclerView list = main.findViewById(R.id.recyclerView);
        // The empty list before the tab's view is made keeps the wait in open() from hitting a
        // null view.
        return list == null ? new ArrayList<>() : ((JobCompanyAdapter) list.getAdapter()).getJobs();
    }

    /** The open jobs of the stand-in whose field has one of the values. */
    private static int openJobs(String field, int... values) {
        int n = 0;
        for (JsonElement e : Run.standin().store.list("recruit_jobs")) {
            JsonObject j = e.getAsJsonObject();
            for (int v : values) {
                // A job counts when JobState is 0 and its field equals a given value; a job
                // matching two given values would count twice. For example, openJobs("ProvinceID",
                // 1005) counts open jobs in province 1005.
                if (j.get("JobState").getAsInt() == 0 && j.get(field).getAsInt() == v) n++;
            }
        }
        return n;
    }

    private static View row(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row is either a TextView itself or holds one with id textView.
            TextView text = row instanceof TextView ? (TextView) row : row.findViewById(R.id.textView);
            if (text != null && name.equals(text.getText().toString())) return row;
        }
        return null;
    }

    private static void pick(MainActivity main, int list, String name) {
        RecyclerView rows = main.findViewById(list);
        Run.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        // Each miss scrolls to the next position and idles 20 ms for binding. Once p reaches the
        // item count with no match, it fails naming the entry.
        for (int p = 0; row(rows, name) == null; p++) {
            if (p == rows.getAdapter().getItemCount()) throw new AssertionError(name + " not listed");
            rows.scrollToPosition(p);
            Run.idleFor(20);
        }
        row(rows, name).performClick();
    }

    @Test
    public void theTabListsJobsPageByPageWithTheNewsAndHotCompanies() {
        MainActivity main = open();
        // A page holds ten jobs: loading more gives 20, and refreshing drops back to the first
        // ten.
        assertEquals(10, jobs(main).size());
        assertEquals("运维工程师", jobs(main).get(0).getJobName());
        XRecyclerView list = main.findViewById(R.id.recyclerView);
        list.loadMore();
        Run.until(() -> jobs(main).size() == 20);
        list.refresh();
        Run.until(() -> jobs(main).size() == 10);

        JDAdverView news = main.findViewById(R.id.jdAdverView);
        // The ticker's first child names the first hiring company.
        assertEquals("华北电力设计院 正在招聘", ((TextView) news.getChildAt(0).findViewById(R.id.tvJob)).getText().toString());
        int hot = 0;
        for (JsonElement c : Run.standin().store.list("recruit_companies")) {
            if (c.getAsJsonObject().get("Hot").getAsBoolean()) hot++;
        }
        // The hot-company list shows one entry per company flagged Hot in the store.
        assertEquals(hot, ((RecyclerView) main.findViewById(R.id.rvHotCompany)).getAdapter().getItemCount());
    }

    @Test
    public void anIndustryOrRegionNarrowsTheJobs() {
        MainActivity main = open();
        main.findViewById(R.id.tvIndustry).performClick();
        // Picking 光伏 filters to industry 701 and writes the name onto the tvIndustry label.
        pick(main, R.id.rvChannel, "光伏");
        Run.until(() -> jobs(main).size() == openJobs("IndustryType", 701));
        assertEquals("阳光光伏科技", jobs(main).get(0).getCompanyName());
        assertEquals("光伏", ((TextView) main.findViewById(R.id.tvIndustry)).getText().toString());

        main.findViewById(R.id.tvRegion).performClick();
        pick(main, R.id.rvChannel, "广东");
        Run.until(() -> jobs(main).size() == openJobs("ProvinceID", 1005));
        // Picking a province reveals the city list, and a city narrows the jobs further to city
        // 100502.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rvCity).getVisibility());
        pick(main, R.id.rvCity, "深圳");
        Run.until(() -> jobs(main).size() == openJobs("CityID", 100502));
        assertEquals("深圳", ((TextView) main.findViewById(R.id.tvRegion)).getText().toString());
        // After the region picks, the industry label reads 行业 again.
        assertEquals("行业", ((TextView) main.findViewById(R.id.tvIndustry)).getText().toString());
    }
}
