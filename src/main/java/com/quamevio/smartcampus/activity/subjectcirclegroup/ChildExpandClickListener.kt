/*
 * Toggles a review's nested replies between a three-item preview and the full list, and swaps the
 * label and arrow to match. The current state is read from the child adapter's item count rather
 * than stored separately.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.ChildrenBean

class ChildExpandClickListener(private val childAdapter: ChildReviewAdapter, private val txtExpend: TextView,private val icExpend: ImageView,private val list: List<ChildrenBean>) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (childAdapter.itemCount==3){
            txtExpend.setText(R.string.close_more)
            icExpend.setImageResource(R.drawable.arrow_up)
            childAdapter.setDataList(list)
        }else{
            txtExpend.setText(R.string.expend_more)
            icExpend.setImageResource(R.drawable.arrow_down)
            // subList needs list to hold at least three entries, and it returns a view backed by
            // list.
            childAdapter.setDataList(list.subList(0,3))
        }
    }

}
