/*
 * Shows one user's homework statistics for a time window: overall counts, a tab strip of subjects,
 * one subject's score summary, and a histogram of that subject's scores with a detail panel for
 * one bar. The host supplies the user through setUserInfo and the window through setStartEndTime,
 * and each setter calls refreshData, as onViewCreated does. refreshData sends nothing until a user
 * id is set and the view exists. It then loads the overall figures and the subject list, which
 * rebuilds the tabs. A tab click loads that subject's summary and score list, and the score list
 * fills the histogram.
 */
package com.quamevio.smartcampus.fragments.growth

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.growth.HistogramActivity
import com.quamevio.smartcampus.bean.BaseCateBean
import com.quamevio.smartcampus.bean.data.SubjectScoreBean
import com.quamevio.smartcampus.widget.EnhanceTabLayout
import com.quamevio.smartcampus.widget.HistogramChartView
import com.net.beanbase.DataBean
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback

import okhttp3.Request

import org.json.JSONObject

class HomeworkResultsFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance():HomeworkResultsFragment{
            return HomeworkResultsFragment()
        }
    }

    /**
     * Holds the raw JSON object string from the task statistics request, which refreshUi parses.
     * It is null while a request is pending.
     */
    var statisticsUser : String?=null
    /**
     * Holds the index of the last tapped tab, which is handed to HistogramActivity. Rebuilding the
     * tabs does not reset it, so it stays at 0 until a tab is tapped.
     */
    var subjectPosition : Int =0
    var subjectStatistics : String?=null
    /**
     * The time bounds default to empty strings and are sent unchanged as query parameters.
     */
    var start_time : String =""
    var end_time : String =""

    var userId : String =""
    var userGradeId : String =""

    /**
     * Indexes here match the histogram's bar positions, so a bar click maps straight to an entry.
     */
    var listDataSubjectScore : MutableList<SubjectScoreBean> = ArrayList()

    /**
     * Tabs are added in this list's order, so a tab position is also an index into this list.
     */
    var listDataSubject : MutableList<BaseCateBean> = ArrayList()

    /**
     * Both per-subject requests set this before sending, and both callbacks drop any answer whose
     * subject no longer matches.
     */
    private var currentSubjectId : String? = null

    /**
     * Either setter may run before the view exists; refreshData then returns early, and
     * onViewCreated performs the load later.
     */
    fun setUserInfo(user_id : String,userGradeId : String){
        this.userId =  user_id
        this.userGradeId = userGradeId
        refreshData()
    }

    fun setStartEndTime(startTime : String,endTime : String){
        this.start_time = startTime
        this.end_time = endTime
        refreshData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homework_results,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getOrNull ignores a tab position with no subject, as happens when a tap arrives while a
        // new subject-list request has emptied the list.
        view!!.findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout)
            .setOnClickItemTab(object : EnhanceTabLayout.OnClickItemTab{
                override fun onClickItemTab(position: Int) {
                    this@HomeworkResultsFragment.subjectPosition = position
                    listDataSubject.getOrNull(position)?.let {
                        requestSubjectStatistics(it.id)
                        requestSubjectScore(it.id)
                    }
                }
            })

        view!!.findViewById<HistogramChartView>(R.id.histogramChartView)
            .setOnClickListener(object : HistogramChartView.OnClickListener{
                override fun onClickListener(position: Int) {
                    L.d("柱状图：","点击回调：position："+position)
                    // A bar click fills the detail panel with that bar's score entry and leaves
                    // the rest of the chart unchanged.
                    listDataSubjectScore.getOrNull(position)?.let {
                        refreshHistogramChartItem(it)
                    }
                }
            })

        view!!.findViewById<ImageView>(R.id.icFull)
            .setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    // HistogramActivity receives the selected tab index, the user and the time
                    // window as extras under these keys.
                    val intent = Intent(context, HistogramActivity::class.java)
                    intent.putExtra("subjectPosition",subjectPosition)
                    intent.putExtra("userId",userId)
                    intent.putExtra("userGradeId",userGradeId)
                    intent.putExtra("start_time",start_time)
                    intent.putExtra("end_time",end_time)
                    startActivity(intent)
                }
            })

        refreshData()
    }

    fun refreshData(){
        L.i("成长档案","start_time:$start_time--end_time:$end_time--userId:$userId")
        // Without a view the answers would have nowhere to go; onViewCreated refreshes.
        if(TextUtils.isEmpty(userId) || view == null){
            return
        }
        // These two requests are independent, so their answers can arrive in either order.
        requestStatistics()
        requestSubjectList()
    }

    // 作业统计
    fun requestStatistics(){
        OkHttpUtils
            .get()
            .setPath("/appapi/statistics/task_statistics")
            .addParams("start_time",start_time)
            .addParams("end_time",end_time)
            .addParams("user_id",userId)
            .build()
            .execute(object :AppGenericsCallback<DataBean<String>>(false,true){
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    statisticsUser = null
                }

                override fun onResponse(response: DataBean<String>?, id: Int) {
                    super.onResponse(response, id)
                    // The data field is a JSON object string, kept as-is and parsed only when
                    // rendered.
                    statisticsUser = response?.data
                    refreshUi(statisticsUser)
                }
            })
    }

    // 获取科目列表
    fun requestSubjectList(){
        OkHttpUtils
            .get()
            .setPath("/appapi/cate/subject")
            .addParams("org_id",userGradeId)
            .addParams("type",2)
            .build()
            .execute(object :AppGenericsCallback<ListBean<BaseCateBean>>(false,true){
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    // The list is emptied as soon as the request starts, so tab clicks during
                    // loading find no subject.
                    listDataSubject.clear()
                }

                override fun onResponse(response: ListBean<BaseCateBean>?, id: Int) {
                    super.onResponse(response, id)
                    // The list is cleared again so it holds only this response's items, even if
                    // another request filled it in between.
                    listDataSubject.clear()
                    // When data is null the list stays empty and the old tabs stay on screen,
                    // because the tab bar is rebuilt only here.
                    response?.data?.let {
                        listDataSubject.addAll(it)
                        refreshEnhanceTabLayout()
                    }
                }
            })
    }

    // 每科目 作业统计
    fun requestSubjectStatistics(subject_id : String){
        // The id is recorded before the request goes out. Example: tap subject A, then B; A's
        // answer arriving after B's request fails the check in onResponse and is ignored.
        currentSubjectId = subject_id
        OkHttpUtils
            .get()
            .setPath("/appapi/statistics/test_statistics")
            .addParams("start_time",start_time)
            .addParams("end_time",end_time)
            .addParams("user_id",userId)
            .addParams("subject_id",subject_id)
            .build()
            .execute(object :AppGenericsCallback<DataBean<String>>(){
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    subjectStatistics = null
                }

                override fun onResponse(response: DataBean<String>?, id: Int) {
                    super.onResponse(response, id)
                    if(subject_id != currentSubjectId) return
                    subjectStatistics = response?.data
                    refreshSubjectUi(subjectStatistics)
                }
            })
    }

    // 每科目 分数列表
    fun requestSubjectScore(subject_id : String){
        currentSubjectId = subject_id
        OkHttpUtils
            .get()
            .setPath("/appapi/statistics/test_statistics_list")
            .addParams("start_time",start_time)
            .addParams("end_time",end_time)
            .addParams("user_id",userId)
            .addParams("subject_id",subject_id)
            .build()
            .execute(object :AppGenericsCallback<ListBean<SubjectScoreBean>>(){
                override fun onBefore(request: Request?, id: Int) {
                    super.onBefore(request, id)
                    // The old scores are dropped at request start, so a bar click during loading
                    // does nothing.
                    listDataSubjectScore.clear()
                }

                override fun onResponse(response: ListBean<SubjectScoreBean>?, id: Int) {
                    super.onResponse(response, id)
                    if(subject_id != currentSubjectId) return
                    listDataSubjectScore.clear()
                    response?.data?.let {
                        listDataSubjectScore.addAll(it)
                        refreshHistogramChart()
                    }
                }
            })
    }

    /**
     * The method returns when the view is gone, which covers answers that arrive after the view
     * was destroyed. An empty string or "{}" shows zeros; otherwise JSONObject.getString throws if
     * any of the six keys is missing.
     */
    fun refreshUi(data: String?) {
        var oj :JSONObject
        if(view?.findViewById<TextView>(R.id.txtHomeworkRecevie)==null){
            return
        }
        if(TextUtils.isEmpty(data)||data.equals("{}")){
            view!!.findViewById<TextView>(R.id.txtHomeworkRecevie).text =  "0"
            view!!.findViewById<TextView>(R.id.txtHomeworkComplete).text =  "0"
            view!!.findViewById<TextView>(R.id.txtCompletionRate).text =  "0%"
            view!!.findViewById<TextView>(R.id.txtHomeworkVideo).text =  "0"
            view!!.findViewById<TextView>(R.id.txtHomeworkRes).text =  "0"
            view!!.findViewById<TextView>(R.id.txtHomeworkTest).text =  "0"
        }else{
            oj = JSONObject(data)
            view!!.findViewById<TextView>(R.id.txtHomeworkRecevie).text =  oj.getString("all_count")
            view!!.findViewById<TextView>(R.id.txtHomeworkComplete).text =  oj.getString("completion_count")
            view!!.findViewById<TextView>(R.id.txtCompletionRate).text =  oj.getString("completion_rate")
            view!!.findViewById<TextView>(R.id.txtHomeworkVideo).text =  oj.getString("video_count")
            view!!.findViewById<TextView>(R.id.txtHomeworkRes).text =  oj.getString("resource_count")
            view!!.findViewById<TextView>(R.id.txtHomeworkTest).text =  oj.getString("test_count")
        }
    }

    /**
     * Follows the same pattern as refreshUi: it bails out without a view, shows zeros for empty or
     * "{}" data, and otherwise needs all four keys present.
     */
    fun refreshSubjectUi(data: String?) {
        var oj :JSONObject
        if(view?.findViewById<TextView>(R.id.txtMaxSubjectScore)==null){
            return
        }
        if(TextUtils.isEmpty(data)||data.equals("{}")){
            view!!.findViewById<TextView>(R.id.txtMaxSubjectScore).text =  "0"
            view!!.findViewById<TextView>(R.id.txtMinSubjectScore).text =  "0"
            view!!.findViewById<TextView>(R.id.txtMaxRank).text =  "0"
            view!!.findViewById<TextView>(R.id.txtRank).text =  "0"
        }else{
            oj = JSONObject(data)
            view!!.findViewById<TextView>(R.id.txtMaxSubjectScore).text =  oj.getString("max_score")
            view!!.findViewById<TextView>(R.id.txtMinSubjectScore).text =  oj.getString("min_score")
            view!!.findViewById<TextView>(R.id.txtMaxRank).text =  oj.getString("max_rank")
            view!!.findViewById<TextView>(R.id.txtRank).text =  oj.getString("min_rank")
        }
    }

    /**
     * The tab bar is rebuilt from scratch on every subject-list response.
     */
    fun refreshEnhanceTabLayout(){
        if(view?.findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout)==null){
            return
        }
        view!!.findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).removeAllTab()
        // With no subjects, the summary, the score list and the chart are reset, so no figures
        // from an earlier subject remain.
        if(listDataSubject.size==0){// 没有科目时清空科目统计与图表
            refreshSubjectUi(null)
            listDataSubjectScore.clear()
            refreshHistogramChart()
            return
        }
        for (stringElement in listDataSubject) {
            view!!.findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).addTab(stringElement.name)
        }
        // This marks only the first tab's view as selected; this method requests no subject data,
        // so per-subject figures load on a tab click.
        view!!.findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).customViewList[0].isSelected = true
    }

    /**
     * Builds one value per score, with a null score counted as 0, and passes index 0 when scores
     * exist or -1 when the list is empty. Example: scores 80, null and 95 give values 80f, 0f and
     * 95f with index 0, and the panel shows the first entry.
     */
    fun refreshHistogramChart(){
        if(view==null){
            return
        }
        // The panel is blanked first, so an empty score list leaves an empty title and zeros.
        refreshHistogramChartItem(null)
        var maxIndex : Int=-1
        val nums : MutableList<Float> = mutableListOf()
        if(listDataSubjectScore.size>0){
            maxIndex = 0
            listDataSubjectScore.forEach {
                nums.add(it.user_score?:0f)
            }
            refreshHistogramChartItem(listDataSubjectScore[0])
        }
        view!!.findViewById<HistogramChartView>(R.id.histogramChartView)
            .setXValues(nums, maxIndex)
    }

    /**
     * The method reads the view without a null check; refreshHistogramChart checks the view before
     * calling it. A null user_score shows empty text here, while the chart draws it as 0.
     */
    fun refreshHistogramChartItem(bean: SubjectScoreBean?){
        if(bean==null){
            view!!.findViewById<TextView>(R.id.txtHomeworkTitle).text = ""
            view!!.findViewById<TextView>(R.id.txtSubjectScore).text = "0"
            view!!.findViewById<TextView>(R.id.txtSubjectRank).text = "0"
        }else{
            view!!.findViewById<TextView>(R.id.txtHomeworkTitle).text = ""+bean.name
            view!!.findViewById<TextView>(R.id.txtSubjectScore).text = bean.user_score?.toString()?:""
            view!!.findViewById<TextView>(R.id.txtSubjectRank).text = bean.class_rank.toString()
        }
    }
}
