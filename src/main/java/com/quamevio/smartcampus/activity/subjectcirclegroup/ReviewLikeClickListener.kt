/*
 * Sends a like toggle for one review through the activity's clickFans. Once the request succeeds,
 * the callback flips is_fav, adjusts fav_num and asks for a partial rebind with the "clickLike"
 * payload, so only the heart and the count redraw.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.view.View
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DisscussReviewBean

class ReviewLikeClickListener(private val review: DisscussReviewBean, private val adapter: ReviewAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.activity.clickFans(position, review.id, review.pid) { pos ->
            val bean = adapter.dataList[position]
            bean.is_fav = if (review.is_fav ==1) 0 else 1
            bean.fav_num = if (review.is_fav ==1) review.fav_num+1 else review.fav_num-1
            adapter.notifyItemChanged(pos, "clickLike")
        }
    }
}
