/*
 * Shows score statistics for one task in one class. When the page refreshes, requestData sends
 * task_id and class_id and fills in the average, pass rate, maximum and minimum scores and the
 * list of question groups. QuestionAnalysisAdapter binds one row per group and gives each row its
 * own five-column grid with an ItemAnalysisAdapter. The grid numbers questions across all groups
 * through startPosition. Clicks reuse the intent that opened this activity, so its id, classId and
 * name extras are passed on to the next screen.
 */
package com.quamevio.smartcampus.activity.analysis

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.DataAnalysisBean
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.GridDividerItemDecoration
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder
import kotlinx.android.synthetic.main.activity_analysis_detail.*

/**
 * 数据详情
 */
class AnalysisDetailActivity : BaseRefreshActivity() {
    // Task id from the "id" extra, sent as task_id; it stays 0 when the extra is absent.
    var id: Int = 0
    var classId: String = ""
    var name = ""
    var questionAnalysisAdapter: QuestionAnalysisAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        id = intent.getIntExtra("id", id)
        classId = intent.getStringExtra("classId")?:""
        name = intent.getStringExtra("name")?:""
        viewHolderBar.txtTitle.text = name
        questionAnalysisAdapter = QuestionAnalysisAdapter(this)
        uiRecycler.layoutManager = LinearLayoutManager(this)
        uiRecycler.addItemDecoration(SimpleDividerDecoration(this))
        uiRecycler.adapter = questionAnalysisAdapter
        refreshLayout.setEnableLoadMore(false)
        layout_analysis.setOnClickListener {
            // Sets a new target class on the launching intent, so UserScoreActivity receives the
            // same id, classId and name extras; the score text below opens the same screen.
            intent.setClass(this@AnalysisDetailActivity, UserScoreActivity::class.java)
            startActivity(intent)
        }
        ui_score.setOnClickListener {
            intent.setClass(this@AnalysisDetailActivity, UserScoreActivity::class.java)
            startActivity(intent)
        }
        // Called last so that id and classId are already read from the intent when requestData
        // sends them.
        super.autoRefresh()
    }

    override fun loadRootView() = R.layout.activity_analysis_detail

    override fun requestData() {
        super.requestData()
        OkHttpUtils.get().setPath("/appapi/statistics/get_total_score_task")
                .addParams("task_id", id)
                .addParams("class_id", classId)
                .build().execute(object : AppGenericsCallback<DataBean<DataAnalysisBean>>() {
            override fun onAfter(id: Int, code: ErrCode?, e: String?) {
                super.onAfter(id, code, e)
                // Ends the pull-to-refresh animation that autoRefresh started.
                refreshLayout.finishRefresh()
            }

            override fun onResponse(dataBean: DataBean<DataAnalysisBean>?, id: Int) {
                super.onResponse(dataBean, id)
                // When dataBean is null the screen keeps its previous values and the question list
                // is left as it was.
                dataBean?.let {
                    ui_score.text = it.data.average_score.toString()
                    txt_pass_rate.text = it.data.pass_rate.toString()
                    txt_max_score.text = it.data.max_socre.toString()
                    txt_min_score.text = it.data.min_socre.toString()
                    questionAnalysisAdapter?.setDataList(it.data.question_list)
                }
            }
        })
    }

    inner class QuestionAnalysisAdapter(mContext: Context) : ListBaseAdapter<DataAnalysisBean.QuestionListBean>(mContext) {


        override fun getLayoutId(): Int = R.layout.item_question_analysis

        /**
         * Each bind creates a new inner adapter and layout manager for the row's grid and replaces
         * the old ones, so recycled rows never show another group's questions.
         */
        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            val txt_question_type = holder?.getView<TextView>(R.id.txt_question_type)
            val uiRecycler = holder?.getView<RecyclerView>(R.id.uiRecycler)
            val questionListBean = dataList[position]
            txt_question_type?.text = questionListBean.question_type

            val itemAnalysisAdapter = ItemAnalysisAdapter(mContext)

            // numbering of this group's questions continues after all earlier groups
            var startPosition = 0
            // Sums the sizes of all earlier groups; with groups of 3 and 4 questions, the third
            // group gets startPosition 7 and its first question is shown as 8.
            for (i in 0 until position) {
                startPosition += dataList[i].child.size
            }
            itemAnalysisAdapter.startPosition = startPosition
            itemAnalysisAdapter.setDataList(questionListBean.child)
            uiRecycler?.layoutManager = GridLayoutManager(mContext,5)
            // Recycled rows keep their decoration, so it is added only once per inner
            // RecyclerView; without this check, every rebind would add another spacing.
            if (uiRecycler?.itemDecorationCount == 0) {
                val space = resources.getDimensionPixelSize(R.dimen.margin_10)
                val color = ContextCompat.getColor(mContext, R.color.white)
                uiRecycler.addItemDecoration(GridDividerItemDecoration(space, color))
            }
            uiRecycler?.adapter = itemAnalysisAdapter
        }
    }

    inner class ItemAnalysisAdapter(mContext: Context) : ListBaseAdapter<DataAnalysisBean.QuestionListBean.ChildBean>(mContext) {
        var startPosition = 0

        override fun getLayoutId(): Int = R.layout.item_question_child

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            val txt_scoring_average = holder?.getView<TextView>(R.id.txt_scoring_average)
            val txt_position = holder?.getView<TextView>(R.id.txt_position)
            val bean = dataList[position]
            // A null or empty scoring_average is shown as "0%".
            txt_scoring_average?.text = if (TextUtils.isEmpty(bean.scoring_average)) "0%" else bean.scoring_average
            // One-based question number across the whole task.
            val qustionPosition= startPosition + position+1
            txt_position?.text = qustionPosition.toString()
            holder?.itemView?.setOnClickListener {
                // Changes the activity's own intent, so these extras stay on it and are also
                // carried by later clicks on other questions or the score area.
                intent.setClass(mContext, QustionItemActivity::class.java)
                intent.putExtra("qustionId",bean.id)
                intent.putExtra("qustionPosition",qustionPosition)
                startActivity(intent)
            }

        }

    }
}
