/*
 * Keeps one process-wide set of marked items, each identified by a type code and an id. mark,
 * unmark and isMarked all build the same string key and work on the one HashSet reached through
 * getInstance.
 */
package app.home.utils;

import java.io.Serializable;
import java.util.HashSet;

public class ItemMarkRegistry implements Serializable {

    public static final  int REPLY_TYPE = 1004;
    public static final  int PRAISE_TYPE = 1003;//点赞评论类型
    public static final  int OTHER_TYPE = 1005;

    private static  ItemMarkRegistry instance = null;
    private HashSet<String> keys;


    private ItemMarkRegistry() {
        keys = new HashSet<>(1000);
    }


    public static ItemMarkRegistry getInstance() {
        if (instance == null)
            instance = new ItemMarkRegistry();
        return instance;
    }


    public boolean isMarked(int type, long id) {
        String key = buildKey(type, id);
        return keys.contains(key);
    }


    /**
     * Returns true only when the key was not already present; unmark likewise returns true only
     * when the key was present.
     */
    public boolean mark(int type, long id) {
        String key = buildKey(type, id);
        return keys.add(key);
    }


    public boolean unmark(int type, long id) {
        String key = buildKey(type, id);
        return keys.remove(key);
    }


    /**
     * Type 1003 with id 42 gives "1003_42", so the same id under different types is tracked
     * separately.
     */
    private String buildKey(int type, long id) {
        return type + "_" + id;
    }


}
