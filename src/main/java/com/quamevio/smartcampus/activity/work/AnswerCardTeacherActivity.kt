/*
 * Shows the answer card to a teacher who is marking a student's homework and submits the marking.
 * The submit button in the bar uploads any voice comments that are still local first. It then
 * flattens the questions in recordList into parallel score and comment arrays and posts them in
 * one request. The screen then moves on to a success or failure screen. The upload, formatting and
 * request must run in that order, because the submitted comments have to hold the server paths of
 * the uploaded voice files. Leaving the screen or submitting with unmarked questions first asks
 * the teacher to confirm.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.AnalysisItemCardBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.LoadingDialog
import com.quamevio.smartcampus.pop.ShowDialog
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import org.json.JSONObject
import java.io.File
import java.io.IOException

class AnswerCardTeacherActivity : AnswerCardActivity() {
    /**
     * Created and shown by refer; it is cancelled when the submit request finishes or when the
     * voice upload fails.
     */
    var buildLoadingDialog: LoadingDialog.Build? = null
    /**
     * Filled by formatQuestionMarking with one {id, score} map per submitted question and sent as
     * the "score" parameter.
     */
    var scoreArr: Array<LinkedHashMap<String, Any?>>? = null
    /**
     * Filled alongside scoreArr in the same question order, with one {id, comment[]} map per
     * question, and sent as the "comment" parameter.
     */
    var commentArr: Array<LinkedHashMap<String, Any?>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showRanking(false)
        viewHolderBar.txtRight.apply {
            text = resources.getString(R.string.refer)
            setOnClickListener {
                // If hasNoMarking returns true, a confirmation dialog is shown and confirming it
                // submits; otherwise the marking is submitted at once.
                if (hasNoMarking()) {
                    object : ShowDialog(this@AnswerCardTeacherActivity) {
                        override fun initDataView() {
                            txtTitle.visibility = View.GONE
                            txtMsg.gravity = Gravity.CENTER
                            txtMsg.setText(R.string.work_refer_hasNoMarking)
                            txtSure.setOnClickListener {
                                cancel()
                                refer()
                            }
                        }
                    }.show()
                } else {
                    refer()
                }
            }
            // The submit button is shown only while mark_status is 0; the isModifyMarking branch
            // below can still force it visible.
            if (mark_status == 0)
                visibility = View.VISIBLE
            else
                visibility = View.GONE
        }

        // The flag defaults to false when the extra is absent. When it is true, the submit button
        // is shown whatever mark_status is, and the adapter is refreshed in modify mode.
        isModifyMarking = intent?.getBooleanExtra("isModifyMarking", false) ?: false
        if (isModifyMarking) {
            viewHolderBar.txtRight.visibility = View.VISIBLE
            refreshAdaper(isModifyMarking)
        }
    }

    /**
     * Reads the flag again from the newly delivered intent, so a reused instance picks up modify
     * mode the same way onCreate does.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        isModifyMarking = intent?.getBooleanExtra("isModifyMarking", false) ?: false
        if (isModifyMarking) {
            viewHolderBar.txtRight.visibility = View.VISIBLE
            refreshAdaper(isModifyMarking)
        }
    }

    override fun toQuestion(item: AnalysisItemCardBean) {
        // re_title is taken as 1-based, so re_title 3 opens index 2. This activity's own intent is
        // reused, so every extra it carries is passed to the marking screen, and the card is then
        // finished.
        intent.putExtra("positionQuestion", item.re_title - 1)
        intent.setClass(this, MarkingWorkActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun back() {
        // With unmarked questions, confirming the dialog saves "[]" as the homework for
        // task_record_id and finishes the screen without calling super.back.
        if (hasNoMarking()) {
            object : ShowDialog(this) {
                override fun initDataView() {
                    txtTitle.visibility = View.VISIBLE
                    txtTitle.gravity = Gravity.CENTER
                    txtTitle.setText(R.string.work_marking_back)

                    txtMsg.visibility = View.GONE
                    txtSure.setOnClickListener {
                        cancel()
                        AppManager.saveHomework(task_record_id.toString(), "[]")
                        finish()
                    }
                }
            }.show()
        } else {
            super.back()
        }
    }

    /**
     * 上传语音
     */
    fun uploadVoice(listener: (Boolean) -> Unit) {
        // With no records the listener gets true straight away on the caller's thread; the thread
        // below then finds nothing to upload.
        if (recordList == null){
            listener(true)
        }
        // Network calls run off the main thread, and every result is posted back through
        // runOnUiThread. The first failure ends the whole thread with false, and files already
        // uploaded keep their new server paths.
        Thread {
            recordList?.apply {
                for (bean in this) {
                    // Uses the same status-4 and qt_base_id 3/5 filter as formatQuestionMarking,
                    // so exactly the comments that will be submitted are checked.
                    if (bean.question_status == 4) {
                        continue
                    }
                    if (bean.qt_base_id == 3 || bean.qt_base_id == 5) {
                        bean.teacher_comment?.apply {
                            for (question in this) {
                                val file = File(question.comment)
                                // Only type-2 comments still flagged isNoUpload are sent; for
                                // these, comment holds a local file path.
                                if (question.type == 2 && question.isNoUpload) {
                                    val response = try {
                                        OkHttpUtils.post().tag(TAG).setPath("/appapi/message/chatAddPicture")
                                            .addParams("type", 1).addFile("file", file.name, file).build().execute()
                                    } catch (e: IOException) {
                                        runOnUiThread { listener(false) }
                                        return@Thread
                                    }
                                    if (response.isSuccessful) {
                                        val string = response.body()?.string()
                                        L.i(TAG, "语音上传：$string")
                                        val jsonObject = JSONObject(string)
                                        if (jsonObject.getString("status").equals("success", ignoreCase = true)) {
                                            val path = jsonObject.getJSONObject("data").getString("path")
                                            // Clearing the flag and swapping in the server path
                                            // means a later retry of refer skips this file.
                                            question.isNoUpload = false
                                            question.comment = path
                                        } else {
                                            runOnUiThread { listener(false) }
                                            return@Thread
                                        }
                                    } else {
                                        // The body is closed here because it is never read on this
                                        // path.
                                        response.body()?.close()
                                        runOnUiThread { listener(false) }
                                        return@Thread
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only after every pending file has uploaded successfully.
                runOnUiThread { listener(true) }
            }
        }.start()
    }

    /**
     * 提交请求格式化对象
     */
    fun formatQuestionMarking() {
        // Both lists gain one entry per kept question, in the same order, so scoreArr[i] and
        // commentArr[i] describe the same question.
        val mScoreList = ArrayList<LinkedHashMap<String, Any?>>()
        val mCommentList = ArrayList<LinkedHashMap<String, Any?>>()
        recordList?.apply {
            for (bean in this) {
                if (bean.question_status == 4) {
                    continue
                }
                if (bean.qt_base_id == 3 || bean.qt_base_id == 5) {
                    val hashMap1 = LinkedHashMap<String, Any?>()
                    val hashMap2 = LinkedHashMap<String, Any?>()
                    hashMap1["id"] = bean.question_id
                    hashMap1["score"] = bean.score
                    hashMap2["id"] = bean.question_id
                    val teacherComments = ArrayList<LinkedHashMap<String, Any?>>()
                    bean.teacher_comment?.apply {
                        for (question in this) {
                            val hashMap3 = LinkedHashMap<String, Any?>()
                            hashMap3["type"] = question.type
                            hashMap3["comment"] = question.comment
                            // length stays 0 for type 1 or a null length; for example, type 2 with
                            // length 12 sends 12, while type 1 with length 12 sends 0.
                            hashMap3["length"] = 0L
                            if (question.type != 1 && question.length != null) {
                                hashMap3["length"] = question.length
                            }
                            teacherComments.add(hashMap3)
                        }
                    }
                    hashMap2["comment"] = teacherComments.toTypedArray()
                    mScoreList.add(hashMap1)
                    mCommentList.add(hashMap2)
                }
            }
        }
        scoreArr = mScoreList.toTypedArray()
        commentArr = mCommentList.toTypedArray()
    }

    /**
     * 提交批改
     */
    fun refer() {
        buildLoadingDialog = LoadingDialog.Build(this)
        buildLoadingDialog?.apply {
            setMsg("正在提交\n请稍等…")
            show()
        }
        // Formatting waits until the upload succeeds, so comment fields already hold server paths
        // and not local files.
        uploadVoice { b ->
            if (b) {
                formatQuestionMarking()
                OkHttpUtils.post().setPath("/appapi/task/review_test")
                    .addParams("type", 1)
                    .addParams("mark_status", 1)
                    .addParams("userid", AppManager.getUserId())
                    .addParams("record_id", task_record_id)
                    .addParams("score", scoreArr)
                    .addParams("comment", commentArr)
                    .addParams("is_app", 1)
                    .build()
                    .execute(object : AppGenericsCallback<Bean>(true, true) {
                        // Runs once the request has finished whatever its outcome. The dialog is
                        // closed, and the current intent with its extras is forwarded to the
                        // success or failure screen before this one finishes.
                        override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                            super.onAfter(id, errCode, errMsg)
                            buildLoadingDialog?.cancel()
                            if (ErrCode.SUCCESS == errCode) {
                                // The saved homework for this record is set to "[]" only when the
                                // submission succeeds.
                                AppManager.saveHomework(task_record_id.toString(), "[]")
                                intent.setClass(this@AnswerCardTeacherActivity, SuccessMarkingActivity::class.java)
                                startActivity(intent)
                                finish()
                            } else {
                                intent.setClass(this@AnswerCardTeacherActivity, FailMarkingActivity::class.java)
                                startActivity(intent)
                                finish()
                            }
                        }
                    })
            } else {
                ShowToast.showToast(R.string.err_upload_spake)
                buildLoadingDialog?.cancel()
            }
        }
    }
}
