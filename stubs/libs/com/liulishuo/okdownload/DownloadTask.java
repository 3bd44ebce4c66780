/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: one file to fetch from a url into a folder, with the JSON the
   project keeps on it (videoInfo). enqueue() downloads it with OkHttp on a background thread into "<name>.part",
   resumes that part with a Range request, renames it when done and reports to the listener on the main thread. */
package com.liulishuo.okdownload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Up to three tasks download at once in this stub; upstream okdownload runs five in parallel
     * by default.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Queued or running tasks by url + file. */
    private static final Map<String, DownloadTask> LIVE = new ConcurrentHashMap<>();
    /** Total lengths seen this run, by url + file. */
    private static final Map<String, Long> LENGTHS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> IDS = new ConcurrentHashMap<>();

    private final String url;
    private final File dir;
    private final String filename;
    private final String videoInfo;
    private final String key;
    private final SpeedCalculator speed = new SpeedCalculator();
    private volatile DownloadListenerProgressWithSpeed listener;
    private volatile boolean started;
    private volatile boolean canceled;
    private volatile Call call;
    private volatile long offset;

    private DownloadTask(Builder builder) {
        url = builder.url;
        dir = builder.dir;
        // Without a set filename, the stub takes the url's last path segment at build time, or the
        // url's hash when there is none. Upstream okdownload can leave the name unset and learn it
        // from the response.
        filename = TextUtils.isEmpty(builder.filename) ? lastSegment(builder.url) : builder.filename;
        videoInfo = builder.videoInfo;
        key = url + "\n" + getFile().getAbsolutePath();
        synchronized (IDS) {
            if (!IDS.containsKey(key)) {
                IDS.put(key, IDS.size() + 1);
            }
        }
    }

    public static class Builder {
        private final String url;
        private final File dir;
        private String filename;
        private String videoInfo;

        public Builder(String url, File parentDir) {
            this.url = url;
            this.dir = parentDir;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        /** Any text the caller keeps with the task (the project stores its resource JSON). */
        public Builder setVideoInfo(String videoInfo) {
            this.videoInfo = videoInfo;
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }

    /** The same id for every task with the same url and file. */
    public int getId() {
        // Ids count up from 1 in the order that url and file pairs are first built in this
        // process, so they can change after a restart. Upstream okdownload keeps task ids in its
        // breakpoint store's database.
        return IDS.get(key);
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public File getFile() {
        return new File(dir, filename);
    }

    public String getVideoInfo() {
        return videoInfo;
    }

    File getPartFile() {
        return new File(dir, filename + ".part");
    }

    boolean isStarted() {
        return started;
    }

    static DownloadTask live(DownloadTask task) {
        return LIVE.get(task.key);
    }

    /** What is on disk now, or null when nothing is. */
    public BreakpointInfo getInfo() {
        DownloadTask live = LIVE.get(key);
        // Total lengths live only in memory here, so a part file left by an earlier run reports a
        // total of 0, while upstream okdownload reads the total length and blocks back from its
        // breakpoint store.
        Long length = LENGTHS.get(key);
        long total = length == null ? 0 : length;
        if (live != null && live.started) {
            return new BreakpointInfo(live.offset, total);
        }
        if (getPartFile().exists()) {
            return new BreakpointInfo(getPartFile().length(), total);
        }
        File file = getFile();
        return file.exists() ? new BreakpointInfo(file.length(), file.length()) : null;
    }

    /** Queues the download; when the same file is already queued or running, that task just takes the listener. */
    public void enqueue(DownloadListenerProgressWithSpeed listener) {
        this.listener = listener;
        DownloadTask live = LIVE.putIfAbsent(key, this);
        if (live != null) {
            live.listener = listener;
            return;
        }
        canceled = false;
        started = false;
        EXECUTOR.execute(this::run);
    }

    /** Stops the queued or running download of this url and file; the part file stays for a later resume. */
    public void cancel() {
        DownloadTask live = LIVE.get(key);
        if (live != null) {
            live.canceled = true;
            Call c = live.call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    public void replaceListener(DownloadListenerProgressWithSpeed listener) {
        this.listener = listener;
        DownloadTask live = LIVE.get(key);
        if (live != null) {
            live.listener = listener;
        }
    }

    private void run() {
        if (canceled) {
            end(EndCause.CANCELED, null);
            return;
        }
        started = true;
        post(() -> {
            DownloadListenerProgressWithSpeed l = listener;
            if (l != null) {
                l.taskStart(this);
            }
        });
        File part = getPartFile();
        long start = part.exists() ? part.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        try {
            dir.mkdirs();
            call = CLIENT.newCall(request.build());
            if (canceled) {
                call.cancel();
            }
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (response.code() == 401) {
                    end(EndCause.INVALID, new IOException("登录信息已失效，请重新登录"));
                    return;
                }
                if (!response.isSuccessful() || body == null) {
                    end(EndCause.ERROR, new IOException("下载失败：" + response.code()));
                    return;
                }
                MediaType type = body.contentType();
                if (type != null && type.subtype().contains("json")) {
                    refused(body.string());
                    return;
                }
                boolean resume = start > 0 && response.code() == 206;
                if (!resume) {
                    start = 0;
                }
                long length = body.contentLength();
                long total = length < 0 ? 0 : start + length;
                LENGTHS.put(key, total);
                offset = start;
                BreakpointInfo info = new BreakpointInfo(start, total);
                post(() -> {
                    DownloadListenerProgressWithSpeed l = listener;
                    if (l != null) {
                        l.infoReady(this, info, resume, null);
                    }
                });
                copy(body.byteStream(), new FileOutputStream(part, resume));
            }
            if (canceled) {
                end(EndCause.CANCELED, null);
                return;
            }
            File file = getFile();
            if (file.exists()) {
                file.delete();
            }
            if (!part.renameTo(file)) {
                throw new IOException("无法保存文件：" + file.getAbsolutePath());
            }
            end(EndCause.COMPLETED, null);
        } catch (IOException e) {
            end(canceled ? EndCause.CANCELED : EndCause.ERROR, canceled ? null : e);
        }
    }

    private void copy(InputStream in, FileOutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int n;
            while (!canceled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                offset += n;
                speed.downloading(n);
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= 300) {
                    lastReport = now;
                    long current = offset;
                    post(() -> {
                        DownloadListenerProgressWithSpeed l = listener;
                        if (l != null) {
                            l.progress(this, current, speed);
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
    }

    /** The server answered with its JSON envelope instead of the file. */
    private void refused(String text) {
        String msg = "";
        int code = 0;
        try {
            JSONObject json = new JSONObject(text);
            msg = json.optString("msg");
            code = json.optInt("code");
        } catch (Exception ignored) {
            // not an envelope: the plain failure below
        }
        end(code == 400004 ? EndCause.INVALID : EndCause.ERROR,
                new IOException(TextUtils.isEmpty(msg) ? "下载失败" : msg));
    }

    private void end(EndCause cause, Exception e) {
        LIVE.remove(key, this);
        started = false;
        call = null;
        post(() -> {
            DownloadListenerProgressWithSpeed l = listener;
            if (l != null) {
                l.taskEnd(this, cause, e, speed);
            }
        });
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** File name from the last path segment of a url. */
    private static String lastSegment(String url) {
        String path = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(path) ? String.valueOf(url.hashCode()) : path;
    }
}
