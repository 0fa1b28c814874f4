package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A hot company of the recruitment home.
 */
public class RecruitHotCompanyDataBean {
    private String CompanyLogoPath;
    private int CompanyID;

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public int getCompanyID() {
        return CompanyID;
    }
}
