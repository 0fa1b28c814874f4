/*
 * Lists users with their follow state. addUsers grows the list and drops users already held, and
 * clearUsers empties it. updateFollowState changes one held user's follow flag by id. Every row
 * uses UserBeanFocusViewHolder, bound with its user and the listener passed to the constructor;
 * when no account is logged in, binding first sets that user's follow flag to false.
 */
package cn.com.syrevan.electricityheadline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.com.syrevan.electricityheadline.base.other.PlaceholderAdapter;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import cn.com.syrevan.electricityheadline.holder.UserBeanFocusViewHolder;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserFocusAdapter extends PlaceholderAdapter {
    private static final String TAG = UserFocusAdapter.class.getSimpleName();

    private Context context;
    private UserBeanFocusViewHolder.UserFocusListener focusListener;

    private String source;
    private List<UserBean> users;

    public UserFocusAdapter(Context context, UserBeanFocusViewHolder.UserFocusListener focusListener) {
        this.context = context;
        this.focusListener = focusListener;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * The incoming list is edited in place: users already held are removed from it by
     * UserBean.equals through contains, and the rest are appended. Repeats inside the incoming
     * list are not checked against each other. A null argument adds nothing but still redraws.
     */
    public void addUsers(List<UserBean> users) {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }

        if (users == null) {
            users = new ArrayList<>();
        }

        // Skip users that are already in the list
        Iterator<UserBean> iterator = users.iterator();
        while (iterator.hasNext()) {
            UserBean next = iterator.next();
            if (this.users.contains(next)) {
                iterator.remove();
            }
        }
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    public void clearUsers() {
        if (this.users != null) {
            this.users.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Matches by id and updates only the first held user found; with no match nothing changes but
     * the rows still redraw. Needs addUsers to have run first, since the list is null before that.
     */
    public void updateFollowState(UserBean user, Boolean follows) {
        for (UserBean existing : users) {
            if (existing.getId() == user.getId()) {
                existing.setIsFollows(follows);
                break;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return this.users == null ? 0 : this.users.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserBeanFocusViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserBeanFocusViewHolder) {
            final UserBeanFocusViewHolder userFocusViewHolder = (UserBeanFocusViewHolder) holder;
            if (!AccountPrefs.isLoggedIn()) {
                // False is written into the stored bean itself, so the held data shows no follows
                // while logged out.
                this.users.get(position).setIsFollows(false);
            }
            userFocusViewHolder.bind(this.users.get(position));
            userFocusViewHolder.setListener(focusListener);
        }
    }
}
