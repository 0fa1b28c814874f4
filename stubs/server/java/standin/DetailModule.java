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
 * Data: detail.json (article bodies), detail_comments.json, detail_ads.json; praises, collections
 * and follows start empty and live in the lists detail_praises, collections and follows.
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
        route(server, "/api/PointPraises/Add", this::praise);
        route(server, "/api/PointPraises/GetCommentPraises", req -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject p : praises(COMMENT, req.param("objid"))) {
                JsonObject u = store.find("users", "id", p.get("userId").getAsString());
                JsonObject praiser = u == null ? ApiServer.obj("id", 0, "nickname", "游客") : user(u);
                praiser.add("cursor", p.get("cursor"));
                users.add(praiser);
            }
            return ok(page(users, req));
        });
        route(server, "/api/Collection/AddCollection", req -> toggle(req, "collections", "newsId", req.param("newsid"), true));
        route(server, "/api/Collection/DelCollection", req -> toggle(req, "collections", "newsId", req.param("newsid"), false));
        route(server, "/api/Collection/ExistCollection", req -> toggle(req, "collections", "newsId", req.param("newsid"), null));
        route(server, "/api/Follows/AddFollows", req -> toggle(req, "follows", "followId", req.param("userid"), true));
        route(server, "/api/Follows/DelFollows", req -> toggle(req, "follows", "followId", req.param("userid"), false));
        route(server, "/api/Follows/IsFollows", req -> toggle(req, "follows", "followId", req.param("userid"), null));
    }

    /** The app asks for some paths with a trailing slash and for others without. */
    private static void route(ApiServer server, String path, ApiServer.Handler handler) {
        server.route(path, handler);
        server.route(path + "/", handler);
    }

    private JsonObject article(String id, ApiServer.Req req) {
        JsonObject body = store.find("detail", "id", id);
        if (body == null) {
            return null;
        }
        JsonObject a = body.deepCopy();
        JsonArray related = new JsonArray();
        if (body.has("related")) {
            for (JsonElement r : body.getAsJsonArray("related")) {
                JsonObject other = store.find("detail", "id", r.getAsString());
                if (other != null) {
                    related.add(ApiServer.obj("id", other.get("id"), "tid", other.get("id"), "title", other.get("title"), "newType", 0));
                }
            }
        }
        a.add("related", related);
        int praise = 0;
        int trample = 0;
        int mine = -1;
        for (JsonObject p : praises(ARTICLE, id)) {
            int vote = p.get("isPraise").getAsInt();
            praise += vote == 1 ? 1 : 0;
            trample += vote == 1 ? 0 : 1;
            mine = p.get("userId").getAsString().equals(voter(req)) ? vote : mine;
        }
        a.addProperty("praise", praise);
        a.addProperty("trample", trample);
        a.addProperty("isPraise", mine);
        return a;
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
            mine = p.get("userId").getAsString().equals(voter(req)) ? 1 : mine;
        }
        out.addProperty("ispointpraise", mine);
        JsonObject news = store.find("detail", "id", c.get("newsId").getAsString());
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
        JsonObject u = store.user(req);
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
            if (store.find("detail", "id", objectId) == null) {
                return fail(404, "新闻不存在");
            }
            c.addProperty("newsId", Long.parseLong(objectId));
            c.addProperty("parentId", 0);
        }
        c.add("userId", u.get("id"));
        c.addProperty("body", body);
        c.addProperty("dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.list("detail_comments").add(c);
        return ok(comment(c, req));
    }

    private Object praise(ApiServer.Req req) {
        int type = req.intParam("typeId", ARTICLE);
        String objId = req.param("objId");
        boolean exists = type == ARTICLE ? store.find("detail", "id", objId) != null : store.find("detail_comments", "id", objId) != null;
        if (!exists) {
            return fail(404, "内容不存在");
        }
        String voter = voter(req);
        for (JsonObject p : praises(type, objId)) {
            if (p.get("userId").getAsString().equals(voter)) {
                return ApiServer.obj("status", status(200, "您已经赞过了"), "data", false);
            }
        }
        store.list("detail_praises").add(ApiServer.obj("cursor", store.newId(), "typeId", type, "objId", objId,
                "userId", voter, "isPraise", req.intParam("isPraise", 1)));
        return ok(true);
    }

    /** The votes on an object, newest first. */
    private List<JsonObject> praises(int type, String objId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = store.list("detail_praises");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i).getAsJsonObject();
            if (p.get("typeId").getAsInt() == type && p.get("objId").getAsString().equals(objId)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The signed-in user's id, or else the device: one vote each. */
    private String voter(ApiServer.Req req) {
        JsonObject u = store.user(req);
        return u != null ? u.get("id").getAsString() : "device:" + req.param("deviceId", String.valueOf(req.header("deviceid")));
    }

    /** Adds (true), removes (false) or tells (null) the signed-in user's entry KEY=value in list NAME. */
    private Object toggle(ApiServer.Req req, String name, String key, String value, Boolean add) {
        JsonObject u = store.user(req);
        if (u == null) {
            return fail(401, "请先登录");
        }
        if (value == null || value.isEmpty()) {
            return fail(400, "参数错误");
        }
        JsonArray list = store.list(name);
        JsonObject found = null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsString().equals(u.get("id").getAsString()) && o.get(key).getAsString().equals(value)) {
                found = o;
            }
        }
        if (add == null) {
            return ok(found != null);
        }
        if (add && found == null) {
            list.add(ApiServer.obj("id", store.newId(), "userId", u.get("id"), key, Long.parseLong(value),
                    "dateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        } else if (!add && found != null) {
            list.remove(found);
        }
        return ok(true);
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
        return ApiServer.obj("status", status(code, message), "data", null);
    }
}
