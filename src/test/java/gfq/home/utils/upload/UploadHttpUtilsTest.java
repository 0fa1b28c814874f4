package gfq.home.utils.upload;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.R;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.ui.home.HomeChannelFragmentTest;
import gfq.home.utils.upload2.UploadCallback;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okio.Buffer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadHttpUtilsTest {

    private static GfListDetailActivity detail(long question) {
        GfListDetailActivity detail = Robolectric.buildActivity(GfListDetailActivity.class,
                new Intent().putExtra(IntentKeys.OBJECT_ID_KEY, question)).setup().get();
        Run.until(() -> detail.findViewById(R.id.pb_d_base_loading).getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void onlyAStatus200ReplyIsASuccessAnd99AsksForLoginAgain() {
        Run.login(1);
        GfListDetailActivity ok = detail(1);
        assertEquals(4, ((RecyclerView) ok.findViewById(R.id.rv_gfq_detail)).getAdapter().getItemCount());

        GfListDetailActivity missing = detail(999);
        assertEquals("请求失败", HomeChannelFragmentTest.lastToast());
        assertEquals(0, ((RecyclerView) missing.findViewById(R.id.rv_gfq_detail)).getAdapter().getItemCount());

        AccountPrefs.setVToken("0000-4102444800");
        missing.findViewById(R.id.iv_d_title_right).performClick();
        Run.until(() -> "请重新登录".equals(HomeChannelFragmentTest.lastToast()));
    }

    @Test
    public void theFileGoesOutInHundredthsWithOneProgressStepAChunk() throws Exception {
        for (int[] sizeAndSteps : new int[][] {{1000, 100}, {1000000, 100}, {1050, 105}, {50, 50}, {0, 0}}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "up.png");
            Files.write(file.toPath(), new byte[sizeAndSteps[0]]);
            List<Integer> progress = new ArrayList<>();
            Buffer sent = new Buffer();
            UploadHttpUtils.createProgressBody(MediaType.parse("image/png"), file, new UploadCallback() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onProgress(int p) {
                    progress.add(p);
                }

                @Override
                public void onFailure() {
                }
            }).writeTo(sent);
            assertEquals(sizeAndSteps[0], sent.size());
            assertEquals(sizeAndSteps[1], progress.size());
            assertEquals(sizeAndSteps[1], progress.isEmpty() ? 0 : (int) progress.get(progress.size() - 1));
        }
    }
}
