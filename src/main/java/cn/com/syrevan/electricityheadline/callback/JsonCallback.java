/*
 * OkHttp callback base that reads the whole response body as a string, logs it, and deserialises
 * it with Gson into the Type given at construction, so runtime-built generic types parse
 * correctly; subclasses supply onResponse and onError.
 */
package cn.com.syrevan.electricityheadline.callback;

import cn.com.syrevan.electricityheadline.utils.LogUtil;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends Callback<T> {
    /**
     * The full generic Type to parse into, since a plain Class would lose type arguments such as
     * the T in CommonBean<T>.
     */
    private Type responseType;

    public JsonCallback(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // string() consumes the body, so it can be read only once; the same string is both logged
        // and parsed.
        String string = response.body().string();
        LogUtil.info("body", string);
        return new Gson().fromJson(string, responseType);
    }
}
