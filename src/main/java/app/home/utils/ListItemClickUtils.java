/*
 * Turns the row actions reported by HomeListAdapter into navigation and a praise request. It is
 * built from either a Fragment or an Activity. With a Fragment, the detail screen is started from
 * the fragment, so the result comes back to it, and the praise request is tied to the fragment. An
 * optional listener, set through the chained setPositionListener, is told which row is being
 * opened before the detail starts, so a caller can remember that row.
 */
package app.home.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.HashMap;

import gfq.home.request.RequestBuilder;
import gfq.home.ui.config.ApiUrls;
import gfq.home.ui.config.IntentKeys;
import gfq.home.ui.detail.GfListDetailActivity;
import gfq.home.ui.home.HomeListAdapter;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.utils.enums.PostAction;
import gfq.home.utils.upload.UploadHttpUtils;

/**
 * What a tap on a post row does: the author opens the user page, the text, time, images and
 * comment count open the detail (for result 1007, after the position is reported), and praise is
 * sent to the server.
 */
public class ListItemClickUtils implements HomeListAdapter.ItemActionListener {

    public interface OnListItemPositionListener {
        void onClickPosition(int position);
    }

    private Fragment fragment;
    private Activity activity;
    private OnListItemPositionListener positionListener;

    public ListItemClickUtils(Fragment fragment) {
        this.fragment = fragment;
        // The activity is read once here, so the fragment should already be attached when this is
        // built.
        this.activity = fragment.getActivity();
    }

    public ListItemClickUtils(Activity activity) {
        // The fragment stays null, and the DETAIL, COMMENTNUM and ZANNUM branches test for that to
        // fall back to the activity.
        this.activity = activity;
    }

    public ListItemClickUtils setPositionListener(OnListItemPositionListener listener) {
        this.positionListener = listener;
        return this;
    }

    @Override
    public void onItemAction(PostAction action, long id, int position, long userId) {
        switch (action) {
            case USERINFO:
                activity.startActivity(new Intent(activity, MyDynamicActivity.class).putExtra(IntentKeys.USER_ID_KEY, userId));
                break;
            case DETAIL:
            case COMMENTNUM:
                // This runs before the detail starts, so the listener already has the row when a
                // result comes back under 1007.
                if (positionListener != null) {
                    positionListener.onClickPosition(position);
                }
                Intent intent = new Intent(activity, GfListDetailActivity.class);
                intent.putExtra(IntentKeys.OBJECT_ID_KEY, id);
                // This is true only for a tap on the comment count. A tap on the text, time or
                // images sends false.
                intent.putExtra(IntentKeys.SCROLL_COMMENT_KEY, action == PostAction.COMMENTNUM);
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1007);
                } else {
                    activity.startActivityForResult(intent, 1007);
                }
                break;
            case ZANNUM:
                HashMap<String, String> params = new HashMap<>();
                params.put("objectid", String.valueOf(id));
                params.put("type", String.valueOf(ItemMarkRegistry.PRAISE_TYPE));
                // The request is tied to the fragment when there is one, and to the activity
                // otherwise. The tag is the simple name of this class.
                UploadHttpUtils.sendRequest(fragment != null ? fragment : activity, new RequestBuilder()
                        .url(ApiUrls.ADD_POINT_PRAISE_URL).tag(ListItemClickUtils.class.getSimpleName()).params(params));
                break;
            // Any other action is ignored.
            default:
                break;
        }
    }
}
