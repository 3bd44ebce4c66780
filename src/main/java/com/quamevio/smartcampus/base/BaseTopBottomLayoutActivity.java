/*
 * Hosts the screen in a top, middle and bottom frame, routing both setContentView overloads into
 * the middle frame, and can turn the screen into a contact picker. When the intent carries
 * isAddContacts, a bottom bar with a running total and a confirm button is added, and the activity
 * stays subscribed to EventBus until onDestroy. Confirming either creates or extends a group chat
 * on the server or posts EventContactsActivity, which makes every registered picker finish in
 * finishContactsActivity. ContactsAddManager holds the selection across these steps and is cleared
 * once a group request succeeds.
 */
package com.quamevio.smartcampus.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanContacts;
import com.quamevio.smartcampus.bean.event.EventContactsActivity;
import com.quamevio.smartcampus.bean.event.EventContactsNum;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.websocket.CreateChatSend;
import com.quamevio.smartcampus.websocket.WebSocketManager;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseTopBottomLayoutActivity extends BaseBarActivity {

    protected FrameLayout layoutTop;
    protected FrameLayout layoutContainer;
    public FrameLayout layoutBottom;

    protected boolean isCreateGroupChatting, isAddContacts, isOnlyTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();

        isCreateGroupChatting = getIntent().getBooleanExtra("isCreateGroupChatting", false);
        isAddContacts = getIntent().getBooleanExtra("isAddContacts", false);
        isOnlyTeacher = getIntent().getBooleanExtra("isOnlyTeacher", false);
        if (isAddContacts) {
            total = getResources().getString(R.string.add_contacts_total);
            // Registered before initContactsView so refreshTotalEvent is already subscribed when
            // notifyNum runs; onDestroy unregisters under the same flag.
            EventBus.getDefault().register(this);
            initContactsView();
        }

    }

    @Override
    public void setContentView(View view) {
        layoutContainer.removeAllViews();
        layoutContainer.addView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Unlike the View overload, this appends to the container without clearing it.
        inflater.inflate(layoutResID, layoutContainer, true);
    }

    public void loadContentTop(int layoutId) {
        inflater.inflate(layoutId, layoutTop, true);
    }

    public void loadContentBottom(int layoutId) {
        // In picker mode the layout is inflated without a parent, so its root drops the layout
        // parameters set in XML before it is added.
        if (isAddContacts)
            layoutBottom.addView(inflater.inflate(layoutId, null));
        else
            inflater.inflate(layoutId, layoutBottom, true);
    }

    private void initContentView() {
        // Calls the parent's setContentView, since this class's own overrides target
        // layoutContainer, which is still null at this point.
        super.setContentView(R.layout.activity_base_top_bottom);
        layoutTop = (FrameLayout) findViewById(R.id.layout_basetop);
        layoutContainer = (FrameLayout) findViewById(R.id.container);
        layoutBottom = (FrameLayout) findViewById(R.id.layout_basebottom);

    }

    TextView txtTotal, txtSure;
    /**
     * Format string filled with the selected count in refreshTotalEvent; set only in picker mode.
     */
    String total;

    private void initContactsView() {
        inflater.inflate(R.layout.layout_contacts_total, layoutBottom, true);
        txtTotal = findViewById(R.id.txt_total);
        txtSure = findViewById(R.id.txt_sure);
        ContactsAddManager.getInstance().notifyNum();
        txtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickSure();
            }
        });
    }

    private void onClickSure() {
        if (isCreateGroupChatting) {
            createChatGroup();
        } else {
            // Every registered picker receives this and finishes without clearing the selection,
            // returning RESULT_OK.
            EventBus.getDefault().post(new EventContactsActivity(false));
        }
    }

    @Override
    protected void onDestroy() {
        if (isAddContacts) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTotalEvent(EventContactsNum numEvent) {
        if (txtTotal != null) {
            txtTotal.setText(String.format(total, numEvent.getTotal()));
            // Confirm stays disabled while the total is 0.
            txtSure.setEnabled(numEvent.getTotal() > 0);
        }
        refreshTotal(numEvent);
    }

    /**
     * Subclass hook, called on the main thread after the bar is updated.
     */
    public void refreshTotal(EventContactsNum numEvent) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishContactsActivity(EventContactsActivity activity) {
        if (activity.isClearContacts()) {
            ContactsAddManager.getInstance().clear();
        }
        // Group-chat creation opens the chat screen instead of returning a result.
        if (!isCreateGroupChatting) setResult(RESULT_OK);
        finish();
    }

    private void createChatGroup() {

        String[] ids = ContactsAddManager.getInstance().getUserIds(true);
        // One selected contact opens a direct chat without a server request.
        if (ids.length == 1) {
            BeanContacts user = ContactsAddManager.getInstance().getUser(ids[0]);
            JumpUtils.toChatting(this, user.getId(), user.getName(), user.getAvatar_path());
            return;
        }
        // The current user goes first: selected ids 7 and 9 with user 3 give 3, 7, 9.
        String[] userIds = new String[ids.length + 1];
        userIds[0] = "" + AppManager.getUserId();
        for (int i = 0; i < ids.length; i++) {
            userIds[i + 1] = ids[i];
        }
        String roomId = ContactsAddManager.getInstance().getRoomId();
        // A non-empty room id means members are added to an existing group instead of creating
        // one.
        boolean isAdd = !TextUtils.isEmpty(roomId);
        PostFormBuilder builder = OkHttpUtils.post()
                .setPath(isAdd ? "/appapi/message/chatGroupUser" : "/appapi/message/chatGroup")
                .addParams("user_id", userIds)
                .addParams("create_id", AppManager.getUserId());
        if (isAdd) {
            builder.addParams("id", ContactsAddManager.getInstance().getRoomId())
                    .build().execute(new AppGenericsCallback<Bean>(false, true) {

                @Override
                public void onAfter(int id, ErrCode errCode, String msg) {
                    super.onAfter(id, errCode, msg);
                    if (errCode == ErrCode.SUCCESS) {
                        // The notice reads the new contacts and room id from the manager, so it
                        // must run before clear.
                        sendAddContactsNotice(ContactsAddManager.getInstance().getRoomId());
                        ContactsAddManager.getInstance().clear();
                        EventBus.getDefault().post(new EventContactsActivity(true));
                    }
                }
            });
        } else {
            builder.build().execute(new AppGenericsCallback<DataBean<JSONObject>>(false, true) {

                @Override
                public void onResponse(DataBean<JSONObject> response, int id) {
                    super.onResponse(response, id);
                    // Joins the new group over the web socket before announcing the members and
                    // opening the group chat.
                    String groupId = response.getData().getString("group_id");
                    WebSocketManager.getInstance().send(CreateChatSend.getInstance().createLoginGroup(groupId));
                    sendAddContactsNotice(groupId);
                    ContactsAddManager.getInstance().clear();
                    EventBus.getDefault().post(new EventContactsActivity(true));
                    JumpUtils.toChattingGroup(BaseTopBottomLayoutActivity.this, groupId, false);
                }
            });
        }
    }

    private void sendAddContactsNotice(String roomId) {
        List<BeanContacts> contactsList = ContactsAddManager.getInstance().getNewAddContacts();
        // No new contacts means no websocket message and no stored text.
        if (contactsList.size() < 1) return;
        String name = "";
        for (BeanContacts beanContacts : contactsList) {
            name += beanContacts.getName() + "，";
        }
        // Drops the trailing full-width comma, so A and B give A，B followed by the
        // group_add_contacts text.
        name = name.substring(0, name.length() - 1) + getString(R.string.group_add_contacts);
        WebSocketManager.getInstance().send(CreateChatSend.getInstance().createGroupAllLogin(roomId));
        // The member text is stored per room under groupChat_join_ plus the room id.
        SPUtils.put("groupChat_join_" + roomId, name);
    }
}
