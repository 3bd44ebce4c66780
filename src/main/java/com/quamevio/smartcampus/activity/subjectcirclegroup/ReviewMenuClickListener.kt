/*
 * Tapping a review's text asks the activity to show its menu for that review, passing the review
 * id, author id and content.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.view.View
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DisscussReviewBean

class ReviewMenuClickListener(private val review: DisscussReviewBean, private val adapter: ReviewAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.activity.showReviewMenu(review.id, review.create_id, review.content)
    }

}
