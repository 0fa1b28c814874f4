package gfq.home.entity;

import java.util.ArrayList;

/**
 * One page of follows or fans; minid is the cursor of the next page.
 */
public class UserFollowsBean {

    private ArrayList<UserFollowsItemBean> items;
    private int minid;

    public ArrayList<UserFollowsItemBean> getItems() {
        return items;
    }

    public int getMinid() {
        return minid;
    }
}
