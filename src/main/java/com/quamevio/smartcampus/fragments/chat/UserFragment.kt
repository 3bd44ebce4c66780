/*
 * Lists, in a five-column grid, the users of a group chat who have a given read status, and
 * reports how many came back to the host activity. The chat id and status come in through the
 * constructor, are copied into the arguments, and are read back from them in initView. initView
 * then builds the list and makes the first request. requestData fetches the whole list in one
 * call: a non-empty result fills the adapter and notifies the listener set in onAttach, while an
 * empty one shows the empty state. Each completed request then ends in finishRefresh.
 */
package com.quamevio.smartcampus.fragments.chat

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.ChatUserAdapter
import com.quamevio.smartcampus.base.BaseFragment
import com.quamevio.smartcampus.bean.data.UserListBean
import com.quamevio.smartcampus.listener.OnChatReadNumListener
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.GridDividerItemDecoration

/**
 * 群聊阅读情况
 */
class UserFragment constructor(
    private var read_status: Int = 0,
    chatId_: String? = null
) : BaseFragment() {

    var chatUserAdapter: ChatUserAdapter? = null

    private var chatId: String = chatId_ ?: ""

    init {
        // Also kept in the arguments, which the system hands back to a fragment it recreates
        // through the no-argument constructor.
        arguments = Bundle().apply { putInt("read_status", read_status); putString("chatId", chatId) }
    }

    private var onChatReadNumListener: OnChatReadNumListener? = null

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host context must implement OnChatReadNumListener, or this cast throws when the
        // fragment attaches.
        onChatReadNumListener = context as OnChatReadNumListener
    }

    override fun initView(view: View?) {
        super.initView(view)
        // Values from the arguments take precedence over the constructor's. A missing status reads
        // as 0, and a missing chat id becomes an empty string, which makes requestData return
        // without sending anything.
        arguments?.let { read_status = it.getInt("read_status"); chatId = it.getString("chatId") ?: "" }
        view!!.findViewById<RecyclerView>(R.id.recyclerview)
            .setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white))
        view!!.findViewById<RecyclerView>(R.id.recyclerview)
            .layoutManager = (GridLayoutManager(mContext, 5))
        view!!.findViewById<RecyclerView>(R.id.recyclerview)
            .addItemDecoration(GridDividerItemDecoration(mContext))
        chatUserAdapter = ChatUserAdapter(mContext)
        view!!.findViewById<RecyclerView>(R.id.recyclerview)
            .adapter = chatUserAdapter
        refreshLayout.setEnablePureScrollMode(false)
        requestData()
    }

    override fun requestData() {
        super.requestData()
        if (TextUtils.isEmpty(chatId)) {
            return
        }
        OkHttpUtils.get().setPath("/appapi/message/user_chat_group_read_info")
            .addParams("chat_id", chatId)
            .addParams("read_status", read_status)
            .build()
            .execute(object : AppGenericsCallback<ListBean<UserListBean>>() {
                override fun onResponse(response: ListBean<UserListBean>, id: Int) {
                    super.onResponse(response, id)
                    response.data.apply {
                        if (this != null && this.size != 0) {
                            // The request carries no page parameters, so the full list arrives at
                            // once and further loading is turned off.
                            setHasMore(false)
                            chatUserAdapter?.setDataList(this)
                            onChatReadNumListener?.let {
                                // Reports the chat id, the status and the number of users
                                // returned. For example, 12 users for status 1 gives
                                // onChatReadNum(chatId, 1, 12). An empty result reports nothing,
                                // so the host keeps its previous count.
                                it.onChatReadNum(chatId, read_status, size)
                            }
                        } else {
                            showEmpty()
                        }
                    }
                }

                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    // Receives the request's error code and message and passes them to
                    // finishRefresh, whether or not onResponse ran.
                    finishRefresh(errCode, errMsg)
                }
            })
    }

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.item_recyclerview
    }

}
