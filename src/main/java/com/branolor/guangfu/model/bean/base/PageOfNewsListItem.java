package com.branolor.guangfu.model.bean.base;

import java.util.List;

/**
 * One page of collected news: the items and the paging cursors.
 */
public class PageOfNewsListItem {

    private long maxid;
    private int count;
    private List<NewsListItem> items;

    public long getMaxid() {
        return maxid;
    }

    public int getCount() {
        return count;
    }

    public List<NewsListItem> getItems() {
        return items;
    }
}
