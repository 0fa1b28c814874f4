package cn.com.syrevan.electricityheadline.bean.recruit;

import java.util.ArrayList;

/**
 * A recruitment news line: a company (title, HTML) with the names of the jobs it is hiring for.
 */
public class RecruitNewsBean {
    private String Title;
    private ArrayList<String> JobName;
    private int CompanyID;

    public String getTitle() {
        return Title;
    }

    public ArrayList<String> getJobName() {
        return JobName;
    }

    public int getCompanyID() {
        return CompanyID;
    }
}
