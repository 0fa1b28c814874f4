/*
 * Signs in as user 1 and opens the replies screen from the mine tab. It expects one reply row,
 * with the empty-list footer hidden. Tapping that row must start CommentDetailActivity with
 * comment id 2003 as a long extra.
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.news.CommentDetailActivity;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    @Test
    public void theRepliesToMyCommentsOpenTheirDetail() {
        Run.login(1);
        ReplyActivity screen = click(MineTab.open().get(), R.id.rlReply, ReplyActivity.class);
        RecyclerView rows = screen.findViewById(R.id.reply_RecyclerView);
        // Waits for both the count and a bound holder, because the click below needs the row's
        // view.
        Run.until(() -> rows.getAdapter().getItemCount() == 1 && rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, screen.findViewById(R.id.history_record_footer).getVisibility());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Read as a long with default 0, so a missing extra fails the comparison instead of
        // throwing.
        assertEquals(2003L, detail.getLongExtra("id", 0));
    }
}
