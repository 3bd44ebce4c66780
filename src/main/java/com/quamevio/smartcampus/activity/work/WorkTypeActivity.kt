/*
 * Type picker that forwards fromType and id from its launching intent to jumpWorkPublish with the
 * chosen type constant, then closes itself via back().
 */
package com.quamevio.smartcampus.activity.work

import android.os.Bundle

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity

import kotlinx.android.synthetic.main.activity_publish_work.*

/**
 * 作业类型选择
 */

class WorkTypeActivity : BaseBarActivity() {

    var fromType = 0
    var id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_work)

        // Both default to 0 when the caller supplied no extra, and are passed on unchanged.
        fromType = intent.getIntExtra("fromType",fromType)
        id = intent.getIntExtra("id",id)
        viewHolderBar.txtTitle.setText(R.string.publish_work)
        layoutWorkPaper.setOnClickListener{
            jumpWorkPublish(this,TYPE_TEST_PAPER,fromType,id)
            back()
        }
        layoutWorkVideo.setOnClickListener{
            jumpWorkPublish(this,TYPE_TEST_VIDEO,fromType,id)
            back()
        }
        layoutWorkCourseware.setOnClickListener{
            jumpWorkPublish(this,TYPE_TEST_RES,fromType,id)
            back()
        }
    }
}
