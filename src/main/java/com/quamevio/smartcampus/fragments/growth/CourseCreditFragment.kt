/*
 * Shows a user's total course credit and a paged list of the credit records behind it. refreshData
 * sets the user, resets paging to page 1 and calls requestData. requestData skips the network call
 * until both a user id and a view exist, and onViewCreated sets up the list and calls autoRefresh.
 * The response carries its payload as a JSON string that is parsed twice: once for the sum_score
 * total and once into BeanDataData of CreditBean for the rows. A refresh replaces the rows, later
 * pages are appended, and the inner CreditAdapter formats each row.
 */
package com.quamevio.smartcampus.fragments.growth

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseFragment
import com.quamevio.smartcampus.bean.data.CreditBean
import com.quamevio.smartcampus.utils.DateFormat
import com.net.beanbase.BeanDataData
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class CourseCreditFragment : BaseFragment() {

    /**
     * Stays empty until refreshData sets it, and requestData loads nothing while it is empty.
     */
    var userId: String = ""
    var creditAdapter: CreditAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        creditAdapter = CreditAdapter()
        view!!.findViewById<RecyclerView>(R.id.recyclerCredit).layoutManager =
            LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.recyclerCredit).adapter = creditAdapter
        autoRefresh()
    }

    override fun requestData() {
        super.requestData()
        L.i("课程学分", "userId:$userId")
        if (TextUtils.isEmpty(userId) || view == null) {
            // With no user there is nothing to load (and without a view, onViewCreated loads
            // later), but the pull-to-refresh is still finished so the spinner stops.
            if (refreshLayout != null) {
                refreshLayout.finishRefresh()
            }
            return
        }
        OkHttpUtils.get()
            .setPath("/appapi/statistics/get_score_video_list")
            .addParams("userid", userId)
            .addParams("page_index", page_index)
            .addParams("page_size", 10)
            .build()
            .execute(object : AppGenericsCallback<DataBean<String>?>() {
                override fun onResponse(response: DataBean<String>?, id: Int) {
                    super.onResponse(response, id)
                    // data is a raw JSON string rather than a bean, so both the total and the rows
                    // are parsed from it below.
                    if (response?.data != null) {
                        val dataStr = response.data
                        // The total is written only when the current view still holds its
                        // TextView.
                        if (view?.findViewById<TextView>(R.id.txtTotalCredit) != null) {
                            val dataJsonObject = JSONObject.parseObject(dataStr)
                            view!!.findViewById<TextView>(R.id.txtTotalCredit)
                                .text = dataJsonObject.getString("sum_score")
                        }
                        if (refreshLayout != null) {
                            // The TypeReference keeps the CreditBean type argument, so fastjson
                            // builds typed rows instead of plain JSON objects.
                            val bean: BeanDataData<CreditBean> =
                                com.alibaba.fastjson.JSON.parseObject(
                                    dataStr, object :
                                        TypeReference<BeanDataData<CreditBean>>() {}
                                )
                            if (isRefresh) {
                                // The first argument is how many items were shown before this
                                // page. It is 0 on a refresh because the list is replaced, and
                                // when appending it is the current count, e.g. 10 after one full
                                // page.
                                setHasMore(0, bean)
                                creditAdapter?.setDataList(bean.data)
                            } else {
                                setHasMore(creditAdapter?.itemCount ?: 0, bean)
                                creditAdapter?.addAll(bean.data)
                            }
                        }
                    } else if (isRefresh) {
                        showEmpty()
                    }
                }

                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    finishRefresh(errCode, errMsg)
                }
            })
    }

    fun refreshData(userId: String) {
        this.userId = userId
        // Starts again from the first page, so the next response is handled as page 1 for the new
        // user.
        page_index = 1
        requestData()
    }

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.layout_course_credit
    }

    inner class CreditAdapter : ListBaseAdapter<CreditBean>(context) {
        override fun getLayoutId(): Int {
            return R.layout.item_credit
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.let { itemSuperViewHolder ->
                val txtDate = itemSuperViewHolder.getView<TextView>(R.id.txtDate)
                val txtCourseName = itemSuperViewHolder.getView<TextView>(R.id.txtCourseName)
                val txtCredit = itemSuperViewHolder.getView<TextView>(R.id.txtCredit)
                val item = dataList[position]
                txtCourseName.text = item.vname
                // study_score is turned into text by string concatenation.
                txtCredit.text = "" + item.study_score
                // createtime is converted through DateFormat.getDayTime, and the row shows it as
                // year/MM/dd HH:mm with two-digit month, day, hour and minute.
                val dateFormat = DateFormat(DateFormat.getDayTime(item.createtime))
                txtDate.text = "${dateFormat.year}/${dateFormat.monthMM}/${dateFormat.daydd} ${dateFormat.hourHH}:${dateFormat.minutemm}"
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = CourseCreditFragment()
    }

}
