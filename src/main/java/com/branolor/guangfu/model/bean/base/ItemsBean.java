/*
 * Carries one news list entry, with display fields, an author, a url of any type, optional HTML
 * and a tag, and copies it through Android Parcels. writeToParcel and the Parcel constructor
 * handle the fields in one shared order, with booleans as single bytes, and any change must keep
 * both sides aligned. check is left out of the Parcel, so a rebuilt copy has it false. toString
 * prints neither check, html nor tag.
 */
package com.branolor.guangfu.model.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.syrevan.electricityheadline.bean.UserBean;

import io.realm.RealmModel;

/**
 * A news list item. NewsListItem has the same fields but types url as String, where this class
 * uses Object. It is passed in Intents (Parcelable) and kept in Realm to remember read items,
 * found again by tid and tag (the list it was shown in).
 */
public class ItemsBean implements Parcelable, RealmModel {

    /**
     * Read state, stored first in the Parcel as a byte.
     */
    private boolean isRead;
    /**
     * Not written to the Parcel, so it comes back false on the receiving side.
     */
    private boolean check;

    /**
     * Starts non-null, so writeString sends a real string unless a setter clears it; a Parcel copy
     * takes whatever was sent, null included.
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
     * Written with writeParcelable and read with UserBean's loader, so a null user survives the
     * round trip as null.
     */
    private UserBean user;
    private int newType;
    private int showTempate;
    private boolean isAd;
    /**
     * Typed Object, so it holds whatever Gson or a caller puts there; writeValue tags the runtime
     * type, and a value Parcel cannot write makes writeToParcel throw.
     */
    private Object url;
    private int comment;
    private int jumpType;
    private String imageList;
    /**
     * The page itself for items whose newType is 4 or 5 (opened as HTML, not by id).
     */
    private String html;
    /**
     * Written last in the Parcel and left out of toString.
     */
    private String tag;

    public ItemsBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; reading a byte where a string was
     * written would shift every later field.
     */
    protected ItemsBean(Parcel in) {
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
        // Uses this class's loader so readValue can rebuild a Parcelable or Serializable url;
        // plain strings and numbers need no loader.
        url = in.readValue(getClass().getClassLoader());
        comment = in.readInt();
        jumpType = in.readInt();
        imageList = in.readString();
        html = in.readString();
        tag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The same sequence as the Parcel constructor reads.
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
        // The url slot differs from NewsListItem's, which uses writeString; writeValue prefixes a
        // type tag, so a Parcel from one class cannot be read by the other's CREATOR.
        dest.writeValue(url);
        dest.writeInt(comment);
        dest.writeInt(jumpType);
        dest.writeString(imageList);
        dest.writeString(html);
        dest.writeString(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by name to rebuild ItemsBean instances from a Parcel or to
     * create typed arrays.
     */
    public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
        @Override
        public ItemsBean createFromParcel(Parcel in) {
            return new ItemsBean(in);
        }

        @Override
        public ItemsBean[] newArray(int size) {
            return new ItemsBean[size];
        }
    };

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * The parameter shares the field's name, so this.isRead is needed to reach the field.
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

    /**
     * Callers get an Object and must check its runtime type before use; when Gson fills it, a JSON
     * string becomes a String and a JSON number a Double.
     */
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

    /** Ticked in the collection list's edit mode; not part of the news data. */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    /**
     * Leaves out check, html and tag, so logs do not show them.
     */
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
