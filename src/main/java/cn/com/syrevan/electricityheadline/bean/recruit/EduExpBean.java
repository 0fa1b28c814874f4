/*
 * Holds one education entry with its dates, school, major, degree and description. Server fields
 * have getters only, and the two transient fields stay out of Java serialization and, by Gson's
 * defaults, out of JSON.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * One education entry of a resume; DegreeType is a code of AppConstants2.educationOptions.
 * DataType and SimpleView are screen state only.
 */
public class EduExpBean implements Serializable {
    private int ID;
    private String EducationStartDate;
    private String EducationEndDate;
    private String GraduateInstitutionsName;
    private String MajorName;
    private int DegreeType;
    private String MajorDescribe;
    private transient int dataType;
    /**
     * Java deserialization leaves this false, not true, because field initializers of a
     * Serializable class do not run when a bean is restored.
     */
    private transient boolean simpleView = true;

    public String getEducationStartDate() {
        return EducationStartDate;
    }

    public String getEducationEndDate() {
        return EducationEndDate;
    }

    public String getGraduateInstitutionsName() {
        return GraduateInstitutionsName;
    }

    public String getMajorName() {
        return MajorName;
    }

    public int getDegreeType() {
        return DegreeType;
    }

    public String getMajorDescribe() {
        return MajorDescribe;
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
