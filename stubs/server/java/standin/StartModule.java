package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

/**
 * The start's endpoints: push registration, token refresh, the province/city dictionary, the app version and its
 * download, the start-up ad, and the counts behind the red dot: unread notices, and the user's applications with
 * steps not yet seen (recruit_deliveries, see ResumeModule). Users are in users.json (see {@link Store#user}); the
 * rest in start_*.json.
 */
public class StartModule implements ApiServer.Module {
    /** A refreshed token is valid this long. */
    static final long TOKEN_SECONDS = 30L * 24 * 3600;

    @Override
    public void register(ApiServer server) {
        Store store = server.store;
        server.route("/api/User/SetPushInfo", req -> {
            String token = req.param("device_token");
            if (token == null || token.isEmpty()) {
                return common(400, "device_token为空", null);
            }
            JsonObject user = store.user(req);
            JsonObject device = store.find("start_push_devices", "device_token", token);
            if (device == null) {
                device = new JsonObject();
                device.addProperty("device_token", token);
                store.list("start_push_devices").add(device);
            }
            device.addProperty("alias", req.param("alias", ""));
            device.addProperty("deviceId", req.param("deviceId", ""));
            device.addProperty("userId", user == null ? 0 : user.get("id").getAsInt());
            return common(200, "操作成功", null);
        });
        server.route("/api/User/UpdateToken", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return common(401, "token无效", null);
            }
            String token = newToken();
            user.addProperty("vToken", token);
            return common(200, "操作成功", token);
        });
        server.route("/api/GetAPPCityData", req -> recruitList(1, store.list("start_cities")));
        server.route("/api/AppVersion/GetVersion", req -> {
            JsonObject newest = null;
            for (JsonElement e : store.list("start_versions")) {
                if (newest == null || e.getAsJsonObject().get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) {
                    newest = e.getAsJsonObject();
                }
            }
            return common(200, "操作成功", newest);
        });
        server.route("/download/electricityheadline.apk", req -> bytes("start_app.apk"));
        server.route("/images/start_ad.png", req -> bytes("start_ad.png"));
        server.route("/api/GetAdAppStart", req -> {
            for (JsonElement e : store.list("start_ads")) {
                if (e.getAsJsonObject().get("online").getAsBoolean()) {
                    return recruit(1, "", e);
                }
            }
            return recruit(0, "暂无广告", null);
        });
        server.route("/api/Message/MyNotices", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return common(401, "请先登录", null);
            }
            Map<Integer, Integer> counts = new TreeMap<>();
            for (int type : new int[] {MineModule.NOTICE_COMMENT, MineModule.NOTICE_PRAISE, MineModule.NOTICE_REPLY}) {
                counts.put(type, 0); // each kind is answered, with 0 when nothing is unread
            }
            for (JsonElement e : store.list("start_notices")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("userId").getAsInt() == user.get("id").getAsInt() && !n.get("read").getAsBoolean()) {
                    counts.merge(n.get("type").getAsInt(), 1, Integer::sum);
                }
            }
            JsonArray data = new JsonArray();
            counts.forEach((type, count) -> data.add(ApiServer.obj("type", type, "count", count)));
            return common(200, "操作成功", data);
        });
        server.route("/api/DeliverCount", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return recruit(0, "请先登录", null);
            }
            int count = 0;
            for (JsonElement e : store.list("recruit_deliveries")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("UserID").getAsString().equals(user.get("id").getAsString()) && a.has("Steps")
                        && a.get("SeenSteps").getAsInt() < a.getAsJsonArray("Steps").size()) {
                    count++;
                }
            }
            return recruit(1, "", ApiServer.obj("AllCount", count));
        });
    }

    /** A token in the form TokenChecker reads: "<random>-<expiry in epoch seconds>". */
    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8) + "-" + (System.currentTimeMillis() / 1000 + TOKEN_SECONDS);
    }

    /** The headline API's wrapper (CommonBean). */
    static JsonObject common(int code, String message, Object data) {
        return ApiServer.obj("status", ApiServer.obj("code", code, "message", message), "data", data);
    }

    /** The recruit API's wrapper (RecruitCommonBean). */
    static JsonObject recruit(int state, String prompt, Object data) {
        return ApiServer.obj("State", state, "PromptMessage", prompt, "ResultData", data);
    }

    /** The recruit API's list wrapper (RecruitCommonListBean). */
    static JsonObject recruitList(int updateState, JsonArray data) {
        return ApiServer.obj("State", 1, "PromptMessage", "", "DataUpdataState", updateState, "ResultData", data);
    }

    static byte[] bytes(String name) throws Exception {
        return Files.readAllBytes(new File(new File(ApiServer.DIR, "data"), name).toPath());
    }
}
