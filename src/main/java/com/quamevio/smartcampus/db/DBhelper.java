/*
 * Opens the local SQLite database under a fixed file name and version and builds or migrates its
 * schema. onCreate and onUpgrade both hand the stored version to update, which runs every schema
 * step from that version up to the current one. newInstance keeps one helper shared across the
 * process.
 */
package com.quamevio.smartcampus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.net.okhttp.utils.L;

public class DBhelper extends SQLiteOpenHelper {
    private String TAG = "DBhelper";
    private static DBhelper dBhelper;

    private static String dbName = "itc.db";
    /**
     * When this is raised, a case for the previous version must be added at the end of the switch
     * in update, or upgrading devices run no new step.
     */
    private static int dbVersion = 5;

    public DBhelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    public static DBhelper newInstance(Context context) {
        // Only the first context passed is kept; later calls return the same helper whatever
        // context they pass.
        if (dBhelper == null) dBhelper = new DBhelper(context);
        return dBhelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        L.i(TAG, "onCreate__dbVersion:" + dbVersion);
        update(0, db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        L.i(TAG, "onUpgrade_oldVersion:" + oldVersion + "newVersion:" + newVersion);
        update(oldVersion, db);
    }

    /**
     * 必须对应升级数据库的版本
     *
     * @param oldVersion
     */
    private void update(int oldVersion, SQLiteDatabase db) {
        // The cases have no break, so execution falls through from the stored version to the end.
        // A fresh install (0) runs every step; an upgrade from 2 creates login, then rebuilds
        // search and homework.
        switch (oldVersion) {
            case 0:
                db.execSQL("CREATE TABLE search(name TEXT  , time TEXT  , type integer ); ");
            case 1:
                // Dropping search discards its saved rows each time this step runs.
                db.execSQL("drop table if exists search;");
                db.execSQL("CREATE TABLE search(name TEXT  , time TEXT  , type integer ); ");
            case 2:
                db.execSQL("CREATE TABLE login(id integer PRIMARY KEY AUTOINCREMENT,ip TEXT  , username TEXT ,psw TEXT ,time integer ); ");
            case 3:
                db.execSQL("drop table if exists search;");
                db.execSQL("CREATE TABLE search(name TEXT  , time TEXT  , type integer ); ");
            case 4://版本更新提到第5版
                db.execSQL("drop table if exists homework;");
                db.execSQL("CREATE TABLE homework(userId TEXT  , resId TEXT  , playtime TEXT ,iscomplete integer ); ");


        }
    }
}
