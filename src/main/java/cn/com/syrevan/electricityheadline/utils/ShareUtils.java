/*
 * Drives the UMeng share board for one Activity. The constructor picks a fallback icon and
 * configures the board once. setContent then turns a URL, title, description and image into the
 * web media, and openShareBoard or shareTo send it. The board callback and shareTo read webMedia
 * and url from fields that setContent fills, so it has to run before any share. Two extra board
 * buttons open the URL in a browser or copy it, while the platform buttons share through a fresh
 * ShareAction. buildBbsUrl stands apart and builds a forum link from the package name and a user
 * id.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.R;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareUtils {

    /**
     * Rebuilt by each setContent call that gets a non-empty url, and read whenever a platform is
     * picked. It keeps the previous content when setContent returns early.
     */
    private UMWeb webMedia;
    private ShareBoardConfig boardConfig;
    private UMShareListener shareListener;
    private ShareAction shareAction;

    private Activity activity;
    private String title;
    private String description;//内容
    private String url;
    /**
     * Replaced only when the image argument is a String or an Integer. Any other type keeps the
     * previous image, which starts as null.
     */
    private UMImage image;
    private int defaultIcon;

    public ShareUtils(Activity activity) {
        this.activity = activity;
        // The switch tests a constant, so only the "com.branolor.guangfu" branch runs and
        // defaultIcon is always launcher_yiqiguangfu.
        switch ("com.branolor.guangfu") {
            case "cn.com.syrevan.electricityheadline":
                defaultIcon = R.drawable.launcher_electricity;
                break;
            case "cn.com.syrevan.environment":
                defaultIcon = R.drawable.launcher_environment;
                break;
            case "com.branolor.guangfu":
                defaultIcon = R.drawable.launcher_yiqiguangfu;
                break;
            case "com.branolor.fengdian":
                defaultIcon = R.drawable.launcher_yiqifengdian;
                break;
            default:
                defaultIcon = R.drawable.launcher_electricity;
                break;
        }
        // Runs after activity is assigned, because the share config and the ShareAction are both
        // bound to it.
        initShareBoard();
    }

    private void initShareBoard() {
        boardConfig = new ShareBoardConfig();
        boardConfig.setCancelButtonVisibility(true);
        boardConfig.setIndicatorVisibility(false);

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        config.isOpenShareEditActivity(true);
        config.setSinaAuthType(1);
        UMShareAPI.get(activity).setShareConfig(config);

        shareListener = new EmptyShareListener();
        // Five platforms plus two custom buttons. The callback tells the custom buttons apart by
        // their show word, the first argument of addButton.
        shareAction = new ShareAction(activity)
                .setDisplayList(
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SINA)
                .addButton("open_in_browser", "open_in_browser", "login_logo_normal", "login_logo_normal")
                .addButton("copy_url", "copy_url", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share) {
                        // A custom button is matched by its show word. A platform button falls to
                        // default and shares webMedia to the chosen platform through a new
                        // ShareAction, leaving the board's own action unchanged.
                        switch (snsPlatform.mShowWord) {
                            case "open_in_browser":
                                // url stays null until setContent accepts a non-empty url, so this
                                // button and copy_url do nothing before then.
                                if (url == null) break;
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                activity.startActivity(intent);
                                break;
                            case "copy_url":
                                if (url == null) break;
                                AppUtils.copyToClipboard(url.trim());
                                Toast.makeText(activity, activity.getResources().getString(R.string.has_copy), Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                new ShareAction(activity).withMedia(webMedia)
                                        .setPlatform(share)
                                        .setCallback(shareListener)
                                        .share();
                                break;
                        }
                    }
                });
    }

    public void setContent(String url, String title, String description, Object image) {
        // A null or empty url returns before any field changes, so the board keeps the previous
        // content.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url.trim();
        // A null or empty title becomes a single space, and since that is not empty, the shared
        // title is that space rather than app_name.
        this.title = TextUtils.isEmpty(title) ? " " : title.trim();
        String descStr;
        if (TextUtils.isEmpty(description)) {
            descStr = this.title;
        } else {
            descStr = description;
        }
        // Text of 30 or more characters is cut to its first 28. For example, 30 characters become
        // 28, while 29 characters stay whole at 29.
        this.description = descStr.length() >= 30 ? descStr.substring(0, 28) : descStr;
        if (image instanceof String) {
            String imagePath = (String) image;
            // An empty path falls back to the app's default icon, and an Integer is taken as a
            // drawable resource id.
            this.image = TextUtils.isEmpty(imagePath) ? new UMImage(activity, defaultIcon) : new UMImage(activity, imagePath);
        } else if (image instanceof Integer) {
            this.image = new UMImage(activity, (Integer) image);
        }

        webMedia = new UMWeb(TextUtils.isEmpty(this.url) ? activity.getResources().getString(R.string.none) : this.url);
        webMedia.setTitle(TextUtils.isEmpty(this.title) ? activity.getResources().getString(R.string.app_name) : this.title);
        webMedia.setDescription(TextUtils.isEmpty(this.description) ? activity.getResources().getString(R.string.none) : this.description);
        // When no network is connected, the thumbnail is the bundled default icon instead of the
        // chosen image.
        webMedia.setThumb(SystemUtils.isAnyNetworkConnected(activity) ? this.image : new UMImage(activity, defaultIcon));
    }

    public void openShareBoard() {
        // Opens the board with the cancel button shown and the indicator hidden, as set in
        // initShareBoard.
        shareAction.open(boardConfig);
    }

    public void showShareBoard(String url, String title, String description, Object image) {
        // Content is set first so that the board's click callback sees the new media and url.
        setContent(url, title, description, image);
        openShareBoard();
    }

    public void closeShareBoard() {
        shareAction.close();
    }

    /**
     * Only WEIXIN, WEIXIN_CIRCLE, QQ and SINA are handled, so any other platform, QZONE included,
     * does nothing.
     */
    public void shareTo(SHARE_MEDIA share) {
        switch (share) {
            case WEIXIN:
                new ShareAction(activity)
                        .withMedia(webMedia)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener)
                        .share();
                break;
            case WEIXIN_CIRCLE:
                new ShareAction(activity)
                        .withMedia(webMedia)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener)
                        .share();
                break;
            case QQ:
                new ShareAction(activity)
                        .withMedia(webMedia)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(shareListener)
                        .share();
                break;
            case SINA:
                // SINA reuses the board's own ShareAction rather than a new one, so the platform
                // and callback set here stay on that shared action.
                shareAction.withMedia(webMedia)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .share();
                break;
        }
    }

    public String buildBbsUrl(Context context, long userUid) {
        // Each package-name match appends a section number. For example, the electricity package
        // with uid 42 gives the base path plus /1/42, and a package matching none gives the base
        // path plus /42.
        StringBuilder bbsUrl = new StringBuilder("https://api.sample-news.example/home/bbs");
        if (TextUtils.equals(context.getPackageName(), context.getString(R.string.package_name_electricity))) {
            bbsUrl.append("/1");
        }
        if (TextUtils.equals(context.getPackageName(), context.getString(R.string.package_name_environment))) {
            bbsUrl.append("/2");
        }
        if (TextUtils.equals(context.getPackageName(), context.getString(R.string.package_name_yiqiguangfu))) {
            bbsUrl.append("/3");
        }
        bbsUrl.append("/").append(userUid);
        return bbsUrl.toString();
    }

    /**
     * Ignores every share event, so results, errors and cancels from the platforms are not
     * reported anywhere.
     */
    private class EmptyShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

}
