/*
 * Shows two organisation tabs, each paged to a SchoolFragment created with a different type value.
 * The tab layout and the view pager are linked in both directions. As an OnChatReadNumListener,
 * the screen writes a count beside the matching tab label when onChatReadNum reports one.
 */
package com.quamevio.smartcampus.activity.my

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.fragments.org.SchoolFragment
import com.quamevio.smartcampus.listener.OnChatReadNumListener

import kotlinx.android.synthetic.main.activity_chat_read.*

import java.util.ArrayList

/**
 * @describe:组织
 */
class OrgActivity : BaseBarActivity(),OnChatReadNumListener {

    var fragments : MutableList<Fragment>? = null

    /**
     * Holds the plain tab labels, so onChatReadNum can rebuild a label with a count appended
     * instead of appending to text already shown.
     */
    var tablabsArr = Array(2,{""})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_read)
        viewHolderBar.txtTitle.setText(R.string.org)
        tablabsArr[0] = resources.getString(R.string.education)
        tablabsArr[1] = resources.getString(R.string.school)

        enhanceTabLayout.setStringArr(tablabsArr)
        enhanceTabLayout.setupWithViewPager(viewpager)

        fragments = ArrayList()
        // Fragment order must match tab order: type 2 is on the education tab at index 0 and type
        // 1 is on the school tab at index 1.
        fragments?.add(SchoolFragment(2))
        fragments?.add(SchoolFragment(1))

        val adapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        viewpager.adapter = adapter
        viewpager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.tabLayout))

    }

    /**
     * May return null for a position that has no tab text view.
     */
    fun getTabView(position: Int): TextView? {
        return enhanceTabLayout.getTabTextView(position)
    }

    override fun onChatReadNum(chatId: String?, type: Int, num: Int) {
        // Type 2 updates tab 0 and type 1 updates tab 1, and other types are ignored. For example,
        // type 1 with num 3 turns the second tab into its school label followed by "(3)".
        when (type) {
            2 -> {
                getTabView(0)?.setText("${tablabsArr[0]}($num)")
            }
            1-> {
                getTabView(1)?.setText("${tablabsArr[1]}($num)")
            }
        }

    }

}
