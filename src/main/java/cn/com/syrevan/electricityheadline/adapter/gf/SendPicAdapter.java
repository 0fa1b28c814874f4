/*
 * Shows a grid of picture thumbnails for sending, where an entry equal to addPicTag stands for the
 * add-picture button. The list starts holding just that entry; addPicPaths appends paths after it
 * and removePicPath drops one, and both redraw the whole list with notifyDataSetChanged. bindItem
 * compares each entry with the tag to choose between the add icon and a Glide-loaded picture with
 * a visible remove button. It also sizes every cell to a square a quarter of the screen width,
 * less a 35dp margin.
 */
package cn.com.syrevan.electricityheadline.adapter.gf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.DisplayUtils;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;

import java.util.ArrayList;

public class SendPicAdapter extends RecyclerView.Adapter {

    private ArrayList<String> picPaths;
    /**
     * Marker value stored in picPaths for the add-button cell; a real path equal to this string
     * would also be drawn as the add button.
     */
    private String addPicTag = "ic_gf_add_pic";
    private Context context;

    public SendPicAdapter(Context context) {
        super();
        this.context = context;
        picPaths = new ArrayList<>();
        // Because the marker goes in first, paths added later follow it, so position 0 is the add
        // cell while the marker remains.
        picPaths.add(addPicTag);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public SendPicViewHolder createItemHolder(ViewGroup parent, int viewType) {
        SendPicViewHolder holder = new SendPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_pic, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SendPicViewHolder)holder, position);
    }

    public void bindItem(SendPicViewHolder holder, int position) {

        if(TextUtils.equals(picPaths.get(position), addPicTag)){
            //添加图片按钮
            holder.picImage.setImageResource(R.mipmap.ic_gf_add_pic);
            // The tag lets the click handler tell the add cell from a picture by the view alone,
            // without looking up the position.
            holder.picImage.setTag(addPicTag);
            holder.removeButton.setVisibility(View.GONE);
        }else{
            //普通图片
            GlideManager.getInstance().loadImage(picPaths.get(position), holder.picImage, R.drawable.recruit_place_holder_img);
            holder.picImage.setTag(picPaths.get(position));
            holder.removeButton.setVisibility(View.VISIBLE);
        }

        //图片大小
        int divWidth = (App.screenWidth - DisplayUtils.dpToPx(context, 35)) / 4;
        holder.itemLayout.setLayoutParams(new RelativeLayout.LayoutParams(divWidth, divWidth));
        holder.picImage.setLayoutParams(new RelativeLayout.LayoutParams(divWidth, divWidth));

        //点击事件
        holder.picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.equals((String)v.getTag(),addPicTag)){
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return picPaths == null ? 0 : picPaths.size();
    }

    class SendPicViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView picImage;
        private ImageView removeButton;

        public SendPicViewHolder(View v) {
            super(v);
            itemLayout = (RelativeLayout) v.findViewById(R.id.rlSendPic);
            picImage = (ImageView) v.findViewById(R.id.ivPic);
            removeButton = (ImageView) v.findViewById(R.id.ivRemove);
        }
    }

    public ArrayList<String> getPicPaths() {
        // Returns the live list, so a caller that changes it must trigger a notify call before the
        // grid shows the change.
        if(picPaths == null){
            picPaths = new ArrayList<>();
        }
        return picPaths;
    }

    public void addPicPaths(ArrayList<String> paths) {
        if(picPaths == null){
            picPaths = new ArrayList<>();
        }
        picPaths.addAll(paths);
        notifyDataSetChanged();
    }

    public void removePicPath(String path) {
        if(picPaths != null){
            // remove(Object) drops only the first equal entry, so a path added twice stays shown
            // once after one removal.
            if(picPaths.contains(path)){
                picPaths.remove(path);
            }
            notifyDataSetChanged();
        }
    }

}
