package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in's state: each stubs/server/data/NAME.json is loaded as the collection NAME, kept in memory and
 * changed by the requests; {@link #reset()} seeds it again from the files.
 */
public final class Store {
    private final File dir;
    private final Map<String, JsonElement> data = new TreeMap<>();
    private int nextId = 100000;

    Store(File dir) {
        this.dir = dir;
        reset();
    }

    public synchronized void reset() {
        data.clear();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File f : files) {
            try {
                String name = f.getName().substring(0, f.getName().length() - 5);
                data.put(name, new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(f.toString(), e);
            }
        }
    }

    /** The JSON array NAME (created empty if the data has none). */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null) {
            e = new JsonArray();
            data.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The JSON object NAME (created empty if the data has none). */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null) {
            e = new JsonObject();
            data.put(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The first object of list NAME whose field KEY has the given value (compared as text), or null. */
    public synchronized JsonObject find(String name, String key, Object value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The signed-in user of a request (an object of users.json), found by the token the app sends (header vtoken
     * or token, or a token parameter) or else by its user id parameter (the news user's id, or the recruit
     * user id "huid" that the signed recruit requests send as UserID); null when there is none.
     */
    public synchronized JsonObject user(ApiServer.Req req) {
        for (String t : new String[] {req.header("vtoken"), req.header("token"), req.param("vToken"), req.param("token")}) {
            JsonObject u = t == null || t.isEmpty() ? null : find("users", "vToken", t);
            if (u != null) {
                return u;
            }
        }
        for (String k : new String[] {"UserID", "UserId", "userId", "userid", "uid"}) {
            String id = req.param(k);
            JsonObject u = id == null || id.isEmpty() ? null : find("users", "id", id);
            if (u == null && id != null && !id.isEmpty()) {
                u = find("users", "huid", id);
            }
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    /** A new id, unique in this run. */
    public synchronized int newId() {
        return ++nextId;
    }
}
