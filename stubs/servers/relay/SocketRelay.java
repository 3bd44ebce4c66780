/* Stand-in for the school server host's socket side: the WebSocket servers on 7272
 * (chat), 7575 (notifications), 7474 (user sessions) and 7373 (live-room chat), in process on 127.0.0.1, on
 * Java-WebSocket. It routes what the app's own frames imply: logins bind users (and chat rooms) to connections,
 * messages get ids here and go to sender and receivers, read receipts, recall, group join/notice/rename/leave,
 * pings. Its user names and group records stand for the server's database: the test lays them down. Pushes on
 * 7575/7474 come from the test. Peer is another user's client, for tests to talk to the app through the relay. */
package relay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SocketRelay implements Closeable {
    public static final int CHAT = 7272, LIVE = 7373, USER = 7474, NOTIFY = 7575;

    private final Map<Integer, Server> servers = new HashMap<>();
    /** Server records: user names (send_name, live user_info), group names and members. */
    private final Map<Integer, String> names = new HashMap<>();
    private final Map<String, String> groupNames = new HashMap<>();
    private final Map<String, Set<Integer>> groupMembers = new HashMap<>();
    /** Chat rooms: uids bound to each room; messages by id. */
    private final Map<String, Set<Integer>> rooms = new HashMap<>();
    private final Map<Integer, JSONObject> messages = new HashMap<>();
    /**
     * Message ids are counted from 1 in this relay's memory, so they restart with each relay and
     * have no link to ids the school server keeps.
     */
    private int nextId = 1;

    public SocketRelay() throws IOException {
        try {
            for (int port : new int[]{CHAT, LIVE, USER, NOTIFY}) servers.put(port, new Server(port));
        } catch (IOException e) {
            close();
            throw e;
        }
    }

    /**
     * User names exist only when the test lays them down; a uid with none gets null as send_name
     * and receive_name, and a live login posts a fixed placeholder name instead.
     */
    public synchronized void user(int uid, String name) {
        names.put(uid, name);
    }

    /**
     * Group records are likewise only what the test lays down: group_all_login binds no one for a
     * room without a record, and group_name frames are routed but never change the stored name,
     * unlike the server's own records.
     */
    public synchronized void group(String roomId, String name, int... members) {
        groupNames.put(roomId, name);
        Set<Integer> set = new LinkedHashSet<>();
        for (int m : members) set.add(m);
        groupMembers.put(roomId, set);
    }

    /** Sends a frame to every connection on the port bound to who (uid on 7272/7575/7373, token on 7474). */
    public int push(int port, Object who, String json) {
        int n = 0;
        for (WebSocket c : servers.get(port).bound(who)) {
            c.send(json);
            n++;
        }
        return n;
    }

    public boolean awaitLogin(int port, Object who, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (!servers.get(port).bound(who).isEmpty()) return true;
        }
        return false;
    }

    /** Frames of this type the relay received on the port, oldest first. */
    public List<JSONObject> received(int port, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : servers.get(port).received) if (type.equals(f.getString("type"))) out.add(f);
        return out;
    }

    public int connections(int port) {
        return servers.get(port).getConnections().size();
    }

    @Override
    public void close() {
        for (Server s : servers.values()) {
            try {
                s.stop(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private synchronized void onFrame(Server server, WebSocket conn, JSONObject f) {
        String type = f.getString("type");
        if (type == null) return;
        if ("ping".equals(type)) {
            conn.send("{\"type\":\"ping\",\"value\":1}");
            return;
        }
        switch (server.port) {
            case CHAT: chat(server, conn, type, f); break;
            case NOTIFY:
                if ("login".equals(type)) conn.setAttachment(f.getInteger("user_id"));
                break;
            case USER:
                if ("login".equals(type)) {
                    conn.setAttachment(f.getString("token"));
                    conn.send("{\"type\":\"login_success\"}");
                } else if ("login_out".equals(type)) {
                    conn.send("{\"type\":\"outlogin_one\"}");
                }
                break;
            case LIVE: live(server, conn, type, f); break;
        }
    }

    private void chat(Server server, WebSocket conn, String type, JSONObject f) {
        Integer me = conn.getAttachment();
        if ("login".equals(type)) {
            conn.setAttachment(me = f.getInteger("uid"));
            if (f.containsKey("room_id")) room(f.getString("room_id")).add(me);
            return;
        }
        if (me == null) {
            conn.send(error("请先登录"));
            return;
        }
        String room = f.getString("room_id");
        JSONObject m = messages.get(f.getInteger("message_id"));
        switch (type) {
            case "say": {
                int to = f.getIntValue("to_client_id");
                JSONObject data = message(me, to, false, f);
                data.put("receive_name", names.get(to));
                server.send(me, frame("send", data));
                server.send(to, frame("receive", data));
                break;
            }
            case "group_say": {
                JSONObject data = message(me, Integer.parseInt(room), true, f);
                List<String> others = new ArrayList<>();
                for (Integer u : room(room)) if (!u.equals(me)) others.add(String.valueOf(u));
                data.put("no_read_count", others.size());
                data.put("no_read_userid_list", others);
                data.put("group_name", groupNames.get(room));
                toRoom(server, room, frame("group_receive", data));
                break;
            }
            case "group_content":
            case "group_name": {
                JSONObject data = message(me, Integer.parseInt(room), true, f);
                data.put("is_content", 1);
                data.put("group_name", groupNames.get(room));
                toRoom(server, room, frame(type + "_receive", data));
                break;
            }
            case "read":
            case "group_read":
                if (m == null) break;
                m.put("is_read", 1);
                JSONObject read = new JSONObject();
                read.put("type", "read".equals(type) ? "isread" : "group_isread");
                read.put("message_id", m.get("id"));
                server.send(m.getInteger("send_id"), read.toJSONString());
                break;
            case "allread": {
                int peer = f.getIntValue("send_id");
                for (JSONObject x : messages.values()) {
                    if (x.getIntValue("is_group") == 0 && x.getIntValue("send_id") == peer
                            && x.getIntValue("receive_id") == me) x.put("is_read", 1);
                }
                server.send(peer, "{\"type\":\"isallread\",\"receive_id\":\"" + me + "\"}");
                break;
            }
            case "group_allread":
                for (Integer u : room(room)) {
                    if (!u.equals(me)) server.send(u, "{\"type\":\"group_isallread\",\"user_id\":" + me + "}");
                }
                break;
            case "recall":
            case "group_recall": {
                JSONObject reload = new JSONObject();
                reload.put("type", "recall".equals(type) ? "reload" : "group_reload");
                reload.put("message_id", f.get("message_id"));
                reload.put("operation_type", f.get("operation_type"));
                if ("recall".equals(type)) {
                    server.send(f.getIntValue("to_client_id"), reload.toJSONString());
                } else {
                    reload.put("room_id", room);
                    toRoom(server, room, reload.toJSONString());
                }
                break;
            }
            case "group_all_login": {
                Set<Integer> members = groupMembers.get(room);
                if (members != null) room(room).addAll(members);
                conn.send("{\"type\":\"group_all_login_receive\",\"room_id\":\"" + room + "\"}");
                break;
            }
            case "group_leave":
                room(room).remove(f.getInteger("user_id"));
                if (groupMembers.containsKey(room)) groupMembers.get(room).remove(f.getInteger("user_id"));
                server.send(me, "{\"type\":\"group_leave_success\",\"room_id\":\"" + room + "\"}");
                break;
            default:
                conn.send(error("未知类型 " + type));
        }
    }

    private void live(Server server, WebSocket conn, String type, JSONObject f) {
        if ("login".equals(type)) {
            String room = f.getString("room_id");
            Integer uid = f.getInteger("uid");
            conn.setAttachment(new LiveSeat(room, uid));
            String name = names.get(uid);
            JSONObject info = new JSONObject();
            info.put("type", "user_info");
            info.put("user_name", name == null ? "用户不存在" : name);
            toLive(server, room, info.toJSONString());
            toLive(server, room, "{\"type\":\"all_count\",\"num\":" + liveCount(server, room) + "}");
        } else if ("say".equals(type) && conn.getAttachment() instanceof LiveSeat) {
            LiveSeat seat = conn.getAttachment();
            JSONObject data = new JSONObject();
            data.put("content", f.getString("content"));
            data.put("say_type", f.get("say_type"));
            data.put("user_id", seat.uid);
            data.put("user_name", names.get(seat.uid));
            JSONObject out = new JSONObject();
            out.put("type", "receive");
            out.put("data", data);
            toLive(server, seat.room, out.toJSONString());
        } else if ("online_count".equals(type)) {
            JSONObject num = new JSONObject(true);
            for (Object id : f.getJSONArray("room_ids")) num.put(String.valueOf(id), liveCount(server, String.valueOf(id)));
            JSONObject out = new JSONObject();
            out.put("type", "online_count");
            out.put("num", num);
            conn.send(out.toJSONString());
        }
    }

    private JSONObject message(int from, int to, boolean group, JSONObject f) {
        Date now = new Date();
        JSONObject data = new JSONObject(true);
        data.put("id", nextId++);
        data.put("send_id", from);
        data.put("receive_id", to);
        data.put("content", f.getString("content"));
        data.put("app_content", f.getString("content"));
        data.put("type", f.getIntValue("say_type"));
        data.put("length", f.getLongValue("sound_length"));
        data.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        data.put("create_time_stamp", now.getTime() / 1000);
        data.put("is_read", 0);
        data.put("recall", 0);
        data.put("top", 0);
        data.put("is_group", group ? 1 : 0);
        data.put("is_content", 0);
        data.put("send_name", names.get(from));
        if (group) data.put("group_id", String.valueOf(to));
        messages.put(data.getInteger("id"), data);
        return data;
    }

    private static String frame(String type, JSONObject data) {
        JSONObject out = new JSONObject(true);
        out.put("type", type);
        JSONArray list = new JSONArray();
        list.add(data);
        out.put("data", list);
        return out.toJSONString();
    }

    private static String error(String message) {
        JSONObject out = new JSONObject();
        out.put("type", "sendError");
        out.put("message", message);
        return out.toJSONString();
    }

    private Set<Integer> room(String id) {
        Set<Integer> set = rooms.get(id);
        if (set == null) rooms.put(id, set = new LinkedHashSet<>());
        return set;
    }

    private void toRoom(Server server, String room, String json) {
        for (Integer u : room(room)) server.send(u, json);
    }

    private static void toLive(Server server, String room, String json) {
        for (WebSocket c : server.getConnections()) {
            if (c.getAttachment() instanceof LiveSeat && ((LiveSeat) c.getAttachment()).room.equals(room)) c.send(json);
        }
    }

    private static int liveCount(Server server, String room) {
        int n = 0;
        for (WebSocket c : server.getConnections()) {
            if (c.getAttachment() instanceof LiveSeat && ((LiveSeat) c.getAttachment()).room.equals(room)) n++;
        }
        return n;
    }

    private static class LiveSeat {
        final String room;
        final Integer uid;

        LiveSeat(String room, Integer uid) {
            this.room = room;
            this.uid = uid;
        }
    }

    private class Server extends WebSocketServer {
        final int port;
        final List<JSONObject> received = new CopyOnWriteArrayList<>();
        private final CountDownLatch started = new CountDownLatch(1);
        private volatile Exception failure;

        Server(int port) throws IOException {
            super(new InetSocketAddress("127.0.0.1", port));
            this.port = port;
            setReuseAddr(true);
            start();
            try {
                started.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            if (failure != null || started.getCount() > 0) throw new IOException("port " + port, failure);
        }

        List<WebSocket> bound(Object who) {
            List<WebSocket> out = new ArrayList<>();
            for (WebSocket c : getConnections()) {
                Object a = c.getAttachment();
                if (a != null && (a.equals(who) || a instanceof LiveSeat && who.equals(((LiveSeat) a).uid))) out.add(c);
            }
            return out;
        }

        void send(Object who, String json) {
            for (WebSocket c : bound(who)) c.send(json);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JSONObject f;
            try {
                f = JSON.parseObject(message);
            } catch (RuntimeException e) {
                conn.send(error("格式错误"));
                return;
            }
            received.add(f);
            onFrame(this, conn, f);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }
    }

    /** Another user's client on one of the relay's ports: sends frames, keeps what it receives. */
    public static class Peer extends WebSocketClient {
        public final List<JSONObject> frames = new CopyOnWriteArrayList<>();

        public Peer(int port) throws InterruptedException {
            super(URI.create("ws://127.0.0.1:" + port));
            if (!connectBlocking(5, TimeUnit.SECONDS)) throw new IllegalStateException("no relay on " + port);
        }

        public Peer frame(String json) {
            send(json);
            return this;
        }

        /** Waits for the n-th (1-based) frame of this type and returns it, or null. */
        public JSONObject await(String type, int n, long millis) throws InterruptedException {
            for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
                int seen = 0;
                for (JSONObject f : frames) if (type.equals(f.getString("type")) && ++seen == n) return f;
            }
            return null;
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
            frames.add(JSON.parseObject(message));
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
