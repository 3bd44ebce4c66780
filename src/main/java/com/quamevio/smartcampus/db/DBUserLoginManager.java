/*
 * Stores recent logins (server address, user name, password and time) in the "login" table and
 * serves them back. add normalizes the address, replaces any earlier row for the same address and
 * user, and inserts the new row. It then trims the table so that at most maxCount addresses
 * remain, each with at most maxCount users. getIPs lists the distinct addresses, and getUsers
 * returns the newest maxCount logins, either overall or for one address. deleteIP and deleteId
 * remove rows. All methods share the writable database opened in the constructor.
 */
package com.quamevio.smartcampus.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quamevio.smartcampus.bean.data.LoginUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录记录
 */
public class DBUserLoginManager {
    /**
     * This cap limits both the number of kept addresses and the users kept per address. It is also
     * the query limit in getUsers.
     */
    private final int maxCount = 3;
    private Context mContext;
    private DBhelper dBhelper;
    private SQLiteDatabase db;

    public DBUserLoginManager(Context context) {
        this.mContext = context;
        dBhelper = DBhelper.newInstance(context);
        db = dBhelper.getWritableDatabase();
    }

    public static final String DB_NAME = "login";
    public static final String KEY_ID = "id";//编号id
    public static final String KEY_USERNAME = "username";//用户名
    public static final String KEY_PSW = "psw";//密码
    public static final String KEY_IP = "ip";//IP
    public static final String KEY_TIME = "time";//登录时间

    public static final String createTable = "CREATE TABLE "
            + DB_NAME + "(" + KEY_ID + " integer " + "PRIMARY KEY" + " AUTOINCREMENT" + ","
            + KEY_IP + " TEXT  , "
            + KEY_USERNAME + " TEXT ,"
            + KEY_PSW + " TEXT ,"
            + KEY_TIME + " integer ); ";

    public void add(String ip, String username, String psw) {
        if (!TextUtils.isEmpty(ip) && ip.endsWith("/")) {
            ip = ip.substring(0, ip.length() - 1);
        }
        ContentValues cv = new ContentValues();
        cv.put(KEY_IP, ip);
        cv.put(KEY_USERNAME, username);
        cv.put(KEY_PSW, psw);
        cv.put(KEY_TIME, System.currentTimeMillis());
        // Deleting before inserting keeps one row per address and user. The new row gets a fresh
        // id and time.
        db.delete(DB_NAME, KEY_IP + " = ? and " + KEY_USERNAME + " = ?", new String[]{ip, username});
        db.insert(DB_NAME, null, cv);

        // 最多保留 maxCount 个IP，每个IP最多保留 maxCount 个用户
        Cursor query = db.query(DB_NAME, null, null, null, KEY_IP, null, KEY_TIME + " desc");
        // Counts the address groups visited. The first maxCount groups in this order are kept.
        int i = 0;
        while (query.moveToNext()) {
            String ipEach = query.getString(query.getColumnIndex(KEY_IP));
            if (i < maxCount) {
                Cursor query1 = db.query(DB_NAME, null, KEY_IP + " = ?", new String[]{ipEach}, null, null, KEY_TIME + " desc");
                // Position maxCount is the fourth newest row. For example, with five logins for
                // one address, rows four and five have a time at or below that row's time and are
                // deleted, which leaves three.
                if (query1.moveToPosition(maxCount)) {
                    String time = query1.getString(query1.getColumnIndex(KEY_TIME));
                    db.delete(DB_NAME, KEY_IP + " = ? and " + KEY_TIME + " <= ?", new String[]{ipEach, time});
                }
                query1.close();
            } else {
                // Addresses past the first maxCount groups lose all their rows.
                db.delete(DB_NAME, KEY_IP + " = ?", new String[]{ipEach});
            }
            i++;
        }
        query.close();
    }

    public List<String> getIPs() {
        // Grouping by address yields one row per distinct address.
        Cursor query = db.query(DB_NAME, null, null, null, KEY_IP, null, KEY_TIME + " desc");
        List<String> list = new ArrayList<String>();
        while (query.moveToNext()) {
            String ip = query.getString(query.getColumnIndex(KEY_IP));
            list.add(ip);
        }
        query.close();
        return list;
    }

    public List<LoginUser> getUsers() {
        // The limit applies across all addresses, not per address.
        Cursor query = db.query(DB_NAME, null, null, null, null, null, KEY_TIME + " desc", maxCount + "");
        List<LoginUser> list = new ArrayList<LoginUser>();
        while (query.moveToNext()) {
            LoginUser ins = new LoginUser();
            ins.setId(query.getInt(query.getColumnIndex(KEY_ID)));
            ins.setIp(query.getString(query.getColumnIndex(KEY_IP)));
            ins.setUser(query.getString(query.getColumnIndex(KEY_USERNAME)));
            ins.setPsw(query.getString(query.getColumnIndex(KEY_PSW)));
            list.add(ins);
        }
        query.close();
        return list;
    }

    public List<LoginUser> getUsers(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return getUsers();
        }
        if (ip.endsWith("/")) {
            ip = ip.substring(0, ip.length() - 1);
        }
        if (!ip.startsWith("http")) {
            ip = "http://" + ip;
        }
        Cursor query = db.query(DB_NAME, null, KEY_IP + " = ?", new String[]{ip}, null, null, KEY_TIME + " desc", maxCount + "");
        List<LoginUser> list = new ArrayList<LoginUser>();
        while (query.moveToNext()) {
            LoginUser ins = new LoginUser();
            ins.setId(query.getInt(query.getColumnIndex(KEY_ID)));
            ins.setIp(query.getString(query.getColumnIndex(KEY_IP)));
            ins.setUser(query.getString(query.getColumnIndex(KEY_USERNAME)));
            ins.setPsw(query.getString(query.getColumnIndex(KEY_PSW)));
            list.add(ins);
        }
        query.close();
        return list;
    }

    public void deleteIP(String ip) {
        db.delete(DB_NAME, KEY_IP + " = ? ", new String[]{ip});
    }

    public void deleteId(String id) {
        // The id is passed as text and compared with the integer primary key.
        db.delete(DB_NAME, KEY_ID + " = ? ", new String[]{id});
    }
}
