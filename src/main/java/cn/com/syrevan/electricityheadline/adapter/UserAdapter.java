/*
 * Shows a list of users as rows with an avatar, nickname, introduction and two badges. The backing
 * list is replaced by setUsers and extended by addUsers, and each is followed by a full
 * notifyDataSetChanged. onCreateViewHolder and onBindViewHolder delegate to createUserHolder and
 * bindViewHolder. Row clicks reach the optional OnUserClickListener with the clicked row's user.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnUserClickListener listener;
    private List<UserBean> users;

    public UserAdapter(Context context) {
        this.context = context;
    }

    public void setOnUserClickListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    /**
     * With no list yet, the given list is adopted as it is; otherwise its items are added to the
     * held list, which may be the caller's list from setUsers. users must not be null once a list
     * is held, since addAll throws NullPointerException on null.
     */
    public void addUsers(List<UserBean> users) {
        if (this.users == null) {
            this.users = users;
        } else {
            this.users.addAll(users);
        }
        notifyDataSetChanged();
    }

    public UserViewHolder createUserHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's; viewType is ignored
        // because every row is the same kind.
        return new UserViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_attention_list, parent, false));
    }

    public void bindViewHolder(final UserViewHolder holder, final int position) {
        UserBean user = users.get(position);
        // A click handler is set only if a listener exists at bind time, so rows bound before
        // setOnUserClickListener stay unclickable until they are rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the user again at click time by the bound position, so it reports
                    // whatever the list holds at that index then.
                    listener.onUserClick(holder.itemView, users.get(position));
                }
            });
        }
        // An empty image URL sets the default icon directly, which also replaces any avatar left
        // on a recycled row.
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            GlideManager.getInstance().loadImage(user.getHeadImg(), holder.avatar, R.mipmap.ic_default_icon);
        } else {
            holder.avatar.setImageResource(R.mipmap.ic_default_icon);
        }
        // Null or empty text becomes an empty string, so a recycled row does not keep the previous
        // user's text.
        holder.nameText.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        holder.introText.setText(TextUtils.isEmpty(user.getIntroduce()) ? "" : user.getIntroduce());
        // The VIP badge needs isVip to be exactly 1; the headline badge shows for any userType
        // above 0.
        holder.vipIcon.setVisibility(user.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        holder.headlineIcon.setVisibility(user.getUserType() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((UserViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    class UserViewHolder extends BaseViewHolder {

        private ViewGroup container;
        private CircleImageView avatar;
        private ImageView vipIcon;
        private TextView nameText;
        private ImageView headlineIcon;
        private TextView introText;

        public UserViewHolder(View itemView) {
            super(itemView);
            container = (ViewGroup) findView(itemView, R.id.container);
            avatar = (CircleImageView) findView(itemView, R.id.ivUserIcon);
            vipIcon = (ImageView) findView(itemView, R.id.ivVip);
            nameText = (TextView) findView(itemView, R.id.tvTitle);
            headlineIcon = (ImageView) findView(itemView, R.id.ivIsHeadline);
            introText = (TextView) findView(itemView, R.id.tvContent);
        }

    }

    public interface OnUserClickListener {

        void onUserClick(View itemView, UserBean user);

    }

}
