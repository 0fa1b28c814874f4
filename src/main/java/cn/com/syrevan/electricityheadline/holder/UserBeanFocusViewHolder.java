/*
 * Shows one user with a follow button and reports taps to a listener. The click handlers are
 * attached once in the constructor and read the listener and user fields only when a tap happens,
 * so a later setListener or bind (for example when the row is recycled) takes effect without
 * re-attaching them. The holder never changes the follow state itself: the caller acts on
 * onFocusClick and then calls bind again with the updated user.
 */
package cn.com.syrevan.electricityheadline.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.base.other.BaseViewHolder;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.views.CircleImageView;

/**
 * A user row with a follow button that shows whether the user is followed; taps on the row and on
 * the button go to the listener.
 */
public class UserBeanFocusViewHolder extends BaseViewHolder {

    /**
     * Receives the row's taps; a holder without a listener ignores them.
     */
    public interface UserFocusListener {
        void onUserClick(UserBean user);

        /** follow: true to follow the user, false to stop following. */
        void onFocusClick(UserBean user, boolean follow);
    }

    private final CircleImageView avatar;
    private final TextView nameText;
    private final TextView introText;
    private final TextView focusButton;
    private UserFocusListener listener;
    /**
     * The user last passed to bind; both click handlers use it, so a recycled row reports the user
     * it currently shows.
     */
    private UserBean user;

    public UserBeanFocusViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_focus, parent, false));
        avatar = findView(itemView, R.id.ivUserIcon);
        nameText = findView(itemView, R.id.tvTitle);
        introText = findView(itemView, R.id.tvContent);
        focusButton = findView(itemView, R.id.tvFocus);
        // Before the first bind, user is null, so this tap reports null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(user);
                }
            }
        });
        // bind must run before this button is tapped, because the handler reads
        // user.isIsFollows().
        focusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the opposite of the current state: a followed user gives false (stop
                    // following). The button keeps its old look until bind runs again.
                    listener.onFocusClick(user, !user.isIsFollows());
                }
            }
        });
    }

    public void bind(UserBean user) {
        this.user = user;
        // With no avatar URL, the default icon is set directly; with one, the same icon serves as
        // placeholder while the image loads.
        if (!TextUtils.isEmpty(user.getHeadImg())) {
            GlideManager.getInstance().loadImage(user.getHeadImg(), avatar, R.mipmap.ic_default_icon);
        } else {
            avatar.setImageResource(R.mipmap.ic_default_icon);
        }
        nameText.setText(user.getNickname());
        introText.setText(user.getIntroduce());
        // Text and selected state both come from isIsFollows, so they always agree after a bind.
        focusButton.setText(user.isIsFollows() ? R.string.already_attention : R.string.attention);
        focusButton.setSelected(user.isIsFollows());
    }

    public void setListener(UserFocusListener listener) {
        this.listener = listener;
    }
}
