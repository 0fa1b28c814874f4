/*
 * Checks how LiveListAdapter splits a flat list of live items into a banner, one notice, a newest
 * section and a review section. Items are dated relative to now, so their age decides where each
 * one lands; rows builds and binds each position and reduces it to a label.
 */
package cn.com.syrevan.electricityheadline.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveListAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LiveListAdapter adapter = new LiveListAdapter(app, 0);

    /**
     * A daysAgo of 1.5 gives an indate 36 hours back; a negative value dates the item in the
     * future.
     */
    private static ItemsBean item(String title, double daysAgo) {
        ItemsBean item = new ItemsBean();
        item.setTitle(title);
        item.setIndate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - (long) (daysAgo * 86400000)));
        return item;
    }

    /** Each row's title or section label, as the adapter builds and binds it; the banner as its number of pages. */
    private List<String> rows() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            View banner = row.itemView.findViewById(R.id.banner);
            // Item rows carry tvTitle and section labels carry tvStaticText, so whichever one
            // exists is read.
            TextView text = row.itemView.findViewById(row.itemView.findViewById(R.id.tvTitle) != null ? R.id.tvTitle : R.id.tvStaticText);
            // A banner row is reported by the number of pages its ViewPager holds, not by its
            // texts.
            texts.add(banner != null ? "banner " + ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount() : text.getText().toString());
        }
        return texts;
    }

    @Test
    public void theLatestNoticeShowsOnceAndTheOthersSortIntoBannerNewestAndReviewByAge() {
        List<ItemsBean> items = new ArrayList<>(Arrays.asList(item("直播预告|旧", 20), item("直播预告|新", -1), item("b", 1),
                item("c", 2), item("d", 3), item("e", 5), item("f", 10), item("h", 30)));
        adapter.setItems(items);
        // b, c and d, at 1 to 3 days, fill the banner's three pages; the newer notice heads the
        // list, while the older one at 20 days sorts into 重温 ahead of h at 30.
        assertEquals(Arrays.asList("banner 3", "直播预告|新", "最新", "e", "f", "重温", "直播预告|旧", "h"), rows());
        // setItems left the caller's list at eight items.
        assertEquals(8, items.size());

        adapter.appendItems(Arrays.asList(item("g", 12)));
        // g at 12 days joins the 最新 section after f.
        assertEquals(Arrays.asList("banner 3", "直播预告|新", "最新", "e", "f", "g", "重温", "直播预告|旧", "h"), rows());

        adapter.setItems(new ArrayList<>(Arrays.asList(item("b", 1), item("h", 30))));
        // With no notice and nothing for 最新, that label is left out and only the review section
        // follows the banner.
        assertEquals(Arrays.asList("banner 1", "重温", "h"), rows());

        // A second adapter sorting its own items must not change the first one's rows: position 2
        // of the first still binds h.
        LiveListAdapter other = new LiveListAdapter(app, 0);
        other.setItems(new ArrayList<>(Arrays.asList(item("e", 5), item("f", 10), item("h", 30))));
        other.getItemCount();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(2));
        adapter.onBindViewHolder(row, 2);
        assertEquals("h", ((TextView) row.itemView.findViewById(R.id.tvTitle)).getText().toString());
    }
}
