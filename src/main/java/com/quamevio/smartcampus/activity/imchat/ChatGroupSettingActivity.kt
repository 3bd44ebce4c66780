/*
 * Shows and edits the settings of one group chat, whose id comes from the "groupId" intent extra.
 * onCreate loads the pinned and no-disturb flags from the local conversation table, wires the
 * switches and text clicks, and then calls requestGroup to fetch members, name, notice and pin
 * state from the server. Each switch change sends a request. On success the local table is updated
 * and an EventConversation is posted on EventBus; on failure the switch is turned back. While
 * registered between onCreate and onDestroy, the activity also refreshes itself from
 * EventConversation and EventContactsActivity events. Inner dialogs show text, clear the history
 * or quit the group.
 */
package com.quamevio.smartcampus.activity.imchat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.ChatUserAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.data.ChatGroupBean
import com.quamevio.smartcampus.bean.data.ECMessage
import com.quamevio.smartcampus.bean.data.UserBean
import com.quamevio.smartcampus.bean.event.EventContactsActivity
import com.quamevio.smartcampus.bean.event.EventConversation
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.db.ConversationSqlManager
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.utils.notification.NotificationHelper
import com.quamevio.smartcampus.websocket.CreateChatSend
import com.quamevio.smartcampus.websocket.WebSocketManager
import com.quamevio.smartcampus.widget.SwitchButton
import com.net.beanbase.Bean
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//群聊设置
class ChatGroupSettingActivity : BaseBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_group_setting)
        // Registers before any request is sent, so events posted by ChatModifyActivity or the
        // contacts screen reach the subscribers below; it is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        // A missing extra becomes an empty string, so roomId is never null; back() is called when
        // it is empty.
        roomId = intent.getStringExtra("groupId") ?: ""
        if (TextUtils.isEmpty(roomId)) {
            back()
        }
        viewHolderBar.txtTitle.setText(R.string.chatting_setting)
        chatUserAdapter = ChatUserAdapter(this, roomId)
        findViewById<RecyclerView>(R.id.recyclerChatUser).layoutManager = GridLayoutManager(this, 5)
        findViewById<RecyclerView>(R.id.recyclerChatUser).adapter = chatUserAdapter
        // The session key is built from isGroupChat, which is always true, and roomId. Every later
        // read and write of the pinned and notify columns uses the same key, so they all hit the
        // same row.
        this.isTop = ConversationSqlManager.querySessionisTopBySessionId(ECMessage.getSessionId(isGroupChat, roomId))
        this.isNoDisturbing = ConversationSqlManager.queryIsNoticeBySessionId(ECMessage.getSessionId(isGroupChat, roomId))
        // The stored states are applied before any listener is attached, so setting them here
        // cannot start a server call.
        findViewById<SwitchButton>(R.id.uiTop).setChecked(this.isTop)
        findViewById<SwitchButton>(R.id.uiDisturbing).setChecked(this.isNoDisturbing)
        // isTop is updated before referItemTop runs, because referItemTop captures the field as
        // the value the user asked for.
        findViewById<SwitchButton>(R.id.uiTop).setOnCheckedChangeListener { button, checked ->
            this.isTop = checked
            referItemTop()
        }
        // The new state goes straight to referDisturb; the isNoDisturbing field is not changed
        // here.
        findViewById<SwitchButton>(R.id.uiDisturbing).setOnCheckedChangeListener { button, checked ->
            referDisturb(checked)
        }
        // isGroupManager stays false until requestGroup answers, so before that every user gets
        // the info dialog. The modify extra 1 marks a name edit, and the current text is passed on
        // for editing.
        findViewById<TextView>(R.id.uiChatGroupName).setOnClickListener { v ->
            if (this@ChatGroupSettingActivity.isGroupManager) {
                var intent = Intent(this@ChatGroupSettingActivity, ChatModifyActivity::class.java)
                intent.putExtra("roomId", roomId)
                intent.putExtra("content", findViewById<TextView>(R.id.uiChatGroupName).text.toString())
                intent.putExtra("modify", 1)
                startActivity(intent)
            } else {
                var groupManage = DialogMsgInfo(this@ChatGroupSettingActivity)
                groupManage.txtInfoStr = getString(R.string.toast_modify_group_name)
                groupManage.show()
            }
        }
        // The same manager check as for the name applies, with modify 2 for the notice. Other
        // users see the notice in a dialog, or a toast when it is empty.
        findViewById<TextView>(R.id.uiChatGroupNotify).setOnClickListener { v ->
            if (this@ChatGroupSettingActivity.isGroupManager) {
                var intent = Intent(this@ChatGroupSettingActivity, ChatModifyActivity::class.java)
                intent.putExtra("roomId", roomId)
                intent.putExtra("content", findViewById<TextView>(R.id.uiChatGroupNotify).text.toString())
                intent.putExtra("modify", 2)
                startActivity(intent)
            } else {
                var info = findViewById<TextView>(R.id.uiChatGroupNotify).text.toString()
                if (TextUtils.isEmpty(info)) {
                    ShowToast.showToast(R.string.empty_chatgroup_notice)
                } else {
                    var groupManage = DialogMsgInfo(this@ChatGroupSettingActivity)
                    groupManage.txtInfoStr = info
                    groupManage.show()
                }
            }
        }
        findViewById<TextView>(R.id.txtChattingClear).setOnClickListener { v ->
            DialogMsgClear(this@ChatGroupSettingActivity).show()
        }
        findViewById<TextView>(R.id.txtQuit).setOnClickListener { v ->
            DialogMsgQuit(this@ChatGroupSettingActivity).show()
        }
        // Runs after all views and listeners are set up, because the response writes into those
        // same views.
        requestGroup()
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no EventBus delivery reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * roomId is used as the group id in every request and as the room id in every posted event.
     */
    var roomId = ""
    /**
     * This is true only when the server reports the current user as the group creator.
     */
    var isGroupManager = false
    var chatUserAdapter: ChatUserAdapter? = null
    /**
     * Mirrors the pin switch. It is set by the switch listener, the server response and the
     * failure rollback in referItemTop.
     */
    var isTop = false
    val isGroupChat = true
    private var isNoDisturbing = false

    private fun requestGroup() {
        // This GET call is made once from onCreate and again after each EventContactsActivity
        // event, so members, name and notice can refresh several times.
        OkHttpUtils.get().setPath("/appapi/message/chatGroup")
            .addParams("user_id", AppManager.getUserId())
            .addParams("id", roomId)
            .build()
            .execute(object : AppGenericsCallback<DataBean<ChatGroupBean>>() {
                override fun onResponse(response: DataBean<ChatGroupBean>?, id: Int) {
                    super.onResponse(response, id)
                    response?.data?.let {
                        // The callback can arrive after the activity is gone; returning early
                        // keeps it from touching destroyed views.
                        if (this@ChatGroupSettingActivity.isDestroyed) {
                            return
                        }
                        //判断是否是管理组
                        this@ChatGroupSettingActivity.isGroupManager = it.create_id == AppManager.getUserId()
                        // The adapter gets the full member list, which replaces the avatars in the
                        // five-column grid.
                        chatUserAdapter?.setDataList(it.user_list)
                        findViewById<TextView>(R.id.uiChatUserNum)
                            .text = String.format(getString(R.string.chat_group_alluser), it.user_list?.size)
                        findViewById<TextView>(R.id.uiChatUserNum)
                            .visibility = View.VISIBLE
                        // The count label opens the full member screen for this room; the listener
                        // is set again on each refresh.
                        findViewById<TextView>(R.id.uiChatUserNum).setOnClickListener { v ->
                            var intent = Intent(this@ChatGroupSettingActivity, ChatGroupUserActivity::class.java)
                            intent.putExtra("roomId", roomId)
                            startActivity(intent)
                        }
                        findViewById<TextView>(R.id.uiChatGroupName).text = it.name
                        findViewById<TextView>(R.id.uiChatGroupNotify).text = it.notice
                        // The server value overrides the one read from the local table. Only 1
                        // counts as pinned, and it is written back so the next opening starts from
                        // the server state.
                        this@ChatGroupSettingActivity.isTop = it.top == 1
                        ConversationSqlManager.updateSessionToTop(
                            ECMessage.getSessionId(this@ChatGroupSettingActivity.isGroupChat, roomId),
                            this@ChatGroupSettingActivity.isTop
                        )
                        findViewById<SwitchButton>(R.id.uiTop).setChecked(this@ChatGroupSettingActivity.isTop)
                    }
                }
            })
    }

    //从修改跳转回来
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventUpdateConversation(eventConversation: EventConversation) {
        // The event's room id is turned into a string before the compare. Only one field is
        // applied: when both are non-empty, the name wins and the notice is ignored.
        if (roomId.equals("" + eventConversation.roomId)) {
            if (!TextUtils.isEmpty(eventConversation.groupName)) {
                findViewById<TextView>(R.id.uiChatGroupName).setText(eventConversation.groupName)
            } else if (!TextUtils.isEmpty(eventConversation.groupNotify)) {
                findViewById<TextView>(R.id.uiChatGroupNotify).setText(eventConversation.groupNotify)
            }
        }
    }

    //添加用户返回回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventUpdateUser(eventContactsActivity: EventContactsActivity) {
        //需要重新刷新用户头像
        requestGroup()
    }

    //群聊置顶
    private fun referItemTop() {
        // The value the user asked for is captured before the async call, so the failure branch
        // can turn it back. For example, pinning that fails sets isTop to false and turns the
        // switch off.
        val requestedTop = isTop
        // The PUT carries only the user and room ids, with no pin value, so the outcome rests on
        // the server.
        OkHttpUtils.put().tag(TAG).setPath("/appapi/message/chatGroupTop")
            .addParams("user_id", AppManager.getUserId())
            .addParams("id", roomId)
            .build()
            .execute(object : AppGenericsCallback<Bean>(true) {
                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    if (errCode == ErrCode.SUCCESS) {
                        // On success the field's value at callback time goes into the local table
                        // and into the posted event, which tells other screens the room's pin
                        // state changed.
                        ConversationSqlManager.updateSessionToTop(
                            ECMessage.getSessionId(this@ChatGroupSettingActivity.isGroupChat, roomId),
                            isTop
                        )
                        var eventConversation = EventConversation()
                        eventConversation.roomId = roomId
                        eventConversation.isTop = isTop
                        EventBus.getDefault().post(eventConversation)
                    } else {
                        this@ChatGroupSettingActivity.isTop = !requestedTop
                        findViewById<SwitchButton>(R.id.uiTop).toggle(!requestedTop, false)
                    }
                }
            })
    }

    //请求服务器拒绝接收
    private fun referDisturb(isChecked: Boolean) {
        // The notify request sends no on/off value either, only the user, type 5 and the room as
        // receive_id.
        OkHttpUtils.post().setPath("/appapi/message/message_disturb_user")
            .addParams("user_id", AppManager.getUserId())
            .addParams("type", 5)
            .addParams("receive_id", roomId)
            .build()
            .execute(object : AppGenericsCallback<Bean>(true, true) {
                override fun onAfter(id: Int, errCode: ErrCode, errMsg: String) {
                    super.onAfter(id, errCode, errMsg)
                    if (errCode == ErrCode.SUCCESS) {
                        // Stores 1 when no-disturb is on and 0 when it is off, under the same
                        // session key used in onCreate.
                        ConversationSqlManager.updateSessionIdNotify(
                            ECMessage.getSessionId(this@ChatGroupSettingActivity.isGroupChat, roomId),
                            if (isChecked) 1 else 0
                        )
                        // This event carries no room id or flags. The handler in this activity
                        // compares room ids, so it finds no match for a non-empty roomId.
                        EventBus.getDefault().post(EventConversation())
                        if (!isChecked) {
                            // Switching no-disturb off also runs the app's notification-setting
                            // check.
                            NotificationHelper.checkNotifySetting(this@ChatGroupSettingActivity)
                        }
                    } else {
                        // On failure the switch goes back to the state it had before the tap;
                        // isNoDisturbing is not changed.
                        findViewById<SwitchButton>(R.id.uiDisturbing).toggle(!isChecked, false)
                    }
                }
            })
    }

    /**
     * txtInfoStr is read when the content view is built, and each caller here assigns it before
     * calling show().
     */
    inner class DialogMsgInfo(context: Context) : BaseDialog(context) {
        var txtInfoStr: String? = ""
        override fun loadContentView(): View {
            var view: View = createView(R.layout.pop_msg_show)
            var txtInfo: TextView = view.findViewById(R.id.txt_msg)
            var txtWell: TextView = view.findViewById(R.id.txt_well)
            txtWell.setText(R.string.roger)
            txtWell.setOnClickListener { v -> cancel() }
            txtInfo.setGravity(Gravity.CENTER_HORIZONTAL)
            // An empty or null text leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(txtInfoStr)) {
                txtInfo.setText(txtInfoStr)
            }
            return view
        }
    }

    //清空聊天记录提示
    inner class DialogMsgClear(context: Context) : BaseDialog(context) {
        override fun loadContentView(): View {
            return createView(R.layout.pop_delete_msg)
        }

        override fun initView(rootview: View) {
            super.initView(rootview)
            getView<TextView>(R.id.txt_cancel).setOnClickListener { v -> dismiss() }
            getView<TextView>(R.id.txt_sure).setOnClickListener { v ->
                OkHttpUtils.put().tag(this@ChatGroupSettingActivity.TAG).setPath("/appapi/message/chatGroupClear")
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("id", roomId)
                    .build()
                    .execute(object : AppGenericsCallback<Bean>(true) {
                        override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                            super.onAfter(id, errCode, errMsg)
                            if (errCode == ErrCode.SUCCESS) {
                                var conversation = EventConversation()
                                conversation.roomId = roomId
                                conversation.isClearChat = true
                                EventBus.getDefault().post(conversation)
                            }
                        }
                    })
                // The dialog closes right away; it does not wait for the response.
                dismiss()
            }
        }
    }

    //退出群聊提示
    inner class DialogMsgQuit(context: Context) : BaseDialog(context) {
        override fun loadContentView(): View {
            return createView(R.layout.pop_delete_msg)
        }

        override fun initView(rootview: View) {
            super.initView(rootview)
            getView<TextView>(R.id.txt_title).setText(R.string.quit_group)
            getView<TextView>(R.id.txt_info).setText(R.string.quit_group_info)
            getView<TextView>(R.id.txt_info).setGravity(Gravity.CENTER_HORIZONTAL)
            getView<TextView>(R.id.txt_cancel).setOnClickListener { v -> dismiss() }
            getView<TextView>(R.id.txt_sure).setOnClickListener { v ->
                var string: String = getString(R.string.group_leave)
                var beanUser: UserBean = AppManager.getBeanUser()
                string = beanUser.name + string
                // Both socket messages go out only after the server confirms the quit.
                OkHttpUtils.put().tag(this@ChatGroupSettingActivity.TAG).setPath("/appapi/message/chatGroupUser")
                    .addParams("user_id", AppManager.getUserId())
                    .addParams("id", roomId)
                    .build()
                    .execute(object : AppGenericsCallback<Bean>(true,true) {
                        override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                            super.onAfter(id, errCode, errMsg)
                            if (errCode == ErrCode.SUCCESS) {
                                // The leave notice goes to the group first, then the quit message
                                // with the user id.
                                WebSocketManager.getInstance().send(CreateChatSend.getInstance().createGroupNotifyNews(roomId, string))
                                WebSocketManager.getInstance().send(CreateChatSend.getInstance().createGroupQuitUser(roomId, AppManager.getUserId().toString()))
                                var conversation = EventConversation()
                                conversation.roomId = roomId
                                conversation.isQuitGroup = true
                                // The quit event tells other screens to remove this room, and
                                // finish() then closes this settings screen.
                                EventBus.getDefault().post(conversation)
                                finish()
                            }
                        }
                    })
                // The dialog closes at once, whatever the response, while the activity stays open
                // unless the quit succeeds.
                dismiss()
            }

        }
    }
}
