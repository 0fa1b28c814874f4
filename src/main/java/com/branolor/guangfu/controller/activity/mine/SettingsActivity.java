/*
 * Lays out the account and app settings, each row opening its own screen or doing its work on tap.
 * onResume reloads the profile part from AccountPrefs each time the screen returns, so changes
 * made on the nickname, phone or password screens show up, and it hides the profile and logout for
 * a guest. An avatar picked in the photo list comes back through onActivityResult, is uploaded by
 * UserInfoPresenter and, on success, is shown through the FeedbackView callbacks. The update check
 * is kept in a field because its permission results arrive later in onRequestPermissionsResult.
 */
package com.branolor.guangfu.controller.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.acode.img.lib.entity.ImagePhoto;
import com.acode.img.lib.photo.AcodePhotoListActivity;
import com.branolor.guangfu.R;
import com.branolor.guangfu.base.FeedbackView;
import com.branolor.guangfu.controller.activity.elec.SetNicknameActivity;
import com.branolor.guangfu.presenter.UserInfoPresenter;

import java.io.File;
import java.util.ArrayList;

import cn.com.syrevan.electricityheadline.activity.mine.BindingPhone1Activity;
import cn.com.syrevan.electricityheadline.base.BaseActivity;
import cn.com.syrevan.electricityheadline.utils.CacheCleaner;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.UpdateManager;
import cn.com.syrevan.electricityheadline.utils.glide.GlideManager;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.utils.user.PushPrefs;

/**
 * Settings: the signed-in user's avatar, nickname, phone and password; push on or off; the cache
 * size and clearing it; the update check; feedback, the user agreement, recommended apps; logout.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener, FeedbackView {

    /**
     * Request codes for startActivityForResult; they differ so onActivityResult can tell the photo
     * pick from the phone binding.
     */
    private static final int REQUEST_AVATAR = 1;
    private static final int REQUEST_BINDING = 2;

    private ImageView avatarImage;
    private TextView cacheSizeText;
    private UserInfoPresenter presenter;
    private UpdateManager updateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        avatarImage = findView(R.id.ivAvatar);
        cacheSizeText = findView(R.id.tvCacheSize);
        // This activity is passed twice and implements FeedbackView to receive the presenter's
        // results.
        presenter = new UserInfoPresenter(this, this);
        // One listener serves every row and onClick dispatches on view id, so a new row needs its
        // id here and a case there.
        for (int id : new int[]{R.id.ivBack, R.id.rlAvatar, R.id.rlNickname, R.id.rlPhone, R.id.rlPassword, R.id.rlClearCache,
                R.id.rlUpdate, R.id.rlFeedback, R.id.rlAgreement, R.id.rlRecommendation, R.id.btnLogout}) {
            findView(id).setOnClickListener(this);
        }
        CompoundButton pushSwitch = findView(R.id.cbPush);
        // The switch starts from the stored value and each change is saved at once, with no
        // confirm step.
        pushSwitch.setChecked(PushPrefs.isPushEnabled());
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PushPrefs.setPushEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, because login, nickname, phone and avatar may
        // change on screens opened from here.
        boolean loggedIn = AccountPrefs.isLoggedIn();
        findView(R.id.llProfile).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findView(R.id.btnLogout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        ((TextView) findView(R.id.tvNickname)).setText(AccountPrefs.getNickName());
        ((TextView) findView(R.id.tvPhone)).setText(TextUtils.isEmpty(AccountPrefs.getMobile()) ? getString(R.string.bind_phone) : AccountPrefs.getMobile());
        // Without a stored avatar URL the image is left as it is.
        if (!TextUtils.isEmpty(AccountPrefs.getHeadImg())) {
            GlideManager.getInstance().loadImage(AccountPrefs.getHeadImg(), avatarImage, R.mipmap.ic_default_icon);
        }
        showCacheSize();
    }

    private void showCacheSize() {
        // Any failure while measuring the cache leaves the size blank instead of ending the
        // screen.
        try {
            cacheSizeText.setText(CacheCleaner.getCacheSize(this));
        } catch (Exception e) {
            cacheSizeText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.rlAvatar:
                // The picker answers in onActivityResult under REQUEST_AVATAR.
                startActivityForResult(new Intent(this, AcodePhotoListActivity.class), REQUEST_AVATAR);
                break;
            case R.id.rlNickname:
                SetNicknameActivity.start(this, AccountPrefs.getNickName());
                break;
            case R.id.rlPhone:
                // The newly bound phone is shown by the reload in onResume when this screen
                // returns.
                BindingPhone1Activity.startForResult(this, REQUEST_BINDING);
                break;
            case R.id.rlPassword:
                // A password change needs an SMS code, so it is offered only once a mobile is
                // stored.
                if (TextUtils.isEmpty(AccountPrefs.getMobile())) {
                    ToastUtils.showToast(R.mipmap.toast_warn_icon, R.string.bind_phone_first);
                } else {
                    NewPasswordActivity.start(this, AccountPrefs.getMobile());
                }
                break;
            case R.id.rlClearCache:
                // Clears the internal and the external cache, then measures again so the shown
                // size matches.
                CacheCleaner.clearCache(this);
                CacheCleaner.clearExternalCache(this);
                showCacheSize();
                ToastUtils.showToast(R.mipmap.toast_success_icon, R.string.clear_cache_success);
                break;
            case R.id.rlUpdate:
                // Each tap makes a new UpdateManager; the field keeps the latest one for the
                // permission callbacks below.
                updateManager = new UpdateManager(this, tag);
                break;
            case R.id.rlFeedback:
                FeedbackActivity.launch(this, "");
                break;
            case R.id.rlAgreement:
                UserAgreementActivity.start(this);
                break;
            case R.id.rlRecommendation:
                RecommendationActivity.start(this);
                break;
            case R.id.btnLogout:
                // Clears the stored account and closes settings.
                AccountPrefs.clearAccountPrefs();
                finish();
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks (not RESULT_OK) and a null intent are ignored.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null) {
            // The picker returns its selection as a serializable list inside the "bundle" extra;
            // the cast can't be checked, hence the annotation on the method.
            ArrayList<ImagePhoto> photos = (ArrayList<ImagePhoto>) data.getBundleExtra("bundle").getSerializable("selectPhotoData");
            if (photos != null && !photos.isEmpty()) {
                // Only the first photo is used, and its compressed file is what gets uploaded.
                presenter.uploadAvatar(new File(photos.get(0).getCompressPath()));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read; empty arrays, which Android sends when the request is
        // interrupted, count as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The storage request must be for WRITE_EXTERNAL_STORAGE; granting it shows the update
        // dialog, and a denial is reported because the download needs it.
        if (requestCode == UpdateManager.STORAGE_PERMISSION_REQUEST && permissions.length > 0
                && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (granted) {
                updateManager.showUpdateDialog();
            } else {
                ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.request_permission_fail_cant_download);
            }
        } else if (requestCode == UpdateManager.INSTALL_PERMISSION_REQUEST && granted) {
            updateManager.installApk();
        }
    }

    /**
     * Upload progress is not shown on this screen.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(R.mipmap.toast_fail_icon, error);
    }

    @Override
    public void onFeedbackSuccess(String headImg) {
        GlideManager.getInstance().loadImage(headImg, avatarImage, R.mipmap.ic_default_icon);
    }
}
