package com.quamevio.smartcampus.activity.growth

import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.BaseCateBean
import com.quamevio.smartcampus.bean.data.SubjectScoreBean
import com.quamevio.smartcampus.widget.HistogramChartView
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

import kotlinx.android.synthetic.main.activity_histogram.*

class HistogramActivity : AppCompatActivity() {

    // Index into listDataSubject of the subject whose scores are requested once the subject list
    // arrives; it comes from the "subjectPosition" intent extra, falls back to 0, and also sets
    // the adapter's initial highlighted row.
    var subjectPosition: Int = 0
    // This and the three fields below are request parameters taken from intent extras; each
    // becomes an empty string when its extra is absent.
    var userId: String = ""

    var userGradeId: String = ""
    var start_time: String = ""
    var end_time: String = ""

    // Scores for the currently selected subject, in the same order as the histogram bars, so a bar
    // position reported by the chart is also an index into this list.
    var listDataSubjectScore: MutableList<SubjectScoreBean> = mutableListOf()
    // Subjects from each successful subject-list response are appended here; onAfter clears this
    // list when the request does not end in SUCCESS.
    var listDataSubject: MutableList<BaseCateBean> = mutableListOf()
    // Id of the most recently requested subject; score callbacks compare against it so a late
    // response for an earlier subject cannot overwrite the chart.
    private var currentSubjectId: String? = null
    private val mHideHandler = Handler()

    var subjectAdapter: SubjectAdapter? = null

    // Second hiding step: it sets system UI flags on fullscreen_content to hide the status and
    // navigation bars, and IMMERSIVE_STICKY lets a swipe reveal them briefly before they hide
    // again.
    private val mHidePart2Runnable = Runnable {
        val content = findViewById<LinearLayout>(R.id.fullscreen_content)
        content.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
    // First hiding step, posted by delayedHide.
    private val mHideRunnable = Runnable { hide() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_histogram)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        subjectPosition = intent.getIntExtra("subjectPosition", subjectPosition)
        userId = intent.getStringExtra("userId")?:""
        userGradeId = intent.getStringExtra("userGradeId")?:""
        start_time = intent.getStringExtra("start_time")?:""
        end_time = intent.getStringExtra("end_time")?:""

        subjectAdapter = SubjectAdapter()

        recyclerSubject.layoutManager = LinearLayoutManager(this)
        recyclerSubject.adapter = subjectAdapter

        // Shows the zero state (empty name, score 0, rank 0) until scores arrive.
        refreshUi(null)
        histogramChartView.setOnClickListener(object : HistogramChartView.OnClickListener{
            // Passes the tapped bar's entry to refreshUi; this works because refreshHistogramChart
            // adds one bar per list entry, in list order.
            override fun onClickListener(position: Int) {
                val SubjectScoreBean = listDataSubjectScore[position]
                refreshUi(SubjectScoreBean)

            }
        })

        icClose.setOnClickListener {
            finish()
        }
        // Switches the subject list between visible and gone and swaps the icon to match.
        icShowHide.setOnClickListener {
            if (recyclerSubject.visibility == View.GONE) {
                recyclerSubject.visibility = View.VISIBLE
                icShowHide.setImageResource(R.drawable.dangan_but_quanpin_defalt)
            } else {
                recyclerSubject.visibility = View.GONE
                icShowHide.setImageResource(R.drawable.dangan_but_suojin_defalt)
            }
        }

        requestSubjectList()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Hides the bars 100 ms after creation finishes.
        delayedHide(100)
    }
    override fun onRestart() {
        super.onRestart()
        // Hides the bars again when the activity comes back to the foreground.
        hide()
    }

    private fun hide() {
        supportActionBar?.hide()
        // The action bar hides at once, and the status and navigation bars hide 300 ms later.
        mHideHandler.postDelayed(mHidePart2Runnable, 300)
    }

    // Fills the three summary labels; null gives an empty name, "0" plus the score string, and
    // rank 0. With user_score 87.5 the score text is "87.5" plus the score string; with user_score
    // null it is plain "0" and has no suffix.
    fun  refreshUi(SubjectScoreBean: SubjectScoreBean?){
        if (SubjectScoreBean == null) {
            txtHomeworkName.text = ""
            txtScore.text = "0" + resources.getString(R.string.score)
            txtRank.text = String.format(resources.getString(R.string.homework_rank_number), 0)
        }else {
            txtHomeworkName.text = SubjectScoreBean.name
            txtScore.text = (if (SubjectScoreBean.user_score != null) SubjectScoreBean.user_score.toString() + resources.getString(R.string.score) else "0")
            txtRank.text = String.format(resources.getString(R.string.homework_rank_number), SubjectScoreBean.class_rank)
        }
    }

