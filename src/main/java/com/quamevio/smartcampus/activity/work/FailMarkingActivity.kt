/*
 * Shows the submit-failed screen. Retry calls back() and then starts AnswerCardTeacherActivity
 * again with the same intent and its extras, so the marking can be submitted again.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity

class FailMarkingActivity : BaseBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fail_marking)
        viewHolderBar.txtTitle.setText(R.string.refer_fail)
        findViewById<TextView>(R.id.uiRetry).apply {
            setOnClickListener {
                back()
                intent.setClass(this@FailMarkingActivity, AnswerCardTeacherActivity::class.java)
                // With CLEAR_TOP, if an answer card instance is already in the task, the
                // activities above it are removed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
            }
        }
    }

}
