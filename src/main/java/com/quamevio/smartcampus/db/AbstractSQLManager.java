/*
 * Gives subclasses one shared SQLite database for chat threads, stored in a file whose name starts
 * with the current user id. The helper and the open database are static, so every manager instance
 * uses the same connection. The first constructor creates the helper and opens the database
 * writable; onCreate then builds the im_thread table from the column constants. sqliteDB() reopens
 * on demand after closeDB, and release also drops the helper, so the next constructor builds a new
 * one for the current user id.
 */
package com.quamevio.smartcampus.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.okhttp.utils.L;

import java.io.File;

public abstract class AbstractSQLManager {

    /**
     * Static, so the helper and connection are shared by all subclasses and instances.
     */
    private static DatabaseHelper databaseHelper;
    private static SQLiteDatabase sqliteDB;

    public static final String TAG = AbstractSQLManager.class.getName();

    /**
     * Every subclass instance opens the database with schema version 1 and the application
     * context.
     */
    public AbstractSQLManager() {
        openDatabase(MyApplication.getInstance(), 1);
    }

    /**
     * Each step runs only if its object is null, so later constructors reuse the helper and
     * connection that already exist.
     */
    private void openDatabase(Context context, int version) {
        if (databaseHelper == null) {
            databaseHelper = new AbstractSQLManager.DatabaseHelper(context, this, version);
        }

        if (sqliteDB == null) {
            sqliteDB = databaseHelper.getWritableDatabase();
        }
    }

    /**
     * 关闭SQLiteDatabase
     */
    public void destroy() {
        // Closing the helper closes its database; closeDB then clears the static reference so
        // later calls open a new one.
        try {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
            closeDB();
        } catch (Exception e) {
            e.fillInStackTrace();
        }
    }

    /**
     * Only opens when there is no connection; if one is already open, readOnly is ignored.
     */
    private void open(boolean readOnly) {
        if (sqliteDB == null) {
            if (readOnly) {
                sqliteDB = databaseHelper.getReadableDatabase();
            } else {
                sqliteDB = databaseHelper.getWritableDatabase();
            }
        }
    }

    /**
     * 执行完不要忘了 close();
     */
    public final void reopen() {
        // Closing first forces a new writable connection even when one is already open.
        closeDB();
        open(false);
    }

    private void closeDB() {
        if (sqliteDB != null) {
            sqliteDB.close();
            sqliteDB = null;
        }
    }

    /**
     * Accessor for subclasses that reopens a writable connection if a close has cleared it.
     */
    protected final SQLiteDatabase sqliteDB() {
        open(false);
        return sqliteDB;
    }

    /**
     * 关闭数据库并释放 DatabaseHelper
     */
    protected void release() {
        destroy();
        closeDB();
        // Dropping the helper makes the next constructor build a new one, so the file name is
        // recomputed from the current user id.
        databaseHelper = null;
    }

    /**
     * SQLite3数据库列定义
     **/
    class BaseColumn {
        /**
         * Column names shared by tables; UNREAD_NUM holds the same string as
         * IThreadColumn.UNREAD_COUNT.
         */
        public static final String ID = "ID";
        public static final String UNREAD_NUM = "unreadCount";
    }

    public class IThreadColumn extends BaseColumn {
        /*
		 * 会话ID
		 */
        public static final String THREAD_ID = "sessionId";
        /*
		 * 会话 联系人ID
		 */
        public static final String CONTACT_ID = "contactid";
        /*
		 * 未读消息数
		 */
        public static final String UNREAD_COUNT = "unreadCount";
        /*
		 * 线程摘要
		 */
        public static final String SNIPPET = "text";
        /*
		 * 日期
		 */
        public static final String DATE = "dateTime";
        /*
		 * 消息类型
		 */
        public static final String BOX_TYPE = "boxType";
        /*
		 *  消息发送状态
		 */
        public static final String SEND_STATUS = "sendStatus";
        /*
		 * 消息类别（单聊OR群聊）
		 */
        public static final String MESSAGE_TYPE = "type";
        /*
		 * 消息数据数量
		 */
        public static final String MESSAGE_COUNT = "SumCount";
        /*
         * 是否置顶
         */
        public static final String IS_TOP = "isTop";
        /*
         * 背景图片
         */
        public static final String CHAT_BG = "chatbg";
        /*
         * 是否消息免打扰
         */
        public static final String IS_NOTICE = "isnotice";
    }


