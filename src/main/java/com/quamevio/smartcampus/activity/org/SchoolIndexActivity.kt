/*
 * Shows an IndexFragment with its top part hidden, under a title bar whose text comes from the
 * "name" extra.
 */
package com.quamevio.smartcampus.activity.org

import android.os.Bundle

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.fragments.main.IndexFragment

class SchoolIndexActivity:BaseBarActivity() {
    var id=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_index)
        id=intent.getStringExtra("id")?:""
        var name=intent.getStringExtra("name")
        viewHolderBar.txtTitle.text=name
        // After recreation the fragment manager has already restored the fragment tagged with its
        // class simple name, so it is reused and only added when absent, which keeps a second copy
        // from stacking in fragContent.
        val existing=supportFragmentManager.findFragmentByTag(IndexFragment::class.java.simpleName) as? IndexFragment
        var indexFragment=existing?:IndexFragment()
        indexFragment.setHideTop(true)
        if(existing==null) supportFragmentManager
            .beginTransaction()
            .add(R.id.fragContent,indexFragment,IndexFragment::class.java.simpleName)
            .commit()

    }

    override fun onDestroy() {
        // Puts AppManager back on its default app code before the activity goes away.
        AppManager.setAppCode(AppManager.getDefaultAppCode())
        super.onDestroy()
    }
}
