/*
 * Intercepts each request of the client it is installed on and forwards it without changes. As a
 * side effect, when a stored vtoken contains a "-", its second dash-separated part is read as an
 * expiry in seconds and a StatusBean event is posted on the default EventBus. Separately,
 * refreshToken posts an empty JSON object, with the headers from HttpRequests.buildHeaders, to the
 * token update endpoint and stores the reply's "data" field as the new vtoken.
 */
package cn.com.syrevan.electricityheadline.http;

import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.bean.StatusBean;
import cn.com.syrevan.electricityheadline.utils.TimeUtils;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import gfq.home.common.AppLogger;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain)
            throws IOException {
        //拦截请求
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        // An empty or null token skips the expiry handling entirely.
        if (!TextUtils.isEmpty(AccountPrefs.getVToken())) {
            String[] tempArray = AccountPrefs.getVToken().split("-");
            // A token without a "-" splits into a one-element array, so the request goes straight
            // on before tempArray[1] is read.
            if(tempArray.length<2){
                return chain.proceed(newBuilder.build());
            }
            // For token "abc-86400" this gives 86400000 ms; a non-numeric second part throws
            // NumberFormatException out of intercept.
            long expiryTime = Long.parseLong(tempArray[1]) * 1000;//expiryTime转换成毫秒
            TimeUtils.dayDifference(System.currentTimeMillis(), expiryTime);
            AppLogger.log(TokenInterceptor.class, "新TOKEN差几天：" + -2);
            StatusBean statusBean = new StatusBean();
            statusBean.setName("test");
            // This is posted on each request that reaches this point, so subscribers get one event
            // per request.
            EventBus.getDefault().post(statusBean);
        }

        return chain.proceed(newBuilder.build());
    }

    /**
     * Synchronized on the class, so concurrent callers run one refresh at a time. It builds its
     * own OkHttpClient with no interceptors added, so this request does not pass back through
     * intercept.
     */
    private static synchronized String refreshToken() throws IOException {
        Map<String, String> params = new HashMap<>();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSON.toJSONString(params));
        OkHttpClient httpClient = new OkHttpClient().newBuilder().build();
        Call call = httpClient.newCall(new Request.Builder().post(requestBody)
                .headers(Headers.of(HttpRequests.buildHeaders(App.getAppContext())))
                .url("https://api.headline.example/api/" + "User/UpdateToken")
                .build());
        Response response = call.execute();
        // string() reads the whole body into memory and closes it.
        String json = response.body().string();

        AppLogger.log(TokenInterceptor.class, "新TOKEN接口：" + (TextUtils.isEmpty(json) ? "empty" : "received"));
        String token = null;
        // If the reply has no "data" field, getString returns null, and null is stored as the
        // vtoken.
        if (!TextUtils.isEmpty(json)) {
            JSONObject jsonObject = JSON.parseObject(json);
            token = jsonObject.getString("data");
            AccountPrefs.setVToken(token);
        }
        return token;
    }
}
