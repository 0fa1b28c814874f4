/*
 * Raw result of one upload: the server's string on success, a progress value, or a bare failure.
 */
package gfq.home.utils.upload2;

public interface UploadCallback {
    void onSuccess(String data);

    void onProgress(int progress);

    void onFailure();
}
