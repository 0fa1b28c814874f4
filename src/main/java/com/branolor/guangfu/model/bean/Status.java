/*
 * Holds the code and message of a reply and can travel in a Parcel between components.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, code then
 * message.
 */
package com.branolor.guangfu.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The status part of every reply: a code (200 on success) and the server's message.
 */
public class Status implements Parcelable {

    private int code;
    private String message;

    public Status() {
    }

    /**
     * Reads in the order writeToParcel writes; changing either side alone would misread the
     * parcel.
     */
    protected Status(Parcel in) {
        code = in.readInt();
        message = in.readString();
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents.
        return 0;
    }

    @Override
    public String toString() {
        return "Status{code=" + code + ", message='" + message + "'}";
    }
}
