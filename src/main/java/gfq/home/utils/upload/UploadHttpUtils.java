/*
 * Sends HTTP requests and file uploads and turns the server's JSON status into success or failure
 * callbacks and toasts. sendRequest and sendRequestRaw hand a RequestBuilder to
 * HttpRequests.getWithHeaders. They report the outcome to the BaseFragment or DBaseActivity passed
 * as tag, treating a body as successful only if it contains a status code of 200. uploadFile posts
 * one file as multipart form data over a fresh OkHttpClient. createProgressBody streams the file
 * in chunks and reports progress, and buildHeaders supplies the signed headers. Upload results
 * reach an UploadCallback.
 */
package gfq.home.utils.upload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.com.syrevan.electricityheadline.bean.CommonBean;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import cn.com.syrevan.electricityheadline.http.HttpRequests;

import com.google.gson.Gson;
import com.branolor.guangfu.R;

import gfq.home.request.RequestBuilder;
import gfq.home.common.BaseFragment;
import gfq.home.common.AppLogger;
import gfq.home.common.DBaseActivity;
import gfq.home.entity.GFQUploadImgBean;
import gfq.home.utils.upload2.UploadCallback;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Holds no state: every member is static, and each uploadFile call builds its own request, headers
 * and client.
 */
public class UploadHttpUtils {

    /**
     * Nothing is sent unless tag is a BaseFragment or a DBaseActivity. The two checks are separate
     * ifs, so an object that passed both would send the request twice.
     */
    public static void sendRequest(final Object tag, final RequestBuilder request) {
        //获取网络请求响应数据
        if (tag instanceof BaseFragment) {
            AppLogger.log(((BaseFragment) tag).getClass(), "请求地址：" + request.getUrl());
            AppLogger.log(((BaseFragment) tag).getClass(), "请求参数：" + request.getParams().toString());
            // The fragment's context goes to the request helper, and results come back through the
            // anonymous callback below.
            HttpRequests.getWithHeaders(((BaseFragment) tag).getContext(), request.getUrl(), request.getTag(), request.getParams(), new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The body string returned here is the response object that onResponse
                    // receives, which is why it can be cast back to String there.
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A fragment that has left its activity has no screen to report to.
                    if (!((BaseFragment) tag).isAdded()) return;
                    ((BaseFragment)tag).onRequestFailure(id, request.getUrl());
                    if (call.isCanceled()) {
                        AppLogger.log(((BaseFragment) tag).getClass(), "用户取消网络请求"+"  code："+id+"\n" + e.getMessage());
                    } else {
                        AppLogger.log(((BaseFragment) tag).getClass(), "请求失败:" + "code："+id+"\n" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Object response, int id) {
                    if (!((BaseFragment) tag).isAdded()) return;
                    if (response == null) {
                        ToastUtils.show(((BaseFragment) tag).getActivity(), "返回数据为null");
                        return;
                    }
                    // Success is a substring test on the raw text, not a JSON parse. For example,
                    // {"status":{"code":200,...}} passes, while {"status":{"code":500}} falls into
                    // the failure branch.
                    if (String.valueOf(response).indexOf("\"status\":{\"code\":200") == -1) {
                        // code 99：需要重新登录
                        if (String.valueOf(response).indexOf("\"status\":{\"code\":99") > 0) {
                            ((BaseFragment) tag).onRequestFailure(id, request.getUrl());
                            ToastUtils.show(((BaseFragment) tag).getActivity(), "请重新登录");
                        } else {
                            ((BaseFragment)tag).onRequestFailure(id, request.getUrl());
                            AppLogger.log(((BaseFragment) tag).getClass(), "请求失败  ");
                            ToastUtils.show(((BaseFragment) tag).getActivity(), "请求失败");
                        }
                    } else {
                        AppLogger.log(((BaseFragment) tag).getClass(), "返回数据：" + response);
                        ((BaseFragment)tag).onRequestSuccess(id, request.getUrl(), (String) response);
                    }
                }
            });
        }
        // This activity branch has no isAdded-style guard, so its callbacks always reach the
        // activity. The activity itself serves as the request context and the toast target.
        if (tag instanceof DBaseActivity) {
            AppLogger.log(((DBaseActivity) tag).getClass(), "请求地址：" + request.getUrl());
            AppLogger.log(((DBaseActivity) tag).getClass(), "请求参数：" + request.getParams().toString());
            HttpRequests.getWithHeaders(((DBaseActivity) tag), request.getUrl(), request.getTag(), request.getParams(), new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ((DBaseActivity)tag).onRequestFailure(id, request.getUrl());
                    if (call.isCanceled()) {
                        AppLogger.log(((DBaseActivity) tag).getClass(), "用户取消网络请求：code："+id+"\n" + e.getMessage());
                    } else {
                        AppLogger.log(((DBaseActivity) tag).getClass(), "请求失败：code："+id+"\n" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Object response, int id) {
                    if (response == null) {
                        ToastUtils.show(((DBaseActivity) tag), "返回数据为null");
                        return;
                    }
                    if (String.valueOf(response).indexOf("\"status\":{\"code\":200") == -1) {
                        // code 99：需要重新登录
                        if (String.valueOf(response).indexOf("\"status\":{\"code\":99") > 0) {
                            ((DBaseActivity)tag).onRequestFailure(id, request.getUrl());
                            ToastUtils.show(((DBaseActivity) tag), "请重新登录");
                        } else {
                            ((DBaseActivity)tag).onRequestFailure(id, request.getUrl());
                            AppLogger.log(((DBaseActivity) tag).getClass(), "请求失败  ");
                            ToastUtils.show(((DBaseActivity) tag), "请求失败");
                        }
                    } else {
                        AppLogger.log(((DBaseActivity) tag).getClass(), "返回数据：" + response);
                        ((DBaseActivity)tag).onRequestSuccess(id, request.getUrl(), (String) response);
                    }
                }
            });
        }
    }

