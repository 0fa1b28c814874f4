// Stand-in for okhttputils' RequestCall (com.zhy): one built request, sent with execute and stopped with cancel.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;

public class RequestCall {
    private final Request request;
    private final int id;
    private Call call;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public void execute(Callback callback) {
        // The stub has no per-request timeouts, while okhttputils' RequestCall can set read, write
        // and connect timeouts, which build a separate client for the call.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        OkHttpUtils.getInstance().execute(this, callback);
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public Request getRequest() {
        return request;
    }

    public Call getCall() {
        return call;
    }

    public int getId() {
        return id;
    }
}
