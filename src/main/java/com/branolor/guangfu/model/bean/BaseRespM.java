package com.branolor.guangfu.model.bean;

import com.b.a.a.c_2;
import com.branolor.guangfu.model.bean.item.Page;

import java.io.Serializable;

/**
 * Response wrapper holding a status, a single payload of type T and a page. It has getters only,
 * so a value is never set from here.
 */
public class BaseRespM<T> implements Serializable {

    @c_2(a = "Status")
    private Status status;
    @c_2(a = "Data")
    private T mData;
    @c_2(a = "Page")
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
