package gfq.home.entity;

import java.util.ArrayList;

/**
 * One page of posts; cachekey is the cursor of the next page, empty on the last.
 */
public class GFQHomeListBean {

    private ArrayList<GFQHomeDataBean> list;
    private String cachekey;

    public ArrayList<GFQHomeDataBean> getList() {
        return list;
    }

    public String getCachekey() {
        return cachekey;
    }
}
