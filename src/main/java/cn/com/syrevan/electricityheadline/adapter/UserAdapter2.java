/*
 * Lists users with avatar, nickname and introduction, inflating item_praise_list for each row. The
 * list only grows: addUsers adopts the first list it gets, appends later ones and redraws every
 * row each time, and no method replaces or clears it. onCreateViewHolder and onBindViewHolder
 * forward to the public create and bind methods.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.GlideImageLoader;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class UserAdapter2 extends RecyclerView.Adapter {

    private Context context;
    private List<UserBean> users;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createUserViewHolder makes every row.
        UserViewHolder viewHolder = (UserViewHolder) holder;
        bindUserViewHolder(viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserViewHolder(parent, viewType);
    }

    public List<UserBean> getUsers() {
        return users;
    }

    /**
     * 显示点赞的用户
     */
    public void addUsers(List<UserBean> users) {
        // The first list is held itself, not copied, so later addAll calls also grow the caller's
        // list.
        if (this.users == null) {
            this.users = users;
        } else {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    class UserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView nameText;
        private TextView introText;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = ((CircleImageView) itemView.findViewById(R.id.ivAdBg));
            nameText = ((TextView) itemView.findViewById(R.id.tvName));
            introText = ((TextView) itemView.findViewById(R.id.tvContent));
        }
    }

    public UserAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Zero rows until the first addUsers call.
        return users == null ? 0 : users.size();
    }

    public UserAdapter2.UserViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the adapter's context, not the parent's, with attachToRoot false so
        // RecyclerView attaches the row.
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_praise_list, parent, false));
    }

    public void bindUserViewHolder(UserAdapter2.UserViewHolder holder, int position) {
        UserBean user = users.get(position);
        // An empty avatar URL skips loading, and the view shows the default icon.
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            new GlideImageLoader().loadImage(context, user.getHeadImg(), holder.avatar);
        } else {
            holder.avatar.setImageResource(R.mipmap.ic_default_icon);
        }
        // A null or empty nickname or introduction shows as empty text.
        holder.nameText.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        holder.introText.setText(TextUtils.isEmpty(user.getIntroduce()) ? "" : user.getIntroduce());
    }

}
