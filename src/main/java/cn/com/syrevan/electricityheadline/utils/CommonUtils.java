/*
 * Static helpers shared across the app's screens: per-package values (link marks, request key,
 * channel id, tag), signed JSON request bodies, lookups between option names and numeric codes in
 * the AppConstants2 tables, date parsing and formatting, the province/city selection string, phone
 * and email checks, and link routing. Nothing is stored between calls, so the methods can be
 * called in any order. The date helpers share one path: WCF "/Date(ms)/" text is read directly,
 * and most other text goes through parseIsoDateToMillis, whose -1 and 0 results then get formatted
 * as ordinary instants. openHtmlPage tries openNativeUrl first and falls back to the web view.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import com.branolor.guangfu.controller.activity.news.NewsDetailActivity;
import com.branolor.guangfu.controller.activity.news.WebViewActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompJobDetailsActivity;
import cn.com.syrevan.electricityheadline.activity.recruit.CompanyDetailsActivity;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.bean.recruit.CityBean;
import cn.com.syrevan.electricityheadline.bean.recruit.IndustryItemBean;
import cn.com.syrevan.electricityheadline.bean.recruit.ProvinceBean;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

/**
 * Only static methods; it is never instantiated here.
 */
public class CommonUtils {

    public static String appendAppSourceParam(Context context, String url) {
        if (TextUtils.equals(context.getPackageName(), context.getResources().getString(R.string.package_name_environment))) {
            if (url.contains("?")) {
                url = url + "&hbttapp";
            } else {
                url = url + "?hbttapp";
            }
        } else if (TextUtils.equals(context.getPackageName(), context.getResources().getString(R.string.package_name_electricity))) {
            if (url.contains("?")) {
                url = url + "&dlttapp";
            } else {
                url = url + "?dlttapp";
            }
        } else if (TextUtils.equals(context.getPackageName(), context.getResources().getString(R.string.package_name_yiqiguangfu))) {
            if (url.contains("?")) {
                url = url + "&yqgfapp";
            } else {
                url = url + "?yqgfapp";
            }
        }
        return url;
    }

