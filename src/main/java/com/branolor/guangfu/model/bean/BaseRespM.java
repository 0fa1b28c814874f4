/*
 * Wraps one server reply into a status, a payload of type T and paging data, mapped by Gson from
 * the JSON keys Status, Data and Page. Nothing in the class assigns the fields; Gson sets them by
 * reflection when it parses a reply.
 */
package com.branolor.guangfu.model.bean;

import com.google.gson.annotations.SerializedName;
import com.branolor.guangfu.model.bean.item.Page;

import java.io.Serializable;

public class BaseRespM<T> implements Serializable {

    @SerializedName("Status")
    private Status status;
    @SerializedName("Data")
    private T mData;
    @SerializedName("Page")
    private Page mPage;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return mData;
    }

    public Page getPage() {
        return mPage;
    }

    @Override
    public String toString() {
        return "BaseRespM{" +
                "status=" + status +
                ", mData=" + mData +
                ", mPage=" + mPage +
                '}';
    }
}
