/*
 * Sets up a confirmation dialog that asks whether to copy a review's text. The confirm button,
 * tinted with the primary colour, copies the content given at construction through UtilTextCheck
 * and closes the dialog, while cancel only closes it.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.utils.UtilTextCheck

class CopyMenuInitializer(private val activity: DiscussDetailActivity,
                          private val content: String
                          ):DialogBuilder.OnInitViewListener {
    override fun initView(dialog: BaseDialog, view: View) {
        val textMsg = view.findViewById(R.id.txt_msg) as TextView
        val txtCancel = view.findViewById(R.id.txt_cancel) as TextView
        val txtSure = view.findViewById(R.id.txt_sure) as TextView
        textMsg.setText(R.string.pop_info_copy)
        txtSure.setText(R.string.sure)
        txtSure.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))

        // Both buttons end with cancel(), so the dialog closes the same way whether or not text
        // was copied.
        txtCancel.setOnClickListener { dialog.cancel() }
        txtSure.setOnClickListener {
            UtilTextCheck.copy(activity, content)
            dialog.cancel()
        }
    }
}
