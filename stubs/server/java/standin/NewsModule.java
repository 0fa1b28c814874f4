package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the news and live endpoints: channels, news lists per channel and page, the banner, the
 * live (activity) list, hot keywords and keyword search. Seeded from data/news_channels.json,
 * news_items.json, news_live.json and news_hotkeys.json; an item's "hoursAgo" becomes its indate at
 * answer time, so lists keep their ages.
 */
public class NewsModule implements ApiServer.Module {
    static final int RECOMMEND_ID = 1001;

    private Store store;

    @Override
    public void register(ApiServer server) {
        store = server.store;
        server.route("/api/News/GetAllChannel", req -> ok(store.list("news_channels")));
        server.route("/api/News/GetNewsList", req -> {
            int channel = req.intParam("channelid", RECOMMEND_ID);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : items("news_items")) {
                if (channel == RECOMMEND_ID || item.get("channelId").getAsInt() == channel) {
                    found.add(item);
                }
            }
            return ok(page(found, req.intParam("pageindex", 1), pageSize(req)));
        });
        server.route("/api/News/GetRollPicV1", req -> {
            int channel = req.intParam("channelid", RECOMMEND_ID);
            JsonArray banner = new JsonArray();
            for (JsonObject item : items("news_items")) {
                if (item.has("banner") && item.get("banner").getAsBoolean()
                        && (channel == RECOMMEND_ID || item.get("channelId").getAsInt() == channel)) {
                    banner.add(item);
                }
            }
            return ok(banner);
        });
        server.route("/api/Activity/Get", req -> {
            long minId = req.intParam("minid", 0);
            boolean older = "2".equals(req.param("IsUp")) && minId > 0;
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : items("news_live")) {
                if (!older || item.get("id").getAsLong() < minId) {
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()).reversed());
            return ok(page(found, 1, pageSize(req)));
        });
        server.route("/api/News/HotKeywords", req -> {
            JsonArray all = store.list("news_hotkeys");
            JsonArray top = new JsonArray();
            for (int i = 0; i < all.size() && i < req.intParam("top", 10); i++) {
                top.add(all.get(i));
            }
            return ok(top);
        });
        server.route("/api/News/SearchNews", req -> {
            String keyword = req.param("keyword", "").trim().toLowerCase(Locale.ROOT);
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : items("news_items")) {
                if (!keyword.isEmpty() && item.get("title").getAsString().toLowerCase(Locale.ROOT).contains(keyword)) {
                    found.add(item);
                }
            }
            return ok(page(found, req.intParam("pageindex", 1), pageSize(req)));
        });
    }

    private static int pageSize(ApiServer.Req req) {
        return req.intParam("pageSize", req.intParam("pagesize", 10));
    }

    /** Copies of the list's items, newest first, each with its indate computed from hoursAgo. */
    private List<JsonObject> items(String name) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        long now = System.currentTimeMillis();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : store.list(name)) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            double hours = item.has("hoursAgo") ? item.get("hoursAgo").getAsDouble() : 0;
            item.addProperty("indate", format.format(new Date(now - (long) (hours * 3600_000))));
            items.add(item);
        }
        items.sort(Comparator.comparingDouble((JsonObject o) -> o.has("hoursAgo") ? o.get("hoursAgo").getAsDouble() : 0));
        return items;
    }

    private static JsonObject page(List<JsonObject> all, int index, int size) {
        JsonArray list = new JsonArray();
        int from = Math.max(0, (index - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            list.add(all.get(i));
        }
        long maxId = 0;
        long minId = 0;
        for (JsonElement e : list) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            maxId = Math.max(maxId, id);
            minId = minId == 0 ? id : Math.min(minId, id);
        }
        return ApiServer.obj("list", list, "count", all.size(), "pageindex", index,
                "pageTotal", (all.size() + size - 1) / size, "maxid", maxId, "minid", minId);
    }

    private static JsonObject ok(Object data) {
        return ApiServer.obj("status", ApiServer.obj("code", 200, "message", "成功"), "data", data);
    }
}
