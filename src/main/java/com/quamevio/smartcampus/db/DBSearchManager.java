/*
 * Keeps a search history per type in the SQLite table "search". addSearch inserts a (name, type)
 * entry or refreshes its timestamp, getSearchAll reads back the ten newest names for a type, and
 * del and delAll remove entries. The constructor opens a writable database once, and every method
 * reuses it. createTable is the schema text for this table.
 */
package com.quamevio.smartcampus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.net.okhttp.utils.L;

import java.util.ArrayList;

/**
 * 搜索历史记录
 */
public class DBSearchManager {
    private Context mContext;
    private DBhelper dBhelper;
    private SQLiteDatabase db;

    public DBSearchManager(Context context) {
        this.mContext = context;
        dBhelper = DBhelper.newInstance(context);
        db = dBhelper.getWritableDatabase();
    }

    public static final int VALUE_TYPE_OPEN_LESSON = 1;//公开课
    public static final int VALUE_TYPE_OPEN_RESOURCE = 2;
    public static final int VALUE_TYPE_EXCELLENT = 3;//精品课程

    public static final String SEARCH = "search";
    public static final String SEARCH_name = "name";
    public static final String SEARCH_time = "time";
    public static final String SEARCH_type = "type";

    /**
     * The table has no key or unique constraint. There is one row per name and type only because
     * addSearch updates an existing match instead of inserting a second one.
     */
    public static final String createTable = "CREATE TABLE "
            + SEARCH + "("
            + SEARCH_name + " TEXT  , "
            + SEARCH_time + " TEXT  , "
            + SEARCH_type + " integer ); ";

    /**
     * 添加，已存在则更新时间
     */
    public long addSearch(int type, String name) {
        // Both arguments are bound as strings, so type 1 is matched as "1". A null name becomes
        // the text "null".
        Cursor cursor = db.query(SEARCH, null, SEARCH_name + " = ? and " + SEARCH_type + " = ? ", new String[]{"" + name, "" + type}, null, null, null);
        long insert = 0;
        ContentValues cv = new ContentValues();
        cv.put(SEARCH_name, name);
        cv.put(SEARCH_type, type);
        // The time is stored as epoch milliseconds and is the sort key for getSearchAll.
        cv.put(SEARCH_time, System.currentTimeMillis());
        try {
            if (cursor != null && cursor.getCount() > 0) {
                L.i(SEARCH, "更新:" + name);
                // On this branch the result is the number of rows updated. On the insert branch it
                // is the new row id, or -1 if the insert fails. It stays 0 if an exception is
                // caught first.
                insert = db.update(SEARCH, cv, SEARCH_name + " = ? and " + SEARCH_type + " = ? ", new String[]{"" + name, "" + type});
            } else {
                // "name" is passed as insert's nullColumnHack column.
                insert = db.insert(SEARCH, "name", cv);
                L.i(SEARCH, "插入:" + name);
            }
        } catch (Exception e) {
            e.fillInStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return insert;
    }

    public ArrayList<String> getSearchAll(int type) {
        ArrayList<String> array = new ArrayList<String>();
        String desc = "desc";
        // Rows come newest first and are capped at 10 by the limit argument. A type with no rows
        // gives an empty list.
        Cursor delcourse = db.query(SEARCH, null, SEARCH_type + " = ? ", new String[]{"" + type}, null, null, SEARCH_time + " " + desc, "10");
        if (delcourse.moveToFirst()) {
            do {
                String name = delcourse.getString(delcourse.getColumnIndex(SEARCH_name));
                array.add(name);
                L.i(SEARCH, "query::" + name);
            } while (delcourse.moveToNext());
        }
        delcourse.close();
        return array;
    }

    public void delAll() {
        // Passing a null where clause removes every row of every type. The log records how many
        // were deleted.
        long delete = db.delete(SEARCH, null, null);
        L.i(SEARCH, "delete--all:" + delete);
    }

    public void del(int type, String name) {
        long delete = db.delete(SEARCH, SEARCH_name + " = ? and " + SEARCH_type + " = ? ", new String[]{"" + name, "" + type});
        L.i(SEARCH, "delete:" + delete);
    }
}
