/*
 * Shows a paged list of one group's teaching materials, with an edit mode for checking items and
 * deleting them in bulk. initView reads the group id and sort order from the intent, attaches a
 * TeachingAdapter to the RecyclerView, starts a refresh and registers for EventBus events;
 * onDestroy unregisters. Each refresh or load-more runs requestData, which replaces or extends the
 * adapter's list. The title bar's right button toggles edit mode and the bottom bar, and delete
 * collects the checked ids, confirms in a dialog, sends a delete request and reloads from page 1
 * on success.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.subjectcirclegroup.TeachingAdapter
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.DownloadResBean
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.TeachingBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.listener.OnAllCheckListener
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.net.beanbase.Bean
import com.net.beanbase.DataBeanList
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 小组教材编辑
 */
class ListTeachingEditActivity : BaseRefreshActivity() {

    /**
     * Created in initView; every use goes through a null check or a safe call.
     */
    var teachingAdapter: TeachingAdapter? = null
    var groupId = ""
    /**
     * Sent as order_type; the intent's "order" int maps 0, 1 and 2 to "time", "download" and
     * "favs", and any other int keeps "time".
     */
    var order = "time"//分类
    /**
     * Set to true only after a delete request returns ErrCode.SUCCESS.
     */
    var hasDelete = false

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.item_recyclerview
    }

    override fun initView(view: View?) {
        super.initView(view)
        // A missing extra becomes an empty string and is still sent as group_id.
        groupId = intent.getStringExtra("groupId") ?: ""
        when (intent.getIntExtra("order", 0)) {
            0 -> order = "time"
            1 -> order = "download"
            2 -> order = "favs"
        }

        viewHolderBar.txtTitle.setText(R.string.group_teaching)
        viewHolderBar.txtRight.setText(R.string.edit)

        teachingAdapter = TeachingAdapter(this, groupId)
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(
                SimpleDividerDecoration(this
                        , resources.getDimensionPixelSize(R.dimen.line)
                )
        )
        findViewById<RecyclerView>(R.id.recyclerview).adapter = teachingAdapter

        autoRefresh()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * The result is RESULT_OK however the screen was used.
     */
    override fun back() {
        setResult(RESULT_OK)
        super.back()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventDownloadNum(downloadResBean: DownloadResBean?) {
        // Events for other groups are dropped; the id is compared as text, so a numeric groupId of
        // 12 matches only when groupId is "12".
        if (downloadResBean == null || teachingAdapter == null || groupId != "" + downloadResBean.groupId)
            return
        // The loop does not stop at the first hit, so every row with that resource id gets its
        // count raised and redrawn.
        for (i in 0 until teachingAdapter!!.dataList.size) {
            if (downloadResBean.resourceId == teachingAdapter!!.dataList[i].id) {
                teachingAdapter!!.dataList[i].downloads++//次数+1
                teachingAdapter!!.notifyItemChanged(i)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadContentBottom(R.layout.bottom_edit_teaching)
        layoutBottom.visibility = View.GONE
        // The all-check listener is attached only if the adapter already exists at this point;
        // otherwise the label changes only through the txtAllCheck click handler below.
        if (teachingAdapter != null)
            teachingAdapter!!.setOnAllCheckListener(OnAllCheckListener { isAllChecked -> findViewById<TextView>(R.id.txtAllCheck).setText(if (isAllChecked) R.string.cancel_all_check else R.string.all_check_2) })

        viewHolderBar.txtRight.setOnClickListener {
            if (teachingAdapter != null) {
                // Each tap flips edit mode; entering it shows the bottom bar and relabels the
                // button as cancel, and leaving it hides the bar and restores the edit label.
                teachingAdapter!!.isEdit = !teachingAdapter!!.isEdit
                if (teachingAdapter!!.isEdit) {
                    viewHolderBar.txtRight.setText(R.string.cancel)
                    layoutBottom.visibility = View.VISIBLE
                } else {
                    viewHolderBar.txtRight.setText(R.string.edit)
                    layoutBottom.visibility = View.GONE
                }
            }
        }
        findViewById<TextView>(R.id.txtAllCheck).setOnClickListener {
            if (teachingAdapter != null) {
                // Flips the adapter's all-check state and relabels the button from the new state.
                teachingAdapter!!.isAllCheck = !teachingAdapter!!.isAllCheck
                findViewById<TextView>(R.id.txtAllCheck).setText(if (teachingAdapter!!.isAllCheck) R.string.cancel_all_check else R.string.all_check_2)
            }
        }
        findViewById<TextView>(R.id.txtDelete).setOnClickListener { delete() }
    }

    override fun requestData() {
        super.requestData()
        // Fetches one page of 10 items; page_index selects the page.
        OkHttpUtils
                .get()
                .setPath("/appapi/group/group_something")
                .addParams("group_id", groupId)
                .addParams("user_id", AppManager.getUserId())
                .addParams("type", 2)
                .addParams("order_type", order)
                .addParams("page", page_index)
                .addParams("size", 10)
                .addParams("data_type", 2)
                .tag(TAG)
                .build()
                .execute(object : AppGenericsCallback<DataBeanList<TeachingBean>>() {
                    override fun onAfter(id: Int, errCode: ErrCode, errMsg: String) {
                        super.onAfter(id, errCode, errMsg)
                        finishRefresh(errCode, errMsg)
                    }

                    override fun onResponse(response: DataBeanList<TeachingBean>, id: Int) {
                        super.onResponse(response, id)

                        // Both the payload and its inner list must be present, and the
                        // RecyclerView must still be found, before the adapter is touched.
                        if (response.data != null
                                && response.data.data != null
                                && findViewById<RecyclerView>(R.id.recyclerview) != null) {
                            if (isRefresh) {
                                // On refresh, 0 items are counted as already shown and the list is
                                // replaced; on load-more, the current size is passed and the new
                                // items are appended.
                                setHasMore(0, response.data)
                                teachingAdapter?.setDataList(response.data.data)
                            } else {
                                setHasMore(teachingAdapter?.dataList?.size ?: 0, response.data)
                                teachingAdapter?.addAll(response.data.data)
                            }
                        } else if (isRefresh) showEmpty()
                    }
                })
    }

    /**
     * 删除
     */
    fun delete() {
        // Checked rows with group_res_id 5 and 9 build "5,9," and the trailing comma is trimmed,
        // leaving "5,9".
        var id = ""
        if (teachingAdapter != null) {
            for (bean in teachingAdapter!!.dataList) {
                if (bean.isCheck)
                    id += bean.group_res_id.toString() + ","
            }
        }
        if (id.endsWith(","))
            id = id.substring(0, id.length - 1)

        // If nothing is checked, a toast is shown and no dialog opens.
        if (TextUtils.isEmpty(id)) {
            ShowToast.showToast(R.string.toast_empty_delete_teaching)
            return
        }

        showDelete(id)
    }

    /**
     * 删除
     */
    fun showDelete(resource_id: String) {
        // The dialog's cancel button only closes it; the delete request is sent only when the sure
        // button is tapped.
        DialogBuilder()
                .setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(object : DialogBuilder.OnInitViewListener {
                    override fun initView(dialog: BaseDialog, viewDialog: View) {
                        val txtMsg = viewDialog.findViewById<TextView>(R.id.txt_msg)
                        val txtCancel = viewDialog.findViewById<TextView>(R.id.txt_cancel)
                        val txtSure = viewDialog.findViewById<TextView>(R.id.txt_sure)

                        txtCancel.setOnClickListener { dialog.cancel() }
                        txtSure.setOnClickListener {
                            OkHttpUtils
                                    .delete()
                                    .setPath("/appapi/group/group_something")
                                    .addParams("id", resource_id)
                                    .build()
                                    .execute(object : AppGenericsCallback<Bean>(true, true) {
                                        override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                                            super.onAfter(id, errCode, errMsg)
                                            // The dialog closes whether the request succeeds or
                                            // fails.
                                            dialog.cancel()
                                            if (errCode == ErrCode.SUCCESS) {
                                                hasDelete = true
                                                // After a successful delete, loading starts again
                                                // from the first page, so rows that were removed no
                                                // longer appear.
                                                page_index = 1
                                                requestData()
                                            }
                                        }
                                    })
                        }
                    }
                })
                .build(this)
                .show()
    }
}
