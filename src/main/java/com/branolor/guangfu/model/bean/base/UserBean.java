package com.branolor.guangfu.model.bean.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user as replies show one: the author of an article or comment, a follower, a praiser.
 */
public class UserBean implements Parcelable {

    private int id;
    private String nickname;
    private String headImg;
    private String introduce;
    private int isVip;
    private int userType;

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        id = in.readInt();
        nickname = in.readString();
        headImg = in.readString();
        introduce = in.readString();
        isVip = in.readInt();
        userType = in.readInt();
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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getIntroduce() {
        return introduce;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getUserType() {
        return userType;
    }
}
