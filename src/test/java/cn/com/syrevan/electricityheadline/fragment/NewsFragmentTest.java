package cn.com.syrevan.electricityheadline.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowLooper;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.adapter.TemplateAdapter;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.utils.HintUtility;
import cn.com.syrevan.electricityheadline.utils.RealmUtils;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import com.branolor.guangfu.controller.activity.mine.MediaPageVisitActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private MainActivity main;
    private XRecyclerView rv;

    /** The first tab's "推荐" list, once both loaded pages (推荐 and 光伏) and the banner are in. */
    public static XRecyclerView openTab(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.vpNews);
        Run.until(() -> pager.getChildCount() == 2);
        RecyclerView second = pager.getChildAt(1).findViewById(R.id.rvNews);
        Run.until(() -> second.getAdapter().getItemCount() == 6);
        XRecyclerView rv = pager.getChildAt(0).findViewById(R.id.rvNews);
        Run.until(() -> rv.getAdapter().getItemCount() == 10 && rv.getChildAt(1) != null && rv.getChildAt(1).getVisibility() == View.VISIBLE);
        return rv;
    }

    private TemplateAdapter open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        rv = openTab(main);
        return (TemplateAdapter) rv.getAdapter();
    }

    /** Row i of the list (after the pull header and the banner). */
    private RecyclerView.ViewHolder row(int i) {
        rv.scrollToPosition(i + 2);
        Run.until(() -> rv.findViewHolderForAdapterPosition(i + 2) != null);
        return rv.findViewHolderForAdapterPosition(i + 2);
    }

    private int bannerPages() {
        return ((ViewPager) ((ViewGroup) rv.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount();
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstTabShowsTheChannelsAndPagesOfNews() {
        TemplateAdapter adapter = open();
        TabLayout tabs = main.findViewById(R.id.tabChannel);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("光伏", tabs.getTabAt(1).getText());
        assertEquals("光伏组件价格连续三周回落", adapter.getItems().get(0).getTitle());
        assertEquals(3, bannerPages());
        rv.loadMore();
        Run.until(() -> adapter.getItemCount() == 20);
        assertEquals("国际光伏市场需求展望", adapter.getItems().get(9).getTitle());
        assertEquals("电网迎峰度夏保供措施", adapter.getItems().get(19).getTitle());
        rv.loadMore();
        Run.until(() -> adapter.getItemCount() == 26);

        Run.standin().store.list("news_items").add(standin.ApiServer.obj("id", 5100, "tid", 5100, "channelId", 2,
                "title", "新闻", "hoursAgo", 0, "showTempate", 1, "banner", true));
        rv.refresh();
        Run.until(() -> adapter.getItemCount() == 10 && adapter.getItems().get(0).getId() == 5100 && bannerPages() == 4);
        assertEquals(HintUtility.RECOMMEND_TITLE + "1条更新!", ((TextView) main.findViewById(R.id.tvHint)).getText().toString());
    }

    @Test
    public void rowClicksOpenTheDetailTheWebPageOrTheAuthorsPageAndTheReadStateIsKept() {
        open();
        int grey = main.getResources().getColor(R.color.c898989);
        ((TemplateOneViewHolder) row(0)).newsListContent.performClick();
        Intent detail = started();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5001", detail.getStringExtra("newsId"));
        assertEquals(grey, ((TemplateOneViewHolder) row(0)).titleText.getCurrentTextColor());
        assertEquals(Color.BLACK, ((TemplateOneViewHolder) row(1)).titleText.getCurrentTextColor());
        ((TemplateOneViewHolder) row(9)).newsListContent.performClick();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.news.example/home/TopicNews/3/777/?isapp=0", web.getStringExtra("sourceUrl"));
        rv.loadMore();
        Run.until(() -> rv.getAdapter().getItemCount() == 20);
        ((TemplateOneViewHolder) row(14)).userHeader.performClick();
        Intent media = started();
        assertEquals(MediaPageVisitActivity.class.getName(), media.getComponent().getClassName());

        rv = openTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(grey, ((TemplateOneViewHolder) row(0)).titleText.getCurrentTextColor());
    }

    /** The channel names of the open editor, in its order. */
    private static List<String> editor(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvChannel);
            names.add(name == null ? "|" : name.getText().toString());
        }
        return names;
    }

    private RecyclerView openEditor() {
        main.findViewById(R.id.ivChannelEdit).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = pop.getContentView().findViewById(R.id.rvChannel);
        Run.until(() -> list.getChildCount() > 0);
        return list;
    }

    private static void touch(RecyclerView list, int action, View at) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at.getX() + at.getWidth() / 2f, at.getY() + at.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aDraggedChannelKeepsItsPlaceAfterTheEditorCloses() {
        open();
        RecyclerView list = openEditor();
        View from = list.getChildAt(4);
        touch(list, MotionEvent.ACTION_DOWN, from);
        from.findViewById(R.id.tvChannel).performLongClick();
        touch(list, MotionEvent.ACTION_MOVE, from);
        touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(2)); // 储能 dragged past 风电's left edge
        touch(list, MotionEvent.ACTION_UP, list.getChildAt(2));
        assertEquals(Arrays.asList("|", "推荐", "光伏", "储能", "风电", "企业", "|", "+ 电网"), editor(list).subList(0, 8));
        list.getChildAt(0).findViewById(R.id.tvClose).performClick();
        TabLayout tabs = main.findViewById(R.id.tabChannel);
        assertEquals("储能", tabs.getTabAt(2).getText());
        assertEquals("储能", RealmUtils.loadChannels().get(2).getTitle());
        assertEquals(editor(list).subList(0, 8), editor(openEditor()).subList(0, 8));
    }
}
