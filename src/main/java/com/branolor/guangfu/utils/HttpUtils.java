/*
 * Every public entry point funnels into send(). send() builds a StringRequest, calls
 * callback.start(), and adds the request to one lazily created queue shared by the whole process.
 * Headers come fresh from HttpRequests.buildHeaders each time Volley asks for them, so the current
 * token is the one sent. Form parameters travel only through getParams and are never added to the
 * URL.
 */
package com.branolor.guangfu.utils;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import cn.com.syrevan.electricityheadline.http.HttpRequests;

/**
 * Volley requests of the screens. Each carries the app's signed headers (the user's token among
 * them); the reply is read as UTF-8 text and handed to the callback on the main thread.
 */
public final class HttpUtils {

    private static RequestQueue queue;

    private HttpUtils() {
    }

    /** method "post" sends a form post, anything else a GET. */
    public static void request(Context context, String url, String method, HttpCallback callback) {
        request(context, url, method, null, callback);
    }

    public static void request(Context context, String url, String method, HashMap<String, String> params, HttpCallback callback) {
        // Only "post", in any letter case, selects POST; any other string, or null, sends a GET.
        // These two overloads set no tag.
        send(context, "post".equalsIgnoreCase(method) ? Request.Method.POST : Request.Method.GET, url, null, params, callback);
    }

    public static void sendRequest(Context context, String url, String tag, HttpCallback callback) {
        send(context, Request.Method.GET, url, tag, null, callback);
    }

    public static void post(Context context, String url, String tag, HashMap<String, String> params, HttpCallback callback) {
        send(context, Request.Method.POST, url, tag, params, callback);
    }

    /**
     * Synchronized so that two first calls cannot build two queues. Using the application context
     * lets the queue outlive any activity without holding a reference to it.
     */
    private static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

    private static void send(final Context context, int method, String url, Object tag,
                             final Map<String, String> params, final HttpCallback callback) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.success(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.error(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                for (Map.Entry<String, String> header : HttpRequests.buildHeaders(context).entrySet()) {
                    // Null values are skipped. Any Content-Type is dropped so that Volley's own
                    // body content type, form-encoded for parameters, is the one sent.
                    if (header.getValue() != null && !"content-type".equalsIgnoreCase(header.getKey())) {
                        headers.put(header.getKey(), header.getValue());
                    }
                }
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // May be null, in which case Volley sends no form body.
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decodes as UTF-8 whatever charset the reply declares, where the stock
                // StringRequest would follow the header. The cache headers are still parsed so
                // that Volley's caching keeps working.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setTag(tag);
        // start() runs before the request is queued, so the dialog is up before any reply can
        // dismiss it. Because it creates a Dialog, send must be called on the main thread whenever
        // SHOW_LOADING is used.
        callback.start();
        queue(context).add(request);
    }
}
