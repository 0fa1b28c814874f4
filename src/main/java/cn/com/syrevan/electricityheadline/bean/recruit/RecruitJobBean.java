package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A company job listed under its department.
 */
public class RecruitJobBean extends CompanyJobListBean {
    private String DeparmentName;

    public String getDeparmentName() {
        return DeparmentName;
    }
}
