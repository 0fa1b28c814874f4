/*
 * Sends click events to Umeng analytics. The two report methods fill a ClickEventBean with an
 * event key from ClickEvent plus location or channel fields, then pass it to sendEvent. sendEvent
 * copies only the non-empty fields into a string map and calls MobclickAgent.onEvent.
 */
package app.home.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import gfq.home.entity.ClickEventBean;
import gfq.home.utils.enums.ClickEvent;

import java.util.HashMap;
import java.util.Map;

public class ClickReporter {

    public static void reportPublishClick(Context context,String type) {
        ClickEventBean dto = new ClickEventBean();
        dto.setClickId(ClickEvent.PUBLISH_CLICKS.getEventKey());
        dto.setChannelAllClickLocation(type);
        sendEvent(context,dto);
    }
    public static void reportChannelClick(Context context,String channelName,String click_location,String channel_location) {
        ClickEventBean dto = new ClickEventBean();
        dto.setClickId(ClickEvent.CHANNLE_CLICKS.getEventKey());
        dto.setChannelName(channelName);
        dto.setChannelAllClickLocation(click_location);
        dto.setChannelOneClickLocation(channel_location);
        sendEvent(context,dto);
    }

    /**
     * A null bean sends nothing. Fields that are null or empty are left out of the map rather than
     * sent as empty values, so a publish click carries only click_location.
     */
    public static void sendEvent(Context context, ClickEventBean dto){
        if(dto != null){
            Map<String, String> data = new HashMap<>();
            if(!TextUtils.isEmpty(dto.getChannelName())) data.put("channle_name", dto.getChannelName());
            if(!TextUtils.isEmpty(dto.getChannelAllClickLocation())) data.put("click_location", dto.getChannelAllClickLocation());
            if(!TextUtils.isEmpty(dto.getChannelOneClickLocation())) data.put("channel_location", dto.getChannelOneClickLocation());
            MobclickAgent.onEvent(context, dto.getClickId(),data);
        }
    }


}