    private fun delayedHide(delayMillis: Int) {
        // Removing the pending runnable first means repeated calls restart the delay instead of
        // queuing several hides.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    // Loads the subject list for userGradeId with type 2, then chains into requestSubjectScore for
    // the subject at subjectPosition; an empty result clears the chart and labels instead.
    fun requestSubjectList(){
        OkHttpUtils.get()
                .setPath("/appapi/cate/subject")
                .addParams("org_id", userGradeId)
                .addParams("type", 2)
                .build()
                .execute(object : AppGenericsCallback<ListBean<BaseCateBean>>() {
                    override fun onResponse(response: ListBean<BaseCateBean>?, id: Int) {
                        super.onResponse(response, id)
                        if(response == null){
                            return
                        }
                        val list = response.data
                        if(list == null){
                            return
                        }
                        // Appends rather than replaces, so items from a previous call to this
                        // method stay in the list.
                        listDataSubject.addAll(list)
                        subjectAdapter?.setDataList(listDataSubject)

                        if (listDataSubject.size > 0) {
                            requestSubjectScore(listDataSubject[subjectPosition].id)
                        }else{
                            listDataSubjectScore.clear()
                            refreshHistogramChart()
                            refreshUi(null)
                        }
                    }
                    override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        // Applies to any outcome that is not SUCCESS, including when onResponse
                        // returned early.
                        if (errCode != ErrCode.SUCCESS) listDataSubject.clear()
                    }
                })
    }
    // Loads one subject's scores for the start_time..end_time range. For example, after a tap on
    // subject A and then on subject B, currentSubjectId is B, so A's later response or failure is
    // ignored.
    fun requestSubjectScore(subject_id : String){
        currentSubjectId = subject_id
        OkHttpUtils.get()
                .setPath("/appapi/statistics/test_statistics_list")
                .addParams("start_time", start_time)
                .addParams("end_time", end_time)
                .addParams("user_id", userId)
                .addParams("subject_id", subject_id)
                .build()
                .execute(object : AppGenericsCallback<ListBean<SubjectScoreBean>>() {
                    override fun onResponse(response: ListBean<SubjectScoreBean>?, id: Int) {
                        super.onResponse(response, id)
                        if (subject_id != currentSubjectId) return
                        val list = response?.data
                        // The list is cleared even when the body or its data is null, so that
                        // response empties the chart.
                        listDataSubjectScore.clear()
                        if(list != null){
                            listDataSubjectScore.addAll(list)
                        }
                        refreshHistogramChart()
                    }
                    override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        // A failed request resets the chart only if its subject is still the
                        // current one.
                        if (errCode != ErrCode.SUCCESS && subject_id == currentSubjectId) {
                            listDataSubjectScore.clear()
                            refreshHistogramChart()
                        }
                    }
                })
    }

    // Turns listDataSubjectScore into bar heights, with a null score counted as 0, and shows the
    // first entry's details. For example, scores [90, null, 75] become [90f, 0f, 75f] with default
    // position 0. An empty list gives no bars, default position -1 and zeroed labels.
    fun  refreshHistogramChart(){
        // The reset comes first, so the labels stay at zero when the list is empty.
        refreshUi(null)
        val listData : MutableList<Float> = mutableListOf()
        var defaultPosition  = -1
        if (listDataSubjectScore.size > 0) {
            defaultPosition = 0
            listDataSubjectScore.forEach {
                val score = if(it.user_score == null) 0F else it.user_score!!
                listData.add(score)
            }
            refreshUi(listDataSubjectScore[0])
        }

        histogramChartView.setXValues(listData, defaultPosition)
    }

    // Left-side subject list; selectPosition starts from the activity's subjectPosition so the
    // preselected subject is highlighted.
    inner class SubjectAdapter : ListBaseAdapter<BaseCateBean>(this@HistogramActivity) {
        var selectPosition: Int = subjectPosition

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            if (holder == null) {
                return
            }
            val line = holder.getView<View>(com.keyboard.view.R.id.line)
            val txt = holder.getView<TextView>(R.id.txtSubjectName)
            val element = dataList[position]

            // Default text color; both branches below set the final color.
            txt.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            txt.text = element.name

            // The selected row gets a primary-colored line and text on white; other rows use the
            // background color for the line and the row, with normal text.
            if (selectPosition == position) {
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                txt.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white))
            } else {
                line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background))
                txt.setTextColor(ContextCompat.getColor(mContext, R.color.txt_normal))
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.background))
            }

            // The listener keeps the position and subject from bind time; a tap moves the
            // highlight, rebinds every row, and loads that subject's scores.
            holder.itemView.setOnClickListener {
                selectPosition = position
                notifyDataSetChanged()
                requestSubjectScore(element.id)
            }
        }

        /**
         * Row layout that holds the line view and txtSubjectName.
         */
        override fun getLayoutId(): Int {
            return R.layout.item_subject_dir
        }


    }
}
