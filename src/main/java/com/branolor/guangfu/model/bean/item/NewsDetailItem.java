/*
 * Holds the parsed article shown on the detail screen. Most fields have getters only, so they keep
 * what the reply held. Praise, trample and isPraise also have setters, so they are the only values
 * that can change after parsing.
 */
package com.branolor.guangfu.model.bean.item;

import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;

import java.util.List;

/**
 * An article: its head (title, source, time, author), link, pictures and body blocks, keywords,
 * original link, related news, and its praise (isPraise: 1 praised, 0 trampled) and trample counts.
 */
public class NewsDetailItem {

    private String title;
    private String source;
    private String indate;
    private UserBean user;
    private String url;
    private String sourceUrl;
    private List<String> imgs;
    private List<DetailContentModel> contents;
    private List<String> keywords;
    private List<ItemsBean> related;
    private int praise;
    private int trample;
    /**
     * Starts at -1, a value apart from 1 (praised) and 0 (trampled). Because the class has a
     * no-argument constructor, Gson keeps this -1 when the reply has no isPraise.
     */
    private int isPraise = -1;

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getIndate() {
        return indate;
    }

    public UserBean getUser() {
        return user;
    }

    public String getUrl() {
        return url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<DetailContentModel> getContents() {
        return contents;
    }

    public List<String> getKeywords() {
        return keywords;
    }

    public List<ItemsBean> getRelated() {
        return related;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public int getTrample() {
        return trample;
    }

    public void setTrample(int trample) {
        this.trample = trample;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }
}
