package cn.com.syrevan.electricityheadline.bean;

/**
 * One row of the business-card form: its label, hint, value and keyboard type. A row with
 * an icon is read-only; viewType 2 is a tall row, 3 the save button.
 */
public class CardcaseEditBean {

    private String key;
    private String name;
    private String hint;
    private String info;
    private String icon;
    private int inputType;
    private int viewType;

    public CardcaseEditBean(String key, String name, String hint, int inputType, int viewType) {
        this.key = key;
        this.name = name;
        this.hint = hint;
        this.inputType = inputType;
        this.viewType = viewType;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getInputType() {
        return inputType;
    }

    public int getViewType() {
        return viewType;
    }
}
