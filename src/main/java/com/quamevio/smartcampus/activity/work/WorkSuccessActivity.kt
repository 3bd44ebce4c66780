/*
 * Screen titled work_success that hides the left bar icon, so it is left through the confirm
 * button or back(). Both paths post an EventWork naming the screen that should refetch:
 * DetailActivity when fromType is 1, otherwise WorkDetailsTeacherActivity.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.lessonPreparation.DetailActivity
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.event.EventWork

import org.greenrobot.eventbus.EventBus

/**
 * 发布成功
 */

class WorkSuccessActivity : BaseBarActivity() {

    var fromType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_success)

        fromType = intent.getIntExtra("fromType",fromType)

        viewHolderBar.imgLeft.visibility = View.GONE
        viewHolderBar.txtTitle.setText(R.string.work_success)
        viewHolderBar.txtRight.setText(R.string.sure)
        viewHolderBar.txtRight.setOnClickListener{
            back()
            // fromType 1 returns to DetailActivity and any other value to ListWorkActivity;
            // CLEAR_TOP removes activities above an existing instance of the target.
            if(fromType == 1)
                intent.setClass(this,DetailActivity::class.java)
            else
                intent.setClass(this, ListWorkActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
    }

    override fun back() {
        if(fromType == 1)
            EventBus.getDefault().post(EventWork(DetailActivity::class.java.simpleName))
        else
            EventBus.getDefault().post(EventWork(WorkDetailsTeacherActivity::class.java.simpleName))
        super.back()
    }

}
