package com.branolor.guangfu.model.bean.base;

/**
 * List item bean with no Parcelable support. NewsListItem has the same fields but types url as
 * String, where this class uses Object.
 */
public class ItemsBean {

    private boolean isRead;

    /**
     * Starts non-null, so getLoadDate never returns null before setLoadDate is called.
     */
    private String loadDate = "";
    private String descriptionString;

    private int id;
    private String title;
    private String source;
    private String indate;
    private String headImg;
    private int tid;
    private UserBean user;
    private int newType;
    private int showTempate;
    private boolean isAd;
    /**
     * url is typed Object. Callers must check its runtime type before treating it as text.
     */
    private Object url;
    private int comment;
    private int jumpType;
    private String imageList;

    /**
     * The getter is isRead() and the setter is setRead(). Both map to the field isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public int getNewType() {
        return newType;
    }

    public void setNewType(int newType) {
        this.newType = newType;
    }

    public int getShowTempate() {
        return showTempate;
    }

    public void setShowTempate(int showTempate) {
        this.showTempate = showTempate;
    }

    public Object getUrl() {
        return url;
    }

    public void setUrl(Object url) {
        this.url = url;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getImageList() {
        return imageList;
    }

    public void setImageList(String imageList) {
        this.imageList = imageList;
    }

    public String getDescriptionString() {
        return descriptionString;
    }

    public void setDescriptionString(String descriptionString) {
        this.descriptionString = descriptionString;
    }

    /**
     * The getter is isAd() and the setter setAd(). Both write the field isAd directly.
     */
    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    @Override
    public String toString() {
        return "ItemsBean{" +
                "isRead=" + isRead +
                ", loadDate='" + loadDate + '\'' +
                ", descriptionString='" + descriptionString + '\'' +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", source='" + source + '\'' +
                ", indate='" + indate + '\'' +
                ", headImg='" + headImg + '\'' +
                ", tid=" + tid +
                ", user=" + user +
                ", newType=" + newType +
                ", showTempate=" + showTempate +
                ", isAd=" + isAd +
                ", url=" + url +
                ", comment=" + comment +
                ", jumpType=" + jumpType +
                ", imageList='" + imageList + '\'' +
                '}';
    }

    public String calcuteDescriptionString() {
        return new StringBuffer().toString();
    }

}
