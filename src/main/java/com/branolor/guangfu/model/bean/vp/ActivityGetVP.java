package com.branolor.guangfu.model.bean.vp;

/**
 * Parameters of the activity list: the id cursors, the direction and the page size.
 */
public class ActivityGetVP {

    private long maxid;
    private long minid;
    private int isUp;
    private int pageSize;

    public long getMaxid() {
        return maxid;
    }

    public long getMinid() {
        return minid;
    }

    public int getIsUp() {
        return isUp;
    }

    public int getPageSize() {
        return pageSize;
    }
}
