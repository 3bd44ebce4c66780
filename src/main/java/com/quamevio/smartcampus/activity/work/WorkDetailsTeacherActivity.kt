/*
 * Teacher-side work detail screen that adds, on top of the parent detail view, two tabs listing
 * students by completion status, plus a way to open a student's marking or answer-card screen and
 * to send a reminder. getWorkCount fetches the counts and both student lists into
 * workStatuUserBean. refreshWorkUser then renders the tab chosen by currentTabPosition from that
 * cached bean, so switching tabs only goes to the network while no bean is held. requestHandin
 * sends the reminder and blocks repeat taps through isWorkHandIn until mHandler clears it a minute
 * later.
 */
package com.quamevio.smartcampus.activity.work

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.WorkUserAdapter
import com.quamevio.smartcampus.bean.data.work.WorkDetailBean
import com.quamevio.smartcampus.bean.data.work.WorkStatuUserBean
import com.quamevio.smartcampus.bean.event.EventWork
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.DialogBuilder
import com.net.beanbase.Bean
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import kotlinx.android.synthetic.main.activity_work_details_teacher.*

/**
 * 作业详情(老师)
 */
class WorkDetailsTeacherActivity : WorkDetailsActivity() {

    // Set true after a successful reminder and cleared by mHandler 60000 ms later; while true, the
    // reminder button shows a toast instead of posting again.
    var isWorkHandIn = false //是否点击催作业（1分钟内只能点击一次）
    // 0 shows the students in success; any other value shows un_success.
    var currentTabPosition = 0 //当前标签
    // Replaced in onCreate by the string array resource; each entry is a format pattern that
    // refreshWorkUser fills with a count.
    var tabString = arrayOfNulls<String>(2)
    var workUserAdapter: WorkUserAdapter? = null
    // Null until getWorkCount receives data, and reset to null at the start of every response, so
    // a tab click refetches whenever no data is held.
    var workStatuUserBean: WorkStatuUserBean? = null //完成状态考生信息

    /** onCreate  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_details_teacher)
        tabString = resources.getStringArray(R.array.work_user_complete)
        enhance_tab_layout.setStringArr(tabString)
        enhance_tab_layout.setOnClickItemTab {
            currentTabPosition = it
            if (workStatuUserBean == null)
                getWorkCount()
            else
                refreshWorkUser()
        }

        workUserAdapter = WorkUserAdapter(this)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.addItemDecoration(SimpleDividerDecoration(this))
        recyclerview.adapter = workUserAdapter
        // Reuses this screen's own intent, so the extras it was started with travel along with the
        // student fields; mark_status 1 opens the answer card and any other value opens the
        // marking screen.
        workUserAdapter?.setOnClickMarkingListener { position, workStatuUserData ->
            //0:未批阅(跳转批阅) 1:已批阅(跳转答题卡)
            if (workStatuUserData.mark_status == 1)
                intent.setClass(this, AnswerCardTeacherActivity::class.java)
            else
                intent.setClass(this, MarkingWorkActivity::class.java)
            intent.putExtra("student_id", workStatuUserData.user_id)
            intent.putExtra("student_name", workStatuUserData.username)
            intent.putExtra("mark_status", workStatuUserData.mark_status)
            intent.putExtra("user_answer_status", 1)
            intent.putExtra("trid", workStatuUserData.trid)
            startActivity(intent)
        }

        // Simulates a tap so the click listener attached to layoutFolding runs once at start-up.
        layoutFolding.performClick()
    }

    /** 刷新作业详情数据 */
    override fun refreshWorkDetails(workDetailBean: WorkDetailBean) {
        super.refreshWorkDetails(workDetailBean)
        workUserAdapter?.setWorkType(workDetailBean.type)
    }

    /** 作业发布成功 刷新完成状态考生数据 */
    override fun eventWorkSuccess(msg: EventWork) {
        super.eventWorkSuccess(msg)
        L.d(TAG, msg.name)
        // WorkSuccessActivity posts this class's simple name only when fromType is not 1, so only
        // that case refetches the student lists.
        if (msg.name == WorkDetailsTeacherActivity::class.java.simpleName)
            getWorkCount()
    }

