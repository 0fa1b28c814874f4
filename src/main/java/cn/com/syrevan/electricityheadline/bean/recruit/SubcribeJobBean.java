package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A job the user subscribed to (collected), with the date it was subscribed. JobState 0 is a job
 * still open; any other value is an expired one. Check is the row's selection on screen only.
 */
public class SubcribeJobBean {
    private int Jobid;
    private int Companyid;
    private String LocalDate;
    private String Pre_taxMonthlyPay;
    private String CompanyName;
    private String Jobname;
    private String WorkAddressShowName;
    private String WorkYearName;
    private String JobEducationName;
    private int JobState;
    private boolean Check;

    public int getJobid() {
        return Jobid;
    }

    public int getCompanyid() {
        return Companyid;
    }

    public String getLocalDate() {
        return LocalDate;
    }

    public String getPre_taxMonthlyPay() {
        return Pre_taxMonthlyPay;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getJobname() {
        return Jobname;
    }

    public String getWorkAddressShowName() {
        return WorkAddressShowName;
    }

    public String getWorkYearName() {
        return WorkYearName;
    }

    public String getJobEducationName() {
        return JobEducationName;
    }

    public int getJobState() {
        return JobState;
    }

    public boolean isCheck() {
        return Check;
    }

    public void setCheck(boolean check) {
        this.Check = check;
    }
}
