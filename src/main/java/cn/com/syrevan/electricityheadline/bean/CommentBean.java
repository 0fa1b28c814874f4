/*
 * Holds a comment or reply as loaded, with getters only, except the praise state and the animation
 * flag, which have setters and can change after loading.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * A comment or a reply as the comment endpoints send it; news is the article it was written under.
 */
public class CommentBean {
    private long id;
    private long newsId;
    private String body;
    private String subject;
    private String dateCreated;
    private int childCount;
    /**
     * ispointpraise and pointPraise are the only loaded fields with setters, so a row's praise
     * state and count can be updated in place.
     */
    private int ispointpraise;
    private int pointPraise;
    private UserBean user;
    private NewsBean news;
    /**
     * Being transient, it is skipped by Java serialization and by Gson's default rules; it starts
     * false and changes only through setExecuteAnim.
     */
    private transient boolean executeAnim;

    public long getId() {
        return id;
    }

    public long getNewsId() {
        return newsId;
    }

    public String getBody() {
        return body;
    }

    public String getSubject() {
        return subject;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getIspointpraise() {
        return ispointpraise;
    }

    public void setIspointpraise(int ispointpraise) {
        this.ispointpraise = ispointpraise;
    }

    public int getPointPraise() {
        return pointPraise;
    }

    public void setPointPraise(int pointPraise) {
        this.pointPraise = pointPraise;
    }

    public UserBean getUser() {
        return user;
    }

    public NewsBean getNews() {
        return news;
    }

    public boolean isExecuteAnim() {
        return executeAnim;
    }

    public void setExecuteAnim(boolean executeAnim) {
        this.executeAnim = executeAnim;
    }

    /**
     * Nested read-only copy of the article's id, title and head image.
     */
    public static class NewsBean {
        private long id;
        private String title;
        private String headImg;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
