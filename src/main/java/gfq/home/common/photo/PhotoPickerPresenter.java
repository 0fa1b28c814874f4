/*
 * Keeps the photos picked for a post and launches the album, camera and channel picker screens.
 * Camera shots accumulate in selectedPhotos, while each album result replaces albumPhotos. After
 * any change, refreshPhotos joins the two lists with camera shots first and hands the result to
 * the host as a GfEditActivity. The number of camera shots is stored in cameraSize and passed to
 * the album screen the next time it opens. Results arrive through onActivityResult, which the host
 * must forward, keyed by request code 20001 for the album, 20002 for the camera and
 * IntentKeys.CHANNEL_EDIT_REQUEST for the channel picker.
 */
package gfq.home.common.photo;

import android.app.Activity;
import android.content.Intent;

import com.acode.img.lib.camera.AcodeCameraActivity;
import com.acode.img.lib.entity.ImagePhoto;
import com.acode.img.lib.photo.AcodePhotoListActivity;

import gfq.home.request.RequestBuilder;
import gfq.home.common.AppLogger;
import gfq.home.common.ViewHost;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.send.GfChannelActivity;
import gfq.home.ui.send.GfEditActivity;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.ArrayList;

public class PhotoPickerPresenter implements PhotoPicker {

    private ViewHost host;

    /**
     * Photos taken with the camera, added one per shot and removed only through removePhoto.
     */
    private ArrayList<ImagePhoto> selectedPhotos = new ArrayList<>();

    /**
     * Photos from the album screen. The list is replaced as a whole on each album result.
     */
    private ArrayList<ImagePhoto> albumPhotos = new ArrayList<>();

    /**
     * Number of leading camera entries in the merged list. It is updated only in refreshPhotos and
     * sent to the album screen.
     */
    private int cameraSize;

    public PhotoPickerPresenter(ViewHost host) {
        this.host = host;
    }

    @Override
    public void openAlbum(Object target, ArrayList<ImagePhoto> selectedPhotos) {
        if (target instanceof Activity) {
            Intent intent = new Intent((Activity) target, AcodePhotoListActivity.class);
            // The list sent to the album screen is the caller's argument, not the selectedPhotos
            // field.
            intent.putExtra("selectPhotoData", selectedPhotos);// 选中照片
            intent.putExtra("cameraSize", cameraSize); // 第几个照片是拍照的
            ((Activity) target).startActivityForResult(intent, 20001);
        }
    }

    @Override
    public void openCamera(Object target) {
        if (target instanceof Activity) {
            Intent intent = new Intent((Activity) target, com.acode.img.lib.camera.AcodeCameraActivity.class);
            ((Activity) target).startActivityForResult(intent, 20002);
        }
    }

    @Override
    public void removePhoto(Object target, ImagePhoto photo) {
        // The photo is looked up with equals in both lists, and only its first match in each list
        // is removed. The refresh runs even if the photo was found in neither list.
        if (albumPhotos.contains(photo)) {
            albumPhotos.remove(photo);
        }
        if (selectedPhotos.contains(photo)) {
            selectedPhotos.remove(photo);
        }
        refreshPhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handling depends only on data being non-null; resultCode is not checked.
        if (data != null) {
            switch (requestCode) {
                case IntentKeys.CHANNEL_EDIT_REQUEST: // 选择频道返回
                    String channelName = data.getStringExtra(IntentKeys.CHANNEL_NAME_KEY);
                    String channelId = data.getStringExtra(IntentKeys.CHANNEL_ID_KEY);
                    // The picked channel goes to the host as a GfEditActivity, with false as the
                    // third argument.
                    GfEditActivity gfEditActivity = getHost(GfEditActivity.class);
                    gfEditActivity.setChannel(channelId, channelName, false);
                    break;
                case 20001: // 从相册获取图片
                    // The old album list is emptied before the returned selection replaces it, so
                    // album picks are never merged across returns.
                    if (albumPhotos != null) {
                        albumPhotos.clear();
                        albumPhotos = null;
                    }
                    // The album screen returns its picks under "selectPhotoData" inside the extra
                    // named "bundle".
                    albumPhotos = (ArrayList<ImagePhoto>) data.getBundleExtra("bundle").getSerializable("selectPhotoData");
                    AppLogger.log(PhotoPickerPresenter.class, "相册地址：" + albumPhotos.toString());
                    refreshPhotos();
                    break;
                case 20002: // 从拍照获取的图片
                    // The camera screen returns the saved file path under "photo_path" inside the
                    // "bundle" extra.
                    String photoPath = data.getBundleExtra("bundle").getString("photo_path");
                    AppLogger.log(PhotoPickerPresenter.class, "拍照地址：" + photoPath);
                    ImagePhoto photo = new ImagePhoto();
                    // Narrowing the clock to int keeps only its low 32 bits, so the id can be
                    // negative and is not a millisecond count.
                    photo.setId((int) System.currentTimeMillis());
                    photo.setPath(photoPath);
                    photo.setSelect(false);
                    selectedPhotos.add(photo);
                    refreshPhotos();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void openChannelPicker(Object activity, String channelName, String channelId) {
        // The channel picker receives the current id, with the name passed under
        // CHANNEL_TITLE_KEY. The result comes back under CHANNEL_NAME_KEY and CHANNEL_ID_KEY.
        Intent intent = new Intent((Activity) activity, GfChannelActivity.class);
        intent.putExtra(IntentKeys.CHANNEL_ID_KEY, channelId);
        intent.putExtra(IntentKeys.CHANNEL_TITLE_KEY, channelName);
        ((Activity) activity).startActivityForResult(intent, IntentKeys.CHANNEL_EDIT_REQUEST);
    }

    @Override
    public void reportResult(Object target, RequestBuilder builder) {
        // The target is passed unchanged to UploadHttpUtils.sendRequestRaw together with the
        // builder.
        UploadHttpUtils.sendRequestRaw(target, builder);
    }

    private void refreshPhotos() {
        // Example: two camera shots followed by three album picks give [cam1, cam2, a1, a2, a3].
        // With that list, cameraSize becomes 2.
        ArrayList<ImagePhoto> containerList = new ArrayList<>();
        if (selectedPhotos != null) {
            containerList.addAll(selectedPhotos);
        }
        if (albumPhotos != null) {
            containerList.addAll(albumPhotos);
        }
        cameraSize = selectedPhotos.size();
        getHost(GfEditActivity.class).onPhotosPicked(containerList);
    }

    /**
     * Returns the host cast to the requested type, or null when the host is not an instance of it.
     */
    private <T> T getHost(Class<T> tClass) {
        if (!tClass.isInstance(host))
            return null;
        return (T) host;
    }
}
