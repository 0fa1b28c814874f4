package gfq.home.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.R;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyDynamicActivityTest {
    private MyDynamicActivity page;

    /** Switches to a tab and waits for its list (by the list's view id) to hold rows, or its empty view. */
    private RecyclerView tab(int button, int list) {
        ((RadioButton) page.findViewById(button)).setChecked(true);
        Run.until(() -> {
            RecyclerView rv = page.findViewById(list);
            return rv != null && rv.getAdapter() != null && page.findViewById(R.id.pb_d_base_loading).getVisibility() == View.GONE
                    && (rv.getAdapter().getItemCount() > 0 || page.findViewById(R.id.emptyContainer).isShown());
        });
        return page.findViewById(list);
    }

    private View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        Run.until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private MyDynamicActivity open(long user) {
        page = Robolectric.buildActivity(MyDynamicActivity.class, new Intent().putExtra(IntentKeys.USER_ID_KEY, user)).setup().get();
        return page;
    }

    @Test
    public void theMineTabOpensMyPageWhoseTabsLoad() {
        Run.login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        Run.until(() -> main.findViewById(R.id.tvDynamic) != null);
        main.findViewById(R.id.tvDynamic).performClick();
        page = Run.next(MyDynamicActivity.class);
        Run.until(() -> "张工".equals(((TextView) page.findViewById(R.id.tv_dynamic_name)).getText().toString()));

        RecyclerView activities = tab(R.id.rb_dynamic_activities, R.id.rvCenterDynamicList);
        assertEquals(8, activities.getAdapter().getItemCount());
        row(activities, 0).findViewById(R.id.tv_user_reply_comment).performClick();
        Run.next(GfListDetailActivity.class);
        assertEquals(6, tab(R.id.rb_dynamic_gfq, R.id.rvCenterGfqList).getAdapter().getItemCount());
        assertEquals("光伏小李", text(row(tab(R.id.rb_dynamic_follows, R.id.rv_user_follows), 0), R.id.tv_gfq_detail_user_name));
        assertEquals("光伏小李", text(row(tab(R.id.rb_dynamic_fans, R.id.rv_user_follows), 0), R.id.tv_gfq_detail_user_name));
        tab(R.id.rb_dynamic_articles, R.id.rvCenterNewsList);
        assertTrue(page.findViewById(R.id.emptyContainer).isShown());
    }

    @Test
    public void aSelfMediaUsersArticlesAreListed() {
        open(7);
        RecyclerView articles = tab(R.id.rb_dynamic_articles, R.id.rvCenterNewsList);
        assertEquals(1, articles.getAdapter().getItemCount());
        assertFalse(page.findViewById(R.id.rb_dynamic_manage).isShown());
    }

    @Test
    public void myQuestionIsDeletedAfterTheConfirm() {
        Run.login(1);
        open(1);
        RecyclerView mine = tab(R.id.rb_dynamic_manage, R.id.rvCenterGfqList);
        assertEquals(6, mine.getAdapter().getItemCount());
        String first = text(row(mine, 0), R.id.tv_manager_send_context);
        row(mine, 0).findViewById(R.id.tv_manager_send_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        Run.until(() -> mine.getAdapter().getItemCount() == 5);
        assertFalse(Run.standin().store.list("gfq_questions").toString().contains(first));
    }

    @Test
    public void aReadNoticeOpensItsQuestionAndIsGone() {
        Run.login(1);
        open(1);
        RecyclerView notices = tab(R.id.rb_dynamic_notices, R.id.rvCenterGfqList);
        assertEquals(2, notices.getAdapter().getItemCount());
        row(notices, 0).performClick();
        assertEquals(1, Run.next(GfListDetailActivity.class).getIntent().getLongExtra(IntentKeys.OBJECT_ID_KEY, 0));
        Run.until(() -> Run.standin().store.list("gfq_notices_removed").size() > 0);
        ((RadioButton) page.findViewById(R.id.rb_dynamic_gfq)).setChecked(true);
        tab(R.id.rb_dynamic_notices, R.id.rvCenterGfqList);
        assertTrue(page.findViewById(R.id.emptyContainer).isShown());
    }

    @Test
    public void aNoticeFromAnUnknownUserSurvivesATapOnItsUser() {
        Run.login(1);
        Run.standin().store.list("gfq_answers").add(ApiServer.obj("id", 199, "questionId", 1, "userId", 999,
                "content", "答", "imageList", "", "hoursAgo", 0));
        open(1);
        RecyclerView notices = tab(R.id.rb_dynamic_notices, R.id.rvCenterGfqList);
        row(notices, 0).findViewById(R.id.ll_gfq_detail_user_info).performClick();
        assertEquals(3, notices.getAdapter().getItemCount());
    }

    @Test
    public void aFanIsFollowedAndUnfollowedAndANearlyExpiredTokenRenewed() {
        Run.login(1);
        open(2);
        RecyclerView fans = tab(R.id.rb_dynamic_fans, R.id.rv_user_follows);
        assertEquals(2, fans.getAdapter().getItemCount());
        assertEquals(View.GONE, row(fans, 1).findViewById(R.id.tv_gfq_detail_follow).getVisibility());
        TextView follow = row(fans, 0).findViewById(R.id.tv_gfq_detail_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Run.until(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(Run.standin().store.list("gfq_follows").toString().contains("\"userId\":1,\"followId\":3"));
        follow.performClick();
        Run.until(() -> "关注".equals(follow.getText().toString()));
        assertFalse(Run.standin().store.list("gfq_follows").toString().contains("\"userId\":1,\"followId\":3"));

        String expiring = "a1f4c2e9-" + (System.currentTimeMillis() / 1000 + 3 * 86400);
        Run.standin().store.find("users", "id", 1).addProperty("vToken", expiring);
        AccountPrefs.setVToken(expiring);
        follow.performClick();
        Run.until(() -> !AccountPrefs.getVToken().equals(expiring));
    }
}
