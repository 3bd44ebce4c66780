/*
 * Shows a screen titled by the work_fail string, whose retry control does nothing but call back().
 */
package com.quamevio.smartcampus.activity.work

import android.os.Bundle

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity

import kotlinx.android.synthetic.main.activity_work_fail.*

class WorkFailActivity : BaseBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_fail)
        viewHolderBar.txtTitle.setText(R.string.work_fail)
        uiRetry.setOnClickListener {
            back()
        }
    }
}