    /** 请求完成状态考生数据 */
    fun getWorkCount() {
        OkHttpUtils
                .get()
                .setPath("/appapi/task/get_task_count")
                .addParams("task_id", workId)
                .addParams("class_id", classId)
                .build()
                .execute(object : AppGenericsCallback<DataBean<WorkStatuUserBean>>() {
                    override fun onResponse(response: DataBean<WorkStatuUserBean>?, id: Int) {
                        super.onResponse(response, id)
                        // Clearing first means a response without data leaves an empty list and a
                        // null bean rather than stale rows.
                        workStatuUserBean = null
                        workUserAdapter?.clear()
                        response?.apply {
                            data?.apply {
                                workStatuUserBean = this
                                refreshWorkUser()
                            }
                        }
                    }
                })
    }

    /** 刷新考生列表 */
    fun refreshWorkUser() {
        workStatuUserBean?.apply {
            // Each label is its pattern with the count inserted; a pattern holding %d and a
            // success_count of 5 puts 5 in the first tab.
            enhance_tab_layout.setTabText(0, String.format(tabString[0]!!, success_count))
            enhance_tab_layout.setTabText(1, String.format(tabString[1]!!, un_success_count))
            if (currentTabPosition == 0) {
                uiWorkHandin.visibility = View.GONE
                if (success.size == 0) {
                    layoutLoadingUser.showEmpty()
                } else {
                    layoutLoadingUser.showContent()
                    workUserAdapter?.setDataList(success)
                }
            } else {
                if (un_success.size == 0) {
                    layoutLoadingUser.showEmpty()
                } else {
                    layoutLoadingUser.showContent()
                    workUserAdapter?.setDataList(un_success)
                    // Flag 1 makes the reminder button active, and 3 shows app_status as disabled
                    // grey text; any other value leaves the button as it was.
                    when(app_status_flag){
                        1->{
                            //可催作业
                            uiWorkHandin.visibility = View.VISIBLE
                            uiWorkHandin.setBackgroundColor(Color.WHITE)
                            uiWorkHandin.setOnClickListener{
                                if (!isWorkHandIn) requestHandin()
                                else ShowToast.showToast(R.string.toast_work_hadin)
                            }
                        }
                        3->{
                            //显示状态文字并置灰
                            uiWorkHandin.visibility = View.VISIBLE
                            uiWorkHandin.text=app_status
                            uiWorkHandin.isEnabled=false
                            uiWorkHandin.setBackgroundColor(Color.parseColor("#ffc0c0c0"))
                        }
                    }
                }
            }
        }
    }


    /** 显示自定义弹框 */
    fun showDialogMsg() {
        DialogBuilder()
                .setLayoutId(R.layout.pop_msg_show)
                .setOnInitViewListener { dialog, itemView ->
                    itemView.findViewById<View>(R.id.txt_well).setOnClickListener {
                        dialog.cancel()
                    }
                }.build(this).show()
    }

    /** 点击催作业 */
    fun requestHandin() {
        OkHttpUtils
                .post()
                .setPath("/appapi/task/remind_user_task")
                .addParams("task_id", workId)
                .addParams("class_id", classId)
                .build()
                .execute(object : AppGenericsCallback<Bean>(false, true) {
                    override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        if (errCode == ErrCode.SUCCESS) {
                            isWorkHandIn = true
                            showDialogMsg()
                            // 1 * 60 * 1000 = 60000 ms, after which message 1 clears isWorkHandIn;
                            // a failed call never sets the flag, so the teacher can retry at once.
                            mHandler.sendEmptyMessageDelayed(1, 1 * 60 * 1000.toLong())
                        }
                    }
                })

    }

    // Created with the activity on the main thread, so the callback runs on the main looper;
    // returning false lets the Handler's own handleMessage run too.
    val mHandler = Handler(Handler.Callback {
        if (it.what == 1)
            isWorkHandIn = false
        false
    })
}
