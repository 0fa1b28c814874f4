package cn.com.syrevan.electricityheadline.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.holder.TemplateOneViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateThreeViewHolder;
import cn.com.syrevan.electricityheadline.holder.TemplateZeroViewHolder;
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
public class TemplateAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final TemplateAdapter adapter = new TemplateAdapter(app);

    private static ItemsBean item(int template, int newType, boolean ad, long minutesAgo) {
        ItemsBean item = new ItemsBean();
        item.setTid((int) minutesAgo + 100 * template + newType);
        item.setTitle("光伏");
        item.setShowTempate(template);
        item.setNewType(newType);
        item.setAd(ad);
        item.setIndate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis() - minutesAgo * 60000));
        return item;
    }

    /** The rows as the adapter builds and binds them. */
    private List<RecyclerView.ViewHolder> rows(ItemsBean... items) {
        adapter.setItems(new ArrayList<>(Arrays.asList(items)));
        List<RecyclerView.ViewHolder> rows = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            rows.add(row);
        }
        return rows;
    }

    private static int icon(RecyclerView.ViewHolder row) {
        TemplateOneViewHolder one = (TemplateOneViewHolder) row;
        return one.iconImg.getVisibility() == View.GONE ? 0 : shadowOf(one.iconImg.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theLastDigitOfTheTemplatePicksTheRowAndOthersFallBackToTheOneImageRow() {
        List<RecyclerView.ViewHolder> rows = rows(item(0, 0, false, 1), item(1, 0, false, 1), item(3, 0, false, 1),
                item(13, 0, false, 1), item(2, 0, false, 1));
        assertEquals(TemplateZeroViewHolder.class, rows.get(0).getClass());
        assertEquals(TemplateOneViewHolder.class, rows.get(1).getClass());
        assertEquals(TemplateThreeViewHolder.class, rows.get(2).getClass());
        assertEquals(TemplateThreeViewHolder.class, rows.get(3).getClass());
        assertEquals(TemplateOneViewHolder.class, rows.get(4).getClass());
    }

    @Test
    public void topAndHotIconsGoToTemplatesFromTenOtherwiseTheNewsTypePicksTheIcon() {
        List<RecyclerView.ViewHolder> rows = rows(item(11, 0, true, 1), item(11, 1, false, 1), item(1, 1, false, 1),
                item(1, 2, false, 1), item(1, 3, false, 1), item(1, 0, false, 1), item(1, 4, false, 1));
        int[] icons = new int[rows.size()];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = icon(rows.get(i));
        }
        assertEquals(Arrays.toString(new int[]{R.mipmap.icon_top, R.mipmap.icon_hot, R.mipmap.icon_advertisement,
                R.mipmap.icon_dissertation, R.mipmap.icon_live, 0, 0}), Arrays.toString(icons));
    }

    @Test
    public void rowTimesAreShownRelativeToNow() {
        ItemsBean lastYear = item(1, 0, false, 0);
        lastYear.setIndate("2020-03-05 10:00:00");
        ItemsBean loaded = item(1, 0, false, 0);
        loaded.setLoadDate(String.valueOf(System.currentTimeMillis() - 7 * 60000));
        List<RecyclerView.ViewHolder> rows = rows(item(1, 0, false, 0), item(1, 0, false, 5), item(1, 0, false, 150), lastYear, loaded);
        List<String> times = new ArrayList<>();
        for (RecyclerView.ViewHolder row : rows) {
            times.add(((TemplateOneViewHolder) row).inDateText.getText().toString());
        }
        assertEquals(Arrays.asList("刚刚", "5分钟前", "2小时前", "2020-03-05", "7分钟前"), times);
    }
}
