/*
 * Tests the detail of comment 2002 on news 5001, reached by tapping it in the article's comment
 * list. The screen shows the comment, its praisers and replies, opens the list of praisers, and
 * refuses an unknown comment with a toast. Replying needs a login and puts the new reply first; a
 * second praise is refused, and a long press copies a reply's text. Texts are compared as all
 * strings shown in the window, in their order.
 */
package cn.com.syrevan.electricityheadline.activity.news;

import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.click;
import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.shown;
import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.texts;
import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.mine.PraisedActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CommentDetailActivityTest {
    private static final String REPLY = "看硅料价格，短期还有空间。";

    /** Comment 2002 of news 5001 (praised by 光伏小李, one reply), opened from the article's comments. */
    private static CommentDetailActivity open() {
        // Waits for the comment text in the article, then taps it.
        NewsDetailActivity detail = NewsDetailActivityTest.open(5001, "后面还会继续降吗？");
        click(view(detail, "后面还会继续降吗？"));
        CommentDetailActivity screen = Run.next(CommentDetailActivity.class);
        // Returns only once the praiser count, the reply and the comment text are all shown.
        Run.until(() -> shown(screen, "1人赞过") && shown(screen, REPLY) && shown(screen, "后面还会继续降吗？"));
        return screen;
    }

    @Test
    public void aCommentShowsItselfItsPraisersAndItsReplies() {
        CommentDetailActivity screen = open();
        // Joining every shown text with "|" checks content and order in a single contains.
        String shown = String.join("|", texts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("评论详情|张工|1|后面还会继续降吗？|光伏组件价格连续三周回落|2024-05-20|1回复|1人赞过|全部评论|光伏小李|赞|" + REPLY));
        click(view(screen, "1人赞过"));
        PraisedActivity praisers = Run.next(PraisedActivity.class);
        Run.until(() -> shown(praisers, "光伏小李"));
        assertEquals("[返回, 1个人赞过, 上拉加载更多, 下拉刷新, 光伏小李, 分布式光伏项目经理]", texts(praisers.getWindow().getDecorView()).toString());

        PraisedActivity.start(praisers, "1", "9999");
        PraisedActivity gone = Run.next(PraisedActivity.class);
        Run.until(() -> "评论不存在".equals(MineTab.toast()));
        assertFalse(gone.isFinishing());
    }

    @Test
    public void aReplyNeedsALoginAndIsListedFirst() {
        CommentDetailActivity screen = open();
        // Tapping a reply and tapping send both start LoginActivity while signed out.
        click(view(screen, REPLY));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.tvSend).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Run.login(1);
        click(view(screen, REPLY));
        // Once logged in, tapping a reply names its author in the input hint.
        assertEquals("回复 光伏小李", ((TextView) screen.findViewById(R.id.etReply)).getHint().toString());
        MineTab.type(screen, R.id.etReply, "谢谢");
        screen.findViewById(R.id.tvSend).performClick();
        // The input is cleared once the reply is sent.
        Run.until(() -> MineTab.text(screen, R.id.etReply).isEmpty());
        String shown = String.join("|", texts(screen.getWindow().getDecorView()));
        // The new reply by user 1 is listed right after the 全部评论 header, ahead of the older one.
        assertTrue(shown, shown.contains("|全部评论|张工|赞|谢谢|"));
        // The stored reply points at comment 2002 as its parent.
        assertEquals(2002, Run.standin().store.find("detail_comments", "body", "谢谢").get("parentId").getAsInt());
    }

    @Test
    public void aCommentIsPraisedOnceAndItsBodyCopiedOnLongPress() {
        CommentDetailActivity screen = open();
        Run.login(1);
        // Finds the praise count view by id and its shown text "1", then praises; the count
        // becomes 2.
        click(view(screen.getWindow().getDecorView(), R.id.praiseNumTv, "1"));
        Run.until(() -> shown(screen, "2人赞过"));
        click(view(screen.getWindow().getDecorView(), R.id.praiseNumTv, "2"));
        assertEquals("您已经赞过了", MineTab.toast());
        assertEquals(2, Run.standin().store.list("gfq_praises").toString().split("\"objectId\":2002").length - 1);

        view(screen, REPLY).performLongClick();
        assertEquals("已复制", MineTab.toast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(REPLY, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
