/*
 * Exercises the news detail screen's share board. The pick helper clicks a button on the detail
 * screen, then clicks an entry by its label in the newest dialog. The test shares to 朋友圈 and
 * checks the recorded share's link, title, description and thumbnail. It then copies the link and
 * opens it in the browser, expecting neither of those two to add a share record.
 */
package cn.com.syrevan.electricityheadline.dialog;

import static com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import cn.com.syrevan.electricityheadline.Run;
import com.branolor.guangfu.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivityTest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ShareHelperTest {

    @Test
    public void theArticleIsSharedItsLinkCopiedOrOpenedInTheBrowser() {
        NewsDetailActivity detail = NewsDetailActivityTest.open(5002, null);
        // Recorded shares are counted first. The new share can then be read at index before, and
        // the last assertion can prove that copying and the browser record none.
        int before = ShareAction.shared().size();
        pick(detail, R.id.news_detail_commnent_details_share, "朋友圈");
        // The share's outcome shows up as a toast, so the record is read only after that toast
        // text appears.
        Run.until(() -> "WEIXIN_CIRCLE 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        UMWeb shared = ShareAction.shared().get(before).getMedia();
        assertEquals("http://api.newsapp.example/html/1/5002", shared.toUrl());
        assertEquals("海上风电项目并网容量创新高", shared.getTitle());
        assertEquals("今年上半年海上风电新增并网容量创下同期新高。", shared.getDescription());
        assertEquals("http://img.news.example/image/news/21.jpg", shared.getThumbImage().getUrl());

        // Copying is reached through a different button, elec_rv_head_right_img_2, than sharing
        // and opening in the browser.
        pick(detail, R.id.elec_rv_head_right_img_2, "复制链接");
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://api.newsapp.example/html/1/5002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        pick(detail, R.id.news_detail_commnent_details_share, "浏览器打开");
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://api.newsapp.example/html/1/5002", browser.getDataString());
        // Exactly one record was added across all three picks, so copying and the browser do not
        // go through the share record.
        assertEquals(before + 1, ShareAction.shared().size());
    }

    /** Opens the share board with the button and picks an entry. */
    private static void pick(NewsDetailActivity detail, int button, String entry) {
        detail.findViewById(button).performClick();
        // The entry is looked up with NewsDetailActivityTest.view in the decor view of the most
        // recent dialog. The click before it must therefore have opened the board as a dialog.
        view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, entry).performClick();
    }
}
