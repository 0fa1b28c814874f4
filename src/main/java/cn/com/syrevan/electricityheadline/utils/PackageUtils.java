/*
 * Reads the app's own version code and version name from the PackageManager into a new
 * PackageBean.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.syrevan.electricityheadline.bean.PackageBean;

public class PackageUtils {
    /**
     * 加载安装包信息
     */
    public static PackageBean loadPackageBean(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            PackageBean packageBean = new PackageBean();
            packageBean.setPackageCode(packageInfo.versionCode);
            packageBean.setPackageName(packageInfo.versionName);
            return packageBean;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
