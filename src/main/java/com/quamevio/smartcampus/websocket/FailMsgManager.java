/*
 * Keeps outgoing chat messages that failed to send, plus cached chat and group display names, in
 * the SPUtils store named "chatting_" plus the current user id. Pending messages live as JSON
 * array strings under a key built from message type, target id and sender id. saveFailMsg appends
 * a message unless an entry with the same content is already there. removeFailMsg rebuilds the key
 * from a server message's receive_id and send_id and deletes the first entry with matching
 * content. createFailMessage turns a pending outgoing message into a ChatBean so it can be shown
 * in a chat list. Entries are matched on "content" alone, so two pending messages with identical
 * text to the same target count as one.
 */
package com.quamevio.smartcampus.websocket;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class FailMsgManager {
    private static FailMsgManager instance;

    public static FailMsgManager getInstance() {
        if (instance == null) {
            instance = new FailMsgManager();
        }

        return instance;
    }

    /**
     * The key is the type, then the target, then "-" and the current user id. For example, a "say"
     * to 7 from user 3 gives "say7-3", and a "group_say" to room 12 gives "group_say12-3". Any
     * other type returns null, which tells saveFailMsg not to store the message. A message without
     * "type" throws NullPointerException here.
     */
    private String getFailMsgKey(JSONObject msg) {
        String type = msg.getString("type");
        if (type.equals("say")) {
            String cacheKey = "say";
            cacheKey += msg.getString("to_client_id") + "-" + AppManager.getUserId();
            return cacheKey;
        } else if (type.equals("group_say")) {
            String cacheKey = "group_say";
            cacheKey += msg.getString("room_id") + "-" + AppManager.getUserId();
            return cacheKey;
        }
        return null;
    }

    private int getFailPosition(JSONObject msg, JSONArray json) {
        return getFailPosition(msg.getString("content"), json);
    }

    /**
     * Linear scan that reparses each stored element from its string form and returns the index of
     * the first element whose content equals the given text, or -1 if none matches. Only org.json
     * exceptions from reading the element are caught and skipped.
     */
    private int getFailPosition(String content, JSONArray json) {
        for (int i = 0; i < json.length(); i++) {
            try {
                JSONObject temp = JSON.parseObject(json.getString(i));
                if (content.equals(temp.getString("content"))) {
                    return i;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * 获取发送失败的消息
     */
    public JSONArray getFailMsg(String key) {
        // The default "[]" makes a missing key read as an empty array. Stored text that is not a
        // valid JSON array also becomes an empty array, so a later save overwrites it.
        String jsonStr = SPUtils.get(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), key, "[]").toString();
        JSONArray json;
        try {
            json = new JSONArray(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            json = new JSONArray();
        }
        return json;
    }

    /**
     * Returns 0 for types that are not cached, -1 when the message was newly appended, and
     * otherwise the index of the existing entry with the same content.
     */
    public int saveFailMsg(JSONObject msg) {
        String messageKey = getFailMsgKey(msg);
        if (messageKey == null)
            return 0;

        String type = msg.getString("type");
        int position = 0;
        if (type.equals("say")) {
            JSONArray failMsg = getFailMsg(messageKey);
            position = getFailPosition(msg, failMsg);
            if (position == -1) {
                // Appends to the array just read and writes the whole array back. The entry is
                // stored only when no entry with equal content exists.
                SPUtils.put(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), messageKey, failMsg.put(msg).toString());
            }
        } else if (type.equals("group_say")) {
            JSONArray failMsg = getFailMsg(messageKey);
            position = getFailPosition(msg, failMsg);
            if (position == -1) {
                SPUtils.put(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), messageKey, failMsg.put(msg).toString());
            }
        }

        return position;
    }

    /**
     * 缓存聊天对方/群名
     */
    public void saveChattingName(boolean isGroup, String key, String name) {
        // An empty or null name is ignored, so a cached name is never overwritten with blank text.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if (isGroup) {
            // The "name_group_" and "name_s_" prefixes keep a group and a user with the same id
            // from sharing one cached name.
            SPUtils.put(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), "name_group_" + key, name);
        } else {
            SPUtils.put(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), "name_s_" + key, name);
        }
    }

    /**
     * Returns "" when no name has been cached for this key.
     */
    public String getChattingName(boolean isGroup, String key) {
        if (isGroup) {
            return (String) SPUtils.get(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), "name_group_" + key, "");
        } else {
            return (String) SPUtils.get(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), "name_s_" + key, "");
        }
    }

    public void removeFailMsg(JSONObject msg) {
        String content = msg.getString("content");
        String messageKey;
        int isGroup = msg.getIntValue("is_group");
        // To find the entry saveFailMsg stored, receive_id must be the target (user or room) and
        // send_id must be the current user. For example, is_group 0, receive_id 7 and send_id 3
        // rebuild "say7-3".
        if (isGroup == 1) {
            //接收者是群,发送者是用户
            messageKey = "group_say" + msg.getString("receive_id") + "-" + msg.getString("send_id");
        } else {
            //发送者和接收者都是用户
            messageKey = "say" + msg.getString("receive_id") + "-" + msg.getString("send_id");
        }
        int position = getFailPosition(content, getFailMsg(messageKey));
        // With no matching content nothing is written back.
        if (position == -1) {
            return;
        }

        // Reads the array a second time and removes the found index from that copy before saving
        // it.
        JSONArray newJson = getFailMsg(messageKey);
        newJson.remove(position);
        SPUtils.put(MyApplication.getInstance(), "chatting_" + AppManager.getUserId(), messageKey, newJson.toString());

    }

    public ChatBean createFailMessage(JSONObject msg) {
        String type = msg.getString("type");
        ChatBean bean;
        String content = msg.getString("content");
        // say_type is unboxed here, so a message without it throws NullPointerException before the
        // type is even checked.
        int messageType = msg.getInteger("say_type");
        if (type.equals("say")) {
            // A fixed template fills every ChatBean field. The setters below then overwrite id,
            // content, type, sender, time and receiver, and all other fields keep the template's
            // values.
            bean = JSON.parseObject("{\"id\":177,\"send_id\":724,\"receive_id\":720,\"content\":\"打谷机\",\"create_time\":\"2020-08-07 20:33:42\",\"is_read\":0,\"send_status\":1,\"receive_status\":1,\"picture\":\"\",\"type\":0,\"sound_path\":\"\",\"length\":0,\"send_app_code\":\"00000000000000000000000000000000\",\"receive_app_code\":\"00000000000000000000000000000000\",\"top\":0,\"recall\":0,\"recall_time\":\"0000-00-00 00:00:00\",\"is_group\":0,\"is_content\":0,\"send_name\":\"学生03\",\"send_avatar_path\":\"\\/static\\/default\\/user_preview-1.png\",\"receive_name\":\"教师01明年再说嘛嗯嗯呢怎么可能没有一点\",\"receive_avatar_path\":\"\\/public\\/picture\\/202007\\/userpiture_20200730112939117.jpg\",\"create_time_stamp\":1596803622,\"app_content\":\"打谷机\",\"send_name_title\":\"学生03 学生\",\"receive_name_title\":\"教师01明年再说嘛嗯嗯呢怎么可能没有一点 家长,教师,后台管理员\",\"top_time\":\"0000-00-00 00:00:00\",\"top_time_temp\":-62170012800}", ChatBean.class);
            // Set to -1 rather than a server id.
            bean.setId(-1);
            bean.setContent(content);
            bean.setApp_content(content);
            bean.setType(messageType);
            bean.setMessage_type(0);
            bean.setSend_id(AppManager.getUserId());
            bean.setSend_name(AppManager.getBeanUser().getName());
            bean.setSend_avatar_path(AppManager.getBeanUser().getAvatar_path());
            // The timestamp is stored in seconds: milliseconds divided by 1000.
            bean.setCreate_time_stamp(System.currentTimeMillis() / 1000);
            // fastjson's getIntValue turns a numeric string such as "7" into 7 and returns 0 when
            // the key is missing.
            bean.setReceive_id(msg.getIntValue("to_client_id"));
            return bean;
        } else if (type.equals("group_say")) {
            bean = JSON.parseObject("{\"id\":179,\"send_id\":719,\"receive_id\":5,\"content\":\"发个呵呵\",\"create_time\":\"2020-08-07 20:42:51\",\"is_read\":0,\"send_status\":1,\"receive_status\":1,\"picture\":\"\",\"type\":0,\"sound_path\":\"\",\"length\":0,\"send_app_code\":\"00000000000000000000000000000000\",\"receive_app_code\":\"00000000000000000000000000000000\",\"top\":0,\"recall\":0,\"recall_time\":\"0000-00-00 00:00:00\",\"is_group\":1,\"is_content\":0,\"send_name\":\"学生01\",\"send_avatar_path\":\"\\/public\\/picture\\/202007\\/userpiture_20200730142318184.jpg\",\"create_time_stamp\":1596804171,\"app_content\":\"发个呵呵\",\"send_name_title\":\"学生01 学生\",\"top_time\":\"0000-00-00 00:00:00\",\"top_time_temp\":-62170012800,\"group_name\":\"学生01,家长01,学生01,教父\",\"no_read_count\":0,\"no_read_userid_list\":[]}", ChatBean.class);
            bean.setId(-1);
            bean.setContent(content);
            bean.setApp_content(content);
            bean.setType(messageType);
            bean.setMessage_type(0);
            bean.setSend_id(AppManager.getUserId());
            bean.setSend_name(AppManager.getBeanUser().getName());
            bean.setSend_avatar_path(AppManager.getBeanUser().getAvatar_path());
            bean.setCreate_time_stamp(System.currentTimeMillis() / 1000);
            // For a group message the room id is stored as the receiver.
            bean.setReceive_id(msg.getIntValue("room_id"));
            return bean;
        }

        // Any type other than "say" or "group_say" gives null.
        return null;
    }
}
