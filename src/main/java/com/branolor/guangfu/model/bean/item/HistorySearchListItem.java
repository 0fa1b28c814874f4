/*
 * Saves the search history as JSON and reads it back. The list's element type is given as a Class
 * on both calls, so Gson builds and reads the generic type HistorySearchListItem<T> and not a raw
 * one. A round trip uses the same class both ways, for example toJson(HotKey.class) and then
 * fromJson(json, HotKey.class).
 */
package com.branolor.guangfu.model.bean.item;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The saved search history, kept as JSON.
 */
public class HistorySearchListItem<T> {

    private List<T> historySearchList;

    public HistorySearchListItem(List<T> historySearchList) {
        this.historySearchList = historySearchList;
    }

    public static <T> HistorySearchListItem<T> fromJson(String json, Class<T> type) {
        // TypeToken.getParameterized makes Gson build each element as T; with the raw class,
        // elements would come back as plain maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(HistorySearchListItem.class, type).getType());
    }

    public String toJson(Class<T> type) {
        return new Gson().toJson(this, TypeToken.getParameterized(HistorySearchListItem.class, type).getType());
    }

    public List<T> getHistorySearchList() {
        return historySearchList;
    }

    public void setHistorySearchList(List<T> historySearchList) {
        this.historySearchList = historySearchList;
    }
}
