/*
 * Flattens a letter-keyed JSON object of users into one list during construction; getGroupData
 * returns that same list.
 */
package com.quamevio.smartcampus.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.bean.data.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 通讯录分组：服务器按首字母分组的 {"A":[用户...],"B":[...]} 展开为列表，
 * 每个用户的 pinyin 记为所在组的字母（粘性标题用），字母顺序排列，非字母组排在最后
 */
public class UtilContacts {
    private final List<UserBean> groupData = new ArrayList<>();

    public UtilContacts(JSONObject data) {
        TreeSet<String> keys = new TreeSet<>((a, b) -> {
            // A key is a letter group when its first character is A-Z or a-z, and letter groups
            // sort first. Within each side, keys compare ignoring case, so "b" sorts before "C"
            // and "#" comes after both.
            boolean la = a.matches("[A-Za-z].*"), lb = b.matches("[A-Za-z].*");
            return la == lb ? a.compareToIgnoreCase(b) : la ? -1 : 1;
        });
        keys.addAll(data.keySet());
        for (String key : keys) {
            JSONArray users = data.getJSONArray(key);
            // A key with no array, and any entry that converts to null, is skipped.
            if (users == null) {
                continue;
            }
            for (int i = 0; i < users.size(); i++) {
                UserBean user = users.getObject(i, UserBean.class);
                if (user != null) {
                    user.setPinyin(key);
                    groupData.add(user);
                }
            }
        }
    }

    public List<UserBean> getGroupData() {
        return groupData;
    }
}
