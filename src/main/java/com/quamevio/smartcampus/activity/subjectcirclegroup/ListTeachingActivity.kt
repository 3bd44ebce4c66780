/*
 * Shows one group's lesson videos as three ListTeachingFragment pages in a ViewPager, with tab
 * titles from the sort_teaching array. Swiping the pager moves the tab selection, and
 * setupWithViewPager ties the tabs to the pager as well. When a screen started with request code 3
 * returns RESULT_OK, every page reloads and the activity records it, so back() returns RESULT_OK
 * to its own caller.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.fragments.subjectcirclegroup.ListTeachingFragment
import com.scwang.smartrefresh.layout.util.DensityUtil
import kotlinx.android.synthetic.main.activity_list_discuss.*

/**
 * 描述：说课视频界面
 */
class ListTeachingActivity : BaseBarActivity() {

    var fragments: MutableList<Fragment>? = null

    var groupId: String = ""
    var pagerAdapter: FragmentPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_list_discuss)
        viewHolderBar.txtTitle.setText(R.string.group_teaching)

        groupId = intent.getStringExtra("groupId") ?: ""

        val sorts = resources.getStringArray(R.array.sort_teaching)
        enhanceTabLayout.setCount(sorts.size, DensityUtil.dp2px(32f))
        for (item in sorts) {
            enhanceTabLayout.addTab(item, R.drawable.ic_lesson_sort)
        }

        fragments = mutableListOf<Fragment>().apply {
            // The page count is fixed at three, with indices 0, 1 and 2, whatever the size of
            // sorts; each page gets its index and the groupId.
            for (i in 0..2) {
                var fragment = ListTeachingFragment.getInstance(i, groupId)
                add(fragment)
            }
        }

        pagerAdapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.tabLayout))
        enhanceTabLayout.setupWithViewPager(viewPager)
    }

    // Set by a request-code-3 result that returns OK and never cleared, so one deletion is enough
    // to report RESULT_OK on back.
    var hasDelete = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            hasDelete = true
            // The cast holds because the list is filled only by ListTeachingFragment.getInstance
            // above.
            fragments?.forEach {
                (it as ListTeachingFragment).refreshIndex()
            }
        }
    }

    override fun back() {
        // With no deletion, setResult is not called here and the caller gets the default result.
        if (hasDelete) {
            setResult(Activity.RESULT_OK)
        }
        super.back()
    }
}
