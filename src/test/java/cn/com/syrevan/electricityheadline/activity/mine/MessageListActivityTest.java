package cn.com.syrevan.electricityheadline.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import com.branolor.guangfu.controller.activity.mine.FollowsActivity;
import com.branolor.guangfu.controller.activity.mine.ReplyActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {
    /**
     * Pops the next start from the application's queue; each start is returned once.
     */
    private static Intent started() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static long asked() {
        return Run.standin().requests().stream().filter(r -> r.contains("GetCommnentByMe")).count();
    }

    @Test
    public void myCommentsOpenTheirNewsAndTheirDetail() {
        Run.login(1);
        long before = asked();
        MessageListActivity screen = click(MineTab.open().get(), R.id.rlComment, MessageListActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rvMessages);
        // Waits for exactly one item and for its holder to be bound.
        Run.until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, screen.findViewById(R.id.tvEmpty).getVisibility());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("后面还会继续降吗？", ((TextView) row.findViewById(R.id.tvComment)).getText().toString());
        row.findViewById(R.id.tvNewsTitle).performClick();
        // The title opens the news the comment belongs to, 5001.
        Intent news = started();
        assertEquals(NewsDetailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("5001", news.getStringExtra("newsId"));
        row.findViewById(R.id.container).performClick();
        Intent detail = started();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row body opens the comment detail with its id passed as a long, 2002.
        assertEquals(2002L, detail.getLongExtra("id", 0));
        // the list asked once more at its end (an empty page): its reply is handled before the test ends
        Run.until(() -> asked() == before + 2 && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the callback the last reply posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewUsersCommentsRepliesAndFollowsShowTheirEmptyState() {
        Run.login(3);
        Run.standin().store.list("gfq_follows").remove(Run.standin().store.find("gfq_follows", "id", 203));
        MainActivity main = MineTab.open().get();
        // Each screen is opened from the same MainActivity; comments show tvEmpty when empty,
        // while replies and follows show their footer.
        MessageListActivity comments = click(main, R.id.rlComment, MessageListActivity.class);
        Run.until(() -> comments.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);
        ReplyActivity replies = click(main, R.id.rlReply, ReplyActivity.class);
        Run.until(() -> replies.findViewById(R.id.history_record_footer).getVisibility() == View.VISIBLE);
        FollowsActivity follows = click(main, R.id.tvFollows, FollowsActivity.class);
        Run.until(() -> follows.findViewById(R.id.history_record_footer).getVisibility() == View.VISIBLE);
    }
}
