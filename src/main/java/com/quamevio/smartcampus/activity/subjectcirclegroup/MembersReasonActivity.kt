/*
 * Lists the people asking to join a group along with their reasons, and lets the viewer approve or
 * reject each pending request from its row. The group_user list is fetched once per refresh and
 * handed to MembersAdapter, whose rows call back into showRefuseDialog, referPass or
 * ApprovalDetailActivity. Approving or rejecting patches the row's status in memory and redraws
 * just that row. A result from the detail screen reloads the whole list instead. Any of these
 * changes sets hasModify, so that leaving the screen reports RESULT_OK to whoever opened it.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.MemberBean
import com.quamevio.smartcampus.pop.ShowRejectReason
import com.quamevio.smartcampus.utils.GlideUtils
import com.net.beanbase.Bean
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder
import kotlinx.android.synthetic.main.item_recyclerview.*

class MembersReasonActivity : BaseRefreshActivity() {

    // Created in initView before the first request, so callbacks that run later find it set.
    var membersAdapter: MembersAdapter? = null
    // Read from the "groupId" extra, or empty when the extra is absent. It is sent with every
    // request this screen makes.
    var groupId = ""
    // Set after any approve, reject or detail-screen change, and read only by back().
    var hasModify = false

    override fun initView(view: View) {
        super.initView(view)
        viewHolderBar.txtTitle.setText(R.string.group_members_reason)
        groupId = intent.getStringExtra("groupId") ?: ""

        recyclerview.run {
            layoutManager = LinearLayoutManager(this@MembersReasonActivity)
            addItemDecoration(
                SimpleDividerDecoration(
                    ContextCompat.getColor(this@MembersReasonActivity, R.color.line),
                    resources.getDimensionPixelSize(R.dimen.line)
                ).apply {
                    // Indents the divider lines by margin_10.
                    setPaddingOffset(resources.getDimensionPixelOffset(R.dimen.margin_10))
                }
            )
        }

        membersAdapter = MembersAdapter()
        recyclerview.adapter = membersAdapter

        // Load-more is off because the endpoint returns the whole list in a single response.
        refreshLayout.setEnableLoadMore(false)

        autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Code 6 is the request code used when a row opens ApprovalDetailActivity. A change
            // there can affect any row, so the full list is fetched again.
            6 -> {
                hasModify = true
                requestData()
            }
        }
    }

    override fun back() {
        if (hasModify) {
            // RESULT_OK is only set when something changed, so the caller can skip reloading
            // otherwise.
            setResult(Activity.RESULT_OK)
        }
        super.back()
    }

    override fun requestData() {
        super.requestData()
        // The list is cleared first so a reload replaces the old rows rather than appending to
        // them. If the call fails, the list stays empty.
        membersAdapter?.clear()
        OkHttpUtils
            .get()
            .setPath("/appapi/group/group_user")
            .addParams("group_id", groupId)
            .addParams("add_type", 1)
            .addParams("data_type", 0)
            .addParams("no_in_create", 1)
            .build()
            .execute(object :
                AppGenericsCallback<ListBean<MemberBean>>() {
                override fun onResponse(
                    response: ListBean<MemberBean>?,
                    id: Int
                ) {
                    super.onResponse(response, id)
                    // A null body, null data or empty list all count as empty. Ending the refresh
                    // state is left to onAfter.
                    if (null == response || null == response.data || response.data.isEmpty()) {
                        showEmpty()
                        return
                    }
                    response.data?.let {
                        // No further pages exist, so the list is marked complete as soon as data
                        // arrives.
                        setHasMore(false)
                        membersAdapter?.setDataList(it)
                    }
                }

                override fun onAfter(
                    id: Int,
                    errCode: ErrCode?,
                    errMsg: String
                ) {
                    super.onAfter(id, errCode, errMsg)
                    finishRefresh(errCode, errMsg)
                }
            })
    }

    // pos is the adapter position captured when the row was bound. On a successful rejection the
    // row's status becomes 2, so it redraws with the rejected label and without buttons.
    fun showRefuseDialog(pos: Int) {
        membersAdapter?.dataList?.get(pos)?.also {
            ShowRejectReason(this@MembersReasonActivity, groupId, it.user_id).apply {
                setPos(pos)
                    .setOnRejectResultListener(object :
                        ShowRejectReason.OnRejectResultListener {
                        override fun onRejectResult(
                            isSuccess: Boolean,
                            pos: Int
                        ) {
                            if (isSuccess) {
                                hasModify = true
                                membersAdapter?.dataList?.get(pos)?.status = 2
                                membersAdapter?.notifyItemChanged(pos)
                            }
                        }
                    })
            }.show()
        }
    }

    fun referPass(pos: Int) {
        // Nothing is sent if the adapter or its list is missing.
        val bean = membersAdapter?.dataList?.get(pos) ?: return
        OkHttpUtils
            .put()
            .setPath("/appapi/group/group_user")
            .addParams("group_id_w", groupId)
            .addParams("user_id_w", bean.user_id)
            .addParams("status", 1)
            .build()
            .execute(object :
                AppGenericsCallback<Bean?>(
                    true,
                    true
                ) {
                override fun onAfter(
                    id: Int,
                    errCode: ErrCode?,
                    errMsg: String
                ) {
                    super.onAfter(id, errCode, errMsg)
                    // The status is only patched after a successful response: 1 swaps the buttons
                    // for the passed label when the row is redrawn.
                    if (errCode == ErrCode.SUCCESS) {
                        hasModify = true
                        membersAdapter?.dataList?.get(pos)?.status = 1
                        membersAdapter?.notifyItemChanged(pos)
                    }
                }
            })
    }

    override fun loadContainerRefreshLayout(): Int = R.layout.item_recyclerview

    // Declared as an inner class so rows can reach the activity's showRefuseDialog, referPass,
    // intent and startActivityForResult.
    inner class MembersAdapter : ListBaseAdapter<MemberBean>(this@MembersReasonActivity) {
        /**
         * Colours are resolved once per adapter instead of on every bind.
         */
        var colorPassed = ContextCompat.getColor(mContext, R.color.passed)
        var colorRejected = ContextCompat.getColor(mContext, R.color.rejected)
        override fun getLayoutId(): Int = R.layout.item_member_reason

        override fun onBindItemHolder(
            holder: SuperViewHolder?,
            position: Int
        ) {
            holder?.run {
                val item = dataList[position]
                GlideUtils.loadUrlImage(
                    mContext,
                    item?.avatar_path,
                    getView(R.id.ic_head)
                )
                getView<TextView>(R.id.txt_name).text =
                    item?.user_name
                getView<TextView>(R.id.txt_reason).text =
                    item?.comment
                val txtRefuse: TextView = getView(R.id.txtRefuse)
                val txtPass: TextView = getView(R.id.txtPass)
                val txtStatus: TextView = getView(R.id.txtStatus)
                item?.status?.let {
                    // Only status 3 shows the refuse and pass buttons. Status 1 shows the passed
                    // label and 2 the rejected label. Any other value hides all three views.
                    if (it == 3) {
                        txtRefuse.visibility = View.VISIBLE
                        txtPass.visibility = View.VISIBLE
                        txtStatus.visibility = View.GONE
                        // Each listener captures the bind-time position. Status changes call
                        // notifyItemChanged, which rebinds the row.
                        txtRefuse.setOnClickListener {
                            showRefuseDialog(position)
                        }
                        txtPass.setOnClickListener {
                            referPass(position)
                        }
                    } else {
                        txtRefuse.visibility = View.GONE
                        txtPass.visibility = View.GONE
                        txtStatus.visibility = View.VISIBLE
                        when (it) {
                            1 -> {
                                txtStatus.setTextColor(colorPassed)
                                txtStatus.setText(R.string.passed)
                            }
                            2 -> {
                                txtStatus.setTextColor(colorRejected)
                                txtStatus.setText(R.string.rejected)
                            }
                            else -> {
                                txtStatus.visibility = View.GONE
                            }
                        }
                    }
                }

                itemView.setOnClickListener {
                    // Reuses this activity's own launch intent, so the groupId extra travels along
                    // with the added userId.
                    intent.setClass(mContext, ApprovalDetailActivity::class.java)
                    intent.putExtra(
                        "userId",
                        item.user_id
                    )
                    // Request code 6 routes the result to the reload branch in onActivityResult.
                    startActivityForResult(intent, 6)
                }
            }
        }
    }

}
