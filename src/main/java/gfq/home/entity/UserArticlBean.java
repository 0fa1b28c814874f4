package gfq.home.entity;

import com.branolor.guangfu.model.bean.base.ItemsBean;

import java.util.ArrayList;

/**
 * One page of the articles a user has written.
 */
public class UserArticlBean {

    private ArrayList<ItemsBean> list;

    public ArrayList<ItemsBean> getList() {
        return list;
    }
}
