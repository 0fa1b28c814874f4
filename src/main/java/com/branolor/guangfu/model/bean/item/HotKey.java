/*
 * Holds one hot search keyword, set once by the constructor and only read afterwards.
 */
package com.branolor.guangfu.model.bean.item;

/**
 * A hot search keyword.
 */
public class HotKey {

    private String key;

    public HotKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
