/*
 * Keeps push-related values in the private SharedPreferences file "ELEC_SP": the push switch, the
 * time push was last switched off and the fields of the last received UMessage. One lazily created
 * instance holds the file and a single Editor that every write reuses, committing after each put.
 * The static helpers reach that instance through App.getAppContext(). saveMessage either clears
 * the message keys or parses the message extras and writes them in one commit.
 */
package cn.com.syrevan.electricityheadline.utils.user;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.syrevan.electricityheadline.App;

import com.umeng.message.entity.UMessage;

import java.util.Set;

//保存推送内容的sp
public class PushPrefs
{
    public static final String TITLE_KEY = "title";
    public static final String TEXT_KEY = "text";
    /**
     * This key and the four after it are used both as pref keys and as the names read from the
     * message's extra map in saveMessage.
     */
    public static final String JUMP_TYPE_KEY = "jumpType";
    public static final String MESSAGE_TYPE_KEY = "messageType";
    public static final String NEWS_ID_KEY = "newsId";
    public static final String URL_KEY = "url";
    public static final String IMG_URL_KEY = "imgUrl";
    public static final String U_PUSH_DEVICE_TOKEN_KEY = "uPushDeviceToken";
    public static final String U_PUSH_SWITCH_KEY = "uPushSwitch";
    public static final String PUSH_OFF_TIME_KEY = "pushOffTime";

    public static final String PREFS_NAME = "ELEC_SP";
    private SharedPreferences prefs;
    /**
     * The editor is created once in the constructor and shared by every put. Each put commits at
     * once, so no edits stay pending between calls.
     */
    private SharedPreferences.Editor editor;

    private static PushPrefs instance = null;

    private PushPrefs(Context context)
    {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Only the application context of the argument is kept, so the single instance does not hold
     * on to the caller. The second null check inside the lock stops two threads from each creating
     * an instance.
     */
    public static PushPrefs getInstance(Context context)
    {
        if(instance == null)
        {
            synchronized(PushPrefs.class)
            {
                if(instance == null)
                {
                    instance = new PushPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public static boolean isPushEnabled()
    {
        // Returns true when no value is stored, so push counts as on until it is turned off.
        return getInstance(App.getAppContext()).getBoolean(U_PUSH_SWITCH_KEY, true); // 获取umeng Push开关状态
    }

    public static void setPushEnabled(boolean isOn)
    {
        getInstance(App.getAppContext()).putBoolean(U_PUSH_SWITCH_KEY, isOn); // 存入umeng Push开关状态
        // Only switching off records the time; switching back on leaves the last off time in
        // place.
        if(!isOn)
        {
            setPushOffTime(System.currentTimeMillis());
        }
    }


    public static Long getPushOffTime()
    {
        // Returns 0 when push has never been switched off.
        return getInstance(App.getAppContext()).getLong(PUSH_OFF_TIME_KEY, 0);
    }

    public static void setPushOffTime(long pushOffTime)
    {
        getInstance(App.getAppContext()).putLong(PUSH_OFF_TIME_KEY, pushOffTime); // 存入推送关闭的时间点
    }

    public String getString(String key)
    {
        return getString(key, "");
    }

    public String getString(String key, String defValue)
    {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value)
    {
        editor.putString(key, value).commit();
    }

    public int getInt(String key)
    {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue)
    {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value)
    {
        editor.putInt(key, value).commit();
    }

    public long getLong(String key)
    {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue)
    {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value)
    {
        editor.putLong(key, value).commit();
    }

    public boolean getBoolean(String key)
    {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue)
    {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value)
    {
        editor.putBoolean(key, value).commit();
    }

    public Set<String> getStringSet(String key)
    {
        // Returns null when no set is stored.
        return getStringSet(key, null);
    }

    public Set<String> getStringSet(String key, Set<String> defValue)
    {
        return prefs.getStringSet(key, defValue);
    }

    public void putStringSet(String key, Set<String> value)
    {
        editor.putStringSet(key, value).commit();
    }

    public void removeKey(String key)
    {
        editor.remove(key).commit();
    }

    public void saveMessage(UMessage msg)
    {
        // A null message removes all seven message keys, each with its own commit.
        if(null == msg)
        {
            removeKey(TITLE_KEY);
            removeKey(TEXT_KEY);
            removeKey(JUMP_TYPE_KEY);
            removeKey(MESSAGE_TYPE_KEY);
            removeKey(NEWS_ID_KEY);
            removeKey(URL_KEY);
            removeKey(IMG_URL_KEY);
        }
        else
        {
            String title = msg.title;
            String text = msg.text;
            // If the jumpType, messageType or newsId extra is missing or not numeric, parsing
            // throws here, before any put, so nothing from this message is stored.
            int jumpType = Integer.parseInt(msg.extra.get(JUMP_TYPE_KEY));
            int messageType = Integer.parseInt(msg.extra.get(MESSAGE_TYPE_KEY));
            long newsId = Long.parseLong(msg.extra.get(NEWS_ID_KEY));
            String url = msg.extra.get(URL_KEY);
            String imgUrl = msg.extra.get(IMG_URL_KEY);

            // All seven puts go to the shared editor, and the single commit below writes them
            // together.
            editor.putString(TITLE_KEY, title);
            editor.putString(TEXT_KEY, text);
            editor.putInt(JUMP_TYPE_KEY, jumpType);
            editor.putInt(MESSAGE_TYPE_KEY, messageType);
            editor.putLong(NEWS_ID_KEY, newsId);
            editor.putString(URL_KEY, url);
            editor.putString(IMG_URL_KEY, imgUrl);
            editor.commit();
        }
    }

}
