/*
 * Per-image outcomes that ImageUploader delivers on its Handler thread, with the list index and
 * the updated item.
 */
package gfq.home.utils.upload2;

import com.acode.img.lib.entity.ImagePhoto;

public interface UploadListener {
    void onSuccess(int position, ImagePhoto bean);

    void onProgress(int position, ImagePhoto bean);

    void onFailure(int position, ImagePhoto bean);
}
