/*
 * Copies the praise, view and comment counts from a detail screen's result Intent onto one row of
 * a HomeListAdapter, then redraws the whole list; the caller passes the result data and the row
 * position, then calls update once.
 */
package app.home.utils;

import android.content.Intent;
import android.support.v4.app.Fragment;

import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.home.HomeListAdapter;

/**
 * Carries the counts the detail page returns (praises, views, answers) into the list row that
 * opened it.
 */
public class DetailToListUpdateUtils {

    private Fragment fragment;
    private HomeListAdapter adapter;
    private Intent data;
    private int position;

    public DetailToListUpdateUtils(Fragment fragment, HomeListAdapter adapter, Intent data, int position) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    public void update() {
        // Returns early for a result with no Intent, for a fragment that is no longer attached,
        // and for a position past the current end of the adapter's data.
        if (data == null || !fragment.isAdded() || position >= adapter.getData().size()) {
            return;
        }
        // Any count missing from the Intent is written as 0.
        adapter.updatePraiseStats(position, data.getIntExtra(IntentKeys.POINT_NUM_KEY, 0),
                data.getIntExtra(IntentKeys.SEE_NUM_KEY, 0), data.getIntExtra(IntentKeys.COMMENT_NUM_KEY, 0));
        adapter.notifyDataSetChanged();
    }
}
