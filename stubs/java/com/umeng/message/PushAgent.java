// Stand-in for Umeng push's PushAgent (com.umeng.message). A plain stand-in (the served push SDK ships Arm-only
// native code): register hands this device's token to the callback, and a test or run delivers a tapped
// notification to the click handler with clickNotification.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context application = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new PushAgent(application);
        }
        return instance;
    }

    /** Counts an app start for the push statistics, which the stand-in does not keep. */
    public void onAppStart() {
    }

    public void setDebugMode(boolean debug) {
    }

    /** Where notification layouts are looked up; the stand-in posts no notification. */
    public void setResourcePackageName(String packageName) {
    }

    public void register(final IUmengRegisterCallback callback) {
        final String token = getOrCreateToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    public String getRegistrationId() {
        return preferences().getString("device_token", "");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** The user taps the notification of this message. */
    public void clickNotification(UMessage msg) {
        clickHandler.handleMessage(context, msg);
    }

    private synchronized String getOrCreateToken() {
        String token = getRegistrationId();
        if (token.isEmpty()) {
            token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
            preferences().edit().putString("device_token", token).apply();
        }
        return token;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("umeng_push_standin", Context.MODE_PRIVATE);
    }
}
