package cn.com.syrevan.electricityheadline.bean.recruit;

/**
 * One industry label in a pick list, with whether it is checked.
 */
public class IndustryItemBean {

    private String text;
    private boolean check;

    public IndustryItemBean(String text, boolean check) {
        this.text = text;
        this.check = check;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
