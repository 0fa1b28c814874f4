// Stand-in for Umeng share's Log (com.umeng.socialize.utils): the SDK's log helper.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
