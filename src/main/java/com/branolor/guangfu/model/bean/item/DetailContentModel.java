package com.branolor.guangfu.model.bean.item;

/**
 * One block of an article body: its type (text, picture...) and its content.
 */
public class DetailContentModel {

    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
