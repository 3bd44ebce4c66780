/*
 * Persists download records in a SQLite table in one local database file: each row holds a display
 * name, a path and the resource bean serialized to JSON. Every public method opens the database
 * through getDatabase, does one insert or update, and closes it again, so no connection is kept
 * between calls.
 */
package com.quamevio.smartcampus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.bean.data.DownloadResBean;

import java.io.File;

public class DownloadDBHelper {

    public static final String DBFILENAME = "DOWNLOAD_DB.db";
    /**数据表*/
    public static final String TABLENAME = "SCdownload";

    /**
     * sqlite操作类文件名key
     */
    public static final String FILENAME_KEY = "filename";
    /**
     * sqlite操作类文件路径key
     */
    public static final String FILEPATH_KEY = "path";
    /**
     * sqlite操作类文件类型key
     */
    public static final String FILETYPE_KEY = "filetype";
    /**
     * sqlite操作类资源信息key
     */
    public static final String RESOURCE_INFO = "RESINFO";

    private class DownloadDatabase extends SQLiteOpenHelper{

        public DownloadDatabase(Context context,String name,
                                SQLiteDatabase.CursorFactory dbfactory,int dbversion){
            super(context, name, dbfactory, dbversion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Only the name, path and resource-info columns are created; SQLite assigns the id.
            final String CREATE_TABLE_SQL="CREATE TABLE IF NOT EXISTS "+TABLENAME+"(id INTEGER primary KEY AUTOINCREMENT,"+FILENAME_KEY+" text"+","+ FILEPATH_KEY +" text"+","+ RESOURCE_INFO +" text"+")";
            db.execSQL(CREATE_TABLE_SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading discards every stored record, because the table is dropped and rebuilt
            // empty.
            db.execSQL("DROP TABLE IF EXISTS "+TABLENAME);
            onCreate(db);
        }
    }

    /**
     * The name is the title plus the extension field. The path is the file's absolute path with
     * its last extension cut off, e.g. ".../a.pdf.scp" is stored as ".../a.pdf". The whole bean
     * goes in as JSON.
     */
    public void setdownload(Context context, File file, DownloadResBean resBean){
        SQLiteDatabase database = getDatabase(context);
        ContentValues values = new ContentValues();
        values.put(FILENAME_KEY, resBean.getTitle() + "." + resBean.getAfterFilePath());
        String absolutePath = file.getAbsolutePath();
        values.put(FILEPATH_KEY, absolutePath.substring(0,absolutePath.lastIndexOf(".")));
        values.put(RESOURCE_INFO, JSON.toJSONString(resBean));
        database.insert(TABLENAME,null,values);
        database.close();
    }

    /**
     * Replaces the stored JSON only in rows whose name and current JSON both equal the given
     * strings exactly; with no match nothing changes. The fileName argument therefore has to match
     * the name format that setdownload writes.
     */
    public void updateFileSize(Context context, String fileName, String resInfo, DownloadResBean resBean){
        SQLiteDatabase database = getDatabase(context);
        ContentValues values = new ContentValues();
        values.put(RESOURCE_INFO,JSON.toJSONString(resBean));
        String where = FILENAME_KEY + " = ? AND " + RESOURCE_INFO + " = ?";
        String[]whereValue = {fileName,resInfo};
        database.update(TABLENAME, values, where, whereValue);
        database.close();
    }

    /**
     * 更新资源信息
     * @param context
     * @param oldResInfo 旧资源信息
     * @param newResInfo 更新后资源信息
     */
    public void updateResInfo(Context context,String oldResInfo, String newResInfo){
        SQLiteDatabase database = getDatabase(context);
        ContentValues values = new ContentValues();
        values.put(RESOURCE_INFO,newResInfo);
        String where = RESOURCE_INFO+" = ?";
        String[] whereValue = {oldResInfo};
        database.update(TABLENAME, values, where, whereValue);
        database.close();
    }

    /**
     * Builds a new helper on each call and returns a writable connection, which the caller must
     * close.
     */
    public SQLiteDatabase getDatabase(Context context){
        DownloadDatabase dbHelper = new DownloadDatabase(context,DBFILENAME,null,1);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        return database;
    }

}
