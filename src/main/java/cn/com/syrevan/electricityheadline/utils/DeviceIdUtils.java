/*
 * Reads identifiers for this device. getDeviceId returns the telephony device ID directly,
 * hasPermission reports whether a permission is granted, and getDeviceInfoJson combines a MAC
 * address and a device ID into a JSON string. getDeviceInfoJson calls hasPermission before
 * querying the telephony service, so without the phone-state permission the device ID is left null
 * instead of being read.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 描述：获取device_id
 */
public class DeviceIdUtils {

    /**
     * Holds the TelephonyManager from the latest getDeviceId call. getDeviceInfoJson fetches its
     * own local instance instead.
     */
    private static TelephonyManager telephonyManager;

    public static String getDeviceId(Context context) {
        //获取TelephonyManager实例
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    /**
     * 判断app是否拥有某项权限
     *
     * @param c      上下文对象
     * @param permId 某项权限
     * @return 是否拥有此项权限
     */
    public static boolean hasPermission(Context c, String permId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // From API 23 on, Context.checkSelfPermission is found and invoked through
                // reflection. Any failure in the lookup or the call returns false, the same as a
                // denied permission.
                Class<?> contextCompat = Class.forName("android.content.Context");
                Method checkSelfPermission = contextCompat.getMethod("checkSelfPermission", new Class[]{String.class});
                int result = (Integer) checkSelfPermission.invoke(c, new Object[]{permId});
                return result == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                return false;
            }
        } else {
            // Below API 23 permissions are granted at install time, so the package manager is
            // asked about this app's package name.
            PackageManager pm = c.getPackageManager();
            return pm.checkPermission(permId, c.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 获取设备信息和MAC
     *
     * @param context 上下文
     * @return JSON字符串
     */
    public static String getDeviceInfoJson(Context context) {
        String macAddress = null;//MAC地址
        String deviceId = null;//设备ID
        JSONObject json = null;
        BufferedReader bufferedReader = null;
        try {
            json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Reading the ID can still throw SecurityException even after the check. It is caught
            // here, so deviceId stays null and the MAC and ANDROID_ID fallbacks below take over.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                try {
                    deviceId = tm.getDeviceId();
                } catch (SecurityException se) {
                    se.printStackTrace();
                }
            }
            FileReader fstream = null;
            try {
                // eth0 is tried only when the wlan0 file is missing. If both are missing, the
                // address stays null.
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException fnfe) {
                try {
                    fstream = new FileReader("/sys/class/net/eth0/address");
                } catch (FileNotFoundException fnfe2) {
                    fstream = null;
                }
            }
            if (fstream != null) {
                try {
                    bufferedReader = new BufferedReader(fstream, 1024);
                    macAddress = bufferedReader.readLine();
                } catch (IOException ex) {
                } finally {
                    if (fstream != null) {
                        try {
                            fstream.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            json.put("mac", macAddress);
            // device_id falls back in order: telephony ID, then the MAC address, then
            // Settings.Secure ANDROID_ID. Each step runs only when the previous value is null or
            // empty. Example: with no permission and neither address file present, device_id
            // becomes ANDROID_ID.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = macAddress;
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            json.put("device_id", deviceId);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something inside the try threw, such as a JSONException. Callers must
        // handle a null result.
        return null;
    }
}
