/*
 * Decides where the app goes at launch, recording the launch Uri before anything else. The first
 * launch clears the guide flag and opens the guide. Later launches first try to read a jump from
 * the Uri, and fall back to fetching the start-up ad. Both a failed ad request and a state other
 * than 1 still open AdsActivity, only without the ad extra. Each branch calls finish.
 */
package cn.com.syrevan.electricityheadline.activity.others;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.com.syrevan.electricityheadline.activity.MainActivity;
import cn.com.syrevan.electricityheadline.base.BaseFragmentActivity;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.constant.AppConstants2;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.UriHistory;
import cn.com.syrevan.electricityheadline.utils.user.PrefsHelper;

import com.branolor.guangfu.controller.activity.main.AdsActivity;
import com.branolor.guangfu.controller.activity.main.GuideActivity;
import com.branolor.guangfu.model.bean.base.NewsListItem;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 启动页：记录启动的Uri；首次启动进入引导页，链接带跳转参数时直接进入主界面并跳转，
 * 否则取开屏广告交给广告页倒计时后进入主界面。
 */
public class SplashActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        UriHistory.recordUri(this, uri);
        // The default of true makes a missing key count as a first launch, and the flag is set to
        // false before leaving, so the guide shows once.
        if ((Boolean) PrefsHelper.getValue(PrefsHelper.KEY_GUIDE, PrefsHelper.KEY_FIRST, true)) {
            PrefsHelper.putValue(PrefsHelper.KEY_GUIDE, PrefsHelper.KEY_FIRST, false);
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else if (uri == null || !jumpFromUri(uri)) {
            loadAd();
        }
    }

    /**
     * 链接格式 ...jumpType=0&newType=N&id=ID 进入详情，...jumpType=1&url=URL 打开网页
     */
    private boolean jumpFromUri(Uri uri) {
        // Values are taken by position, not by key. For "...?jumpType=0&newType=5&id=9" the values
        // are "0", "5" and "9". Only the text between the first and second '=' of each piece is
        // kept, and a piece with no '=' gives "".
        String[] split = uri.toString().split("&");
        String[] params = new String[split.length];
        for (int i = 0; i < split.length; i++) {
            String[] param = split[i].split("=");
            params[i] = param.length > 1 ? param[1] : "";
        }
        ItemsBean itemsBean = new ItemsBean();
        try {
            // A non-numeric newType or id throws, is caught, and falls back to the ad path.
            if ("0".equals(params[0]) && params.length > 2) {
                itemsBean.setNewType(Integer.parseInt(params[1]));
                itemsBean.setId(Integer.parseInt(params[2]));
            } else if ("1".equals(params[0]) && params.length > 1) {
                itemsBean.setUrl(URLDecoder.decode(params[1], "UTF-8"));
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        // params[0] can only be "0" or "1" at this point, so this parse cannot fail.
        MainActivity.launchWithJumpType(this, Integer.parseInt(params[0]), itemsBean);
        finish();
        return true;
    }

    private void loadAd() {
        HttpRequests.getSigned(this, AppConstants2.adAppStartUrl, new HashMap<String, String>(), requestTag,
                new JsonCallback<RecruitCommonBean<NewsListItem>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{NewsListItem.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showAd(null);
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<NewsListItem> response, int id) {
                        // resultData is used only when the state is 1.
                        showAd(response.getState() == 1 ? response.getResultData() : null);
                    }
                });
    }

    private void showAd(NewsListItem ad) {
        Intent intent = new Intent(this, AdsActivity.class);
        // Without the extra, AdsActivity starts with no ad.
        if (ad != null) {
            intent.putExtra("AdInfo", ad);
        }
        startActivity(intent);
        finish();
    }
}
