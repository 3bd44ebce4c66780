/*
 * Toggles the like icon on the discuss detail screen through the activity's clickFans call, and
 * keeps the shown fan count in step with the icon's selected state.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R

internal class FansClickListener constructor(var activity: DiscussDetailActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.clickFans(0, activity.discussId, 0, { _: Int ->
            activity.findViewById<ImageView>(R.id.icLike).isSelected = !activity.findViewById<ImageView>(R.id.icLike).isSelected
            if (activity.findViewById<ImageView>(R.id.icLike).isSelected) {
                activity.fanNum++
            } else {
                // Keeps the count from going negative: a fanNum of 0 with the icon just cleared
                // becomes -1 and is reset to 0.
                activity.fanNum--
                if (activity.fanNum < 0)
                    activity.fanNum = 0
            }
            activity.findViewById<TextView>(R.id.txtFansCount).text = activity.fanNum.toString()
        })
    }
}
