/*
 * Sets up a confirm-delete dialog that, when confirmed, sends a PUT with status 0 to the group
 * chat endpoint. A delid of -1 means the whole discussion, identified by the activity's discussId,
 * while any other value is the id of a single review. The message, the id sent and the follow-up
 * after success all branch on this.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.view.View
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback

class DeleteDialogInitializer(private val activity: DiscussDetailActivity,private val delid:Int):
    DialogBuilder.OnInitViewListener {
    override fun initView(dialog: BaseDialog, view: View) {
        val txtMsg = view.findViewById(R.id.txt_msg) as TextView
        val txtCancel = view.findViewById(R.id.txt_cancel) as TextView
        val txtSure = view.findViewById(R.id.txt_sure) as TextView
        txtMsg.setText(if(delid == -1) R.string.delete_sure_discuss else R.string.info_delete_review)
        txtCancel.setOnClickListener { dialog.cancel() }
        txtSure.setOnClickListener {
            OkHttpUtils
                .put()
                .setPath("/appapi/group/subject_group_chat")
                .addParams("id", if (delid == -1) activity.discussId else delid)
                .addParams("status",0)
                .build()
                .execute(object : AppGenericsCallback<Bean>(){
                    // onAfter runs whatever the outcome, so the dialog closes on failure too; only
                    // ErrCode.SUCCESS triggers a follow-up.
                    override fun onAfter(id: Int, errCode: ErrCode, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        dialog.cancel()
                        if (errCode == ErrCode.SUCCESS){
                            if (delid == -1){
                                // hasEdit is set before back() so the activity records that the
                                // discussion changed; deleting a single review instead reloads the
                                // page data through requestData.
                                activity.hasEdit = true
                                activity.back()
                            }else{
                                activity.requestData()
                            }
                        }
                    }
                })
        }
    }
}
