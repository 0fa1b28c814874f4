/*
 * Tests the update flow that MainActivity starts from the server's version list. Before each test,
 * a 3.0.4 entry is added to that list. The tests cover the offer dialog, the storage and install
 * permission requests, the download into external storage, and the install intent. They also check
 * that no offer appears without the added entry, and what each denied permission leads to.
 * Permission answers are fed by calling onRequestPermissionsResult with UpdateManager's request
 * codes.
 */
package cn.com.syrevan.electricityheadline.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.Run;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import gfq.home.utils.dialog.DDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private static final String[] INSTALL = {Manifest.permission.REQUEST_INSTALL_PACKAGES};
    /**
     * One result each, matching the single permission in INSTALL.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void newVersion() {
        // theInstalledVersionIsNotOffered removes index 2 of this list to leave no newer version.
        Run.standin().store.list("start_versions").add(ApiServer.obj("versionCode", 304, "versionName", "3.0.4",
                "content", "新版", "url", "https://api.headline-app.example/download/electricityheadline.apk", "isForce", 0));
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // With storage already granted, the permission requested after confirming is the install
        // one.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Run.until(() -> ShadowDialog.getLatestDialog() instanceof DDialog);
        DDialog dialog = (DDialog) ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 3.0.4", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();

        ShadowActivity shadow = shadowOf(main);
        Run.until(() -> shadow.getLastRequestedPermission() != null);
        assertArrayEquals(INSTALL, shadow.getLastRequestedPermission().requestedPermissions);
        main.onRequestPermissionsResult(UpdateManager.INSTALL_PERMISSION_REQUEST, INSTALL, GRANTED);
        // The install intent's data names the downloaded file in Download on external storage, and
        // its bytes must equal the served APK.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + install.getData().getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/start_app.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void theInstalledVersionIsNotOffered() {
        Run.standin().store.list("start_versions").remove(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the version request to go out, then idles 500 ms so a dialog or permission
        // request would have had time to appear.
        Run.until(() -> Run.standin().requests().toString().contains("GetVersion"));
        Run.idleFor(500);
        assertNull(shadowOf(main).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedPermissionsAreHandled() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Without storage granted, the first request is for WRITE_EXTERNAL_STORAGE.
        Run.until(() -> shadow.getLastRequestedPermission() != null);
        String[] storage = shadow.getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage[0]);
        main.onRequestPermissionsResult(UpdateManager.STORAGE_PERMISSION_REQUEST, storage, DENIED);
        // The toast text sits in the app's custom view under toast_txt, not in the plain toast
        // text.
        assertEquals(main.getString(R.string.request_permission_fail_cant_download),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_txt)).getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        // Granting storage afterwards brings the offer dialog, and confirming leads to the install
        // permission request.
        main.onRequestPermissionsResult(UpdateManager.STORAGE_PERMISSION_REQUEST, storage, GRANTED);
        ((DDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.tv_dialog_confirm).performClick();
        Run.until(() -> shadow.getLastRequestedPermission().requestCode == UpdateManager.INSTALL_PERMISSION_REQUEST);
        // A denied install permission sends the user to the unknown-sources settings screen for a
        // result.
        main.onRequestPermissionsResult(UpdateManager.INSTALL_PERMISSION_REQUEST, INSTALL, DENIED);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
    }
}
