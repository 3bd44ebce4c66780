/*
 * Base for question screens: it loads the homework, class, status, student and question position
 * from the launching intent's extras in onCreate. Fields not present in the intent keep their
 * defaults.
 */
package com.quamevio.smartcampus.activity.work

import android.os.Bundle
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.comment.AppManager

open class BaseQuestionActivity : BaseBarActivity() {
    var positionQuestion: Int = 0//下标
    var positionFragment: Int = 0//Represents the page where a question appears. // 表示某一题出现在哪一页
    /**
     * -1 stays when the intent has no "id" extra.
     */
    var workId = -1
    var classId: String? = ""
    var app_status_flag = -1
    var timeDuration = 0//耗时
    var user_answer_status = 0//作业批改的状态
    /**
     * Defaults to the logged-in user and is replaced by "student_id" when that extra is present.
     */
    var studentId = AppManager.getUserId()
    var studentName = AppManager.getBeanUser().name
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        workId = getIntent().getIntExtra("id", workId)
        // The string extras have no fallback, so classId and studentName become null when they are
        // absent.
        classId = getIntent().getStringExtra("classId")
        app_status_flag = getIntent().getIntExtra("app_status_flag", app_status_flag)
        user_answer_status = getIntent().getIntExtra("user_answer_status", user_answer_status)
        studentId = getIntent().getIntExtra("student_id", studentId)
        studentName = getIntent().getStringExtra("student_name")
        positionQuestion = getIntent().getIntExtra("positionQuestion", positionQuestion)
    }
}
