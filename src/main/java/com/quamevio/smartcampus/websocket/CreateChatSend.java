/*
 * Builds the JSON command objects that the chat client writes to the socket. Each builder makes a
 * new fastjson JSONObject, sets "type" to the command name and then adds ids taken from its
 * arguments or read from AppManager and MyApplication. Because user id, token and server address
 * are read at the moment of the call, an object built before a user switch carries the old values.
 * Private and group variants of a chat message share one five-argument createSay, and recall
 * variants share one four-argument createSayRecall. In both, a flag picks the type and whether the
 * target id goes under room_id or to_client_id. The only shared state is the lazily created
 * singleton.
 */
package com.quamevio.smartcampus.websocket;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;

/**
 * @desc: 统一的发送消息逻辑
 */
public class CreateChatSend {
    /**
     * The login and logout status builders use these constants. createLogin, createNotifyLogin and
     * createHeart write the same "login" and "ping" text as literals, so changing a constant does
     * not change those three.
     */
    public static final String TYPE_PING = "ping";
    public static final String TYPE_LOGIN = "login";
    public static final String TYPE_LOGIN_OUT = "login_out";
    private static CreateChatSend instance;

    /**
     * Creates the object on the first call and returns that same object afterwards. The class has
     * no per-instance fields, so every instance would build identical messages.
     */
    public static CreateChatSend getInstance() {
        if (instance == null) {
            instance = new CreateChatSend();
        }

        return instance;
    }

