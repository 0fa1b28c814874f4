/*
 * Goes from the follows list to a followed user's page and toggles that page's follow button
 * twice. After each toggle it checks the button label and the gfq_follows records in the store.
 * The header helpers read the row at adapter position 0 of the page's RecyclerView, which holds
 * the name and the follow button.
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FollowsActivityTest {
    /**
     * Returns null until position 0 has a bound view holder, so callers can poll it before the
     * list is laid out.
     */
    private static TextView header(RecyclerView rows, int id) {
        RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(0);
        return h == null ? null : (TextView) h.itemView.findViewById(id);
    }

    private static void until(RecyclerView rows, String attention) {
        // Tests for null first because the holder may not exist yet, then matches the button text
        // exactly.
        Run.until(() -> header(rows, R.id.tvAttention) != null && attention.equals(header(rows, R.id.tvAttention).getText().toString()));
    }

    @Test
    public void aFollowedUsersPageIsOpenedUnfollowedAndFollowedAgain() {
        Run.login(1);
        // Makes news item 5015 belong to user 2, the user whose page is opened below.
        Run.standin().store.find("news_items", "id", 5015).getAsJsonObject("user").addProperty("id", 2);
        FollowsActivity follows = click(MineTab.open().get(), R.id.tvFollows, FollowsActivity.class);
        RecyclerView list = follows.findViewById(R.id.follows_RecyclerView);
        Run.until(() -> list.getAdapter().getItemCount() == 1);
        // The single followed user's row opens that user's page.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MediaPageVisitActivity page = Run.next(MediaPageVisitActivity.class);
        RecyclerView rows = page.findViewById(R.id.mRecyclerView);
        until(rows, page.getString(R.string.already_attention));
        Run.until(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("光伏小李", header(rows, R.id.tvName).getText().toString());
        header(rows, R.id.tvAttention).performClick();
        until(rows, page.getString(R.string.attention));
        // Unfollowing removes the follow record with id 201 from the store.
        assertNull(Run.standin().store.find("gfq_follows", "id", 201));
        header(rows, R.id.tvAttention).performClick();
        until(rows, page.getString(R.string.already_attention));
        // Splitting the serialized list on the user-1-follows-user-2 fragment gives two pieces
        // exactly when the fragment occurs once, so following again recreates one record, not a
        // duplicate.
        assertEquals(2, Run.standin().store.list("gfq_follows").toString().split("\"userId\":1,\"followId\":2").length);
    }
}
