/*
 * Turns a BasePostVP, including any subclass's fields, into JSON with a default Gson.
 */
package com.branolor.guangfu.model.bean.base;

import com.google.gson.Gson;

public class BasePostVP {
    /**
     * 使用原生模式，将对象输出为Json字符串
     */
    public static String toJson(BasePostVP basePostVP) {
        return new Gson().toJson(basePostVP);
    }


}
