package com.syrono.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

import static com.syrono.stub.BackendServer.GSON;
import static com.syrono.stub.BackendServer.obj;
import static com.syrono.stub.BackendServer.str;

/**
 * The live room's WebSocket, the address getImWs hands out. The app connects with
 * ?personId&token&groupId(chapter id)&personName and sends JSON with "cmd"; answers carry
 * "command", "code" (10000 = ok), "msg" and "data", as Live_Activity reads them. Chat (11) is relayed
 * to the group and kept, so a request for offline messages (19) returns what the user has not
 * received (20); questions (993), sign-ins (997) and votes (1003) are acknowledged; system messages
 * (992) carry the online count and what the lecturer's console sends through the public methods
 * below (sign-in, vote, meeting invitation, in-class test, mute, answers).
 */
public class LiveRoom extends WebSocketServer {
    private static final int OK = 10000;
    private static final int REFUSED = 10001;

    /** One connection: who and in which group (chapter). */
    private record Member(String personId, String name, String groupId) {
    }

    private final BackendServer server;
    private final CountDownLatch started = new CountDownLatch(1);
    private final Map<WebSocket, Member> members = new HashMap<>();
    /** groupId -> chat messages in order */
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    /** personId + "/" + groupId -> how many of the group's messages that person has received */
    private final Map<String, Integer> received = new HashMap<>();
    private final Set<String> muted = new HashSet<>();
    /** sign-in or vote id -> its record (groupId, limitTime / options) */
    private final Map<String, JsonObject> polls = new HashMap<>();
    /** sign-in or vote id -> personId -> what was sent (the time, or the chosen values) */
    private final Map<String, Map<String, String>> answers = new HashMap<>();

