/*
 * HttpUtils calls start() before queuing a request, and later calls success() or error(). Both
 * dismiss the loading dialog before the subclass hook runs, so onSuccess and onError always find
 * it gone.
 */
package com.branolor.guangfu.utils;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.VolleyError;
import com.branolor.guangfu.R;

import cn.com.syrevan.electricityheadline.utils.ToastUtils;

/**
 * The answer to an HttpUtils request. The option says whether a loading dialog shows while the
 * request runs, the mode whether a failure is toasted.
 */
public abstract class HttpCallback {

    public static final int DEFAULT_OPTION = 0;
    public static final int SHOW_LOADING = 1;
    public static final int DEFAULT_MODE = 0;
    public static final int SHOW_ERROR = 1;
    public static final int SHOW_ERROR_TOAST = 2;

    private final Context context;
    private final int option;
    private final int mode;
    /**
     * Created only when option is SHOW_LOADING; otherwise it stays null, which finish() checks.
     */
    private Dialog loadingDialog;

    public HttpCallback(Context context, int option, int mode) {
        this.context = context;
        this.option = option;
        this.mode = mode;
    }

    public abstract void onSuccess(String result);

    /**
     * Empty by default, so a subclass overrides it only when it must react to a failure.
     */
    public void onError(VolleyError error) {
    }

    void start() {
        if (option == SHOW_LOADING) {
            loadingDialog = ToastUtils.createLoadingDialog(context);
            loadingDialog.show();
        }
    }

    void success(String result) {
        finish();
        onSuccess(result);
    }

    void error(VolleyError error) {
        finish();
        // Any mode other than DEFAULT_MODE shows the same network toast before onError, so
        // SHOW_ERROR and SHOW_ERROR_TOAST behave alike.
        if (mode != DEFAULT_MODE) {
            ToastUtils.showToast(R.mipmap.toast_fail_icon, R.string.please_check_network);
        }
        onError(error);
    }

    private void finish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
