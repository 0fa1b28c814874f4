package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * An industry class; its id is the industry channel of the job lists.
 */
public class RecruitClazzBean {
    private int ClassID;
    private String ClassName;

    public int getClassID() {
        return ClassID;
    }

    public String getClassName() {
        return ClassName;
    }
}
