/*
 * Prepares the activity's input bar to answer one top-level review. It records the review's
 * position, the review id and the discussion id in activity fields and clears isReply. It then
 * sets the chat hint to the reply label plus the reviewer's name.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.view.View
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DisscussReviewBean
import com.quamevio.smartcampus.widget.XhsDiscussView

class ReviewReplyClickListener(private val review: DisscussReviewBean, private val adapter: ReviewAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        adapter.activity.isReply = false
        adapter.activity.chatPos = position
        adapter.activity.chatId = review.id
        adapter.activity.chatGpid = adapter.activity.discussId
        val string = adapter.activity.resources.getString(R.string.reply)
        adapter.activity.findViewById<XhsDiscussView>(R.id.ek_bar).etChat.hint = string + review.create_name
    }

}
