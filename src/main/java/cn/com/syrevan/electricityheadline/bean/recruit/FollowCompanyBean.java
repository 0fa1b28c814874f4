/*
 * Read-only record of one followed company: its id, logo, name and count of recruiting jobs, each
 * with a getter and none with a setter.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A company the user follows; LockDate is when the follow was made.
 */
public class FollowCompanyBean {
    private int CompanyID;
    private String CompanyLogoPath;
    private String CompanyName;
    private int RecruitJobCount;
    private String LockDate;

    public int getCompanyID() {
        return CompanyID;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public int getRecruitJobCount() {
        return RecruitJobCount;
    }

    public String getLockDate() {
        return LockDate;
    }
}
