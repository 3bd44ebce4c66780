/* Stand-in for the school's campus server (its HTTP API, reached at the login screen's
 * server address): serves 127.0.0.1 on a free port through MockWebServer, answers each method + path with the
 * JSON its caller laid down (in order; the last one stays), otherwise the plain success envelope, and records
 * every request. It holds no answers of its own. */
package campus;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class CampusServer implements Closeable {
    public static final String SUCCESS = "{\"status\":\"success\",\"code\":200,\"msg\":\"\",\"data\":[]}";

    /** One request as the server saw it. files: multipart file parts, name -> bytes. */
    public static class Request {
        public String method, path;
        public Map<String, String> query = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        public Map<String, byte[]> files = new LinkedHashMap<>();
        public Headers headers;
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Deque<MockResponse>> answers = new HashMap<>();
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    /** Milliseconds each request waits before it is answered. */
    public volatile long delay;

    public CampusServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest recorded) throws InterruptedException {
                Request r = record(recorded);
                requests.add(r);
                Thread.sleep(delay);
                synchronized (answers) {
                    Deque<MockResponse> queue = answers.get(r.method + " " + r.path);
                    // A method + path with no answer laid down always gets the plain success
                    // envelope with HTTP 200, whatever the school's API would send for that route.
                    if (queue == null) return new MockResponse().setBody(SUCCESS);
                    // Once a route's queue is down to its last answer, that answer is repeated for
                    // every later request instead of being computed from data as a server's reply
                    // would be.
                    return queue.size() > 1 ? queue.poll() : queue.peek();
                }
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    /** "http://127.0.0.1:port" */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public int port() {
        return server.getPort();
    }

    public void answer(String method, String path, String json) {
        answer(method, path, 200, json);
    }

    public void answer(String method, String path, int httpCode, String json) {
        synchronized (answers) {
            Deque<MockResponse> queue = answers.get(method + " " + path);
            if (queue == null) answers.put(method + " " + path, queue = new ArrayDeque<>());
            queue.add(new MockResponse().setResponseCode(httpCode).setBody(json));
        }
    }

    /** Requests to one method + path, oldest first. */
    public List<Request> requests(String method, String path) {
        List<Request> list = new CopyOnWriteArrayList<>();
        for (Request r : requests) if (r.method.equals(method) && r.path.equals(path)) list.add(r);
        return list;
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private static Request record(RecordedRequest recorded) {
        Request r = new Request();
        HttpUrl url = recorded.getRequestUrl();
        r.method = recorded.getMethod();
        r.path = url.encodedPath();
        r.headers = recorded.getHeaders();
        for (String name : url.queryParameterNames()) r.query.put(name, url.queryParameter(name));
        String type = String.valueOf(recorded.getHeader("Content-Type"));
        byte[] body = recorded.getBody().readByteArray();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                r.form.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        } else if (type.startsWith("multipart/")) {
            // Parts are cut on the boundary in ISO-8859-1, which maps every byte to one char and back.
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                String name = attribute(head, "name");
                if (head.contains("filename=")) r.files.put(name, content);
                else r.form.put(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        return r;
    }

    private static String attribute(String head, String key) {
        int start = head.indexOf(" " + key + "=\"") + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
