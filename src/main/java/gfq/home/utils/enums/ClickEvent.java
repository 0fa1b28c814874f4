/*
 * Pairs each tracked click with an event key and a readable name. The setters change the enum
 * constant itself, a single shared instance, so a change is seen by every later use of that
 * constant.
 */
package gfq.home.utils.enums;

public enum ClickEvent {
    /**
     * 发布按钮点击
     */
    PUBLISH_CLICKS("android_yqgf_publish_clicks", "社区发布点击事件"),
    /**
     * 频道点击
     */
    CHANNLE_CLICKS("android_yqgf_channle_clicks", "社区频道点击事件");

    ClickEvent(String eventKey, String eventName) {
        this.eventKey = eventKey;
        this.eventName = eventName;
    }

    private String eventKey;
    private String eventName;

    public String getEventKey() {
        return eventKey;
    }

    public ClickEvent setEventKey(String eventKey) {
        this.eventKey = eventKey;
        return this;
    }

    public String getEventName() {
        return eventName;
    }

    public ClickEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }
}
