/*
 * Declares the picker operations that PhotoPickerPresenter implements. In that implementation,
 * each Object argument is the context used to launch screens, and it must be an Activity for the
 * album and camera to open. onActivityResult is where launched screens report back.
 */
package gfq.home.common.photo;

import android.content.Intent;

import com.acode.img.lib.entity.ImagePhoto;

import gfq.home.request.RequestBuilder;
import gfq.home.common.BaseModel;

import java.util.ArrayList;

public interface PhotoPicker extends BaseModel {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void openCamera(Object object);

    void removePhoto(Object object, ImagePhoto photo);

    void reportResult(Object object, RequestBuilder builder);

    void openChannelPicker(Object object, String channelName, String channelId);

    void openAlbum(Object object, ArrayList<ImagePhoto> selectedPhotos);
}
