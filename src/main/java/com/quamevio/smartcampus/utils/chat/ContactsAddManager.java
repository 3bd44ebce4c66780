/*
 * Holds, as one shared instance, the contacts picked while adding members to a chat room, kept
 * apart from the members the room already had. Existing members go into contactsMapBefore through
 * addBeforeContacts and can never be removed from the selection. Add and remove calls change
 * contactsMap and post an EventContactsNum carrying its size on EventBus; batch calls post once at
 * the end. addOrRemoveUser fetches the users of an organisation and role from the server and feeds
 * them into the same add or remove paths, and clear resets all state for the next selection.
 */
package com.quamevio.smartcampus.utils.chat;

import com.quamevio.smartcampus.bean.data.BeanContacts;
import com.quamevio.smartcampus.bean.event.EventContactsNum;
import com.quamevio.smartcampus.comment.AppManager;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加联系人暂存类
 */
public class ContactsAddManager {

    /**
     * Created lazily by the first getInstance call and shared by every caller afterwards, so state
     * carries over between uses unless clear is called.
     */
    private static ContactsAddManager instance;

    private String roomId;

    /**
     * Filled only through addBeforeContacts, which does not also put the entry into contactsMap;
     * removeContacts refuses any id found here.
     */
    private LinkedHashMap<String, BeanContacts> contactsMapBefore = new LinkedHashMap<>();//已有联系人--只能进行添加,不能删除，剔除已有的联系人

    private LinkedHashMap<String, BeanContacts> contactsMap = new LinkedHashMap<>();//所有联系人

    /**
     * Organisation ids the user has toggled on, each held at most once by addOrRemoveOrgId.
     */
    private LinkedList<String> orgLinkList = new LinkedList<>();

    /**
     * Holds keys of the form orgId_roleId, so organisation "3" with role "7" gives "3_7" and the
     * same role id under two organisations stays distinct.
     */
    private LinkedList<String> roleLinkList = new LinkedList<>();

    public static ContactsAddManager getInstance() {
        if (instance == null) {
            instance = new ContactsAddManager();
        }
        return instance;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void clear() {
        roomId = null;

        contactsMapBefore.clear();
        contactsMap.clear();
        orgLinkList.clear();
        roleLinkList.clear();
    }

    public boolean hasContacts(String userId) {
        return contactsMap.containsKey(userId);
    }

    public void addContacts(String id, String name, String pic) {
        addContacts(true, id, name, pic);
    }

    public void addContacts(boolean notify, String id, String name, String pic) {
        addContactData(notify, new BeanContacts(id, name, pic));
    }

    /**
     * Adds each entry without an event and posts a single count event afterwards, even when every
     * id was already present.
     */
    public void addContacts(List<BeanContacts> list) {
        for (BeanContacts beanContacts : list) {
            addContactData(false, beanContacts);
        }
        notifyNum();
    }

    /**
     * The first entry for an id wins: a duplicate id is ignored, its name and picture are not
     * replaced, and no event is posted for it.
     */
    private synchronized void addContactData(boolean notify, BeanContacts beanContacts) {
        if (hasContacts(beanContacts.getId())) return;
        contactsMap.put(beanContacts.getId(), beanContacts);
        if (notify) notifyNum();
    }

    public boolean hasAlreadyContacts(String id) {
        return contactsMapBefore.containsKey(id);
    }

    /**
     * Overwrites any earlier entry with the same id; it only marks the id as protected and does
     * not select it.
     */
    public synchronized void addBeforeContacts(String id, String name, String pic) {
        contactsMapBefore.put(id, new BeanContacts(id, name, pic));
    }

    public void removeContacts(String id) {
        removeContacts(true, id);
    }

    public void removeContacts(List<BeanContacts> list) {
        for (BeanContacts beanContacts : list) {
            removeContacts(false, beanContacts.getId());
        }
        notifyNum();
    }

    private synchronized void removeContacts(boolean notify, String id) {
        // Existing members are locked in, so their ids stay selected whatever the caller asks.
        if (hasAlreadyContacts(id)) return;

        if (!hasContacts(id)) return;

        contactsMap.remove(id);

        if (notify) notifyNum();
    }

    public BeanContacts getUser(String userId) {
        if (hasContacts(userId)) {
            return contactsMap.get(userId);
        }
        return null;
    }

    /**
     * With isRemoveMe set, the current user's id, turned into a string, is dropped from the
     * selection first without an event and stays dropped unless it was an existing member; ids
     * come back in insertion order.
     */
    public String[] getUserIds(boolean isRemoveMe) {
        if (isRemoveMe && hasContacts("" + AppManager.getUserId()))
            removeContacts(false, "" + AppManager.getUserId());

        return contactsMap.keySet().toArray(new String[]{});
    }

    /**
     * Collects selected contacts that were not already members, in the order they were first
     * added.
     */
    public List<BeanContacts> getNewAddContacts() {
        List<BeanContacts> list = new ArrayList<>();

        for (Map.Entry<String, BeanContacts> entry : contactsMap.entrySet()) {
            if (hasAlreadyContacts("" + entry.getKey())) continue;

            list.add(entry.getValue());
        }
        return list;
    }

    /**
     * 通知联系人数量变化
     */
    public void notifyNum() {
        EventBus.getDefault().post(new EventContactsNum(getCount()));
    }

    /**
     * 获取联系人数量
     */
    private synchronized int getCount() {
        return contactsMap.size();
    }

    /**
     * Requests active users (status 1) of the given organisation and role; the reply arrives
     * asynchronously, so the selection is still unchanged when this method returns and the count
     * event comes later.
     */
    public void addOrRemoveUser(final boolean isAdd, String orgId, String roleId) {
        OkHttpUtils.get()
                .setPath("/appapi/user/user")
                .addParams("status", 1)
                .addParams("org_id", orgId)
                .addParams("role_id", roleId)
                .build()
                .execute(new AppGenericsCallback<ListBean<BeanContacts>>() {

                    @Override
                    public void onResponse(ListBean<BeanContacts> response, int id) {
                        super.onResponse(response, id);
                        // A reply without data changes nothing and posts no event.
                        if (response.getData() == null) return;
                        if (isAdd) {
                            ContactsAddManager.this.addContacts(response.getData());
                        } else {
                            ContactsAddManager.this.removeContacts(response.getData());
                        }
                    }
                });
    }

    public boolean hasOrgId(String orgId) {
        return orgLinkList.contains(orgId);
    }

    /**
     * Adds only if the id is absent and removes only if it is present, so repeated calls with the
     * same flag leave either one entry or none.
     */
    public void addOrRemoveOrgId(boolean isAdd, String orgId) {
        if (hasOrgId(orgId)) {
            if (!isAdd) {//有机构，非添加操作
                orgLinkList.remove(orgId);
            }
            return;
        }
        if (isAdd) {//无机构，添加操作
            orgLinkList.add(orgId);
        }
    }

    public boolean hasRoleId(String orgId, String roleId) {
        String roleIdNew = orgId + "_" + roleId;
        return roleLinkList.contains(roleIdNew);
    }

    public void addOrRemoveRoleId(boolean isAdd, String orgId, String roleId) {
        if (hasRoleId(orgId, roleId)) {
            if (!isAdd) {
                roleLinkList.remove(orgId + "_" + roleId);
            }
            return;
        }
        if (isAdd) {
            roleLinkList.add(orgId + "_" + roleId);
        }
    }
}