    /**
     * Behaves exactly like sendRequest, with the same dispatch, status checks and callbacks. The
     * two differ only in the wording of their log messages.
     */
    public static void sendRequestRaw(final Object tag, final RequestBuilder request) {
        //获取网络请求响应数据
        if (tag instanceof BaseFragment) {
            AppLogger.log(((BaseFragment) tag).getClass(), "地址：" + request.getUrl());
            AppLogger.log(((BaseFragment) tag).getClass(), "参数：" + request.getParams().toString());
            HttpRequests.getWithHeaders(((BaseFragment) tag).getContext(), request.getUrl(), request.getTag(), request.getParams(), new com.zhy.http.okhttp.callback.Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // A fragment that has left its activity has no screen to report to.
                    if (!((BaseFragment) tag).isAdded()) return;
                    ((BaseFragment)tag).onRequestFailure(id, request.getUrl());
                    if (call.isCanceled()) {
                        AppLogger.log(((BaseFragment) tag).getClass(), "用户取消网络请求：code："+id+"\n" + e.getMessage());
                    } else {
                        AppLogger.log(((BaseFragment) tag).getClass(), "请求失败：code："+id+"\n" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Object response, int id) {
                    if (!((BaseFragment) tag).isAdded()) return;
                    if (response == null) {
                        ToastUtils.show(((BaseFragment) tag).getActivity(), "返回数据为null");
                        return;
                    }
                    if (String.valueOf(response).indexOf("\"status\":{\"code\":200") == -1) {
                        // code 99：需要重新登录
                        if (String.valueOf(response).indexOf("\"status\":{\"code\":99") > 0) {
                            ((BaseFragment) tag).onRequestFailure(id, request.getUrl());
                            ToastUtils.show(((BaseFragment) tag).getActivity(), "请重新登录");
                        } else {
                            ((BaseFragment)tag).onRequestFailure(id, request.getUrl());
                            AppLogger.log(((BaseFragment) tag).getClass(), "请求失败  ");
                            ToastUtils.show(((BaseFragment) tag).getActivity(), "请求失败");
                        }
                    } else {
                        AppLogger.log(((BaseFragment) tag).getClass(), "返回数据：" + response);
                        ((BaseFragment)tag).onRequestSuccess(id, request.getUrl(), (String) response);
                    }
                }
            });
        }
        if (tag instanceof DBaseActivity) {
            AppLogger.log(((DBaseActivity) tag).getClass(), "地址：" + request.getUrl());
            AppLogger.log(((DBaseActivity) tag).getClass(), "参数：" + request.getParams().toString());
            HttpRequests.getWithHeaders(((DBaseActivity) tag), request.getUrl(), request.getTag(), request.getParams(), new com.zhy.http.okhttp.callback.Callback() {

                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    return response.body().string();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    ((DBaseActivity)tag).onRequestFailure(id, request.getUrl());
                    if (call.isCanceled()) {
                        AppLogger.log(((DBaseActivity) tag).getClass(), "用户取消网络请求：code："+id+"\n" + e.getMessage());
                    } else {
                        AppLogger.log(((DBaseActivity) tag).getClass(), "请求失败：code："+id+"\n" + e.getMessage());
                    }
                }

                @Override
                public void onResponse(Object response, int id) {
                    if (response == null) {
                        ToastUtils.show(((DBaseActivity) tag), "返回数据为null");
                        return;
                    }
                    if (String.valueOf(response).indexOf("\"status\":{\"code\":200") == -1) {
                        // code 99：需要重新登录
                        if (String.valueOf(response).indexOf("\"status\":{\"code\":99") > 0) {
                            ((DBaseActivity)tag).onRequestFailure(id, request.getUrl());
                            ToastUtils.show(((DBaseActivity) tag), "请重新登录");
                        } else {
                            ((DBaseActivity)tag).onRequestFailure(id, request.getUrl());
                            AppLogger.log(((DBaseActivity) tag).getClass(), "请求失败  ");
                            ToastUtils.show(((DBaseActivity) tag), "请求失败");
                        }
                    } else {
                        AppLogger.log(((DBaseActivity) tag).getClass(), "返回数据：" + response);
                        ((DBaseActivity)tag).onRequestSuccess(id, request.getUrl(), (String) response);
                    }
                }
            });
        }
    }

    /**
     * 上传文件
     */
    public static void uploadFile(final Context ctx, String requestUrl, String filePath,  final UploadCallback callback) {
        // The outcome reaches callback only through onFailure or onSuccess(url), and progress
        // comes through onProgress while the body is written. ctx must be an Activity, because
        // failure toasts cast it.
        AppLogger.log(UploadHttpUtils.class, "请求地址:" + requestUrl);
        AppLogger.log(UploadHttpUtils.class, "文件地址:" + filePath);
        final File file = new File(filePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The literal version sent in this form field is also concatenated into the sign in
        // buildHeaders, so the two values must change together.
        builder.addFormDataPart("deviceId", AccountPrefs.getDeviceUuid());
        builder.addFormDataPart("version", "3.0.3");
        // The file part is streamed by createProgressBody rather than loaded into memory, and that
        // body reports progress as it writes. The multipart/form-data type is passed as the part's
        // own content type.
        builder.addFormDataPart("uploadImg", file.getName(), createProgressBody(MultipartBody.FORM, file, callback));
        final MultipartBody body = builder.build();
        // Headers are built for each call, so the timestamp and sign they carry are current when
        // the upload starts.
        final Request request = new Request.Builder().headers(Headers.of(buildHeaders(ctx)))
                .url(requestUrl)
                .post(body)
                .build();
        //okHttp3 创建 okHttpClient 对象，利用builder模式实例化
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .writeTimeout(100000, TimeUnit.SECONDS).build();
        // OkHttp runs enqueued callbacks on a background thread. Toasts therefore go through
        // toastOnUiThread, and callback.onFailure and onSuccess also run off the main thread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback(){
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.log(UploadHttpUtils.class, "上传失败");
                callback.onFailure();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // isSuccessful covers HTTP 2xx only. string() reads the whole body and closes it.
                // The non-2xx branch closes the response explicitly, because its body is never
                // read.
                if(response.isSuccessful()){
                    String str = response.body().string();
                    if (String.valueOf(str).indexOf("\"status\":{\"code\":200") == -1) {
                        // code 99：需要重新登录
                        if (String.valueOf(str).indexOf("\"status\":{\"code\":99") > 0) {
                            callback.onFailure();
                            toastOnUiThread(ctx, "请重新登录");
                        } else {
                            callback.onFailure();
                            toastOnUiThread(ctx, "请求失败");
                        }
                    } else {
                        AppLogger.log(UploadHttpUtils.class, "上传成功\n" + str);
                        // Builds the generic type CommonBean<GFQUploadImgBean>, so Gson fills the
                        // inner data object rather than leaving it as a map.
                        Type type = GsonUtils.newParameterizedType(CommonBean.class, GsonUtils.newParameterizedType(GFQUploadImgBean.class));
                        Gson gson = new Gson();
                        CommonBean<GFQUploadImgBean> data = gson.fromJson(str, type);
                        // A 200 status with a missing data object still counts as failure, because
                        // callers need the uploaded URL from getData().getUrl().
                        if (data == null || data.getData() == null) {
                            AppLogger.log(UploadHttpUtils.class, "上传数据返回NULL");
                            callback.onFailure();
                        } else {
                            callback.onSuccess(data.getData().getUrl());
                        }
                    }
                }else {
                    response.close();
                    AppLogger.log(UploadHttpUtils.class, "上传失败");
                    callback.onFailure();
                }

            }
        });
    }

    /**
     * ctx must be an Activity, since it is cast to one. The cast happens on the calling thread,
     * and only the toast itself is moved to the UI thread.
     */
    private static void toastOnUiThread(final Context ctx, final String msg) {
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show((Activity) ctx, msg);
            }
        });
    }

    /**
     * 创建带进度的请求体
     */
    public static RequestBody createProgressBody(final MediaType contentType, final File file, final UploadCallback callback) {
        // Content type and length come from the arguments and the file, and writeTo streams the
        // file's bytes into OkHttp's sink.
        return new RequestBody(){
            @Override
            public MediaType contentType() {
                return contentType;
            }
            @Override
            public long contentLength() {
                // The file size is read again on each call, and writeTo calls this method too, so
                // the length is logged more than once per upload.
                AppLogger.log(UploadHttpUtils.class, "文件长度：" + file.length());
                return file.length();
            }
            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Any exception while reading or writing is printed here and rethrown as an
                // IOException.
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // The chunk size is a hundredth of the length, truncated, and at least one
                    // byte. For example, a 1000-byte file gives 10-byte reads, and 1050 bytes
                    // gives 10 as well.
                    long remaining = contentLength();
                    long current = 0;
                    // 每次读取约文件长度的百分之一，进度为已读取的次数
                    long n = Math.max(remaining / 100, 1);
                    // Each outer pass reads one chunk of up to n bytes into buf. The loop ends
                    // when a read at the start of a chunk reports end of file. An empty file ends
                    // on the first read, so onProgress is never called.
                    for (long length; (length = source.read(buf, n)) != -1; ) {
                        // A single read may return fewer bytes than asked, so this loop tops the
                        // chunk up until it holds n bytes or the file ends. Only the last chunk
                        // can be short. With 1050 bytes and n of 10, there are 105 full chunks and
                        // progress ends at 105. A 50-byte file gets n of 1 and 50 progress calls.
                        while (length < n) {
                            long more = source.read(buf, n - length);
                            if (more == -1) break;
                            length = length + more;
                        }
                        Log.d("post", "进度：" + length);
                        // Moves exactly the length bytes just read out of buf into the sink,
                        // leaving buf empty for the next chunk.
                        sink.write(buf, length);
                        current = current + 1;
                        // The value is a count of chunks written, not a percentage. It runs on
                        // whichever thread OkHttp uses to write the body.
                        callback.onProgress((int) current);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                } finally {
                    // The file source is closed on every path, including after a rethrown
                    // exception. It stays null only if opening the file failed.
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    /**
     * Produces the headers sent with each upload. app_id and token come from string resources,
     * while the access token and device id come from AccountPrefs.
     */
    private static Map<String,String> buildHeaders(Context context){
        final String appId = context.getResources().getString(R.string.app_id);
        final String token = context.getResources().getString(R.string.token);
        // Whole seconds since the epoch. Dividing milliseconds by 1000 truncates, so 12345678 ms
        // becomes "12345".
        final String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        final Map<String,String> headersMap = new HashMap<>();
        headersMap.put("content-type", "application/json; charset=utf-8");
        headersMap.put("appid", appId);
        headersMap.put("vtoken", AccountPrefs.getVToken());
        headersMap.put("timestamp", timestamp);
        headersMap.put("deviceId", AccountPrefs.getDeviceUuid());
        // The sign is the md5 of appId, timestamp, device id, the version literal and token joined
        // with no separators. A change to any of these, or to their order, changes the sign.
        headersMap.put("sign", AppUtils.md5(appId+timestamp+AccountPrefs.getDeviceUuid()+"3.0.3"+token));
        return headersMap;
    }
}
