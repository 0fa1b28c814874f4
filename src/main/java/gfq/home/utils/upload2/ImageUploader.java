/*
 * Uploads a list of images and reports each one's progress, success or failure to an
 * UploadListener by list position. Each item without a URL is sent through
 * UploadHttpUtils.uploadFile using its compress path. The callback updates that item's url, type
 * and progress in place and posts a Message to the Handler, which calls the listener. Items that
 * already have a URL are reported as successes at once through the same Handler. setUploadUrl and
 * setListener must be called before uploadImages.
 */
package gfq.home.utils.upload2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.acode.img.lib.entity.ImagePhoto;

import gfq.home.common.AppLogger;
import gfq.home.utils.upload.UploadHttpUtils;

import java.util.ArrayList;

/**
 * 图片上传工具类
 */
public class ImageUploader {
    private final int MSG_SUCCESS = 1000;
    private final int MSG_FAILURE = 1001;
    private final int MSG_PROGRESS = 1002;
    private final String KEY_POSITION = "UPLOAD_POSITION";
    private final String KEY_BEAN = "UPLOAD_BEAN";
    private UploadListener listener;
    private String uploadUrl;
    private Handler handler;
    private Context context;

    public ImageUploader(Context context) {
        // The no-argument Handler binds to the Looper of the constructing thread, so listener
        // calls run on that thread, and that thread must have a Looper, such as the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The 0 default applies only to a bundle without the key; every message this class
                // sends sets both keys.
                int position = msg.getData().getInt(KEY_POSITION, 0);
                ImagePhoto bean = (ImagePhoto) msg.getData().getSerializable(KEY_BEAN);
                switch (msg.what) {
                    case MSG_FAILURE:
                        listener.onFailure(position, bean);
                        break;
                    case MSG_PROGRESS:
                        listener.onProgress(position, bean);
                        break;
                    case MSG_SUCCESS:
                        listener.onSuccess(position, bean);
                        break;
                }
            }
        };
        this.context = context;
    }


    public ImageUploader setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
        return this;
    }

    public ImageUploader setListener(UploadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 上传多张图片
     * 如果此前已经上传过服务器则不再上传
     */
    public ImageUploader uploadImages(ArrayList<ImagePhoto> list) {
        AppLogger.log(ImageUploader.class, "上传的图片集合：" + list.toString());
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getUrl())) {//没有上传服务器
                // The index, not the order in which callbacks arrive, identifies the item a result
                // belongs to.
                uploadImage(i, list);
            } else {//上传服务器了，就不再上传
                // An item that is already uploaded still reaches onSuccess, just like a newly
                // uploaded one.
                Bundle bundle = new Bundle();
                bundle.putInt(KEY_POSITION, i);
                bundle.putSerializable(KEY_BEAN, list.get(i));
                Message msg = new Message();
                msg.what = MSG_SUCCESS;
                msg.setData(bundle);
                handler.sendMessage(msg);
                AppLogger.log(ImageUploader.class, "此文件已上传-》文件 " + i + " 已传完");
            }
        }
        return this;
    }

    private void uploadImage(final int position, final ArrayList<ImagePhoto> list) {
        // One Bundle serves all messages for this position; each callback overwrites KEY_BEAN
        // before sending.
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        UploadHttpUtils.uploadFile(context, uploadUrl, list.get(position).getCompressPath(), new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                // The item is changed in place, so the caller's list holds the new URL, and a
                // later uploadImages call skips it.
                ImagePhoto bean = list.get(position);
                bean.setUrl(data);
                bean.setType(ImagePhoto.ICON);
                bundle.putSerializable(KEY_BEAN, bean);
                Message msg = new Message();
                msg.what = MSG_SUCCESS;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            @Override
            public void onProgress(int progress) {
                // Values above 100 are dropped; e.g. 40 marks the item PROGRESS with value 40 and
                // posts it.
                if (progress <= 100) {
                    ImagePhoto bean = list.get(position);
                    bean.setType(ImagePhoto.PROGRESS);
                    bean.setProgress(progress);
                    bundle.putSerializable(KEY_BEAN, bean);
                    Message msg = new Message();
                    msg.what = MSG_PROGRESS;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

            }

            @Override
            public void onFailure() {
                ImagePhoto bean = list.get(position);
                // The type goes back to ICON and the url is left unset, so the next uploadImages
                // call tries this item again.
                bean.setType(ImagePhoto.ICON);
                bundle.putSerializable(KEY_BEAN, bean);
                Message msg = new Message();
                msg.what = MSG_FAILURE;
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        });
    }
}
