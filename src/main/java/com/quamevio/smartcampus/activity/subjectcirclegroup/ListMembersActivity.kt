/*
 * Shows a group's members in one pull-to-refresh list. initView reads the groupId extra, sets up
 * the RecyclerView with a divider and MembersAdapter, turns off load-more and calls autoRefresh,
 * which leads to requestData. requestData asks the server for the group's members with status 1
 * and replaces the adapter's whole list with the reply. onAfter then stops the refresh indicator.
 * Tapping a row opens that member's user center.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.MemberBean
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.JumpUtils
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder
import kotlinx.android.synthetic.main.item_recyclerview.*

/**
 * 描述：{小组成员}
 */
class ListMembersActivity : BaseRefreshActivity() {

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.item_recyclerview
    }

    var groupId: String = ""
    var membersAdapter: MembersAdapter? = null

    override fun initView(view: View?) {
        super.initView(view)
        viewHolderBar.txtTitle.setText(R.string.group_members)

        // A missing extra becomes an empty string, and that empty value is still sent as group_id
        // in the request.
        groupId = intent.getStringExtra("groupId") ?: ""
        recyclerview.layoutManager = LinearLayoutManager(this@ListMembersActivity)
        val lineDivider = SimpleDividerDecoration(
                ContextCompat.getColor(this@ListMembersActivity, R.color.line),
                resources.getDimensionPixelSize(R.dimen.line))
        lineDivider.setPaddingOffset(resources.getDimensionPixelOffset(R.dimen.margin_10))
        recyclerview.addItemDecoration(lineDivider)

        membersAdapter = MembersAdapter()
        recyclerview.adapter = membersAdapter

        // The whole member list comes from one request, so load-more is off; autoRefresh runs last
        // so the adapter is already in place when the response arrives.
        refreshLayout.setEnableLoadMore(false)
        autoRefresh()
    }

    override fun requestData() {
        super.requestData()
        OkHttpUtils.get().setPath("/appapi/group/group_user").addParams("group_id", groupId).addParams("status", 1).build().execute(object : AppGenericsCallback<ListBean<MemberBean>>() {

            override fun onResponse(response: ListBean<MemberBean>?, id: Int) {
                super.onResponse(response, id)
                // A null response or null data returns early and leaves the list as it was.
                response ?: return

                val data = response.data
                data ?: return
                membersAdapter?.setDataList(data)
            }

            // The indicator is stopped here and not in onResponse, because onResponse returns
            // early on null and would leave it spinning.
            override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                super.onAfter(id, errCode, errMsg)
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh()
                }
            }
        })
    }

    inner class MembersAdapter : ListBaseAdapter<MemberBean>(this@ListMembersActivity) {

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder ?: return

            val member = dataList[position]

            GlideUtils.loadUrlImage(mContext, member.avatar_path,
                    holder.getView<ImageView>(R.id.ic_head))
            holder.getView<TextView>(R.id.txt_name).text = member.user_name

            // Only the first message entry supplies role and organization; an empty list makes
            // both null.
            val messageBean = member.message.firstOrNull()
            // Null parts turn into the text "null" here; the replace removes it, so a null role
            // with subject "Math" and org "X" shows " Math X".
            val info = "${messageBean?.role_name} ${member.subject_name} ${messageBean?.org_name}"
            holder.getView<TextView>(R.id.txt_info).text = info.replace("null", "")

            holder.itemView.setOnClickListener {
                JumpUtils.goUserCenter(mContext, member.user_id)
            }
        }

        override fun getLayoutId() = R.layout.item_contact_friend
    }
}
