/*
 * Holds one user row of a follows or fans page as parsed from the server. followsOfMe is the only
 * field with a setter, so it is the one value that can change after parsing.
 */
package gfq.home.entity;

/**
 * A user in a follows or fans list.
 */
public class UserFollowsItemBean {

    private long id;
    private String headImg;
    private int isVip;
    private String nickname;
    private String introduce;
    private boolean followsOfMe;

    public long getId() {
        return id;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIntroduce() {
        return introduce;
    }

    public boolean isFollowsOfMe() {
        return followsOfMe;
    }

    /**
     * Lets a row's follow state be flipped in place without refetching the page.
     */
    public void setFollowsOfMe(boolean followsOfMe) {
        this.followsOfMe = followsOfMe;
    }
}
