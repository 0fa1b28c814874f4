// Stand-in for Umeng share's UMShareAPI (com.umeng.socialize): platform sign-in. A plain stand-in: it reaches no
// platform; an account that a test or run has put on the "device" with setPlatformAccount is handed back, else the
// sign-in fails as on a device without that platform's app.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> ACCOUNTS = new HashMap<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Puts the platform account (keys such as "name", "openid", "iconurl") on the device; null removes it. */
    public static synchronized void setPlatformAccount(SHARE_MEDIA platform, Map<String, String> account) {
        if (account == null) {
            ACCOUNTS.remove(platform);
        } else {
            ACCOUNTS.put(platform, new HashMap<>(account));
        }
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> account;
        synchronized (UMShareAPI.class) {
            account = ACCOUNTS.containsKey(platform) ? new HashMap<>(ACCOUNTS.get(platform)) : null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (account != null) {
                    listener.onComplete(platform, ACTION_GET_PROFILE, account);
                } else {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException(platform + " is not installed"));
                }
            }
        });
    }

    /** Results of platform screens come back here; the stand-in opens none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
