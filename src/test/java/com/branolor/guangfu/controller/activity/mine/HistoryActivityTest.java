/*
 * Reads one article, then opens the history screen from the mine tab and expects four rows. It
 * deletes the history through the header button and the confirm dialog, then expects an empty
 * list, a visible footer and one mine_history entry still in the store. The 4000dp-tall
 * configuration gives the list room to lay out every row.
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HistoryActivityTest {
    @Test
    public void readArticlesAreListedAndDeletingAfterTheConfirmEmptiesTheHistory() {
        Run.login(1);
        // Opens news 5002 so the signed-in user has a fresh read before the history screen loads.
        NewsDetailActivityTest.open(5002, null);
        HistoryActivity screen = click(MineTab.open().get(), R.id.tvHistory, HistoryActivity.class);
        RecyclerView.Adapter rows = ((RecyclerView) screen.findViewById(R.id.rv_history)).getAdapter();
        Run.until(() -> rows.getItemCount() == 4);
        screen.findViewById(R.id.elec_rv_head_right_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // The footer becomes visible once the list is empty; this is the wait for the delete to
        // complete.
        Run.until(() -> screen.findViewById(R.id.history_record_footer).getVisibility() == View.VISIBLE);
        assertEquals(0, rows.getItemCount());
        // The delete empties what the screen shows, while the store still keeps one mine_history
        // entry.
        assertEquals(1, Run.standin().store.list("mine_history").size());
    }
}
