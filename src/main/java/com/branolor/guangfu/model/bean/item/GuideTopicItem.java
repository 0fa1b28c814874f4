package com.branolor.guangfu.model.bean.item;

/**
 * A topic offered on the last guide page, checked or not.
 */
public class GuideTopicItem {

    private int topicId;
    private String name;
    private boolean check;

    public GuideTopicItem(int topicId, String name) {
        this.topicId = topicId;
        this.name = name;
    }

    public int getTopicId() {
        return topicId;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
