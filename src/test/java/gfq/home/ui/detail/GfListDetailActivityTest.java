/*
 * Robolectric tests for GfListDetailActivity, the detail page of a question and its answers.
 * open() starts the activity with the question id in the OBJECT_ID_KEY extra, waits until the
 * loading bar is gone and returns the page's CommentAdapter, where position 0 is the question and
 * the later positions are answers. row() scrolls to a position and returns that row's view; the
 * tests call it again after each change instead of keeping a view, as rows may be rebound. Each
 * test logs in as a fixture user first, because following, praising, replying and collecting
 * depend on who is logged in.
 */
package gfq.home.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.Run;
import com.branolor.guangfu.R;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.home.HomeChannelFragmentTest;
import gfq.home.ui.send.GfEditActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GfListDetailActivityTest {
    private GfListDetailActivity detail;

    /** The detail page as a post row opens it, once the post and its answers are in. */
    private CommentAdapter open(long question) {
        // The activity gets its question id through the intent extra, the same way a post row
        // starts it.
        detail = Robolectric.buildActivity(GfListDetailActivity.class, new Intent().putExtra(IntentKeys.OBJECT_ID_KEY, question)).setup().get();
        Run.until(() -> detail.findViewById(R.id.pb_d_base_loading).getVisibility() == View.GONE);
        return (CommentAdapter) ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.rv_gfq_detail)).getAdapter();
    }

    private View row(int i) {
        android.support.v7.widget.RecyclerView rv = detail.findViewById(R.id.rv_gfq_detail);
        rv.scrollToPosition(i);
        // A holder only exists once the position has been scrolled into view and laid out, hence
        // the wait.
        Run.until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePostItsAuthorAndItsAnswersWithImages() {
        Run.login(2);
        CommentAdapter adapter = open(1);
        // Question 1 gives 4 items: the question at position 0 and three answers.
        assertEquals(4, adapter.getItemCount());
        assertEquals("组串式逆变器和集中式逆变器怎么选？", text(row(0), R.id.tv_gfq_detail_title));
        assertEquals("张工", text(row(0), R.id.tv_gfq_detail_user_name));
        // User 2 already follows the question's author in the fixtures.
        assertEquals("已关注", text(row(0), R.id.tv_gfq_detail_follow));
        assertEquals("小型工商业屋顶一般用组串式，维护方便，单台故障影响小。", text(row(1), R.id.tv_gfq_detail_user_comment_info));
        assertEquals("2赞", text(row(1), R.id.tv_gfq_all_zan));
        GridView images = row(2).findViewById(R.id.gv_gfq_detail_user_comment_img);
        // The grid's first image view is taken straight from its adapter, and clicking it shows an
        // image dialog.
        images.getAdapter().getView(0, null, images).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theAuthorIsFollowedAndUnfollowed() {
        // User 3 does not follow the author yet, so the label starts as "关注".
        Run.login(3);
        open(1);
        TextView follow = row(0).findViewById(R.id.tv_gfq_detail_follow);
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        Run.until(() -> "已关注".equals(text(row(0), R.id.tv_gfq_detail_follow)));
        // The check relies on the stored JSON having "userId" right before "followId".
        assertTrue(Run.standin().store.list("gfq_follows").toString().contains("\"userId\":3,\"followId\":1"));
        row(0).findViewById(R.id.tv_gfq_detail_follow).performClick();
        Run.until(() -> "关注".equals(text(row(0), R.id.tv_gfq_detail_follow)));
    }

    @Test
    public void anAnswerIsPraisedOnceAndRepliedTo() {
        Run.login(1);
        CommentAdapter adapter = open(1);
        row(1).findViewById(R.id.rl_point_root).performClick();
        // The count shows 1 right after the click, before the server has answered; the stored
        // praise has type 1004 and the answer's id 101.
        assertEquals("1", text(row(1), R.id.tv_gfq_comment_zan_num));
        Run.until(() -> Run.standin().store.list("gfq_praises").toString().contains("\"type\":1004,\"objectId\":101"));
        row(1).findViewById(R.id.rl_point_root).performClick();
        // A second praise of the same answer is refused with a toast.
        assertEquals("您已经点过赞", HomeChannelFragmentTest.lastToast());

        row(1).findViewById(R.id.tv_gfq_detail_comment_btn).performClick();
        // The intent is only peeked at, so Run.next can still take the started GfEditActivity and
        // the same intent can be used later for receiveResult.
        Intent opened = Shadows.shadowOf(detail).peekNextStartedActivityForResult().intent;
        GfEditActivity editor = Run.next(GfEditActivity.class);
        ((TextView) editor.findViewById(R.id.et_gfq_edit_content)).setText("同意");
        editor.findViewById(R.id.tv_d_title_right).performClick();
        Run.until(editor::isFinishing);
        // The stored reply is the typed text followed by "//@", the answered user's name, ":" and
        // the quoted answer.
        assertTrue(Run.standin().store.list("gfq_answers").toString().contains("同意//@光伏小李:小型工商业屋顶一般用组串式"));
        // Handing the editor's result intent back to the detail reloads the answers, so the
        // adapter grows from 4 to 5 items.
        Shadows.shadowOf(detail).receiveResult(opened, Activity.RESULT_OK, Shadows.shadowOf(editor).getResultIntent());
        Run.until(() -> adapter.getItemCount() == 5);
    }

    @Test
    public void anAnswerWhoseAuthorIsGoneCanStillBeRepliedTo() {
        Run.login(1);
        // Answer 101 is given user id 999, an author that no fixture user has, before the page
        // loads.
        Run.standin().store.find("gfq_answers", "id", 101).addProperty("userId", 999);
        open(1);
        row(1).findViewById(R.id.tv_gfq_detail_comment_btn).performClick();
        assertEquals(GfEditActivity.class.getName(), Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theQuestionIsCollectedAndUncollected() {
        Run.login(1);
        open(2);
        ImageView star = detail.findViewById(R.id.iv_d_title_right);
        // The star's state is read from the resource id its drawable was created from.
        assertEquals(R.mipmap.ic_gfq_collect, Shadows.shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        Run.until(() -> Shadows.shadowOf(star.getDrawable()).getCreatedFromResId() == R.mipmap.ic_gfq_collected);
        assertEquals("收藏成功", HomeChannelFragmentTest.lastToast());
        // A second open of the same question must load the collected state from the server.
        open(2);
        ImageView again = detail.findViewById(R.id.iv_d_title_right);
        Run.until(() -> Shadows.shadowOf(again.getDrawable()).getCreatedFromResId() == R.mipmap.ic_gfq_collected);
        again.performClick();
        Run.until(() -> Shadows.shadowOf(again.getDrawable()).getCreatedFromResId() == R.mipmap.ic_gfq_collect);
        // The trailing comma keeps objectId 2 from matching ids such as 20.
        assertFalse(Run.standin().store.list("gfq_collections").toString().contains("\"objectId\":2,"));
    }
}
