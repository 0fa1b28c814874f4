/*
 * Composes a question, an answer or a reply, and posts each of them to the same add-question url.
 * The type extra decides the form: a question needs a channel, while an answer or reply needs the
 * question id from OBJECT_ID_KEY, and a reply appends the quoted info text to the content. Photos
 * come back from the presenter through setPhotos, which caps them at nine, redraws the grid with
 * an add tile last and hands the list to the uploader. The uploader reports each photo's state
 * back into the adapter by position. Submit refuses to post until every photo has an uploaded url.
 */
package gfq.home.ui.send;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import com.acode.img.lib.entity.ImagePhoto;
import com.branolor.guangfu.R;

import gfq.home.common.DBaseActivity;
import gfq.home.common.DTitle;
import gfq.home.common.photo.PhotoListView;
import gfq.home.common.photo.PhotoPublishPresenter;
import gfq.home.common.photo.PhotoPublishView;
import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.home.GfTab;
import gfq.home.utils.upload2.ImageUploader;
import gfq.home.utils.upload2.UploadListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 发帖编辑页：提问（GFQ_ADD_QUESTION，需选频道）或回答、回复某个问题（GFQ_ADD_COMMENT / GFQ_ADD_REPLY，带问题 id）。
 * 选中的照片立即上传，发布时只带已上传成功的图片地址。发布成功后带着频道 id 返回。
 */
public class GfEditActivity extends DBaseActivity implements PhotoListView, SendPhotoAdapter.PhotoActionListener, UploadListener {

    /**
     * Caps the list in setPhotos and stops the camera button once it is reached.
     */
    private static final int MAX_PHOTOS = 9;

