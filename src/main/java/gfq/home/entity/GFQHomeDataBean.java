/*
 * Holds one post in a list: the author, content, date, counts and praise flag. Only clicks,
 * answers, pointpraises, the praise flag and checked have setters, so only those can change after
 * the bean is filled.
 */
package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.UserBean;

/**
 * A post in a list. imageList holds the image urls joined by '|'.
 */
public class GFQHomeDataBean {

    private long id;
    private UserBean user;
    private String content;
    private String indate;
    private int clicks;
    /**
     * The answer count is held as a String here, while GFQHomeDetailCommentBean holds it as an
     * int.
     */
    private String answers;
    private int pointpraises;
    /**
     * Whether the current user has praised the post; setPoint updates it, usually together with
     * pointpraises.
     */
    private boolean isPoint;
    private String imageList;
    /**
     * checked is a UI-side flag with a setter, holding a row's selection state.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getIndate() {
        return indate;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public int getPointpraises() {
        return pointpraises;
    }

    public void setPointpraises(int pointpraises) {
        this.pointpraises = pointpraises;
    }

    public boolean isPoint() {
        return isPoint;
    }

    public void setPoint(boolean point) {
        isPoint = point;
    }

    public String getImageList() {
        return imageList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
