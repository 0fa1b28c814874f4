/*
 * Builds the request parameters and login URLs for the backend and exposes Retrofit service
 * interfaces for the user, news, news-detail and activity endpoints. Each build method starts from
 * buildBaseMap, which holds the account's openid and userid, then adds its own fields; the
 * resulting map is passed as the form-encoded @FieldMap body of the matching POST method. The get
 * factories create each interface from the Retrofit instance returned by
 * RetrofitManager.getElecHeadlineWithVersion(), and relative paths such as User/SendCode resolve
 * against its base URL. The two login builders instead return a complete URL string with the
 * values appended as query parameters.
 */
package com.branolor.guangfu.model.api.elec;

import android.net.Uri;

import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.model.bean.GsonInterfaceResult;
import com.branolor.guangfu.model.bean.GsonInterfaceResultPage;
import com.branolor.guangfu.model.bean.GsonObjectInterfaceResult;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.bean.item.ActivityGetItem;
import com.branolor.guangfu.model.bean.item.GetNewsBySite;
import com.branolor.guangfu.model.bean.item.GetRollPicItem;
import com.branolor.guangfu.model.bean.item.GetTypesItem;
import com.branolor.guangfu.model.bean.item.HistoryRecItem;
import com.branolor.guangfu.model.bean.item.HotKey;
import com.branolor.guangfu.model.bean.item.MobileVerifyCodeItem;
import com.branolor.guangfu.model.bean.item.NewsDetailItem;
import com.branolor.guangfu.model.bean.item.NewsDetailProto;
import com.branolor.guangfu.model.bean.item.NullDataItem;
import com.branolor.guangfu.model.bean.item.Page;
import com.branolor.guangfu.model.bean.item.Page_GetNewsBySite;
import com.branolor.guangfu.model.bean.item.UserGetVersionItem;
import com.branolor.guangfu.model.bean.item.UserInfoItem;
import com.branolor.guangfu.model.bean.vp.ActivityGetVP;
import com.branolor.guangfu.model.bean.vp.GetNewsBySiteVP;
import com.branolor.guangfu.model.bean.vp.SearchVP;
import com.branolor.guangfu.model.config.RetrofitManager;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Desc:新版接口
 */
public final class ElecApi {

    //--------------↓↓↓------------------------Builder---------------------↓↓↓----------------------------

    public static final String CONTENT = "content";// 反馈的内容
    /**
     * Form key under which buildFeedbackUrl sends the contact string; CONTENT carries the feedback
     * text.
     */
    public static final String CONTACT_US = "contactUs";// 反馈人的联系方式




    /**
     * Each call returns a new map, so callers can add fields without affecting one another; the
     * numeric id is turned into text with String.valueOf, so 42 becomes "42".
     */
    public static HashMap<String, String> buildBaseMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("openid", AccountPrefs.getOpenid());
        map.put("userid", String.valueOf(AccountPrefs.getId()));

