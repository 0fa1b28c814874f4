package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

/**
 * One language of a resume: the language (a code of AppConstants2.foreignLanguageOptions), its
 * level and its performance (codes of languageLevelOptions) and the exam passed (a code of
 * englishExamOptions). DataType and SimpleView are screen state only.
 */
public class LanguageBean implements Serializable {
    private int ID;
    private int Language_WorkID;
    private int Language_ProficiencyGrade;
    private int Language_ExaminationGrade;
    private int Language_Performance;
    private transient int dataType;
    private transient boolean simpleView = true;

    public int getLanguage_WorkID() {
        return Language_WorkID;
    }

    public int getLanguage_ProficiencyGrade() {
        return Language_ProficiencyGrade;
    }

    public int getLanguage_ExaminationGrade() {
        return Language_ExaminationGrade;
    }

    public int getLanguage_Performance() {
        return Language_Performance;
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
