/*
 * Holds a status and a list payload, and writes itself back to JSON.
 */
package com.branolor.guangfu.model.bean.base;

import com.branolor.guangfu.model.bean.Status;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * Reply with a status and a list of T.
 */
public class GsonListResult<T> {

    private Status status;
    private List<T> data;

    /**
     * Classes nest as in GsonObjectResult and give the element type: toJson(UserBean.class) writes
     * GsonListResult<UserBean>.
     */
    public String toJson(Class... types) {
        return new GsonBuilder().setLenient().create().toJson(this, GsonObjectResult.type(GsonListResult.class, types, 0));
    }

    public List<T> getData() {
        return data;
    }
}
