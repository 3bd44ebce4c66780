/*
 * Shows a paged list of notices for the groupId passed in the intent, loaded from the
 * group_something endpoint into an inner adapter. requestData either replaces or appends the
 * adapter list, depending on the base class's isRefresh flag, and hands each request's outcome to
 * finishRefresh. Tapping a row opens the notice detail with request code 1. An OK result from that
 * screen reloads from page 1 and marks the screen so that back() reports RESULT_OK to its own
 * caller.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.NoticeBean
import com.quamevio.smartcampus.utils.DateFormat
import com.net.beanbase.DataBeanList
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder

/**
 * 小组通知列表界面
 */
class GroupListNoticeActivity : BaseRefreshActivity() {
    var groupId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra becomes an empty string, which is then sent unchanged as group_id.
        groupId = intent.getStringExtra("groupId") ?: ""

        viewHolderBar.txtTitle.setText(R.string.notice)

        noticeAdapter = NoticeAdapter(this)
        // The cast requires the RecyclerView in item_recyclerview to sit inside a FrameLayout; any
        // other parent throws ClassCastException.
        val params = findViewById<RecyclerView>(R.id.recyclerview).layoutParams as FrameLayout.LayoutParams
        params.topMargin = resources.getDimensionPixelSize(R.dimen.margin_10)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(SimpleDividerDecoration(0x00000000, resources.getDimensionPixelSize(R.dimen.margin_10)))
        findViewById<RecyclerView>(R.id.recyclerview).adapter = noticeAdapter

        autoRefresh()
    }

    /**
     * Set by any OK detail result and never cleared, so every later back press reports it.
     */
    var hasDelete = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode && requestCode == 1) {
            hasDelete = true
            // Resets to the first page before reloading, so the list is rebuilt from the top.
            page_index = 1
            requestData()
        }
    }

    override fun back() {
        if (hasDelete) {
            setResult(Activity.RESULT_OK)
        }
        super.back()
    }

    override fun requestData() {
        super.requestData()

        // Asks for page page_index with ten items per page, ordered by time; the other fixed
        // values are sent as they are.
        OkHttpUtils.get().setPath("/appapi/group/group_something")
                .addParams("group_id", groupId)
                .addParams("type", 4)
                .addParams("order_type", "time")
                .addParams("page", page_index)
                .addParams("size", 10)
                .addParams("data_type", 2)
                .tag(TAG)
                .build()
                .execute(object : AppGenericsCallback<DataBeanList<NoticeBean>>() {
                    override fun onAfter(id: Int, code: ErrCode, msg: String) {
                        super.onAfter(id, code, msg)
                        // Runs after each request and passes the result code and message to
                        // finishRefresh.
                        finishRefresh(code, msg)
                    }

                    override fun onResponse(response: DataBeanList<NoticeBean>?, id: Int) {
                        super.onResponse(response, id)
                        // If the wrapper or the inner list is missing, a refresh shows the empty
                        // view, and a load-more does nothing.
                        if (response?.data != null && response?.data?.data != null) {
                            if (isRefresh) {
                                // A refresh counts from 0 because the new page replaces the list;
                                // a load-more passes the rows already shown, for example 10 after
                                // the first page.
                                setHasMore(0, response?.data)
                                noticeAdapter?.setDataList(response?.data?.data)
                            } else {
                                setHasMore(noticeAdapter?.dataList?.size ?: 0, response?.data!!)
                                noticeAdapter?.addAll(response?.data?.data)
                            }
                        } else {
                            if (isRefresh)
                                showEmpty()
                        }
                    }
                })
    }

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.item_recyclerview
    }

    var noticeAdapter: NoticeAdapter? = null

    inner class NoticeAdapter constructor(context: Context) : ListBaseAdapter<NoticeBean>(context) {
        override fun getLayoutId(): Int {
            return R.layout.item_notice
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            // A null entry in dataList throws here.
            val bean = dataList[position]!!

            (holder!!.getView(R.id.txt_title) as TextView).text = "" + bean.name
            (holder.getView(R.id.txt_date_username) as TextView).text = DateFormat.stringToDate(bean.create_time, "yyyy-MM-dd") + " " + bean.create_name

            // Request code 1 ties the result back to onActivityResult, which reloads the list when
            // the detail screen returns RESULT_OK.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(this@GroupListNoticeActivity, NoticeDetailActivity::class.java)
                    intent.putExtra("id", bean.id)
                    startActivityForResult(intent, 1)
                }
            })
        }
    }
}
