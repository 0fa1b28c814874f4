package com.branolor.guangfu.model.bean.item2;

import com.branolor.guangfu.model.bean.base.ItemsBean;

import java.util.List;

/**
 * One page of news search results and the number of pages.
 */
public class SearchNewsItem {

    private int pageTotal;
    private List<ItemsBean> list;

    public int getPageTotal() {
        return pageTotal;
    }

    public List<ItemsBean> getList() {
        return list;
    }
}
