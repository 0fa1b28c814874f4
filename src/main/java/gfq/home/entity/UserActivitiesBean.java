package gfq.home.entity;

import java.util.ArrayList;

/**
 * One page of a user's activities; cachekey is the paging cursor.
 */
public class UserActivitiesBean {

    private ArrayList<UserActivitiesListBean> list;
    private String cachekey;

    public ArrayList<UserActivitiesListBean> getList() {
        return list;
    }

    public String getCachekey() {
        return cachekey;
    }
}
