package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;

public class ToastUtils {
	
	/**
	 * One shared Toast is reused, so a new message replaces the one on screen.
	 */
	public static Toast toast;
	
	public static void show(Activity activity, String str){
		showWithDuration(activity, str, Toast.LENGTH_SHORT);
	}

	public static void showWithDuration(Activity activity, String str, int duration){
		
		// A null activity shows nothing. The activity is only used to inflate the layout.
		if(activity == null){
			return;
		}
		View view = activity.getLayoutInflater().inflate(R.layout.toast_panel, null);
		TextView tv = (TextView) view.findViewById(R.id.toast_tv);
		tv.setText(str);
		
		if(toast == null){
			// Created on the application context so the Toast does not hold the activity.
			toast = new Toast(App.getAppContext());
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(duration);
		toast.setView(view);
		toast.show();
	}
}
