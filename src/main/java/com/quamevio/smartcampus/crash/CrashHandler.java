/*
 * Records uncaught exceptions to a log file, then lets the previously installed handler run. init
 * installs this singleton as the process-wide default handler once and remembers the old default.
 * uncaughtException writes a file with the time, device and stack trace under the app's files
 * directory, then passes the same thread and throwable on. init must run before a crash for
 * anything to be written.
 */
package com.quamevio.smartcampus.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常：把异常与设备信息写入应用目录 crash/ 下的日志，再交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // A set context marks init as done, so later calls return early and the handler never
        // chains to itself as its own default.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        saveCrashInfo(e);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private void saveCrashInfo(Throwable e) {
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA).format(new Date());
        File dir = new File(context.getFilesDir(), "crash");
        // If the directory cannot be created, nothing is logged, but the default handler still
        // runs afterwards.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, "crash-" + time + ".log")))) {
            pw.println("time: " + time);
            pw.println("model: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
            e.printStackTrace(pw);
        } catch (Exception ex) {
            Log.e(TAG, "saveCrashInfo", ex);
        }
    }
}
