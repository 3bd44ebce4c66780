/*
 * Shows a group announcement by reusing the notice detail screen with a different endpoint and
 * field layout, and lets its creator delete it. The parent loads the record from getPath() and
 * passes it to refreshContent. That method fills the views and shows the menu icon only when the
 * current user created the announcement. The menu opens a one-item bottom list. That item opens a
 * confirm dialog, and confirming it sends the delete request. A successful delete returns
 * RESULT_OK and closes the screen.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.NoticeDetialBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.BottomViewDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.utils.DateFormat
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback

class NoticeDetailActivity : com.quamevio.smartcampus.activity.notice.NoticeDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The icon stays hidden until refreshContent has checked who created the announcement, so
        // the menu cannot open before that check.
        viewHolderBar.icMenu.visibility = View.GONE
        viewHolderBar.icMenu.setImageResource(R.drawable.beike_but_tianjia_defalut)
        viewHolderBar.icMenu.setOnClickListener {
            showMenu()
        }
        txtType.setTextColor(ContextCompat.getColor(this, R.color.txt_hint))
        txtUsername.setTextColor(ContextCompat.getColor(this, R.color.txt_hint))
    }

    override fun getPath(): String = "/appapi/group/get_group_new"

    override fun getReadPath(): String? = null

    override fun refreshContent(noticeBean: NoticeDetialBean?) {
        noticeBean ?: return
        // Only the announcement's creator sees the menu, and with it the delete option.
        viewHolderBar.icMenu.visibility =
            if ((noticeBean.create_id == AppManager.getUserId())) View.VISIBLE else View.GONE
        txtTitle.text = "${noticeBean.name}"
        // txtType is used here to show the formatted creation time, and txtDate is blanked so the
        // time does not appear twice.
        txtType.text = DateFormat(DateFormat
                .getDayTime(noticeBean.create_time))
                .reviewDate
        txtUsername.text = "${noticeBean.user_name}"
        txtDate.text = ""
        txtHtmlShow.show(noticeBean.content)
    }

    fun showMenu() {

        // The list has a single entry, so position 0 is the only one that does anything.
        val array = arrayOf(resources.getString(R.string.delete_notice))
        BottomViewDialog(this)
                .setDataList(array)
                .setOnItemClickListener(object : BottomViewDialog.OnItemClickListener {
                    override fun onItemListener(position: Int, item: String?, dialog: BaseDialog) {
                        if (position == 0) {
                            showDelete()
                            dialog.cancel()
                        }
                    }
                })
                .show()

    }

    fun showDelete() {
        DialogBuilder()
                .setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(object : DialogBuilder.OnInitViewListener {
                    override fun initView(dialog: BaseDialog, view: View) {
                        val txtMsg: TextView = view.findViewById(R.id.txt_msg)
                        val txtCancel: TextView = view.findViewById(R.id.txt_cancel)
                        val txtSure: TextView = view.findViewById(R.id.txt_sure)

                        txtMsg.setText(R.string.delete_sure_notice)

                        txtCancel.setOnClickListener { dialog.cancel() }
                        txtSure.setOnClickListener {
                            // Sends a DELETE with origin 3 together with the announcement id.
                            OkHttpUtils.delete()
                                    .setPath("/appapi/group/group_something")
                                    .addParams("origin", 3)
                                    .addParams("group_news_id", id)
                                    .build()
                                    .execute(object : AppGenericsCallback<Bean>() {
                                        override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                                            super.onAfter(id, errCode, errMsg)
                                            // The dialog closes whatever the outcome. Only a
                                            // successful delete sets RESULT_OK and leaves the
                                            // screen.
                                            dialog.cancel()
                                            if (errCode === ErrCode.SUCCESS) {
                                                setResult(Activity.RESULT_OK)
                                                back()
                                            }
                                        }
                                    })
                        }
                    }
                }).build(this).show()
    }

}
