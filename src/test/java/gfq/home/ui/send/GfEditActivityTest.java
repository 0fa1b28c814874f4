package gfq.home.ui.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CvFormActivityTest;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.acode.img.lib.camera.AcodeCameraActivity;
import com.acode.img.lib.entity.ImagePhoto;
import com.acode.img.lib.photo.AcodePhotoListActivity;
import com.branolor.guangfu.R;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.home.HomeChannelFragment;
import gfq.home.ui.home.HomeChannelFragmentTest;
import gfq.home.ui.home.HomeListAdapter;
import gfq.home.ui.home.TabPagerAdapter;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GfEditActivityTest {
    private GfEditActivity editor;

    /** Opens the screen that activity's last startActivityForResult asked for and hands its result back. */
    private static <T extends Activity> T follow(Activity from, Class<T> type, java.util.function.Consumer<T> use) {
        Intent asked = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        T next = Run.next(type);
        use.accept(next);
        Shadows.shadowOf(from).receiveResult(asked, Shadows.shadowOf(next).getResultCode(), Shadows.shadowOf(next).getResultIntent());
        return next;
    }

    private static void clickText(View v, String start) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), start);
            }
        }
    }

    private SendPhotoAdapter photos() {
        return (SendPhotoAdapter) ((RecyclerView) editor.findViewById(R.id.rv_gfq_edit_photos)).getAdapter();
    }

    private View tile(int i, int id) {
        RecyclerView grid = editor.findViewById(R.id.rv_gfq_edit_photos);
        Run.until(() -> grid.findViewHolderForAdapterPosition(i) != null);
        return grid.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private GfEditActivity openQuestion() {
        editor = Robolectric.buildActivity(GfEditActivity.class,
                new Intent().putExtra(IntentKeys.ENUM_TYPE_KEY, IntentKeys.ADD_QUESTION_TYPE)).setup().get();
        return editor;
    }

    @Test
    public void aQuestionWithACameraShotIsPublishedIntoThePickedChannel() {
        Run.login(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeChannelFragment tab = HomeChannelFragmentTest.openTab(main);
        tab.getView().findViewById(R.id.iv_d_title_right).performClick();
        Intent asked = Shadows.shadowOf(main).peekNextStartedActivityForResult().intent;
        editor = Run.next(GfEditActivity.class);

        editor.findViewById(R.id.iv_gfq_edit_camera).performClick();
        follow(editor, AcodeCameraActivity.class, camera -> clickText(camera.getWindow().getDecorView(), "拍照"));
        assertEquals(2, photos().getItemCount());
        Run.until(() -> photos().getPhotos().get(0).getUrl() != null);
        assertEquals(View.VISIBLE, tile(0, R.id.iv_gfq_upload_state).getVisibility());
        editor.findViewById(R.id.tv_gfq_edit_channel).performClick();
        follow(editor, GfChannelActivity.class, picker -> {
            ListView list = picker.findViewById(R.id.lv_gfq_channel);
            Run.until(() -> list.getCount() == 4);
            list.performItemClick(null, 3, 3);
        });
        assertEquals("运维检修", ((TextView) editor.findViewById(R.id.tv_gfq_edit_channel)).getText().toString());
        ((TextView) editor.findViewById(R.id.et_gfq_edit_content)).setText("箱变温度高怎么办？");
        editor.findViewById(R.id.tv_d_title_right).performClick();
        Run.until(editor::isFinishing);

        Shadows.shadowOf(main).receiveResult(asked, Shadows.shadowOf(editor).getResultCode(), Shadows.shadowOf(editor).getResultIntent());
        ViewPager pager = tab.getView().findViewById(R.id.vp_dt_pager);
        assertEquals(3, pager.getCurrentItem());
        View page = ((TabPagerAdapter) pager.getAdapter()).getItem(3).getView();
        HomeListAdapter list = (HomeListAdapter) ((RecyclerView) page.findViewById(R.id.rv_gfq_list)).getAdapter();
        Run.until(() -> list.getItemCount() == 3 && list.getData().get(0).getContent().equals("箱变温度高怎么办？"));
        assertTrue(list.getData().get(0).getImageList().startsWith("https://api.newsapp.example/upload/gfq/"));
    }

    @Test
    public void anEmptyQuestionOrOneWithoutAChannelIsRefused() {
        Run.login(1);
        int sent = HomeChannelFragmentTest.requests("/api/Ask/AddQuestion");
        openQuestion();
        editor.findViewById(R.id.tv_d_title_right).performClick();
        assertEquals("请输入内容", HomeChannelFragmentTest.lastToast());
        ((TextView) editor.findViewById(R.id.et_gfq_edit_content)).setText("没有频道的问题");
        editor.findViewById(R.id.tv_d_title_right).performClick();
        assertEquals("请选择频道", HomeChannelFragmentTest.lastToast());
        assertFalse(editor.isFinishing());
        assertEquals(sent, HomeChannelFragmentTest.requests("/api/Ask/AddQuestion"));
    }

    @Test
    public void albumPhotosArePreviewedDeletedAndAFailedUploadCanBeDropped() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        for (String name : new String[] {"a.png", "b.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dcim, name))) {
                out.write(new byte[300]);
            }
        }
        Run.login(1);
        AccountPrefs.setVToken("0000-4102444800");
        openQuestion();
        tile(0, R.id.iv_gfq_send_photo_img).performClick();
        follow(editor, AcodePhotoListActivity.class, album -> {
            GridView grid = CvFormActivityTest.find(album.getWindow().getDecorView(), GridView.class);
            for (int i = 0; i < 2; i++) {
                grid.getAdapter().getView(i, null, grid).performClick();
            }
            clickText(album.getWindow().getDecorView(), "完成");
        });
        assertEquals(3, photos().getItemCount());
        Run.until(() -> photos().getPhotos().get(1).getType() != null && photos().getPhotos().get(1).getType().equals(ImagePhoto.ICON));
        tile(0, R.id.iv_gfq_send_photo_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        tile(1, R.id.iv_gfq_upload_state).performClick();
        assertEquals(2, photos().getItemCount());
        tile(0, R.id.iv_gfq_send_photo_del).performClick();
        assertEquals(1, photos().getItemCount());
    }
}
