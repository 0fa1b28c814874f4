/*
 * Generic read, write, remove and clear helpers over the app's SharedPreferences files; every call
 * opens the file by name from App.getAppContext(). The runtime class of the default or value
 * decides which typed getter or putter runs, matched by simple class name against String, Integer,
 * Boolean, Float and Long. All writes use commit, so they finish on the calling thread and return
 * whether the write succeeded.
 */
package cn.com.syrevan.electricityheadline.utils.user;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.syrevan.electricityheadline.App;

public class PrefsHelper
{
    public static final String KEY_GUIDE = "guide";

    public static final String KEY_FIRST = "first";

    public static final String KEY_FIRST_INSTALL = "firstInstall";

    public static final String KEY_VERSION_CODE = "versionCode";

    public static final String KEY_CHANNEL_BEAN = "channelBean";

    public static final String KEY_RED_DOT = "redDot";

    public static final String KEY_COMMENT_OLD_ID = "commentOldId";
    public static final String KEY_COMMENT_NEW_ID = "commentNewId";

    public static final String KEY_PRAISE_OLD_ID = "praiseOldId";
    public static final String KEY_PRAISE_NEW_ID = "praiseNewId";

    public static final String PREF_COMMENT = "SP_COMMENT";
    public static final String PREF_PRAISE = "SP_PRAISE";
    public static final String PREF_REPLAY = "SP_REPLAY";
    public static final String PREF_EMPTY = "SP_EMPTY";
    public static final String PREF_URI = "SP_URI";

    public final static String KEY_URL_BEAN="URLBEAN";


    /**
     * defaultValue must be non-null, since its class is read first. Its type must match the type
     * the key was stored with, or the typed SharedPreferences getter throws ClassCastException.
     */
    public static Object getValue(String prefName, String key, Object defaultValue)
    {
        // unsupported types fall through and return the default itself
        Object result = defaultValue;
        String valueTypeName = defaultValue.getClass().getSimpleName();
        SharedPreferences sp = App.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if("String".equals(valueTypeName))
        {
            result = sp.getString(key, (String) defaultValue);
        }
        else if("Integer".equals(valueTypeName))
        {
            result = sp.getInt(key, (int) defaultValue);
        }
        else if("Boolean".equals(valueTypeName))
        {
            result = sp.getBoolean(key, (boolean) defaultValue);
        }
        else if("Float".equals(valueTypeName))
        {
            result = sp.getFloat(key, (float) defaultValue);
        }
        else if("Long".equals(valueTypeName))
        {
            // huid may have been stored as an int; fall back to long if it was not
            if(key.equals(AccountPrefs.HUID_KEY))
            {
                try
                {
                    // String.valueOf and parseInt turn the Long default into an int, so 0L becomes
                    // 0. If the key holds a long, getInt throws ClassCastException and the catch
                    // reads it as a long instead. A default outside the int range makes parseInt
                    // throw, and the same catch applies.
                    result = (long) sp.getInt(key, Integer.parseInt(String.valueOf(defaultValue)));
                }
                catch(Exception e)
                {
                    result = sp.getLong(key, (long) defaultValue);
                }
            }
            else
            {
                result = sp.getLong(key, (long) defaultValue);
            }
        }
        return result;
    }

    /**
     * Uses the same type dispatch as putValue but opens the file with MODE_MULTI_PROCESS. A value
     * of any other type puts nothing, yet commit still runs and its result is returned.
     */
    public static boolean putValueMultiProcess(String prefName, String key, Object value)
    {
        String valueTypeName = value.getClass().getSimpleName();
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(prefName,
                Context.MODE_MULTI_PROCESS).edit();
        if("String".equals(valueTypeName))
        {
            editor.putString(key, (String) value);
        }
        else if("Integer".equals(valueTypeName))
        {
            editor.putInt(key, (int) value);
        }
        else if("Boolean".equals(valueTypeName))
        {
            editor.putBoolean(key, (boolean) value);
        }
        else if("Float".equals(valueTypeName))
        {
            editor.putFloat(key, (float) value);
        }
        else if("Long".equals(valueTypeName))
        {
            editor.putLong(key, (long) value);
        }
        return editor.commit();
    }

    /**
     * value must be non-null. Callers pass primitives that autobox, so an int argument is stored
     * as an int and a long argument as a long.
     */
    public static boolean putValue(String prefName, String key, Object value)
    {
        SharedPreferences.Editor editor;
        String valueTypeName = value.getClass().getSimpleName();
        editor = App.getAppContext().getSharedPreferences(prefName, Context.MODE_PRIVATE).edit();

        if("String".equals(valueTypeName))
        {
            editor.putString(key, (String) value);
        }
        else if("Integer".equals(valueTypeName))
        {
            editor.putInt(key, (int) value);
        }
        else if("Boolean".equals(valueTypeName))
        {
            editor.putBoolean(key, (boolean) value);
        }
        else if("Float".equals(valueTypeName))
        {
            editor.putFloat(key, (float) value);
        }
        else if("Long".equals(valueTypeName))
        {
            editor.putLong(key, (long) value);
        }
        return editor.commit();
    }

    /**
     * Removes a single key and commits; a key that is not present leaves the file unchanged.
     */
    public static boolean removeValue(String prefName, String key)
    {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(prefName,
                Context.MODE_PRIVATE).edit();
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Empties the named file entirely, not only the keys declared in this class.
     */
    public static boolean clearPrefs(String prefName)
    {
        SharedPreferences.Editor editor = App.getAppContext().getSharedPreferences(prefName,
                Context.MODE_PRIVATE).edit();
        editor.clear();
        return editor.commit();
    }
}