    /**
     * Uses GONE rather than INVISIBLE, so in other packages the view takes no space in its layout.
     */
    public static void setVisibleIfEnvironment(View view) {
        if (TextUtils.equals(view.getContext().getPackageName(), view.getContext().getResources().getString(R.string.package_name_environment))) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The context argument is ignored; the package is always read from App.getAppContext(). Only
     * two outcomes exist: one key for the environment package and the other literal for every
     * other package.
     */
    public static String getEncryptKey(Context context) {
        Context appContext = App.getAppContext();
        return TextUtils.equals(appContext.getPackageName(), appContext.getResources().getString(R.string.package_name_environment)) ? "YOUR_HEADLINE_SIGN_KEY" : "YOUR_SIGN_KEY";
    }

    /**
     * The app a signed request comes from, by the same marks appendAppSourceParam adds to links.
     */
    public static String getOperationSource(Context context) {
        Context appContext = App.getAppContext();
        // Every package other than environment gets "dlttapp" here, including the third package,
        // which appendAppSourceParam marks with "yqgfapp".
        return TextUtils.equals(appContext.getPackageName(), appContext.getResources().getString(R.string.package_name_environment)) ? "hbttapp" : "dlttapp";
    }

    public static int getEnvironmentFlag(Context context) {
        Context appContext = App.getAppContext();
        // Same package test as getEncryptKey. It yields the fixed 0x2BB for the environment
        // package and 0 for all others.
        return TextUtils.equals(appContext.getPackageName(), appContext.getResources().getString(R.string.package_name_environment)) ? 0x2BB : 0;
    }

    public static String getEnvironmentTag(Context context) {
        Context appContext = App.getAppContext();
        // Gives an empty string outside the environment package, so callers can prepend it without
        // a check.
        return TextUtils.equals(appContext.getPackageName(), appContext.getResources().getString(R.string.package_name_environment)) ? "环保" : "";
    }

    public static String getEnvironmentChannelId(Context context) {
        Context appContext = App.getAppContext();
        // The channel id is returned as a string, "121" or "4", and is chosen by the same package
        // test.
        return TextUtils.equals(appContext.getPackageName(), appContext.getResources().getString(R.string.package_name_environment)) ? "121" : "4";
    }

    /**
     * Mutates the caller's map in place, adding or overwriting UserID, OperationSource, Timestamp,
     * KeyValue, Version and EquipmentID before serializing it. The receiving side has to rebuild
     * the same signature text, so the field order and the "+" joins must stay as they are. The
     * timestamp comes from System.currentTimeMillis, so it is in milliseconds.
     */
    public static String buildSignedRequestJson(HashMap<String, Object> requestJson, String keyValFromServer, String operationSource) {
        // 填充公共参数，并由时间戳、用户ID（及简历ID）计算签名 KeyValue
        long timestampSeconds = System.currentTimeMillis();
        // The huid is read again when the signature text is built. Both reads must give the same
        // value, or the UserID field will not match the signed text.
        requestJson.put("UserID", "" + AccountPrefs.getHuid());
        requestJson.put("OperationSource", operationSource);
        // The timestamp is captured once in a local, so the Timestamp field and the signed text
        // carry the same number.
        requestJson.put("Timestamp", timestampSeconds + "");

        // Signature text, e.g. Timestamp 1700000000000, huid 42, ResumeID 7 and key "k" give
        // "ResumeID=7+Timestamp=1700000000000+UserID=42+k".
        String str = "Timestamp=" + timestampSeconds + "+UserID=" + AccountPrefs.getHuid();
        // containsKey is true even when the mapped value is null, in which case the text starts
        // with "ResumeID=null+".
        if (requestJson.containsKey("ResumeID")) {
            str = "ResumeID=" + requestJson.get("ResumeID") + "+" + str;
        }
        str += ("+" + keyValFromServer);
        // The digest of the signature text is added last, after every signed input is already in
        // place.
        String keyValue = AppUtils.md5Upper(str);
        requestJson.put("KeyValue", keyValue);
        requestJson.put("Version", "1.1.1");
        requestJson.put("EquipmentID", AccountPrefs.getDeviceUuid());

        // Built after all the common fields are put, so the JSON carries the caller's fields plus
        // the six added above.
        JSONObject json = new JSONObject(requestJson);
        return json.toString();
    }

    /**
     * Null and empty entries are skipped before a separator is added, so no doubled or leading
     * bars appear. Example: {"A", "", null, "B"} gives "A | B", and an all-empty array gives "". A
     * null array throws.
     */
    public static String joinWithBarSeparator(String[] arr) {
        StringBuffer sb = new StringBuffer();
        for (String str : arr) {
            if (!TextUtils.isEmpty(str)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * Same skipping rule as joinWithBarSeparator, with two spaces between kept entries.
     */
    public static String joinWithSpaceSeparator(String[] arr) {
        StringBuffer sb = new StringBuffer();
        for (String str : arr) {
            if (!TextUtils.isEmpty(str)) {
                if (sb.length() > 0) {
                    sb.append("  ");
                }
                sb.append(str);
            }
        }
        return sb.toString();
    }

    /**
     * Rounds the fraction up to the next half step by looking at its first five decimals as an
     * integer f. For f from 1 to 50000 it adds 0.5, and for f from 50001 to 99999 it adds 1.
     * Examples: 3.2 gives f=20000 and the result 3.5, 3.6 gives f=60000 and the result 4.0, and
     * 3.000001 gives f=0 and stays 3.0. For negative input, f is negative, so no branch adds
     * anything and -1.2 becomes -1.0.
     */
    public static double roundToHalfStep(double value) {
        /* 当value = 0.00002 时，(value*100000)%100000 = 2 ；
		 * 当value = 0.00005 时，(value*100000)%100000 = 5 （可能是由double浮点精度与大数计算精度引起的）*/
        value = (long) value + ((long) (value * 100000) % 100000 >= 1 && (long) (value * 100000) % 100000 <= 50000 ? 0.5
                : (long) (value * 100000) % 100000 > 50000 && (long) (value * 100000) % 100000 <= 99999 ? 1 : 0);
        return value;
    }

    /**
     * Returns false at once when the text is null, empty or has no "@". Otherwise matches()
     * requires the whole text to fit: word runs joined by "-", "+" or ".", then "@", then domain
     * word runs and a final dot with at least two letters. Example: "a.b@c-d.com" is true and
     * "a@b" is false.
     */
    public static boolean isValidEmail(String email) {
        if (!TextUtils.isEmpty(email) && email.contains("@")) {
            Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.[a-zA-Z]{2,}$");
            Matcher matcher = pattern.matcher(email);
            return matcher.matches();
        } else {
            // 为空或者不包含"@"，返回false
            return false;
        }
    }

    /**
     * A null name throws here because equals is called on it, and not found returns -1.
     * getLanguageLevelCodeByName and getEnglishExamCodeByName behave the same way.
     */
    public static int getForeignLanguageCodeByName(String optionName) {
        int code = -1;
        // Each table row is {name, Integer code}. The cast unboxes the code, so a row whose code
        // is not an Integer throws.
        for (int i = 0; i < AppConstants2.foreignLanguageOptions.length; i++) {
            if (optionName.equals(AppConstants2.foreignLanguageOptions[i][0])) {
                // When names repeat, the first row wins.
                code = (Integer) AppConstants2.foreignLanguageOptions[i][1];
                return code;
            }
        }
        return code;
    }

    /**
     * Reverse lookup that gives "" for an unknown code. When codes repeat, the first matching row
     * supplies the name.
     */
    public static String getForeignLanguageNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.foreignLanguageOptions.length; i++) {
            if ((Integer) AppConstants2.foreignLanguageOptions[i][1] == code) {
                name = (String) AppConstants2.foreignLanguageOptions[i][0];
                return name;
            }
        }
        return name;
    }

    /**
     * Same reverse lookup over languageLevelOptions. It gives "" when no row has the code.
     */
    public static String getLanguageLevelNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.languageLevelOptions.length; i++) {
            if ((Integer) AppConstants2.languageLevelOptions[i][1] == code) {
                name = (String) AppConstants2.languageLevelOptions[i][0];
                return name;
            }
        }
        return name;
    }

