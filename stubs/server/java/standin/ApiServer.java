/*
 * Starts once per JVM: the constructor loads the key store, registers every module's routes and
 * then runs the accept loop on a pool of daemon threads, with each connection served on its own
 * thread. A CONNECT request turns the same socket into a server-side TLS socket, and the requests
 * inside it are served with the tunnel's host. Handlers are looked up by lowercased path alone, so
 * any host or method reaches the same handler. The result's type picks the reply: null gives 404,
 * bytes are sent raw, a string not starting with { or [ is sent as HTML, anything else as JSON,
 * and an exception gives a 500 carrying its text.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the app's HTTP API servers, which can't be had here. It listens on 127.0.0.1 as an HTTP proxy:
 * plain http requests arrive in absolute form, https requests arrive as CONNECT and are answered over TLS with
 * stubs/server/standin.p12 (a self-signed certificate for the app's hosts, which the run trusts). So the app's
 * URLs stay as written; {@link #start()} sets the JVM proxy and trust-store properties that point them here.
 * Answers are computed by the {@link Module}s from the in-memory {@link Store}, seeded from stubs/server/data.
 * An image path (.jpg, .png, ...) that no module answers is an image host's picture: a plain PNG whose colour
 * follows the path, so each URL the data names shows as its own picture.
 */
public final class ApiServer {
    /** One area's endpoints. */
    public interface Module {
        void register(ApiServer server);
    }

