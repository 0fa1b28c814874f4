// Stand-in for Umeng share's ShareAction (com.umeng.socialize): the share board and sharing. A plain stand-in:
// a share reaches no platform; it is recorded (see shared()) and reported to the listener as a success.
package com.umeng.socialize;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    private static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<ShareAction>());

    private final Activity activity;
    private final List<SnsPlatform> entries = new ArrayList<>();
    private ShareBoardlistener boardListener;
    private Dialog board;
    private UMWeb media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** Every share made so far, oldest first. */
    public static List<ShareAction> shared() {
        return SHARED;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        for (SHARE_MEDIA platform : platforms) {
            entries.add(new SnsPlatform(platform.getShowWord(), platform.name(), platform));
        }
        return this;
    }

    /** A board entry of the app's own; its label is the string resource named showWord, or showWord itself. */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        // keyword, icon and grayIcon are ignored because this board shows text entries only,
        // whereas the SDK draws icon and grayIcon as the named drawables.
        entries.add(new SnsPlatform(showWord, keyword, null));
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final UMShareListener callback = listener;
        final SHARE_MEDIA target = platform;
        final boolean hasContent = media != null && media.toUrl() != null;
        if (hasContent) {
            SHARED.add(this);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onStart(target);
                if (hasContent) {
                    callback.onResult(target);
                } else {
                    callback.onError(target, new IllegalArgumentException("nothing to share"));
                }
            }
        });
    }

    public void open(ShareBoardConfig config) {
        close();
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        content.setPadding(padding, padding, padding, padding);
        if (config.titleVisible) {
            TextView title = new TextView(activity);
            title.setText("分享到");
            title.setTextColor(Color.DKGRAY);
            title.setGravity(Gravity.CENTER);
            content.addView(title);
        }
        for (final SnsPlatform entry : entries) {
            TextView item = item(label(entry), Color.BLACK, config);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    if (boardListener != null) {
                        boardListener.onclick(entry, entry.mPlatform);
                    }
                }
            });
            content.addView(item);
        }
        if (config.cancelButtonVisible) {
            TextView cancel = item("取消", Color.GRAY, config);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            content.addView(cancel);
        }
        board = new Dialog(activity);
        board.requestWindowFeature(Window.FEATURE_NO_TITLE);
        board.setContentView(content);
        Window window = board.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(config.position == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM ? Gravity.BOTTOM : Gravity.CENTER);
        }
        board.show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
        board = null;
    }

    private TextView item(String text, int color, ShareBoardConfig config) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setTextColor(color);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, dp(10), 0, dp(10));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF2F2F2);
        if (config.menuItemShape == ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE) {
            background.setCornerRadius(dp(config.menuItemCorner));
        }
        item.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(6);
        item.setLayoutParams(params);
        return item;
    }

    private String label(SnsPlatform entry) {
        if (entry.mPlatform != null) {
            return entry.mShowWord;
        }
        int id = activity.getResources().getIdentifier(entry.mShowWord, "string", activity.getPackageName());
        return id == 0 ? entry.mShowWord : activity.getString(id);
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
