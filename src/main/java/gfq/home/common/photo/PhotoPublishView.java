/*
 * Declares the operations a publish screen calls on its presenter. PhotoPublishPresenter
 * implements them by forwarding picker actions to a PhotoPickerPresenter and sending the post in
 * submit.
 */
package gfq.home.common.photo;

import android.content.Intent;

import com.acode.img.lib.entity.ImagePhoto;

import gfq.home.request.RequestBuilder;
import gfq.home.common.BasePresenter;

import java.util.ArrayList;

/**
 * openCamera() and openAlbum() only open the pickers; neither sends anything itself.
 */
public interface PhotoPublishView extends BasePresenter {

    void openCamera();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void removePhoto(ImagePhoto photo);

    /**
     * Sends the post request and then keeps its channelId.
     */
    void submit(RequestBuilder request);

    void openChannel(String channelName, String channelId);

    void openAlbum(ArrayList<ImagePhoto> selectedPhotos);

}
