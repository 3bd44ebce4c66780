/*
 * Shows the score analysis of one question in a task. onCreate reads the task, class and question
 * ids and the question's position from the intent, then starts a refresh. requestData fetches the
 * question detail and fills in the stem, the answer, the average score and two lists. The shared
 * flag isSelectModel is set from the response before either adapter is built, and
 * UserAnswerAdapter reads it again each time it binds a row, so it decides how every user-answer
 * row is coloured.
 */
package com.quamevio.smartcampus.activity.analysis

import android.content.Context
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.QuestionAnalysisBean
import com.quamevio.smartcampus.utils.html.TxtHtmlShow
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class QustionItemActivity : BaseRefreshActivity() {
    var id = 0

    var isSelectModel =false

    var qustionId =0


    var classId: String = ""

    /**
     * Defaults to 1 when the intent carries no position. It only labels the title, for example "第
     * 3 题".
     */
    var qustionPosition=1//题目第几题

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only pull-to-refresh is allowed, because one request returns the whole detail and there
        // is nothing to page.
        refreshLayout.setEnableLoadMore(false)
        id = intent.getIntExtra("id", id)
        // getStringExtra can return null, so a missing class id is sent as an empty string.
        classId = intent.getStringExtra("classId")?:""
        qustionId = intent.getIntExtra("qustionId", qustionId)
        qustionPosition= intent.getIntExtra("qustionPosition", qustionPosition)
        viewHolderBar.txtTitle.text="第 ${qustionPosition} 题"
        autoRefresh()
    }

    override fun requestData() {
        super.requestData()
        OkHttpUtils.get()
                .setPath("/appapi/task/task_question_score_detail")
                .addParams("task_id", id)
                .addParams("classid", classId)
                .addParams("question_id", qustionId)
                .addParams("is_app", 1)
                .build()
                .execute(object : AppGenericsCallback<DataBean<QuestionAnalysisBean>>() {
                    override fun onResponse(response: DataBean<QuestionAnalysisBean>?, id: Int) {
                        super.onResponse(response, id)
                        // A null response or null data skips all rendering, and the screen keeps
                        // whatever it showed before.
                        response?.data?.run {
                            TxtHtmlShow(this@QustionItemActivity, findViewById(R.id.txtQuestionTitle), this.content).show()

                            // Only type_base_id 1, 2 or 4 takes the option-list path. Any other
                            // value, for example 3, shows the resolve text as the answer instead.
                            isSelectModel = this.type_base_id == 1 || this.type_base_id == 2 || this.type_base_id == 4

                            if (isSelectModel) {
                                val option = this.option
                                val answer = this.answer
                                setSelectOptionUi(option, answer)
                                this.answer?.run {
                                    // A list such as [A, C] prints as "[A, C]" and is stripped to
                                    // "A, C".
                                    findViewById<TextView>(R.id.uiAnswer)?.text = this.toString().replace("[", "").replace("]", "")
                                }
                            } else {//非选择题
                                TxtHtmlShow(this@QustionItemActivity, findViewById(R.id.uiAnswer), this.resolve).show()
                            }
                            findViewById<TextView>(R.id.uiAverageScore)?.text = "【题目平均得分】" + this.average_score + "分 "
                            // This must run after isSelectModel is assigned above, since
                            // setAnswerAnalysis branches on it.
                            setAnswerAnalysis(this)
                        }
                    }

                    override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        // The refresh indicator is stopped here rather than in onResponse, so it
                        // does not depend on data having arrived.
                        refreshLayout.finishRefresh()
                    }
                })
    }

    override fun loadContainerRefreshLayout(): Int = R.layout.activity_qustion_item


    /**
     * 选择题的选项内容
     */

    private fun setSelectOptionUi(dataOption: List<QuestionAnalysisBean.OptionBean>, answer: List<String>) {
        // The RecyclerView is inflated into layout_option only when it is not already there, so
        // repeated refreshes reuse one list instead of stacking copies.
        if (findViewById<FrameLayout>(R.id.layout_option).findViewById<RecyclerView>(R.id.recyclerview) == null) {
            inflater.inflate(R.layout.item_recyclerview, findViewById<FrameLayout>(R.id.layout_option), true)
        }
        // Each call installs a fresh layout manager and adapter, which replaces the previous
        // refresh's data.
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = LinearLayoutManager(this)
        val adapter = SelectOptionAdapter(this)
        adapter.answer = answer
        adapter.setDataList(dataOption)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter
    }


    /**
     * 答案解析
     */
    private fun setAnswerAnalysis(bean: QuestionAnalysisBean) {
        val user = UserAnswerAdapter(this)
        user.answer = bean.answer
        findViewById<RecyclerView>(R.id.uiRecyclerUser)?.layoutManager = LinearLayoutManager(this)
        val options = mutableListOf<QuestionAnalysisBean.OptionBean>()
        if (isSelectModel) {
            options.addAll(bean.option)
        } else {
            // Non-choice questions get three bucket rows. apply overwrites each bean's name with
            // the localized label, which is the exact string UserAnswerAdapter later compares to
            // pick a colour.
            options.add(bean.correct.apply {
              name= resources.getString(R.string.correct)
            })
            options.add(bean.half_correct.apply {
               name= resources.getString(R.string.half_correct)
            })
            options.add(bean.wrong.apply {
               name= resources.getString(R.string.wrong)
            })
        }
        user.setDataList(options)
         findViewById<RecyclerView>(R.id.uiRecyclerUser)?.adapter = user
    }


    /**
     * 单选多选的选项内容
     */
    inner class SelectOptionAdapter(mContext: Context) : ListBaseAdapter<QuestionAnalysisBean.OptionBean>(mContext) {
        /**
         * 答案
         */
         var answer: List<String>? = null
        override fun getLayoutId(): Int = R.layout.item_question_select_analysis

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.run {
                val txtInfo = this.getView<TextView>(R.id.ic)!!
                val txtContent = this.getView<TextView>(R.id.txt)!!
                val uiPercentage = this.getView<TextView>(R.id.txt_percentage)!!
                // Every row first gets the highlight background, and the check below then settles
                // the final colour.
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.select_answer))
                txtInfo.background = null
                val bean = dataList[position]
                txtInfo.text = bean.name
                TxtHtmlShow(mContext,txtContent,dataList[position].value).show()
                uiPercentage.text = bean.user_select_percentage
                // Options whose name is in the answer list stay highlighted and all others turn
                // white. A null answer list makes every row white.
                if (answer?.contains(bean.name) == true) {
                    itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.select_answer));
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white))
                }
            }
        }

    }


    /**
     * 全部各人的答案
     */
    inner class UserAnswerAdapter(mContext: Context) : ListBaseAdapter<QuestionAnalysisBean.OptionBean>(mContext) {
        /**
         * 答案
         */
        var answer: List<String>? = null
        /**
         * These labels come from the same string resources that setAnswerAnalysis writes into the
         * bucket names, so the when below matches by string equality.
         */
        var correct: String = resources.getString(R.string.correct)
        var half_correct: String = resources.getString(R.string.half_correct)
        var wrong: String = resources.getString(R.string.wrong)
        var correctColor = ContextCompat.getColor(mContext, R.color.corrent)
        var halfCorrectColor = ContextCompat.getColor(mContext, R.color.half_correct)
        var wrongColor = ContextCompat.getColor(mContext, R.color.wrong)
        override fun getLayoutId(): Int = R.layout.item_question_answer_user

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.run {
                val txtInfo = this.getView<TextView>(R.id.txt_info)!!
                val txt_user = this.getView<TextView>(R.id.txt_user)!!
                val bean = dataList[position]
                // In choice mode an option listed in the answer is coloured correct and any other
                // option is coloured wrong. A null answer list colours every row wrong.
                if (isSelectModel) {
                    val contains = answer?.run {
                        this.contains(bean.name)
                    } ?: false
                    txtInfo.setTextColor(if (contains) correctColor else wrongColor)
                } else {//非选择题
                   // A bucket name that matches none of the three labels leaves the text colour as
                   // it was.
                   when(bean.name){
                      correct-> txtInfo.setTextColor(correctColor)
                       half_correct-> txtInfo.setTextColor(halfCorrectColor)
                       wrong-> txtInfo.setTextColor(wrongColor)
                   }
                }
                // For name "B", count 12 and percentage "40%" the text reads "【B】12人 40%". An
                // empty or null percentage is left off.
                txtInfo.text = ("【" + bean.name + "】" + bean.user_select_count + "人 " + if (TextUtils.isEmpty(bean.user_select_percentage)) "" else bean.user_select_percentage)
                // The user list prints without brackets. A null list leaves the previous text in
                // place.
                bean.user?.run {
                    txt_user.text = this.toString().replace("[", "").replace("]", "")
                }
            }
        }

    }


}
