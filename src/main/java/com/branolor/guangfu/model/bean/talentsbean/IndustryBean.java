package com.branolor.guangfu.model.bean.talentsbean;

/**
 * An industry or company-nature filter item of the job search; id -1 (industry) or 13 (nature)
 * stands for no limit.
 */
public class IndustryBean {
    private int ID;
    private String ChineseName;
    private boolean Checked;

    public int getID() {
        return ID;
    }

    public void setID(int iD) {
        this.ID = iD;
    }

    public String getChineseName() {
        return ChineseName;
    }

    public void setChineseName(String chineseName) {
        this.ChineseName = chineseName;
    }

    public boolean isChecked() {
        return Checked;
    }

    public void setChecked(boolean checked) {
        this.Checked = checked;
    }
}
