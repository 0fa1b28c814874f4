/*
 * Groups the client's server API into Retrofit service interfaces, one per feature area, and pairs
 * each with a static getter and static builders for its request arguments. A caller first builds a
 * query map or body object with a build method, then passes it to the matching interface method
 * and subscribes to the RxJava Observable it returns. Every query-map builder except
 * buildElecTestUrl starts from buildBaseMap, so those requests carry the device id and the version
 * value. The builders only assemble values and perform no I/O. The getters create implementations
 * from hosts supplied by RetrofitManager.
 */
package com.branolor.guangfu.model.api.elec;

import cn.com.syrevan.electricityheadline.bean.AccountBean;
import cn.com.syrevan.electricityheadline.utils.user.AccountPrefs;
import com.branolor.guangfu.model.bean.base.CommentBean;
import com.branolor.guangfu.model.bean.base.GsonListResult;
import com.branolor.guangfu.model.bean.base.GsonObjectResult;
import com.branolor.guangfu.model.bean.base.ItemsBean;
import com.branolor.guangfu.model.bean.base.NewsListItem;
import com.branolor.guangfu.model.bean.base.PageOfNewsListItem;
import com.branolor.guangfu.model.bean.base.Pager;
import cn.com.syrevan.electricityheadline.bean.UserBean;
import com.branolor.guangfu.model.bean.base.UserBindingsBean;
import com.branolor.guangfu.model.bean.item.AppVersionItem;
import com.branolor.guangfu.model.bean.item.GetAreasItem;
import com.branolor.guangfu.model.bean.item.GetArticleCommentItem;
import com.branolor.guangfu.model.bean.item.GetFollowsItem;
import com.branolor.guangfu.model.bean.item.GetTypesItem;
import com.branolor.guangfu.model.bean.item.NewsDetailItem;
import com.branolor.guangfu.model.bean.item2.GetHistoryItem;
import com.branolor.guangfu.model.bean.item2.SearchNewsItem;
import com.branolor.guangfu.model.bean.postvp.CodeLoginArgs;
import com.branolor.guangfu.model.bean.postvp.IdsVP;
import com.branolor.guangfu.model.bean.postvp.LongIntIntVP;
import com.branolor.guangfu.model.bean.postvp.LongIntStringVP;
import com.branolor.guangfu.model.bean.postvp.LongLongIntVP;
import com.branolor.guangfu.model.bean.postvp.ModifyPasswordArgs;
import com.branolor.guangfu.model.bean.postvp.OpenUserArg;
import com.branolor.guangfu.model.bean.vp.GetNewsListVP;
import com.branolor.guangfu.model.config.RetrofitManager;

import rx.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Holds only static members, so it keeps no state of its own; values read through AccountPrefs are
 * taken at the moment a builder runs.
 */
public class ElecApi_2 {
    /**
     * Returns a new map on each call, so each builder can add its own keys without them appearing
     * in other requests. Because this is a HashMap, the order of parameters in the resulting query
     * string is unspecified.
     */
    public static HashMap<String, String> buildBaseMap() {
        HashMap<String, String> map = new HashMap<>();
        // The device id is read from AccountPrefs at build time, not cached here. Retrofit rejects
        // a null value in a @QueryMap, so every GET built on this map needs a non-null id.
        map.put("deviceId", AccountPrefs.getDeviceUuid());
        // The int is converted to its decimal string, so the server receives version=202 as text.
        map.put("version", String.valueOf(202));
        return map;
    }

    //---------------------------------------------
    //
    // 测试用
    //
    //---------------------------------------------
    public interface OnTest {
        /**
         * This interface is created against RetrofitManager.getTestHost() rather than the elec
         * host, so this relative path resolves against that host's base URL. The whole map from
         * buildElecTestUrl is serialized as the request body by that host's converter.
         */
        @POST("CWcf/CommaApi/ApiService")
        Observable<GsonObjectResult<Integer>> onElecTestResult(@Body HashMap<String, String> params);
    }

