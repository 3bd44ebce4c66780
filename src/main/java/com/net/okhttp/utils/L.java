/*
 * Logs messages to Android logcat and, when AppConfig.LOG_SAVE is set, appends each one with a
 * timestamp and tag to a log file. Every method writes the file first and then returns unless
 * debug is true, so file logging does not depend on debug. unicodeToUTF_8 turns backslash-u
 * escapes back into characters for output, and longI splits long messages into segments. The
 * shared SimpleDateFormat is not thread-safe, so each use locks on it.
 */
package com.net.okhttp.utils;

import android.util.Log;

import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.utils.file.FileAccessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class L
{
    /**
     * Read from AppConfig at class load; being public and non-final, it can be changed at runtime.
     */
    public static boolean debug = AppConfig.DEVELOPER_MODE;
    private static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    /**
     * Unlike the other methods, this one decodes escapes before writing both the file and logcat,
     * and it logs at info level under the fixed tag OkHttp.
     */
    public static void e(String msg) {
        String unicodeToUTF_8 = unicodeToUTF_8(msg);
        if (AppConfig.LOG_SAVE) {
            String tms;
            synchronized (formatter) { tms = formatter.format(new Date()); }
            writeFile(tms + ":OkHttp" + ":" + unicodeToUTF_8);
        }
        if (!debug) return;
        Log.i("OkHttp", unicodeToUTF_8);
    }

    public static void e(String tag, String msg) {
        if (AppConfig.LOG_SAVE) {
            String tms;
            synchronized (formatter) { tms = formatter.format(new Date()); }
            writeFile(tms + ":" + tag + ":" + msg);
        }
        if (!debug) return;
        Log.e(tag, unicodeToUTF_8(msg));
    }

    /**
     * Both i and d delegate to longI, so they also log at info level and split long messages.
     */
    public static void i(String tag, String msg) {
        longI(tag, msg);
    }

    public static void d(String tag, String msg) {
        longI(tag, msg);
    }

    public static void longI(String msg) {
        longI("itc", msg);
    }

    public static void longI(String tag, String msg) {
        if (AppConfig.LOG_SAVE) {
            String tms;
            synchronized (formatter) { tms = formatter.format(new Date()); }
            writeFile(tms + ":" + tag + ":" + msg);
        }
        if (!debug) return;
        // A segment is 2001 characters minus the tag length. For tag "itc" that is 1998, so a
        // 5000-character message is logged as chunks of 1998, 1998 and 1004.
        int segmentSize = 2000 + 1;
        segmentSize = segmentSize - tag.length();
        // 按段输出，避免单条日志过长被截断
        while (msg.length() > segmentSize) {
            String logContent = msg.substring(0, segmentSize);
            msg = msg.substring(segmentSize);
            Log.i(tag, unicodeToUTF_8(logContent));
        }
        Log.i(tag, unicodeToUTF_8(msg));
    }

    /**
     * Replaces each backslash, u and four hex digits with that char and copies every other
     * character unchanged; null returns null.
     */
    public static String unicodeToUTF_8(String ecodeStr) {
        if (ecodeStr == null) {
            return null;
        }
        StringBuilder retBuf = new StringBuilder();
        for (int i = 0, maxLoop = ecodeStr.length(); i < maxLoop; i++) {
            if (ecodeStr.charAt(i) == '\\') {
                // The check i < maxLoop - 5 guarantees that i+5 exists, so substring(i+2, i+6)
                // stays in range. For example, the six characters backslash-u0041 at i=0 become
                // 'A'.
                if ((i < maxLoop - 5) && (ecodeStr.charAt(i + 1) == 'u')) {
                    try {
                        retBuf.append((char) Integer.parseInt(ecodeStr.substring(i + 2, i + 6), 16));
                    } catch (NumberFormatException localNumberFormatException) {
                        localNumberFormatException.fillInStackTrace();
                    }
                    // If the four characters are not hex, nothing is appended, but i still
                    // advances, so the whole six-character sequence is dropped.
                    i += 5;
                } else
                    retBuf.append(ecodeStr.charAt(i));
            } else {
                retBuf.append(ecodeStr.charAt(i));
            }
        }
        return retBuf.toString();
    }

    //将字符串写入到文本文件中
    private static void writeFile(String strcontent) {
        try {
            // The file sits in the directory from FileAccessor.getLogPathName() and is opened in
            // append mode, so entries accumulate across calls.
            File file = new File(FileAccessor.getLogPathName(), "日志.log");
            FileOutputStream stream = new FileOutputStream(file, true);
            try {
                // getBytes uses the platform default charset.
                stream.write(strcontent.getBytes());
                //每次写入时，都换行写
                stream.write("\n\n".getBytes());
                stream.flush();
            } finally {
                stream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
