/*
 * Carries one news list entry, with display fields, an author and a String url, and copies it
 * through Android Parcels. writeToParcel and the Parcel constructor share one field order, with
 * booleans as single bytes and the author as a nested Parcelable, so a new field has to be added
 * at the same position on both sides. Its layout matches ItemsBean's up to imageList except for
 * the url slot, and it has no html, tag or check fields.
 */
package com.branolor.guangfu.model.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.syrevan.electricityheadline.bean.UserBean;

public class NewsListItem implements Parcelable {

    /**
     * Sent first, as a 1 or 0 byte; any nonzero byte reads back as true.
     */
    private boolean isRead;
    /**
     * Non-null until set otherwise; a Parcel copy takes whatever string was sent, null included.
     */
    private String loadDate = "";
    private String descriptionString;
    private int id;
    private String title;
    private String source;
    private String indate;
    private String headImg;
    private int tid;
    /**
     * Nested Parcelable; writeParcelable stores null for a missing user and readParcelable returns
     * null for it.
     */
    private UserBean user;
    private int newType;
    private int showTempate;
    private boolean isAd;
    /**
     * Plain String sent with writeString, so the Parcel holds no type tag for it, unlike
     * ItemsBean's url slot.
     */
    private String url;
    private int comment;
    private int jumpType;
    private String imageList;


    /**
     * Empty instance for callers that fill it through the setters.
     */
    public NewsListItem() {

    }

    /**
     * Reads in the order writeToParcel writes; a mismatch shifts every later field and can throw
     * or yield wrong values.
     */
    protected NewsListItem(Parcel in) {
        isRead = in.readByte() != 0;
        loadDate = in.readString();
        descriptionString = in.readString();
        id = in.readInt();
        title = in.readString();
        source = in.readString();
        indate = in.readString();
        headImg = in.readString();
        tid = in.readInt();
        user = in.readParcelable(UserBean.class.getClassLoader());
        newType = in.readInt();
        showTempate = in.readInt();
        isAd = in.readByte() != 0;
        // readString matches writeString, so a url written as null reads back as null.
        url = in.readString();
        comment = in.readInt();
        jumpType = in.readInt();
        imageList = in.readString();
    }

    /**
     * Each value is written in the same sequence the Parcel constructor reads, and flags is passed
     * on to the nested user.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isRead ? 1 : 0));
        dest.writeString(loadDate);
        dest.writeString(descriptionString);
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(source);
        dest.writeString(indate);
        dest.writeString(headImg);
        dest.writeInt(tid);
        dest.writeParcelable(user, flags);
        dest.writeInt(newType);
        dest.writeInt(showTempate);
        dest.writeByte((byte) (isAd ? 1 : 0));
        dest.writeString(url);
        dest.writeInt(comment);
        dest.writeInt(jumpType);
        dest.writeString(imageList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by name to rebuild instances or allocate typed arrays when
     * unparcelling.
     */
    public static final Creator<NewsListItem> CREATOR = new Creator<NewsListItem>() {
        @Override
        public NewsListItem createFromParcel(Parcel in) {
            return new NewsListItem(in);
        }

        @Override
        public NewsListItem[] newArray(int size) {
            return new NewsListItem[size];
        }
    };



    /**
     * Quotes the string fields, url included, and prints user through its own toString.
     */
    @Override
    public String toString() {
        return "NewsListItem{" +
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
                ", url='" + url + '\'' +
                ", comment=" + comment +
                ", jumpType=" + jumpType +
                ", imageList='" + imageList + '\'' +
                '}';
    }


    public boolean isRead() {
        return isRead;
    }

    /**
     * The parameter shares the field's name, hence the this qualifier.
     */
    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }

    public String getDescriptionString() {
        return descriptionString;
    }

    public void setDescriptionString(String descriptionString) {
        this.descriptionString = descriptionString;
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

    public boolean isAd() {
        return isAd;
    }

    /**
     * The parameter is named ad, so the plain assignment reaches the field isAd.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Any string is accepted, including null, with no format check.
     */
    public void setUrl(String url) {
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
}
