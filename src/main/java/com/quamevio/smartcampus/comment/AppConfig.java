/*
 * Holds app-wide settings: socket ports for system notices, chat and user business traffic,
 * heartbeat intervals, input length limits, a word limit for descriptions and a file upload size
 * limit. DEVELOPER_MODE, FILE_CUT_SIZE, LOG_SAVE and MAX_UPLOAD_SIZE are non-final statics, so any
 * code can change them at run time; the rest are constants.
 */
package com.quamevio.smartcampus.comment;

public class AppConfig {

    public static boolean DEVELOPER_MODE;

    public static int FILE_CUT_SIZE = 1;// 上传文件最小剪裁大小

     public static final String APP_CLIENT_ID = "YOUR_APP_CLIENT_ID";
     public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static final int PORT_NOTIFY = 7575;//系统通知的通信端口
    public static final int PORT_CHATTING = 7272;//单聊群聊的通信端口
    public static final int PORT_USER = 7474;// 考勤、考试等业务的类型的通信端口

    public static final long HEART_BEAT_RATE = 20000;//心跳间隔
    public static final long HEART_BEAT_RATE_USER = 20000;//用户中业务通信心跳间隔

    /**
     * description： 账号或密码输入的最小长度
     */
    public static final int MIN_LENGTH_ACCOUNT = 4;
    /**
     * Passwords must have 6 to 16 characters while accounts may have 4 to 16, as set by the paired
     * MIN and MAX constants.
     */
    public static final int MIN_LENGTH_PWD = 6;
    public static final int MIN_LENGTH_TITLE = 1;

    /**
     * description： 账号或密码输入的最大长度
     */
    public static final int MAX_LENGTH_ACCOUNT = 16;
    public static final int MAX_LENGTH_PWD = 16;
    public static final int MAX_LENGTH_TITLE = 20;


    public static final int MAX_COUNT_DETAIL = 200;//详细描述的最大字数限制

    public static final boolean HEART_OPEN = true;// 是否启用心跳

    public static final long PING_INTERVAL = 3;//socket通信心跳间隔

    public static boolean LOG_SAVE = false;// 是否保存日志

    public static final int MAX_CLASS_COUNT = 5;//显示课表课程的

    /*文件资源的上传大小限制，单位MB*/
    public static int MAX_UPLOAD_SIZE = 100;
}
