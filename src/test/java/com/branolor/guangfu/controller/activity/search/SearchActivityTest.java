/*
 * Robolectric tests for SearchActivity, opened from the news tab's search button. The same
 * RecyclerView shows the hot-key list first and, after a search, a TemplateAdapter of results, so
 * tests check the adapter's type as well as its item count. enter() types a keyword and fires the
 * IME search action, searches() counts the SearchNews requests the server has seen, and hotKeys()
 * trims the server's hot-key list so that each reload of it gives a row count that can be told
 * apart. open() must run first, since it sets the search and rv fields that the helpers use.
 */
package com.branolor.guangfu.controller.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.adapter.TemplateAdapter;
import cn.com.syrevan.electricityheadline.fragment.NewsFragmentTest;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import gfq.home.utils.dialog.DDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;
    private XRecyclerView rv;

    /** The search screen opened from the news tab, with its hot keys in. */
    private void open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewsFragmentTest.openTab(main);
        main.findViewById(R.id.tvSearch).performClick();
        search = Run.next(SearchActivity.class);
        rv = search.findViewById(R.id.elec_act_searchkey_recycler_view);
        // With the fixture hot keys, the list shows 11 rows; waiting for that count means the
        // hot-key request has been answered.
        Run.until(() -> rv.getAdapter().getItemCount() == 11);
    }

    private void enter(String keyword) {
        EditText box = search.findViewById(R.id.search_et);
        // The EditText is made the current focus before the editor action is fired.
        shadowOf(search).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Leaves the stand-in this many hot keys, so each answer of the screen's hot key request shows. */
    private static void hotKeys(int left) {
        while (Run.standin().store.list("news_hotkeys").size() > left) {
            // Removes from the front until only the given number of hot keys is left.
            Run.standin().store.list("news_hotkeys").remove(0);
        }
    }

    private int searches() {
        // Counts any request whose text contains "SearchNews", whatever its page or keyword.
        return (int) Run.standin().requests().stream().filter(r -> r.contains("SearchNews")).count();
    }

    @Test
    public void aSearchShowsHighlightedPagesOfMatchesAndRecordsTheKeyword() {
        open();
        enter("电");
        // The results replace the hot keys in the same RecyclerView as a TemplateAdapter, with a
        // first page of 10.
        Run.until(() -> rv.getAdapter() instanceof TemplateAdapter && rv.getAdapter().getItemCount() == 10);
        TemplateAdapter results = (TemplateAdapter) rv.getAdapter();
        assertEquals("海上风电项目并网容量创新高", results.getItems().get(0).getTitle());
        rv.scrollToPosition(0);
        Run.until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        TemplateOneViewHolder row = (TemplateOneViewHolder) rv.findViewHolderForAdapterPosition(0);
        Spanned title = (Spanned) row.titleText.getText();
        ForegroundColorSpan[] marks = title.getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(1, marks.length);
        // The keyword is found at index 3 of the first title (after three characters), and there
        // only one span colours it.
        assertEquals(3, title.getSpanStart(marks[0]));
        // The searched keyword is saved in the "historySearch" preference.
        assertTrue(PushPrefs.getInstance(search).getString("historySearch", "").contains("电"));

        rv.loadMore();
        // The second page adds 7 results, making 17; since it is shorter than 10, it is the last
        // page.
        Run.until(() -> results.getItemCount() == 17);
        rv.loadMore();
        // After the last page, a further loadMore adds nothing even after 200 ms.
        Run.idleFor(200);
        assertEquals(17, results.getItemCount());

        row.newsListContent.performClick();
        // The row's intent is read from the application's shadow, not the search activity's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5002", detail.getStringExtra("newsId"));
    }

    @Test
    public void emptyKeywordsAreNotSearchedAndUnmatchedOnesShowTheNoResultCard() {
        open();
        int searched = searches();
        enter("   ");
        Run.idleFor(200);
        // A whitespace-only keyword sends no SearchNews request and leaves the hot-key list in
        // place.
        assertEquals(searched, searches());
        assertFalse(rv.getAdapter() instanceof TemplateAdapter);

        enter("水电");
        View none = search.findViewById(R.id.search_none);
        // A keyword with no matches shows the search_none card and hides the list.
        Run.until(() -> none.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rv.getVisibility());

        hotKeys(5);
        search.findViewById(R.id.clear_icon).performClick();
        // With 5 hot keys left on the server, the cleared search reloads the list with 9 rows.
        Run.until(() -> rv.getAdapter().getItemCount() == 9);
        rv.scrollToPosition(8);
        Run.until(() -> rv.findViewHolderForAdapterPosition(8) != null);
        // Row 8 is the last row; its click opens a DDialog whose confirm clears the saved history.
        rv.findViewHolderForAdapterPosition(8).itemView.performClick();
        // Trimming to 3 keys before confirming lets the count after the reload, 4, show that the
        // list was fetched again.
        hotKeys(3);
        ((DDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_dialog_confirm).performClick();
        Run.until(() -> rv.getAdapter().getItemCount() == 4);
        assertFalse(PushPrefs.getInstance(search).getString("historySearch", "").contains("水电"));

        enter("电");
        // Searching still works after the history is cleared.
        Run.until(() -> rv.getAdapter() instanceof TemplateAdapter && rv.getAdapter().getItemCount() == 10);
    }
}
