/*
 * Holds either the detail's first item, a post with its title and html body, or one answer to it.
 * The two are told apart by questionId, which links an answer to its post. Only the praise count
 * and praise flag have setters, so they can be updated after the user praises an item.
 */
package gfq.home.entity;

import cn.com.syrevan.electricityheadline.bean.UserBean;

/**
 * A post with its html body (the detail's first item), or an answer to it. questionId is the post
 * an answer belongs to.
 */
public class GFQHomeDetailCommentBean {

    private long id;
    private long questionId;
    private UserBean user;
    private String title;
    /**
     * htmlText carries the post body as markup; plain content is kept separately.
     */
    private String htmlText;
    private String content;
    private String imageList;
    private String indate;
    private int clicks;
    /**
     * Unlike GFQHomeDataBean, answers is an int here.
     */
    private int answers;
    private int pointpraises;
    private boolean isPoint;

    public long getId() {
        return id;
    }

    public long getQuestionId() {
        return questionId;
    }

    public UserBean getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public String getContent() {
        return content;
    }

    public String getImageList() {
        return imageList;
    }

    public String getIndate() {
        return indate;
    }

    public int getClicks() {
        return clicks;
    }

    public int getAnswers() {
        return answers;
    }

    public int getPointpraises() {
        return pointpraises;
    }

    public void setPointpraises(int pointpraises) {
        this.pointpraises = pointpraises;
    }

    /**
     * The getter and setter are named getIsPoint and setIsPoint, not isPoint and setPoint as in
     * GFQHomeDataBean.
     */
    public boolean getIsPoint() {
        return isPoint;
    }

    public void setIsPoint(boolean isPoint) {
        this.isPoint = isPoint;
    }
}
