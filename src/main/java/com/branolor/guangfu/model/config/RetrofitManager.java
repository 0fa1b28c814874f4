/*
 * Builds Retrofit instances on demand and caches one per base URL. All of them share one
 * OkHttpClient with 15-second connect and read timeouts and one header interceptor. The public
 * getters each pass a fixed base URL to get(), which returns the cached instance or builds and
 * stores a new one. The shared client is created lazily on the first build.
 */
package com.branolor.guangfu.model.config;

import com.branolor.guangfu.model.api.elec.ElecString;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per API host, each returning RxJava observables of Gson-parsed replies. Every
 * request carries the app's signed headers, the signed-in user's token among them.
 */
public final class RetrofitManager {

    /**
     * Keyed by the full base URL string; it is read and written only inside the synchronized
     * get().
     */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();
    private static OkHttpClient client;

    private RetrofitManager() {
    }

    /** The old form-post API. */
    public static Retrofit getElecHeadlineWithVersion() {
        // Retrofit's builder throws unless the base URL's path ends in "/", so each joined
        // constant must end that way.
        return get(ElecString.ELECTRICITY_SERVER_ADDRESS_HTTPS + ElecString.ELEC_VERSION);
    }

    /** The API of ElecApi_2. */
    public static Retrofit getElecHost() {
        return get(ElecString.HOST + ElecString.API);
    }

    public static Retrofit getTestHost() {
        return get(ElecString.URL_ACFUN_ICAO_SAMPLE);
    }

    /**
     * Being synchronized, two threads asking for the same new URL cannot both build and store an
     * instance.
     */
    private static synchronized Retrofit get(String baseUrl) {
        Retrofit retrofit = RETROFITS.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            RETROFITS.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Only get() calls this, so its lazy check runs under get()'s class lock.
     */
    private static OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // The headers are rebuilt for every request, so a change such as a new
                            // user token is seen on the next call.
                            for (Map.Entry<String, String> header : HttpRequests.buildHeaders(App.getAppContext()).entrySet()) {
                                // OkHttp's header() does not accept null values, so such headers
                                // are skipped.
                                if (header.getValue() != null) {
                                    // header() replaces any header of the same name that the call
                                    // itself set.
                                    builder.header(header.getKey(), header.getValue());
                                }
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }
}
