package com.branolor.guangfu.model.bean.item;

/**
 * One activity of the focus panel: a titled link with a picture.
 */
public class ActivityGetItem {

    private String title;
    private String linkURL;
    private String imgURL;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public String getImgURL() {
        return imgURL;
    }

    public String getDescription() {
        return description;
    }
}
