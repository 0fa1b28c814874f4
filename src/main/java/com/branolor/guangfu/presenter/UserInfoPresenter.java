/*
 * Uploads an image file as the signed-in user's new avatar and reports the outcome to a
 * FeedbackView. The loading indicator shows before the request and is hidden on both outcomes. A
 * reply with status code 200 stores the returned string in AccountPrefs and passes it to the view.
 * Any other code shows the server's message, and a transport error shows the network hint.
 */
package com.branolor.guangfu.presenter;

import android.content.Context;

import com.branolor.guangfu.R;
import com.branolor.guangfu.base.FeedbackView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.config.URLConfig;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import okhttp3.Call;

/**
 * Changes the signed-in user's profile: uploads a new avatar, which the account then shows.
 */
public class UserInfoPresenter {

    private final Context context;
    private final FeedbackView view;

    public UserInfoPresenter(Context context, FeedbackView view) {
        this.context = context;
        this.view = view;
    }

    public void uploadAvatar(File image) {
        view.showLoading();
        // Java erases generics, so JsonCallback is given the full CommonBean<String> type built
        // here in order to parse the reply's data as a String.
        Type type = GsonUtils.newParameterizedType(CommonBean.class, new Type[]{String.class});
        HttpRequests.upload(context, URLConfig.USER_UPLOAD, new HashMap<String, String>(), image, new JsonCallback<CommonBean<String>>(type) {
            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showError(context.getString(R.string.please_check_network));
            }

            @Override
            public void onResponse(CommonBean<String> response, int id) {
                view.hideLoading();
                if (response.getStatus().getCode() == 200) {
                    AccountPrefs.setHeadImg(response.getData());
                    view.onFeedbackSuccess(response.getData());
                } else {
                    view.showError(response.getStatus().getMessage());
                }
            }
        });
    }
}
