/*
 * Plain holder of account fields, with one getter and one setter each and no checks, so an unset
 * field keeps Java's default of 0 or null.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * The signed-in user's account as the login reply gives it; utils.user.AccountPrefs stores each
 * field. huid is the user's id in the recruitment system (0 when there is none).
 */
public class AccountBean {

    /**
     * id is an int while huid is a long, so narrowing huid to an int would cut off values beyond
     * the int range.
     */
    private int id;
    private String mobile;
    private String nickname;
    /**
     * indate and lastdate are kept as the strings received; nothing here parses them.
     */
    private String indate;
    private int loginCount;
    private String lastdate;
    /**
     * isPass and isVip are ints, not booleans, and getIsPass and getIsVip return them as numbers.
     */
    private int isPass;
    private String openid;
    /**
     * tagids is a single string that nothing here splits.
     */
    private String tagids;
    private String introduce;
    /**
     * The counts, points and rank are plain ints, and no range is checked on set.
     */
    private int followedCount;
    private int followerCount;
    private int experiencePoints;
    private int rank;
    private int userType;
    private int isVip;
    private String headImg;
    /**
     * The accessors for vToken are getvToken and setvToken, with a lowercase v after get and set.
     */
    private String vToken;
    private long huid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public int getIsPass() {
        return isPass;
    }

    public void setIsPass(int isPass) {
        this.isPass = isPass;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTagids() {
        return tagids;
    }

    public void setTagids(String tagids) {
        this.tagids = tagids;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getFollowedCount() {
        return followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public int getExperiencePoints() {
        return experiencePoints;
    }

    public void setExperiencePoints(int experiencePoints) {
        this.experiencePoints = experiencePoints;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getvToken() {
        return vToken;
    }

    public void setvToken(String vToken) {
        this.vToken = vToken;
    }

    public long getHuid() {
        return huid;
    }

    public void setHuid(long huid) {
        this.huid = huid;
    }
}