    /** Computes an answer for a request; returning null gives 404. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    public static final Gson GSON = new Gson();
    static final String DIR = System.getProperty("standin.dir", "stubs/server");

    private static ApiServer running;

    public final Store store = new Store(new File(DIR, "data"));
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<String> log = new ArrayList<>();
    private final java.util.Set<Socket> open = ConcurrentHashMap.newKeySet();
    private final ServerSocket socket;
    private final SSLContext tls;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "standin");
        t.setDaemon(true);
        return t;
    });

    private ApiServer() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "standin.p12"))) {
            ks.load(in, "standin".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "standin".toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        for (Module m : Modules.all()) {
            m.register(this);
        }
        pool.execute(this::acceptLoop);
    }

    /** Starts the stand-in once per JVM, with fresh data, and points the JVM's http and https traffic at it. */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                running = new ApiServer();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
            String port = String.valueOf(running.socket.getLocalPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            System.setProperty("http.nonProxyHosts", "");
            System.setProperty("javax.net.ssl.trustStore", new File(DIR, "standin.p12").getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", "standin");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return running;
    }

    /** Stops answering, open connections included: requests fail as with no network, until {@link #start()} again. */
    public static synchronized void stop() {
        if (running != null) {
            try {
                running.socket.close();
            } catch (IOException ignored) {
            }
            running.pool.shutdownNow();
            for (Socket s : running.open) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            running = null;
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Registers a handler for a path such as "/api/User/UserLogin" (any host, any method); one module a path. */
    public void route(String path, Handler handler) {
        if (routes.putIfAbsent(path.toLowerCase(Locale.ROOT), handler) != null) {
            throw new IllegalStateException("two modules answer " + path);
        }
    }

    /** The "METHOD host/path" lines of the requests answered so far. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                open.add(s);
                pool.execute(() -> serve(s, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s, String tunnelHost) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = sock.getOutputStream();
            while (true) {
                Req req = Req.read(in, tunnelHost);
                if (req == null) {
                    return;
                }
                if ("CONNECT".equals(req.method)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    String host = req.target.split(":")[0];
                    SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(sock, host, sock.getPort(), true);
                    ssl.setUseClientMode(false);
                    serve(ssl, host);
                    return;
                }
                respond(req, out);
                if (!req.keepAlive()) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        } finally {
            open.remove(s);
        }
    }

    private void respond(Req req, OutputStream out) throws IOException {
        synchronized (this) {
            log.add(req.method + " " + req.host + req.path);
        }
        Handler h = routes.get(req.path.toLowerCase(Locale.ROOT));
        if (h == null && req.path.toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp)")) {
            h = r -> picture(r.path);
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object result = h == null ? null : h.handle(req);
            if (result == null) {
                code = 404;
                body = ("no stand-in for " + req.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (result instanceof byte[]) {
                body = (byte[]) result;
                type = "application/octet-stream";
            } else if (result instanceof String && !((String) result).startsWith("{") && !((String) result).startsWith("[")) {
                body = ((String) result).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\n" + (req.keepAlive() ? "" : "Connection: close\r\n") + "\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }

    /** A parsed request: method, host, path, headers and every parameter from the query, form, multipart or JSON body. */
    public static final class Req {
        public String method;
        public String target;
        public String host;
        public String path;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Uploaded files of a multipart body, by field name. */
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public byte[] body = new byte[0];
        /** The JSON body, if the request sent one. */
        public JsonElement json;

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        boolean keepAlive() {
            return !"close".equalsIgnoreCase(header("connection"));
        }

        static Req read(InputStream in, String tunnelHost) throws IOException {
            String line = readLine(in);
            while (line != null && line.isEmpty()) {
                line = readLine(in);
            }
            if (line == null) {
                return null;
            }
            Req r = new Req();
            String[] parts = line.split(" ");
            r.method = parts[0];
            r.target = parts.length > 1 ? parts[1] : "/";
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) {
                    r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
            }
            if ("CONNECT".equals(r.method)) {
                return r;
            }
            String t = r.target;
            if (t.startsWith("http://") || t.startsWith("https://")) {
                t = t.substring(t.indexOf("//") + 2);
                int slash = t.indexOf('/');
                r.host = slash < 0 ? t : t.substring(0, slash);
                t = slash < 0 ? "/" : t.substring(slash);
            } else {
                r.host = tunnelHost != null ? tunnelHost : r.header("host");
            }
            int q = t.indexOf('?');
            r.path = q < 0 ? t : t.substring(0, q);
            if (q >= 0) {
                parseForm(t.substring(q + 1), r.params);
            }
            r.body = readBody(in, r);
            String type = String.valueOf(r.header("content-type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
            } else if (type.startsWith("multipart/")) {
                Multipart.parse(r, type);
            } else if (r.body.length > 0) {
                String text = new String(r.body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{") || text.startsWith("[")) {
                    r.json = new JsonParser().parse(text);
                    if (r.json.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : r.json.getAsJsonObject().entrySet()) {
                            JsonElement v = e.getValue();
                            r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                        }
                    }
                }
            }
            return r;
        }

        private static byte[] readBody(InputStream in, Req r) throws IOException {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(r.header("transfer-encoding"))) {
                while (true) {
                    int size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16);
                    if (size == 0) {
                        readLine(in);
                        return buf.toByteArray();
                    }
                    buf.write(in.readNBytes(size));
                    readLine(in);
                }
            }
            String len = r.header("content-length");
            return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len.trim()));
        }

        static void parseForm(String s, Map<String, String> into) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) {
                    continue;
                }
                int e = kv.indexOf('=');
                String k = e < 0 ? kv : kv.substring(0, e);
                String v = e < 0 ? "" : kv.substring(e + 1);
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') {
                if (c != '\r') {
                    b.write(c);
                }
            }
            return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body into fields and files. */
    static final class Multipart {
        static void parse(Req r, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) {
                return;
            }
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) {
                    continue;
                }
                String head = part.substring(0, sep);
                String content = part.substring(sep + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    r.files.put(name.group(1), bytes);
                } else {
                    r.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** A 240x160 PNG in one colour taken from the path. */
    static byte[] picture(String path) throws IOException {
        int w = 240;
        int h = 160;
        int rgb = 0x808080 | (path.hashCode() & 0x7f7f7f);
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream d = new java.util.zip.DeflaterOutputStream(z)) {
            d.write(raw);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        pngChunk(png, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
        pngChunk(png, "IDAT", z.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Builds a JSON object from key, value pairs. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }
}
