/*
 * Groups a resume's basic part with its work, education, training, language and certificate lists.
 * Each getter returns the bean's own list, so changes a caller makes show in the bean, and a list
 * stays null unless it was filled.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.util.ArrayList;

/**
 * A whole resume as the resume pages load it: the single-valued parts and the five lists.
 */
public class CvDataBean {
    private CVBasicBean Basic;
    private ArrayList<WorkExpBean> WorkExps;
    private ArrayList<EduExpBean> EduExps;
    private ArrayList<TraExpBean> TraExps;
    private ArrayList<LanguageBean> Languages;
    private ArrayList<CerBean> Cers;

    public CVBasicBean getBasic() {
        return Basic;
    }

    public ArrayList<WorkExpBean> getWorkExps() {
        return WorkExps;
    }

    public ArrayList<EduExpBean> getEduExps() {
        return EduExps;
    }

    public ArrayList<TraExpBean> getTraExps() {
        return TraExps;
    }

    public ArrayList<LanguageBean> getLanguages() {
        return Languages;
    }

    public ArrayList<CerBean> getCers() {
        return Cers;
    }
}
