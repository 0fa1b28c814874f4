package com.branolor.guangfu.model.bean.base;

import com.b.a.a.c_2;
import com.b.a.g;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Keys are lowercase "data" and "status", unlike the capitalized keys in the other wrappers.
 */
public class GsonBooleanResult<T> {

    @c_2(a = "data")
    private T mData;
    @c_2(a = "status")
    private Status status;


    /**
     * Pass one class for T, for example fromJson(json, Boolean.class).
     */
    public static GsonBooleanResult fromJson(String json, Class... types) {
        return new g().g().j().a(json, type(GsonBooleanResult.class, types));
    }

    public String toJson(Class<T> cls) {
        return new g().g().j().b(this, type(GsonBooleanResult.class, cls));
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
