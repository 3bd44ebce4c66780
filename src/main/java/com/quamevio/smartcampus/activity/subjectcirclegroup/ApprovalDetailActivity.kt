/*
 * Shows one user's application to a group and lets the viewer approve or reject it. initView reads
 * the group and user ids from the intent and starts a refresh. requestData then fetches the record
 * as a JSON string, and refreshUiData draws it, using approve_status to choose the icon and which
 * panels to show. Approving sends a PUT, and rejecting goes through the ShowRejectReason popup;
 * after either one succeeds, the record is fetched again. hasModify remembers that a change was
 * made, so back can report RESULT_OK to the caller.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.text.TextUtils
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.pop.ShowRejectReason
import com.quamevio.smartcampus.utils.DateFormat
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.JumpUtils
import com.net.beanbase.Bean
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback

import kotlinx.android.synthetic.main.activity_approval_detail.*
import kotlinx.android.synthetic.main.bottom_member_approval.*

import org.json.JSONObject

class ApprovalDetailActivity : BaseRefreshActivity() {

    /**
     * Set after a successful approve or reject and never cleared, so once it is true, every later
     * back returns RESULT_OK.
     */
    var hasModify: Boolean = false
    var groupId: String = "" //小组id
    /**
     * The JVM getter is named getUserId_2 rather than getUserId, while Kotlin code still writes
     * userId.
     */
    @get:JvmName("getUserId_2")
    var userId: String = ""

    override fun initView(view: View?) {
        super.initView(view)
        groupId = intent.getStringExtra("groupId") ?: ""
        userId = intent.getStringExtra("userId") ?: ""
        viewHolderBar.txtTitle.setText(R.string.info_apply)
        loadContentBottom(R.layout.bottom_member_approval)
        // The refuse/pass bar stays hidden until refreshUiData sees status 3.
        layoutBottom.visibility = View.GONE
        txtRefuse.setOnClickListener { showRefuseDialog() }
        txtPass.setOnClickListener { referPass() }
        // Load-more is turned off because the screen shows a single record.
        refreshLayout.setEnableLoadMore(false)
        autoRefresh()
    }

    override fun back() {
        // The result is set before super.back(), so the caller gets RESULT_OK only after a change;
        // otherwise no result is set here.
        if (hasModify) {
            setResult(Activity.RESULT_OK)
        }
        super.back()
    }

    override fun requestData() {
        super.requestData()
        OkHttpUtils.get()
            .setPath("/appapi/group/group_user_approve_info")
            .addParams("group_id", groupId)
            .addParams("user_id", userId)
            .build()
            .execute(object : AppGenericsCallback<DataBean<String>>() {
                override fun onResponse(response: DataBean<String>?, id: Int) {
                    super.onResponse(response, id)
                    // If the response or its data is null, the views keep what they last showed.
                    response?.data?.let {
                        refreshUiData(it)
                    }
                }

                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    // Ending the refresh in onAfter rather than in onResponse also stops it when
                    // no data arrived.
                    refreshLayout?.finishRefresh()
                }
            })
    }

    fun refreshUiData(detail: String) {
        // getInt and getString throw JSONException when a key is missing, so the optional fields
        // below are checked with isNull first.
        val json = JSONObject(detail)
        val status = json.getInt("approve_status")
        // Status picks the icon and the panels. With 1, the icon is set and both the reject row
        // and the bottom bar are hidden. With 2, the reject row and its line appear. With 3, the
        // bottom bar appears. Any other value leaves the icon unchanged and hides both.
        if (status == 1) {
            icApplyResult.setImageResource(R.drawable.shenqing_iconyitongguo_defalt)
        }
        if (status == 2) {
            layoutReject.visibility = View.VISIBLE
            lineReject.visibility = View.VISIBLE
            icApplyResult.setImageResource(R.drawable.shenqing_icon_yijujue_defalt)
        } else {
            layoutReject.visibility = View.GONE
            lineReject.visibility = View.GONE
        }
        if (status == 3) {
            layoutBottom.visibility = View.VISIBLE
            icApplyResult.setImageResource(R.drawable.shenqing_icon_daishenpi_defalt)
        } else {
            layoutBottom.visibility = View.GONE
        }
        txtName.setText(json.getString("group_name"))
        GlideUtils.loadUrlImage(
            this,
            json.getString("approve_avatar_path"),
            icHead,
            R.drawable.default_user_avatar
        )
        txtApplicant.setText(json.getString("approve_user_name"))
        // When an optional field is absent or empty, its view keeps whatever text it already had.
        if (!json.isNull("class_name") && !TextUtils.isEmpty(json.getString("class_name"))) {
            txtOrg.setText(json.getString("class_name"))
        }
        if (!json.isNull("subject_name") && !TextUtils.isEmpty(json.getString("subject_name"))) {
            txtSubject.setText(json.getString("subject_name"))
        }
        txtApplyTime.setText(
            DateFormat(DateFormat.getDayTime(json.getString("approve_time"))).chatDate
        )
        if (!json.isNull("approve_comment") && !TextUtils.isEmpty(json.getString("approve_comment"))) {
            txtApplyReason.setText(json.getString("approve_comment"))
        }
        if (!json.isNull("examine_comment") && !TextUtils.isEmpty(json.getString("examine_comment"))) {
            txtApplyReject.setText(json.getString("examine_comment"))
        }

        // The listener is replaced on every load and captures that load's json, so a tap opens the
        // user centre for its approve_user_id.
        layoutApproval.setOnClickListener {
            JumpUtils.goUserCenter(this@ApprovalDetailActivity, json.getString("approve_user_id"))
        }
    }

    //拒绝申请
    fun showRefuseDialog() {
        ShowRejectReason(this, groupId, userId).setOnRejectResultListener(object :
            ShowRejectReason.OnRejectResultListener {
            // position is ignored here; only a modified result marks the change and reloads the
            // record.
            override fun onRejectResult(modified: Boolean, position: Int) {
                if (modified) {
                    hasModify = true
                    requestData()
                }
            }
        }).show()
    }

    //同意申请
    fun referPass() {
        // On success the record is reloaded rather than edited locally, so the status, icon and
        // bottom bar come from the server's reply.
        OkHttpUtils.put()
            .setPath("/appapi/group/group_user")
            .addParams("group_id_w", groupId)
            .addParams("user_id_w", userId)
            .addParams("status", 1)
            .build()
            .execute(object : AppGenericsCallback<Bean>(true, true) {
                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    if (errCode == ErrCode.SUCCESS) {
                        hasModify = true
                        requestData()
                    }
                }
            })
    }

    /**
     * Supplies this screen's content layout to BaseRefreshActivity.
     */
    override fun loadContainerRefreshLayout(): Int {
        return R.layout.activity_approval_detail
    }
}
