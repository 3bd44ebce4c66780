/*
 * Shows a student's homework answer card: it fetches the task analysis for workId and studentId,
 * fills in the summary fields and builds a list of question groups, each laid out as a grid of
 * numbered cells. Each cell's background level comes from the server's question_status, or from
 * locally stored records fetched through AppManager for task_record_id when the server gives no
 * result or when modify-marking mode is on. Tapping a cell reopens this activity's intent as
 * WorkDoActivity at that question. hasNoMarking and refreshAdaper read and switch the same
 * per-question state after the data has loaded.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.AnalysisCarBean
import com.quamevio.smartcampus.bean.data.work.AnalysisItemCardBean
import com.quamevio.smartcampus.bean.data.work.WorkAnalysisBean
import com.quamevio.smartcampus.bean.data.work.WorkQuestionRecordBean
import com.quamevio.smartcampus.comment.AppManager
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * 答题卡
 */
open class AnswerCardActivity : BaseQuestionActivity() {
    var task_record_id = -1
    var mark_status = 0
    var workAnswerCardAdapter: WorkAnswerCardAdapter? = null
    var isModifyMarking = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer_card)
        // The intent value is only a starting point, because refreshAnalysisData overwrites
        // mark_status with the server's value.
        mark_status = intent.getIntExtra("mark_status", mark_status)
        viewHolderBar.txtTitle.text = studentName + resources.getString(R.string.homework)
        task_record_id = intent.getIntExtra("task_record_id", task_record_id)
        // Must come after setContentView, since the response handler looks up views in this
        // layout.
        requestData()
    }

    override fun requestData() {
        OkHttpUtils
                .get()
                .setPath("/appapi/task/get_app_task_analysis")
                .addParams("task_id", workId)
                .addParams("user_id", studentId)
                .build()
                .execute(object : AppGenericsCallback<DataBean<WorkAnalysisBean>>() {
                    override fun onResponse(response: DataBean<WorkAnalysisBean>?, i: Int) {
                        super.onResponse(response, i)
                        response?.run {
                            // Runs only when a response object arrives, so on a failed call the
                            // summary views stay as the layout defines them.
                            refreshAnalysisData(data)
                        }
                    }
                })
    }

    fun showRanking(isShow: Boolean) {
        findViewById<ImageView>(R.id.ic_jinpai).visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.uiRanking).visibility = if (isShow) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.txt_tab).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    fun refreshAnalysisData(workAnalysisBean: WorkAnalysisBean) {
        user_answer_status = workAnalysisBean.answer_status
        mark_status = workAnalysisBean.mark_status
        findViewById<TextView>(R.id.uiRanking).text = "${workAnalysisBean.class_rank}"
        // The ranking views appear only when the task is checked complete or task_alltime_status
        // is 3.
        val isShowRanking = (workAnalysisBean.check_task_complete == 1 || workAnalysisBean.task_alltime_status == 3)
        showRanking(isShowRanking)
        // A score and accuracy are shown only when the work is both marked and answered; otherwise
        // both fields show "-".
        if (mark_status == 1 && user_answer_status == 1) {
            findViewById<TextView>(R.id.uiScore).text = workAnalysisBean.user_score.toString()
            findViewById<TextView>(R.id.uiAccuracy).text = workAnalysisBean.task_accuracy
        } else {
            findViewById<TextView>(R.id.uiScore).text = "-"
            findViewById<TextView>(R.id.uiAccuracy).text = "-"
        }
        findViewById<TextView>(R.id.uiQuestionCount).text = "${workAnalysisBean.question_count}"
        findViewById<TextView>(R.id.uiTimeLenght).text = workAnalysisBean.use_time
        findViewById<TextView>(R.id.uiWorkName).text = workAnalysisBean.task_name
        with(findViewById<RecyclerView>(R.id.recycler_view)) {
            layoutManager = LinearLayoutManager(this@AnswerCardActivity)
            // Each call creates a new adapter and reloads the stored records, so a second response
            // replaces the list rather than adding to it.
            workAnswerCardAdapter = WorkAnswerCardAdapter(this@AnswerCardActivity).apply {
                recordList = AppManager.getHomework("$task_record_id")
                setDataList(workAnalysisBean.task_record)
            }
            adapter = workAnswerCardAdapter
        }
    }

    open fun toQuestion(item: AnalysisItemCardBean) {
        // re_title is the 1-based question number shown on the card, so question 5 opens at
        // position 4. The current intent is reused, so all of its extras travel with it.
        intent.putExtra("positionQuestion", item.re_title - 1)
        intent.setClass(this@AnswerCardActivity, WorkDoActivity::class.java)
        startActivity(intent)
    }

    inner class WorkAnswerCardAdapter(context: Context) : ListBaseAdapter<AnalysisCarBean>(context) {
        var rowCount = 4

        init {
            // Integer division of the screen width by 56dp in pixels gives the grid column count,
            // replacing the default of 4. For example, 1080px at density 3 gives 1080 / 168 = 6
            // columns.
            rowCount = AppManager.getRealWidth() / DensityUtil.dp2px(56f)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_answer_card
        }

        inner class ChildAdapter(context: Context) : ListBaseAdapter<AnalysisItemCardBean>(context) {
            override fun getLayoutId(): Int {
                return R.layout.item_answer_card_child
            }

            fun refreshItemStatus(txt: TextView, baseData: AnalysisItemCardBean, record: WorkQuestionRecordBean?) {
                // The level is reset first because recycled views keep the level from their
                // previous item. Cells with no record, and subjective types 1, 2 and 4, stay at
                // level 0.
                txt.background.level = 0//重置
                if (record == null) return
                when (record.qt_base_id) {
                    1, 2, 4 -> {
                        //主观题重置状态
                    }
                    else -> {
                        refreshStatus(txt, record.question_status)
                    }
                }

            }

            fun refreshStatus(txt: TextView, question_status: Int) {
                // Maps status 1, 3 and 2 to levels 2, 3 and 4. Any other status leaves the level
                // as it is.
                when (question_status) {
                    1 -> {
                        //答案正确
                        txt.background.level = 2
                    }
                    2 -> {
                        //答案错误
                        txt.background.level = 4
                    }
                    3 -> {
                        //答案半对
                        txt.background.level = 3
                    }
                }
            }

            override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
                holder?.run {
                    val txt = getView<TextView>(R.id.uiItem)
                    val baseData = dataList[position] ?: return
                    txt.text = "${baseData.re_title}"
                    val record = getWorkQuestionRecord(baseData.question_id)
                    // Order of precedence: in modify-marking mode a locally modified record wins.
                    // Next comes a definite server status of 1–3, and last the local record.
                    if (isModifyMarking && record != null && record.isModifyMark) {
                        refreshItemStatus(txt, baseData, record)
                    } else if (baseData.question_status == 1 || baseData.question_status == 2 || baseData.question_status == 3) {
                        refreshStatus(txt, baseData.question_status)
                    } else refreshItemStatus(txt, baseData, record)
                    itemView.setOnClickListener {
                        // The click handler uses the position captured at bind time.
                        toQuestion(dataList[position])
                    }
                }
            }

        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.run {
                getView<TextView>(R.id.uiTitle).text = dataList[position].name
                val child: RecyclerView = this@run.getView(R.id.recycler_view)
                with(child) {
                    layoutManager = GridLayoutManager(this@WorkAnswerCardAdapter.mContext, rowCount)
                    // A new child adapter is built on every bind, so notifyDataSetChanged on the
                    // outer list also refreshes every grid.
                    adapter = ChildAdapter(this@WorkAnswerCardAdapter.mContext).apply {
                        setDataList(this@WorkAnswerCardAdapter.dataList[position].task_record_detail)
                    }
                }
            }
        }


    }

    var recordList: List<WorkQuestionRecordBean>? = null
    /**
     * Linear search that returns the first record whose question_id matches. It returns null when
     * recordList is null or nothing matches.
     */
    fun getWorkQuestionRecord(questionId: Int): WorkQuestionRecordBean? {
        recordList?.forEach {
            if (it.question_id == questionId) {
                return it
            }
        }
        return null
    }

    /**
     * Returns true as soon as a question without a server status of 1–3 either has no local
     * record, or has a non-subjective record whose status is not 1–3. Subjective types 1, 2 and 4
     * with a record count as handled. It returns false if the adapter does not exist yet.
     */
    fun hasNoMarking(): Boolean {
        workAnswerCardAdapter?.dataList?.forEach { analysisCarBean ->
            analysisCarBean.task_record_detail.forEach { itemCardBean ->
                if (!(itemCardBean.question_status == 1 || itemCardBean.question_status == 2 || itemCardBean.question_status == 3)) {
                    val record = getWorkQuestionRecord(itemCardBean.question_id)
                    if (record != null) {
                        when (record.qt_base_id) {
                            1, 2, 4 -> {
                                //主观题
                            }
                            else -> {
                                when (record.question_status) {
                                    1, 2, 3 -> {

                                    }
                                    else -> {
                                        return true
                                    }
                                }
                            }
                        }
                    } else return true
                }
            }
        }
        return false
    }

    /**
     * Switches which status source the cells prefer, then rebinds the outer list so the new flag
     * reaches each child grid.
     */
    fun refreshAdaper(isModifyMarking: Boolean) {
        this.isModifyMarking = isModifyMarking
        val rc: RecyclerView = findViewById(R.id.recycler_view)
        rc.adapter?.notifyDataSetChanged()
    }

}
