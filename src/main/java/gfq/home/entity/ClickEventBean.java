/*
 * Holds one click event as four strings: the click id, the channel name, and two click locations.
 * Each field is null until its setter runs.
 */
package gfq.home.entity;

/**
 * The fields of one analytics click event.
 */
public class ClickEventBean {

    private String clickId;
    private String channelName;
    /**
     * channelAll and channelOne are kept as separate click locations, set independently.
     */
    private String channelAllClickLocation;
    private String channelOneClickLocation;

    public String getClickId() {
        return clickId;
    }

    public void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelAllClickLocation() {
        return channelAllClickLocation;
    }

    public void setChannelAllClickLocation(String channelAllClickLocation) {
        this.channelAllClickLocation = channelAllClickLocation;
    }

    public String getChannelOneClickLocation() {
        return channelOneClickLocation;
    }

    public void setChannelOneClickLocation(String channelOneClickLocation) {
        this.channelOneClickLocation = channelOneClickLocation;
    }
}