    /**
     * Reports the current user's online status by login token, unlike createLogin, which
     * identifies the user by uid and server address.
     */
    public JSONObject createUserStatusLogin() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", TYPE_LOGIN);
        // Both status messages fix terminal_type at 2.
        jsonObject.put("terminal_type", 2);                // 终端类型
        jsonObject.put("token", AppManager.getLoginToken());// 当前用户token
        return jsonObject;
    }

    /**
     * Carries the same fields as createUserStatusLogin, so the server can tell the two apart only
     * by "type".
     */
    public JSONObject createUserStatusLoginOut() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", TYPE_LOGIN_OUT);
        jsonObject.put("terminal_type", 2);                // 终端类型
        jsonObject.put("token", AppManager.getLoginToken());// 当前用户token
        return jsonObject;
    }

    /**
     * Both uid and server_ip are read at call time, so a login sent after switching servers or
     * users carries the new values.
     */
    public JSONObject createLogin() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "login");
        jsonObject.put("uid", AppManager.getUserId());                  //登录号 - 全局
        jsonObject.put("server_ip", MyApplication.getHttpIp()); //部署服务器地址 - 全局
        return jsonObject;
    }

    /**
     * Starts from createLogin and adds room_id, so a group login is still type "login" with uid,
     * server_ip and one extra key.
     */
    public JSONObject createLoginGroup(String roomId) {
        JSONObject jsonObject = createLogin();
        jsonObject.put("room_id", roomId); //服务器房间id - 全局
        return jsonObject;
    }

    /**
     * Names the id key user_id, not uid as in createLogin, although the type is the same "login".
     */
    public JSONObject createNotifyLogin() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "login");
        jsonObject.put("user_id", AppManager.getUserId());//登录号
        return jsonObject;
    }

    /**
     * The heartbeat never varies: type "ping" and value 0.
     */
    public JSONObject createHeart() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "ping");
        jsonObject.put("value", 0);
        return jsonObject;
    }

    public JSONObject createSay(String receiverId, int messageType, String message, long second) {
        // Private message with an explicit duration, which is used only when messageType is 2.
        return createSay(receiverId, false, messageType, message, second);
    }

    public JSONObject createSay(String receiverId, int messageType, String message) {
        // Passes 0L as the duration. For a type-2 message this writes sound_length 0.
        return createSay(receiverId, false, messageType, message, 0L);
    }

    public JSONObject createGroupSay(String receiverId, int messageType, String message, long second) {
        // Same as the private form, but receiverId is written as room_id. For example,
        // createGroupSay("12", 0, "hi", 0) gives
        // {"type":"group_say","room_id":"12","say_type":0,"content":"hi"}.
        return createSay(receiverId, true, messageType, message, second);
    }

    public JSONObject createGroupSay(String receiverId, int messageType, String message) {
        // Group message with the duration defaulted to 0L.
        return createSay(receiverId, true, messageType, message, 0L);
    }

    /**
     * @param receiverId  接收者id-全局
     * @param messageType 消息类型 0普通文本消息，1系统消息，2语音，3图片，4视频，6分享 -全局
     * @param second      秒
     */
    public JSONObject createSay(String receiverId, boolean isGroup, int messageType, String message, long second) {
        JSONObject jsonObject = new JSONObject();
        // The flag decides both the command type and the key under which receiverId is stored, so
        // the server finds the target by the key that matches the type.
        if (isGroup) {
            jsonObject.put("type", "group_say");
            jsonObject.put("room_id", receiverId); //群房间ID
        } else {
            jsonObject.put("type", "say");
            jsonObject.put("to_client_id", receiverId);
        }
        jsonObject.put("say_type", messageType);   //消息类型 0普通文本消息，1系统消息，2语音，3图片，4视频，6分享 - 全局
        jsonObject.put("content", message);  //消息内容 - 全局
        // Only voice messages (type 2) carry sound_length. For example, createSay("5", false, 2,
        // "x", 7) adds sound_length 7, while the same call with type 3 ignores the 7.
        if (messageType == 2)
            jsonObject.put("sound_length", second); //语音时长 - 全局
        return jsonObject;
    }

    /**
     * Read receipt for one message id. The group form below differs only in type.
     */
    public JSONObject createNotifyMsgRead(int messageId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "read");
        jsonObject.put("message_id", messageId);//消息id - 全局
        return jsonObject;
    }

    public JSONObject createNotifyGroupRead(int messageId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "group_read");
        jsonObject.put("message_id", messageId);//消息id - 全局
        return jsonObject;
    }

    /**
     * send_id is the other party whose messages are being marked read, and receive_id is always
     * the current user.
     */
    public JSONObject createNotifyMsgAllRead(String sendId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "allread");
        jsonObject.put("send_id", sendId);//　－获取senderid
        jsonObject.put("receive_id", AppManager.getUserId());//receive_id 当前用户
        return jsonObject;
    }

    /**
     * The group form keys the conversation by room_id and the reader by user_id.
     */
    public JSONObject createNotifyGroupAllRead(String roomId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "group_allread");
        jsonObject.put("room_id", roomId);//　群房间ID
        jsonObject.put("user_id", AppManager.getUserId());//当前用户
        return jsonObject;
    }

    //群公告
    public JSONObject createGroupNotifyNews(String roomID, String content) {
        // The new group text goes under "content", the same key that createGroupNameModify uses
        // for the new name; only "type" separates the two.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "group_content");  //群内容修改
        jsonObject.put("room_id", roomID); //服务器房间id - 全局
        jsonObject.put("content", content);
        return jsonObject;
    }

    //群名
    public JSONObject createGroupNameModify(String roomId, String groupName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "group_name");//群名称修改
        jsonObject.put("room_id", roomId); //服务器房间id - 全局
        jsonObject.put("content", groupName); //群名
        return jsonObject;
    }

    /**
     * Carries only the room id. No user or token is added here.
     */
    public JSONObject createGroupAllLogin(String roomId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "group_all_login");//　群内所有成员登陆IM
        jsonObject.put("room_id", roomId); //房间号
        return jsonObject;
    }

    /**
     * The leaving user is passed in explicitly, so the caller can name a user other than the
     * current one.
     */
    public JSONObject createGroupQuitUser(String roomId, String quitUserId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "group_leave");//　退出群
        jsonObject.put("room_id", roomId); //房间号
        jsonObject.put("user_id", quitUserId); //退出登录号 - 全局
        return jsonObject;
    }

    /**
     * Dismissal carries only the room id.
     */
    public JSONObject createGroupDelete(String roomId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "group_dismiss");//　解散群
        jsonObject.put("room_id", roomId); //房间号
        return jsonObject;
    }


    /**
     * @param receiverId      消息接收者id
     * @param messageId       消息id
     * @param recallOperation 操作类型，true撤回消息(1)，false重新编辑消息(2)
     */
    public JSONObject createSayRecall(String receiverId, int messageId, boolean recallOperation) {
        // Private recall. The boolean becomes operation_type 1 (recall) when true and 2 (re-edit)
        // when false.
        return createSayRecall(false, receiverId, messageId, recallOperation);
    }

    public JSONObject createSayGroupRecall(String receiverId, int messageId, boolean recallOperation) {
        // Group recall. receiverId is the room id and ends up under room_id.
        return createSayRecall(true, receiverId, messageId, recallOperation);
    }

    /**
     * @param receiverId      消息接收者id
     * @param messageId       消息id
     * @param recallOperation 操作类型，true撤回消息(1)，false重新编辑消息(2)
     */
    public JSONObject createSayRecall(boolean isGroup, String receiverId, int messageId, boolean recallOperation) {
        JSONObject jsonObject = new JSONObject();
        // As in createSay, the flag picks both the type and whether the target goes under room_id
        // or to_client_id. message_id and operation_type are added the same way in both cases.
        if (isGroup) {
            jsonObject.put("type", "group_recall"); //消息撤回指令
            jsonObject.put("room_id", receiverId); //群ID
        } else {
            jsonObject.put("type", "recall"); //消息撤回指令
            jsonObject.put("to_client_id", receiverId); //用户ID
        }
        jsonObject.put("message_id", messageId);
        jsonObject.put("operation_type", recallOperation ? 1 : 2); //操作类型，1撤回消息，2重新编辑消息
        return jsonObject;
    }
}
