/*
 * Shows an Umeng share board with five platforms plus two custom buttons, open in browser and copy
 * link, and reports outcomes with toasts. share2 stores the page URL, title, description and
 * thumbnail, then opens the board. The button the user picks arrives in onclick, which either
 * handles a custom button itself or shares a web link to the chosen platform with this object as
 * result callback.
 */
package cn.com.syrevan.electricityheadline.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.AppUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareHelper implements UMShareListener, ShareBoardlistener {
    private Activity activity;
    private ShareAction shareAction;
    private ShareBoardConfig config;
    /**
     * Drawable used as the thumbnail when share2 got an empty thumb URL.
     */
    private int thumbRes;
    /**
     * Null until share2 runs and reset to null by the browser and copy buttons, which do nothing
     * while it is null.
     */
    private String shareUrl = null;
    private String shareTitle;
    private String shareDescription;
    private String thumbUrl;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        // 按构建时固定的应用包名选择默认缩略图
        switch ("com.branolor.guangfu") {
            case "cn.com.syrevan.electricityheadline":
                thumbRes = R.drawable.launcher_electricity;
                break;
            case "cn.com.syrevan.environment":
                thumbRes = R.drawable.launcher_environment;
                break;
            case "com.branolor.fengdian":
                thumbRes = R.drawable.launcher_yiqifengdian;
                break;
            case "com.branolor.guangfu":
                thumbRes = R.drawable.launcher_yiqiguangfu;
                break;
            default:
                thumbRes = R.drawable.launcher_electricity;
                break;
        }
        shareAction = new ShareAction(this.activity);
        // The first argument of each addButton is the show word that onclick compares to tell the
        // custom buttons apart.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA)
                .addButton("bjx_browser_open", "bjx_open_in_browser", "login_logo_normal", "login_logo_normal")
                .addButton("bjx_copy_link", "bjx_copyurl", "umeng_socialize_copyurl", "umeng_socialize_copyurl")
                .setShareboardclickCallback(ShareHelper.this);
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE, 10);
        config.setCancelButtonVisibility(true);
        config.setIndicatorVisibility(false);//点时出现的白色圆点
        config.setTitleVisibility(false);//设置标题
    }

    public void share2(String shareUrl, String title, String description, String thumb) {
        this.shareUrl = shareUrl;
        // Concatenating with "" turns a null title into the text "null" rather than a null
        // reference.
        this.shareTitle = "" + title;
        // Keeps at most the first 1024 characters, so 1500 becomes 1024; description must not be
        // null, since length() is called on it.
        if (description.length() > 1024) {
            this.shareDescription = "" + description.substring(0, 1024);
        } else {
            this.shareDescription = "" + description;
        }
        this.thumbUrl = thumb;
        // The user's choice comes back in onclick, which reads the fields set above.
        shareAction.open(config);
    }

    public void release() {
    }

    /**
     * Closes the open board, so that it is built anew for the new screen configuration.
     */
    public void refresh() {
        shareAction.close();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        if (platform.name().equals("WEIXIN_FAVORITE")) {
            Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
        } else {
            // The platforms listed here get no success toast; every other platform does.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // Failures on the same excluded platforms are silent; for the others the error message is
        // also logged under the tag throw.
        if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                && platform != SHARE_MEDIA.EMAIL
                && platform != SHARE_MEDIA.FLICKR
                && platform != SHARE_MEDIA.FOURSQUARE
                && platform != SHARE_MEDIA.TUMBLR
                && platform != SHARE_MEDIA.POCKET
                && platform != SHARE_MEDIA.PINTEREST

                && platform != SHARE_MEDIA.INSTAGRAM
                && platform != SHARE_MEDIA.GOOGLEPLUS
                && platform != SHARE_MEDIA.YNOTE
                && platform != SHARE_MEDIA.EVERNOTE) {
            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT)
                    .show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }
    }


    @Override
    public void onCancel(SHARE_MEDIA platform) {
        // Cancels toast for every platform, without the exclusion list used above.
        Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Custom buttons are matched by show word, and share_media is not read for them.
        if (snsPlatform.mShowWord.equals("bjx_browser_open")) {
            if (shareUrl == null) return;
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(shareUrl);
            intent.setData(content_url);
            activity.startActivity(intent);
            // Clearing the URL turns further taps into no-ops until share2 runs again.
            shareUrl = null;
            return;
        }
        if (snsPlatform.mShowWord.equals("bjx_copy_link")) {
            if (shareUrl == null) return;
            AppUtils.copyToClipboard(shareUrl);
            Toast.makeText(activity, "已复制到剪切板", Toast.LENGTH_SHORT).show();
            shareUrl = null;
            return;
        }
        // Any other button is a real platform: share a web link built from the stored fields, with
        // results going to onResult, onError and onCancel.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);//标题
        web.setDescription(shareDescription);//描述
        // A null or empty thumb URL falls back to the bundled thumbRes drawable.
        if (TextUtils.isEmpty(thumbUrl)) {
            web.setThumb(new UMImage(activity, thumbRes));
        } else {
            web.setThumb(new UMImage(activity, thumbUrl));
        }
        new ShareAction(activity).withMedia(web)
                .setPlatform(share_media)
                .setCallback(ShareHelper.this)
                .share();
    }
}
