/*
 * Records video playback progress per user and resource in a table named "homework". insert writes
 * or overwrites the single row for a userId and resId pair, query reads it back as a
 * VideoPlayRecord, and del removes it. All three match rows by the same two columns and share the
 * writable database opened in the constructor.
 */
package com.quamevio.smartcampus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quamevio.smartcampus.bean.data.video.VideoPlayRecord;
import com.net.okhttp.utils.L;

/**
 * 视频播放记录
 */
public class DBVideoRecordManager {
    private Context mContext;
    private DBhelper dBhelper;
    private SQLiteDatabase db;

    public DBVideoRecordManager(Context context) {
        this.mContext = context;
        dBhelper = DBhelper.newInstance(context);
        db = dBhelper.getWritableDatabase();
    }

    public static final String TABLE_NAME = "homework";
    public static final String TABLE_userId = "userId";
    public static final String TABLE_resId = "resId";
    public static final String TABLE_playtime = "playtime";
    public static final String TABLE_iscomplete = "iscomplete";

    /**
     * The schema has no key or unique constraint. Only insert's lookup before writing keeps one
     * row per user and resource.
     */
    public static final String createTable = "CREATE TABLE "
            + TABLE_NAME + "("
            + TABLE_userId + " TEXT  , "
            + TABLE_resId + " TEXT  , "
            + TABLE_playtime + " TEXT ,"
            + TABLE_iscomplete + " integer ); ";

    /**
     * 插入/更新
     */
    public long insert(String userId, String resId, String playtime, boolean iscomplete) {
        String searchCondition = TABLE_userId + " = ? and " + TABLE_resId + " = ?";
        // Prefixing "" turns a null id into the text "null" instead of a null bind argument.
        String[] searchArgs = new String[]{"" + userId, "" + resId};
        long insert = 0;
        Cursor cursor = db.query(TABLE_NAME, null, searchCondition, searchArgs, null, null, null);
        ContentValues cv = new ContentValues();
        cv.put(TABLE_userId, userId);
        cv.put(TABLE_resId, resId);
        cv.put(TABLE_playtime, playtime);
        // Completion is stored as 1 or 0, and query returns that integer.
        cv.put(TABLE_iscomplete, iscomplete ? 1 : 0);
        try {
            if (cursor != null && cursor.getCount() > 0) {//存在更新
                // Here the result is the number of updated rows. On the insert branch it is the
                // new row id, or -1 if the insert fails. It stays 0 if an exception is caught
                // first.
                insert = db.update(TABLE_NAME, cv, searchCondition, searchArgs);
            } else {
                // resId is passed as insert's nullColumnHack column.
                insert = db.insert(TABLE_NAME, TABLE_resId, cv);
            }
        } catch (Exception e) {
            // 出错时返回已有结果
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return insert;
    }

    /**
     * 查看播放记录
     */
    public VideoPlayRecord query(String userId, String resId) {
        Cursor cursor = db.query(TABLE_NAME, null, TABLE_userId + " = ? and " + TABLE_resId + " = ?",
                new String[]{"" + userId, "" + resId}, null, null, null);
        VideoPlayRecord videoPlayRecord = null;
        try {
            // Returns null when no row matches. If several rows match, only the first is read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                videoPlayRecord = new VideoPlayRecord();
                videoPlayRecord.setUserId(cursor.getString(cursor.getColumnIndex(TABLE_userId)));
                videoPlayRecord.setResId(cursor.getString(cursor.getColumnIndex(TABLE_resId)));
                videoPlayRecord.setPlaytime(cursor.getString(cursor.getColumnIndex(TABLE_playtime)));
                videoPlayRecord.setIscomplete(cursor.getInt(cursor.getColumnIndex(TABLE_iscomplete)));
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return videoPlayRecord;
    }

    public void del(String userId, String resId) {
        // Uses the same pair match as insert and query. The log records how many rows were
        // deleted, with the table name as the tag.
        long delete = db.delete(TABLE_NAME, TABLE_userId + " = ? and " + TABLE_resId + " = ?", new String[]{"" + userId, "" + resId});
        L.i(TABLE_NAME, "delete:" + delete);
    }
}
