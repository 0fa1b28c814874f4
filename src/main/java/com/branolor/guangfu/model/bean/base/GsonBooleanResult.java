/*
 * Parses and writes a reply with lowercase data and status keys into a generic T payload and a
 * Status, using a lenient Gson built on each call. The class has no accessors, so its fields are
 * reached only through Gson.
 */
package com.branolor.guangfu.model.bean.base;

import com.branolor.guangfu.model.bean.Status;
import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonBooleanResult<T> {

    /**
     * Lowercase keys here, unlike the capitalized Data and Status in the sibling reply classes, so
     * the JSON must use this spelling.
     */
    @SerializedName("data")
    private T mData;
    @SerializedName("status")
    private Status status;


    /**
     * fromJson(json, A.class) reads data as an A; the result is raw and needs an unchecked cast.
     */
    public static GsonBooleanResult fromJson(String json, Class... types) {
        return new GsonBuilder().setLenient().create().fromJson(json, type(GsonBooleanResult.class, types));
    }

    public String toJson(Class<T> cls) {
        return new GsonBuilder().setLenient().create().toJson(this, type(GsonBooleanResult.class, cls));
    }

    static ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }


}