    /**
     * Does not start from buildBaseMap, so deviceId and version are absent and only these five
     * upper-case keys are sent. All values are literals, so every call produces an equal map.
     */
    public static HashMap<String, String> buildElecTestUrl() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("APPKEY", "YOUR_APP_KEY");
        map.put("SERVICECODE", "GETDEVICESHOPREF");
        map.put("DEVICEID", "6901022173821");
        map.put("TIMESTAMP", "20170804100400");
        map.put("SIGNATURE", "YOUR_SIGNATURE");
        return map;
    }

    public static OnTest getElecTest() {
        // Retrofit builds the implementation from the annotations on OnTest. Calling one of its
        // methods only returns an Observable; the HTTP call runs when that Observable is
        // subscribed.
        return RetrofitManager.getTestHost().create(ElecApi_2.OnTest.class);
    }

    //---------------------------------------------
    //
    // 管理
    //
    //---------------------------------------------
    public interface OnAdmin {

    }

    public static OnAdmin getElecAdmin() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnAdmin.class);
    }

    //---------------------------------------------
    //
    // ueditor
    //
    //---------------------------------------------
    public interface OnUeditor {

    }

    public static OnUeditor getElecUeditor() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnUeditor.class);
    }

    //---------------------------------------------
    //
    // 评论点赞
    //
    //---------------------------------------------
    public interface OnPointPraises {
        /**
         * Sends the LongIntIntVP from buildElecAddPraiseUrl as the POST body; the result is a
         * Boolean wrapped in GsonObjectResult.
         */
        @POST("PointPraises/Add/")
        Observable<GsonObjectResult<Boolean>> onElecAddPraise(@Body LongIntIntVP body);

        /**
         * Pages through the users who praised an object; the query comes from
         * buildElecGetCommentPraisesUrl.
         */
        @GET("PointPraises/GetCommentPraises/")
        Observable<GsonObjectResult<Pager<UserBean>>> onElecGetCommentPraises(@QueryMap HashMap<String, String> map);
    }

    public static OnPointPraises getElecPointPraises() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnPointPraises.class);
    }

    /**
     * Copies the three arguments into the body object unchanged, with no range checks. For
     * example, (42L, 1002, 1) yields objId 42, typeId 1002 and isPraise 1.
     */
    public static LongIntIntVP buildElecAddPraiseUrl(long objid, int typeid, int isPraise) {
        LongIntIntVP vp = new LongIntIntVP();
        vp.setObjId(objid);
        vp.setTypeId(typeid);
        vp.setIsPraise(isPraise);
        return vp;
    }

    /**
     * Maps the generic fields of LongLongIntVP to named parameters: longP1 becomes objid, longP2
     * becomes maxid and intP1 becomes pageSize. For example, a vp holding (5, 0, 10) produces
     * objid=5, maxid=0 and pageSize=10, plus the base keys.
     */
    public static HashMap<String, String> buildElecGetCommentPraisesUrl(LongLongIntVP vp) {
        HashMap<String, String> map = buildBaseMap();
        map.put("objid", String.valueOf(vp.getLongP1()));
        map.put("maxid", String.valueOf(vp.getLongP2()));
        map.put("pageSize", String.valueOf(vp.getIntP1()));
        return map;
    }

    //---------------------------------------------
    //
    // 点击历史
    //
    //---------------------------------------------
    public interface OnClickHistory {
        /**
         * Takes an IdsVP body. The same body type is also posted to Collection/BulkDels/, and only
         * this path decides which list the deletion applies to.
         */
        @POST("ClickHistory/BulkDels/")
        Observable<GsonObjectResult<Integer>> onElecBulkDelsResult(@Body IdsVP body);

        @GET("ClickHistory/GetHistory/")
        Observable<GsonObjectResult<GetHistoryItem>> onElecGetHistoryResult(@QueryMap HashMap<String, String> map);
    }

    public static OnClickHistory getElecClickHistory() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnClickHistory.class);
    }

    /**
     * The cursor string is placed into pageindex verbatim, with no parsing, while the page size is
     * fixed at 10. For example, "3" produces pageindex=3 and pageSize=10.
     */
    public static HashMap<String, String> buildElecGetHistoryUrl(String cursor) {
        HashMap<String, String> map = buildBaseMap();
        map.put("pageindex", cursor);
        map.put("pageSize", "10");
        return map;
    }

    /**
     * Wraps the given string as the ids field without parsing or validating it. Any format the
     * server needs must already be applied by the caller.
     */
    public static IdsVP buildElecBulkDelsUrl(String idsJson) {
        IdsVP vp = new IdsVP();
        vp.setIds(idsJson);
        return vp;
    }

    //---------------------------------------------
    //
    // 广告
    //
    //---------------------------------------------
    public interface OnAd {
        /**
         * Returns the start-up ad as a single NewsListItem; the query is only the base map from
         * buildElecStartUpAdUrl.
         */
        @GET("Ad/StartUpAd")
        Observable<GsonObjectResult<NewsListItem>> onElecStartUpAdResult(@QueryMap HashMap<String, String> map);

        @GET("Ad/NewsDetilsAd")
        Observable<GsonObjectResult<NewsListItem>> onElecNewsDetailAdResult(@QueryMap HashMap<String, String> map);
    }

    public static OnAd getElecAd() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnAd.class);
    }

    public static HashMap<String, String> buildElecStartUpAdUrl() {
        return buildBaseMap();
    }

    /**
     * Adds the news id as a decimal string. For example, 12345L becomes newsid=12345, so the
     * server can pick an ad for that article.
     */
    public static HashMap<String, String> buildElecNewsDetailAdUrl(long newsid) {
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsid));
        return map;
    }

    //---------------------------------------------
    //
    // 用户
    //
    //---------------------------------------------
    public interface OnUser {
        /**
         * Login by mobile and code posts a CodeLoginArgs body. Like the open-id login below, it
         * yields an AccountBean on success.
         */
        @POST("User/UserLoginByCode")
        Observable<GsonObjectResult<AccountBean>> onElecUserLoginByCodeResult(@Body CodeLoginArgs body);

        @POST("User/UserLoginByOpenID")
        Observable<GsonObjectResult<AccountBean>> onElecUserLoginByOpenidResult(@Body OpenUserArg body);

        /**
         * This method takes no parameters, so its request carries no query string at all.
         */
        @GET("User/GetBing")
        Observable<GsonListResult<UserBindingsBean>> onElecGetBingResult();

        @POST("User/SetBing")
        Observable<GsonObjectResult<Boolean>> onElecSetBingResult(@Body OpenUserArg body);

        /**
         * Uses a GET with the mobile in the query, built by buildElecSendCodeUrl. The result type
         * is a String wrapped in GsonObjectResult.
         */
        @GET("User/SendCode")
        Observable<GsonObjectResult<String>> onElecSendCodeResult(@QueryMap HashMap<String, String> map);

        @POST("User/ModifyPassword")
        Observable<GsonObjectResult<AccountBean>> onElecModifyPasswordResult(@Body ModifyPasswordArgs body);

        /**
         * Reuses ModifyPasswordArgs as its body type, so a mobile change sends the same three
         * fields as a password change.
         */
        @POST("User/ModifyMobile")
        Observable<GsonObjectResult<Boolean>> onElecModifyMobileResult(@Body ModifyPasswordArgs body);
    }

    public static OnUser getElecUser() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnUser.class);
    }

    /**
     * Copies both values into the body unchanged; no format or length check is done on the client.
     */
    public static CodeLoginArgs buildElecUserLoginByCodeUrl(String mobile, String code) {
        CodeLoginArgs codeLoginArgs = new CodeLoginArgs();
        codeLoginArgs.setMobile(mobile);
        codeLoginArgs.setCode(code);
        return codeLoginArgs;
    }

    /**
     * Builds a body with the same fields and the same steps as buildElecSetBingUrl. Only the
     * endpoint each result is sent to differs: open-id login or account binding.
     */
    public static OpenUserArg buildElecUserLoginByOpenIDUrl(int accountType, String openid, String nickname, String headImg) {
        OpenUserArg openUserArg = new OpenUserArg();
        openUserArg.setAccountType(accountType);
        openUserArg.setOpenid(openid);
        openUserArg.setNickname(nickname);
        openUserArg.setHeadImg(headImg);
        return openUserArg;
    }

    public static HashMap<String, String> buildElecGetBingUrl() {
        return buildBaseMap();
    }

    public static OpenUserArg buildElecSetBingUrl(int accountType, String openid, String nickname, String headImg) {
        OpenUserArg openUserArg = new OpenUserArg();
        openUserArg.setAccountType(accountType);
        openUserArg.setOpenid(openid);
        openUserArg.setNickname(nickname);
        openUserArg.setHeadImg(headImg);
        return openUserArg;
    }

    public static HashMap<String, String> buildElecSendCodeUrl(String mobile) {
        HashMap<String, String> map = buildBaseMap();
        map.put("mobile", mobile);

        return map;
    }

    /**
     * Fills mobile, code and password as given; the result is posted to User/ModifyPassword.
     */
    public static ModifyPasswordArgs buildElecModifyPasswordUrl(String mobile, String code, String password) {
        ModifyPasswordArgs modifyPasswordArgs = new ModifyPasswordArgs();
        modifyPasswordArgs.setMobile(mobile);
        modifyPasswordArgs.setCode(code);
        modifyPasswordArgs.setPassword(password);
        return modifyPasswordArgs;
    }

    /**
     * Produces the same ModifyPasswordArgs shape as buildElecModifyPasswordUrl. The body is routed
     * to User/ModifyMobile only because the caller passes it to onElecModifyMobileResult.
     */
    public static ModifyPasswordArgs buildElecModifyMobileUrl(String mobile, String code, String password) {
        ModifyPasswordArgs modifyMobileArgs = new ModifyPasswordArgs();
        modifyMobileArgs.setMobile(mobile);
        modifyMobileArgs.setCode(code);
        modifyMobileArgs.setPassword(password);
        return modifyMobileArgs;
    }

    //---------------------------------------------
    //
    // 新闻
    //
    //---------------------------------------------
    public interface OnNews {
        /**
         * Both this method and the next call News/GetAllChannel. This one asks Gson to parse the
         * payload as a GsonObjectResult holding an ArrayList, while the next parses it as a
         * GsonListResult, so the JSON must fit whichever wrapper the caller chooses.
         */
        @GET("News/GetAllChannel")
        Observable<GsonObjectResult<ArrayList<GetTypesItem>>> onElecTestResult();

        @GET("News/GetAllChannel")
        Observable<GsonListResult<GetTypesItem>> onElecGetAllChannelResult();

        @GET("News/GetMyNewsList")
        Observable<GsonObjectResult<Pager<ItemsBean>>> onElecGetMyNewsListResult(@QueryMap HashMap<String, String> map);

        /**
         * Takes the cursor-style query from the GetNewsListVP overload of buildElecGetNewsListUrl,
         * though either overload's map type fits this parameter.
         */
        @GET("News/GetNewsList")
        Observable<GsonObjectResult<Pager<ItemsBean>>> onElecGetNewsListResult(@QueryMap HashMap<String, String> map);

        @GET("News/GetNewsDetail")
        Observable<GsonObjectResult<NewsDetailItem>> onElecGetNewsDetailResult(@QueryMap HashMap<String, String> map);

        @GET("News/GetNewsHistory")
        Observable<GsonObjectResult<Pager<ItemsBean>>> onElecGetNewsHistoryResult(@QueryMap HashMap<String, String> map);

        @GET("News/SearchNews")
        Observable<GsonObjectResult<SearchNewsItem>> onElecSearchNewsResult(@QueryMap HashMap<String, String> map);

        @GET("News/AddressNews")
        Observable<GsonObjectResult<Pager<ItemsBean>>> onElecAddressNewsResult(@QueryMap HashMap<String, String> map);

        @GET("News/HotKeywords")
        Observable<GsonListResult<String>> onElecHotKeywordsResult(@QueryMap HashMap<String, String> map);

        @GET("News/GetRollPicV1")
        Observable<GsonListResult<ItemsBean>> onElecGetRollPicResult(@QueryMap HashMap<String, String> map);
    }

    public static OnNews getElecNews() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnNews.class);
    }

    /**
     * Cursor-based paging: channelid, maxid, minid, IsUp and pageSize come from the vp as decimal
     * strings. For example, channelid 3, maxid 0, minid 0, IsUp 1 and pageSize 10 produce exactly
     * those five parameters plus deviceId and version.
     */
    public static HashMap<String, String> buildElecGetNewsListUrl(GetNewsListVP vp) {
        HashMap<String, String> map = buildBaseMap();
        map.put("channelid", String.valueOf(vp.getChannelid()));
        map.put("maxid", String.valueOf(vp.getMaxid()));
        map.put("minid", String.valueOf(vp.getMinid()));
        // The key is written IsUp with capitals, unlike the lower-case keys around it, and is sent
        // exactly as written.
        map.put("IsUp", String.valueOf(vp.getIsUp()));
        map.put("pageSize", String.valueOf(vp.getPageSize()));
        return map;
    }

    /**
     * The detail request identifies the article only by id, so, for example, 7L produces id=7.
     */
    public static HashMap<String, String> buildElecGetNewsDetailUrl(long id) {
        HashMap<String, String> map = buildBaseMap();
        map.put("id", String.valueOf(id));
        return map;
    }

    /**
     * This overload is chosen when three ints are passed. It pages by pageindex instead of maxid,
     * minid and IsUp, so the two overloads send different parameter sets under the same channelid
     * key.
     */
    public static HashMap<String, String> buildElecGetNewsListUrl(int channelId, int pageIndex, int pageSize) {
        HashMap<String, String> map = buildBaseMap();
        map.put("channelid", String.valueOf(channelId));
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        return map;
    }

    public static HashMap<String, String> buildElecGetNewsHistoryUrl(int maxid) {
        HashMap<String, String> map = buildBaseMap();
        map.put("pageindex", String.valueOf(maxid));
        map.put("pageSize", "10");
        return map;
    }

    /**
     * Search returns 10 results per page. The keyword is inserted as is, so a null keyword makes
     * Retrofit reject the map.
     */
    public static HashMap<String, String> buildElecSearchNewsUrl(String keyword, int pageIndex) {
        HashMap<String, String> map = buildBaseMap();
        map.put("keyword", keyword);
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        return map;
    }

    /**
     * Has the same keys as search but fixes the page size at 15, so page 2 here skips 15 results
     * rather than 10.
     */
    public static HashMap<String, String> buildElecAddressNewsUrl(String keyword, int pageIndex) {
        HashMap<String, String> map = buildBaseMap();
        map.put("keyword", keyword);
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", "15");
        return map;
    }

    /**
     * The count is sent as a decimal string; for example, 5 produces top=5.
     */
    public static HashMap<String, String> buildElecHotKeywordsUrl(int top) {
        HashMap<String, String> map = buildBaseMap();
        map.put("top", String.valueOf(top));
        return map;
    }

    /**
     * The roll-picture list is chosen only by channel, with no paging keys.
     */
    public static HashMap<String, String> buildElecGetRollPicUrl(int channelid) {
        HashMap<String, String> map = buildBaseMap();
        map.put("channelid", String.valueOf(channelid));
        return map;
    }

    //---------------------------------------------
    //
    // 投诉
    //
    //---------------------------------------------
    public interface OnComplain {
        /**
         * The complaint map travels as the POST body, so the base deviceId and version keys become
         * body fields here rather than query parameters.
         */
        @POST("Complain/AddComplain/")
        Observable<GsonObjectResult<Boolean>> onElecAddComplainResult(@Body HashMap<String, String> body);
    }

    public static OnComplain getElecComplain() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnComplain.class);
    }

    /**
     * The keys Content and ContactUs are capitalized as written. The phone number is stored under
     * ContactUs without any format check.
     */
    public static HashMap<String, String> buildElecAddComplainUrl(String content, String phoneNum) {
        HashMap<String, String> map = buildBaseMap();
        map.put("Content", content);
        map.put("ContactUs", phoneNum);
        return map;
    }

    //---------------------------------------------
    //
    // 收藏
    //
    //---------------------------------------------
    public interface OnCollection {
        /**
         * Collection reads, adds, removes and existence checks all use GET with a newsid or paging
         * query; only bulk delete uses a POST body.
         */
        @GET("Collection/GetCollection/")
        Observable<GsonObjectResult<PageOfNewsListItem>> onElecGetCollectionResult(@QueryMap HashMap<String, String> map);

        @GET("Collection/AddCollection/")
        Observable<GsonObjectResult<Boolean>> onElecAddCollectionResult(@QueryMap HashMap<String, String> map);

        @GET("Collection/DelCollection/")
        Observable<GsonObjectResult<Boolean>> onElecDelCollectionResult(@QueryMap HashMap<String, String> map);

        @POST("Collection/BulkDels/")
        Observable<GsonObjectResult<Integer>> onElecBulkDelsResult(@Body IdsVP body);

        @GET("Collection/ExistCollection/")
        Observable<GsonObjectResult<Boolean>> onElecExistCollectionResult(@QueryMap HashMap<String, String> map);
    }

    public static OnCollection getElecCollection() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnCollection.class);
    }

    /**
     * Collections are paged 15 at a time. For example, pageIndex 2 produces pageindex=2 and
     * pageSize=15.
     */
    public static HashMap<String, String> buildElecGetCollectionUrl(int pageIndex) {
        HashMap<String, String> map = buildBaseMap();
        map.put("pageindex", String.valueOf(pageIndex));
        map.put("pageSize", "15");
        return map;
    }

    /**
     * Builds the same single-key map as the delete and exist builders; only the interface method
     * the map is passed to decides the action.
     */
    public static HashMap<String, String> buildElecAddCollectionUrl(long newsId) {
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsId));
        return map;
    }

    public static HashMap<String, String> buildElecDelCollectionUrl(long newsId) {
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsId));
        return map;
    }

    /**
     * Builds the same IdsVP as buildElecBulkDelsUrl; the two differ only in the endpoint the
     * caller sends the result to.
     */
    public static IdsVP buildElecBulkDelsCollectionUrl(String ids) {
        IdsVP vp = new IdsVP();
        vp.setIds(ids);
        return vp;
    }

    public static HashMap<String, String> buildElecExistCollectionUrl(long newsId) {
        HashMap<String, String> map = buildBaseMap();
        map.put("newsid", String.valueOf(newsId));
        return map;
    }

    //---------------------------------------------
    //
    // 版本更新
    //
    //---------------------------------------------
    public interface OnAppVersion {
        @GET("AppVersion/GetVersion/")
        Observable<GsonObjectResult<AppVersionItem>> onElecGetVersionResult(@QueryMap HashMap<String, String> map);
    }

    public static OnAppVersion getElecAppVersion() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnAppVersion.class);
    }

    /**
     * The version check sends only the base keys, so the server sees the client's version value
     * from buildBaseMap.
     */
    public static HashMap<String, String> buildElecGetVersionUrl() {
        return buildBaseMap();
    }

    //---------------------------------------------
    //
    // 作者关注
    //
    //---------------------------------------------
    public interface OnFollows {
        /**
         * The follow check, add and remove all take a userid query from the builders below.
         */
        @GET("Follows/IsFollows/")
        Observable<GsonObjectResult<Boolean>> onElecIsFollowsResult(@QueryMap HashMap<String, String> map);

        @GET("Follows/AddFollows/")
        Observable<GsonObjectResult<Boolean>> onElecAddFollowsResult(@QueryMap HashMap<String, String> map);

        @GET("Follows/DelFollows/")
        Observable<GsonObjectResult<Boolean>> onElecDelFollowsResult(@QueryMap HashMap<String, String> map);

        @GET("Follows/GetFollowsMe/")
        Observable<GsonObjectResult<GetFollowsItem>> onElecGetFollowsMeResult(@QueryMap HashMap<String, String> map);

        /**
         * Returns pages of UserBean, while GetFollowsMe returns a GetFollowsItem, so the two lists
         * are parsed into different types.
         */
        @GET("Follows/GetFollows/")
        Observable<GsonObjectResult<Pager<UserBean>>> onElecGetFollowsResult(@QueryMap HashMap<String, String> map);
    }

    public static OnFollows getElecFollows() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnFollows.class);
    }

    /**
     * The is-follows, add and del builders produce identical maps for the same userid. For
     * example, 12 produces userid=12, and the endpoint decides the effect.
     */
    public static HashMap<String, String> buildElecIsFollowsUrl(int userid) {
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(userid));
        return map;
    }

    public static HashMap<String, String> buildElecAddFollowsUrl(int userid) {
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(userid));
        return map;
    }

    public static HashMap<String, String> buildElecDelFollowsUrl(int userid) {
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(userid));
        return map;
    }

    /**
     * The user id comes from AccountPrefs at build time, not from a parameter, so the query always
     * targets the stored account. The page size is 10.
     */
    public static HashMap<String, String> buildElecGetFollowsMeUrl() {
        HashMap<String, String> map = buildBaseMap();
        map.put("userid", String.valueOf(AccountPrefs.getId()));
        map.put("mixid", "0");
        map.put("pageSize", "10");
        return map;
    }

    public static HashMap<String, String> buildElecGetFollowsUrl() {
        HashMap<String, String> map = buildBaseMap();
        // This is the same key and the same getter as in buildBaseMap, so this put replaces that
        // entry with a second read of the session value.
        map.put("deviceId", AccountPrefs.getDeviceUuid());
        // Uses the same stored id as buildElecGetFollowsMeUrl, but the page size is 15 instead of
        // 10.
        map.put("userid", String.valueOf(AccountPrefs.getId()));
        map.put("mixid", "0");
        map.put("pageSize", "15");
        return map;
    }

    //---------------------------------------------
    //
    // 评论
    //
    //---------------------------------------------
    public interface OnComments {
        @GET("Comments/GetCommnent")
        Observable<GsonObjectResult<GetArticleCommentItem>> onElecGetCommentResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetCommnentNotice")
        Observable<GsonObjectResult<GetArticleCommentItem>> onElecGetCommentNoticeResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetCommnentByMe")
        Observable<GsonObjectResult<GetArticleCommentItem>> onElecGetCommentByMeResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetAticleCommnent")
        Observable<GsonObjectResult<Pager<CommentBean>>> onElecGetArticleCommentResult(@QueryMap HashMap<String, String> map);

        @POST("Comments/AddCommnent")
        Observable<GsonObjectResult<CommentBean>> onElecAddCommentResult(@Body LongIntStringVP body);

        @GET("Comments/GetCommnentList")
        Observable<GsonObjectResult<Pager<CommentBean>>> onElecGetCommentListResult(@QueryMap HashMap<String, String> map);

        @GET("Comments/GetCommnentDetail")
        Observable<GsonObjectResult<CommentBean>> onElecGetCommentDetailResult(@QueryMap HashMap<String, String> map);
    }

    public static OnComments getElecComments() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnComments.class);
    }

    /**
     * The news id is sent under the key aticleid, spelled as written. For example, newsId 9 and
     * maxId 0 produce aticleid=9, maxid=0 and pageSize=10.
     */
    public static HashMap<String, String> buildElecGetArticleCommentUrl(long newsId, long maxId) {
        HashMap<String, String> map = buildBaseMap();
        map.put("aticleid", String.valueOf(newsId));
        map.put("maxid", String.valueOf(maxId));
        map.put("pageSize", "10");
        return map;
    }

    /**
     * 三个参数的评论，内容超过800字时截断
     */
    public static LongIntStringVP buildElecAddCommentUrl(long newsId, int objId, String comment) {
        // Maps the arguments across differently named setters: newsId goes to objectId and objId
        // goes to typeId.
        LongIntStringVP stringVP = new LongIntStringVP();
        stringVP.setObjectId(newsId);
        stringVP.setTypeId(objId);
        // String.length counts UTF-16 chars, so an 800-char comment is sent whole, while an
        // 801-char comment loses its last char. A null comment throws NullPointerException at the
        // length call.
        stringVP.setBody(comment.length() > 800 ? comment.substring(0, 800) : comment);
        return stringVP;
    }

    /**
     * Takes no arguments; maxid is fixed at 0 and pageSize at 10, so repeated calls differ only in
     * the deviceId read at call time.
     */
    public static HashMap<String, String> buildElecGetCommentByMeUrl() {
        HashMap<String, String> map = buildBaseMap();
        map.put("maxid", "0");
        map.put("pageSize", "10");
        return map;
    }

    public static HashMap<String, String> buildElecGetCommentDetailUrl(long id) {
        HashMap<String, String> map = buildBaseMap();
        map.put("id", String.valueOf(id));
        return map;
    }

    /**
     * Works like buildElecGetCommentPraisesUrl but sends longP1 as id instead of objid. For
     * example, (8, 20, 15) produces id=8, maxid=20 and pageSize=15.
     */
    public static HashMap<String, String> buildElecGetCommentListUrl(LongLongIntVP vp) {
        HashMap<String, String> map = buildBaseMap();
        map.put("id", String.valueOf(vp.getLongP1()));
        map.put("maxid", String.valueOf(vp.getLongP2()));
        map.put("pageSize", String.valueOf(vp.getIntP1()));
        return map;
    }

    //---------------------------------------------
    //
    // 地区
    //
    //---------------------------------------------
    public interface OnAreas {
        /**
         * The areas list is parsed with the list wrapper GsonListResult, not GsonObjectResult.
         */
        @GET("Areas/GetAreas/")
        Observable<GsonListResult<GetAreasItem>> onElecGetAreasResult(@QueryMap HashMap<String, String> map);
    }

    public static OnAreas getElecAreas() {
        return RetrofitManager.getElecHost().create(ElecApi_2.OnAreas.class);
    }
}
