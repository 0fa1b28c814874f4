package com.branolor.guangfu.model.bean;

import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import cn.com.syrevan.electricityheadline.bean.UserBean;

import java.util.List;

/**
 * The reply to the praisers list: one page of users who praised and the cursor of the next page.
 */
public class PraisedBean extends GsonObjectResult<PraisedBean.DataBean> {

    public static class DataBean {
        private int maxid;
        private List<ItemsBean> items;

        public int getMaxid() {
            return maxid;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean extends UserBean {
        }
    }
}
