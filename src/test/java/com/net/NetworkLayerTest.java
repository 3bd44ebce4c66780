/*
 * Robolectric tests that drive the request builders, AppGenericsCallback and FileUploadUtil
 * against a local CampusServer. The server returns the answers queued for each method and path and
 * records every request, so each test can check both the callbacks and what was sent. setUp points
 * the app at the server, sets a token and registers for login-invalid events; tearDown reverses
 * this. Callbacks run partly on a worker thread and partly on the main looper, so tests keep
 * idling the looper until onAfter shows up in the Probe trace.
 */
package com.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import campus.CampusServer;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.request.RequestCall;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.net.upload.FileUploadUtil;
import com.net.upload.OnAllFilesUploadListener;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.bean.event.EventLoginInvalid;
import com.quamevio.smartcampus.comment.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Request;
import okhttp3.Response;

/** The network layer through its callers (AppGenericsCallback, FileUploadUtil) against the campus server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * A new server is started for every test.
     */
    private CampusServer server;
    /**
     * Counts EventLoginInvalid posts; JUnit makes a new instance per test, so the count starts at
     * zero each time.
     */
    private int loginInvalidEvents;

    /** Writes what reached it as "before parse@worker response after:CODE", keeping msg and dataCode. */
    abstract static class Probe<T extends Bean> extends AppGenericsCallback<T> {
        final StringBuilder trace = new StringBuilder();
        T response;
        String msg, dataCode;

        private String thread() {
            // The worker marker lets the trace assert which thread each callback ran on.
            return Looper.myLooper() == Looper.getMainLooper() ? "" : "@worker";
        }

        @Override
        public void onBefore(Request request, int id) {
            trace.append("before").append(thread());
        }

        @Override
        public T parseNetworkResponse(Response r, int id) throws java.io.IOException {
            trace.append(" parse").append(thread());
            // Delegates to the real parser, so the tests check what AppGenericsCallback itself
            // produces.
            return super.parseNetworkResponse(r, id);
        }

        @Override
        public void onResponse(T bean, int id) {
            trace.append(" response").append(thread());
            response = bean;
        }

        @Override
        public void onAfter(int id, ErrCode code, String msg) {
            // The base class handles the outcome before the probe records it.
            super.onAfter(id, code, msg);
            trace.append(" after:").append(code).append(thread());
            this.msg = msg;
            // This is the server's own code carried in ErrCode, for example "400" in the failure
            // test.
            dataCode = code.getDataCode();
        }
    }

    @Subscribe
    public void onLoginInvalid(EventLoginInvalid event) {
        loginInvalidEvents++;
    }

    @Before
    public void setUp() throws Exception {
        server = new CampusServer();
        MyApplication.setHttpPort("127.0.0.1", server.port(), false);
        // A non-empty token keeps ordinary tests from fetching an access token first; the token
        // test clears it on purpose.
        AppManager.setAuthorization("t0");
        // Registering lets onLoginInvalid count events; unregistering in tearDown drops this
        // instance from the default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.close();
    }

    /** Runs the main looper until the probe's onAfter came, then a little longer to catch a second one. */
    private static <P extends Probe<?>> P run(RequestCall call, P probe) throws InterruptedException {
        call.execute(probe);
        return await(probe);
    }

    private static <P extends Probe<?>> P await(P probe) throws InterruptedException {
        // Polls up to 1000 times at 10 ms, about 10 s, idling the main looper each time so
        // callbacks posted from the worker run.
        for (int i = 0; i < 1000 && !probe.trace.toString().contains("after"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The extra 100 ms and idle let a second onAfter show up, which the exact trace assertions
        // would then reject.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        return probe;
    }

    private static Probe<DataBeanList<String>> page() {
        // The empty body makes an anonymous subclass, which keeps DataBeanList<String> in its
        // generic superclass where reflection can read it.
        return new Probe<DataBeanList<String>>() {
        };
    }

    @Test
    public void successParsesOnWorkerThenRespondsThenAfterOnMain() throws Exception {
        server.answer("GET", "/appapi/news/news_list",
                "{\"status\":\"success\",\"code\":200,\"msg\":\"ok\",\"data\":{\"page_index\":1,\"page_max\":2,\"data_sum\":3,\"data\":[\"a\",\"b\"]}}");
        Probe<DataBeanList<String>> p = run(OkHttpUtils.get().setPath("/appapi/news/news_list").build(), page());
        // onBefore runs on main, parsing on the worker, and onResponse and onAfter back on main
        // with SUCCESS.
        assertEquals("before parse@worker response after:SUCCESS", p.trace.toString());
        assertEquals("ok", p.msg);
        // data_sum is 3 while only two entries are listed, which shows the fields are taken as
        // sent.
        assertEquals(3, p.response.getData().getData_sum());
        assertEquals(Arrays.asList("a", "b"), p.response.getData().getData());
    }

    @Test
    public void failuresReachOnlyOnAfterOnceWithTheirCode() throws Exception {
        // A string code "400" with status error skips onResponse, ends as NET_err_data and passes
        // msg and code through.
        server.answer("GET", "/appapi/live/check_is_liveend", "{\"status\":\"error\",\"code\":\"400\",\"msg\":\"直播已结束\",\"data\":[]}");
        Probe<DataBeanList<String>> p = run(OkHttpUtils.get().setPath("/appapi/live/check_is_liveend").build(), page());
        assertEquals("before parse@worker after:NET_err_data", p.trace.toString());
        assertEquals("直播已结束", p.msg);
        assertEquals("400", p.dataCode);

        // Code 400004 maps to NET_login_invalid and posts exactly one EventLoginInvalid.
        server.answer("GET", "/api/login/login", "{\"status\":\"error\",\"code\":400004,\"msg\":\"无登录信息\",\"data\":[]}");
        p = run(OkHttpUtils.get().setPath("/api/login/login").build(), page());
        assertEquals("before parse@worker after:NET_login_invalid", p.trace.toString());
        assertEquals("无登录信息", p.msg);
        assertEquals(1, loginInvalidEvents);

        // A non-JSON body reaches the parser but fails there, giving NET_err_data.
        server.answer("GET", "/html", "<html>");
        assertEquals("before parse@worker after:NET_err_data", run(OkHttpUtils.get().setPath("/html").build(), page()).trace.toString());

        // HTTP 500 never reaches the parser and ends as NET_Request_fail.
        server.answer("GET", "/broken", 500, "");
        assertEquals("before after:NET_Request_fail", run(OkHttpUtils.get().setPath("/broken").build(), page()).trace.toString());

        int closedPort;
        // Binding port 0 takes a free port, and closing it leaves nothing listening, so the
        // connection is refused and ends as NET_ERR with a message.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        p = run(OkHttpUtils.get().setHost("http://127.0.0.1:" + closedPort).setPath("/x").build(), page());
        assertEquals("before after:NET_ERR", p.trace.toString());
        assertFalse(p.msg.isEmpty());

        // The call is cancelled by tag right after it starts, so await is used on the
        // already-started probe; it expects NET_cancle with no parse.
        OkHttpUtils.get().setPath("/x").tag("T").build().execute(p = page());
        OkHttpUtils.getInstance().cancelTag("T");
        assertEquals("before after:NET_cancle", await(p).trace.toString());

        // With an empty base URL, the request ends as NET_Request_fail without parsing.
        OkHttpUtils.APP_URL = "";
        assertEquals("before after:NET_Request_fail", run(OkHttpUtils.get().setPath("/x").build(), page()).trace.toString());
    }

    @Test
    public void accessTokenIsFetchedFromTheRequestHostWhenEmptyAndAfter401() throws Exception {
        // An empty token forces a token fetch before the first API call.
        AppManager.setAuthorization("");
        AppManager.setAppCode("s01");
        OkHttpUtils.APP_client_id = "cid";
        OkHttpUtils.APP_secret = "sec";
        server.answer("GET", "/accessToken", "{\"message\":\"success\",\"access_token\":\"t1\"}");
        server.answer("GET", "/accessToken", "{\"message\":\"success\",\"access_token\":\"t2\"}");
        // Answers for one path are served in queue order: the first user call gets 401 and the
        // retry succeeds, while the two token fetches return t1 and then t2.
        server.answer("GET", "/appapi/user/user", 401, "");
        server.answer("GET", "/appapi/user/user", CampusServer.SUCCESS);
        String host = server.url();
        // Pointing the app config at port 1 shows that the token is fetched from the request's own
        // host.
        MyApplication.setHttpPort("127.0.0.1", 1, false);

        Probe<DataBeanList<String>> p = run(OkHttpUtils.get().setHost(host).setPath("/appapi/user/user").build(), page());

        assertEquals("before parse@worker response after:SUCCESS", p.trace.toString());
        StringBuilder seen = new StringBuilder();
        for (CampusServer.Request r : server.requests) {
            seen.append(r.path).append(' ').append(r.headers.get("Authorization")).append(' ')
                    .append(r.path.equals("/accessToken") ? r.query : r.headers.get("CheckSchoolAppCode")).append('\n');
        }
        // Expected order: token fetch with no Authorization and client_id and secret in the query,
        // the call with Bearer t1 and the school app code, a refetch after the 401, then a retry
        // with Bearer t2.
        assertEquals("/accessToken null {client_id=cid, secret=sec}\n/appapi/user/user Bearer t1 s01\n"
                + "/accessToken null {client_id=cid, secret=sec}\n/appapi/user/user Bearer t2 s01\n", seen.toString());
        // The stored token is the one from the latest fetch.
        assertEquals("t2", AppManager.getAccessToken());
    }

    @Test
    public void paramsGoInQueryFormOrBodyFlattenedAndWithoutNulls() throws Exception {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", 5);
        comment.put("comment", new Object[]{Collections.singletonMap("type", 1)});
        Object[][] cases = {{"GET", OkHttpUtils.get()}, {"POST", OkHttpUtils.post()}, {"PUT", OkHttpUtils.put()}, {"DELETE", OkHttpUtils.delete()}};
        for (Object[] c : cases) {
            com.net.okhttp.builder.OkHttpRequestBuilder<?> b = (com.net.okhttp.builder.OkHttpRequestBuilder<?>) c[1];
            // A repeated key keeps its last value (id=2) and null values are dropped. Arrays and
            // lists flatten to name[i], and maps nest as name[i][key] at any depth.
            b.setPath("/p").addParams("id", 1).addParams("id", 2).addParams("none", null)
                    .addParams("ids", new int[]{3, 4}).addParams("names", Arrays.asList("x", "y"))
                    .addParams("comment", new Object[]{comment});
            // Runs synchronously, and the response is closed so its connection is released.
            b.build().execute().close();
            CampusServer.Request r = server.requests.get(server.requests.size() - 1);
            assertEquals(c[0], r.method);
            assertEquals("{id=2, ids[0]=3, ids[1]=4, names[0]=x, names[1]=y, comment[0][id]=5, comment[0][comment][0][type]=1}",
                    String.valueOf(c[0].equals("GET") ? r.query : r.form));
            assertEquals("{}", String.valueOf(c[0].equals("GET") ? r.form : r.query));
        }
    }

    @Test
    public void fileUploadUtilSendsEveryChunkAndReportsTheResult() throws Exception {
        // (5<<20)/2 is 2,621,440 random bytes from a fixed seed; the checks below expect it to be
        // split into two chunks.
        byte[] content = new byte[(5 << 20) / 2];
        new Random(1).nextBytes(content);
        File file = File.createTempFile("upload", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        server.answer("POST", "/appapi/resource/res_upload", "{\"status\":\"success\",\"msg\":\"\",\"data\":{\"status\":\"0\"}}");
        // The first chunk gets status "0"; the second gets status "1" with file_path, which
        // becomes the reported result.
        server.answer("POST", "/appapi/resource/res_upload", "{\"status\":\"success\",\"msg\":\"\",\"data\":{\"status\":\"1\",\"file_path\":\"/up/a.bin\"}}");
        // A one-element array lets the anonymous listener store the result. On failure it stores
        // an empty map, which ends the wait and makes the assertion below fail.
        final Map<String, UploadResultBean>[] result = new Map[1];
        FileUploadUtil upload = new FileUploadUtil();
        upload.addParams("user_id", 7);
        upload.addFile(file.getPath());
        upload.setOnFilesUploadEndListener(new OnAllFilesUploadListener() {
            public void onStartFiles() {
            }

            public void onEndUpload(LinkedHashMap<String, UploadResultBean> uploadResult) {
                result[0] = uploadResult;
            }

            public void onFailUpload(String pathFile) {
                result[0] = Collections.emptyMap();
            }
        });
        upload.startUpload();
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("/up/a.bin", result[0].get(file.getPath()).getFile_path());
        List<CampusServer.Request> chunks = server.requests("POST", "/appapi/resource/res_upload");
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        // Chunks must be numbered from 1, each carry totalChunks 2 and user_id 7, and their file
        // parts joined in order must equal the original bytes.
        for (int i = 0; i < chunks.size(); i++) {
            assertEquals(String.valueOf(i + 1), chunks.get(i).form.get("chunkNumber"));
            assertEquals("2", chunks.get(i).form.get("totalChunks"));
            assertEquals("7", chunks.get(i).form.get("user_id"));
            sent.write(chunks.get(i).files.get("file"));
        }
        assertArrayEquals(content, sent.toByteArray());
    }
}
