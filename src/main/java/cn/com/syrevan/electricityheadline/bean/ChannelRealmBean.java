package cn.com.syrevan.electricityheadline.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The user's channel list, kept in Realm as one JSON string (utils.RealmUtils.saveChannels). The
 * key is always 0, so saving again replaces the one row.
 */
public class ChannelRealmBean extends RealmObject {

    @PrimaryKey
    private int id;
    private String channelGson;

    public String getChannelGson() {
        return channelGson;
    }

    public void setChannelGson(String channelGson) {
        this.channelGson = channelGson;
    }
}
