package cn.com.syrevan.electricityheadline.bean;

/**
 * An event posted on EventBus, named by what happened.
 */
public class StatusBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
