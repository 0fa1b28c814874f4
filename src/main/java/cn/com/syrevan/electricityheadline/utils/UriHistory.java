/*
 * Keeps the query parameters of incoming links in shared preferences. recordUri checks the package
 * name, parses name and id from the URI, puts that entry before the saved ones, and writes the
 * list back as Gson JSON. loadUriBeans reads the list back, or null when nothing is stored.
 * getUriIdsString joins the stored ids, and clearUriBeans removes the key. Each isElectricityApp
 * call updates the static isElectricityPackage flag.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.others.SplashActivity;
import cn.com.syrevan.electricityheadline.bean.UriBean;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import gfq.home.common.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：UrlSchemeBean处理
 */
public class UriHistory {

    /**
     * 当前应用包名是否与 package_name_electricity 一致
     */
    public static boolean isElectricityPackage = false;

    /**
     * 解析UrlScheme内容并保存
     *
     * @param context 上下文
     * @param uri     scheme Url
     */
    public static void recordUri(Context context, Uri uri) {
        // Records only when uri is non-null and the running package name matches the resource
        // string.
        if (isElectricityApp(context, uri)) {
            List<UriBean> tempList = new ArrayList<>();
            List<UriBean> uriBeanLocalList = loadUriBeans();//获取本地保存的UriBeans
            UriBean uriBeanRecent = parseUriBean(uri);//解析最近的Uri
            // The newest entry goes first, followed by the stored ones. The list grows with every
            // call and keeps duplicates. The closing loadUriBeans call re-reads and logs the saved
            // list; its return value is not used.
            tempList.add(uriBeanRecent);
            if (uriBeanLocalList != null) tempList.addAll(uriBeanLocalList);
            // The cast holds because tempList was created as an ArrayList.
            saveUriBeans((ArrayList<UriBean>) tempList);//保存所有Uri
            loadUriBeans();
        }
    }

    /**
     * 判定应用包名是否与 package_name_electricity 一致
     *
     * @param context 上下文
     * @param uri     scheme Url
     * @return 是否一致且uri不为空
     */
    public static boolean isElectricityApp(Context context, Uri uri) {
        if (uri == null) {
            isElectricityPackage = false;
            return false;
        }
        // Only the app's package name is compared. Apart from the null check, the URI's content
        // does not affect the result.
        boolean isValidApp = TextUtils.equals(context.getPackageName(), context.getResources().getString(R.string.package_name_electricity));
        if (isValidApp) {
            isElectricityPackage = true;
            return true;
        }
        isElectricityPackage = false;
        return false;
    }

    /**
     * 解析UrlScheme内容获取对象
     *
     * @param uri scheme Url
     * @return UriBean
     */
    public static UriBean parseUriBean(Uri uri) {
        // A missing query parameter gives null for that field. Uri.getQueryParameter throws
        // UnsupportedOperationException for a non-hierarchical URI.
        String name = uri.getQueryParameter("name");
        String id = uri.getQueryParameter("id");
        UriBean uriBean = new UriBean();
        uriBean.setName(name);
        uriBean.setId(id);
        return uriBean;
    }

    /**
     * 获取对象列表
     *
     * @return 本地保存的列表，无则为null
     */
    public static ArrayList<UriBean> loadUriBeans() {
        ArrayList<UriBean> uriList = null;
        // The empty default means an absent key leaves uriList null.
        String localUriStr = (String) PrefsHelper.getValue(PrefsHelper.PREF_URI, PrefsHelper.KEY_URL_BEAN, "");
        if (!TextUtils.isEmpty(localUriStr)) {
            Gson gson = new Gson();
            // TypeToken keeps the generic element type, so Gson builds UriBean objects and not
            // generic maps.
            java.lang.reflect.Type type = new TypeToken<ArrayList<UriBean>>() {
            }.getType();
            uriList = gson.fromJson(localUriStr, type);
        }
        if (uriList != null)
            AppLogger.log(SplashActivity.class, "readUriBeans:" + uriList.toString());
        return uriList;
    }

    /**
     * 获取历史Id字符串
     *
     * @return 以“|”分隔的Id字符串
     */
    public static String getUriIdsString() {
        String uriIds = "";
        List<UriBean> uriBeans = UriHistory.loadUriBeans();
        if (uriBeans == null || uriBeans.size() == 0) {
            return uriIds;
        }
        StringBuilder sBuilder = new StringBuilder();
        for (UriBean uriBean : uriBeans) {
            // Every id is followed by "|", including the last one. Example: ids "a" and "b" give
            // "a|b|". A null id is appended as the text "null".
            sBuilder.append(uriBean.getId()).append("|");
        }
        return sBuilder.toString();
    }

    /**
     * 保存对象列表
     *
     * @param uriList 要保存的列表
     */
    public static void saveUriBeans(ArrayList<UriBean> uriList) {
        Gson gson = new Gson();
        String json = gson.toJson(uriList);
        PrefsHelper.putValue(PrefsHelper.PREF_URI, PrefsHelper.KEY_URL_BEAN, json);
    }

    /**
     * 清除对象列表
     */
    public static void clearUriBeans() {
        PrefsHelper.removeValue(PrefsHelper.PREF_URI, PrefsHelper.KEY_URL_BEAN);
    }
}
