/*
 * Shows the chat settings for a one-to-one conversation with the user whose id, name and avatar
 * arrive as Intent extras, and lets the current user pin the chat, mute it, delete it, open the
 * other user's page or start a group chat from it. onCreate reads the pinned and do-not-disturb
 * flags for the session from the local conversation database and sets both switches before
 * attaching their listeners, so loading the screen sends no request. Each switch change sends a
 * server request, and only a successful reply updates the local database and posts an
 * EventConversation for the conversation list. The activity stays registered on EventBus from
 * onCreate to onDestroy and finishes with RESULT_OK when an EventContactsActivity arrives.
 */
package com.quamevio.smartcampus.activity.imchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.ECMessage;
import com.quamevio.smartcampus.bean.event.EventContactsActivity;
import com.quamevio.smartcampus.bean.event.EventConversation;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.db.ConversationSqlManager;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.chat.ContactsAddManager;
import com.quamevio.smartcampus.utils.notification.NotificationHelper;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.quamevio.smartcampus.widget.SwitchButton;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChattingSettingActivity extends BaseBarActivity {

    /**
     * Filled from the launch Intent in onCreate; userId is also sent to the server as otheruserid
     * or receive_id and, with isGroupChat, forms the local session key.
     */
    private String userAvatar;
    private String userId;
    private String userName;

    /**
     * isTop is written by the pin switch listener before referItemTop runs, and read again inside
     * that request's callback when the reply arrives.
     */
    private boolean isTop;
    private boolean isNoDisturbing;

    /**
     * Passed with userId to ECMessage.getSessionId to build the key for every local session lookup
     * and update in this class.
     */
    private boolean isGroupChat = false;

    public static final int CODE_REQUEST = 30;

    @BindView(R.id.ic_head)
    NiceImageView icHead;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.switch_chatting_top)
    SwitchButton switchChattingTop;
    @BindView(R.id.switch_chatting_no_disturbing)
    SwitchButton switchChattingNoDisturbing;
    @BindView(R.id.layout_chatting_clear)
    LinearLayout layoutChattingClear;


    /**
     * The three extra keys must match the ones onCreate reads back; a missing extra arrives as
     * null.
     */
    public static void toChattingSetting(Activity context, String userId, String userName, String userAvatar) {
        Intent i = new Intent(context, ChattingSettingActivity.class);
        i.putExtra("userId", userId);
        i.putExtra("userName", userName);
        i.putExtra("userAvatar", userAvatar);
        context.startActivity(i);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_setting);
        // Binding must come after setContentView, because the bound views are looked up in the
        // content it sets.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
        userAvatar = intent.getStringExtra("userAvatar");

        EventBus.getDefault().register(this);
        // The switch is set from this value before its listener is attached, so the initial state
        // never triggers referItemTop.
        isTop = ConversationSqlManager.querySessionisTopBySessionId(ECMessage.getSessionId(isGroupChat, userId));

        viewHolderBar.txtTitle.setText(R.string.chatting_setting);
        switchChattingTop.setChecked(isTop);

        isNoDisturbing = ConversationSqlManager.queryIsNoticeBySessionId(ECMessage.getSessionId(isGroupChat, userId));
        switchChattingNoDisturbing.setChecked(isNoDisturbing);
        // Concatenating with "" means a missing name shows as the text "null" instead of passing
        // null to setText.
        txtUserName.setText("" + userName);

        GlideUtils.loadUrlImage(this, userAvatar, icHead);

        // 置顶会话
        switchChattingTop.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Updated before the request so referItemTop picks POST or DELETE from the new
                // state.
                isTop = isChecked;
                referItemTop();
            }
        });

        // 消息免打扰
        switchChattingNoDisturbing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                referDisturb(isChecked);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops the contacts queued by the add-member button, so they do not carry over to a later
        // screen.
        ContactsAddManager.getInstance().clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Subscribed without a thread mode, so it runs on the thread that posts the event.
     */
    @Subscribe
    public void eventCreateGroupChat(EventContactsActivity event) {
        setResult(RESULT_OK);
        finish();
    }

    // 置顶或取消置顶接口
    private void referItemTop() {
        // On success the new pin state is broadcast and then saved locally; on a failed reply the
        // switch is toggled instead and nothing is saved.
        AppGenericsCallback<Bean> callback = new AppGenericsCallback<Bean>(true) {
            @Override
            public void onResponse(Bean response, int id) {
                super.onResponse(response, id);
                if (response.isRequstSuccess()) {
                    // 通知会话列表刷新
                    EventBus.getDefault().post(new EventConversation(userId, isTop));
                    // 修改会话置顶数据库
                    ConversationSqlManager.updateSessionToTop(ECMessage.getSessionId(isGroupChat, userId), isTop);
                } else {
                    switchChattingTop.toggle(true, false);
                }
            }
        };
        // Pinning and unpinning use the same path and parameters; only the HTTP verb differs, POST
        // to pin and DELETE to unpin.
        if (isTop) {
            // 增加置顶接口
            OkHttpUtils.post().tag(TAG).setPath("/appapi/message/top_user_chat")
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("otheruserid", userId)
                    .build().execute(callback);
        } else {
            // 取消置顶接口
            OkHttpUtils.delete().tag(TAG).setPath("/appapi/message/top_user_chat")
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("otheruserid", userId)
                    .build().execute(callback);
        }
    }

    // 删除会话
    private void deleteConversation() {
        // Deletes the conversation on the server only; on success it posts an EventConversation
        // with isDelete set and closes this screen, and on failure the screen stays open.
        OkHttpUtils.delete().tag(TAG).setPath("/appapi/message/user_chat_list")
                .addParams("user_id", AppManager.getUserId())
                .addParams("otheruserid", userId)
                .build().execute(new AppGenericsCallback<Bean>(true) {
            @Override
            public void onResponse(Bean response, int id) {
                super.onResponse(response, id);
                if (response.isRequstSuccess()) {
                    EventConversation event = new EventConversation(userId);
                    event.isDelete = true;
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

    // 开启关闭免打扰
    private void referDisturb(final boolean isNoDisturb) {
        // The outcome is judged in onAfter by its ErrCode rather than in onResponse. isNoDisturb
        // is captured so the callback stores the state that was requested.
        OkHttpUtils.post().setPath("/appapi/message/message_disturb_user")
                .addParams("user_id", AppManager.getUserId())
                .addParams("type", 4)
                .addParams("receive_id", userId)
                .build().execute(new AppGenericsCallback<Bean>(true, true) {
            @Override
            public void onAfter(int id, ErrCode code, String message) {
                super.onAfter(id, code, message);
                if (code == ErrCode.SUCCESS) {
                    // Stored as a number: turning mute on saves 1, turning it off saves 0; the
                    // empty EventConversation then asks listeners to refresh.
                    ConversationSqlManager.updateSessionIdNotify(ECMessage.getSessionId(isGroupChat, userId), isNoDisturb ? 1 : 0);
                    EventBus.getDefault().post(new EventConversation());
                    if (!isNoDisturb) {
                        // Only when turning do-not-disturb off, the system notification settings
                        // are checked.
                        NotificationHelper.checkNotifySetting(ChattingSettingActivity.this);
                    }
                } else {
                    // On failure the switch is toggled with the opposite of the requested state,
                    // and neither the database nor the event is touched.
                    switchChattingNoDisturbing.toggle(!isNoDisturb, false);
                }
            }
        });
    }

    // 添加成员创建群聊、清空聊天记录、查看用户主页
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.icAdd:
                // The current chat partner is queued in ContactsAddManager through both calls
                // before the address book opens in create-group mode, and onDestroy clears the
                // queue.
                ContactsAddManager.getInstance().addBeforeContacts("" + userId, userName, userAvatar);
                ContactsAddManager.getInstance().addContacts("" + userId, userName, userAvatar);

                Intent i = new Intent(this, AddressBookActivity.class);
                i.putExtra("isCreateGroupChatting", true);
                i.putExtra("isAddContacts", true);
                startActivity(i);
                break;
            case R.id.layout_chatting_clear:
                // Deletion does not happen here; it waits for the confirm button in the dialog.
                ChattingSettingActivity.DialogMsgDelete deleteMsg = new ChattingSettingActivity.DialogMsgDelete(this);
                deleteMsg.show();
                break;
            case R.id.layout_head:
                JumpUtils.goUserCenter(this, "" + userId);
                break;
        }
    }

    /**
     * An inner, non-static class, so its confirm button can call the activity's
     * deleteConversation.
     */
    private class DialogMsgDelete extends BaseDialog {

        public DialogMsgDelete(@NonNull Context context) {
            super(context);
        }

        @Override
        public View loadContentView() {
            return createView(R.layout.pop_delete_msg);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is asynchronous, so the dialog closes right away whatever the
                    // server later answers.
                    deleteConversation();
                    dismiss();
                }
            });

        }
    }

}