        return map;
    }

    /**
     * 获取验证码的请求参数
     */
    public static HashMap<String, String> buildElecSendCodeUrl(String mobile) {
        HashMap<String, String> map = buildBaseMap();
        map.put("mobile", mobile);
        return map;
    }

    /**
     * 获取用户的更多信息的请求参数
     */
    public static HashMap<String, String> buildElecGetUserInfoUrl(String mobile, String code) {
        HashMap<String, String> map = buildBaseMap();
        map.put("mobile", mobile);
        map.put("code", code);
        return map;
    }

    /**
     * 设置手机号和客户感兴趣领域
     */
    public static HashMap<String, String> buildElecSetMobileInfoUrl(String token, String tagids) {
        HashMap<String, String> map = buildBaseMap();
        map.put("token", token);
        map.put("tagids", tagids);
        return map;
    }

    /**
     * 设置用户昵称的请求参数
     */
    public static HashMap<String, String> buildElecSetNicknameUrl(String nickname) {
        HashMap<String, String> map = buildBaseMap();

        map.put("nickname", nickname);
        return map;
    }

    /**
     * 保存用户反馈意见的请求参数
     */
    public static Map<String, String> buildFeedbackUrl(String content, String contact) {
        // The declared return type is Map, but the object is the same HashMap from buildBaseMap
        // with the two feedback keys added; onFeedback takes it as its form body.
        HashMap<String, String> map = buildBaseMap();
        map.put(CONTENT, content);
        map.put(CONTACT_US, contact);
        return map;
    }

    /**
     * 用户获取版本信息的请求参数
     */
    public static HashMap<String, String> buildElecUserGetVersionUrl() {
        // A version check needs only the base account fields, which is also true of
        // buildNewTypeUrl.
        return buildBaseMap();
    }

    /**
     * 设置设备token
     */
    public static HashMap<String, String> buildElecUserSetTokenUrl(String token) {
        HashMap<String, String> map = buildBaseMap();
        map.put("token", token);
        return map;
    }


    /**
     * The URL of the login by phone and SMS code, with both as query parameters.
     */
    public static String buildElecUserLoginByCodeUrl(String mobile, String code) {
        // The path is HOST, API and USER_LOGIN_BY_CODE joined with no separator added, and
        // Uri.Builder percent-encodes each query value.
        return Uri.parse(ElecString.HOST + ElecString.API + ElecString.USER_LOGIN_BY_CODE).buildUpon()
                .appendQueryParameter("mobile", mobile)
                .appendQueryParameter("code", code)
                .build().toString();
    }

    /**
     * The URL of the third-party login (accountType: ElecNum.ACCOUNT_TYPE_*), with the account's
     * data as query parameters.
     */
    public static String buildElecUserLoginByOpenIDUrl(int accountType, String openid, String nickname, String headImg) {
        // accountType goes through String.valueOf, so 2 is sent as "2"; the other three values are
        // appended and encoded as given.
        return Uri.parse(ElecString.HOST + ElecString.API + ElecString.USER_LOGIN_BY_OPENID).buildUpon()
                .appendQueryParameter("accountType", String.valueOf(accountType))
                .appendQueryParameter("openid", openid)
                .appendQueryParameter("nickname", nickname)
                .appendQueryParameter("headImg", headImg)
                .build().toString();
    }

    /**
     * Each method posts its map form-encoded, with every entry sent as one field; the returned
     * Observable emits the parsed result wrapper once it is subscribed.
     */
    public interface OnElecUser {

        /**
         * 获取验证码.
         */
        @FormUrlEncoded
        @POST("User/SendCode")
        Observable<GsonObjectInterfaceResult<MobileVerifyCodeItem>> onElecUserSendCodeResult(@FieldMap Map<String, String> url);

        /**
         * 获取用户更多信息
         */
        @FormUrlEncoded
        @POST("User/GetUserInfo")
        Observable<GsonObjectInterfaceResult<UserInfoItem>> onElecUserGetUserInfoResult(@FieldMap Map<String, String> url);

        /**
         * 设置绑定手机号和客户感兴趣的领域
         */
        @FormUrlEncoded
        @POST("User/SetMobileInfo")
        Observable<GsonObjectInterfaceResult<MobileVerifyCodeItem>> onElecUserSetMobileInfoResult(@FieldMap Map<String, String> url);


        /**
         * 设置用户昵称.
         */
        @FormUrlEncoded
        @POST("User/SetNickname")
        Observable<GsonObjectInterfaceResult<NullDataItem>> onElecUserSetNicknameResult(@FieldMap Map<String, String> url);

        /**
         * 用户反馈
         */
        @FormUrlEncoded
        @POST("User/AddComplain")
        Observable<GsonObjectInterfaceResult<NullDataItem>> onFeedback(@FieldMap Map<String, String> url);


        /**
         * 用户检查版本更新
         */
        @FormUrlEncoded
        @POST("User/GetVersion")
        Observable<GsonObjectInterfaceResult<UserGetVersionItem>> onElecUserGetVersionUrl(@FieldMap Map<String, String> url);

        /**
         * 设置用户Token
         */
        @FormUrlEncoded
        @POST("User/SetToken")
        Observable<GsonObjectInterfaceResult<NullDataItem>> onElecUserSetTokenUrl(@FieldMap Map<String, String> url);
    }



    /**
     * Retrofit.create returns a new proxy on each call, so callers may keep the result instead of
     * calling this again.
     */
    public static OnElecUser getElecUser() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecUser.class);
    }

    /**
     * 获取新闻类别
     */
    public static HashMap<String, String> buildNewTypeUrl() {
        return buildBaseMap();
    }

    /**
     * 获取一些初始化新闻，刷新时加载更多，上拉时加载更多
     */
    public static HashMap<String, String> buildElecGetNewsBySiteUrl(GetNewsBySiteVP vp) {
        HashMap<String, String> map = buildBaseMap();
        map.put("type", "" + (vp.getType()));
        map.put("maxid", "" + (vp.getMaxid()));
        map.put("minid", "" + (vp.getMinid()));
        map.put("pageSize", "" + (vp.getPageSize()));
        map.put("IsUp", "" + (vp.getIsUp()));
        return map;
    }


    /**
     * 获取新闻详情
     */
    public static HashMap<String, String> buildElecGetNewsDetailUrl(String newsid, String type) {
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", newsid);
        map.put("type", type);
        return map;
    }

    /**
     * 搜索页面点击一条数据及搜索按钮的请求参数
     */
    public static HashMap<String, String> buildElecSearchUrl(SearchVP vp) {
        // SearchVP's getters already return strings and go into the map without conversion.
        HashMap<String, String> map = buildBaseMap();
        map.put("key", vp.getKey());
        map.put("indexId", vp.getIndexId());
        map.put("pageSize", vp.getPageSize());
        map.put("IsUp", vp.getIsUp());
        return map;
    }

    /**
     * 添加收藏
     */
    public static HashMap<String, String> buildElecAddCollectionUrl(String newsid, String type) {
        // Uses the same newsid and type pair as the detail and is-collected requests, so one item
        // is identified the same way in all three calls.
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", newsid);
        map.put("type", type);
        return map;
    }

    /**
     * 判断是否已经收藏
     */
    public static HashMap<String, String> buildElecIsCollectionUrl(String newsid, String type) {
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", newsid);
        map.put("type", type);
        return map;
    }


    /**
     * 获取历史记录，收藏列表，刷新时加载更多，上拉时加载更多
     */
    public static HashMap<String, String> buildGetCollectionUrl(String type, String indexId, String IsUp) {
        // pageSize is fixed at 15 for this list; type, indexId and IsUp are passed through exactly
        // as given.
        HashMap<String, String> map = buildBaseMap();
        map.put("type", type);
        map.put("indexId", indexId);
        map.put("pageSize", "15");
        map.put("IsUp", IsUp);
        return map;
    }

    /**
     * 删除收藏
     */
    public static HashMap<String, String> buildElecDelCollectionUrl(String type, String newsids) {
        // All ids of a batch travel together in the single newsids field.
        HashMap<String, String> map = buildBaseMap();
        map.put("type", type);
        map.put("newsids", newsids);
        return map;
    }

    /**
     * 首页轮播图
     */
    public static HashMap<String, String> buildElecGetRollPicUrl(String type) {
        HashMap<String, String> map = buildBaseMap();
        map.put("type", type);
        return map;
    }

    /**
     * 新闻相关接口
     */
    public interface OnElecNews {
        /**
         * 获取轮播图
         */
        @FormUrlEncoded
        @POST("news/GetRollPic")
        Observable<GsonInterfaceResult<GetRollPicItem>> onElecBannerResult(@FieldMap Map<String, String> url);

        /**
         * 获取搜索的热点词语
         */
        @FormUrlEncoded
        @POST("news/GetSearchKeys")
        Observable<GsonInterfaceResult<HotKey>> onElecSearchKeys(@FieldMap Map<String, String> url);

        /**
         * 获取搜索结果页面的数据，在搜索页面点击一条数据和点击搜索按钮后触发此方法
         */
        @FormUrlEncoded
        @POST("news/Search")
        Observable<GsonInterfaceResult<ItemsBean>> onElecSearchResult(@FieldMap Map<String, String> url);

        /**
         * 获取新闻类型
         */
        @FormUrlEncoded
        @POST("news/GetTypes")
        Observable<GsonInterfaceResult<GetTypesItem>> onElecGetTypesResult(@FieldMap Map<String, String> url);

        /**
         * 获取新闻列表
         */
        @FormUrlEncoded
        @POST("news/GetNewsBySite")
        Observable<GsonInterfaceResultPage<GetNewsBySite, Page_GetNewsBySite>> onListResult(@FieldMap Map<String, String> url);

        /**
         * 获取新闻详情
         */
        @FormUrlEncoded
        @POST("news/GetNewsDetail")
        Observable<GsonObjectInterfaceResult<NewsDetailProto>> onElecGetNewsDetail(@FieldMap Map<String, String> url);

        /**
         * 添加收藏
         */
        @FormUrlEncoded
        @POST("news/AddCollection")
        Observable<GsonInterfaceResult<NullDataItem>> onElecAddCollectionResult(@FieldMap Map<String, String> url);

        /**
         * 判断是否已经收藏
         */
        @FormUrlEncoded
        @POST("news/IsCollection")
        Observable<GsonInterfaceResult<NullDataItem>> onElecIsCollectionResult(@FieldMap Map<String, String> url);

        /**
         * 获取历史记录，收藏的新闻信息
         */
        @FormUrlEncoded
        @POST("news/GetCollelctionList")
        Observable<GsonInterfaceResultPage<HistoryRecItem, Page_GetNewsBySite>> onHisRecResult(@FieldMap Map<String, String> url);


        /**
         * 批量删除收藏
         */
        @FormUrlEncoded
        @POST("news/DelCollection")
        Observable<GsonInterfaceResult<NullDataItem>> onDeleteNews(@FieldMap Map<String, String> url);
    }

    /**
     * The news service is built from the same Retrofit instance as the user service.
     */
    public static OnElecNews getElecNews() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecNews.class);
    }

    /**
     * OnElecNewsDetail posts to the same news/GetNewsDetail path as OnElecNews but parses the
     * reply into NewsDetailItem instead of NewsDetailProto.
     */
    public static OnElecNewsDetail getElecNewsDetail() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecNewsDetail.class);
    }

    public interface OnElecNewsDetail {
        /**
         * 获取新闻详情
         */
        @FormUrlEncoded
        @POST("news/GetNewsDetail")
        Observable<GsonObjectInterfaceResult<NewsDetailItem>> onElecNewsDetailResult(@FieldMap Map<String, String> url);
    }



    //****************************************************--关注活动--********************************************************
    /**
     * 构建关注活动面板Url
     */
    public static HashMap<String, String> buildElecFocusActivityGetUrl(ActivityGetVP vp) {
        // Uses the same paging fields as the news list but with no type; each value goes through
        // String.valueOf.
        HashMap<String, String> map = buildBaseMap();
        map.put("maxid", String.valueOf(vp.getMaxid()));
        map.put("minid", String.valueOf(vp.getMinid()));
        map.put("IsUp", String.valueOf(vp.getIsUp()));
        map.put("pageSize", String.valueOf(vp.getPageSize()));
        return map;
    }

    public static OnElecFocusActivity getElecFocusActivity() {
        return RetrofitManager.getElecHeadlineWithVersion().create(OnElecFocusActivity.class);
    }

    /**
     * The activity list comes back in a paged wrapper that uses Page rather than
     * Page_GetNewsBySite.
     */
    public interface OnElecFocusActivity {
        @FormUrlEncoded
        @POST("Activity/Get")
        Observable<GsonInterfaceResultPage<ActivityGetItem, Page>> onElecFocusActivityGetResult(@FieldMap Map<String, String> url);
    }
}
