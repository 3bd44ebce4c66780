/*
 * Stores conversation rows in the session table through one lazily created instance whose
 * sqliteDB() comes from AbstractSQLManager. Each write first updates by thread id and inserts only
 * when no row matched. insertSessionRecord refreshes message fields, the top and notice setters
 * change only their own column, and the query helpers read one column back as text.
 */
package com.quamevio.smartcampus.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.quamevio.smartcampus.bean.data.NewsBean;

/**
 * 会话表 im_thread：会话记录、置顶、免打扰
 */
public class ConversationSqlManager extends AbstractSQLManager {
    private static final String TABLE = DatabaseHelper.TABLES_NAME_IM_SESSION;
    private static final String WHERE_SESSION = IThreadColumn.THREAD_ID + " = ?";
    private static ConversationSqlManager instance;

    private ConversationSqlManager() {
        super();
    }

    private static synchronized ConversationSqlManager getInstance() {
        if (instance == null) {
            instance = new ConversationSqlManager();
        }
        return instance;
    }

    /** 保存会话；已存在时只更新内容、时间、未读数，保留本地置顶与免打扰设置 */
    public static void insertSessionRecord(NewsBean bean) {
        // 只保存单聊(0)和群聊(3)会话，通知类行没有会话
        if (bean.getMessage_type() != 0 && bean.getMessage_type() != 3) return;
        ContentValues cv = new ContentValues();
        cv.put(IThreadColumn.CONTACT_ID, bean.getToId());
        cv.put(IThreadColumn.SNIPPET, bean.getContent());
        cv.put(IThreadColumn.DATE, String.valueOf(bean.getTime_stamp()));
        cv.put(IThreadColumn.UNREAD_COUNT, bean.getNo_read_count());
        cv.put(IThreadColumn.MESSAGE_TYPE, bean.getMessage_type());
        String sessionId = bean.getSessionId();
        // An update count of 0 is what selects the insert branch, so the bean's top and notice
        // values are used only when the session's row is first created.
        if (getInstance().sqliteDB().update(TABLE, cv, WHERE_SESSION, new String[]{sessionId}) == 0) {
            cv.put(IThreadColumn.THREAD_ID, sessionId);
            cv.put(IThreadColumn.IS_TOP, bean.getTop());
            // IS_NOTICE is written as a string here and in updateSessionIdNotify, and
            // queryIsNoticeBySessionId compares that text to "1".
            cv.put(IThreadColumn.IS_NOTICE, String.valueOf(bean.getIs_disturb()));
            getInstance().sqliteDB().insert(TABLE, null, cv);
        }
    }

    /** 是否免打扰 */
    public static boolean queryIsNoticeBySessionId(String sessionId) {
        return "1".equals(queryColumn(sessionId, IThreadColumn.IS_NOTICE));
    }

    public static boolean querySessionisTopBySessionId(String sessionId) {
        return "1".equals(queryColumn(sessionId, IThreadColumn.IS_TOP));
    }

    public static void updateSessionToTop(String sessionId, boolean isTop) {
        ContentValues cv = new ContentValues();
        // Stored as 1 or 0; querySessionisTopBySessionId reads it with getString and compares it
        // to "1".
        cv.put(IThreadColumn.IS_TOP, isTop ? 1 : 0);
        upsert(sessionId, cv);
    }

    public static void updateSessionIdNotify(String sessionId, int notice) {
        ContentValues cv = new ContentValues();
        cv.put(IThreadColumn.IS_NOTICE, String.valueOf(notice));
        upsert(sessionId, cv);
    }

    private static void upsert(String sessionId, ContentValues cv) {
        if (getInstance().sqliteDB().update(TABLE, cv, WHERE_SESSION, new String[]{sessionId}) == 0) {
            // The thread id is added only for the insert, so a row created here holds just this
            // one setting plus its id.
            cv.put(IThreadColumn.THREAD_ID, sessionId);
            getInstance().sqliteDB().insert(TABLE, null, cv);
        }
    }

    private static String queryColumn(String sessionId, String column) {
        try (Cursor cursor = getInstance().sqliteDB().query(TABLE, new String[]{column}, WHERE_SESSION,
                new String[]{sessionId}, null, null, null)) {
            // A missing session yields null, which both query helpers treat as false.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
