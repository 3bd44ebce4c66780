/*
 * Shows the list of schools in a two-column grid, fetched page by page from the server by the tab
 * type this fragment was created with. initView sets up the grid and starts the first request.
 * Each response either replaces the adapter's items on a refresh or appends them on a later page.
 * Each response also reports the total count for this type to the hosting activity, so the host
 * must implement OnChatReadNumListener.
 */
package com.quamevio.smartcampus.fragments.org

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.OrgSchoolAdapter
import com.quamevio.smartcampus.base.BaseFragment
import com.quamevio.smartcampus.bean.data.OrgSchoolBean
import com.quamevio.smartcampus.listener.OnChatReadNumListener
import com.net.beanbase.DataBeanList
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.GridDividerItemDecoration

//机构
class SchoolFragment (type: Int = 0): BaseFragment() {
  /**
   * Set in onAttach from the host context, and used to report each type's total count back to the
   * host.
   */
  private var onChatReadNumListener: OnChatReadNumListener? = null
  /**
   * The type tab sent as the "type" query parameter; initView overwrites it from the arguments.
   */
  private var typeTab: Int = type

  init {
    // Also kept in the arguments, which the system hands back to a fragment it recreates through
    // the no-argument constructor.
    arguments = Bundle().apply { putInt("type", type) }
  }

  var orgSchoolAdapter: OrgSchoolAdapter? = null

  override fun onAttach(context: Context?) {
    super.onAttach(context)
    // The cast throws if the host does not implement OnChatReadNumListener, so any activity
    // holding this fragment must implement it.
    onChatReadNumListener = context as OnChatReadNumListener
  }

  override fun loadContainerRefreshLayout()=R.layout.item_recyclerview

  override fun initView(view: View) {
    super.initView(view)
    // The constructor default is 0, so a fragment recreated with no arguments asks for type 0.
    arguments?.let { typeTab = it.getInt("type") }
    val margin = resources.getDimensionPixelSize(R.dimen.margin_10)
    val layoutParams = view!!.findViewById<RecyclerView>(R.id.recyclerview).layoutParams as FrameLayout.LayoutParams
    // Sets left, top and right margins but leaves the bottom at 0.
    layoutParams.setMargins(margin, margin, margin, 0)
    view!!.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = GridLayoutManager(mContext, 2)

    val dividerLine =mContext.resources.getDimensionPixelOffset(R.dimen.line_large)
    view!!.findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(GridDividerItemDecoration(dividerLine,0))

    orgSchoolAdapter = OrgSchoolAdapter(mContext)
    view!!.findViewById<RecyclerView>(R.id.recyclerview).adapter = orgSchoolAdapter
    // The request is sent only after the adapter is attached, because the callback writes into
    // orgSchoolAdapter.
    requestData()
  }

  override fun requestData() {
    super.requestData()
    OkHttpUtils
        .get()
        .setPath("/appapi/level/get_position_school")
        .addParams("type",typeTab)
        .addParams("page_index",page_index)
        .addParams("page_size",10)
        .build()
        .execute(object : AppGenericsCallback<DataBeanList<OrgSchoolBean>>(){
          override fun onResponse(response: DataBeanList<OrgSchoolBean>?, id: Int) {
            super.onResponse(response, id)
            // A missing response, body or list counts as no data. The empty view appears only on a
            // refresh, so a failed later page keeps the items already shown.
            if(response==null||response.data==null||response.data!!.data==null){
              if (isRefresh) {
                showEmpty()
              }
              // The host is still told the count, as 0, so any count it shows for this type is
              // reset.
              onChatReadNumListener?.onChatReadNum("", typeTab, 0)
              return
            }
            onChatReadNumListener?.onChatReadNum("", typeTab, response.data!!.data_sum)
            // The adapter's item count is read here, before this page's items are added.
            setHasMore(orgSchoolAdapter?.itemCount ?: 0, response.data)
            if (isRefresh) {
              // A refresh replaces the list, and a later page is appended to it.
              orgSchoolAdapter?.setDataList(response.data!!.data)
            } else {
              orgSchoolAdapter?.addAll(response.data!!.data)
            }

          }

          override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
            super.onAfter(id, errCode, errMsg)
            // onAfter passes errCode and errMsg to finishRefresh whether or not onResponse
            // returned early.
            finishRefresh(errCode,errMsg)
          }
        })
  }
}
