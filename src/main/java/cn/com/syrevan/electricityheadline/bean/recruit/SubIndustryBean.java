package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * A sub-industry filter item; class id 13 (or the environment flag) stands for all.
 */
public class SubIndustryBean {
    private String ClassName;
    private String ClassID;
    private boolean Checked;

    public String getClassName() {
        return ClassName;
    }

    public String getClassID() {
        return ClassID;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        this.Checked = checked;
    }
}
