package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account endpoints: login by password, by SMS code (the code this server issued for the number)
 * and by third-party open id; find, reset and change the password; bind or change the phone; the
 * profile (nickname, introduction, avatar upload); the read history; my comments, the replies to them
 * and the praises they received (each list marks its notices read); feedback; the business card.
 * Users are users.json (passwords and codes kept here in memory); comments are the news detail's
 * detail_comments, praises gfq_praises (type 1002: a comment), notices start_notices; the rest is
 * mine_*.json. The requester is the user of the request's token ({@link Store#user}).
 */
public class MineModule implements ApiServer.Module {
    private static final int COMMENT = 1002;
    static final int NOTICE_COMMENT = 1002;
    static final int NOTICE_PRAISE = 1003;
    static final int NOTICE_REPLY = 1004;
    private static final String AVATAR_URL = "http://api.headline.example/upload/avatar?id=";
    private static final List<String> CARD_FIELDS = Arrays.asList("name", "company", "position", "mobile", "email", "address");

    private final Random random = new Random();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private Store store;

    @Override
    public void register(ApiServer server) {
        store = server.store;
        server.route("/api/User/UserLogin", req -> {
            JsonObject u = store.find("users", "mobile", req.param("mobile", "-"));
            if (u == null || !u.get("password").getAsString().equals(req.param("password", ""))) {
                return StartModule.common(400, "手机号或密码错误", null);
            }
            return login(u);
        });
        server.route("/api/User/SendCode", req -> {
            String mobile = req.param("mobile", "");
            if (!mobile.matches("1\\d{10}")) {
                return StartModule.common(400, "手机号码格式不正确", null);
            }
            JsonObject entry = store.find("mine_codes", "mobile", mobile);
            if (entry == null) {
                entry = new JsonObject();
                entry.addProperty("mobile", mobile);
                store.list("mine_codes").add(entry);
            }
            entry.addProperty("code", String.format("%04d", random.nextInt(10000)));
            return StartModule.common(200, "操作成功", "");
        });
        server.route("/api/User/UserLoginByCode", req -> {
            String mobile = req.param("mobile", "");
            if (!useCode(mobile, req.param("code", ""))) {
                return StartModule.common(400, "验证码错误", null);
            }
            JsonObject u = store.find("users", "mobile", mobile);
            return login(u != null ? u : newUser("mobile", mobile, "用户" + mobile.substring(7)));
        });
        server.route("/api/User/UserLoginByOpenID", req -> {
            String openid = req.param("openid", "");
            if (openid.isEmpty() || "null".equals(openid)) {
                return StartModule.common(400, "授权信息无效", null);
            }
            JsonObject u = store.find("users", "openid", openid);
            if (u == null) {
                u = newUser("openid", openid, req.param("nickname", "用户"));
                u.addProperty("headImg", req.param("headImg", ""));
            }
            return login(u);
        });
        server.route("/api/User/ModifyPassword", req -> {
            String mobile = req.param("mobile", "");
            JsonObject u = store.find("users", "mobile", mobile);
            if (u == null) {
                return StartModule.common(404, "该手机号未注册", null);
            }
            if (req.param("password", "").isEmpty()) {
                return StartModule.common(400, "密码不能为空", null);
            }
            if (!useCode(mobile, req.param("code", ""))) {
                return StartModule.common(400, "验证码错误", null);
            }
            u.addProperty("password", req.param("password"));
            return StartModule.common(200, "操作成功", account(u));
        });
        server.route("/api/User/ModifyMobile", req -> {
            JsonObject me = store.user(req);
            String mobile = req.param("mobile", "");
            if (me == null) {
                return StartModule.common(401, "请先登录", false);
            }
            JsonObject owner = store.find("users", "mobile", mobile);
            if (owner != null && owner != me) {
                return StartModule.common(400, "该手机号已被绑定", false);
            }
            if (!useCode(mobile, req.param("code", ""))) {
                return StartModule.common(400, "验证码错误", false);
            }
            me.addProperty("mobile", mobile);
            return StartModule.common(200, "操作成功", true);
        });
        server.route("/api/User/ModifyInfo", req -> {
            JsonObject me = store.user(req);
            String field = req.param("fields", "");
            String value = req.param("values", "").trim();
            if (me == null) {
                return StartModule.common(401, "请先登录", false);
            }
            if (!field.equals("nickname") && !field.equals("introduce")) {
                return StartModule.common(400, "不能修改该项", false);
            }
            if (field.equals("nickname") && value.isEmpty()) {
                return StartModule.common(400, "昵称不能为空", false);
            }
            me.addProperty(field, value);
            return StartModule.common(200, "操作成功", true);
        });
        server.route("/api/User/Upload", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", null);
            }
            if (req.files.isEmpty()) {
                return StartModule.common(400, "没有上传文件", null);
            }
            String id = String.valueOf(store.newId());
            avatars.put(id, req.files.values().iterator().next());
            me.addProperty("headImg", AVATAR_URL + id);
            return StartModule.common(200, "操作成功", AVATAR_URL + id);
        });
        server.route("/upload/avatar", req -> avatars.get(req.param("id", "")));
        route(server, "/api/ClickHistory/GetHistory", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", null);
            }
            List<JsonObject> mine = mineOf("mine_history", me);
            int size = req.intParam("pageSize", 10);
            int from = (Math.max(1, req.intParam("pageindex", 1)) - 1) * size;
            JsonArray list = new JsonArray();
            for (int i = from; i < mine.size() && i < from + size; i++) {
                JsonObject h = mine.get(i);
                JsonObject news = store.find("news_items", "id", h.get("newsId").getAsString());
                list.add(ApiServer.obj("id", h.get("id"), "newsId", h.get("newsId"), "indate", h.get("indate"),
                        "title", news == null ? "" : news.get("title"), "source", news == null ? "" : news.get("source")));
            }
            return StartModule.common(200, "操作成功", ApiServer.obj("list", list));
        });
        route(server, "/api/ClickHistory/BulkDels", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", 0);
            }
            int removed = 0;
            for (String id : req.param("ids", "").split(",")) {
                JsonObject h = store.find("mine_history", "id", id.trim());
                if (h != null && h.get("userId").getAsInt() == id(me)) {
                    store.list("mine_history").remove(h);
                    removed++;
                }
            }
            return StartModule.common(200, "操作成功", removed);
        });
        server.route("/api/Comments/GetCommnentByMe", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", null);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : newestFirst("detail_comments")) {
                if (c.get("userId").getAsInt() == id(me)) {
                    found.add(comment(c));
                }
            }
            readNotices(me, NOTICE_COMMENT);
            return StartModule.common(200, "操作成功", page(found, req));
        });
        server.route("/api/Comments/GetCommnentNotice", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", null);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : newestFirst("detail_comments")) {
                JsonObject parent = store.find("detail_comments", "id", c.get("parentId").getAsString());
                if (parent != null && parent.get("userId").getAsInt() == id(me) && c.get("userId").getAsInt() != id(me)) {
                    found.add(comment(c));
                }
            }
            readNotices(me, NOTICE_REPLY);
            return StartModule.common(200, "操作成功", page(found, req));
        });
        server.route("/api/PointPraises/GetPraisesNitice", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", null);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : newestFirst("gfq_praises")) {
                JsonObject c = p.get("type").getAsInt() == COMMENT ? store.find("detail_comments", "id", p.get("objectId").getAsString()) : null;
                String by = p.get("by").getAsString();
                JsonObject praiser = by.startsWith("user-") ? store.find("users", "id", by.substring(5)) : null;
                if (c != null && praiser != null && c.get("userId").getAsInt() == id(me) && praiser != me) {
                    found.add(ApiServer.obj("user", user(praiser), "subject", c.get("body"),
                            "dateCreated", p.has("dateCreated") ? p.get("dateCreated") : c.get("dateCreated")));
                }
            }
            readNotices(me, NOTICE_PRAISE);
            return StartModule.common(200, "操作成功", page(found, req));
        });
        route(server, "/api/Complain/AddComplain", req -> {
            String content = req.param("Content", "").trim();
            String contact = req.param("ContactUs", "").trim();
            if (content.isEmpty()) {
                return StartModule.common(400, "反馈内容不能为空", false);
            }
            if (contact.isEmpty()) {
                return StartModule.common(400, "联系方式不能为空", false);
            }
            JsonObject me = store.user(req);
            store.list("mine_feedback").add(ApiServer.obj("id", store.newId(), "userId", me == null ? 0 : id(me),
                    "content", content, "contact", contact, "deviceId", req.param("deviceId", "")));
            return StartModule.common(200, "操作成功", true);
        });
        server.route("/api/User/GetCardcase", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", null);
            }
            JsonObject card = store.find("mine_cardcases", "userId", id(me));
            return StartModule.common(200, "操作成功", card == null ? new JsonObject() : card);
        });
        server.route("/api/User/SaveCardcase", req -> {
            JsonObject me = store.user(req);
            if (me == null) {
                return StartModule.common(401, "请先登录", false);
            }
            if (req.param("name", "").trim().isEmpty()) {
                return StartModule.common(400, "姓名不能为空", false);
            }
            JsonObject card = store.find("mine_cardcases", "userId", id(me));
            if (card == null) {
                card = ApiServer.obj("userId", id(me));
                store.list("mine_cardcases").add(card);
            }
            for (String field : CARD_FIELDS) {
                card.addProperty(field, req.param(field, "").trim());
            }
            return StartModule.common(200, "操作成功", true);
        });
    }

    /** The app asks for some paths with a trailing slash and for others without. */
    private static void route(ApiServer server, String path, ApiServer.Handler handler) {
        server.route(path, handler);
        server.route(path + "/", handler);
    }

    private JsonObject login(JsonObject u) {
        u.addProperty("loginCount", u.get("loginCount").getAsInt() + 1);
        u.addProperty("lastdate", now());
        return StartModule.common(200, "操作成功", account(u));
    }

    /** The account as the login replies give it (AccountBean): the user without the password. */
    private static JsonObject account(JsonObject u) {
        JsonObject a = u.deepCopy();
        a.remove("password");
        return a;
    }

    private JsonObject newUser(String key, String value, String nickname) {
        JsonObject u = ApiServer.obj("id", store.newId(), "huid", 0, "mobile", "", "password", "", "nickname", nickname,
                "vToken", StartModule.newToken(), "headImg", "", "introduce", "", "userType", 0, "isVip", 0, "rank", 1,
                "experiencePoints", 0, "followedCount", 0, "followerCount", 0, "openid", "", "tagids", "", "indate", now(),
                "lastdate", now(), "loginCount", 0, "isPass", 1);
        u.addProperty(key, value);
        store.list("users").add(u);
        return u;
    }

    /** True when CODE is the one last sent to MOBILE; a code serves once. */
    private boolean useCode(String mobile, String code) {
        JsonObject entry = store.find("mine_codes", "mobile", mobile);
        if (entry == null || code.isEmpty() || !entry.get("code").getAsString().equals(code)) {
            return false;
        }
        store.list("mine_codes").remove(entry);
        return true;
    }

    private void readNotices(JsonObject me, int type) {
        for (JsonElement e : store.list("start_notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("userId").getAsInt() == id(me) && n.get("type").getAsInt() == type) {
                n.addProperty("read", true);
            }
        }
    }

    /** A comment as the lists read it: with its author and the title of its news as subject. */
    private JsonObject comment(JsonObject c) {
        JsonObject out = c.deepCopy();
        JsonObject u = store.find("users", "id", c.get("userId").getAsString());
        out.add("user", u == null ? ApiServer.obj("id", 0, "nickname", "") : user(u));
        JsonObject news = store.find("news_items", "id", c.get("newsId").getAsString());
        out.add("subject", news == null ? c.get("body") : news.get("title"));
        return out;
    }

    private static JsonObject user(JsonObject u) {
        return ApiServer.obj("id", u.get("id"), "nickname", u.get("nickname"), "headImg", u.get("headImg"),
                "introduce", u.get("introduce"), "isVip", u.get("isVip"), "userType", u.get("userType"));
    }

    /** One page: maxid is the number of rows sent before (0: the first page); past the end a page is empty. */
    private static JsonObject page(List<JsonObject> all, ApiServer.Req req) {
        int from = Math.max(0, req.intParam("maxid", 0));
        int size = Math.max(1, req.intParam("pageSize", req.intParam("pagesize", 10)));
        JsonArray items = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            items.add(all.get(i));
        }
        int next = Math.min(from + size, all.size());
        return ApiServer.obj("items", items, "maxid", next, "count", all.size());
    }

    private List<JsonObject> newestFirst(String name) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = store.list(name);
        for (int i = all.size() - 1; i >= 0; i--) {
            out.add(all.get(i).getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> mineOf(String name, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newestFirst(name)) {
            if (o.get("userId").getAsInt() == id(me)) {
                out.add(o);
            }
        }
        return out;
    }

    private static int id(JsonObject u) {
        return u.get("id").getAsInt();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
