/*
 * Tests the settings screen, reached from the mine tab with user 1 signed in. It covers the
 * nickname change, cache clearing, the push toggle and logout, picking an avatar, the agreement
 * page, sharing and installing a recommended app, and the update check. open signs in and keeps
 * the main activity's controller in main, so tests can pause and resume it before re-reading the
 * mine tab header. Effects on the server side are checked in the store reached through
 * Run.standin().
 */
package com.branolor.guangfu.controller.activity.mine;

import static cn.com.syrevan.electricityheadline.fragment.MineTab.click;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.text;
import static cn.com.syrevan.electricityheadline.fragment.MineTab.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.fragment.MineTab;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;
import com.acode.img.lib.photo.AcodePhotoListActivity;
import com.branolor.guangfu.controller.activity.elec.SetNicknameActivity;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import cn.com.syrevan.electricityheadline.utils.UpdateManager;
import com.umeng.socialize.ShareAction;
import com.zhy.http.okhttp.OkHttpUtils;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.util.ArrayList;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Set by each call to open; tests that re-read the header need this same instance, not a newly
     * built one.
     */
    private ActivityController<MainActivity> main;

    private SettingsActivity open() {
        Run.login(1);
        main = MineTab.open();
        return click(main.get(), R.id.tvSettings, SettingsActivity.class);
    }

    @Test
    public void aNewNicknameShowsInTheHeader() {
        SetNicknameActivity screen = click(open(), R.id.rlNickname, SetNicknameActivity.class);
        type(screen, R.id.nickname_et, "调度老张");
        screen.findViewById(R.id.ensure_btn).performClick();
        Run.until(screen::isFinishing);
        // Pauses and resumes the main activity so the header is read after a resume, where the new
        // name is expected to appear.
        main.pause().resume();
        assertEquals("调度老张", text(main.get(), R.id.tvNickname));
        assertEquals("调度老张", Run.standin().store.find("users", "id", 1).get("nickname").getAsString());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "page.cache"))) {
            // Writes 300 KiB (307200 bytes), which shows as 300.00KB; the pattern accepts 300.00
            // to 309.99KB to allow for any other cache files.
            out.write(new byte[300 * 1024]);
        }
        SettingsActivity settings = open();
        assertTrue(text(settings, R.id.tvCacheSize).matches("30\\d\\.\\d\\dKB"));
        settings.findViewById(R.id.rlClearCache).performClick();
        // After clearing, the label switches to megabytes and the cache directory holds no files.
        assertEquals("0.00MB", text(settings, R.id.tvCacheSize));
        assertEquals(0, cache.list().length);
    }

    @Test
    public void pushCanBeTurnedOffAndTheUserLogsOut() {
        SettingsActivity settings = open();
        CompoundButton push = settings.findViewById(R.id.cbPush);
        // Push starts enabled for the signed-in user.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(PushPrefs.isPushEnabled());
        // Turning push off also records a positive time for when it was switched off.
        assertTrue(PushPrefs.getPushOffTime() > 0);
        settings.findViewById(R.id.btnLogout).performClick();
        // Logout finishes settings on the click itself; after a pause and resume, main shows the
        // sign-in prompt in place of a nickname.
        assertTrue(settings.isFinishing());
        main.pause().resume();
        assertEquals(settings.getString(R.string.click_to_login), text(main.get(), R.id.tvNickname));
    }

    @Test
    public void aPickedPhotoBecomesTheAvatar() throws Exception {
        // Puts a 40 by 40 PNG in the public DCIM folder so the photo picker has an image in its
        // first cell.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dcim, "me.png"))) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingsActivity settings = open();
        AcodePhotoListActivity picker = click(settings, R.id.rlAvatar, AcodePhotoListActivity.class);
        // The picker's views are reached by position: child 1 of the root is the photo grid, and
        // child 0 is a bar whose child 1 confirms the pick.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        // Builds cell 0 through the adapter and clicks it to select the photo written above.
        grid.getAdapter().getView(0, null, grid).performClick();
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // Hands the picker's result intent back to settings through the shadow, paired with the
        // intent settings started for a result.
        ShadowActivity shadow = Shadows.shadowOf(settings);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                Shadows.shadowOf(picker).getResultIntent());
        // The avatar path reaches AccountPrefs only after the upload, and it must equal the
        // headImg stored for user 1.
        Run.until(() -> !AccountPrefs.getHeadImg().isEmpty());
        assertEquals(AccountPrefs.getHeadImg(), Run.standin().store.find("users", "id", 1).get("headImg").getAsString());
    }

    @Test
    public void theAgreementShowsItsPageAndARecommendedAppIsSharedAndFetched() throws Exception {
        SettingsActivity settings = open();
        UserAgreementActivity agreement = click(settings, R.id.rlAgreement, UserAgreementActivity.class);
        String page = Shadows.shadowOf((WebView) agreement.findViewById(R.id.wv_user_agreement_content)).getLastLoadedUrl();
        assertEquals("file:///android_asset/yqgfrules.html", page);
        // Opening and closing the asset confirms that the page the WebView loaded is bundled with
        // the app.
        agreement.getAssets().open("yqgfrules.html").close();
        RecommendationActivity apps = click(settings, R.id.rlRecommendation, RecommendationActivity.class);
        RecyclerView rows = apps.findViewById(R.id.mRecyclerView);
        // Four rows in the recommended-app list; row 1 is the one shared and opened below.
        assertEquals(4, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(1).itemView;
        // Share count before the click, so the new share is the entry at this index.
        int shares = ShareAction.shared().size();
        row.findViewById(R.id.appShare).performClick();
        ArrayList<View> weixin = new ArrayList<>();
        // Finds the WeChat share target in the dialog's decor view by its visible label.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(weixin, "微信", View.FIND_VIEWS_WITH_TEXT);
        weixin.get(0).performClick();
        assertEquals(shares + 1, ShareAction.shared().size());
        UMWeb shared = ShareAction.shared().get(shares).getMedia();
        assertEquals("http://www.news-portal.example/", shared.toUrl());
        assertEquals("一起光伏", shared.getTitle());
        row.findViewById(R.id.appUpdateOrDownload).performClick();
        // The download button starts a market intent for the app's package id.
        Intent market = Shadows.shadowOf(apps).getNextStartedActivity();
        assertEquals("market://details?id=com.branolor.guangfu", market.getDataString());
    }

    @Test
    public void aNewerVersionIsOfferedOnTheUpdateCheck() {
        SettingsActivity settings = open();
        // Waits for the requests that opening settings started, so the update click sees the
        // version added next and not an earlier check's result.
        Run.until(() -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Adds version 304 (3.0.4), not forced, to start_versions; the dialog title below must
        // name it.
        Run.standin().store.list("start_versions").add(ApiServer.obj("versionCode", 304, "versionName", "3.0.4", "content", "新版",
                "url", "https://api.headline-app.example/download/electricityheadline.apk", "isForce", 0));
        settings.findViewById(R.id.rlUpdate).performClick();
        // The update first asks for storage permission. Calling onRequestPermissionsResult
        // directly with a grant lets the flow continue to the dialog.
        Run.until(() -> Shadows.shadowOf(settings).getLastRequestedPermission() != null);
        settings.onRequestPermissionsResult(UpdateManager.STORAGE_PERMISSION_REQUEST,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("发现新版本 3.0.4", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title)).getText().toString());
    }
}
