/*
 * Shows a two-tab screen for collaborative lesson preparation, and each tab holds its own
 * CollaborativeFragment built with the tab's index. The bar's menu icon opens AddLessonPreActivity
 * and passes along which tab is showing. When that screen returns RESULT_OK under request code 5,
 * its "type" extra picks which tab's fragment receives the result.
 */
package com.quamevio.smartcampus.activity.lessonPreparation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.TabActivity
import com.quamevio.smartcampus.fragments.lessonPreparation.CollaborativeFragment

class IndexActivity : TabActivity() {
    /**
     * The titles from this string array must line up in order with the two fragments returned by
     * initTabFragment.
     */
    override fun initTabString(): Array<String> {
        return resources.getStringArray(R.array.index_collaborative_lesson)
    }

    override fun initBarTitle(): String {
        return resources.getString(R.string.collaborative_lesson)
    }

    override fun initTabFragment(): Array<Fragment> {
        return arrayOf(
                CollaborativeFragment.newInstance(0),
                CollaborativeFragment.newInstance(1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the bar's right-hand text so that only the add icon acts as the action.
        viewHolderBar.txtRight.text = ""
        viewHolderBar.icMenu.setImageResource(R.drawable.tiji_but_tianjia_defalut)
        viewHolderBar.icMenu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@IndexActivity, AddLessonPreActivity::class.java)
                val viewPager = findViewById<ViewPager>(R.id.viewpager)

                // Passes the visible tab's position, so the add screen knows whether it was opened
                // from tab 0 or tab 1.
                intent.putExtra("currentItem", viewPager.currentItem)
                // Request code 5 must match the check in onActivityResult, or the result is
                // dropped.
                startActivityForResult(intent, 5)
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // A missing intent or missing "type" extra falls back to index 0, the first tab.
            val index = data?.getIntExtra("type", 0) ?: 0
            myFragment[index].onActivityResult(requestCode, resultCode, data)
        }
    }
}
