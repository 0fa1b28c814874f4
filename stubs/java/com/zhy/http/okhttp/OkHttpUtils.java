// Stand-in for the okhttputils library (com.zhy): request builders over the OkHttp client, callbacks on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client == null ? new OkHttpClient() : client;
    }

    public static OkHttpUtils initClient(OkHttpClient client) {
        synchronized (OkHttpUtils.class) {
            // Here every call replaces the instance and its client, while in okhttputils only the
            // first call builds one and later clients are ignored.
            instance = new OkHttpUtils(client);
        }
        return instance;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            initClient(null);
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /**
     * Sends the call; parseNetworkResponse runs on OkHttp's thread, every other callback on the main thread.
     */
    public void execute(RequestCall requestCall, final Callback callback) {
        // A null callback throws here, while okhttputils swaps it for a default that does nothing.
        final int id = requestCall.getId();
        final Request request = requestCall.getRequest();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(request, id);
            }
        });
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(call, e, callback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendFailure(call, new IOException("Canceled!"), callback, id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(call, new IOException("request failed, response code is: " + response.code()), callback, id);
                        return;
                    }
                    sendSuccess(callback.parseNetworkResponse(response, id), callback, id);
                } catch (Exception e) {
                    sendFailure(call, e, callback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private void sendFailure(final Call call, final Exception e, final Callback callback, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    private void sendSuccess(final Object result, final Callback callback, final int id) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result, id);
                callback.onAfter(id);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void cancelTag(Object tag) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
