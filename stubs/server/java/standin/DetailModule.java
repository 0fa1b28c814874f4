package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The news detail endpoints: an article with its praise state, related news and ad; comments and
 * replies (listed newest first, paged by the maxid cursor); praises of articles and comments (one
 * vote a reader); collections and follows of the signed-in user.
 * Data: the news area's news_items.json, with detail.json (article bodies), detail_comments.json and
 * detail_ads.json; praises, collections and follows are the community circle's lists gfq_praises,
 * gfq_collections (type 1: articles) and gfq_follows, so that its collection and follow lists show them.
 * The requester is the user of the vtoken header; each article a signed-in user reads is added to their
 * history (mine_history).
 */
public class DetailModule implements ApiServer.Module {
    private static final int ARTICLE = 1001;
    private static final int COMMENT = 1002;

    private Store store;

    @Override
    public void register(ApiServer server) {
        store = server.store;
        route(server, "/api/News/GetNewsDetail", req -> {
            JsonObject article = article(req.param("id"), req);
            JsonObject u = me(req);
            if (article != null && u != null) {
                store.list("mine_history").add(ApiServer.obj("id", store.newId(), "userId", u.get("id"), "newsId",
                        article.get("id"), "indate", now(System.currentTimeMillis())));
            }
            return article == null ? fail(404, "新闻不存在") : ok(article);
        });
        route(server, "/api/Ad/NewsDetilsAd", req -> ok(ad(req.param("newsid", "0"))));
        route(server, "/api/Comments/GetAticleCommnent", req -> ok(page(comments(req.param("aticleid"), 0), req)));
        route(server, "/api/Comments/GetCommnentList", req -> ok(page(comments(null, req.intParam("id", -1)), req)));
        route(server, "/api/Comments/GetCommnentDetail", req -> {
            JsonObject c = store.find("detail_comments", "id", req.param("id"));
            return c == null ? fail(404, "评论不存在") : ok(comment(c, req));
        });
        route(server, "/api/Comments/AddCommnent", this::addComment);
        route(server, "/api/PointPraises/GetCommentPraises", req -> {
            if (store.find("detail_comments", "id", req.param("objid")) == null) {
                return fail(404, "评论不存在");
            }
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject p : praises(COMMENT, req.param("objid"))) {
                String by = p.get("by").getAsString();
                JsonObject u = by.startsWith("user-") ? store.find("users", "id", by.substring(5)) : null;
                JsonObject praiser = u == null ? ApiServer.obj("id", 0, "nickname", "游客") : user(u);
                praiser.add("cursor", p.get("cursor"));
                users.add(praiser);
            }
            return ok(page(users, req));
        });
        route(server, "/api/Follows/IsFollows", req -> toggle(req, "gfq_follows", "followId", req.param("userid"), null));
        // The community circle's module answers these paths without the slash (its own calls); the
        // news screens ask with it. Both keep the same lists, so a collect shows in the collections.
        server.route("/api/PointPraises/Add/", this::praise);
        server.route("/api/Collection/AddCollection/", req -> toggle(req, "gfq_collections", "objectId", req.param("newsid"), true));
        server.route("/api/Collection/DelCollection/", req -> toggle(req, "gfq_collections", "objectId", req.param("newsid"), false));
        server.route("/api/Collection/ExistCollection/", req -> toggle(req, "gfq_collections", "objectId", req.param("newsid"), null));
        server.route("/api/Follows/AddFollows/", req -> toggle(req, "gfq_follows", "followId", req.param("userid"), true));
        server.route("/api/Follows/DelFollows/", req -> toggle(req, "gfq_follows", "followId", req.param("userid"), false));
    }

    /** The app asks for some paths with a trailing slash and for others without. */
    private static void route(ApiServer server, String path, ApiServer.Handler handler) {
        server.route(path, handler);
        server.route(path + "/", handler);
    }

    /**
     * An article: the news item of that id (news_items.json) with its body from detail.json; an item
     * without a body gets one made of its title and pictures. Related news are other items of its channel.
     */
    private JsonObject article(String id, ApiServer.Req req) {
        JsonObject item = newsItem(id);
        JsonObject body = store.find("detail", "id", id);
        if (item == null) {
            return null;
        }
        JsonObject a = item.deepCopy();
        if (body != null) {
            for (java.util.Map.Entry<String, JsonElement> e : body.entrySet()) {
                a.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        JsonObject author = a.has("authorId") ? store.find("users", "id", a.get("authorId").getAsString()) : null;
        if (author != null) {
            a.add("user", user(author));
        }
        JsonArray imgs = new JsonArray();
        for (String img : a.has("imageList") ? a.get("imageList").getAsString().split(",") : new String[0]) {
            if (!img.isEmpty()) {
                imgs.add(img);
            }
        }
        a.add("imgs", imgs);
        if (!a.has("contents")) {
            JsonArray contents = new JsonArray();
            contents.add(ApiServer.obj("type", 0, "content", a.get("title").getAsString()));
            for (JsonElement img : imgs) {
                contents.add(ApiServer.obj("type", 1, "content", img));
            }
            a.add("contents", contents);
        }
        if (!a.has("url")) {
            a.addProperty("url", "http://api.newsapp.example/html/1/" + id);
        }
        JsonArray related = new JsonArray();
        for (JsonElement e : store.list("news_items")) {
            JsonObject other = e.getAsJsonObject();
            if (related.size() < 3 && other.get("channelId").equals(item.get("channelId")) && !other.get("id").getAsString().equals(id)) {
                related.add(ApiServer.obj("id", other.get("id"), "tid", other.get("tid"), "title", other.get("title"), "newType", other.get("newType")));
            }
        }
        a.add("related", related);
        int praise = 0;
        int trample = 0;
        int mine = -1;
        for (JsonObject p : praises(ARTICLE, id)) {
            int vote = p.has("isPraise") ? p.get("isPraise").getAsInt() : 1;
            praise += vote == 1 ? 1 : 0;
            trample += vote == 1 ? 0 : 1;
            mine = p.get("by").getAsString().equals(voter(req)) ? vote : mine;
        }
        a.addProperty("praise", praise);
        a.addProperty("trample", trample);
        a.addProperty("isPraise", mine);
        return a;
    }

    /** The news item (news_items.json, the news area's data) of an id, with its indate from hoursAgo. */
    private JsonObject newsItem(String id) {
        JsonObject item = store.find("news_items", "id", id);
        if (item == null) {
            return null;
        }
        item = item.deepCopy();
        double hours = item.has("hoursAgo") ? item.get("hoursAgo").getAsDouble() : 0;
        item.addProperty("indate", now(System.currentTimeMillis() - (long) (hours * 3600_000)));
        return item;
    }

    private JsonObject ad(String newsId) {
        JsonObject fallback = null;
        for (JsonElement e : store.list("detail_ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("newsId").getAsString().equals(newsId)) {
                return ad;
            }
            fallback = ad.get("newsId").getAsInt() == 0 ? ad : fallback;
        }
        return fallback;
    }

    /** The comments on an article (parent 0), or the replies to a comment, newest first. */
    private List<JsonObject> comments(String newsId, int parentId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = store.list("detail_comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (c.get("parentId").getAsInt() == parentId && (newsId == null || c.get("newsId").getAsString().equals(newsId))) {
                out.add(c);
            }
        }
        return out;
    }

    private JsonObject comment(JsonObject c, ApiServer.Req req) {
        JsonObject out = c.deepCopy();
        JsonObject u = store.find("users", "id", c.get("userId").getAsString());
        if (u != null) {
            out.add("user", user(u));
        }
        out.addProperty("childCount", comments(null, c.get("id").getAsInt()).size());
        List<JsonObject> praises = praises(COMMENT, c.get("id").getAsString());
        out.addProperty("pointPraise", praises.size());
        int mine = 0;
        for (JsonObject p : praises) {
            mine = p.get("by").getAsString().equals(voter(req)) ? 1 : mine;
        }
        out.addProperty("ispointpraise", mine);
        JsonObject news = store.find("news_items", "id", c.get("newsId").getAsString());
        if (news != null) {
            out.add("news", ApiServer.obj("id", news.get("id"), "title", news.get("title"), "headImg", news.get("headImg")));
            out.add("subject", news.get("title"));
        }
        return out;
    }

    /** One page of a newest-first list: items before the maxid cursor; the next cursor is 0 at the end. */
    private JsonObject page(List<JsonObject> all, ApiServer.Req req) {
        long maxId = Long.parseLong(req.param("maxid", "0"));
        int size = req.intParam("pageSize", 10);
        JsonArray items = new JsonArray();
        boolean started = maxId == 0;
        long next = 0;
        for (int i = 0; i < all.size(); i++) {
            JsonObject o = all.get(i);
            long cursor = o.has("cursor") ? o.get("cursor").getAsLong() : o.get("id").getAsLong();
            if (!started) {
                started = cursor == maxId;
                continue;
            }
            if (items.size() == size) {
                break;
            }
            items.add(o.has("userId") && o.has("body") ? comment(o, req) : o);
            next = i + 1 < all.size() ? cursor : 0;
        }
        return ApiServer.obj("items", items, "maxid", next, "count", all.size());
    }

    private Object addComment(ApiServer.Req req) {
        JsonObject u = me(req);
        if (u == null) {
            return fail(401, "请先登录");
        }
        String body = req.param("body", "").trim();
        if (body.isEmpty()) {
            return fail(400, "内容不能为空");
        }
        String objectId = req.param("objectId");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.newId());
        if (req.intParam("typeId", ARTICLE) == COMMENT) {
            JsonObject parent = store.find("detail_comments", "id", objectId);
            if (parent == null) {
                return fail(404, "评论不存在");
            }
            c.add("newsId", parent.get("newsId"));
            c.addProperty("parentId", parent.get("id").getAsInt());
        } else {
            if (store.find("news_items", "id", objectId) == null) {
                return fail(404, "新闻不存在");
            }
            c.addProperty("newsId", Long.parseLong(objectId));
            c.addProperty("parentId", 0);
        }
        c.add("userId", u.get("id"));
        c.addProperty("body", body);
        c.addProperty("dateCreated", now(System.currentTimeMillis()));
        store.list("detail_comments").add(c);
        return ok(comment(c, req));
    }

    private Object praise(ApiServer.Req req) {
        int type = req.intParam("typeId", ARTICLE);
        String objId = req.param("objId", "");
        if (store.find(type == ARTICLE ? "news_items" : "detail_comments", "id", objId) == null) {
            return fail(404, "内容不存在", false);
        }
        String voter = voter(req);
        for (JsonObject p : praises(type, objId)) {
            if (p.get("by").getAsString().equals(voter)) {
                return ApiServer.obj("status", status(200, "您已经赞过了"), "data", false);
            }
        }
        store.list("gfq_praises").add(ApiServer.obj("cursor", store.newId(), "type", type, "objectId", Long.parseLong(objId),
                "by", voter, "isPraise", req.intParam("isPraise", 1)));
        return ok(true);
    }

    /** The votes on an object (kept with the community circle's praises), newest first. */
    private List<JsonObject> praises(int type, String objId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = store.list("gfq_praises");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i).getAsJsonObject();
            if (p.get("type").getAsInt() == type && p.get("objectId").getAsString().equals(objId)) {
                if (!p.has("cursor")) {
                    p.addProperty("cursor", store.newId());
                }
                out.add(p);
            }
        }
        return out;
    }

    /** The requester: the user whose vToken the vtoken header carries (a "userid" parameter names another user). */
    private JsonObject me(ApiServer.Req req) {
        String token = req.header("vtoken");
        return token == null || token.isEmpty() ? null : store.find("users", "vToken", token);
    }

    /** Who votes: the signed-in user, or else the device; one vote each. */
    private String voter(ApiServer.Req req) {
        JsonObject u = me(req);
        return u != null ? "user-" + u.get("id").getAsString() : "device-" + req.param("deviceId", String.valueOf(req.header("deviceid")));
    }

    /** Adds (true), removes (false) or tells (null) the signed-in user's entry KEY=value in list NAME. */
    private Object toggle(ApiServer.Req req, String name, String key, String value, Boolean add) {
        JsonObject u = me(req);
        if (u == null) {
            return fail(401, "请先登录", false);
        }
        if (value == null || value.isEmpty()) {
            return fail(400, "参数错误", false);
        }
        JsonArray list = store.list(name);
        JsonObject found = null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(u.get("id").getAsString()) && o.get(key).getAsString().equals(value)
                    && (!o.has("type") || o.get("type").getAsInt() == 1)) {
                found = o;
            }
        }
        if (add == null) {
            return ok(found != null);
        }
        if (add && found == null) {
            JsonObject entry = ApiServer.obj("id", store.newId(), "userId", u.get("id"), key, Long.parseLong(value));
            if (name.equals("gfq_collections")) {
                entry.addProperty("type", 1);
                entry.addProperty("time", System.currentTimeMillis());
            }
            list.add(entry);
        } else if (!add && found != null) {
            list.remove(found);
        }
        return ok(true);
    }

    private static String now(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static JsonObject user(JsonObject u) {
        return ApiServer.obj("id", u.get("id"), "nickname", u.get("nickname"), "headImg", u.get("headImg"),
                "introduce", u.get("introduce"), "isVip", u.get("isVip"), "userType", u.get("userType"));
    }

    private static JsonObject status(int code, String message) {
        return ApiServer.obj("code", code, "message", message);
    }

    private static JsonObject ok(Object data) {
        return ApiServer.obj("status", status(200, "操作成功"), "data", data);
    }

    private static JsonObject fail(int code, String message) {
        return fail(code, message, null);
    }

    /** A refusal; the Boolean endpoints carry false, which the app reads as the server's failure. */
    private static JsonObject fail(int code, String message, Object data) {
        return ApiServer.obj("status", status(code, message), "data", data);
    }
}
