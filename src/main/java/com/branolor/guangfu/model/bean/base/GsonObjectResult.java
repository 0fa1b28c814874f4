/*
 * Parses and writes replies with a lenient Gson, building the full generic type from the class
 * list at run time so the payload gets its real type.
 */
package com.branolor.guangfu.model.bean.base;

import com.branolor.guangfu.model.bean.Status;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reply with a status and one payload of type T. The classes given to fromJson and toJson nest
 * from the left: (Pager.class, UserBean.class) stands for GsonObjectResult<Pager<UserBean>>.
 */
public class GsonObjectResult<T> {

    private Status status;
    private T data;

    public static GsonObjectResult fromJson(String json, Class... types) {
        return new GsonBuilder().setLenient().create().fromJson(json, type(GsonObjectResult.class, types, 0));
    }

    public String toJson(Class... types) {
        return new GsonBuilder().setLenient().create().toJson(this, type(GsonObjectResult.class, types, 0));
    }

    /**
     * Builds the type recursively: for (Pager, UserBean) from 0 it wraps type(Pager, types, 1),
     * which wraps UserBean, giving GsonObjectResult<Pager<UserBean>>. Past the last class the raw
     * class ends the chain, so an empty list yields the raw GsonObjectResult.
     */
    static Type type(final Class raw, final Class[] types, final int from) {
        if (from >= types.length) {
            return raw;
        }
        final Type[] args = {type(types[from], types, from + 1)};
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

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
