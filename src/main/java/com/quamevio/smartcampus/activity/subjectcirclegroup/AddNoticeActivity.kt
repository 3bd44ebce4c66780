/*
 * Lets the user write a notice for a group and send it to the server. The group id comes from the
 * launching intent. Tapping the right-hand text of the title bar calls refer, which checks both
 * fields and posts them together with the current user's id. If the request succeeds, the screen
 * returns RESULT_OK to its caller and closes.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.os.Bundle
import android.text.TextUtils

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback

import kotlinx.android.synthetic.main.activity_add_notice.*

class AddNoticeActivity : BaseBarActivity() {

    // Becomes empty when the intent has no groupId extra, and is then sent as is without a check.
    var groupId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_notice)
        viewHolderBar.txtTitle.setText(R.string.create_notice)
        viewHolderBar.txtRight.setText(R.string.send_notify)
        groupId = intent.getStringExtra("groupId") ?: ""
        viewHolderBar.txtRight.setOnClickListener { refer() }
    }

    fun refer() {
        val title = ed_title.text.toString()
        // Each empty field stops the request with its own toast, and the title is checked first,
        // so at most one message appears per tap.
        if (TextUtils.isEmpty(title)) {
            ShowToast.showToast(R.string.toast_empty_notice_title)
            return
        }

        val content = ed_content.text.toString()
        if (TextUtils.isEmpty(content)) {
            ShowToast.showToast(R.string.toast_empty_notice_content)
            return
        }

        OkHttpUtils.post()
            .setPath("/appapi/group/group_something")
            .addParams("group_id", groupId)
            .addParams("origin", 3)
            .addParams("name", title)
            .addParams("content", content)
            .addParams("create_id", AppManager.getUserId())
            .build()
            .execute(object : AppGenericsCallback<Bean>(true, true) {
                // Only ErrCode.SUCCESS sets the result and leaves. For any other code the screen
                // stays open and keeps what the user typed, so they can tap again.
                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    if (errCode == ErrCode.SUCCESS) {
                        setResult(RESULT_OK)
                        back()
                    }
                }
            })
    }
}
