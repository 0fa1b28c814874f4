package com.branolor.guangfu.model.bean.item2;

import com.branolor.guangfu.model.bean.item.HistoryRecItem;

import java.util.List;

/**
 * One page of the user's read history.
 */
public class GetHistoryItem {

    private List<HistoryRecItem> list;

    public List<HistoryRecItem> getList() {
        return list;
    }
}
