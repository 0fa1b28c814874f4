/*
 * Checks how JobCompanyAdapter turns a job's NewestRefreshDate into a day label. Dates are built
 * relative to today, alternating between the server's ISO-like form and the /Date(ms)/ form, and
 * the tvTime of each bound row is compared.
 */
package cn.com.syrevan.electricityheadline.adapter.recruit;

import static org.junit.Assert.assertEquals;

import cn.com.syrevan.electricityheadline.R;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobCompanyAdapterTest {

    @Before
    public void started() {
        JobRecommendAdapterTest.appStarted();
    }

    /** Noon of the day the given number of days ago, as the server writes it, or in the /Date(ms)/ form. */
    private static String daysAgo(int days, boolean wcf) {
        Calendar noon = Calendar.getInstance();
        // Noon keeps the time away from midnight, so going back whole days cannot slip into a
        // neighbouring day.
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.add(Calendar.DAY_OF_MONTH, -days);
        return wcf ? "/Date(" + noon.getTimeInMillis() + ")/" : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(noon.getTime());
    }

    @Test
    public void refreshDatesReadAsDaysAgo() {
        int[] days = {0, 1, 2, 3, 6, 7, 30};
        // Days 0, 1 and 2 get their own words; 3 to 6 days read 七天内, and 7 or more read 七天前.
        String[] labels = {"今天", "昨天", "前天", "七天内", "七天内", "七天前", "七天前"};
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < days.length; i++) {
            // Odd indices use the /Date(ms)/ form, so days 1, 3 and 30 exercise that form.
            json.append("{Correlationlable:[],NewestRefreshDate:'").append(daysAgo(days[i], i % 2 == 1)).append("'},");
        }
        JobCompanyAdapter adapter = new JobCompanyAdapter(RuntimeEnvironment.getApplication(), 0);
        // The extra last entry uses a space instead of the T separator and lies years back.
        adapter.setJobs(JobRecommendAdapterTest.jobs(json + "{Correlationlable:[],NewestRefreshDate:'2020-01-02 08:00:00'}]"));
        for (int i = 0; i < days.length; i++) {
            assertEquals(labels[i], JobRecommendAdapterTest.row(adapter, i, R.id.tvTime));
        }
        assertEquals("七天前", JobRecommendAdapterTest.row(adapter, days.length, R.id.tvTime));
    }
}
