/*
 * Read-only row of a company's job list: every field has a getter and none has a setter. It is
 * Serializable so it can travel inside CompanyDetailsBean.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * One row of a company's own job list. RefreshTime starts with the date as yyyy-MM-dd.
 */
public class CompanyJobListBean implements Serializable {
    private int JobID;
    private boolean Isshipping;
    private String JobTitle;
    private String Salary;
    /**
     * The date part is ten characters long, so substring(0, 10) yields it; text shorter than ten
     * characters would throw.
     */
    private String RefreshTime;
    private String WorkCity;
    private String WorkYear;
    private String Education;

    public int getJobID() {
        return JobID;
    }

    public boolean isshipping() {
        return Isshipping;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public String getSalary() {
        return Salary;
    }

    public String getRefreshTime() {
        return RefreshTime;
    }

    public String getWorkCity() {
        return WorkCity;
    }

    public String getWorkYear() {
        return WorkYear;
    }

    public String getEducation() {
        return Education;
    }
}