    LiveRoom(BackendServer server) {
        super(new InetSocketAddress("127.0.0.1", 0));
        this.server = server;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The address getImWs returns; the app appends its query to it. */
    public String address() {
        return "ws://127.0.0.1:" + getPort() + "/im/ws";
    }

    // ---------------------------------------------------------------- the lecturer's console

    /** Opens a sign-in for the group for the given time; returns its id. */
    public String startSignIn(String groupId, long millis) {
        synchronized (server) {
            long now = System.currentTimeMillis();
            String id = "s" + UUID.randomUUID().toString().substring(0, 8);
            polls.put(id, obj("groupId", groupId, "limitTime", now + millis));
            system(groupId, 1, obj("id", id, "createTime", now, "limitTime", now + millis));
            return id;
        }
    }

    /** Starts a vote; options are "label" texts, their values are "1", "2", ...; returns its id. */
    public String startVote(String groupId, String title, boolean allowCheck, String... options) {
        synchronized (server) {
            String id = "v" + UUID.randomUUID().toString().substring(0, 8);
            JsonArray items = new JsonArray();
            for (int i = 0; i < options.length; i++) items.add(obj("label", options[i], "value", "" + (i + 1)));
            polls.put(id, obj("groupId", groupId, "allowCheck", allowCheck, "item", items));
            system(groupId, 6, obj("id", id, "title", title, "allowCheck", allowCheck, "item", GSON.toJson(items)));
            return id;
        }
    }

    /** Invites the group into a video meeting. */
    public void invite(String groupId, String confNo, String confPwd) {
        synchronized (server) {
            system(groupId, 4, obj("confNo", confNo, "confPwd", confPwd));
        }
    }

    /** Pushes an in-class test; the app appends "&token=..." to the url. */
    public void pushTest(String groupId, String url) {
        synchronized (server) {
            system(groupId, 5, obj("url", url));
        }
    }

    /** Mutes (true) or unmutes the group's chat. */
    public void mute(String groupId, boolean on) {
        synchronized (server) {
            if (on) muted.add(groupId);
            else muted.remove(groupId);
            system(groupId, on ? 2 : 3, null);
        }
    }

    /** Answers a question; the asker's open connections get it at once (996), the question lists keep it. */
    public void answer(String questionId, String teacherName, String reply) {
        synchronized (server) {
            JsonObject q = server.byId("questions", "id", questionId);
            if (q == null) throw new IllegalArgumentException("no question " + questionId);
            q.addProperty("teacherId", "t-" + teacherName.hashCode());
            q.addProperty("teacherName", teacherName);
            q.addProperty("reply", reply);
            q.addProperty("updateTime", ContentApi.now());
            members.forEach((conn, m) -> {
                if (m.personId().equals(str(q, "from")) && m.groupId().equals(str(q, "groupId"))) send(conn, 996, OK, "", socketQuestion(q));
            });
        }
    }

    /** Who signed in to a sign-in, or what each person chose in a vote (values joined by ","). */
    public Map<String, String> answersTo(String pollId) {
        synchronized (server) {
            return new LinkedHashMap<>(answers.getOrDefault(pollId, Map.of()));
        }
    }

    /** People connected to the group now. */
    public int online(String groupId) {
        synchronized (server) {
            return (int) members.values().stream().filter(m -> m.groupId().equals(groupId)).map(Member::personId).distinct().count();
        }
    }

    // ---------------------------------------------------------------- the socket

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = new HashMap<>();
        String resource = handshake.getResourceDescriptor();
        if (resource.contains("?")) {
            for (String pair : resource.substring(resource.indexOf('?') + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        synchronized (server) {
            JsonObject user = server.userByToken(query.getOrDefault("token", ""));
            String groupId = query.getOrDefault("groupId", "");
            if (user == null || groupId.isEmpty()) {
                conn.close(4001, "token invalid");
                return;
            }
            members.put(conn, new Member(str(user, "personId"), str(user, "realName"), groupId));
            if (muted.contains(groupId)) send(conn, 992, OK, "", obj("type", 2));
            system(groupId, 0, online(groupId));
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (server) {
            Member m = members.remove(conn);
            if (m != null) system(m.groupId(), 0, online(m.groupId()));
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        synchronized (server) {
            Member m = members.get(conn);
            JsonObject in = JsonParser.parseString(message).getAsJsonObject();
            if (m == null || !in.has("cmd")) return;
            switch (in.get("cmd").getAsInt()) {
                case 33 -> send(conn, 33, OK, "", null);
                case 11 -> chat(conn, m, in);
                case 19 -> offline(conn, m);
                case 993 -> ask(conn, m, in);
                case 997 -> signIn(conn, m, in);
                case 1003 -> vote(conn, m, in);
                default -> send(conn, 10994, REFUSED, "未知指令", null);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    private void chat(WebSocket conn, Member m, JsonObject in) {
        if (muted.contains(m.groupId())) {
            send(conn, 10994, REFUSED, "直播间已禁言", null);
            return;
        }
        if (str(in, "content").isEmpty()) return;
        JsonObject msg = obj("cmd", 11, "chatType", in.has("chatType") ? in.get("chatType").getAsInt() : 1,
                "msgType", in.has("msgType") ? in.get("msgType").getAsInt() : 0, "content", str(in, "content"),
                "createTime", System.currentTimeMillis(), "from", m.personId(), "fromName", m.name(), "groupId", m.groupId());
        history.computeIfAbsent(m.groupId(), g -> new ArrayList<>()).add(msg);
        int count = history.get(m.groupId()).size();
        members.forEach((c, other) -> {
            if (!other.groupId().equals(m.groupId())) return;
            send(c, 11, OK, "", msg);
            received.put(other.personId() + "/" + m.groupId(), count);
        });
    }

    /** What the user has not received in this group yet, the last 50 at most. */
    private void offline(WebSocket conn, Member m) {
        List<JsonObject> all = history.getOrDefault(m.groupId(), List.of());
        int from = Math.max(received.getOrDefault(m.personId() + "/" + m.groupId(), 0), all.size() - 50);
        received.put(m.personId() + "/" + m.groupId(), all.size());
        send(conn, 20, OK, "", obj("message", GSON.toJson(all.subList(from, all.size()))));
    }

    private void ask(WebSocket conn, Member m, JsonObject in) {
        if (str(in, "content").isBlank()) {
            send(conn, 993, REFUSED, "问题不能为空", null);
            return;
        }
        JsonObject q = obj("id", "q" + UUID.randomUUID().toString().substring(0, 8), "groupId", m.groupId(), "from", m.personId(),
                "userName", m.name(), "content", str(in, "content"), "createTime", ContentApi.now());
        server.list("questions").add(q);
        send(conn, 993, OK, "提问成功", socketQuestion(q));
    }

    private void signIn(WebSocket conn, Member m, JsonObject in) {
        JsonObject poll = polls.get(str(in, "id"));
        String refused = poll == null || !poll.has("limitTime") || !str(poll, "groupId").equals(m.groupId()) ? "签到不存在"
                : System.currentTimeMillis() > poll.get("limitTime").getAsLong() ? "签到已结束"
                : answers.getOrDefault(str(in, "id"), Map.of()).containsKey(m.personId()) ? "您已签到" : null;
        if (refused == null) answers.computeIfAbsent(str(in, "id"), k -> new LinkedHashMap<>()).put(m.personId(), ContentApi.now());
        send(conn, 997, refused == null ? OK : REFUSED, refused == null ? "签到成功" : refused, null);
    }

    private void vote(WebSocket conn, Member m, JsonObject in) {
        JsonObject poll = polls.get(str(in, "id"));
        List<String> chosen = new ArrayList<>();
        if (in.has("data") && in.get("data").isJsonArray()) for (JsonElement e : in.getAsJsonArray("data")) chosen.add(e.getAsString());
        Set<String> values = new HashSet<>();
        if (poll != null && poll.has("item")) for (JsonElement e : poll.getAsJsonArray("item")) values.add(str(e.getAsJsonObject(), "value"));
        String refused = poll == null || !poll.has("item") || !str(poll, "groupId").equals(m.groupId()) ? "投票不存在"
                : answers.getOrDefault(str(in, "id"), Map.of()).containsKey(m.personId()) ? "您已投票"
                : chosen.isEmpty() || !values.containsAll(chosen) ? "请选择投票选项"
                : chosen.size() > 1 && !poll.get("allowCheck").getAsBoolean() ? "该投票只能单选" : null;
        if (refused == null) answers.computeIfAbsent(str(in, "id"), k -> new LinkedHashMap<>()).put(m.personId(), String.join(",", chosen));
        send(conn, 1003, refused == null ? OK : REFUSED, refused == null ? "投票成功" : refused, null);
    }

    /** A question as the socket carries it: times as epoch millis, which the app formats itself. */
    private static JsonObject socketQuestion(JsonObject q) {
        JsonObject v = q.deepCopy();
        v.addProperty("createTime", "" + millis(str(q, "createTime")));
        if (q.has("updateTime")) v.addProperty("updateTime", "" + millis(str(q, "updateTime")));
        return v;
    }

    private static long millis(String time) {
        return ContentApi.time(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private void system(String groupId, int type, Object data) {
        JsonObject body = obj("type", type, "data", data);
        members.forEach((conn, m) -> {
            if (m.groupId().equals(groupId)) send(conn, 992, OK, "", body);
        });
    }

    private static void send(WebSocket conn, int command, int code, String msg, Object data) {
        if (conn.isOpen()) conn.send(GSON.toJson(obj("command", command, "code", code, "msg", msg, "data", data)));
    }
}
