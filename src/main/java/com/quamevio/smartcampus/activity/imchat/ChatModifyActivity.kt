/*
 * Edits a group chat's name or notice. The "modify" extra selects the mode: 1 shows the
 * single-line title field and edits the name, and 2 shows the multi-line field and edits the
 * notice. Any other value leaves the confirm button without a listener. On confirm,
 * referGroupModify checks the text and sends a PUT. On success it broadcasts the change over the
 * websocket, posts an EventConversation so other screens can update, and closes.
 */
package com.quamevio.smartcampus.activity.imchat

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.event.EventConversation
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.websocket.CreateChatSend
import com.quamevio.smartcampus.websocket.WebSocketManager
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import kotlinx.android.synthetic.main.activity_chat_modify.*
import org.greenrobot.eventbus.EventBus
import sj.keyboard.utils.EmoticonsKeyboardUtils

class ChatModifyActivity : BaseBarActivity() {

    var roomId: String? = ""
    var content: String? = ""
    /**
     * Mode from the "modify" extra, defaulting to 0. referGroupModify reads it to pick which field
     * holds the new text.
     */
    var modifyType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_modify)
        viewHolderBar.txtRight.setText(R.string.sure)
        roomId = intent.getStringExtra("roomId")
        content = intent.getStringExtra("content")
        modifyType = intent.getIntExtra("modify", modifyType)
        when (modifyType) {
            1 -> {
                viewHolderBar.txtTitle.setText(R.string.chatt_group_name)
                uiContentTitle.setText(content)
                uiContentTitle.visibility = View.VISIBLE
                uiContent.visibility = View.GONE
                uiContentTitle.setLineBottomMargin(0)
                viewHolderBar.txtRight.setOnClickListener {
                    referGroupModify()
                }
            }
            2 -> {
                viewHolderBar.txtTitle.setText(R.string.chatt_group_notify)
                uiContent.setText(content)
                uiContentTitle.visibility = View.GONE
                uiContent.visibility = View.VISIBLE
                viewHolderBar.txtRight.setOnClickListener {
                    referGroupModify(false)
                }
            }
        }
    }

    /**
     * isModifyName controls the length and unchanged checks and chooses the parameter key, "name"
     * or "notice". The field read depends on modifyType instead. The two agree because mode 1
     * passes true and mode 2 passes false.
     */
    private fun referGroupModify(isModifyName : Boolean = true) {
        val modifyContent = if (modifyType == 1) {
            uiContentTitle.text
        } else {
            uiContent.text
        }
        if (TextUtils.isEmpty(modifyContent)) {
            ShowToast.showToast(R.string.toast_empty)
            return
        }
        if (isModifyName) {
            // Names need at least two characters: "A" is refused while "AB" passes. Notices skip
            // this check and the unchanged check.
            if(modifyContent.length < 2){
                ShowToast.showToast(R.string.toast_groupchat_name_lenght)
                return
            }
            // content holds the text the screen opened with, so confirming the original name shows
            // a toast instead of sending a request.
            if (content.equals(modifyContent)) {
                ShowToast.showToast(R.string.toast_no_modify)
                return
            }
        }
        EmoticonsKeyboardUtils.closeSoftKeyboard(uiContent)
        OkHttpUtils.put()
                .setPath("/appapi/message/chatGroup")
                .addParams("user_id", AppManager.getUserId())
                .addParams("id", roomId)
                .addParams(if (isModifyName) "name" else "notice", modifyContent)
                .build().execute(object : AppGenericsCallback<Bean>(true,true) {

            override fun onAfter(id: Int, errorCode: ErrCode?, msg: String?) {
                super.onAfter(id, errorCode, msg)
                // Only a SUCCESS code triggers the broadcast, the event and the close. A failed
                // save keeps the screen open with the edited text.
                if (errorCode == ErrCode.SUCCESS) {
                    val eventConversation = EventConversation()
                    eventConversation.roomId = roomId
                    if (isModifyName) {//修改群名称
                        // Fills the format resource with the current user's name and the new name,
                        // then sends the result to the room over the websocket.
                        val nameMessage = String.format(getString(R.string.group_name_modify),AppManager.getBeanUser().name,modifyContent)
                        WebSocketManager.getInstance().send(CreateChatSend.getInstance().createGroupNameModify(roomId,nameMessage))
                        eventConversation.groupName = modifyContent
                    }else{
                        val notifyMessage = String.format(getString(R.string.group_notify_news),AppManager.getBeanUser().name,modifyContent)
                        WebSocketManager.getInstance().send(CreateChatSend.getInstance().createGroupNotifyNews(roomId,notifyMessage))
                        eventConversation.groupNotify = modifyContent
                    }
                    EventBus.getDefault().post(eventConversation)
                    back()
                }
            }
        })
    }
}
