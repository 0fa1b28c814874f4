/*
 * Mine tab: each resume redraws the account header and the comment, praise and reply dots, listens
 * for red-dot broadcasts until pause, and starts RedDotService for a logged-in user. Every tap
 * reaches onClick; settings opens for anyone, while any other entry sends a signed-out user to
 * login. Opening a dotted list first removes its key from the per-user stored dot set and
 * broadcasts the keys left, so every ACTION_RED_DOT listener redraws. The card case also needs a
 * bound mobile number.
 */
package cn.com.syrevan.electricityheadline.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolor.guangfu.controller.activity.mine.FollowsActivity;
import com.branolor.guangfu.controller.activity.mine.HistoryActivity;
import com.branolor.guangfu.controller.activity.mine.LoginActivity;
import com.branolor.guangfu.controller.activity.mine.MediaPageActivity;
import com.branolor.guangfu.controller.activity.mine.ReplyActivity;
import com.branolor.guangfu.controller.activity.mine.SettingsActivity;

import java.util.List;

import app.home.utils.RedDotUtils;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.activity.mine.CardcaseActivity;
import cn.com.syrevan.electricityheadline.activity.mine.MessageListActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragment;
import cn.com.syrevan.electricityheadline.service.RedDotReceiver;
import cn.com.syrevan.electricityheadline.service.RedDotService;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;
import gfq.home.ui.user.MyCollectActivity;
import gfq.home.ui.user.MyDynamicActivity;
import gfq.home.utils.dialog.DDialog;

