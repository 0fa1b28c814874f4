package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * One of the user's resumes in the resume list: its integrity in percent, its openness (a code of
 * AppConstants2.resumePrivacyOptions) and whether it is the default one. Check is the row's
 * selection on screen only.
 */
public class ResumeBean {
    private int ResumeID;
    private String ResumeTitle;
    private String ResumeUpdateDate;
    private int ResumeOpenTyple;
    private int IntegrityValue;
    private boolean IsDefault;
    private transient boolean check;

    public int getResumeID() {
        return ResumeID;
    }

    public String getResumeTitle() {
        return ResumeTitle;
    }

    public String getResumeUpdateDate() {
        return ResumeUpdateDate;
    }

    public int getResumeOpenTyple() {
        return ResumeOpenTyple;
    }

    public int getIntegrityValue() {
        return IntegrityValue;
    }

    public boolean isIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(boolean isDefault) {
        IsDefault = isDefault;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
