/*
 * Shows a task's per-class totals as swipeable pages, with one TaskTotalFragment and one tab for
 * each class. The task id and a JSON array of classes arrive as intent extras. For each class the
 * loop builds a fragment, records its class_id and uses its class_name as the tab label. A
 * page-change listener and setupWithViewPager keep the EnhanceTabLayout and ViewPager in step. The
 * pager adapter is attached only when the array has at least one class.
 */
package com.quamevio.smartcampus.activity.lessonPreparation

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.fragments.lessonPreparation.TaskTotalFragment
import com.quamevio.smartcampus.widget.EnhanceTabLayout

import org.json.JSONArray

class TaskTotalActivity : BaseBarActivity() {

    /**
     * Stays 0 when the intent has no "id" extra.
     */
    var prepareTaskId = 0
    var classIds = "[]"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_total)

        prepareTaskId = intent.getIntExtra("id", prepareTaskId)
        classIds = intent.getStringExtra("classIds") ?: ""
        viewHolderBar.txtTitle.setText(R.string.task_total)

        val viewPager = findViewById<ViewPager>(R.id.viewpager)
        // Makes swiping the pager move the selected tab as well.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).tabLayout))
        findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewpager))

        val classJson = JSONArray(classIds)
        if (classJson.length() > 0) {
            // Tells the tab layout how many class tabs follow, before they are added in the loop.
            findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).setCount(classJson.length(), 0)

            val fragments = arrayListOf<Fragment>()
            val classIdList = arrayListOf<Int>()
            val titles = arrayListOf<String>()
            for (i in 0 until classJson.length()) {
                val item = classJson.getJSONObject(i)
                // Each page is bound to this task and to one class, so page i shows the totals for
                // the i-th class in the array.
                fragments.add(TaskTotalFragment.newInstance(prepareTaskId, item.getInt("class_id")))
                classIdList.add(item.getInt("class_id"))
                titles.add(item.getString("class_name"))
                findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).addTab(item.getString("class_name"))
            }

            // The adapter indexes fragments and titles by the same position; both lists are filled
            // in the same loop, so their order matches the tabs.
            viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getPageTitle(position: Int): CharSequence? {
                    return titles[position]
                }
            }
        }
    }
}
