/*
 * Gives one UUID per process. The first constructor call fills a static field under double-checked
 * locking: a stored id is read back, otherwise one is derived from ANDROID_ID (or randomly
 * generated) and saved. getDeviceUuid returns that static value, so a factory must be constructed
 * before it is read.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A stable id for this device: derived from ANDROID_ID (random when there is none) and kept in
 * its own prefs file, so it survives the account prefs being cleared.
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id";
    private static final String PREFS_DEVICE_ID = "device_id";
    /**
     * volatile so other threads see the UUID fully set after the unlocked null check.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // A stored id always wins, so the value stays the same even if ANDROID_ID
                        // later changes.
                        uuid = UUID.fromString(id);
                    } else {
                        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        // nameUUIDFromBytes is deterministic: the same ANDROID_ID always yields
                        // the same name-based (version 3) UUID.
                        uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID()
                                : UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8")));
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    /**
     * Null until a constructor has run in this process.
     */
    public UUID getDeviceUuid() {
        return uuid;
    }
}
