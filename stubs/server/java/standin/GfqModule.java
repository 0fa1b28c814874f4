package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the community circle (Q&A) endpoints: channels, question lists paged by a cachekey cursor,
 * question detail and answers, publishing questions and answers, image upload, praise, collections, follows,
 * the user page (info, a user's questions, activities and articles), the owner's Q&A notices. Seeded from
 * data/gfq_*.json; users are users.json. The requester is the user whose vToken the request's vtoken header carries: these endpoints send
 * "userid" for the user they are about, so it must not be taken for the requester. A seeded item's "hoursAgo"
 * becomes its indate at answer time; new items keep the time they were made.
 */
public class GfqModule implements ApiServer.Module {
    static final int PAGE_SIZE = 10;
    static final int TYPE_ARTICLE = 1;
    static final int TYPE_QUESTION = 2;
    static final int PRAISE_QUESTION = 1003;
    static final int PRAISE_ANSWER = 1004;
    static final String IMAGE_HOST = "https://api.newsapp.example";

    private Store store;
    /** cachekey -> the ids of the list it was made for, in list order. */
    private final Map<String, List<Long>> cursors = new ConcurrentHashMap<>();

    @Override
    public void register(ApiServer server) {
        store = server.store;
        server.route("/api/Ask/GetAllTopicChannel", req -> ok(store.list("gfq_channels")));
        server.route("/api/Ask/GetAskList", req -> {
            int channel = req.intParam("channel", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : objects("gfq_questions")) {
                if (q.get("channelId").getAsInt() == channel) {
                    found.add(q);
                }
            }
            Comparator<JsonObject> order = "1".equals(req.param("order"))
                    ? Comparator.comparingInt((JsonObject q) -> q.get("clicks").getAsInt() + praises(PRAISE_QUESTION, id(q))).reversed()
                    : newestFirst();
            found.sort(order);
            return cursorPage(req, "ask-" + channel, found, true);
        });
        server.route("/api/Ask/GetMyAskQuestions", req -> {
            long user = req.intParam("userid", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : objects("gfq_questions")) {
                if (q.get("userId").getAsLong() == user) {
                    found.add(q);
                }
            }
            found.sort(newestFirst());
            return cursorPage(req, "my-" + user, found, false);
        });
        server.route("/api/Ask/GetQuestionDetail", req -> {
            JsonObject q = store.find("gfq_questions", "id", req.param("questionid"));
            if (q == null) {
                return status(404, "问题不存在", null);
            }
            q.addProperty("clicks", q.get("clicks").getAsInt() + 1);
            JsonObject post = question(q, req);
            post.addProperty("questionId", id(q));
            post.addProperty("title", q.get("content").getAsString());
            StringBuilder html = new StringBuilder("<p>").append(q.get("content").getAsString()).append("</p>");
            for (String url : images(q)) {
                html.append("<img src=\"").append(url).append("\"/>");
            }
            post.addProperty("htmlText", html.toString());
            post.addProperty("answers", answersOf(id(q)).size());
            return ok(post);
        });
        server.route("/api/Ask/GetAskAnswers", req -> {
            List<JsonObject> answers = answersOf(req.intParam("questionid", 0));
            JsonArray list = new JsonArray();
            int from = (Math.max(1, req.intParam("pageindex", 1)) - 1) * PAGE_SIZE;
            for (int i = from; i < answers.size() && i < from + PAGE_SIZE; i++) {
                JsonObject a = answers.get(i);
                JsonObject row = ApiServer.obj("id", id(a), "questionId", a.get("questionId").getAsLong(),
                        "user", user(a.get("userId").getAsLong(), viewer(req)), "content", a.get("content").getAsString(),
                        "imageList", str(a, "imageList"), "indate", indate(a),
                        "pointpraises", praises(PRAISE_ANSWER, id(a)), "isPoint", praised(PRAISE_ANSWER, id(a), req));
                list.add(row);
            }
            return ok(list);
        });
        server.route("/api/Ask/AddQuestion", req -> {
            JsonObject me = me(req);
            if (me == null) {
                return status(99, "请先登录", null);
            }
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                return status(400, "内容不能为空", null);
            }
            JsonObject item = ApiServer.obj("id", store.newId(), "userId", me.get("id").getAsLong(), "content", content,
                    "imageList", req.param("imageList", ""), "time", System.currentTimeMillis());
            if (req.param("questionid") != null) {
                if (store.find("gfq_questions", "id", req.param("questionid")) == null) {
                    return status(404, "问题不存在", null);
                }
                item.addProperty("questionId", Long.parseLong(req.param("questionid")));
                store.list("gfq_answers").add(item);
            } else {
                if (store.find("gfq_channels", "id", req.param("channelId")) == null) {
                    return status(400, "请选择频道", null);
                }
                item.addProperty("channelId", Integer.parseInt(req.param("channelId")));
                item.addProperty("clicks", 0);
                store.list("gfq_questions").add(item);
            }
            return ok(id(item));
        });
        server.route("/api/Ask/DelQuestion", req -> {
            JsonObject me = me(req);
            if (me == null) {
                return status(99, "请先登录", null);
            }
            for (long questionId : objectIds(req)) {
                JsonObject q = store.find("gfq_questions", "id", questionId);
                if (q == null || q.get("userId").getAsLong() != id(me)) {
                    return status(403, "只能删除自己的问题", null);
                }
                store.list("gfq_questions").remove(q);
                for (JsonObject a : answersOf(questionId)) {
                    store.list("gfq_answers").remove(a);
                }
            }
            return ok(true);
        });
        server.route("/api/Ask/GetAskNotice", req -> {
            JsonObject me = me(req);
            if (me == null) {
                return status(99, "请先登录", null);
            }
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject a : objects("gfq_answers")) {
                JsonObject q = store.find("gfq_questions", "id", a.get("questionId").getAsLong());
                if (q != null && q.get("userId").getAsLong() == id(me) && a.get("userId").getAsLong() != id(me)
                        && find(removedNotices(me), "answerId", id(a)) == null) {
                    notices.add(ApiServer.obj("id", id(a), "questionId", id(q), "user", user(a.get("userId").getAsLong(), me),
                            "content", a.get("content").getAsString(), "title", q.get("content").getAsString(), "indate", indate(a),
                            "millis", millis(a)));
                }
            }
            notices.sort(Comparator.comparingLong((JsonObject o) -> o.get("millis").getAsLong()).reversed());
            return cursorPage(req, "notice-" + id(me), notices, false);
        });
        server.route("/api/Message/RemoveNotice", req -> {
            JsonObject me = me(req);
            if (me == null) {
                return status(99, "请先登录", null);
            }
            for (JsonObject a : answersOf(req.intParam("questionid", 0))) {
                store.list("gfq_notices_removed").add(ApiServer.obj("userId", id(me), "answerId", id(a)));
            }
            return ok(true);
        });
        server.route("/api/Ueditor/UploadImage", req -> {
            if (me(req) == null) {
                return status(99, "请先登录", null);
            }
            byte[] image = req.files.get("uploadImg");
            if (image == null || image.length == 0) {
                return status(400, "文件为空", null);
            }
            String path = "/upload/gfq/" + store.newId() + ".png";
            server.route(path, r -> image);
            return ok(ApiServer.obj("url", IMAGE_HOST + path));
        });
        server.route("/upload/gfq/seed.png", req -> Files.readAllBytes(new File(new File(ApiServer.DIR, "data"), "gfq_seed.png").toPath()));
        server.route("/api/PointPraises/Add", req -> {
            String type = req.param("type", String.valueOf(PRAISE_QUESTION));
            String objectId = req.param("objectid", "");
            if (praised(Integer.parseInt(type), Long.parseLong(objectId), req)) {
                return ok(false);
            }
            store.list("gfq_praises").add(ApiServer.obj("type", Integer.parseInt(type), "objectId", Long.parseLong(objectId),
                    "by", praiser(req)));
            return ok(true);
        });
        server.route("/api/User/VUserInfo", req -> {
            JsonObject u = store.find("users", "id", req.param("userid"));
            if (u == null) {
                return status(404, "用户不存在", null);
            }
            JsonObject info = user(id(u), viewer(req));
            info.addProperty("followedCount", follows("userId", id(u)).size());
            info.addProperty("followerCount", follows("followId", id(u)).size());
            return ok(info);
        });
        server.route("/api/User/GetActivities", req -> {
            long user = req.intParam("userid", 0);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject q : objects("gfq_questions")) {
                if (q.get("userId").getAsLong() == user) {
                    found.add(activity(q, q, PRAISE_QUESTION, viewer(req)));
                }
            }
            for (JsonObject a : objects("gfq_answers")) {
                JsonObject q = store.find("gfq_questions", "id", a.get("questionId").getAsLong());
                if (a.get("userId").getAsLong() == user && q != null) {
                    found.add(activity(a, q, PRAISE_ANSWER, viewer(req)));
                }
            }
            found.sort(Comparator.comparingLong((JsonObject o) -> o.get("millis").getAsLong()).reversed());
            return cursorPage(req, "act-" + user, found, false);
        });
        server.route("/api/News/GetMyNewsList", req -> {
            long user = req.intParam("userid", 0);
            int size = req.intParam("pagesize", PAGE_SIZE);
            int from = (Math.max(1, req.intParam("pageindex", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            int n = 0;
            for (JsonObject item : objects("news_items")) {
                if (item.has("user") && item.getAsJsonObject("user").get("id").getAsLong() == user && n++ >= from && list.size() < size) {
                    item = item.deepCopy();
                    item.addProperty("indate", indate(item));
                    list.add(item);
                }
            }
            return ok(ApiServer.obj("list", list, "count", n));
        });
        server.route("/api/Collection/GetCollection", req -> collections(req, TYPE_ARTICLE));
        server.route("/api/Collection/GetCollection_Ask", req -> collections(req, TYPE_QUESTION));
        server.route("/api/Collection/ExistCollection", req -> {
            JsonObject me = me(req);
            return ok(me != null && collection(me, type(req), objectIds(req).get(0)) != null);
        });
        server.route("/api/Collection/AddCollection", req -> {
            JsonObject me = me(req);
            if (me == null) {
                return status(99, "请先登录", null);
            }
            for (long objectId : objectIds(req)) {
                if (collection(me, type(req), objectId) == null) {
                    store.list("gfq_collections").add(ApiServer.obj("userId", id(me), "type", type(req),
                            "objectId", objectId, "time", System.currentTimeMillis()));
                }
            }
            return ok(true);
        });
        server.route("/api/Collection/DelCollection", req -> removeCollections(req, type(req)));
        server.route("/api/Collection/BulkDels", req -> removeCollections(req, TYPE_ARTICLE));
        server.route("/api/Follows/GetFollows", req -> followPage(req, "userId", "followId"));
        server.route("/api/Follows/GetFollowsMe", req -> followPage(req, "followId", "userId"));
        server.route("/api/Follows/AddFollows", req -> {
            JsonObject me = me(req);
            long other = req.intParam("userid", 0);
            if (me == null) {
                return status(99, "请先登录", null);
            }
            if (store.find("users", "id", other) == null || other == id(me)) {
                return status(400, "不能关注该用户", false);
            }
            if (!isFollowing(id(me), other)) {
                store.list("gfq_follows").add(ApiServer.obj("id", store.newId(), "userId", id(me), "followId", other));
            }
            return ok(true);
        });
        server.route("/api/Follows/DelFollows", req -> {
            JsonObject me = me(req);
            if (me == null) {
                return status(99, "请先登录", null);
            }
            long other = req.intParam("userid", 0);
            store.list("gfq_follows").remove(find(follows("userId", id(me)), "followId", other));
            return ok(true);
        });
    }

    /** One page of rows. Page 1 makes a cachekey for the list; later pages need it and page through that list. */
    private JsonObject cursorPage(ApiServer.Req req, String prefix, List<JsonObject> rows, boolean emptyKeyAtEnd) {
        int page = Math.max(1, req.intParam("pageindex", 1));
        List<Long> ids;
        String key;
        if (page == 1) {
            ids = new ArrayList<>();
            for (JsonObject row : rows) {
                ids.add(id(row));
            }
            key = prefix + "-" + store.newId();
            cursors.put(key, ids);
        } else {
            key = req.param("cachekey", "");
            ids = cursors.get(key);
            if (ids == null) {
                return status(400, "cachekey无效", null);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < ids.size() && i < page * PAGE_SIZE; i++) {
            JsonObject row = find(rows, "id", ids.get(i));
            if (row != null) {
                list.add(row.has("channelId") ? question(row, req) : row);
            }
        }
        boolean more = page * PAGE_SIZE < ids.size();
        return ok(ApiServer.obj("list", list, "cachekey", more || !emptyKeyAtEnd ? key : ""));
    }

    private JsonObject question(JsonObject q, ApiServer.Req req) {
        return ApiServer.obj("id", id(q), "user", user(q.get("userId").getAsLong(), viewer(req)), "content", q.get("content").getAsString(),
                "title", q.get("content").getAsString(), "indate", indate(q), "clicks", q.get("clicks").getAsInt(), "answers", String.valueOf(answersOf(id(q)).size()),
                "pointpraises", praises(PRAISE_QUESTION, id(q)), "isPoint", praised(PRAISE_QUESTION, id(q), req),
                "imageList", str(q, "imageList"));
    }

    private JsonObject activity(JsonObject item, JsonObject q, int type, JsonObject viewer) {
        return ApiServer.obj("id", id(item), "millis", millis(item), "user", user(item.get("userId").getAsLong(), viewer),
                "content", item.get("content").getAsString(), "activitType", type,
                "reference", ApiServer.obj("id", id(q), "title", q.get("content").getAsString(), "indate", indate(item)));
    }

    /** A user as the beans read it; isFollows tells whether the viewer follows them. */
    private JsonObject user(long id, JsonObject viewer) {
        JsonObject u = store.find("users", "id", id);
        if (u == null) {
            return null;
        }
        return ApiServer.obj("id", id, "nickname", str(u, "nickname"), "headImg", str(u, "headImg"), "introduce", str(u, "introduce"),
                "isVip", u.get("isVip").getAsInt(), "isFollows", viewer != null && isFollowing(id(viewer), id));
    }

    private JsonObject followPage(ApiServer.Req req, String whoKey, String otherKey) {
        long user = req.intParam("userid", 0);
        long before = req.intParam("mixid", 0);
        List<JsonObject> rows = follows(whoKey, user);
        rows.sort(Comparator.comparingLong((JsonObject f) -> id(f)).reversed());
        JsonArray items = new JsonArray();
        long minId = 0;
        for (JsonObject f : rows) {
            if ((before == 0 || id(f) < before) && items.size() < PAGE_SIZE) {
                JsonObject u = user(f.get(otherKey).getAsLong(), null);
                if (u != null) {
                    JsonObject viewer = viewer(req);
                    u.addProperty("followsOfMe", viewer != null && isFollowing(id(viewer), id(u)));
                    items.add(u);
                }
                minId = id(f);
            }
        }
        return ok(ApiServer.obj("items", items, "minid", minId, "maxid", minId));
    }

    private JsonObject collections(ApiServer.Req req, int type) {
        JsonObject me = me(req);
        if (me == null) {
            return status(99, "请先登录", null);
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject c : objects("gfq_collections")) {
            if (c.get("userId").getAsLong() == id(me) && c.get("type").getAsInt() == type) {
                mine.add(c);
            }
        }
        mine.sort(newestFirst());
        int size = req.intParam("pagesize", PAGE_SIZE);
        int from = (Math.max(1, req.intParam("pageindex", 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < mine.size() && i < from + size; i++) {
            long objectId = mine.get(i).get("objectId").getAsLong();
            if (type == TYPE_QUESTION) {
                JsonObject q = store.find("gfq_questions", "id", objectId);
                if (q != null) {
                    list.add(question(q, req));
                }
            } else {
                JsonObject item = find(objects("news_items"), "id", objectId);
                if (item != null) {
                    item = item.deepCopy();
                    item.addProperty("indate", indate(item));
                    list.add(item);
                }
            }
        }
        return ok(ApiServer.obj("list", list, "cachekey", ""));
    }

    private JsonObject removeCollections(ApiServer.Req req, int type) {
        JsonObject me = me(req);
        if (me == null) {
            return status(99, "请先登录", null);
        }
        for (long objectId : objectIds(req)) {
            store.list("gfq_collections").remove(collection(me, type, objectId));
        }
        return ok(true);
    }

    private JsonObject collection(JsonObject me, int type, long objectId) {
        for (JsonObject c : objects("gfq_collections")) {
            if (c.get("userId").getAsLong() == id(me) && c.get("type").getAsInt() == type && c.get("objectId").getAsLong() == objectId) {
                return c;
            }
        }
        return null;
    }

    private static int type(ApiServer.Req req) {
        return req.intParam("type", TYPE_ARTICLE);
    }

    /** The object ids of a collection request: "ids" (comma-separated) or "objectid". */
    private static List<Long> objectIds(ApiServer.Req req) {
        List<Long> ids = new ArrayList<>();
        for (String s : req.param("ids", req.param("objectid", "0")).split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(Long.parseLong(s.trim()));
            }
        }
        return ids;
    }

    private List<JsonObject> answersOf(long questionId) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonObject a : objects("gfq_answers")) {
            if (a.get("questionId").getAsLong() == questionId) {
                answers.add(a);
            }
        }
        answers.sort(Comparator.comparingLong(GfqModule::millis));
        return answers;
    }

    private List<JsonObject> removedNotices(JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : objects("gfq_notices_removed")) {
            if (r.get("userId").getAsLong() == id(me)) {
                rows.add(r);
            }
        }
        return rows;
    }

    private List<JsonObject> follows(String key, long user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : objects("gfq_follows")) {
            if (f.get(key).getAsLong() == user) {
                rows.add(f);
            }
        }
        return rows;
    }

    private boolean isFollowing(long user, long other) {
        return find(follows("userId", user), "followId", other) != null;
    }

    private int praises(int type, long objectId) {
        int n = 0;
        for (JsonObject p : objects("gfq_praises")) {
            if (p.get("type").getAsInt() == type && p.get("objectId").getAsLong() == objectId) {
                n++;
            }
        }
        return n;
    }

    private boolean praised(int type, long objectId, ApiServer.Req req) {
        String by = praiser(req);
        for (JsonObject p : objects("gfq_praises")) {
            if (p.get("type").getAsInt() == type && p.get("objectId").getAsLong() == objectId && p.get("by").getAsString().equals(by)) {
                return true;
            }
        }
        return false;
    }

    /** Who praises: the signed-in user, or else the device. */
    private String praiser(ApiServer.Req req) {
        JsonObject me = me(req);
        return me != null ? "user-" + id(me) : "device-" + req.param("deviceId", "");
    }

    /** The requester, by the vtoken header only. */
    private JsonObject me(ApiServer.Req req) {
        String token = req.header("vtoken");
        return token == null || token.isEmpty() ? null : store.find("users", "vToken", token);
    }

    private JsonObject viewer(ApiServer.Req req) {
        return me(req);
    }

    private List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> rows, String key, long value) {
        for (JsonObject row : rows) {
            if (row.has(key) && row.get(key).getAsLong() == value) {
                return row;
            }
        }
        return null;
    }

    private static List<String> images(JsonObject o) {
        List<String> urls = new ArrayList<>();
        for (String s : str(o, "imageList").split("\\|")) {
            if (!s.isEmpty()) {
                urls.add(s);
            }
        }
        return urls;
    }

    private static Comparator<JsonObject> newestFirst() {
        return Comparator.comparingLong(GfqModule::millis).reversed();
    }

    private static long millis(JsonObject o) {
        if (o.has("time")) {
            return o.get("time").getAsLong();
        }
        double hours = o.has("hoursAgo") ? o.get("hoursAgo").getAsDouble() : 0;
        return System.currentTimeMillis() - (long) (hours * 3600_000);
    }

    private static String indate(JsonObject o) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis(o)));
    }

    private static long id(JsonObject o) {
        return o.get("id").getAsLong();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static JsonObject ok(Object data) {
        return status(200, "成功", data);
    }

    private static JsonObject status(int code, String message, Object data) {
        return ApiServer.obj("status", ApiServer.obj("code", code, "message", message), "data", data);
    }
}
