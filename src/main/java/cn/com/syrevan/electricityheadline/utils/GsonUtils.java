/*
 * Builds a ParameterizedType by hand so Gson can read and write a CommonBean whose generic
 * arguments are only known at run time. Both converters wrap their type arguments under CommonBean
 * and use a fresh lenient Gson for each call.
 */
package cn.com.syrevan.electricityheadline.utils;

import cn.com.syrevan.electricityheadline.bean.CommonBean;

import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonUtils {
    /**
     * 构造带泛型参数的类型
     */
    public static ParameterizedType newParameterizedType(final Class rawType, final Type... typeArguments) {
        // The owner type is null, so the type is treated as top-level, and the arguments array is
        // returned as passed in rather than copied.
        return new ParameterizedType() {
            public Type getRawType() {
                return rawType;
            }

            public Type[] getActualTypeArguments() {
                return typeArguments;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }

    public static CommonBean parseCommonBean(String responseBody, Type... type) {
        return new GsonBuilder().setLenient().create()
                .fromJson(responseBody, GsonUtils.newParameterizedType(CommonBean.class, type));
    }

    public static String toCommonJson(Object data, Class... clazzs) {
        return new GsonBuilder().setLenient().create().
                toJson(data, GsonUtils.newParameterizedType(CommonBean.class, clazzs));
    }
}
