/*
 * Collects unrelated static helpers: a per-user unread-marker state read from preferences, a
 * running-task check for the main screen, phone number validation, MD5 hex digests, keyboard focus
 * and hiding, centered custom toasts, clipboard copying and whole-number formatting. The helpers
 * share no state except the one toast field, which both toast methods create once and then reuse
 * with a freshly inflated view.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 工具类
 */
public final class AppUtils {

    public static Toast toast;

    public static int getRedDotState() {
        // The result packs two flags as decimal digits: tens for comments, ones for praises,
        // giving 0, 1, 10 or 11; logged-out users always get 0.
        int redFlag = 0;
        if (AccountPrefs.isLoggedIn()) {
            long uId = AccountPrefs.getId();
            // Each user has a separate preference group named by KEY_RED_DOT plus the user id; a
            // marker counts as pending while its stored new and old ids differ.
            long newCommentId = (Long) PrefsHelper.getValue(PrefsHelper.KEY_RED_DOT + uId, PrefsHelper.KEY_COMMENT_NEW_ID, Long.valueOf(0L));
            long oldCommentId = (Long) PrefsHelper.getValue(PrefsHelper.KEY_RED_DOT + uId, PrefsHelper.KEY_COMMENT_OLD_ID, Long.valueOf(0L));
            long newPraiseId = (Long) PrefsHelper.getValue(PrefsHelper.KEY_RED_DOT + uId, PrefsHelper.KEY_PRAISE_NEW_ID, Long.valueOf(0L));
            long oldPraiseId = (Long) PrefsHelper.getValue(PrefsHelper.KEY_RED_DOT + uId, PrefsHelper.KEY_PRAISE_OLD_ID, Long.valueOf(0L));


            if (newCommentId == oldCommentId && newPraiseId == oldPraiseId) {
                //评论红点不显示   赞红点不显示
                redFlag = 0;
            } else if (newCommentId == oldCommentId && newPraiseId != oldPraiseId) {
                //评论红点不显示   赞红点显示
                redFlag = 1;
            } else if (newCommentId != oldCommentId && newPraiseId == oldPraiseId) {
                //评论红点显示   赞红点不显示
                redFlag = 10;
            } else if (newCommentId != oldCommentId && newPraiseId != oldPraiseId) {
                //评论红点显示   赞红点显示
                redFlag = 11;
            }

        }

        return redFlag;
    }

    /**
     * 判断MainActivity是否在运行
     */
    public static boolean isMainActivityRunning(Context context) {
        ComponentName homeName = new Intent(context, MainActivity.class).resolveActivity(context.getPackageManager());
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 10 running tasks are checked, and a task matches when its base activity
        // is the component that MainActivity resolves to.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
        if (list.isEmpty())
            return false;
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.baseActivity.equals(homeName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidPhone(String number) {
        // Length is checked first; the pattern then requires a leading 1, a second digit from 3 to
        // 9 and nine more digits, so a number beginning 12 fails.
        boolean hasInput = number.length() == 11;
        if (hasInput) {
            String regExp = "[1][3456789]\\d{9}";
            hasInput = number.matches(regExp);
        }
        return hasInput;
    }

    public static String md5(String input) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            // An unavailable MD5 algorithm yields an empty string instead of an exception.
            return "";
        }
        byte[] inputByte = input.getBytes(Charset.forName("UTF-8")); //将字符串按UTF-8转换成字节
        byte[] digestByte = messageDigest.digest(inputByte); //这个字节放到哈希函数
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < digestByte.length; j++) {
            int k = digestByte[j] & 0xFF;
            // Bytes below 0x10 get a leading zero so each byte takes two hex characters, e.g. 0x0a
            // becomes 0a, giving 32 characters in all.
            if (k < 0x10)
                sb.append("0");
            sb.append(Integer.toHexString(k));
        }
        return sb.toString().toLowerCase();
    }

    public static String md5Upper(String input) {
        return md5(input).toUpperCase();
    }

    public static void focusEditText(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The window is told to keep the soft keyboard visible, and that mode stays set on the
        // window after this call.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public static void hideKeyboard(Activity activity) {
        // peekDecorView returns null before the window's views exist, in which case there is no
        // token and nothing to hide.
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public static void showToastRes(int resId, int stringId) {
        if (toast == null) {
            // The text passed to makeText matters only on the first call; the custom view set
            // below is what is displayed each time.
            toast = Toast.makeText(App.getAppContext(), stringId, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.custom_toast, null);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_img);
        TextView tv = (TextView) view.findViewById(R.id.toast_txt);
        iv.setImageResource(resId);
        tv.setText(stringId);
        toast.setView(view);
        toast.show();
    }

    public static void showToastText(int resId, String content) {
        if (toast == null) {
            toast = Toast.makeText(App.getAppContext(), content, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = LayoutInflater.from(App.getAppContext()).inflate(R.layout.custom_toast, null);
        ImageView iv = (ImageView) view.findViewById(R.id.toast_img);
        TextView tv = (TextView) view.findViewById(R.id.toast_txt);
        iv.setImageResource(resId);
        tv.setText(content);
        toast.setView(view);
        toast.show();
    }

    /**
     * 复制到剪贴板
     */
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String text) {
        // Uses the older text-only clipboard API, which is why the deprecation warning is
        // suppressed.
        ClipboardManager clip = (ClipboardManager) App.getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(text.trim());
    }

    public static String formatNumber(double number) {
        // The pattern has no fraction digits and at least one integer digit, so values round to a
        // whole number with DecimalFormat's default half-even rounding: 2.5 gives 2, 3.5 gives 4,
        // 0.4 gives 0.
        DecimalFormat format = new DecimalFormat("######0");
        return format.format(number);
    }
}
