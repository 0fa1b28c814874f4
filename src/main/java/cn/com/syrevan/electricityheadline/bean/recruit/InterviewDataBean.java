package cn.com.syrevan.electricityheadline.bean.recruit;

import java.util.ArrayList;

/**
 * One application of the user (a resume delivered to a job): the job and its company, the state
 * the company set (DisposeState as in DisposeTimeShaftBean; IsRead once the company viewed it),
 * whether the user has seen the latest step (JobhunterIsRead), the interview time (AppleDate), the
 * user's interview evaluation and offer answer ("true", "false" or empty), and the steps so far.
 */
public class InterviewDataBean {
    private int DeliverID;
    private int JobID;
    private String CompanyLogoPath;
    private String CompanyName;
    private String JobName;
    private String WorkAddressShowName;
    private String JobEducationName;
    private int WorkYear;
    private String DisposeDate;
    private int DisposeState;
    private boolean IsRead;
    private boolean JobhunterIsRead;
    private String AppleDate;
    private boolean IsUserEvaluate;
    private String IsUserAffirmOffice;
    private ArrayList<DisposeTimeShaftBean> TimeShaft;

    public int getDeliverID() {
        return DeliverID;
    }

    public int getJobID() {
        return JobID;
    }

    public String getCompanyLogoPath() {
        return CompanyLogoPath;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getJobName() {
        return JobName;
    }

    public String getWorkAddressShowName() {
        return WorkAddressShowName;
    }

    public String getJobEducationName() {
        return JobEducationName;
    }

    public int getWorkYear() {
        return WorkYear;
    }

    public String getDisposeDate() {
        return DisposeDate;
    }

    public int getDisposeState() {
        return DisposeState;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public boolean isJobhunterIsRead() {
        return JobhunterIsRead;
    }

    public String getAppleDate() {
        return AppleDate;
    }

    public boolean getIsUserEvaluate() {
        return IsUserEvaluate;
    }

    public String getIsUserAffirmOffice() {
        return IsUserAffirmOffice;
    }

    public ArrayList<DisposeTimeShaftBean> getTimeShaft() {
        return TimeShaft;
    }
}
