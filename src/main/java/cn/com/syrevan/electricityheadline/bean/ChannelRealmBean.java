package cn.com.syrevan.electricityheadline.bean;

import io.realm.RealmObject;

/**
 * The user's channel list, kept in Realm as one JSON string (utils.RealmUtils.saveChannels).
 */
public class ChannelRealmBean extends RealmObject {

    private String channelGson;

    public String getChannelGson() {
        return channelGson;
    }

    public void setChannelGson(String channelGson) {
        this.channelGson = channelGson;
    }
}
