package com.branolor.guangfu.model.bean.vp;

/**
 * Parameters of a channel's news list: the channel, the id cursors, the direction and the page size.
 */
public class GetNewsListVP {

    private int channelid;
    private long maxid;
    private long minid;
    private int isUp;
    private int pageSize;

    public int getChannelid() {
        return channelid;
    }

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
