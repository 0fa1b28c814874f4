package gfq.home.common.photo;

import android.content.Intent;

import com.acode.img.lib.entity.ImagePhoto;

import gfq.home.request.RequestBuilder;
import gfq.home.common.BasePresenter;

import java.util.ArrayList;

/**
 * In PhotoPublishPresenter, publish() opens the camera and uploadPhotos() opens the album; neither
 * sends anything itself.
 */
public interface PhotoPublishView extends BasePresenter {

    void publish();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void removePhoto(ImagePhoto photo);

    void onResult(RequestBuilder result);

    void openChannel(String channelName, String channelId);

    void uploadPhotos(ArrayList<ImagePhoto> selectedPhotos);

}
