/*
 * Hosts two ListDiscussFragment pages for one group, created with indexes 0 and 1, under an
 * EnhanceTabLayout whose tab titles come from the sort_discuss array. A result with request code 4
 * and RESULT_OK refreshes both pages. It also makes back() return RESULT_OK to this activity's
 * caller.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.fragments.subjectcirclegroup.ListDiscussFragment
import com.quamevio.smartcampus.widget.EnhanceTabLayout
import com.scwang.smartrefresh.layout.util.DensityUtil

class ListDiscussActivity : BaseBarActivity() {

    var fragments: MutableList<Fragment>? = null
    var pagerAdapter: FragmentPagerAdapter? = null
    var groupId = ""
    var hasEdit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_discuss)
        viewHolderBar.txtTitle.setText(R.string.group_discuss)
        groupId = intent.getStringExtra("groupId") ?: ""

        //初始化EnhanceTabLayout
        val mResourceArray = resources.getStringArray(R.array.sort_discuss)
        findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).setCount(mResourceArray.size, DensityUtil.dp2px(32f))
        // Each array entry becomes one tab, and every tab uses the same sort icon.
        for (res in mResourceArray) {
            findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).addTab(res, R.drawable.ic_lesson_sort)
        }

        //设置Fragment
        fragments = ArrayList()
        // Both fragments receive the same groupId and differ only in the first argument.
        fragments!!.add(ListDiscussFragment.getInstance(0, groupId))
        fragments!!.add(ListDiscussFragment.getInstance(1, groupId))

        pagerAdapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // Swiping pages moves the selected tab through the inner TabLayout, and setupWithViewPager
        // links the tab layout back to the same pager.
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).tabLayout))
        findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 4) {
            // hasEdit stays true for the rest of the activity's life, so back() reports RESULT_OK
            // even if later results differ.
            hasEdit = true
            (fragments?.get(0) as ListDiscussFragment).refresh()
            (fragments?.get(1) as ListDiscussFragment).refresh()
        }
    }

    override fun back() {
        if (hasEdit) {
            setResult(Activity.RESULT_OK)
        }
        super.back()
    }
}
