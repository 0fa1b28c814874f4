package com.branolor.guangfu.model.bean.item;

import java.util.List;

/**
 * An article: its title, link, pictures and body blocks.
 */
public class NewsDetailItem {

    private String title;
    private String url;
    private List<String> imgs;
    private List<DetailContentModel> contents;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<DetailContentModel> getContents() {
        return contents;
    }
}
