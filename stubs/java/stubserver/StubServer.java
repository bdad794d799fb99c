/*
 * Stub server: a replacement of the app's backend (the PHP endpoints under /ap/ and the files they
 * name) for runs and tests. Tests and the start command run it in-process; main() runs it alone.
 * http on 127.0.0.1:80, https on 127.0.0.1:443 (keystore -Dstub.keystore, password -Dstub.storepass);
 * every path is answered the same on any host name and both ports. Data: -Dstub.data or stubs/data.
 * Nothing here grants membership: accounts start at vi "1"; only setVi (tests call it) changes it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every request through one handler: paths under /ap/ are recorded and answered by a body
 * set through setAnswer if there is one, otherwise by the switch in api, which builds JSON shaped
 * as {"code":n} or {"code":200,"data":...}. Other paths are read from the data folder, through the
 * seed's file map or as /files/<name>, and anything unanswered gets a 404. Users, reviews, the
 * last mail, overrides and seen requests are static and guarded by LOCK; start, register, setVi,
 * setAnswer, api and file call load, so seed.json is read on first use even without reset. Login
 * counts wrong passwords per user: the fifth in a row clears the count and locks the account for
 * 30 minutes, during which even the right password gets code 350. A second start keeps the running
 * servers, and a busy port is tried up to 21 times, 100 ms apart, before start fails.
 */
