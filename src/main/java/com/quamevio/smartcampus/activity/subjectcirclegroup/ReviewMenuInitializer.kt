/*
 * Wires a menu for one review with two actions: copy puts the review text on the clipboard through
 * UtilTextCheck, and delete passes the review id to the activity's showDelete. Both actions close
 * this menu afterwards.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.view.View
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.utils.UtilTextCheck

class ReviewMenuInitializer(private val activity: DiscussDetailActivity,
                            private val content: String,
                            private val id:Int):DialogBuilder.OnInitViewListener {
    override fun initView(dialog: BaseDialog, view: View) {
        val txtCopy = dialog.getView(R.id.txt_copy) as TextView
        val txtDelete = dialog.getView(R.id.txt_delete) as TextView
        txtCopy.setOnClickListener {
            UtilTextCheck.copy(activity, content)
            dialog.cancel()
        }
        txtDelete.setOnClickListener {
            activity.showDelete(id)
            dialog.cancel()
        }
    }
}
