/*
 * Runs the update flow in steps across async calls and the host's permission results. The
 * constructor sends the version query. A newer server version is stored in version, and the
 * storage permission is checked before the prompt. Confirming downloads the package into apkFile
 * on OkHttp's thread, posts progress to the main thread, and then checks install permission before
 * installing. showUpdateDialog and installApk are the public steps to resume after
 * STORAGE_PERMISSION_REQUEST and INSTALL_PERMISSION_REQUEST come back, and they return early while
 * version or apkFile is missing.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.bean.PackageBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;

import gfq.home.utils.dialog.DDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 版本更新：创建时向服务器查询最新版本，比已安装的新时取得存储权限后提示更新，
 * 确认后下载安装包，取得安装权限后安装。权限结果由宿主Activity转交回来。
 */
public class UpdateManager {
    /**
     * Request codes the host matches in its permission result before resuming the flow here.
     */
    public static final int STORAGE_PERMISSION_REQUEST = 2001;
    public static final int INSTALL_PERMISSION_REQUEST = 2002;

    private final Activity activity;
    private final Object requestTag;
    /**
     * OkHttp's enqueue callbacks run on a background thread, so dialog updates are posted through
     * this main-thread handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set only when the server reports a newer version; while it is null, showUpdateDialog does
     * nothing.
     */
    private VersionBean version;
    /**
     * Set when a download starts; installApk needs an existing file here.
     */
    private File apkFile;

    public UpdateManager(Activity activity, Object requestTag) {
        this.activity = activity;
        this.requestTag = requestTag;
        // The check starts as soon as the manager is built; the result arrives later on the
        // callback.
        checkVersion();
    }

    private void checkVersion() {
        HttpRequests.getWithHeaders(activity, URLConfig.GET_VERSION, requestTag, new HashMap<String, String>(),
                new JsonCallback<CommonBean<VersionBean>>(GsonUtils.newParameterizedType(CommonBean.class, new Type[]{VersionBean.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed check is only logged; the user sees nothing.
                        LogUtil.error("version check failed: " + e);
                    }

                    @Override
                    public void onResponse(CommonBean<VersionBean> response, int id) {
                        PackageBean installed = PackageUtils.loadPackageBean(activity);
                        // All four conditions must hold, e.g. installed code 41 and server code 42
                        // prompts an update, while 42 against 42 does not.
                        if (response.getStatus().getCode() == 200 && response.getData() != null && installed != null
                                && response.getData().getVersionCode() > installed.getPackageCode()) {
                            version = response.getData();
                            requestStoragePermission();
                        }
                    }
                });
    }

    private void requestStoragePermission() {
        // Already granted: the prompt shows now. Otherwise the prompt waits until the host calls
        // showUpdateDialog after the permission result.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            showUpdateDialog();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
        }
    }

    public void showUpdateDialog() {
        // Guards the host's call: there is nothing to offer before a newer version is found, and
        // no dialog is shown on a finishing Activity.
        if (version == null || activity.isFinishing()) {
            return;
        }
        DDialog dialog = new DDialog(activity)
                .setTitleText(activity.getString(R.string.update_found, version.getVersionName()))
                .setMessageText(version.getContent())
                .setConfirmText(activity.getString(R.string.update_now))
                .setRightClickListener(new DDialog.OnRightClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        dialog.dismiss();
                        download();
                    }
                });
        // 强制更新时不能取消
        if (version.getIsForce() == 1) {
            dialog.setCancelOnTouchOutside(false);
        } else {
            // Optional updates get a later button that only closes the dialog; version stays set,
            // so showUpdateDialog can offer it again.
            dialog.setCancelText(activity.getString(R.string.update_later))
                    .setLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }
        dialog.create();
    }

    private void download() {
        // Not cancelable, so the dialog stays until the download ends; max 100 matches the percent
        // computed below.
        final ProgressDialog progress = new ProgressDialog(activity);
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle(R.string.update_downloading);
        progress.setMax(100);
        progress.setCancelable(false);
        progress.show();
        // The package goes into the public Downloads directory, which is why storage permission is
        // asked before the prompt. If mkdirs fails, opening the output stream throws and the
        // failure path runs.
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        // For example versionName "2.3.0" gives "<package name>_2.3.0.apk"; downloading the same
        // version again overwrites that file.
        apkFile = new File(dir, activity.getPackageName() + "_" + version.getVersionName() + ".apk");
        // A separate OkHttp client is used here, and the request carries no requestTag.
        new OkHttpClient().newCall(new Request.Builder().url(version.getUrl()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailed(progress);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed on every path, including the HTTP error thrown just below.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        // Non-2xx responses join the same failure path as network errors.
                        throw new IOException("HTTP " + response.code());
                    }
                    // Gives -1 when the server sends no length; the percent then stays 0 until the
                    // end.
                    long total = body.contentLength();
                    InputStream in = body.byteStream();
                    try (OutputStream out = new FileOutputStream(apkFile)) {
                        byte[] buf = new byte[8192];
                        long done = 0;
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // The long product avoids int overflow: 4,194,304 of 8,388,608 bytes
                            // gives 419,430,400 / 8,388,608 = 50.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // One post per 8 KB chunk; each Runnable captures its own final
                            // percent.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setProgress(percent);
                                }
                            });
                        }
                    }
                } catch (IOException e) {
                    // Any read, write or HTTP error dismisses the progress dialog with a toast and
                    // skips installing.
                    downloadFailed(progress);
                    return;
                }
                // Reached only after the whole body is written; the install check then runs on the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        checkInstallPermission();
                    }
                });
            }
        });
    }

    /**
     * Posted because both callers run on OkHttp's background thread.
     */
    private void downloadFailed(final ProgressDialog progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progress.dismiss();
                AppUtils.showToastRes(R.mipmap.toast_fail_icon, R.string.update_download_fail);
            }
        });
    }

    /**
     * 8.0起安装未知来源应用需要授权
     */
    public void checkInstallPermission() {
        // If the app may not install packages yet, installing waits for the host to call
        // installApk after INSTALL_PERMISSION_REQUEST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PERMISSION_REQUEST);
        } else {
            installApk();
        }
    }

    public void installApk() {
        // Nothing is installed until a download has created the file.
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkFile);
            // Lets the installer read the file behind the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 服务器返回的最新版本信息
     */
    public static class VersionBean {
        /**
         * Compared with the installed package code; only a strictly greater value triggers the
         * prompt.
         */
        private int versionCode;
        private String versionName;
        private String content;
        private String url;
        /**
         * 1 means a forced update: the dialog has no later button and ignores touches outside.
         */
        private int isForce;

        public int getVersionCode() {
            return versionCode;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public int getIsForce() {
            return isForce;
        }
    }
}
