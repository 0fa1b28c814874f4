/*
 * Serves the post-publishing screen. Each picker action is passed to a PhotoPickerPresenter built
 * on the same host, with the host's context as the launching target. submit sends the request
 * through the picker and then records the channelId from its params. Server replies are routed by
 * URL, and only ADD_QUESTION_URL is parsed.
 */
package gfq.home.common.photo;

import android.content.Intent;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;

import com.acode.img.lib.entity.ImagePhoto;
import com.google.gson.Gson;

import gfq.home.request.RequestBuilder;
import gfq.home.common.ViewHost;
import gfq.home.ui.config.ApiUrls;

import java.util.ArrayList;
import java.util.Map;

public class PhotoPublishPresenter implements PhotoPublishView {

    private PhotoPicker picker;

    private ViewHost host;

    /**
     * Set only in submit. It is null before the first submit or when the params have no
     * "channelId" entry.
     */
    private String channelId;

    public PhotoPublishPresenter(ViewHost host) {
        this.host = host;
        // Because the picker shares this host, results that the host forwards through
        // onActivityResult update the same photo selection.
        this.picker = new PhotoPickerPresenter(host);
    }

    @Override
    public void openAlbum(ArrayList<ImagePhoto> selectedPhotos) {
        picker.openAlbum(host.getHostContext(), selectedPhotos);
    }

    @Override
    public void openCamera() {
        picker.openCamera(host.getHostContext());
    }

    @Override
    public void removePhoto(ImagePhoto photo) {
        picker.removePhoto(host.getHostContext(), photo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must forward its own activity results here, or album, camera and channel picks
        // never reach the picker's lists.
        picker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void openChannel(String channelName, String channelId) {
        picker.openChannelPicker(host.getHostContext(), channelName, channelId);
    }

    @Override
    public void submit(RequestBuilder request) {
        // The request is sent before channelId is read, so the request goes out even when the
        // params lack a channelId.
        picker.reportResult(host.getHostContext(), request);
        Map<?, ?> params = request.getParams();
        // The "channelId" value must be a String; any other type makes this cast throw
        // ClassCastException.
        channelId = (String) params.get("channelId");
    }

    @Override
    public void onDataReceived(int actionId, String url, String json) {
        if (url.equals(ApiUrls.ADD_QUESTION_URL)) {
            // The reply is parsed as a CommonBean with an Integer payload. Only a status code of
            // 200 enters the branch below.
            CommonBean<Integer> bean = new Gson().fromJson(json, GsonUtils.newParameterizedType(CommonBean.class, GsonUtils.newParameterizedType(Integer.class)));
            if (bean.getStatus().getCode() == 200) {

            }
        }
    }

    @Override
    public void onError(int actionId, String msg) {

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
