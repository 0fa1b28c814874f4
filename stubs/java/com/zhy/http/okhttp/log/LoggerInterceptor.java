// Stand-in for okhttputils' LoggerInterceptor (com.zhy): logs each request and its response under a tag.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {
    private final String tag;

    public LoggerInterceptor(String tag) {
        this.tag = tag;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        StringBuilder line = new StringBuilder(request.method()).append(' ').append(request.url());
        if (request.body() != null && isText(request.body().contentType())) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            line.append(" body: ").append(buffer.readUtf8());
        }
        Log.d(tag, line.toString());
        Response response = chain.proceed(request);
        line = new StringBuilder().append(response.code()).append(' ').append(request.url());
        // The stub always logs a text response body of up to 1 MiB, while okhttputils'
        // one-argument constructor leaves response bodies unlogged.
        if (response.body() != null && isText(response.body().contentType())) {
            line.append(" body: ").append(response.peekBody(1024 * 1024).string());
        }
        Log.d(tag, line.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("xml") || type.subtype().contains("x-www-form-urlencoded"));
    }
}
