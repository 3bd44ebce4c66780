/*
 * Shows the confirmation screen after marking is submitted. The left bar icon is hidden, and the
 * done button leaves through back().
 */
package com.quamevio.smartcampus.activity.work

import android.os.Bundle
import android.view.View
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.event.EventWork
import org.greenrobot.eventbus.EventBus

class SuccessMarkingActivity :BaseBarActivity(){
    /**
     * Posts an EventWork tagged with WorkDetailsTeacherActivity's simple name before closing, so
     * that screen can tell the event is meant for it and refresh.
     */
    override fun back() {
        EventBus.getDefault().post(EventWork(WorkDetailsTeacherActivity::class.java.simpleName))
        super.back()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_marking)
        viewHolderBar.imgLeft.visibility = View.GONE
        viewHolderBar.txtTitle.setText(R.string.refer_success)
        viewHolderBar.txtRight.setText(R.string.done)
        viewHolderBar.txtRight.setOnClickListener {
            back()
        }

    }
}
