/*
 * Shows the members of one group chat in a five-column grid. onCreate reads the room id from the
 * launching intent, then sets up the adapter and grid. It then fetches the member list once, and
 * the response callback fills the adapter. A null response or null data leaves the grid empty.
 */
package com.quamevio.smartcampus.activity.imchat

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.ChatUserAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.data.UserListBean
import com.quamevio.smartcampus.comment.AppManager
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.GridDividerItemDecoration
import kotlinx.android.synthetic.main.activity_chat_group_user.*

class ChatGroupUserActivity : BaseBarActivity() {

    var chatUserAdapter : ChatUserAdapter? = null

    // Room id from the intent's "roomId" extra. It is sent as the "id" parameter of the member
    // request, so it must be set before requestGroupUser runs.
    var roomId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_group_user)
        viewHolderBar.txtTitle.setText(R.string.chat_group_user)

        roomId = intent.getStringExtra("roomId")

        chatUserAdapter = ChatUserAdapter(this)
        recyclerUser.setBackgroundColor(ContextCompat.getColor(this, R.color.itc_white))
        recyclerUser.layoutManager = GridLayoutManager(this, 5)
        recyclerUser.addItemDecoration(GridDividerItemDecoration(this, ContextCompat.getColor(this, R.color.line)))
        recyclerUser.adapter = chatUserAdapter

        // Runs only after the adapter is attached, so the callback's data reaches the list on
        // screen.
        requestGroupUser()
    }



    private fun requestGroupUser(){//获取群成员
        OkHttpUtils.get()
                .setPath("/appapi/message/chatGroupUser")
                .addParams("user_id",AppManager.getUserId())
                .addParams("id", roomId)
                .build().execute(object : AppGenericsCallback<ListBean<UserListBean>>() {
            override fun onResponse(response: ListBean<UserListBean>?, errId: Int) {
                super.onResponse(response, errId)
                if(response != null && response.data != null){
                    chatUserAdapter?.setDataList(response.data)
                }
            }
        })
    }
}
