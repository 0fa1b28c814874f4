/*
 * Sends HTTP requests through OkHttpUtils using two signing schemes. In the header scheme
 * (postWithHeaders, getWithHeaders, upload), addCommonParams adds deviceId and version to the
 * params, and buildHeaders supplies an MD5 sign, a timestamp and the vtoken as headers. In the
 * parameter scheme (postSigned, and post, which delegates to it), signParams writes UserID,
 * Timestamp, KeyValue and related fields into the params. Every helper adds to the caller's map in
 * place, so callers must pass a non-null, mutable map and should not expect it back unchanged.
 * Pending calls can be cancelled by URL or by tag.
 */
package cn.com.syrevan.electricityheadline.http;

import android.content.Context;

import cn.com.syrevan.electricityheadline.App;
import cn.com.syrevan.electricityheadline.R;
import cn.com.syrevan.electricityheadline.utils.AppUtils;
import cn.com.syrevan.electricityheadline.utils.CommonUtils;
import cn.com.syrevan.electricityheadline.utils.LogUtil;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import gfq.home.common.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Dispatcher;

/**
 * http请求
 */
public class HttpRequests {
	/**
	 * http post
	 */
	public static void postWithHeaders(final Context context, String url, final Object tag,
									   HashMap<String, String> params, Callback callback) {
		// addCommonParams runs here for the log line and again for the request; both runs put the
		// same values into the same map, so the second changes nothing.
		LogUtil.info("POST请求接口" + url+ buildQuery(addCommonParams(context, params)));
		OkHttpUtils.post().url(url).headers(buildHeaders(context))
				.params(addCommonParams(context, params)).tag(tag).build().execute(callback);
	}
	/**
	 * http get
	 */
	public static void getWithHeaders(final Context context, String url, final Object tag, final Map<String, String> params, Callback callback) {
		LogUtil.info("GET请求接口" + url+ buildQuery(addCommonParams(context, params)));
		OkHttpUtils.get().url(url).headers(buildHeaders(context))
				.params(addCommonParams(context, params)).tag(tag).build().execute(callback);
	}

	/**
	 * A null params map throws NullPointerException at the first put.
	 */
	private static Map<String, String> addCommonParams(Context context, Map<String, String> params) {
		params.put("deviceId", AccountPrefs.getDeviceUuid());
		params.put("version", "3.0.3");
		return params;
	}

	/**
	 * 构建http请求的Header
	 */
    public static Map<String, String> buildHeaders(Context context) {
        String appid=context.getResources().getString(R.string.app_id);
		String token=context.getResources().getString(R.string.token);
        // This is in seconds, unlike the millisecond Timestamp param in signParams, and the same
        // value feeds the sign below, so the sign can be recomputed from these headers.
        String timestamp=String.valueOf(System.currentTimeMillis()/1000);
		Map<String,String> map  = new HashMap<>();
		map.put("content-type", "application/json; charset=utf-8");
		map.put("appid",appid);
		map.put("vtoken", AccountPrefs.getVToken());
		AppLogger.log(HttpRequests.class,"token:"+context.getPackageName());
		map.put("timestamp",timestamp);
		map.put("deviceId", AccountPrefs.getDeviceUuid());
		// The sign is the MD5 of appid, the seconds timestamp, the device UUID, the fixed version
		// string and the resource token, joined in this order with no separators; changing any
		// part or the order changes the sign.
		map.put("sign", AppUtils.md5( appid+timestamp+AccountPrefs.getDeviceUuid()+"3.0.3"+token));

       return map;
    }

	/**
	 * http post
	 */
	public static void post(final Context context, String url,
						HashMap<String, String> params, Callback callback) {
		postSigned(context, url, params, "", callback);
	}


	/**
	 * http post 自动添加参数
	 */
	public static void postSigned(final Context context, String url,
								  HashMap<String, String> params, Object tag, Callback callback) {
		// buildQueryUrl runs signParams on this same map, so params already holds the signing
		// fields here. signParams then runs again on the next line and overwrites Timestamp and
		// KeyValue with fresh values, so the logged values can differ from the ones sent.
		LogUtil.error("POST请求接口" + url + buildQueryUrl(params, context));
		OkHttpUtils.post().
				url(url).params(signParams(params, context)).
				tag(tag).build().execute(callback);
	}

