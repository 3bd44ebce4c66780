/* Stand-in for the okdownload fork (com.liulishuo.okdownload) the project was built against; the served 1.0.7 lacks
   its members, so this whole package takes its place: the download list ("我的下载"): one row per url with the folder, file name and the
   project's JSON (videoInfo). getInstance(null) gives the helper once it has been opened, else null. */
package com.liulishuo.okdownload.core.breakpoint;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.liulishuo.okdownload.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BreakpointSQLiteHelper extends SQLiteOpenHelper {

    private static final String TABLE = "download_record";
    private static BreakpointSQLiteHelper instance;

    private BreakpointSQLiteHelper(Context context) {
        super(context, "okdownload-breakpoint.db", null, 1);
    }

    public static synchronized BreakpointSQLiteHelper getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new BreakpointSQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, dir TEXT, filename TEXT, video_info TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertDownloadRecord(DownloadTask task) {
        ContentValues values = new ContentValues();
        values.put("url", task.getUrl());
        values.put("dir", task.getFile().getParent());
        values.put("filename", task.getFilename());
        values.put("video_info", task.getVideoInfo());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean hasRecord(String url) {
        try (Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE url = ?", new String[]{url})) {
            return c.moveToFirst();
        }
    }

    /** Newest first; likePattern is matched against the stored JSON, e.g. %"downloadType":1%. */
    public List<DownloadTask> queryDownloadRecord(String likePattern) {
        List<DownloadTask> tasks = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT url, dir, filename, video_info FROM " + TABLE
                + " WHERE video_info LIKE ? ORDER BY rowid DESC", new String[]{likePattern})) {
            while (c.moveToNext()) {
                tasks.add(new DownloadTask.Builder(c.getString(0), new File(c.getString(1)))
                        .setFilename(c.getString(2)).setVideoInfo(c.getString(3)).build());
            }
        }
        return tasks;
    }

    public void deleteDownloadRecord(String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }
}