/**
 * The "mine" tab: the account header (login when signed out, the user's own page when signed in)
 * and the entries to the user's lists, card case and settings. The comment, praise and reply
 * entries carry the notice dots of RedDotUtils; opening a list clears its dot.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Each id gets this fragment as click listener in onCreateView, so each must exist in the
     * layout; a missing one makes findViewById return null there.
     */
    private static final int[] ENTRIES = {R.id.llHeader, R.id.rlComment, R.id.rlReply, R.id.rlPraise, R.id.tvFollows,
            R.id.tvCollection, R.id.tvHistory, R.id.tvDynamic, R.id.tvCardcase, R.id.tvSettings};

    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView hintText;
    private View commentDot;
    private View replyDot;
    private View praiseDot;

    /**
     * Any ACTION_RED_DOT broadcast, the one clearDot sends included, makes the tab reread the
     * stored keys; the extras are not used.
     */
    private final BroadcastReceiver dotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDots();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_mine, container, false);
        avatarImage = findView(root, R.id.ivAvatar);
        nicknameText = findView(root, R.id.tvNickname);
        hintText = findView(root, R.id.tvHint);
        commentDot = findView(root, R.id.vCommentDot);
        replyDot = findView(root, R.id.vReplyDot);
        praiseDot = findView(root, R.id.vPraiseDot);
        for (int id : ENTRIES) {
            root.findViewById(id).setOnClickListener(this);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Header and dots are redrawn on every resume, so a login or a dot cleared on another
        // screen shows on return.
        showAccount();
        showDots();
        // Registered here and unregistered in onPause, so dot broadcasts reach the tab only while
        // resumed; the two calls must stay paired, since unregistering a receiver that isn't
        // registered throws.
        getActivity().registerReceiver(dotReceiver, new IntentFilter(RedDotReceiver.ACTION_RED_DOT));
        // RedDotService is started only for a logged-in user.
        if (AccountPrefs.isLoggedIn()) {
            getActivity().startService(new Intent(getActivity(), RedDotService.class));
        }
    }

    @Override
    public void onPause() {
        getActivity().unregisterReceiver(dotReceiver);
        super.onPause();
    }

    private void showAccount() {
        // The default picture is set first, so a user without a head image, or a signed-out one,
        // never keeps an earlier picture.
        avatarImage.setImageResource(R.mipmap.ic_default_icon);
        if (!AccountPrefs.isLoggedIn()) {
            nicknameText.setText(R.string.click_to_login);
            hintText.setText(R.string.login_hint);
            return;
        }
        nicknameText.setText(AccountPrefs.getNickName());
        // An empty introduction is replaced by the no-introduce text.
        hintText.setText(TextUtils.isEmpty(AccountPrefs.getIntroduce()) ? getString(R.string.no_introduce) : AccountPrefs.getIntroduce());
        if (!TextUtils.isEmpty(AccountPrefs.getHeadImg())) {
            GlideManager.getInstance().loadImage(AccountPrefs.getHeadImg(), avatarImage, R.mipmap.ic_default_icon);
        }
    }

    private void showDots() {
        // Each dot is visible exactly when its key is in the stored list, and gone otherwise.
        List<String> keys = RedDotUtils.loadRedDotKeys();
        commentDot.setVisibility(keys.contains(PrefsHelper.PREF_COMMENT) ? View.VISIBLE : View.GONE);
        praiseDot.setVisibility(keys.contains(PrefsHelper.PREF_PRAISE) ? View.VISIBLE : View.GONE);
        replyDot.setVisibility(keys.contains(PrefsHelper.PREF_REPLAY) ? View.VISIBLE : View.GONE);
    }

    /** The list of this dot is being read: the dot goes, here and on the main screen's tab. */
    private void clearDot(String key) {
        // Keys are stored under KEY_RED_DOT plus the user id, so each account keeps its own dot
        // set.
        PrefsHelper.removeValue(PrefsHelper.KEY_RED_DOT + AccountPrefs.getId(), key);
        Intent intent = new Intent(RedDotReceiver.ACTION_RED_DOT);
        // The broadcast carries the keys left after the removal, read back from storage.
        intent.putStringArrayListExtra(RedDotReceiver.EXTRA_TAGS, RedDotUtils.loadRedDotKeys());
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        Context context = getActivity();
        // Settings is the only entry that opens without login.
        if (v.getId() == R.id.tvSettings) {
            startActivity(new Intent(context, SettingsActivity.class));
            return;
        }
        // Signed out, every other entry, the header included, opens login instead.
        if (!AccountPrefs.isLoggedIn()) {
            LoginActivity.launchActivity(context);
            return;
        }
        switch (v.getId()) {
            case R.id.llHeader:
                // The header opens the user's own page, keyed by the stored account id.
                MediaPageActivity.start(context, AccountPrefs.getId());
                break;
            case R.id.rlComment:
                // Each dot is cleared before its list opens, so it is already gone from storage
                // when this tab resumes.
                clearDot(PrefsHelper.PREF_COMMENT);
                MessageListActivity.start(context, MessageListActivity.TYPE_COMMENT);
                break;
            case R.id.rlPraise:
                clearDot(PrefsHelper.PREF_PRAISE);
                MessageListActivity.start(context, MessageListActivity.TYPE_PRAISE);
                break;
            case R.id.rlReply:
                clearDot(PrefsHelper.PREF_REPLAY);
                startActivity(new Intent(context, ReplyActivity.class));
                break;
            case R.id.tvFollows:
                startActivity(new Intent(context, FollowsActivity.class));
                break;
            case R.id.tvCollection:
                startActivity(new Intent(context, MyCollectActivity.class));
                break;
            case R.id.tvHistory:
                HistoryActivity.launch(context, "");
                break;
            case R.id.tvDynamic:
                startActivity(new Intent(context, MyDynamicActivity.class));
                break;
            case R.id.tvCardcase:
                openCardcase(context);
                break;
        }
    }

    /** As the main screen's card-case jump: a bound phone is needed first. */
    private void openCardcase(Context context) {
        // With no mobile number bound, only a dialog opens, whose single button dismisses it; with
        // one, the card case opens.
        if (TextUtils.isEmpty(AccountPrefs.getMobile())) {
            new DDialog(context)
                    .setTitleText("温馨提示")
                    .setMessageText("请前往“设置”->“绑定手机号码”,再使用此功能")
                    .setCancelText("确定")
                    .setLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        } else {
            CardcaseActivity.launchActivity(context);
        }
    }
}
