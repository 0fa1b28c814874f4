/*
 * Gathers UI helpers: a centred custom toast built from the toast_panel layout, icon toasts and
 * keyboard and phone checks handed to AppUtils, time labels taken from TimeUtils, a spinner
 * dialog, and Gson parsing of BaseBean and BaseListBean replies. Each toast method leaves the
 * Toast it used in the static toast field, so that field points at the latest toast shown.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

import com.branolor.guangfu.model.talentsbean.BaseBean;
import com.branolor.guangfu.model.talentsbean.BaseListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class ToastUtils {
	
	/**
	 * Shared across calls: showWithDuration reuses it, and the icon toasts replace it with
	 * AppUtils.toast.
	 */
	public static Toast toast;
	
	public static void show(Activity activity, String str){
		showWithDuration(activity, str, Toast.LENGTH_SHORT);
	}

	public static void showWithDuration(Activity activity, String str, int duration){
		
		// A null activity shows nothing.
		if(activity == null){
			return;
		}
		View view = activity.getLayoutInflater().inflate(R.layout.toast_panel, null);
		TextView tv = (TextView) view.findViewById(R.id.toast_tv);
		tv.setText(str);
		
		if(toast == null){
			// Created once with the application context so the cached instance outlives any
			// activity; later calls only swap in a newly inflated view, gravity and duration.
			toast = new Toast(App.getAppContext());
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}

	/**
	 * The icon-and-text toast of AppUtils, kept in toast so that a screen can cancel it.
	 */
	public static void show(int iconRes, int strRes) {
		AppUtils.showToastRes(iconRes, strRes);
		toast = AppUtils.toast;
	}

	public static void show(int iconRes, String str) {
		AppUtils.showToastText(iconRes, str);
		toast = AppUtils.toast;
	}

	public static void showToast(int iconRes, int strRes) {
		show(iconRes, strRes);
	}

	public static void showToast(int iconRes, String str) {
		show(iconRes, str);
	}

	public static void showCommentSuccess(Activity activity) {
		show(R.mipmap.toast_success_icon, R.string.comment_success);
	}

	public static void hideKeyboard(Activity activity) {
		AppUtils.hideKeyboard(activity);
	}

	public static void hideSoftInput(Activity activity) {
		AppUtils.hideKeyboard(activity);
	}

	public static boolean isMobileNumber(String number) {
		return AppUtils.isValidPhone(number);
	}

	public static boolean isPhoneNumber(String number) {
		return AppUtils.isValidPhone(number);
	}

	public static boolean isMobile(String number) {
		return AppUtils.isValidPhone(number);
	}

	/** The refresh time label ("今天 HH:mm", ...) of a time in milliseconds. */
	public static String formatTime(String millis) {
		return TimeUtils.formatLoadTime(millis);
	}

	public static String getTimestamp() {
		return TimeUtils.getCurrentTimestamp();
	}

	/** A spinner dialog, shown by the caller while a request runs. */
	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(new ProgressBar(context));
		// Touches outside the spinner do not dismiss it, so the caller must dismiss it when the
		// request ends.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/** A talents-API reply whose result is a list of cls. */
	public static <T> BaseListBean<T> parseList(String json, Class<T> cls) {
		// getParameterized builds BaseListBean of cls as a runtime type, so Gson fills the result
		// with cls objects instead of generic maps; malformed JSON throws from Gson.
		return new Gson().fromJson(json, TypeToken.getParameterized(BaseListBean.class, cls).getType());
	}

	/** A talents-API reply whose result is one cls. */
	public static <T> BaseBean<T> parseBean(String json, Class<T> cls) {
		return new Gson().fromJson(json, TypeToken.getParameterized(BaseBean.class, cls).getType());
	}
}