    /**
     * Opens the per-user database file and creates the schema the first time that file is created.
     */
    static class DatabaseHelper extends SQLiteOpenHelper {
        static final String DATABASE_NAME = "FAST_Msg.db";
        static final String TABLES_NAME_IM_SESSION = "im_thread";
        static final String DESC = "DESC";
        static final String ASC = "ASC";
        private AbstractSQLManager mAbstractSQLManager;
        /*
         * 主临时
		 */
        private static boolean mainTmpDirSet;

        @Override
        public SQLiteDatabase getReadableDatabase() {
            // The flag is static, so only the first readable open in the process creates the
            // "main" folder in the app's databases directory and sets SQLite's
            // temp_store_directory to it.
            if (!mainTmpDirSet) {
                new File("/data/data/" +
                        AppManager.pkgName + "/" + "databases" + "/" +
                        "main").mkdir();
                super.getReadableDatabase().execSQL("PRAGMA temp_store_directory = '/data/data/" +
                        AppManager.pkgName + "/" + "databases" + "/"
                        + "main" + "'");
                mainTmpDirSet = true;
                return super.getReadableDatabase();
            }
            return super.getReadableDatabase();

        }

        public DatabaseHelper(Context context, AbstractSQLManager ph2DManager, int version) {
            // The file name is the user id, an underscore and DATABASE_NAME, so each user gets a
            // separate database.
            this(context, ph2DManager, AppManager.getUserId() + "_" + DATABASE_NAME, null, version);
        }

        public DatabaseHelper(Context context, AbstractSQLManager ph2DManager, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            mAbstractSQLManager = ph2DManager;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }


        private void createTables(SQLiteDatabase db) {
            createTableForISession(db);
        }

        void createTableForISession(SQLiteDatabase db) {
            StringBuilder builder = new StringBuilder();
            // IF NOT EXISTS makes the statement harmless if the table is already there.
            builder.append("CREATE TABLE IF NOT EXISTS");
            builder.append(" ");
            builder.append(TABLES_NAME_IM_SESSION);
            builder.append(" ");
            builder.append("(");
            builder.append(BaseColumn.ID);
            builder.append(" ");
            // The ID column auto-increments as the row key; each count and flag column defaults to
            // 0 when a row leaves it out.
            builder.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            builder.append(", ");
            builder.append(IThreadColumn.THREAD_ID);
            builder.append(" ");
            builder.append("TEXT");
            builder.append(", ");
            builder.append(IThreadColumn.CONTACT_ID);
            builder.append(" ");
            builder.append("TEXT ");
            builder.append(", ");
            builder.append(IThreadColumn.UNREAD_COUNT);
            builder.append(" ");
            builder.append("INTEGER DEFAULT 0");
            builder.append(", ");
            builder.append(IThreadColumn.SNIPPET);
            builder.append("  ");
            builder.append("TEXT");
            builder.append(", ");
            builder.append(IThreadColumn.DATE);
            builder.append("  ");
            builder.append("TEXT");
            builder.append(", ");
            builder.append(IThreadColumn.BOX_TYPE);
            builder.append(" ");
            builder.append("INTEGER DEFAULT 0");
            builder.append(", ");
            builder.append(IThreadColumn.SEND_STATUS);
            builder.append(" ");
            builder.append("INTEGER DEFAULT 0");
            builder.append(", ");
            builder.append(IThreadColumn.MESSAGE_TYPE);
            builder.append(" ");
            builder.append("INTEGER DEFAULT 0");
            builder.append(", ");
            builder.append(IThreadColumn.MESSAGE_COUNT);
            builder.append(" ");
            builder.append("INTEGER DEFAULT 0");
            builder.append(", ");
            builder.append(IThreadColumn.IS_TOP);
            builder.append(" ");
            builder.append("INTEGER DEFAULT 0");
            builder.append(", ");
            builder.append(IThreadColumn.CHAT_BG);
            builder.append(" ");
            builder.append("TEXT ");
            builder.append(",");
            builder.append(IThreadColumn.IS_NOTICE);
            builder.append(" ");
            builder.append("TEXT ");
            builder.append(");");
            String sql = builder.toString();
            // Logs the full CREATE statement before it runs.
            L.e(TAG + ":" + sql);
            db.execSQL(sql);

        }
    }
}
