package cn.com.syrevan.electricityheadline.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest {
    private XRecyclerView rv;

    /** Row i of the live list (after the pull header). */
    private View row(int i) {
        rv.scrollToPosition(i + 1);
        Run.until(() -> rv.findViewHolderForAdapterPosition(i + 1) != null);
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    /** Each row's title or section label; the banner row as its number of pages. */
    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(i);
            TextView text = row.findViewById(row.findViewById(R.id.tvTitle) != null ? R.id.tvTitle : R.id.tvStaticText);
            texts.add(text != null ? text.getText().toString()
                    : "banner " + ((android.support.v4.view.ViewPager) ((android.view.ViewGroup) row.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        }
        return texts;
    }

    @Test
    public void secondTabShowsBannerNoticeAndSectionsByAgeAndLoadsOlderItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragmentTest.openTab(main);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        Run.until(() -> main.findViewById(R.id.rvLive) != null);
        rv = main.findViewById(R.id.rvLive);
        Run.until(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals(Arrays.asList("banner 3", "直播预告|2024光伏产业峰会|直播时间周五下午", "最新", "电网数字化论坛直播", "新能源政策解读直播",
                "风电运维经验交流直播", "光伏扶贫研讨会直播", "重温", "直播预告|往期储能沙龙|直播时间上月", "电力市场改革座谈会直播回顾"), rows());
        rv.loadMore();
        Run.until(() -> rv.getAdapter().getItemCount() == 15);
        assertEquals(Arrays.asList("重温", "直播预告|往期储能沙龙|直播时间上月", "电力市场改革座谈会直播回顾", "光伏组件技术发布会回顾",
                "氢能产业论坛回顾", "综合能源服务大会回顾", "电力行业年会回顾", "风光储一体化研讨会回顾"), rows().subList(7, 15));

        row(3).findViewById(R.id.container).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.news.example/home/TopicNews/3/9011/?isapp=0", web.getStringExtra("sourceUrl"));
        row(9).findViewById(R.id.container).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9006", detail.getStringExtra("newsId"));
    }
}
