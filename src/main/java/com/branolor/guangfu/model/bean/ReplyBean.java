package com.branolor.guangfu.model.bean;

import cn.com.syrevan.electricityheadline.bean.CommentBean;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;

import java.util.List;

/**
 * The reply to the replies-to-me list: one page of comments and the cursor of the next page.
 */
public class ReplyBean extends GsonObjectResult<ReplyBean.DataBean> {

    public static class DataBean {
        private long maxid;
        private List<ItemsBean> items;

        public long getMaxid() {
            return maxid;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean extends CommentBean {
        }
    }
}
