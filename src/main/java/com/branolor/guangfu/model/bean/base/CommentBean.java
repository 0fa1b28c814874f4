/*
 * Holds one comment with its text, counts, reply target and author, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor walk the fields in one
 * fixed order, and the reading side depends on that order alone, so adding or moving a field means
 * changing both. pointUsers is typed Object and is never parcelled, so it is null in any copy made
 * through CREATOR.
 */
package com.branolor.guangfu.model.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.syrevan.electricityheadline.bean.UserBean;

public class CommentBean implements Parcelable{

    /**
     * Travels through the Parcel as a byte, 1 for true and 0 for false; any nonzero byte reads
     * back as true.
     */
    private boolean executeAnim;
    private String body;
    private int childCount;
    private String dateCreated;
    private long id;
    private int ispointpraise;
    private int parentId;
    private int pointPraise;
    private String subject;

    /**
     * Written before user, so the reader must also rebuild toUser first.
     */
    private UserBean toUser;

    private Object pointUsers;


    public boolean isExecuteAnim() {
        return executeAnim;
    }

    public void setExecuteAnim(boolean executeAnim) {
        this.executeAnim = executeAnim;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIspointpraise() {
        return ispointpraise;
    }

    public void setIspointpraise(int ispointpraise) {
        this.ispointpraise = ispointpraise;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPointPraise() {
        return pointPraise;
    }

    public void setPointPraise(int pointPraise) {
        this.pointPraise = pointPraise;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }


    public UserBean getToUser() {
        return toUser;
    }

    public void setToUser(UserBean toUser) {
        this.toUser = toUser;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Empty instance for callers that fill it through the setters.
     */
    public CommentBean() {
    }

    /**
     * Declared after the accessors but written last in the Parcel, after toUser.
     */
    private UserBean user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(executeAnim ? (byte) 1 : (byte) 0);
        dest.writeString(this.body);
        dest.writeInt(this.childCount);
        dest.writeString(this.dateCreated);
        dest.writeLong(this.id);
        dest.writeInt(this.ispointpraise);
        dest.writeInt(this.parentId);
        dest.writeInt(this.pointPraise);
        dest.writeString(this.subject);
        // Both users go through writeParcelable, which records the class name and accepts null,
        // and are read back with UserBean's class loader so that class can be found.
        dest.writeParcelable(this.toUser, flags);
        dest.writeParcelable(this.user, flags);
    }


    protected CommentBean(Parcel in) {
        this.executeAnim = in.readByte() != 0;
        this.body = in.readString();
        this.childCount = in.readInt();
        this.dateCreated = in.readString();
        this.id = in.readLong();
        this.ispointpraise = in.readInt();
        this.parentId = in.readInt();
        this.pointPraise = in.readInt();
        this.subject = in.readString();
        this.toUser = in.readParcelable(UserBean.class.getClassLoader());
        this.user = in.readParcelable(UserBean.class.getClassLoader());
    }

    /**
     * Rebuilds instances from a Parcel; Android finds this field by the name CREATOR when
     * unparcelling.
     */
    public static final Parcelable.Creator<CommentBean> CREATOR = new Parcelable.Creator<CommentBean>() {
        public CommentBean createFromParcel(Parcel source) {
            return new CommentBean(source);
        }

        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };

    /**
     * Holds whatever Gson or a caller put there; it does not cross a Parcel.
     */
    public Object getPointUsers() {
        return pointUsers;
    }

    public void setPointUsers(Object pointUsers) {
        this.pointUsers = pointUsers;
    }
}
