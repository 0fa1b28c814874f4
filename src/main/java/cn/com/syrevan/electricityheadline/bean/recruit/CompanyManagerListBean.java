/*
 * Read-only record of one manager's head image path, name, introduction and job title. It is
 * Serializable so that CompanyDetailsBean's manager list can be serialized along with it.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * A member of a company's management team.
 */
public class CompanyManagerListBean implements Serializable {
    private String HRHeadPath;
    private String HRUserName;
    private String HRIntroduction;
    private String HRJobName;

    public String getHRHeadPath() {
        return HRHeadPath;
    }

    public String getHRUserName() {
        return HRUserName;
    }

    public String getHRIntroduction() {
        return HRIntroduction;
    }

    public String getHRJobName() {
        return HRJobName;
    }
}
