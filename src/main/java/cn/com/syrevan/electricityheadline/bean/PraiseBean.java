package cn.com.syrevan.electricityheadline.bean;

/**
 * A praise of one of the user's comments: who praised, the comment's subject and when.
 */
public class PraiseBean {
    private UserBean user;
    private String subject;
    private String dateCreated;

    public UserBean getUser() {
        return user;
    }

    public String getSubject() {
        return subject;
    }

    public String getDateCreated() {
        return dateCreated;
    }
}
