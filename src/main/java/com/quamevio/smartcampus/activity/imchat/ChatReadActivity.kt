/*
 * Shows who has and has not read a chat message, as two tabs over a view pager. Each tab holds a
 * UserFragment built with a status (1 for the read tab, 2 for the unread tab) and the message's
 * chatId. As an OnChatReadNumListener, the activity receives counts and appends them to the
 * matching tab label.
 */
package com.quamevio.smartcampus.activity.imchat

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.fragments.chat.UserFragment
import com.quamevio.smartcampus.listener.OnChatReadNumListener
import kotlinx.android.synthetic.main.activity_chat_read.*

class ChatReadActivity : BaseBarActivity(), OnChatReadNumListener {

    var fragments: MutableList<Fragment>? = null
    // Base tab labels, read then unread. They are kept so onChatReadNum rebuilds each label from
    // the base text instead of appending to an earlier count.
    var tablabsArr = Array(2) { "" }
    var roomId: String? = ""
    var chatId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_read)
        roomId = intent.getStringExtra("roomId")
        chatId = intent.getStringExtra("chatId")
        viewHolderBar.txtTitle.setText(R.string.chat_reciver_user)

        tablabsArr[0] = resources.getString(R.string.read_tag)
        tablabsArr[1] = resources.getString(R.string.noread_tag)

        enhanceTabLayout.setStringArr(tablabsArr)
        enhanceTabLayout.setupWithViewPager(viewpager)
        fragments = ArrayList()
        fragments?.add(UserFragment(1, chatId))
        fragments?.add(UserFragment(2, chatId))

        val fragmentPagerAdapter = FragmentPagerAdapter(supportFragmentManager,
                fragments)
        viewpager.adapter = fragmentPagerAdapter
        // Makes the tab selection follow swipes on the pager.
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.tabLayout))

    }

    fun getTabView(position: Int):TextView?{
        return enhanceTabLayout.getTabTextView(position)
    }

    // read_status 1 updates tab 0 and 2 updates tab 1. For example, status 2 with num 7 shows the
    // unread label followed by "(7)". Other statuses are ignored, and the chatId argument is not
    // compared.
    override fun onChatReadNum(chatId: String?, read_status: Int, num: Int) {
        when (read_status) {
            1 -> {
                var tabView = getTabView(0)
                tabView?.let { it.text =  tablabsArr[0] + "(" + num + ")" }
            }
            2 -> {
                var tabView = getTabView(1)
                tabView?.let { it.text = tablabsArr[1] + "(" + num + ")" }
            }
        }
    }
}