	/**
	 * http get
	 */
	public static void getSigned(final Context context, String url,
								 HashMap<String, String> params, Object tag, Callback callback) {
		// Logging goes through buildQueryUrl, which signs params in place, so the map handed to
		// params below already holds the signing fields.
		LogUtil.error("GET请求接口" + url + buildQueryUrl(params, context));
		OkHttpUtils.get().
				url(url).params(params).
				tag(tag).build().execute(callback);
	}


	/**
	 * 取消请求队列中的某个任务
	 */
	public static void cancelUrl(String url) {
		Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
		// Copying into a new list gives a snapshot of the queued and running calls, so cancelling
		// inside the loop does not iterate the dispatcher's own collections.
		List<Call> calls = new ArrayList<>(dispatcher.queuedCalls());
		calls.addAll(dispatcher.runningCalls());
		for (Call call : calls) {
			String callUrl = call.request().url().toString();
			// This matches the exact URL, or that URL followed by a query: for url ".../a",
			// ".../a?x=1" matches but ".../ab" does not.
			if (callUrl.equals(url) || callUrl.startsWith(url + "?")) {
				call.cancel();
			}
		}
	}

	/**
	 * 取消请求队列中对应tag的任务
	 */
	public static void cancelTag(Object tag) {
		OkHttpUtils.getInstance().cancelTag(tag);
	}


	/**
	 * 向params中添加检验参数
	 */
	private static Map<String, String> signParams(
			Map<String, String> params, Context context) {

		final String md5Key = CommonUtils.getEncryptKey(App.getAppContext());
		// This is in milliseconds, and the same value goes into both the Timestamp param and the
		// KeyValue hash.
		final long timestamp = System.currentTimeMillis();
		params.put("UserID", "" + AccountPrefs.getHuid());
		params.put("OperationSource",
				CommonUtils.getOperationSource(context));
		params.put("Timestamp", "" + timestamp);
		String keyValue = "";
		// With ResumeID present, the hashed string is
		// "ResumeID=<id>+Timestamp=<ts>+UserID=<huid>+<key>"; otherwise the ResumeID part is
		// dropped. For example, ts 1000 and huid 7 give "Timestamp=1000+UserID=7+" followed by the
		// key, hashed to uppercase MD5.
		if (params.containsKey("ResumeID")) {
			keyValue = AppUtils.md5Upper(
					"ResumeID=" + params.get("ResumeID") + "+" + "Timestamp="
							+ timestamp + "+UserID=" + AccountPrefs.getHuid() + "+" + md5Key);
		} else {
			keyValue = AppUtils.md5Upper("Timestamp="
					+ timestamp + "+UserID=" + AccountPrefs.getHuid() + "+" + md5Key);
		}

		params.put("KeyValue", keyValue);
		params.put("Version", "1.1.1");
		params.put("EquipmentID", AccountPrefs.getDeviceUuid());

		return params;
	}

	/**
	 * 添加检验参数后拼成查询串
	 */
	public static String buildQueryUrl(Map<String, String> params,
			Context context) {
		// A null map yields an empty string instead of a query.
		if (params == null) {
			return "";
		}
		// signParams returns the same map it was given, so the signing fields are also added to
		// the caller's map.
		Map<String, String> map = signParams(params, context);
		StringBuffer buffer = new StringBuffer();
		buffer.append("?");
		for (String key : map.keySet()) {
			// Unlike buildQuery, this keeps the trailing "&", and values are not URL-encoded.
			buffer.append(key + "=" + map.get(key) + "&");
		}

		return buffer.toString();
	}

	public static String buildQuery(Map<String, String> params) {
		if (params == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder("?");
		for (String key : params.keySet()) {
			builder.append(key).append("=").append(params.get(key)).append("&");
		}
		// This drops the final character: {a=1, b=2} builds "?a=1&b=2&" and returns "?a=1&b=2",
		// while an empty map builds "?" and returns "". Pair order follows the map's iteration
		// order.
		return builder.substring(0, builder.length() - 1);
	}

	/**
	 * 文件上传，http post
	 */
	public static void upload(final Context context, String url,
							  HashMap<String, String> params, File file, Callback callback) {
		// The file part is sent under the fixed form field name given first, with the file's own
		// name, so file must be non-null; params gain deviceId and version as in the other
		// header-signed calls.
		OkHttpUtils.post()
				.addFile("api/User/Upload", file.getName(), file).url(url)
				.headers(buildHeaders(context))
				.params(addCommonParams(context, params)).build().execute(callback);
	}
}
