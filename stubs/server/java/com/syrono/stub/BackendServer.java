package com.syrono.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend. Answers the paths of ApiUrl / ApiService / ApiUser from the data
 * file (system property stub.data, default stubs/server/data/data.json), keeps what the app stores
 * (tokens, passwords, favourites, sign-ups, comments, study logs, questions, ...) in memory for the
 * life of the server, serves the data's files and the uploads, and runs the live room's WebSocket
 * ({@link LiveRoom}). The account paths live here, the content paths in {@link ContentApi}.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The fixed prefix the app signs the SMS request with (Md5Sha256Utils.encryptionTo_dc). */
    static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    /** Written in data strings where this server's own base URL belongs, e.g. "{base}files/a.pdf". */
    static final String BASE = "{base}";
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;

    /** One answer per path. */
    interface Route {
        Object answer(Req q) throws IOException;
    }

    /** A file sent back as it is (Content-Length set, for the app's download progress). */
    record FileReply(Path file) {
    }

    final JsonObject db;
    final Path filesDir;
    final Path uploadDir = Paths.get("target", "stub-uploads");
    final Map<String, Route> routes = new HashMap<>();
    final LiveRoom live;
    private final HttpServer http;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final SecureRandom random = new SecureRandom();
    /** token -> userId */
    private final Map<String, String> tokens = new HashMap<>();
    /** random code of getRandomCode -> its timestamp; used once by sendSmsCode */
    private final Map<String, Long> randomCodes = new HashMap<>();
    /** phone -> {sms code, expiry millis} */
    private final Map<String, String[]> smsCodes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        Path data = Paths.get(System.getProperty("stub.data", "stubs/server/data/data.json"));
        filesDir = data.toAbsolutePath().getParent().resolve("files");
        db = JsonParser.parseString(resolveDates(Files.readString(data))).getAsJsonObject();
        Files.createDirectories(uploadDir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        live = new LiveRoom(this);
        accountRoutes();
        new ContentApi(this).register();
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.live.startAndWait();
            server.http.start();
            return server;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        workers.shutdown();
        live.shutdown();
    }

    /** What a lecturer's console sends into the live room (sign-in, vote, invitation, test, mute, answers). */
    public LiveRoom liveRoom() {
        return live;
    }

    /** The last SMS code "sent" to this phone (or account), or null. */
    public synchronized String lastSmsCode(String phone) {
        String[] sent = smsCodes.get(phone);
        return sent == null ? null : sent[0];
    }

    /** Changes the data in place, under the lock the requests take: a run or test sets up its case (e.g. another version record). */
    public synchronized void edit(Consumer<JsonObject> change) {
        change.accept(db);
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl() + " (live room " + server.live.address() + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- accounts

    private void accountRoutes() {
        routes.put("auth/doLogin", q -> {
            JsonObject u = findUser(q.get("username"));
            if (u == null || !str(u, "password").equals(q.get("password"))) return fail("用户名或密码错误");
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, str(u, "userId"));
            // The 7200 seconds in expires_in is a fixed value that nothing here enforces: the
            // token stays valid until the user logs out or resets the password, or until the
            // server stops, because the token map lives only in memory.
            return ok(obj("access_token", token, "token_type", "bearer", "expires_in", 7200));
        });
        routes.put("openapi/getUserInfo/", q -> {
            JsonObject u = user(q);
            return u == null ? fail("登录已过期，请重新登录") : ok(publicUser(u));
        });
        routes.put("sys/common/admin/logout", q -> {
            tokens.remove(token(q));
            return ok(null);
        });
        routes.put("sys/common/admin/changePwd", q -> {
            JsonObject u = user(q);
            if (u == null) return fail("登录已过期，请重新登录");
            if (!str(u, "password").equals(q.get("password"))) return fail("原密码错误");
            String bad = checkPassword(q.get("newPwd"));
            if (bad != null) return fail(bad);
            u.addProperty("password", q.get("newPwd"));
            return ok(null);
        });
        routes.put("sys/common/admin/updateAvatar", q -> {
            JsonObject u = user(q);
            if (u == null) u = byId("users", "userId", q.get("userId"));
            if (u == null || q.get("url").isEmpty()) return fail("用户不存在");
            u.addProperty("avatar", q.get("url"));
            return ok(null);
        });
        routes.put("auth/getRandomCode", q -> {
            String code = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            long timestamp = System.currentTimeMillis();
            randomCodes.put(code, timestamp);
            return ok(obj("code", code, "timestamp", timestamp));
        });
        routes.put("auth/sendSmsCode", q -> {
            String issued = null;
            for (Map.Entry<String, Long> e : randomCodes.entrySet()) {
                if (String.valueOf(e.getValue()).equals(q.get("timestamp"))
                        && sha256(SIGN_SECRET + e.getKey() + e.getValue()).equals(q.get("dc"))) issued = e.getKey();
            }
            if (issued == null || System.currentTimeMillis() - randomCodes.remove(issued) > CODE_LIFETIME_MS)
                return fail("签名校验失败");
            JsonObject u = findUser(q.get("phone"));
            if (u == null) return fail("该手机号未注册");
            // No text message goes out: the six-digit code is only printed to the console below
            // and kept in smsCodes, where lastSmsCode reads it back for a test or run.
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(q.get("phone"), new String[]{code, "" + (System.currentTimeMillis() + CODE_LIFETIME_MS)});
            System.out.println("[stub] SMS to " + str(u, "mobile") + ": 验证码 " + code);
            return ok(null);
        });
        routes.put("auth/resetPwd", q -> {
            String[] sent = smsCodes.get(q.get("phone"));
            if (sent == null || !sent[0].equals(q.get("code")) || Long.parseLong(sent[1]) < System.currentTimeMillis())
                return fail("验证码错误或已过期");
            String bad = checkPassword(q.get("password"));
            if (bad != null) return fail(bad);
            JsonObject u = findUser(q.get("phone"));
            u.addProperty("password", q.get("password"));
            smsCodes.remove(q.get("phone"));
            tokens.values().removeIf(id -> id.equals(str(u, "userId")));
            return ok(null);
        });
        routes.put("cms_api/home/getBySlug", q -> {
            JsonObject a = byId("agreements", "slug", q.get("slug"));
            return a == null ? fail("协议不存在") : ok(a);
        });
        routes.put("openapi/option/getValue", q -> {
            JsonElement value = db.getAsJsonObject("options").get(q.get("key"));
            return value == null ? fail("配置不存在") : ok(value.isJsonPrimitive() ? value.getAsString() : GSON.toJson(value));
        });
        Route upload = q -> {
            Req.Upload f = q.files.get("file");
            if (f == null) return fail("请选择文件");
            String name = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ext(f.name());
            Files.write(uploadDir.resolve(name), f.bytes());
            return ok(obj("url", BASE + "uploads/" + name, "name", f.name(), "size", f.bytes().length));
        };
        routes.put("sys/att/doUpload", upload);
        routes.put("learn_api/v1/exam/uploadSnapshotPic", upload);
        // The lecturer's console over HTTP, for a server started on its own (tests call liveRoom() directly).
        routes.put("stub/console", q -> switch (q.get("action")) {
            case "signIn" -> ok(live.startSignIn(q.get("groupId"), q.num("seconds", 60) * 1000L));
            case "vote" -> ok(live.startVote(q.get("groupId"), q.get("title"), q.get("allowCheck").equals("true"), q.get("options").split(",")));
            case "invite" -> console(() -> live.invite(q.get("groupId"), q.get("confNo"), q.get("confPwd")));
            case "test" -> console(() -> live.pushTest(q.get("groupId"), q.get("url")));
            case "mute", "unmute" -> console(() -> live.mute(q.get("groupId"), q.get("action").equals("mute")));
            case "answer" -> console(() -> live.answer(q.get("questionId"), q.get("teacherName"), q.get("reply")));
            default -> fail("action: signIn, vote, invite, test, mute, unmute or answer");
        });
        // These keys are random values made on the spot rather than credentials issued by Tencent
        // Cloud, so any Tencent Cloud storage request the app signs with them is refused there;
        // only the field names and the 1800-second span between startTime and expiredTime give
        // them the right form.
        routes.put("sys/att/getQCloudKey", q -> ok(obj("secretId", "stub-" + Long.toHexString(random.nextLong()),
                "secretKey", Long.toHexString(random.nextLong()), "sessionToken", UUID.randomUUID().toString(),
                "startTime", System.currentTimeMillis() / 1000, "expiredTime", System.currentTimeMillis() / 1000 + 1800)));
    }

    private static JsonObject console(Runnable action) {
        action.run();
        return ok(null);
    }

    /** The rule the app's password forms state: 8 to 20 characters with letters and digits. */
    static String checkPassword(String pwd) {
        if (pwd.length() < 8 || pwd.length() > 20) return "密码长度不是8-20位";
        if (!pwd.matches("^(?=.*[a-zA-Z])(?=.*\\d).+$")) return "密码不含字符或数字";
        return null;
    }

    /** A user by account name or mobile number. */
    JsonObject findUser(String account) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (!account.isEmpty() && (account.equals(str(u, "username")) || account.equals(str(u, "mobile")))) return u;
        }
        return null;
    }

    /**
     * The token of a request: the path of getUserInfo, a token field, or the header NetworkApi sends
     * (jp-token), the older OkHttp stack's (Klife-User-Token), "token" or "Authorization: Bearer".
     */
    String token(Req q) {
        if (q.path.startsWith("openapi/getUserInfo/")) return q.path.substring("openapi/getUserInfo/".length());
        String t = q.get("token");
        for (String h : new String[]{"jp-token", "Klife-User-Token", "token"}) if (t.isEmpty()) t = q.header(h);
        if (t.isEmpty()) t = q.header("Authorization").replaceFirst("(?i)^bearer\\s+", "");
        return t;
    }

    /** The logged-in user of a request, or null when its token is missing, wrong or logged out. */
    JsonObject user(Req q) {
        return userByToken(token(q));
    }

    JsonObject userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : byId("users", "userId", id);
    }

    /** The user a request names by token or else by personId / userId / studentId. */
    JsonObject person(Req q) {
        JsonObject u = user(q);
        for (String key : new String[]{"personId", "userId", "studentId", "from"}) {
            if (u == null && !q.get(key).isEmpty()) u = byId("users", "personId", q.get(key));
        }
        return u;
    }

    static JsonObject publicUser(JsonObject u) {
        JsonObject copy = u.deepCopy();
        copy.remove("password");
        return copy;
    }

    // ---------------------------------------------------------------- helpers shared with ContentApi

    static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "操作成功");
        o.add("data", GSON.toJsonTree(data));
        o.addProperty("success", true);
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.addProperty("success", false);
        return o;
    }

    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The records of one list of the data file. */
    List<JsonObject> all(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(list)) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject byId(String list, String key, String value) {
        for (JsonObject o : all(list)) if (str(o, key).equals(value)) return o;
        return null;
    }

    JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ext(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot).replaceAll("[^.A-Za-z0-9]", "");
    }

    /**
     * The data file writes dates relative to the day it is loaded: "{today}", "{today+2}",
     * "{today-30}" become yyyy-MM-dd and "{year}", "{year-1}" the year, so lives stay current.
     */
    static String resolveDates(String text) {
        Matcher m = Pattern.compile("\\{(today|year)([+-]\\d+)?}").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            int shift = m.group(2) == null ? 0 : Integer.parseInt(m.group(2));
            LocalDate today = LocalDate.now();
            m.appendReplacement(out, m.group(1).equals("today") ? today.plusDays(shift).toString() : "" + (today.getYear() + shift));
        }
        return m.appendTail(out).toString();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            System.out.println("[stub] " + ex.getRequestMethod() + " /" + path);
            if (path.startsWith("files/") || path.startsWith("uploads/")) {
                Path dir = path.startsWith("files/") ? filesDir : uploadDir;
                Path file = dir.resolve(path.substring(path.indexOf('/') + 1)).normalize();
                send(ex, file.startsWith(dir) && Files.isRegularFile(file) ? new FileReply(file) : null);
                return;
            }
            Route route = routes.get(path.startsWith("openapi/getUserInfo/") ? "openapi/getUserInfo/" : path);
            if (route == null) {
                send(ex, null);
                return;
            }
            Req q = new Req(ex, path);
            Object answer;
            synchronized (this) {
                answer = route.answer(q);
            }
            send(ex, answer);
        } catch (Exception e) {
            e.printStackTrace();
            byte[] body = GSON.toJson(fail("服务器错误: " + e)).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(500, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private void send(HttpExchange ex, Object answer) throws IOException {
        if (answer instanceof FileReply f) {
            ex.getResponseHeaders().set("Content-Type", contentType(f.file().toString()));
            ex.sendResponseHeaders(200, Files.size(f.file()));
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(f.file(), out);
            }
            return;
        }
        int status = answer == null ? 404 : 200;
        JsonObject body = answer == null ? fail("接口不存在") : (JsonObject) answer;
        byte[] bytes = GSON.toJson(body).replace(BASE, baseUrl()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html")) return "text/html;charset=utf-8";
        return "application/octet-stream";
    }

    /** One request: query, form and multipart fields in one map, uploaded files apart. */
    static final class Req {
        record Upload(String name, byte[] bytes) {
        }

        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        private final HttpExchange ex;

        Req(HttpExchange ex, String path) throws IOException {
            this.ex = ex;
            this.path = path;
            parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = ex.getRequestBody().readAllBytes();
            if (type == null || body.length == 0) return;
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            }
        }

        /** A field, or "" when absent. */
        String get(String key) {
            return params.getOrDefault(key, "");
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.put(key, value);
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            String delimiter = "--" + boundary;
            for (String part : text.split(Pattern.quote(delimiter))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2)); // drop the CRLF
                Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) files.put(name.group(1), new Upload(file.group(1), bytes));
                else params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
