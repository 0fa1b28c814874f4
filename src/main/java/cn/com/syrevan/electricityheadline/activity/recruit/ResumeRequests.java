/*
 * Wraps HttpRequests for the resume screens. load and loadList make signed GETs for one object or
 * a list; send posts a change. Each builds its Gson target type at runtime from the wrapper class
 * and element class, since generic type arguments are erased. A network error shows the net_error
 * toast; a server state other than 1 shows the server's prompt; the receiver is called only when
 * the state is 1. params builds the request map from alternating keys and values.
 */
package cn.com.syrevan.electricityheadline.activity.recruit;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonBean;
import cn.com.syrevan.electricityheadline.bean.recruit.RecruitCommonListBean;
import cn.com.syrevan.electricityheadline.callback.JsonCallback;
import cn.com.syrevan.electricityheadline.http.HttpRequests;
import cn.com.syrevan.electricityheadline.utils.GsonUtils;
import cn.com.syrevan.electricityheadline.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

/**
 * The signed requests of the resume and application screens. A failed request or the server's
 * refusal is shown as a toast; the receiver only gets what the server took or gave.
 */
public final class ResumeRequests {

    /**
     * Called only on success, with the decoded result; failures never reach it.
     */
    public interface Receiver<T> {
        void onResult(T result);
    }

    /**
     * Loads one object; a state-1 response with null data counts as a failure here.
     */
    public static <T> void load(final Activity activity, String url, HashMap<String, String> params, Object tag,
                                Class<T> type, final Receiver<T> receiver) {
        HttpRequests.getSigned(activity, url, params, tag,
                new JsonCallback<RecruitCommonBean<T>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{type})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(activity, activity.getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<T> response, int id) {
                        // State 1 with null result data falls through to the else branch, so the
                        // receiver never gets null.
                        if (response != null && response.getState() == 1 && response.getResultData() != null) {
                            receiver.onResult(response.getResultData());
                        } else if (response != null) {
                            // Unlike send, the prompt is shown without checking whether it is
                            // empty.
                            ToastUtils.show(activity, response.getPromptMessage());
                        }
                    }
                });
    }

    /**
     * Loads a list; the receiver gets an ArrayList of the element type.
     */
    public static <T> void loadList(final Activity activity, String url, HashMap<String, String> params, Object tag,
                                    Class<T> type, final Receiver<ArrayList<T>> receiver) {
        HttpRequests.getSigned(activity, url, params, tag,
                new JsonCallback<RecruitCommonListBean<T>>(GsonUtils.newParameterizedType(RecruitCommonListBean.class, new Type[]{type})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(activity, activity.getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonListBean<T> response, int id) {
                        if (response != null && response.getState() == 1) {
                            // A null list becomes a new empty list, so callers such as
                            // ResumeListActivity can call isEmpty directly.
                            receiver.onResult(response.getResultData() == null ? new ArrayList<T>() : response.getResultData());
                        } else if (response != null) {
                            ToastUtils.show(activity, response.getPromptMessage());
                        }
                    }
                });
    }

    /**
     * Posts a change; the receiver gets the server's answer text once the change was taken.
     */
    public static void send(final Activity activity, String url, HashMap<String, String> params, final Receiver<String> receiver) {
        // The post carries no tag, so it is not tied to any screen's requestTag.
        HttpRequests.post(activity, url, params,
                new JsonCallback<RecruitCommonBean<String>>(GsonUtils.newParameterizedType(RecruitCommonBean.class, new Type[]{String.class})) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.show(activity, activity.getString(R.string.net_error));
                    }

                    @Override
                    public void onResponse(RecruitCommonBean<String> response, int id) {
                        // The result data is passed on as it is, which may be null.
                        if (response != null && response.getState() == 1) {
                            receiver.onResult(response.getResultData());
                        } else if (response != null && !TextUtils.isEmpty(response.getPromptMessage())) {
                            ToastUtils.show(activity, response.getPromptMessage());
                        }
                    }
                });
    }

    /**
     * Pairs are read two at a time: ("a", "1", "b") gives {a=1}, dropping the trailing key. A key
     * given twice keeps its later value. No arguments give an empty map.
     */
    public static HashMap<String, String> params(String... keyValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * The private constructor stops instantiation; all members are static.
     */
    private ResumeRequests() {
    }
}
