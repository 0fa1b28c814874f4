/*
 * Backs a grid of picked photos for a post, where the last entry acts as an "add" slot. Upload
 * progress is shown without reloading images. A full bind lays out each cell at a fixed height,
 * loads the image and wires the clicks to the PhotoActionListener. updatePhoto and
 * forceUpdatePhoto replace an entry and notify with a payload, which sends the redraw through the
 * partial bind. That bind only toggles the upload-state icon or the percentage text. uploadEnabled
 * gates that partial bind.
 */
package gfq.home.ui.send;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.acode.img.lib.entity.ImagePhoto;
import com.branolor.guangfu.R;

import app.home.utils.DensityUtils;
import app.home.utils.ScreenUtils;

import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;
import java.util.List;

public class SendPhotoAdapter extends RecyclerView.Adapter {

    /**
     * The last entry is drawn as the add slot while the list has fewer than ten entries, so
     * callers keep a placeholder entry at the end; a null list gives zero items.
     */
    public ArrayList<ImagePhoto> photos;
    public PhotoActionListener listener;
    private Context context;
    /**
     * Computed once here and reused on every bind, so a rotation or screen-width change after
     * construction is not reflected.
     */
    private int itemHeight;
    private boolean uploadEnabled = true;

    public SendPhotoAdapter(Context context) {
        this.context = context;
        int padding = DensityUtils.dp2px(context, 15);
        // Four cells share the screen width minus 15dp. For example, a 1080px screen at density 3
        // gives (1080 - 45) / 4 = 258 px, because integer division drops the 0.75.
        itemHeight = (ScreenUtils.getScreenWidth(context) - padding) / 4;
    }

    public SendPhotoAdapter setPhotos(ArrayList<ImagePhoto> photos) {
        this.photos = photos;
        return this;
    }

    public ArrayList<ImagePhoto> getPhotos() {
        return photos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder_, position);
        } else {
            ImagePhoto photo = photos.get(position);
            if (holder_ instanceof PhotoViewHolder) {
                PhotoViewHolder holder = ((PhotoViewHolder) holder_);
                // Entries with no type set get no indicator change at all.
                if (photo != null && !TextUtils.isEmpty(photo.getType())) {
                    // The ICON type marks a finished upload attempt. A non-empty URL shows the
                    // success icon; otherwise the other icon is shown, and tapping it removes the
                    // entry (see the full-bind icon listener).
                    if (photo.getType().equals(ImagePhoto.ICON) && uploadEnabled) {
                        holder.uploadStateIcon.setVisibility(View.VISIBLE);
                        holder.progressText.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(photo.getUrl())) {
                            holder.uploadStateIcon.setImageResource(R.mipmap.icon_gfq_upload_success);
                        } else {
                            holder.uploadStateIcon.setImageResource(cn.com.syrevan.hb.R.mipmap.icon_live);
                        }
                    }
                    // The PROGRESS type replaces the icon with text built from getProgress, for
                    // example 40 gives "40%".
                    if (photo.getType().equals(ImagePhoto.PROGRESS) && uploadEnabled) {
                        holder.uploadStateIcon.setVisibility(View.GONE);
                        holder.progressText.setVisibility(View.VISIBLE);
                        holder.progressText.setText(photo.getProgress() + "%");
                    }
                }

            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder_, final int position) {
        final ImagePhoto photo = photos.get(position);
        if (holder_ instanceof PhotoViewHolder) {
            PhotoViewHolder holder = ((PhotoViewHolder) holder_);

            holder.uploadStateIcon.setVisibility(View.GONE);
            holder.progressText.setVisibility(View.GONE);
            applyItemHeight(holder.itemRoot);
            // With 4 entries, positions 0–2 are photos and position 3 is the add slot. With 10 or
            // more entries, no add slot is drawn.
            if (photos.size() < 10 && position == photos.size() - 1) {
                holder.itemRoot.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.GONE);
                holder.photoImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } else if (position == 9) {
                holder.itemRoot.setVisibility(View.GONE);
                return;
            } else {
                holder.itemRoot.setVisibility(View.VISIBLE);
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // The add slot also loads its entry's path, so its placeholder image comes from that
            // entry.
            GlideManager.getInstance().loadImageNoCache(photo.getPath(), holder.photoImage, cn.com.syrevan.dl.R.mipmap.ic_gfq_default);
            // The listeners capture this bind's position and photo. They stay valid only until the
            // list changes without a rebind.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position, photo);
                    }
                }
            });

            holder.photoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last position counts as the add slot, so it calls onAddClick instead of
                    // onPhotoClick.
                    if (position == photos.size() - 1) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    } else {
                        if (listener != null) {
                            listener.onPhotoClick(position);
                        }

                    }
                }
            });

            holder.uploadStateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an entry without an uploaded URL reacts to a tap on its state icon, and
                    // that tap goes through the same delete callback as the delete button.
                    if (TextUtils.isEmpty(photo.getUrl())) {
                        if (listener != null) {
                            listener.onDeleteClick(position, photo);
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return photos != null ? photos.size() : 0;
    }


    /**
     * Each call installs fresh RelativeLayout params, replacing any params the row had: the width
     * wraps its content and the height is fixed to itemHeight.
     */
    private void applyItemHeight(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = itemHeight;
        view.setLayoutParams(params);
    }

    public interface PhotoActionListener {
        void onAddClick();

        void onPhotoClick(int position);

        void onDeleteClick(int position, ImagePhoto photo);

        void onPhotoPreview(ImagePhoto photo);
    }

    public SendPhotoAdapter setListener(PhotoActionListener listener) {
        this.listener = listener;
        return this;
    }

    private class PhotoViewHolder extends BaseViewHolder {
        ImageView photoImage;
        ImageView deleteButton;
        ImageView uploadStateIcon;
        RelativeLayout itemRoot;
        TextView progressText;

        public PhotoViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gfq_send_photo_item, parent, false));
            photoImage = (ImageView) findView(itemView, R.id.iv_gfq_send_photo_img);
            deleteButton = (ImageView) findView(itemView, R.id.iv_gfq_send_photo_del);
            itemRoot = (RelativeLayout) findView(itemView, R.id.rl_gfq_send_photo_item_root);
            uploadStateIcon = (ImageView) findView(itemView, R.id.iv_gfq_upload_state);
            progressText = (TextView) findView(itemView,R.id.tv_gfq_upload_progress);
        }

    }


    /**
     * This does nothing while photos is null. The non-null payload makes RecyclerView use the
     * partial bind above.
     */
    public void updatePhoto(int position, ImagePhoto photo) {
        if (getPhotos() != null) {
            getPhotos().set(position, photo);
            notifyItemChanged(position, SendPhotoAdapter.class.getSimpleName() + "_" + position);
        }
    }

    /**
     * Unlike updatePhoto, this has no null check, so photos must already be set.
     */
    public void forceUpdatePhoto(int position, ImagePhoto photo) {
        getPhotos().set(position, photo);
        notifyItemChanged(position, SendPhotoAdapter.class.getSimpleName() + "_" + position);
    }

    /**
     * When false, partial binds change nothing and full binds keep both indicators hidden.
     */
    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }
}