public final class StubServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json; charset=utf-8";
    private static final String UPDATE_BASE = "http://www.app-server.example/files/";
    private static final Set<String> VIDEO_VI = Set.of("2", "10", "21");
    private static final int WRONG_LIMIT = 5;
    private static final long LOCK_MS = 30 * 60 * 1000L;
    private static final Object LOCK = new Object();

    private static HttpServer http, https;
    private static ExecutorService pool;
    private static boolean loaded;
    private static int nextId = 1;
    private static File filesDir;
    private static JsonObject seed;
    private static final Map<String, User> users = new LinkedHashMap<>();
    private static final List<Map<String, String>> reviews = new ArrayList<>();
    private static String mail, updateBody;
    private static final Map<String, String> answers = new HashMap<>();
    private static final List<String> requests = new ArrayList<>();

    private static final class User {
        int id, wrong;
        String user, password, email, vi = "1", device;
        long lockedUntil;
    }

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("stub server up: http 127.0.0.1:80" + (https != null ? ", https 127.0.0.1:443" : " (no https: -Dstub.keystore unset)"));
        new CountDownLatch(1).await();
    }

    /** Starts http (and https when -Dstub.keystore is set); does nothing when already running. */
    public static void start() {
        synchronized (LOCK) {
            load();
            if (http != null) return;
            if (pool == null) pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            List<HttpServer> made = new ArrayList<>();
            try {
                made.add(bind(false));
                String ks = System.getProperty("stub.keystore");
                if (ks != null) {
                    HttpsServer s = (HttpsServer) bind(true);
                    made.add(s);
                    s.setHttpsConfigurator(new HttpsConfigurator(ssl(ks, System.getProperty("stub.storepass", ""))));
                }
                for (HttpServer s : made) {
                    s.createContext("/", StubServer::handle);
                    s.setExecutor(pool);
                    s.start();
                }
                http = made.get(0);
                https = made.size() > 1 ? made.get(1) : null;
            } catch (Exception e) {
                for (HttpServer s : made) s.stop(0);
                throw new IllegalStateException("stub server did not start: " + e, e);
            }
        }
    }

    public static void stop() {
        synchronized (LOCK) {
            if (http != null) http.stop(0);
            if (https != null) https.stop(0);
            http = https = null;
        }
    }

    /** Reloads the seed data; forgets users, posted reviews, the last mail, the answer overrides and the requests seen. */
    public static void reset() {
        synchronized (LOCK) {
            File dir = new File(System.getProperty("stub.data", "stubs/data"));
            try {
                seed = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                filesDir = new File(dir, "files");
                JsonObject up = seed.getAsJsonObject("update");
                String name = up.get("file").getAsString();
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("title", up.get("title").getAsString());
                u.put("content", up.get("content").getAsString());
                u.put("url", UPDATE_BASE + name);
                u.put("md5", md5(Files.readAllBytes(new File(filesDir, name).toPath())));
                u.put("versionCode", up.get("versionCode"));
                updateBody = GSON.toJson(u);
            } catch (Exception e) {
                throw new IllegalStateException("stub server: can't read seed data in " + dir.getAbsolutePath() + ": " + e, e);
            }
            users.clear();
            reviews.clear();
            for (JsonElement r : seed.getAsJsonArray("reviews")) reviews.add(review(str(r, "username"), str(r, "pjs")));
            mail = null;
            answers.clear();
            requests.clear();
            loaded = true;
        }
    }

    /** Test-only: sets a user's membership level. */
    public static void setVi(String username, String vi) {
        synchronized (LOCK) {
            load();
            User u = users.get(username);
            if (u == null) throw new IllegalArgumentException("stub server: no user " + username);
            u.vi = vi;
        }
    }

    /** Adds an account with vi "1" (replacing one of the same name); gives its id. */
    public static int register(String user, String password, String email) {
        synchronized (LOCK) {
            load();
            return add(user, password, email).id;
        }
    }

    public static String lastMail() {
        synchronized (LOCK) {
            return mail;
        }
    }

    /** Raw body an endpoint (e.g. "tigx.php") answers instead of its own; null restores it. */
    public static void setAnswer(String endpoint, String rawOrNull) {
        synchronized (LOCK) {
            load();
            if (rawOrNull == null) answers.remove(endpoint);
            else answers.put(endpoint, rawOrNull);
        }
    }

    /** The /ap/ requests served since the last reset, each as scheme://host/path. */
    public static List<String> requests() {
        synchronized (LOCK) {
            return new ArrayList<>(requests);
        }
    }

    public static boolean hasUser(String username) {
        synchronized (LOCK) {
            return users.containsKey(username);
        }
    }

    private static void load() {
        if (!loaded) reset();
    }

    private static HttpServer bind(boolean secure) throws Exception {
        InetSocketAddress a = new InetSocketAddress("127.0.0.1", secure ? 443 : 80);
        for (int i = 0; ; i++) {
            try {
                return secure ? HttpsServer.create(a, 16) : HttpServer.create(a, 16);
            } catch (BindException e) {
                if (i >= 20) throw e;
                Thread.sleep(100);
            }
        }
    }

    private static SSLContext ssl(String path, String pass) throws Exception {
        char[] pw = pass.toCharArray();
        KeyStore ks = KeyStore.getInstance(new File(path), pw);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext c = SSLContext.getInstance("TLS");
        c.init(kmf.getKeyManagers(), null, null);
        return c;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            String answer = null, type = JSON;
            byte[] body = null;
            if (path.startsWith("/ap/")) {
                String name = path.substring(4);
                synchronized (LOCK) {
                    requests.add((ex instanceof HttpsExchange ? "https://" : "http://") + ex.getRequestHeaders().getFirst("Host") + path);
                    answer = answers.containsKey(name) ? answers.get(name) : api(name, p);
                }
            } else {
                File f = file(path);
                if (f != null) {
                    body = Files.readAllBytes(f.toPath());
                    type = contentType(f.getName());
                }
            }
            if (answer != null) body = answer.getBytes(StandardCharsets.UTF_8);
            if (body == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            boolean head = "HEAD".equals(ex.getRequestMethod());
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(200, head || body.length == 0 ? -1 : body.length);
            if (!head && body.length > 0) try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> m = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), m);
        form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), m);
        return m;
    }

    private static void form(String s, Map<String, String> m) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8).trim());
            } catch (IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
    }

    /** The JSON answer of one /ap/ endpoint, or null (404) for an unknown one. Called holding LOCK. */
    private static String api(String name, Map<String, String> p) {
        load();
        String username = p.getOrDefault("username", ""), password = p.getOrDefault("password", ""),
                email = p.getOrDefault("email", "");
        User u = users.get(username);
        switch (name) {
            case "tilgs.php": {
                if (u == null) return code(400);
                long now = System.currentTimeMillis();
                if (u.lockedUntil > now) return code(350);
                if (!u.password.equals(password)) {
                    if (++u.wrong < WRONG_LIMIT) return code(300);
                    u.wrong = 0;
                    u.lockedUntil = now + LOCK_MS;
                    return code(350);
                }
                u.wrong = 0;
                u.device = p.getOrDefault("uid", "");
                return ok(view(u));
            }
            case "usa.php": {
                User b = byId(p.get("id"));
                if (b == null || b.device != null && !b.device.equals(p.getOrDefault("uid", ""))) return code(400);
                return ok(view(b));
            }
            case "usv.php":
                return code(u != null ? 200 : 400);
            case "at.php":
                return ok(Map.of("ts", seed.get("ts").getAsString()));
            case "z.php": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement c : seed.getAsJsonArray("courses")) {
                    Map<String, Object> k = new LinkedHashMap<>();
                    k.put("id", c.getAsJsonObject().get("id").getAsInt());
                    k.put("title", str(c, "title"));
                    k.put("pic", str(c, "pic"));
                    list.add(k);
                }
                return ok(list);
            }
            case "yzbs.php": {
                JsonElement c = course(p.get("id"));
                if (u == null || !VIDEO_VI.contains(u.vi) || c == null) return code(400);
                return ok(Map.of("lj", str(c, "lj")));
            }
            case "pja.php":
                return ok(reviews);
            case "pj.php": {
                String pjs = p.getOrDefault("pjs", "");
                if (username.isEmpty() || pjs.isEmpty()) return code(400);
                for (Map<String, String> r : reviews) if (username.equals(r.get("username"))) return code(400);
                reviews.add(0, review(username, pjs));
                return code(200);
            }
            case "tigx.php":
                return updateBody;
            case "tireg.php":
                if (username.isEmpty() || password.isEmpty() || email.isEmpty()) return code(400);
                if (u != null) return code(300);
                return ok(view(add(username, password, email)));
            case "bemail.php":
                if (u == null || email.isEmpty() || !email.equalsIgnoreCase(u.email)) return code(400);
                mail = "To: " + u.email + "\nSubject: 找回密码\n\n用户名：" + u.user + "\n密码：" + u.password + "\n";
                return code(200);
            case "uo.php": {
                User b = byId(p.get("id"));
                if (b == null || email.isEmpty()) return code(400);
                b.email = email;
                return ok(view(b));
            }
            case "zx.php": {
                User b = byId(p.get("id"));
                if (b == null && p.getOrDefault("id", "").isEmpty()) b = u;
                if (b == null || !username.isEmpty() && !username.equals(b.user)) return code(400);
                if (!b.password.equals(password)) return code(300);
                users.remove(b.user);
                return code(200);
            }
            default:
                return null;
        }
    }

    private static User add(String user, String password, String email) {
        User u = new User();
        u.id = nextId++;
        u.user = user;
        u.password = password;
        u.email = email;
        users.put(user, u);
        return u;
    }

    private static User byId(String id) {
        for (User u : users.values()) if (String.valueOf(u.id).equals(id)) return u;
        return null;
    }

    private static JsonElement course(String id) {
        for (JsonElement c : seed.getAsJsonArray("courses"))
            if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c;
        return null;
    }

    private static Map<String, Object> view(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("user", u.user);
        m.put("email", u.email);
        m.put("vi", u.vi);
        return m;
    }

    private static Map<String, String> review(String username, String pjs) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("username", username);
        r.put("pjs", pjs);
        return r;
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    private static String code(int code) {
        return GSON.toJson(Map.of("code", code));
    }

    private static String ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("data", data);
        return GSON.toJson(m);
    }

    /** The served file for a GET path: a path the seed maps, or /files/<name>; null when none. */
    private static File file(String path) {
        String name;
        File dir;
        synchronized (LOCK) {
            load();
            dir = filesDir;
            JsonElement mapped = seed.getAsJsonObject("files").get(path);
            name = mapped != null ? mapped.getAsString() : null;
        }
        if (name == null && path.startsWith("/files/")) name = path.substring(7);
        if (name == null || name.isEmpty() || name.contains("/") || name.contains("\\") || name.startsWith(".")) return null;
        File f = new File(dir, name);
        return f.isFile() ? f : null;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "mp4": return "video/mp4";
            case "apk": return "application/vnd.android.package-archive";
            case "png": return "image/png";
            case "html": return "text/html; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02x", x));
        return s.toString();
    }
}
