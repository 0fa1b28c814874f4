/*
 * Holds one page of comments with the same cursor fields as Pager (cachekey, maxid, minid, isUp,
 * reset and count), but fixes the element type to CommentBean and has a single items list. It
 * defines no toString.
 */
package com.branolor.guangfu.model.bean.base;

import java.util.List;

public class PagerOfVmComments {

    private String cachekey;
    private long maxid;
    private long minid;
    private int isUp;
    private int reset;
    private int count;
    /**
     * Each element is a CommentBean; Gson can fill it from a JSON array of comment objects.
     */
    private List<CommentBean> items;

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

    public List<CommentBean> getItems() {
        return items;
    }

    public void setItems(List<CommentBean> items) {
        this.items = items;
    }
}
