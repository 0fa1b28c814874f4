/*
 * Callback that delivers a result, alone or with a list position.
 */
package cn.com.syrevan.electricityheadline.collection;

public interface Callback2<T> {
    void onResult(T t);

    void onResultAt(T t, int position);
}
