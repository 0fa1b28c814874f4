/*
 * Declares an empty generic class with no fields or methods of its own.
 */
package com.branolor.guangfu.model.bean.base;

public class BaseGsonBean<T> {
}
