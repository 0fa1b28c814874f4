package com.branolor.guangfu.model.bean.item;

/**
 * One record of the read history: the record's id and the news item that was read.
 */
public class HistoryRecItem {

    private long id;
    private long newsId;
    private String title;
    private String source;
    private String indate;

    public long getId() {
        return id;
    }

    public long getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getIndate() {
        return indate;
    }
}
