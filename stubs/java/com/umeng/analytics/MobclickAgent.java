// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics). A plain stand-in: the served SDK's classes
// fail the JVM's bytecode verifier (no stack map frames), and analytics reports only to the maker's servers. Events
// are logged and kept in memory (see events()).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<Map<String, String>> EVENTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** The events reported so far, oldest first: each is its attributes plus its id under "eventId". */
    public static List<Map<String, String>> events() {
        return EVENTS;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Map<String, String> event = new HashMap<>(attributes);
        event.put("eventId", eventId);
        EVENTS.add(event);
        Log.d("MobclickAgent", "event " + event);
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void openActivityDurationTrack(boolean track) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setCheckDevice(boolean enabled) {
    }

    public static void enableEncrypt(boolean enabled) {
    }
}
