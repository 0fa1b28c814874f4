package gfq.home.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.views.xrecyclerview.XRecyclerView;
import com.branolor.guangfu.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import gfq.home.ui.detail.GfListDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {
    private MyCollectActivity page;

    private XRecyclerView list(int rows) {
        Run.until(() -> {
            RecyclerView rv = page.findViewById(R.id.rv_collect_article_list);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows;
        });
        return page.findViewById(R.id.rv_collect_article_list);
    }

    private View row(RecyclerView rv, int i) {
        rv.scrollToPosition(i);
        Run.until(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private TextView edit() {
        return page.findViewById(R.id.tv_d_title_right);
    }

    /** Edit mode, the rows given checked by their check view, then delete and confirm. */
    private void deleteRows(RecyclerView rv, int check, int... rows) {
        edit().performClick();
        assertEquals("完成", edit().getText().toString());
        for (int i : rows) {
            row(rv, i).findViewById(check).performClick();
        }
        TextView delete = page.findViewById(R.id.tv_del_collect_article);
        assertEquals("删除(" + rows.length + ")", delete.getText().toString());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
    }

    @Test
    public void theMineTabOpensCollectedArticlesPagedAndBatchDeleted() {
        Run.login(1);
        for (int id = 5004; id <= 5012; id++) {
            Run.standin().store.list("gfq_collections").add(ApiServer.obj("userId", 1, "type", 1, "objectId", id, "hoursAgo", 10));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(4);
        Run.until(() -> main.findViewById(R.id.tvCollection) != null);
        main.findViewById(R.id.tvCollection).performClick();
        page = Run.next(MyCollectActivity.class);
        XRecyclerView rv = list(10);
        assertTrue(edit().isEnabled());
        rv.loadMore();
        list(11);
        row(rv, 0).performClick();
        Run.next(NewsDetailActivity.class);

        String first = ((TextView) row(rv, 0).findViewById(R.id.tv_collection_title)).getText().toString();
        deleteRows(rv, R.id.cb_collection, 0, 1);
        list(9);
        assertFalse(((TextView) row(rv, 0).findViewById(R.id.tv_collection_title)).getText().toString().equals(first));
        assertEquals(9, Run.standin().store.list("gfq_collections").toString().split("\"type\":1").length - 1);
    }

    @Test
    public void theQuestionsTabListsCollectedQuestionsAndDeletesThem() {
        Run.login(1);
        page = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        list(2);
        ((RadioButton) page.findViewById(R.id.rb_collect_gfq_btn)).setChecked(true);
        XRecyclerView rv = list(2);
        row(rv, 0).findViewById(R.id.iv_gfq_context).performClick();
        Run.next(GfListDetailActivity.class);
        deleteRows(rv, R.id.iv_collect_gfq, 1);
        list(1);
        assertEquals(1, Run.standin().store.list("gfq_collections").toString().split("\"type\":2").length - 1);
    }
}
