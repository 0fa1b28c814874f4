/*
 * Starts the given app through its launch intent, or opens its store page when the package has no
 * launch intent, logging instead of throwing when no activity can handle the intent.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开应用：已安装则启动（在前台时回到前台），未安装则打开应用市场的下载页
 */
public class AppLauncher {

    public static void launch(Context context, String packageName) {
        // Null when the package is not installed or has no launcher activity, which leads to the
        // store page.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK is needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error("no activity for " + packageName);
        }
    }
}
