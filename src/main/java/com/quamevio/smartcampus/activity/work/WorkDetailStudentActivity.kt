/*
 * Adapts the work detail screen for students and parents. The work type decides the layout:
 * test-paper types 2 and 3 get a status line and an action button, and resource types 4 and 5 get
 * a framed resource box. Answer status, role and app_status_flag decide what the action button
 * does. For resource tasks, opening a resource, or finishing the opened video, reports completion
 * to the server. A success posts an EventWork carrying this class's name, and eventWorkSuccess
 * uses it to mark the work answered and reload the details.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.WorkDetailBean
import com.quamevio.smartcampus.bean.event.EventVideoPlayComplete
import com.quamevio.smartcampus.bean.event.EventWork
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.utils.role.UserRoleFactory
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WorkDetailStudentActivity : WorkDetailsActivity() {
    /**
     * Filled from the details response and inserted into the completion toast text.
     */
    var homeworkName = ""
    /**
     * Id of the last lesson opened, compared against video-completion events so that only that
     * video counts as finished.
     */
    var resVideoId :String ?= null
    var resResourceId :String ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutFolding = findViewById<LinearLayout>(R.id.layoutFolding)
        layoutFolding.visibility = View.GONE
        val lineFolding = findViewById<View>(R.id.line_folding)
        lineFolding.visibility = View.GONE
        val layoutAverage = findViewById<LinearLayout>(R.id.layoutAverage)
        layoutAverage.visibility = View.GONE
        //如果是作业，则需要显示作业ui
        if (workType == 2 || workType == 3){
            setContentView(R.layout.activity_work_detail_student)
            initTestPaper()
        }
    }

    override fun refreshWorkDetails(workDetailBean: WorkDetailBean) {
        super.refreshWorkDetails(workDetailBean)
        // Stored before initTestPaper runs, so the button matches the freshly loaded status.
        user_answer_status = workDetailBean.user_answer_status
        homeworkName = workDetailBean.name
        if (workDetailBean.type == 2 || workDetailBean.type == 3){
            initTestPaper()
            val layoutAverage = findViewById<LinearLayout>(R.id.layoutAverage)
            layoutAverage.visibility = View.GONE
            //人数
            val completed = findViewById<TextView>(R.id.uiCompleted)
            // Shows completed over total, e.g. complete_count 12 and all_count 30 display "12/30".
            completed.text = workDetailBean.complete_count.toString() + "/" +workDetailBean.all_count.toString()
            val userName = findViewById<TextView>(R.id.uiUserName)
            userName.text = studentName + "\t" + getString(if (user_answer_status == 1) R.string.work_completed_done else R.string.work_no_done)
        }else if (workDetailBean.type == 4) {
            // Type 4 frames the resource box with a background plus margin and margin_8 padding.
            findViewById<LinearLayout>(R.id.layoutWorkRes).setBackgroundResource(R.drawable.bg_work_res)
            //适当增加边框
            val layoutWorkRes = findViewById<LinearLayout>(R.id.layoutWorkRes)
            val padding = resources.getDimensionPixelSize(R.dimen.margin)
            val padding_vertical = resources.getDimensionPixelSize(R.dimen.margin_8)
            layoutWorkRes.setPadding(padding,padding_vertical,padding,padding_vertical)
        } else if (workDetailBean.type == 5) {
            // Type 5 gets the same frame unless resource_file_type is 3.
            if (workDetailBean.resource_file_type != 3){
                findViewById<LinearLayout>(R.id.layoutWorkRes).setBackgroundResource(R.drawable.bg_work_res)
                //适当增加边框
                val layoutWorkRes = findViewById<LinearLayout>(R.id.layoutWorkRes)
                val padding = resources.getDimensionPixelSize(R.dimen.margin)
                val padding_vertical = resources.getDimensionPixelSize(R.dimen.margin_8)
                layoutWorkRes.setPadding(padding,padding_vertical,padding,padding_vertical)
            }
        }
    }

    override fun eventWorkSuccess(msg: EventWork) {
        super.eventWorkSuccess(msg)
        //对作业相关的刷新
        if (msg.name.equals(WorkDetailStudentActivity::class.java.simpleName)){
            user_answer_status = 1
            intent.putExtra("user_answer_status",user_answer_status)
        }
        if (workType == 2 || workType == 3 ){
            initTestPaper()
        }
        // Reloads the details whatever the event's name, which reruns refreshWorkDetails with
        // server data.
        requestWorkDetail()
    }

    /**
     * Checks the cases in order, and the first match wins. Answered work opens the answer card. A
     * student with app_status_flag other than 3 can start the work. Flag 3 marks the work invalid,
     * and every other case shows not done. The last two cases show the same toast.
     */
    private fun initTestPaper() {
        val userRole = UserRoleFactory().role
        // Only parents see the user row with the student's name and status.
        if (userRole.isParent){
            val userName = findViewById<LinearLayout>(R.id.layoutUser)
            userName.visibility = View.VISIBLE
            findViewById<View>(R.id.line_3).visibility = View.VISIBLE
        }else{
            val userName = findViewById<LinearLayout>(R.id.layoutUser)
            userName.visibility = View.GONE
            findViewById<View>(R.id.line_3).visibility = View.GONE
        }
        if (user_answer_status == 1) {
            findViewById<TextView>(R.id.uiNext).setText(R.string.work_see)
            findViewById<TextView>(R.id.uiNext).setBackgroundResource(R.drawable.bg_work_see)
            findViewById<TextView>(R.id.uiNext).setOnClickListener {
                // The reused intent carries this screen's extras, and CLEAR_TOP drops any
                // activities above an existing AnswerCardActivity.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.setClass(this, AnswerCardActivity::class.java)
                startActivity(intent)
            }
        } else if (userRole.isStudent && app_status_flag != 3) {
            findViewById<TextView>(R.id.uiNext).setText(R.string.work_do)
            findViewById<TextView>(R.id.uiNext).setBackgroundResource(R.drawable.bg_work_do)
            findViewById<TextView>(R.id.uiNext).setOnClickListener {
                intent.setClass(this, WorkDoActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        } else if (app_status_flag == 3) {
            findViewById<TextView>(R.id.uiNext).setText(R.string.work_vaild)
            findViewById<TextView>(R.id.uiNext).setBackgroundResource(R.drawable.bg_work_lose)
            findViewById<TextView>(R.id.uiNext).setOnClickListener {
                ShowToast.showToast(R.string.work_NoFinish)
            }
        } else {
            findViewById<TextView>(R.id.uiNext).setText(R.string.work_no_done)
            findViewById<TextView>(R.id.uiNext).setBackgroundResource(R.drawable.bg_work_lose)
            findViewById<TextView>(R.id.uiNext).setOnClickListener {
                ShowToast.showToast(R.string.work_NoFinish)
            }
        }
    }

    override fun isStudentWorkStart(): Boolean {
        val userRole = UserRoleFactory()
        // Student work counts as started only when the role is student and app_status_flag is
        // exactly 1.
        return userRole.role.isStudent && app_status_flag == 1
    }

    override fun onClickOpenLesson(resourceId: String) {
        super.onClickOpenLesson(resourceId)
        // Opening a lesson does not complete the work on its own. Completion waits for eventVideo
        // to report the matching video.
        resVideoId = resourceId
    }

    override fun onClickResource(resourceId: String) {
        super.onClickResource(resourceId)
        // Any non-lesson resource counts as completed as soon as it is opened.
        referFinishWork()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventVideo(event : EventVideoPlayComplete){
        // Ignores completions when no lesson was opened here, and ignores completions of other
        // videos.
        if (resVideoId != null && event.resId == resVideoId){
            referFinishWork()
        }
    }

    private fun referFinishWork() {
        //学生角色，完成任务，给接口传递参数
        if (user_answer_status == 0) {
            val userRole = UserRoleFactory()
            if (userRole.role.isMyWork){
                // A GET with the task, class and student ids records the resource task as done for
                // that student.
                OkHttpUtils.get().setPath("/appapi/task/resource_by_taskid")
                    .addParams("task_id", workId)
                    .addParams("classid", classId)
                    .addParams("userid", studentId)
                    .build().execute(object : AppGenericsCallback<Bean>() {
                        override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                            super.onAfter(id, errCode, errMsg)
                            // Failures show nothing here; only SUCCESS formats the toast with the
                            // homework name and posts the refresh event.
                            if (errCode == ErrCode.SUCCESS){
                                val homework = resources.getString(R.string.toast_done_video_homework)
                                val showStr = String.format(homework, homeworkName)
                                ShowToast.showToast(showStr)
                                //如果是学生角色，刷新“我的作业”列表
                                EventBus.getDefault().post(EventWork(WorkDetailStudentActivity::class.java.simpleName))
                            }
                        }
                    })
            }
        }
    }
}
