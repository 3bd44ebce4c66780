/*
 * Closes a teacher's marking pass on top of the answer-editing screen. The done button saves the
 * current answers as JSON under the task record id, then reopens the teacher answer card using the
 * same intent.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Intent
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.comment.AppManager

class MarkingWorkActivity : WorkDoActivity(){

    /**
     * Ignores layoutResID and always inflates activity_marking_work, so any layout the parent
     * requests is replaced.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(R.layout.activity_marking_work)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewHolderBar.txtRight.setText(R.string.done)
        viewHolderBar.txtRight.setOnClickListener {
            saveCurrentAnswer()
            // With no task record the id falls back to -1, so the answers are saved under the key
            // "-1".
            val taskId = workQuestionBean?.task_record?.id ?: -1
            val oldJson = JSON.toJSONString(formatQuestionAnswer(0))
            AppManager.saveHomework(taskId.toString(),oldJson)
            intent.setClass(this, AnswerCardTeacherActivity::class.java)
            intent.putExtra("task_record_id",taskId)
            intent.putExtra("isModifyMarking",isModifyMarking)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
            finish()
        }
    }

}
