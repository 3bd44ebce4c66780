/*
 * Shows how far a class has got with one task, using a single get_task_count request. The request
 * returns success and un_success user lists, which fill two avatar grids and two percentage
 * labels. newInstance puts taskId and classId into the arguments, and initView reads them.
 * initView then sets up both grids with the same column count and starts a refresh that calls
 * requestData. Load-more is turned off, so each refresh reloads the whole result.
 */
package com.quamevio.smartcampus.fragments.lessonPreparation

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseFragment
import com.quamevio.smartcampus.bean.data.TaskTotalData
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.JumpUtils
import com.quamevio.smartcampus.widget.NiceImageView
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.GridDividerItemDecoration
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder
import com.scwang.smartrefresh.layout.util.DensityUtil

class TaskTotalFragment : BaseFragment() {
    /**
     * taskId and classId are read from the arguments bundle, stay 0 when no bundle is set, and are
     * sent as task_id and class_id.
     */
    var taskId: Int = 0
    var classId: Int = 0

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.item_task_total
    }

    override fun initView(view: View?) {
        super.initView(view)

        val args = arguments
        if (args != null) {
            taskId = args!!.getInt("taskId")
            classId = args!!.getInt("classId")
        }
        // These strings are used as label prefixes with the percentage appended after them, not as
        // format patterns.
        doneCountFormat = resources.getString(R.string.work_completed_done)
        doneNoCountFormat = resources.getString(R.string.work_no_done)
        val recyclerDone: RecyclerView? = view?.findViewById(R.id.recyclerDone)
        val recyclerNoDone: RecyclerView? = view?.findViewById(R.id.recyclerNoDone)

        // Both labels start at 0% and keep that value if the response has no users.
        view!!.findViewById<TextView>(R.id.txtDone).text = "${doneCountFormat}0%"
        view!!.findViewById<TextView>(R.id.txtDoneNo).text = "${doneNoCountFormat}0%"
        // Columns are the real width divided by 80dp in pixels, using integer division. For
        // example, a width of 1080 px at 3x density gives 1080 / 240 = 4. Any width under 80dp
        // gives 0, which falls back to 4.
        var spanCount = AppManager.getRealWidth() / DensityUtil.dp2px(80F)
        if (spanCount == 0) spanCount = 4
        recyclerDone?.layoutManager = GridLayoutManager(mContext, spanCount)
        recyclerDone?.addItemDecoration(GridDividerItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_10), 0))
        recyclerNoDone?.layoutManager = GridLayoutManager(mContext, spanCount)
        recyclerNoDone?.addItemDecoration(GridDividerItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_10), 0))
        userDoneAdapter = GridUserAdapter(mContext)
        recyclerDone?.adapter = userDoneAdapter
        userDoneNoAdapter = GridUserAdapter(mContext)
        recyclerNoDone?.adapter = userDoneNoAdapter
        // One request returns every user, so paging is switched off.
        refreshLayout.setEnableLoadMore(false)
        autoRefresh()
    }

    override fun requestData() {
        super.requestData()
        OkHttpUtils.get()
                .setPath("/appapi/task/get_task_count")
                .addParams("class_id", classId)
                .addParams("task_id", taskId)
                .build()
                .execute(object : AppGenericsCallback<DataBean<TaskTotalData>>() {
                    override fun onResponse(response: DataBean<TaskTotalData>?, id: Int) {
                        super.onResponse(response, id)
                        if (response?.data != null) {
                            // The total is done plus not-done users; when it is zero, the labels
                            // are left as they are and no division happens.
                            val itemCount = response.data!!.success.size + response.data!!.un_success.size
                            if (itemCount > 0) {
                                // Integer math truncates the done share, and the not-done label
                                // takes the remainder so the two add up to 100. For example, 1
                                // done of 3 gives 100 / 3 = 33% and 67%.
                                val total = response.data!!.success.size * 100 / itemCount
                                view?.findViewById<TextView>(R.id.txtDone)?.text = "$doneCountFormat${total}%"
                                view?.findViewById<TextView>(R.id.txtDoneNo)?.text = "$doneNoCountFormat${100 - total}%"
                            }
                            // Both grids are replaced on every non-null response, even when the
                            // lists are empty.
                            userDoneAdapter?.setDataList(response.data!!.success)
                            userDoneNoAdapter?.setDataList(response.data!!.un_success)
                        }
                    }

                    override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        // Stops the refresh indicator once the request ends; errors are not shown
                        // to the user here.
                        refreshLayout?.finishRefresh()
                    }
                })
    }

    /**
     * The adapters and label prefixes are set in initView and read when the response arrives.
     */
    var userDoneAdapter: GridUserAdapter? = null
    var userDoneNoAdapter: GridUserAdapter? = null
    var doneCountFormat = ""
    var doneNoCountFormat = ""

    /**
     * One grid cell per user; the same adapter class draws both the done list and the not-done
     * list.
     */
    inner class GridUserAdapter(context: Context) : ListBaseAdapter<TaskTotalData.SuccessBean>(context) {

        override fun getLayoutId(): Int {
            return R.layout.item_grid_user
        }

        override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
            // Each bind shows the name, loads the avatar with default_user_avatar as placeholder,
            // and makes the cell open that user's center page, passing user_id as a string.
            val imgAvatar = holder.getView(R.id.imgAvatar) as NiceImageView
            val txtName = holder.getView(R.id.txtName) as TextView
            txtName.visibility = View.VISIBLE
            val bean = getDataList()[position] as TaskTotalData.SuccessBean
            txtName.text = bean.username
            GlideUtils.loadUrlImage(mContext, bean.avatar_path, imgAvatar, R.drawable.default_user_avatar)
            holder.itemView.setOnClickListener { JumpUtils.goUserCenter(mContext, bean.user_id.toString() + "") }
        }
    }

    companion object {
        /**
         * Use this factory so initView can read taskId and classId from the arguments.
         */
        fun newInstance(taskId: Int, classId: Int): TaskTotalFragment {
            val fragment = TaskTotalFragment()
            val args = Bundle()
            args.putInt("taskId", taskId)
            args.putInt("classId", classId)
            fragment.arguments = args
            return fragment
        }
    }
}
