package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.UserBean;

/**
 * One activity of a user: what was written and what it refers to. activitType is the kind of
 * reference: 1001 news, 1002 comment, 1003 question, 1004 answer.
 */
public class UserActivitiesListBean {

    private UserBean user;
    private String content;
    private ReferenceBean reference;
    private int activitType;

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public ReferenceBean getReference() {
        return reference;
    }

    public int getActivitType() {
        return activitType;
    }

    public static class ReferenceBean {
        private long id;
        private String title;
        private String indate;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIndate() {
            return indate;
        }
    }
}