    /**
     * Same contract as getForeignLanguageCodeByName over languageLevelOptions, including -1 for no
     * match.
     */
    public static int getLanguageLevelCodeByName(String optionName) {
        int code = -1;
        for (int i = 0; i < AppConstants2.languageLevelOptions.length; i++) {
            if (optionName.equals(AppConstants2.languageLevelOptions[i][0])) {
                code = (Integer) AppConstants2.languageLevelOptions[i][1];
                return code;
            }
        }
        return code;
    }

    /**
     * Same reverse lookup over englishExamOptions, with "" when the code is absent.
     */
    public static String getEnglishExamNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.englishExamOptions.length; i++) {
            if ((Integer) AppConstants2.englishExamOptions[i][1] == code) {
                name = (String) AppConstants2.englishExamOptions[i][0];
                return name;
            }
        }
        return name;
    }

    public static int getEnglishExamCodeByName(String optionName) {
        int code = -1;
        for (int i = 0; i < AppConstants2.englishExamOptions.length; i++) {
            if (optionName.equals(AppConstants2.englishExamOptions[i][0])) {
                code = (Integer) AppConstants2.englishExamOptions[i][1];
                return code;
            }
        }
        return code;
    }

    /**
     * Empty names are skipped, so list positions may differ from table rows. listEnglishExamNames
     * keeps every row instead.
     */
    public static ArrayList<String> listForeignLanguageNames() {
        ArrayList<String> optionsList = new ArrayList<>();
        for (int i = 0; i < AppConstants2.foreignLanguageOptions.length; i++) {
            String str = (String) AppConstants2.foreignLanguageOptions[i][0];
            if (!TextUtils.isEmpty(str)) {
                optionsList.add(str);
            }
        }
        return optionsList;
    }

    /**
     * Also drops empty names, so an index in this list need not equal the row index. Map a chosen
     * name back with getLanguageLevelCodeByName.
     */
    public static ArrayList<String> listLanguageLevelNames() {
        ArrayList<String> optionsList = new ArrayList<>();
        for (int i = 0; i < AppConstants2.languageLevelOptions.length; i++) {
            String str = (String) AppConstants2.languageLevelOptions[i][0];
            if (!TextUtils.isEmpty(str)) {
                optionsList.add(str);
            }
        }
        return optionsList;
    }

    /**
     * Keeps null and empty names, so position i in the list is row i of englishExamOptions and a
     * picker index can be used on the table directly.
     */
    public static ArrayList<String> listEnglishExamNames() {
        ArrayList<String> optionsList = new ArrayList<>();
        for (int i = 0; i < AppConstants2.englishExamOptions.length; i++) {
            String str = (String) AppConstants2.englishExamOptions[i][0];
            optionsList.add(str);
        }
        return optionsList;
    }

    /**
     * DecimalFormat rounds HALF_EVEN, so 2.5 gives "2" and 3.5 gives "4". The # marks do not cap
     * the width, so larger numbers print all their digits, with no grouping. Separators come from
     * the default locale.
     */
    public static String formatWholeNumber(double value) { // "######0"
        DecimalFormat decimalFormat = new DecimalFormat("######0");
        return decimalFormat.format(value);
    }


    /**
     * Always shows exactly one decimal. HALF_EVEN makes 1.25 "1.2" and 1.35 "1.4" when the stored
     * double lies exactly on the half.
     */
    public static String formatOneDecimal(double value) { // "######0.0"
        DecimalFormat decimalFormat = new DecimalFormat("######0.0");
        return decimalFormat.format(value);
    }

    /**
     * Forces two decimals, e.g. 0.5 gives "0.50" and 12 gives "12.00".
     */
    public static String formatTwoDecimals(double value) { // "######0.00"
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        return decimalFormat.format(value);
    }

    public static float roundToTwoDecimalFloat(double value) {  // 四舍五入，保留两位小数
        // new BigDecimal(double) keeps the exact binary value. 2.675, stored just below itself,
        // therefore rounds to 2.67. The float conversion can then add its own small error.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Gives "" for an unknown code. The first row with a matching code wins.
     */
    public static String getEthnicityNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.ethnicityOptions.length; i++) {
            if ((Integer) AppConstants2.ethnicityOptions[i][1] == code) {
                name = (String) AppConstants2.ethnicityOptions[i][0];
                return name;
            }
        }
        return name;
    }

    /**
     * Differs from the other name lookups in two ways. It returns 0, not -1, when nothing matches.
     * It also calls equals on the table cell, so a null name does not throw here.
     */
    public static int getEthnicityCodeByName(String name) {
        int code = 0;
        for (int i = 0; i < AppConstants2.ethnicityOptions.length; i++) {
            if (AppConstants2.ethnicityOptions[i][0].equals(name)) {
                code = (Integer) AppConstants2.ethnicityOptions[i][1];
                break;
            }
        }
        return code;
    }

    /**
     * 解析城市树
     */
    public static ArrayList parseCityTree(String rawData) {
        ArrayList CityList = null;
        try {
            if (TextUtils.isEmpty(rawData)) {
                return CityList;
            }

            HashMap<String, ArrayList<String>> MapData = CommonUtils.parseCityMap(rawData);
            // Non-empty input such as "," splits into no parts, so the map is empty and null is
            // returned.
            if (MapData.size() <= 0) {
                return CityList;
            }

            // Entries come in HashMap order, so both output lists may not follow the input order.
            Iterator iter = MapData.entrySet().iterator();

            ArrayList provinceList = new ArrayList();
            ArrayList cityList = new ArrayList();

            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                String key = (String) entry.getKey();
                ArrayList<String> val = (ArrayList<String>) entry.getValue();
                // Only parts 0 and 1 are used, so "1_A_B" gives the name "A". A key without "_"
                // throws ArrayIndexOutOfBounds, which this catch does not cover.
                String[] keyArr = key.split("_");

                // A key listed both alone and with cities has a non-empty list, so it appears only
                // as cities and not as a province.
                if (val == null || val.size() <= 0) {
                    ProvinceBean m = new ProvinceBean();
                    m.setID(Integer.valueOf(keyArr[0]));
                    m.setName(keyArr[1]);
                    provinceList.add(m);

                } else {
                    for (int t = 0; t < val.size(); t++) {
                        String cityString = val.get(t);
                        CityBean n = new CityBean();
                        String[] cityArr = cityString.split("_");
                        n.setID(Integer.valueOf(cityArr[0]));
                        n.setName(cityArr[1]);
                        n.setParentId(Integer.valueOf(keyArr[0]));
                        n.setParentName(keyArr[1]);
                        cityList.add(n);
                    }
                }
            }
            CityList = new ArrayList();
            CityList.add(provinceList);
            CityList.add(cityList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return CityList;
    }

    /**
     * Splits on "," and reads each part as "key" or "key{value}", collecting values under the key
     * in input order. Example: "2_B{21_C},2_B{22_D},1_A" gives {"2_B": [21_C, 22_D], "1_A": []}.
     * Returns null only for empty input. Names containing "," or "{" cannot be represented.
     */
    public static HashMap<String, ArrayList<String>> parseCityMap(String rawData) {
        HashMap<String, ArrayList<String>> rs = null;
        if (!TextUtils.isEmpty(rawData)) {
            String[] data = rawData.split(",");
            rs = new HashMap<String, ArrayList<String>>();
            for (int i = 0; i < data.length; i++) {
                String x = data[i];
                String areaKey = "";
                String areaValue = "";
                ArrayList<String> areaVal = null;

                if (x.contains("{")) {
                    areaKey = x.substring(0, x.indexOf("{"));
                    // Only the first brace pair in a part is read. A "{" with no "}" throws
                    // StringIndexOutOfBounds.
                    areaValue = x.substring(x.indexOf("{") + 1, x.indexOf("}"));
                } else {
                    areaKey = x.substring(0, x.length());
                }

                if (rs.containsKey(areaKey)) {
                    areaVal = rs.get(areaKey);
                } else {
                    areaVal = new ArrayList<String>();
                }

                // "2_B{}" yields an empty value that is skipped, so that key ends up with an empty
                // list and is treated as a province.
                if (!TextUtils.isEmpty(areaValue)) {
                    areaVal.add(areaValue);
                }

                rs.put(areaKey, areaVal);
            }
        }

        return rs;
    }

    /**
     * 构建城市String
     *
     * @param cityLevel0 省份列表
     * @param cityLevel1 城市列表
     * @return 拼接后的字符串，两者都为null时返回null
     */
    public static String buildCityString(ArrayList<ProvinceBean> cityLevel0, ArrayList<CityBean> cityLevel1) {
        String cityString = "";
        if (cityLevel0 == null && cityLevel1 == null) {
            cityString = null;
        } else {
            if (cityLevel0.size() > 0) {
                if (cityLevel1.size() > 0) {
                    for (int i = 0; i < cityLevel0.size(); i++) {
                        cityString = cityString + cityLevel0.get(i).getID() + "_" + cityLevel0.get(i).getName() + ",";
                    }
                    for (int x = 0; x < cityLevel1.size(); x++) {
                        if (x != cityLevel1.size() - 1) {
                            cityString = cityString + cityLevel1.get(x).getParentId() + "_" + cityLevel1.get(x).getParentName()
                                    + "{"
                                    + cityLevel1.get(x).getID() + "_"
                                    + cityLevel1.get(x).getName()
                                    + "},";
                        } else {
                            cityString = cityString + cityLevel1.get(x).getParentId() + "_" + cityLevel1.get(x).getParentName()
                                    + "{"
                                    + cityLevel1.get(x).getID() + "_"
                                    + cityLevel1.get(x).getName()
                                    + "}";
                        }
                    }
                } else {
                    for (int n = 0; n < cityLevel0.size(); n++) {
                        if (n != cityLevel0.size() - 1) {
                            cityString = cityString + cityLevel0.get(n).getID() + "_" + cityLevel0.get(n).getName() + ",";
                        } else {
                            cityString = cityString + cityLevel0.get(n).getID() + "_" + cityLevel0.get(n).getName();
                        }
                    }
                }
            } else {
                for (int x = 0; x < cityLevel1.size(); x++) {
                    if (x != cityLevel1.size() - 1) {
                        cityString = cityString + cityLevel1.get(x).getParentId() + "_" + cityLevel1.get(x).getParentName() + "{" +
                                cityLevel1.get(x).getID() + "_" + cityLevel1.get(x).getName() + "},";

                    } else {
                        cityString = cityString + cityLevel1.get(x).getParentId() + "_" + cityLevel1.get(x).getParentName() + "{" +
                                cityLevel1.get(x).getID() + "_" + cityLevel1.get(x).getName() + "}";
                    }
                }
            }
        }
        return cityString;
    }

    /**
     * Checks only that the trimmed text is non-empty, the first character is "1" and the length is
     * 11. Other characters are not checked, so "1abcdefghij" passes. The empty check runs first,
     * so substring always has a character to read.
     */
    public static boolean isValidPhoneNumber(String phone) {
        if (phone == null || phone.trim().equals("") || (!phone.substring(0, 1).equals("1"))
                || (phone.length() != 11)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 格式化手机号
     */
    public static String formatPhoneWithSpaces(String mobile) {
        if (!isValidPhoneNumber(mobile)) { // 验证手机号有效性
            return "";
        } else {
            // Inserting at 7 before 3 keeps the first index valid. "13812345678" becomes "1381234
            // 5678", then "138 1234 5678". Inserting at 3 first would shift the later position by
            // one.
            StringBuffer sb = new StringBuffer(mobile);
            sb.insert(7, " ");  // 在第七位与第八位之间加空格
            sb.insert(3, " ");  // 在第三位与第四位之间加空格
            return sb.toString();
        }
    }

    /**
     * 隐藏手机号中间四位
     *
     * @param phoneStr 手机号
     * @return 中间四位替换为****后的手机号
     */
    public static String maskPhoneNumber(String phoneStr) {
        // Not anchored, so every run of 11 digits anywhere in the text is masked, e.g.
        // "13812345678" becomes "138****5678". A null argument throws.
        return phoneStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Returns 0 on any failure, including null input, since every exception is caught. "/Date(" is
     * tested before "T", so WCF text is never sent to the ISO parser. WCF text with an offset,
     * such as "/Date(1499148514651+0800)/", fails parseLong and gives 0.
     */
    public static long parseDateToMillis(String value) {
        long millis = 0;
        try {
            // 1. WCF的DateTime类型
            if (value.contains("/Date(")) {
                String tmp = value.replace("/Date(", "").replace(")/", "");
                millis = Long.parseLong(tmp);

                // 2. ISO8601标准
            } else if (value.contains("T")) {
                millis = CommonUtils.parseIsoDateToMillis(value);

                // 3. 常规DateTime类型转换
            } else if (!value.contains("T") && value.contains("-")) {
                SimpleDateFormat format;
                // Text longer than 23 characters is cut to millisecond precision, e.g. "2001-04-12
                // 08:00:00.1234567" becomes "2001-04-12 08:00:00.123". Shorter text uses the
                // seconds pattern. parse reads only a prefix, so a short fraction such as ".12" is
                // ignored. A date alone, like "2020-01-02", fails and gives 0.
                if (value.length() > 23) {
                    value = value.substring(0, 23);
                    // Both patterns read the text in the device's default zone.
                    TimeZone defaultZone = TimeZone.getTimeZone(TimeZone.getDefault().getID());
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    format.setTimeZone(defaultZone);
                } else {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }
                millis = format.parse(value).getTime();

                // 4. 数字时间戳
            } else {
                millis = Long.parseLong(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;


    }

    /**
     * Null gives "..". The WCF branch has no try, so a bad number there throws. Other text passes
     * through parseIsoDateToMillis: text without "T" becomes -1 and a parse error becomes 0, and
     * both are formatted as instants near the epoch in the local zone.
     */
    public static String formatDateTimeMinutes(String value) {

        if (value == null) {
            return "..";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            if (value.contains("/Date(")) {
                String tmp = value.replace("/Date(", "").replace(")/", "");
                long time = Long.parseLong(tmp);
                Date theDate = new Date(time);
                String strDate = format.format(theDate);
                return strDate;
            } else {
                long millis = CommonUtils.parseIsoDateToMillis(value);
                return format.format(millis);
            }
        }
    }

    /**
     * Returns -1 when there is no "T" and 0 when parsing fails. All "T"s become spaces. If
     * character 19 is not ".", only the first 19 characters are kept, which drops any "Z" or
     * offset, so "2001-04-12T08:00:00+08:00" is read as 08:00 device-local time. Otherwise a
     * fraction is cut to three digits, e.g. "…08:00:00.000+08:00" becomes "…08:00:00.000".
     */
    public static long parseIsoDateToMillis(String value) {
        long millis = 0;
        try {
            // 1. ISO8601标准 e.g."2001-04-12T08:00:00.000+08:00"
            if (!value.contains("T")) {
                millis = -1;
            } else {
                value = value.replace("T", " ");
                if (value.length() > 19 && value.charAt(19) != '.') {
                    value = value.substring(0, 19);
                } else if (value.length() > 23) {
                    value = value.substring(0, 23);
                }
                TimeZone defaultZone = TimeZone.getTimeZone(TimeZone.getDefault().getID());
                SimpleDateFormat format;
                // A fraction shorter than three digits leaves the text under 23 characters, so the
                // seconds pattern is used and the prefix parse ignores the fraction.
                if (value.length() < 23) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                } else {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                }
                format.setTimeZone(defaultZone);

                millis = format.parse(value).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    /**
     * Whole numbers print without ".0", e.g. 3.0 gives "3" and 3.25 gives "3.25". Values beyond
     * the long range clamp in the cast and differ from the original, so 1e20 still prints as
     * "1.0E20". NaN prints as "NaN".
     */
    public static String formatNumberTrimZero(double number) {
        if (number - (long) number != 0) {
            return String.valueOf(number);
        } else {
            return String.valueOf((long) number);
        }
    }

    public static String buildResumePreviewUrl(long resumeId) {
        // The current user's huid is read when the url is built. PreviewType is fixed at 2.
        String str = "https://recruit.example/ResumeManage/ResumePreview?ResumeID=" + resumeId + "&UserID=" + AccountPrefs.getHuid()
                + "&PreviewType=2";
        return str;
    }

    /**
     * <p>
     * 格式化日期字符串为“yyyy年MM月”，
     * 3999年01月 显示为“至今”
     * </p>
     */
    public static String formatYearMonthOrNow(String value) {
        if (value == null) {
            return "..";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        // As in formatDateTimeMinutes, a bad WCF number throws here, and text without "T" is
        // formatted from -1.
        if (value.contains("/Date(")) {
            String tmp = value.replace("/Date(", "").replace(")/", "");
            long time = Long.parseLong(tmp);
            Date theDate = new Date(time);
            value = format.format(theDate);
            // The sentinel test runs on the formatted text, so any moment in January 3999 shows
            // "至今".
            if (value.equals("3999年01月")) {
                return "至今";
            }
            return value;
        } else {
            value = format.format(CommonUtils.parseIsoDateToMillis(value));
            if (TextUtils.equals(value, "3999年01月")) {
                value = "至今";
            }
            return value;
        }
    }

    /**
     * Gives "" for an unknown code.
     */
    public static String getEducationNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.educationOptions.length; i++) {
            if (code == (Integer) AppConstants2.educationOptions[i][1]) {
                name = (String) AppConstants2.educationOptions[i][0];
                return name;
            }
        }
        return name;
    }

    /**
     * TextUtils.equals lets a null name pass without throwing. It gives -1 unless some row's name
     * is itself null.
     */
    public static int getEducationCodeByName(String name) {
        int code = -1;
        for (int i = 0; i < AppConstants2.educationOptions.length; i++) {
            if (TextUtils.equals(name, (String) AppConstants2.educationOptions[i][0])) {
                code = (Integer) AppConstants2.educationOptions[i][1];
                return code;
            }
        }
        return code;
    }

    /**
     * The row is dropped by exact text. The remaining indexes no longer line up with the table, so
     * map a pick back through getEducationCodeByName. A null row name throws at equals.
     */
    public static ArrayList<String> listEducationNamesExceptNoRequirement() {
        ArrayList<String> options = new ArrayList<>();
        for (int i = 0; i < AppConstants2.educationOptions.length; i++) {
            String name = (String) AppConstants2.educationOptions[i][0];
            if (!name.equals("不要求")) {
                options.add(name);
            }
        }
        return options;
    }

    /**
     * 比较2个时间先后
     *
     * @param date1
     * @param date2
     * @return 0 ：相等或日期格式不正确
     * 1： date1>date2 （比较精确到月份）
     * -1 ：date1<date2（比较精确到月份）
     */
    public static int compareYearMonth(String date1, String date2) {
        int flag = 0;
        // parse reads only a prefix, so "2020-05-17" compares as "2020-05". The default lenient
        // parsing turns "2020-13" into January 2021. Null input throws inside the try and gives 0.
        // Example: "2020-05" against "2019-12" gives 1.
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        Date d1;
        Date d2;
        try {
            d1 = df.parse(date1);
            d2 = df.parse(date2);
            if (d1.getTime() > d2.getTime()) {
                flag = 1;
            } else if (d1.getTime() < d2.getTime()) {
                flag = -1;
            }
        } catch (Exception e) {
            // 日期格式不正确
            e.printStackTrace();
        }
        return flag;
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from zero: January is 0 and December is 11.
        return calendar.get(Calendar.MONTH);
    }

    /**
     * Gives "" for an unknown code.
     */
    public static String getWorkYearsNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.workYearsOptions.length; i++) {
            if ((Integer) AppConstants2.workYearsOptions[i][1] == code) {
                name = (String) AppConstants2.workYearsOptions[i][0];
                return name;
            }
        }
        return name;

    }

    /**
     * An unknown or null name falls back to the first row's code rather than -1;
     * getAvailabilityCodeByName does the same.
     */
    public static int getWorkYearsCodeByName(String value) {
        int code;
        for (int i = 0; i < AppConstants2.workYearsOptions.length; i++) {
            // toString lets non-String name cells compare by their text.
            if (TextUtils.equals(value, AppConstants2.workYearsOptions[i][0].toString())) {
                code = (Integer) AppConstants2.workYearsOptions[i][1];
                return code;
            }
        }
        // Requires at least one row, or this line throws ArrayIndexOutOfBounds.
        return (Integer) AppConstants2.workYearsOptions[0][1];
    }

    /**
     * Null gives "" here rather than the ".." the other formatters use. Text without "T" becomes
     * -1 and prints the day just before the epoch in the local zone.
     */
    public static String formatDateOnly(String value) {
        if (value == null) {
            return "";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String tmp;
        String strDate;
        if (value.contains("/Date(")) {
            tmp = value.replace("/Date(", "").replace(")/", "");
            long time = Long.parseLong(tmp);
            Date theDate = new Date(time);
            strDate = dateFormat.format(theDate);
            return strDate;
        } else {
            long millis = CommonUtils.parseIsoDateToMillis(value);
            strDate = dateFormat.format(millis);
            return strDate;
        }

    }

    public static String getResumePrivacyNameByCode(int code) {
        // Gives null, not "", for an unknown code, so callers must null-check.
        String name = null;
        for (int i = 0; i < AppConstants2.resumePrivacyOptions.length; i++) {
            if ((Integer) AppConstants2.resumePrivacyOptions[i][1] == code) {
                name = (String) AppConstants2.resumePrivacyOptions[i][0];
                return name;
            }
        }
        return name;
    }

    /**
     * Gives "" for an unknown code.
     */
    public static String getPoliticalStatusNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.politicalStatusOptions.length; i++) {
            if ((Integer) AppConstants2.politicalStatusOptions[i][1] == code) {
                name = (String) AppConstants2.politicalStatusOptions[i][0];
                return name;
            }
        }
        return name;
    }


    /**
     * 验证名字（中文）
     */
    public static boolean isValidChineseOrAlnumName(String name) throws PatternSyntaxException {
        // 字母，数字，中文，空格，下划线
        String regEx = "^[\\u4e00-\\u9fa5_a-zA-Z0-9\\s*]+$";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(name);
        System.out.println(matcher.matches() + "---");
        return matcher.matches();
    }

    /**
     * Each comma part keeps the text after its first "_". A part with no "_" has indexOf -1, so it
     * is kept whole: "3_Solar,Wind" gives "Solar" and "Wind". Empty input gives null rather than
     * an empty list.
     */
    public static ArrayList<IndustryItemBean> parseIndustryList(String rawData) {
        ArrayList<IndustryItemBean> dataList = null;
        if (TextUtils.isEmpty(rawData)) {
            return dataList;
        }

        String[] dataArr = rawData.split(",");
        dataList = new ArrayList<>();
        for (int i = 0; i < dataArr.length; i++) {
            String val = dataArr[i];
            val = val.substring(val.indexOf("_") + 1, val.length());
            IndustryItemBean n = new IndustryItemBean(val, true);
            dataList.add(n);
        }

        return dataList;
    }

    public static String getTodayDate() {
        Calendar calendar = Calendar.getInstance();
        // Dropping to whole seconds loses only the sub-second part, so the day is unchanged.
        long timeSeconds = calendar.getTimeInMillis() / 1000;
        return formatDateFromSeconds(timeSeconds);
    }

    /**
     * Expects seconds. A millisecond value would be multiplied by 1000 again and land far in the
     * future. Formats in the device zone.
     */
    public static String formatDateFromSeconds(long value) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date theDate = new Date(value * 1000);
        return dateFormat.format(theDate);
    }

    /**
     * Gives "" for an unknown code.
     */
    public static String getAvailabilityNameByCode(int code) {
        String name = "";
        for (int i = 0; i < AppConstants2.availabilityOptions.length; i++) {
            if ((Integer) AppConstants2.availabilityOptions[i][1] == code) {
                name = (String) AppConstants2.availabilityOptions[i][0];
                return name;
            }
        }
        return name;
    }

    /**
     * Like getWorkYearsCodeByName, it needs at least one row for its fallback.
     */
    public static int getAvailabilityCodeByName(String name) {
        int code;
        for (int i = 0; i < AppConstants2.availabilityOptions.length; i++) {
            if (TextUtils.equals(name, AppConstants2.availabilityOptions[i][0].toString())) {
                code = (Integer) AppConstants2.availabilityOptions[i][1];
                return code;
            }
        }
        return (Integer) AppConstants2.availabilityOptions[0][1];
    }

    /**
     * 去除首尾空白字符（码值不大于空格的字符）
     */
    public static String trimWhitespace(String str) {
        // Trims characters up to ' ' from both ends, like String.trim. The end loop stops at
        // start, so an all-blank string gives "". When nothing is trimmed, the same instance is
        // returned. Example: "  ab\t" gives "ab". Null throws.
        int start = 0;
        int len = str.length();
        int end = len;
        while ((start < len && str.charAt(start) <= ' ')
                || (start < len && str.charAt(start) <= '\n')) {
            start++;
        }
        while ((start < end && str.charAt(end - 1) <= ' ')
                || (start < end && str.charAt(end - 1) <= '\n')) {
            end--;
        }
        return ((start > 0) || (end < str.length())) ? str.substring(start, end) : str;
    }

    /**
     * 字符串转RelativeDate
     */
    public static String getRelativeDateLabel(String dateTimeOrDate) {
        // Every exception is swallowed and "" is returned. Text of exactly 10 characters, such as
        // "2020-01-02", matches no branch and keeps 0. ISO text that fails to parse also gives 0.
        // In both cases the label is computed for the epoch.
        String resultRelativeDate = "";
        try {
            long resultDateNumber = 0;
            // 1. WCF的DateTime类型
            if (dateTimeOrDate.contains("/Date(")) {
                resultDateNumber = Long.parseLong(dateTimeOrDate.replace("/Date(", "").replace(")/", ""));
                // 2. ISO8601标准
            } else if (dateTimeOrDate.contains("T")) {
                resultDateNumber = CommonUtils.parseIsoDateToMillis(dateTimeOrDate);
                // 3. 常规DateTime类型转换
            } else if (dateTimeOrDate.length() > 10) {
                String date = dateTimeOrDate.substring(0, 10);
                resultDateNumber = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            }
            resultRelativeDate = getRelativeDayLabel(resultDateNumber);
        } catch (Exception e) {

        }
        return resultRelativeDate;
    }

    public static String getRelativeDayLabel(long value) {
        // Only a 13-digit value is treated as milliseconds and divided by 1000. Any other length
        // is taken as seconds.
        long timestampMillis = value;
        String strMillis = "" + timestampMillis;
        if (strMillis.length() == 13) {
            // 1499148514651 毫秒级时长转秒级
            timestampMillis = timestampMillis / 1000;
        }
        long t2 = System.currentTimeMillis() / 1000;
        int days = daysBetween(timestampMillis, t2);

        // Days count calendar dates, not 24-hour spans, so 23:59 yesterday seen at 00:01 is "昨天".
        // Future times give a negative count and land in "今天". Counts 3 to 6 give "七天内" and 7 or
        // more give "七天前".
        if (days < 1) {
            return "今天";
        } else if (days >= 1 && days < 2) {
            return "昨天";
        } else if (days >= 2 && days < 3) {
            return "前天";
        } else if (days >= 3 && days < 7) {
            return "七天内";
        } else {
            return "七天前";
        }
    }

    /**
     * 取两个日期之间的天数
     *
     * @param smdate 较小的时间（秒）
     * @param bdate  较大的时间（秒）
     * @return 相差天数
     */
    public static int daysBetween(long smdate, long bdate) {
        // Both times are formatted to dates and parsed back to local midnight, so the time of day
        // drops out. The difference is divided by 86,400,000 and truncated. A span containing a
        // 23-hour daylight-saving day can come out one short. The result is negative when smdate
        // is the later date.
        int days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date sDate = new Date(smdate * 1000);
        Date bDate = new Date(bdate * 1000);
        String smDate = sdf.format(sDate);
        String bmDate = sdf.format(bDate);

        try {
            sDate = sdf.parse(smDate);
            bDate = sdf.parse(bmDate);

            days = (int) ((bDate.getTime() - sDate.getTime()) / (1000 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    public static void setTextOrEmpty(TextView view, CharSequence src) {
        // A null view is ignored, and null or empty text clears the view.
        if (view != null) {
            view.setText(TextUtils.isEmpty(src) ? "" : src);
        }
    }

    /**
     * Opens the page of an html news item (types 4 and 5): a native link opens its screen, any
     * other link the web view.
     */
    public static void openHtmlPage(Context context, String url) {
        if (!openNativeUrl(context, url)) {
            WebViewActivity.launchActivity(context, "", url, "", "");
        }
    }

    /**
     * Same behaviour as openHtmlPage.
     */
    public static void openHtml(Context context, String url) {
        openHtmlPage(context, url);
    }

    /**
     * 跳转到原生页面
     *
     * @return 是否已跳转
     */
    public static boolean openNativeUrl(Context context, String url) {
        // Returns false for empty input, so openHtmlPage falls back to the web view.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        //要处理的进入原生页面的 Link
        Pattern pattern = Pattern.compile("native\\.app\\.example/(\\w+)/(\\w+)");
        Matcher matcher = pattern.matcher(url);
        // find searches anywhere in the url. Each of the two segments must be word characters
        // only, so a "-" or "." ends the match.
        if (matcher.find()) {
            String goData = null;
            pattern = Pattern.compile("\\d+");
            matcher = pattern.matcher(matcher.group());
            // 取最后一个匹配的数字作为ID
            while (matcher.find()) {
                goData = matcher.group();
            }
            if (TextUtils.isEmpty(goData)) {
                return false;
            }

            // companyid：打开公司详情
            if (url.contains("companyid")) {
                CompanyDetailsActivity.start(context, goData, false);
                return true;
            }

            // jobid：打开职位详情
            if (url.contains("jobid")) {
                Intent intent = new Intent(context, CompJobDetailsActivity.class);
                // The job id is passed as text under AppConstants2.jobIdKey.
                intent.putExtra(AppConstants2.jobIdKey, goData);
                context.startActivity(intent);
                return true;
            }

            // newsid：打开新闻详情
            if (url.contains("newsid")) {
                try {
                    // A digit run too long for a long fails parseLong and returns false, which
                    // sends openHtmlPage to the web view.
                    NewsDetailActivity.start(context, Long.parseLong(goData));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        // Also reached when the pattern matches but none of the three ids appears in the url.
        return false;
    }
}
