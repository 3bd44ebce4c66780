/*
 * Builds socket command objects for private chat only: login, heartbeat, text message, read
 * receipts and recall. Every builder creates a new fastjson JSONObject and reads the user id and
 * server address at call time. It uses the same key names as CreateChatSend, but createSay never
 * adds sound_length and the recall builder takes the receiver as an int. The only state is the
 * lazily created singleton, which has no fields of its own.
 */
package com.quamevio.smartcampus.websocket;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppManager;

public class SocketSendFactory {
    public static final String TYPE_PING = "ping";
    public static final String TYPE_LOGIN = "login";
    private static SocketSendFactory instance;

    /**
     * Creates the object on the first call and returns the same object afterwards.
     */
    public static SocketSendFactory getInstance() {
        if (instance == null) {
            instance = new SocketSendFactory();
        }

        return instance;
    }

    public JSONObject createLogin() {
        // The fields match CreateChatSend.createLogin: type, uid and server_ip.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "login");
        jsonObject.put("uid", AppManager.getUserId());                  //登录号 - 全局
        jsonObject.put("server_ip", MyApplication.getHttpIp()); //部署服务器地址 - 全局
        return jsonObject;
    }

    public JSONObject createHeart() {
        JSONObject jsonObject = new JSONObject();
        // A fixed heartbeat payload with type "ping" and value 0.
        jsonObject.put("type", "ping");
        jsonObject.put("value", 0);
        return jsonObject;
    }


    /**
     * @param receiverId  接收者id-全局
     * @param messageType 消息类型 0普通文本消息，1系统消息，2语音，3图片，4视频，6分享 -全局
     */
    public JSONObject createSay(String receiverId, int messageType, String message) {
        // Has no duration parameter, so a voice message (type 2) built here carries no
        // sound_length.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "say");
        jsonObject.put("say_type", messageType);     //消息类型 0普通文本消息，1系统消息，2语音，3图片，4视频，6分享 - 全局
        jsonObject.put("to_client_id", receiverId);  //接受者登录号 - 全局
        jsonObject.put("content", message);  //消息内容 - 全局
        return jsonObject;
    }

    public JSONObject createNotifyMsgRead(int messageId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "read");
        jsonObject.put("message_id", messageId);//消息id - 全局
        return jsonObject;
    }

    /**
     * send_id is the other party whose messages are marked read, and receive_id is always the
     * current user.
     */
    public JSONObject createNotifyMsgAllRead(String sendId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "allread");
        jsonObject.put("send_id", sendId);//　－获取senderid
        jsonObject.put("receive_id", AppManager.getUserId());//receive_id 当前用户
        return jsonObject;
    }

    /**
     * @param receiverId      消息接收者id
     * @param messageId       消息id
     * @param recallOperation 操作类型，true撤回消息(1)，false重新编辑消息(2)
     */
    public JSONObject createSayRecall(int receiverId, int messageId, boolean recallOperation) {
        // receiverId is an int here, so to_client_id is serialized as a number, whereas
        // CreateChatSend writes it as a string. operation_type is 1 for recall and 2 for re-edit.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "recall"); //消息撤回指令
        jsonObject.put("to_client_id", receiverId); //接受者登录号 - 全局
        jsonObject.put("message_id", messageId);
        jsonObject.put("operation_type", recallOperation ? 1 : 2); //1撤回消息，2重新编辑消息
        return jsonObject;
    }
}
