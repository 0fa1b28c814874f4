/*
 * Holds one job with its company's summary, used for list rows and for the detail page alike. Only
 * the job's and the company's ids and names have setters, so a caller can build a bean holding
 * just those four; every other field then keeps its default of null, 0 or false. Every field is a
 * String, int, boolean or String array, so the whole bean serializes as it stands.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * A job as the recruitment lists and the job detail show it. WorkYear -1 means no limit and 0 a
 * fresh graduate. The detail answer also fills JobDescribe and the user's own IsDeliver, IsCollect
 * and IsAttention (the company is followed).
 */
public class ItemJobBean implements Serializable {
    private int JobID;
    private String JobName;
    private int CompanyID;
    private String CompanyName;
    private String PayValue;
    private String WorkAddressShowName;
    private String JobEducationName;
    private String WorkYearName;
    /**
     * The number lets code branch on cases such as no limit, while WorkYearName is the display
     * text; nothing here keeps the two in agreement.
     */
    private int WorkYear;
    /**
     * The getter returns the array itself, so writes through it change the bean; it stays null
     * when the reply has no labels.
     */
    private String[] Correlationlable;
    private String RealHeadPath;
    private String LinkUserName;
    private int LockRate;
    private boolean Isshipping;
    /**
     * IsDeliver, IsCollect and IsAttention have no setters, so they keep the values the bean was
     * filled with.
     */
    private boolean IsDeliver;
    private boolean IsRead;
    private String CompanyLogoPath;
    private String NewestRefreshDate;
    private String CompanyNatureName;
    private String CompanyScale;
    private String CompanyIndustry;
    private int EvaluateCount;
    private String JobDescribe;
    private boolean IsCollect;
    private boolean IsAttention;

    public int getJobID() {
        return JobID;
    }

    /**
     * Setters store the value as given, with no checks on range or null.
     */
    public void setJobID(int jobID) {
        this.JobID = jobID;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        this.JobName = jobName;
    }

    public int getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(int companyID) {
        this.CompanyID = companyID;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        this.CompanyName = companyName;
    }

    public String getPayValue() {
        return PayValue;
    }

    public String getWorkAddressShowName() {
        return WorkAddressShowName;
    }

    public String getJobEducationName() {
        return JobEducationName;
    }

    public String getWorkYearName() {
        return WorkYearName;
    }

    public int getWorkYear() {
        return WorkYear;
    }

    public String[] getCorrelationlable() {
        return Correlationlable;
    }

    public String getRealHeadPath() {
        return RealHeadPath;
    }

    public String getLinkUserName() {
        return LinkUserName;
    }

    public int getLockRate() {
        return LockRate;
    }

    public boolean isshipping() {
        return Isshipping;
    }

    public boolean isDeliver() {
        return IsDeliver;
    }

    public boolean isRead() {
        return IsRead;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public String getNewestRefreshDate() {
        return NewestRefreshDate;
    }

    public String getCompanyNatureName() {
        return CompanyNatureName;
    }

    public String getCompanyScale() {
        return CompanyScale;
    }

    public String getCompanyIndustry() {
        return CompanyIndustry;
    }

    public int getEvaluateCount() {
        return EvaluateCount;
    }

    public String getJobDescribe() {
        return JobDescribe;
    }

    public boolean isCollect() {
        return IsCollect;
    }

    public boolean isAttention() {
        return IsAttention;
    }

}
