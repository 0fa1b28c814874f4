package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * One work or internship entry of a resume. Dates are ISO texts; an end in 3999-01 means "to now".
 * DataType (item or the list's add footer) and SimpleView (collapsed row) are screen state only.
 */
public class WorkExpBean implements Serializable {
    private int ID;
    private String PracticeStartDate;
    private String PracticeEndDate;
    private String CompanyName;
    private String OfficeholdingName;
    private String CompanyIndustryName;
    private String DepartmentName;
    private String Work_NowPay;
    private String WorkResponsibility;
    private transient int dataType;
    private transient boolean simpleView = true;

    public String getPracticeStartDate() {
        return PracticeStartDate;
    }

    public String getPracticeEndDate() {
        return PracticeEndDate;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getOfficeholdingName() {
        return OfficeholdingName;
    }

    public String getCompanyIndustryName() {
        return CompanyIndustryName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public String getWork_NowPay() {
        return Work_NowPay;
    }

    public String getWorkResponsibility() {
        return WorkResponsibility;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isSimpleView() {
        return simpleView;
    }

    public void setSimpleView(boolean simpleView) {
        this.simpleView = simpleView;
    }
}
