package com.branolor.guangfu.model.bean.item;

/**
 * A topic offered on the last guide page, checked or not.
 */
public class GuideTopicItem {

    private int topicId;
    private boolean check;

    public int getTopicId() {
        return topicId;
    }

    public boolean isCheck() {
        return check;
    }
}
