/*
 * Robolectric tests for the job search screen, opened from the recruit tab. The search helper
 * types a keyword, waits for suggestions, submits with the IME search action and waits for
 * results. The tests then check suggestions, matching companies, result contents, the stored
 * history and the education filter. Each asynchronous step waits with Run.until on a view-count
 * condition instead of a fixed delay.
 */
package com.branolor.guangfu.controller.activity.bjxtalents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.bean.recruit.ItemJobBean;
import cn.com.syrevan.electricityheadline.bean.recruit.MatchingCompBean;
import cn.com.syrevan.electricityheadline.bean.recruit.SearchHistroyBean;
import cn.com.syrevan.electricityheadline.fragment.recruit.RecruitFragmentTest;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TSearchActivityTest {

    /**
     * Shortens the repeated findViewById for the several ListViews the tests read; callers pass
     * the id of the list they want.
     */
    private static ListView list(TSearchActivity search, int id) {
        return search.findViewById(id);
    }

    private static TSearchActivity search(String keyword) {
        MainActivity main = RecruitFragmentTest.open();
        main.findViewById(R.id.tvRecruitSearch).performClick();
        TSearchActivity search = Run.next(TSearchActivity.class);
        EditText box = search.findViewById(R.id.etSearch);
        box.setText(keyword);
        // Waits for the suggestion list before submitting, so the search action fires only once
        // typing has produced suggestions.
        Run.until(() -> list(search, R.id.mLvSearchKey).getCount() > 0);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result list counts a blank header row at position 0 (see the click in the first
        // test), so a count above 1 means at least one real job arrived.
        Run.until(() -> list(search, R.id.myLv).getAdapter().getCount() > 1);
        // Waits for suggestions again after the search, because callers read mLvSearchKey from the
        // returned screen.
        Run.until(() -> list(search, R.id.mLvSearchKey).getCount() > 0);
        return search;
    }

    @Test
    public void aSearchSuggestsFindsByKeywordAndIsRemembered() {
        TSearchActivity search = search("工程");
        assertEquals("运维工程师", list(search, R.id.mLvSearchKey).getItemAtPosition(0));
        assertEquals("绿源环保工程", ((MatchingCompBean) list(search, R.id.mLvMatchingComp).getItemAtPosition(0)).getCompanyName());
        ListView results = list(search, R.id.myLv);
        results.performItemClick(null, 0, 0); // the blank header row opens nothing
        // Starts at 1 to skip the header row; every real result must contain the keyword in either
        // its job name or its company name.
        for (int i = 1; i < results.getCount(); i++) {
            ItemJobBean job = (ItemJobBean) results.getItemAtPosition(i);
            assertTrue(job.getJobName().contains("工程") || job.getCompanyName().contains("工程"));
        }

        // A new instance of the screen, built directly without the main activity, still lists the
        // keyword just searched as its first history entry, so the history outlives the first
        // screen.
        TSearchActivity again = Robolectric.buildActivity(TSearchActivity.class).setup().get();
        assertEquals("工程", ((SearchHistroyBean) list(again, R.id.myLvSearchHistroy).getItemAtPosition(0)).getSearchStr());
    }

    @Test
    public void theJobFilterNarrowsTheResults() {
        TSearchActivity search = search("工程师");
        // Row count before filtering, header included. It is used twice: to detect that the filter
        // changed the list, and to detect that a search from the history restores it.
        int all = list(search, R.id.myLv).getCount();
        search.findViewById(R.id.tvJobFilter).performClick();
        GridView educations = search.findViewById(R.id.mGvEducation);
        // Runs 100 ms of queued main-thread work so the filter panel's grid has children before
        // the fifth cell (index 4) is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((ViewGroup) educations.getChildAt(4)).getChildAt(0).performClick();
        // Lets the education click settle before the filter is confirmed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        search.findViewById(R.id.tvFilterJobOk).performClick();
        Run.until(() -> list(search, R.id.myLv).getCount() != all);
        ListView results = list(search, R.id.myLv);
        // Every remaining job, header skipped, must carry the education name of the picked cell.
        for (int i = 1; i < results.getCount(); i++) {
            assertEquals("大专", ((ItemJobBean) results.getItemAtPosition(i)).getJobEducationName());
        }
        list(search, R.id.myLvSearchHistroy).performItemClick(null, 0, 0); // a fresh search from the history
        // The history entry reruns the search without the filter, so the count returns to its
        // pre-filter value.
        Run.until(() -> list(search, R.id.myLv).getCount() == all);
    }
}
