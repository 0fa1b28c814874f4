/*
 * Holds one page of results of element type T plus its cursor data: a cache key, the largest and
 * smallest ids, the isUp and reset values and a count. With no Gson annotations, Gson maps JSON
 * keys to these field names as written unless a naming policy says otherwise.
 */
package com.branolor.guangfu.model.bean.base;

import java.util.List;

public class Pager<T> {

    private String cachekey;
    private long maxid;
    private long minid;
    private int isUp;
    private int reset;
    private int count;

    /**
     * items and list share the element type T; the class does not link them, so each may be set or
     * null on its own.
     */
    private List<T> items;
    private List<T> list;

    public String getCachekey() {
        return cachekey;
    }

    public void setCachekey(String cachekey) {
        this.cachekey = cachekey;
    }

    public long getMaxid() {
        return maxid;
    }

    public void setMaxid(long maxid) {
        this.maxid = maxid;
    }

    public long getMinid() {
        return minid;
    }

    public void setMinid(long minid) {
        this.minid = minid;
    }

    public int getIsUp() {
        return isUp;
    }

    public void setIsUp(int isUp) {
        this.isUp = isUp;
    }

    public int getReset() {
        return reset;
    }

    public void setReset(int reset) {
        this.reset = reset;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * Prints both lists through their own toString, so long pages make long output.
     */
    @Override
    public String toString() {
        return "Pager{" +
                "cachekey='" + cachekey + '\'' +
                ", maxid=" + maxid +
                ", minid=" + minid +
                ", isUp=" + isUp +
                ", reset=" + reset +
                ", count=" + count +
                ", items=" + items +
                ", list=" + list +
                '}';
    }


}
