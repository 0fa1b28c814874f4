/*
 * Robolectric tests for GfListFragment, the list of questions in one channel of the third main
 * tab. open(i) shows channel i in the tab's ViewPager, takes that page's fragment from the
 * TabPagerAdapter and waits for the first page of questions, leaving main, list and rv set for the
 * other helpers. row(i) adds 2 to the position, because the pull header and the channel header
 * come before the questions. The tests cover loading more pages, refreshing, switching between hot
 * and new order, publishing from the channel header, praising from a row, and the counts that come
 * back when a detail returns its result.
 */
package gfq.home.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import com.branolor.guangfu.R;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.ui.send.GfEditActivity;
import gfq.home.ui.user.MyDynamicActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GfListFragmentTest {
    private MainActivity main;
    private GfListFragment list;
    private XRecyclerView rv;

    /** The third tab's page of channel i, with its first page of posts in. */
    private HomeListAdapter open(int i) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = HomeChannelFragmentTest.openTab(main).getView().findViewById(R.id.vp_dt_pager);
        pager.setCurrentItem(i);
        // The page fragment is taken from the adapter for the same index the pager was moved to,
        // so it is the one showing channel i.
        list = (GfListFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(i);
        Run.until(() -> list.getView() != null);
        rv = list.getView().findViewById(R.id.rv_gfq_list);
        HomeListAdapter adapter = (HomeListAdapter) rv.getAdapter();
        // The first page arrives asynchronously; any item count above zero means it is in.
        Run.until(() -> adapter.getItemCount() > 0);
        return adapter;
    }

    /** The view of row i (after the pull header and the channel header). */
    private View row(int i) {
        rv.scrollToPosition(i + 2);
        Run.until(() -> rv.findViewHolderForAdapterPosition(i + 2) != null);
        return rv.findViewHolderForAdapterPosition(i + 2).itemView;
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (0, 0) is sent, because the header reacts to touch events and not to
        // clicks.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void loadMoreFollowsTheCachekeyToTheEnd() {
        HomeListAdapter adapter = open(0);
        // The first page holds 10 questions; the next call adds 2, and that page is the last.
        assertEquals(10, adapter.getItemCount());
        rv.loadMore();
        Run.until(() -> adapter.getItemCount() == 12);
        assertEquals("储能和光伏直流耦合有哪些方案？", adapter.getData().get(11).getContent());
        int asked = Run.standin().requests().size();
        rv.loadMore();
        // Once the last page is in, loadMore sends no further request.
        assertEquals(asked, Run.standin().requests().size());
    }

    @Test
    public void laterPagesKeepTheirListUntilAPullRefreshes() {
        HomeListAdapter adapter = open(0);
        // The new question is added to the server after the first page is in, so only a refresh
        // can show it.
        Run.standin().store.list("gfq_questions").add(standin.ApiServer.obj("id", 99, "channelId", 1, "userId", 2,
                "content", "新问题", "clicks", 0, "hoursAgo", 0));
        rv.loadMore();
        Run.until(() -> adapter.getItemCount() == 12);
        // The later page still comes from the list as it was when the first page loaded, without
        // the new question.
        assertEquals("储能和光伏直流耦合有哪些方案？", adapter.getData().get(11).getContent());
        rv.refresh();
        // The refresh starts over at 10 items, with the new question first.
        Run.until(() -> adapter.getItemCount() == 10 && adapter.getData().get(0).getContent().equals("新问题"));
        ((RadioButton) list.getView().findViewById(R.id.rb_act_home_hot)).setChecked(true);
        // The hot tab reorders the list, and the new tab brings the newest question back to the
        // top.
        Run.until(() -> adapter.getData().get(0).getContent().equals("PERC 和 TOPCon 组件的衰减差多少？"));
        ((RadioButton) list.getView().findViewById(R.id.rb_act_home_new)).setChecked(true);
        Run.until(() -> adapter.getData().get(0).getContent().equals("新问题"));
    }

    @Test
    public void theChannelHeaderPublishesInItsChannel() {
        open(0);
        assertEquals("组件、逆变器与系统设计交流", ((TextView) list.getView().findViewById(R.id.tv_gfq_head_channel_detail)).getText().toString());
        Run.login(1);
        // The header is tapped after the login, and the editor it opens gets the channel preset
        // and locked.
        tap(list.getView().findViewById(R.id.lin_gfq_zhaopin));
        GfEditActivity editor = Run.next(GfEditActivity.class);
        TextView channel = editor.findViewById(R.id.tv_gfq_edit_channel);
        assertEquals("光伏技术", channel.getText().toString());
        assertTrue(!channel.isEnabled());
    }

    @Test
    public void rowActionsOpenTheUserAndTheAnswersAndPraise() {
        HomeListAdapter adapter = open(0);
        row(0).findViewById(R.id.ll_gfq_user_info).performClick();
        // The user area of the first row opens that author's dynamic page, for user 1.
        assertEquals(1, Run.next(MyDynamicActivity.class).getVisitUserId());
        row(0).findViewById(R.id.ll_gfq_comment_num).performClick();
        GfListDetailActivity detail = Run.next(GfListDetailActivity.class);
        // The answer-count area opens the detail with SCROLL_COMMENT_KEY set.
        assertTrue(detail.getIntent().getBooleanExtra(IntentKeys.SCROLL_COMMENT_KEY, false));

        int praised = HomeChannelFragmentTest.requests("/api/PointPraises/Add");
        TextView praises = row(1).findViewById(R.id.tv_gfq_zan_num);
        assertEquals("0", praises.getText().toString());
        row(1).findViewById(R.id.ll_gfq_zan_num).performClick();
        // The row's count goes up as soon as it is clicked, and then exactly one Add request is
        // sent.
        assertEquals("1", praises.getText().toString());
        Run.until(() -> HomeChannelFragmentTest.requests("/api/PointPraises/Add") == praised + 1);
        row(1).findViewById(R.id.ll_gfq_zan_num).performClick();
        assertEquals("您已经点过赞", HomeChannelFragmentTest.lastToast());
        // The refused second praise leaves the row's data at 1.
        assertEquals(1, adapter.getData().get(1).getPointpraises());
    }

    @Test
    public void theDetailsCountsComeBackToTheRow() {
        HomeListAdapter adapter = open(0);
        row(2).findViewById(R.id.iv_gfq_context).performClick();
        // Peeking keeps the intent for receiveResult below, while Run.next takes the started
        // detail.
        Intent opened = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        GfListDetailActivity detail = Run.next(GfListDetailActivity.class);
        Run.until(() -> detail.findViewById(R.id.pb_d_base_loading).getVisibility() == View.GONE);
        // The detail's praise click changes its counts, which finish() returns in the result
        // intent.
        detail.findViewById(R.id.tv_gfq_detail_praise).performClick();
        detail.finish();
        Shadows.shadowOf(main).receiveResult(opened, Activity.RESULT_OK, Shadows.shadowOf(detail).getResultIntent());
        // The returned result updates the row's praise count and click count in both the data and
        // the label.
        assertEquals(2, adapter.getData().get(2).getPointpraises());
        assertEquals("2", ((TextView) row(2).findViewById(R.id.tv_gfq_zan_num)).getText().toString());
        assertEquals(61, adapter.getData().get(2).getClicks());
    }
}
