package com.branolor.guangfu.model.bean.vp;

/**
 * Parameters of the site news list: the type, the id cursors, the page size and the direction.
 */
public class GetNewsBySiteVP {

    private int type;
    private long maxid;
    private long minid;
    private int pageSize;
    private int isUp;

    public int getType() {
        return type;
    }

    public long getMaxid() {
        return maxid;
    }

    public long getMinid() {
        return minid;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getIsUp() {
        return isUp;
    }
}