    private PhotoPublishView presenter;
    private ImageUploader uploader;
    private SendPhotoAdapter photoAdapter;
    private ArrayList<ImagePhoto> photos = new ArrayList<>();
    /**
     * A pseudo photo pointing at the add icon resource, shown as the grid's last tile. It is never
     * put in photos, so it is never uploaded or submitted.
     */
    private ImagePhoto addSlot;
    private EditText contentEdit;
    private TextView channelText;
    private String type;
    private String channelId;
    private String channelName;
    /**
     * Kept as a string; a missing extra becomes "0".
     */
    private String questionId;
    private String commentInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_gfq_edit;
    }

    @Override
    public void initTitleBar() {
        getTitleBar().setTitleBar(R.mipmap.ic_arrow_left_black, "发布", "发布")
                .setRightTextColor(R.color.c333333)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .setRightClickListener(new DTitle.RightClickListener() {
                    @Override
                    public void onClick() {
                        submit();
                    }
                });
    }

    @Override
    public void initViews() {
        presenter = new PhotoPublishPresenter(this);
        // Upload callbacks come back to this activity, which then refreshes the matching tile.
        uploader = new ImageUploader(this).setUploadUrl(ApiUrls.UPLOAD_IMAGE_URL).setListener(this);
        contentEdit = (EditText) findViewById(R.id.et_gfq_edit_content);
        channelText = (TextView) findViewById(R.id.tv_gfq_edit_channel);
        addSlot = new ImagePhoto();
        addSlot.setPath("android.resource://" + getPackageName() + "/" + R.mipmap.ic_gfq_add_photo);
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.rv_gfq_edit_photos);
        // The photo grid has four columns, so nine photos plus the add tile take three rows.
        photoGrid.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new SendPhotoAdapter(this).setListener(this);
        photoGrid.setAdapter(photoAdapter);
        showPhotos();
        findViewById(R.id.iv_gfq_edit_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only below the cap; album picks are trimmed later in setPhotos.
                if (photos.size() < MAX_PHOTOS) {
                    presenter.openCamera();
                }
            }
        });
        channelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker gets the current name and id so it can mark the current channel.
                presenter.openChannel(channelName, channelId);
            }
        });

        type = getIntent().getStringExtra(IntentKeys.ENUM_TYPE_KEY);
        // For a question, a GfTab passed in presets the channel and locks it. Otherwise the
        // channel row is hidden and the title changes to the answer form.
        if (IntentKeys.ADD_QUESTION_TYPE.equals(type)) {
            GfTab tab = (GfTab) getIntent().getSerializableExtra(IntentKeys.CHANNEL_BEAN_KEY);
            if (tab != null) {
                setChannel(tab.getId(), tab.getName(), true);
            }
        } else {
            channelText.setVisibility(View.GONE);
            getTitleBar().setTitleBar(R.mipmap.ic_arrow_left_black, "回答", "发布");
            commentInfo = getIntent().getStringExtra(IntentKeys.COMMENT_INFO_KEY);
            // An empty info text gives the plain answer hint; otherwise the hint quotes it.
            setTitleAndId(commentInfo, String.valueOf(getIntent().getLongExtra(IntentKeys.OBJECT_ID_KEY, 0)));
        }
    }

    /**
     * locked: the channel came with the page (from a channel's header) and can't be changed here.
     */
    public void setChannel(String id, String name, boolean locked) {
        channelId = id;
        channelName = name;
        showChannelName(name);
        // A locked channel row ignores taps, so presenter.openChannel is never reached.
        channelText.setEnabled(!locked);
    }

    /** The photos the picker holds now: camera shots first, then album picks. */
    public void onPhotosPicked(ArrayList<ImagePhoto> list) {
        setPhotos(list);
    }

    @Override
    public void showChannelName(String channelName) {
        channelText.setText(channelName);
    }

    @Override
    public void setTitleAndId(String questionTitle, String questionId) {
        this.questionId = questionId;
        contentEdit.setHint(TextUtils.isEmpty(questionTitle) ? "写下你的回答" : "回复 " + questionTitle);
    }

    @Override
    public void setPhotos(ArrayList<ImagePhoto> selectedPhotos) {
        // Copies at most the first nine, so twelve picks keep the first nine. The whole new list
        // is passed to uploadImages on each change.
        photos = new ArrayList<>(selectedPhotos.subList(0, Math.min(MAX_PHOTOS, selectedPhotos.size())));
        showPhotos();
        uploader.uploadImages(photos);
    }

    @Override
    public void appendPhotos(ArrayList<ImagePhoto> selectedPhotos) {
        // The new photos are joined after the current ones and the result is then capped. With 7
        // held and 4 new, only the first 2 new ones stay.
        ArrayList<ImagePhoto> all = new ArrayList<>(photos);
        all.addAll(selectedPhotos);
        setPhotos(all);
    }

    /** The grid shows the photos with the add slot last. */
    private void showPhotos() {
        // A copy, so the add tile never enters photos. Grid positions 0 to n-1 match photos, and
        // the add tile sits at n.
        ArrayList<ImagePhoto> tiles = new ArrayList<>(photos);
        tiles.add(addSlot);
        photoAdapter.setPhotos(tiles);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the presenter unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
        String content = contentEdit.getText().toString().trim();
        // The content is trimmed first, so text made only of spaces counts as empty.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, "请输入内容");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        if (IntentKeys.ADD_QUESTION_TYPE.equals(type)) {
            // A question without a chosen or preset channel is refused.
            if (TextUtils.isEmpty(channelId)) {
                ToastUtils.show(this, "请选择频道");
                return;
            }
            params.put("channelId", channelId);
        } else {
            params.put("questionid", questionId);
            if (IntentKeys.ADD_REPLY_TYPE.equals(type)) {
                // A reply's quoted info text is appended after the typed content before sending.
                content = content + commentInfo;
            }
        }
        StringBuilder images = new StringBuilder();
        for (ImagePhoto photo : photos) {
            // A single photo still without a url blocks the whole submit.
            if (TextUtils.isEmpty(photo.getUrl())) {
                ToastUtils.show(this, "图片还未上传完成");
                return;
            }
            // Urls are joined with a vertical bar: two photos give "a|b", and none gives an empty
            // string.
            images.append(images.length() == 0 ? "" : "|").append(photo.getUrl());
        }
        params.put("content", content);
        params.put("imageList", images.toString());
        showLoading();
        // Sent through the presenter; the reply is matched by url in onRequestSuccess.
        presenter.submit(new RequestBuilder().url(ApiUrls.ADD_QUESTION_URL)
                .tag(GfEditActivity.class.getSimpleName()).params(params));
    }

    @Override
    public void onRequestSuccess(int requestCode, String url, String result) {
        if (url.equals(ApiUrls.ADD_QUESTION_URL)) {
            hideLoading();
            ToastUtils.show(this, "发布成功");
            Intent data = new Intent();
            // channelId is null for answers and replies, since only questions set it.
            data.putExtra(IntentKeys.CHANNEL_ID_KEY, channelId);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onRequestError(int requestCode, String error) {
        hideLoading();
    }

    @Override
    public void onAddClick() {
        // The album gets the current photos; the new set returns through setPhotos or
        // appendPhotos.
        presenter.openAlbum(photos);
    }

    @Override
    public void onPhotoClick(int position) {
        // position indexes photos directly, because the photos come first in the grid.
        onPhotoPreview(photos.get(position));
    }

    @Override
    public void onDeleteClick(int position, ImagePhoto photo) {
        // The presenter handles the removal, and the remaining list comes back through setPhotos.
        presenter.removePhoto(photo);
    }

    @Override
    public void onPhotoPreview(ImagePhoto photo) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(this);
        GlideManager.getInstance().loadImage(photo.getPath(), image);
        dialog.setContentView(image);
        dialog.show();
    }

    @Override
    public void onSuccess(int position, ImagePhoto bean) {
        // Each upload callback refreshes that photo's tile at its position.
        photoAdapter.updatePhoto(position, bean);
    }

    @Override
    public void onProgress(int position, ImagePhoto bean) {
        photoAdapter.updatePhoto(position, bean);
    }

    @Override
    public void onFailure(int position, ImagePhoto bean) {
        photoAdapter.updatePhoto(position, bean);
    }
}
