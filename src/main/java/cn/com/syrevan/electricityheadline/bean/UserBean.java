/*
 * Carries one user's public profile between screens as a Parcelable, and to and from JSON through
 * Gson. The parcel constructor and writeToParcel must list the fields in the same order. Both
 * equals and hashCode rest on id alone, so the bean can key hash sets and maps.
 */
package cn.com.syrevan.electricityheadline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A user as lists and the account store show one: author, commenter, followed user. Two beans
 * are equal when their ids are.
 */
public class UserBean implements Parcelable {

    private int id;
    private String nickname;
    private String headImg;
    private String introduce;
    private int isVip;
    private int userType;
    /**
     * Boxed so that an absent value stays null; writeValue and readValue carry that null through a
     * parcel, which writeInt could not.
     */
    private Boolean isFollows;

    public UserBean() {
    }

    /**
     * Reads in exactly the order and types of writeToParcel; adding a field on one side only
     * shifts every later read.
     */
    protected UserBean(Parcel in) {
        id = in.readInt();
        nickname = in.readString();
        headImg = in.readString();
        introduce = in.readString();
        isVip = in.readInt();
        userType = in.readInt();
        isFollows = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel in) {
            return new UserBean(in);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(nickname);
        dest.writeString(headImg);
        dest.writeString(introduce);
        dest.writeInt(isVip);
        dest.writeInt(userType);
        dest.writeValue(isFollows);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String toJson() {
        // Creates a new Gson per call; by Gson's defaults, static fields such as CREATOR are left
        // out.
        return new Gson().toJson(this);
    }

    /**
     * The class argument is the caller's; the JSON is always read as a UserBean.
     */
    public static UserBean fromJson(String json, Class<?> type) {
        return new Gson().fromJson(json, UserBean.class);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isIsFollows() {
        // A null isFollows counts as false, so this never throws on unboxing.
        return isFollows != null && isFollows;
    }

    public void setIsFollows(Boolean isFollows) {
        this.isFollows = isFollows;
    }

    @Override
    public boolean equals(Object o) {
        // Two beans with the same id but a different nickname count as equal, for example in a
        // list's contains or remove.
        return o instanceof UserBean && ((UserBean) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
