package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * A resume's single-valued parts: the holder's basic data (codes of the AppConstants2 option
 * tables; WorkYear is a code of workYearsOptions as text; UserAge follows from Birthday), the
 * self assessment, the skills and the job intention (industries as "code_name" items joined by
 * commas, work areas in the form of CommonUtils.buildCityString, pay in yuan a month).
 */
public class CVBasicBean implements Serializable {
    private String UserName;
    private int UserSex;
    private String Birthday;
    private int UserAge;
    private String EducationShow;
    private String WorkYear;
    private int NationID;
    private int PoliticsStatus;
    private int MarriageState;
    private String NowDwellAddress;
    private String RegisteredPlaceAddress;
    private String ResumeHeadImgPath;
    private int ResumeOpenTyple;
    private String SelfAssessment;
    private String SkillDescribe;
    private String BegPosition_IndustryShowName;
    private String BegPosition_Post;
    private String BegPosition_Region_ProvinceShowName;
    private double BegPosition_Pay;
    private int ApplyJobState;
    private int BegPosition_InPlaceDate;

    public String getUserName() {
        return UserName;
    }

    public int getUserSex() {
        return UserSex;
    }

    public int getUserAge() {
        return UserAge;
    }

    public String getEducationShow() {
        return EducationShow;
    }

    public String getWorkYear() {
        return WorkYear;
    }

    public int getNationID() {
        return NationID;
    }

    public int getPoliticsStatus() {
        return PoliticsStatus;
    }

    public int getMarriageState() {
        return MarriageState;
    }

    public String getNowDwellAddress() {
        return NowDwellAddress;
    }

    public String getRegisteredPlaceAddress() {
        return RegisteredPlaceAddress;
    }

    public String getResumeHeadImgPath() {
        return ResumeHeadImgPath;
    }

    public String getSelfAssessment() {
        return SelfAssessment;
    }

    public String getSkillDescribe() {
        return SkillDescribe;
    }

    public String getBegPosition_IndustryShowName() {
        return BegPosition_IndustryShowName;
    }

    public String getBegPosition_Post() {
        return BegPosition_Post;
    }

    public String getBegPosition_Region_ProvinceShowName() {
        return BegPosition_Region_ProvinceShowName;
    }

    public double getBegPosition_Pay() {
        return BegPosition_Pay;
    }

    public int getApplyJobState() {
        return ApplyJobState;
    }

    public int getBegPosition_InPlaceDate() {
        return BegPosition_InPlaceDate;
    }
}
