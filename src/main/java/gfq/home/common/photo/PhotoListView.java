/*
 * Declares what a photo screen host receives: a channel name, a question title and id, and photo
 * lists through two separate methods, setPhotos and appendPhotos.
 */
package gfq.home.common.photo;

import com.acode.img.lib.entity.ImagePhoto;

import gfq.home.common.ViewHost;

import java.util.ArrayList;

public interface PhotoListView extends ViewHost {

    /** 设置标题 */
    void showChannelName(String channelName);

    void setTitleAndId(String questionTitle, String questionId);

    void setPhotos(ArrayList<ImagePhoto> selectedPhotos);

    void appendPhotos(ArrayList<ImagePhoto> selectedPhotos);
}
