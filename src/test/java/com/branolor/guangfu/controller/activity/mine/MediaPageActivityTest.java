/*
 * Signs in as user 1 and opens the user's own page from the mine tab header. It checks that the
 * page fetches the introduction into AccountPrefs and shows it in the header row. It also checks
 * that tapping the article row starts NewsDetailActivity with that article's id as a string extra.
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MediaPageActivityTest {
    @Test
    public void theOwnPageShowsTheIntroductionAndTheUsersArticles() {
        Run.login(1);
        // Clears the stored introduction so the wait below can pass only once the page has fetched
        // it again.
        AccountPrefs.setIntroduce("");
        // Makes news item 5015 belong to user 1 so it is listed on this page, in the row after the
        // header.
        Run.standin().store.find("news_items", "id", 5015).getAsJsonObject("user").addProperty("id", 1);
        MediaPageActivity page = click(MineTab.open().get(), R.id.llHeader, MediaPageActivity.class);
        RecyclerView rows = page.findViewById(R.id.mRecyclerView);
        // The header row plus one article row gives the count of 2.
        Run.until(() -> rows.getAdapter().getItemCount() == 2 && "电网调度工程师".equals(AccountPrefs.getIntroduce()));
        // The article row can be bound after the count changes, so this waits for its view holder
        // before clicking it.
        Run.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        TextView intro = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvIntroduce);
        assertEquals("电网调度工程师", intro.getText().toString());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5015", detail.getStringExtra("newsId"));
    }
}
