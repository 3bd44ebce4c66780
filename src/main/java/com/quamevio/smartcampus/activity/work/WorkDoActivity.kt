/*
 * Runs one homework session. It fetches the task's questions and any earlier answer records,
 * merges them with a locally stored draft, and shows one fragment per question in a ViewPager. A
 * separate container hosts the answer card, submit-success and submit-fail screens, addressed by
 * the positions -1, -2 and -3. Question fragments call back through OnFragmentQuestionListener to
 * read question beans and to write answers into recordAnswerMap, which is the one store that both
 * drafts and submissions are built from. Most methods do nothing useful until refreshQuestionData
 * has filled workQuestionBean after requestQuestionData answers. For timed tasks, a Counter on
 * mHandler counts timeDuration down each second and submits at zero.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.UploadResultBean
import com.quamevio.smartcampus.bean.data.work.QuestionBean
import com.quamevio.smartcampus.bean.data.work.QuestionTypeBean
import com.quamevio.smartcampus.bean.data.work.WorkQuestionBean
import com.quamevio.smartcampus.bean.data.work.WorkQuestionRecordBean
import com.quamevio.smartcampus.bean.event.EventWork
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.fragments.work.BaseWorkFragment
import com.quamevio.smartcampus.fragments.work.WorkDoingAnswerCardFragment
import com.quamevio.smartcampus.fragments.work.WorkExplainFragment
import com.quamevio.smartcampus.fragments.work.WorkFillBlankFragment
import com.quamevio.smartcampus.fragments.work.WorkJudgeFragment
import com.quamevio.smartcampus.fragments.work.WorkReferFailFragment
import com.quamevio.smartcampus.fragments.work.WorkReferSuccessFragment
import com.quamevio.smartcampus.fragments.work.WorkSelectFragment
import com.quamevio.smartcampus.fragments.work.WorkUnknownFragment
import com.quamevio.smartcampus.listener.OnFragmentQuestionListener
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.pop.LoadingDialog
import com.quamevio.smartcampus.pop.ShowDialog
import com.quamevio.smartcampus.utils.role.UserRoleFactory
import com.net.beanbase.Bean
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.net.upload.FileUploadUtil
import com.net.upload.OnAllFilesUploadListener
import com.shuyu.gsyvideoplayer.utils.CommonUtil

import kotlinx.android.synthetic.main.activity_work_do.*

import org.greenrobot.eventbus.EventBus

open class WorkDoActivity : BaseQuestionActivity(), OnFragmentQuestionListener {
    /**
     * One shared instance: uploadFile queues the files of type-5 answers here, and
     * formatQuestionAnswer later looks up each upload result by the same local path to build the
     * img tags.
     */
    val fileUpload: FileUploadUtil = FileUploadUtil("/appapi/message/chatAddPicture").apply { addParams("type", 0) }

    /**
     * Set only when a timed task that has not been answered is opened under a role whose isMyWork
     * is true; onDestroy removes it from mHandler so no tick runs after the activity is gone.
     */
    private var counter: Counter? = null
    private val mHandler = Handler()
    /**
     * Keyed by question id. onCreate makes it a LinkedHashMap, so formatQuestionAnswer emits
     * records in insertion order: the server or draft records first, then placeholders for the
     * remaining questions.
     */
    var recordAnswerMap: MutableMap<Int, WorkQuestionRecordBean>? = null
    var workQuestionBean: WorkQuestionBean? = null
    /**
     * Only ever set to true, by onWorkMarkingModify; back() reads it to decide whether to offer
     * saving before leaving the view of a submitted record.
     */
    var isModifyMarking: Boolean = false
    /**
     * Raised for each fragment visited by saveCurrentAnswer() and lowered again in onSureAnswer.
     */
    var saveCurrentAnswer: Boolean = false

    /**
     * Exists only while a submission is in flight; the upload-failure and response handlers cancel
     * it and null it out.
     */
    var buildLoadingDialog: LoadingDialog.Build? = null
    private var uiCurrent: TextView? = null
    private var uiCount: TextView? = null
    private var uiQuestionType: TextView? = null
    private var layoutAnswerHead: View? = null
    /**
     * These three views are only looked up for the view-mode header; in answer mode they stay null
     * and every ?. use of them does nothing.
     */
    var uiQuestionRight: ImageView? = null
    var uiLast: TextView? = null
    var uiQNext: TextView? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_do)

        recordAnswerMap = LinkedHashMap()

        viewPagerQuestion.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Keeps the header counter, the arrows and the result icon in step with whichever
                // page the user swipes to.
                refreshQuestionUi(position)
            }
        })
        // Started after the map exists, because the response path writes records into
        // recordAnswerMap.
        requestQuestionData()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only WorkExplainFragment instances get the result, with positionQuestion added so the
        // fragment knows which question it belongs to; when data is null no position is added and
        // the fragment receives null.
        supportFragmentManager.fragments.forEach {
            if (it is WorkExplainFragment) {
                data?.putExtra("positionQuestion", positionQuestion)
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        counter?.let {
            mHandler.removeCallbacks(it)
        }
        super.onDestroy()
    }

    override fun back() {
        // A submitted record (answer_status 1) is only being viewed: if markings were changed, a
        // dialog offers to discard or save, and otherwise the base back() runs.
        workQuestionBean?.run {
            task_record?.let { task ->
                if (task.answer_status == 1) {
                    if (isModifyMarking) {
                        DialogBuilder().setLayoutId(R.layout.pop_sendback)
                                .setOnInitViewListener(object : DialogBuilder.OnInitViewListener {
                                    override fun initView(dialog: BaseDialog, view: View) {
                                        val txtMsg = view.findViewById<TextView>(R.id.txt_msg)
                                        val txtNo = view.findViewById<TextView>(R.id.txt_cancel)
                                        val txtSure = view.findViewById<TextView>(R.id.txt_sure)
                                        txtMsg.setText(R.string.work_approval_quit)
                                        txtMsg.setGravity(Gravity.CENTER_HORIZONTAL.or(Gravity.CENTER_VERTICAL))
                                        txtNo.setText(R.string.no_save)
                                        txtSure.setText(R.string.save)
                                        txtNo.setOnClickListener {
                                            dialog.cancel()
                                            finish()
                                        }
                                        txtSure.setOnClickListener {
                                            // Fragments push their current input into
                                            // recordAnswerMap first, so the draft that
                                            // saveAnswer(0) serialises includes the visible page.
                                            saveCurrentAnswer()
                                            saveAnswer(0)
                                            dialog.cancel()
                                            finish()
                                        }
                                    }
                                })
                                .build(this@WorkDoActivity)
                                .show()
                        return
                    }
                    super.back()
                    return
                }
            }
        }

        if (positionFragment < 0) {
            // On an overlay screen, back leaves the answer card (-1) for the current question,
            // closes after success (-2), and returns from failure (-3) to the answer card.
            when (positionFragment) {
                -1 -> showQuestion(positionQuestion)
                -2 -> finish()
                -3 -> showAnswerCard()
                else -> {
                }
            }
            return
        }
        object : ShowDialog(this@WorkDoActivity) {
            override fun initDataView() {
                txtMsg.setText(R.string.toast_work_quit_msg)
                txtMsg.gravity = Gravity.CENTER_HORIZONTAL
                txtCancel.setText(R.string.no_save)
                txtSure.setText(R.string.save)

                txtCancel.setOnClickListener {
                    cancel()
                    // Discarding overwrites the stored draft for this record id with an empty
                    // string; the id is -1 when the task has no record.
                    val id = workQuestionBean?.task_record?.id ?: -1
                    AppManager.saveHomework(id.toString(), "")
                    finish()
                }
                txtSure.setOnClickListener {
                    cancel()
                    // Input is flushed before saveAnswer(0), which serialises the map and finishes
                    // the activity itself.
                    saveCurrentAnswer()
                    saveAnswer(0)
                }
            }
        }.show()
    }

    fun requestQuestionData() {
        // The response is handed to refreshQuestionData; a null response leaves the screen
        // unchanged.
        OkHttpUtils.get().setPath("/appapi/task/resource_by_taskid")
                .addParams("app_flag", 2)
                .addParams("task_id", workId)
                .addParams("classid", classId)
                .addParams("userid", studentId)
                .build().execute(object : AppGenericsCallback<DataBean<WorkQuestionBean>>() {
                    override fun onResponse(response: DataBean<WorkQuestionBean>?, id: Int) {
                        super.onResponse(response, id)
                        response?.run {
                            refreshQuestionData(this.data)
                        }
                    }
                })
    }

    /**
     * 初始化之前答题数据(草稿)
     */
    private fun initRecordAnswer() {
        val taskRecordId = workQuestionBean?.task_record?.id ?: -1
        val detailList = workQuestionBean?.task_record?.task_record_detail
        val list: ArrayList<WorkQuestionRecordBean> = ArrayList()
        // Server records come first; each takes the task's answer_status, and score_status is
        // mapped onto question_status, so that, for example, score_status 3 becomes 4 and 7
        // becomes 5.
        if (null != detailList && detailList.size > 0) {

            detailList.forEach {
                it.answer_status = workQuestionBean?.task_record?.answer_status ?: 0
                when (it.score_status) {
                    0 -> it.question_status = 3//待批改
                    1, 2 -> it.question_status = it.score_status//正确，不批滴
                    3 -> it.question_status = 4//批改中
                    else -> it.question_status = 5// 未答
                }
            }
            list.addAll(detailList)
        }

        // The local draft becomes the whole record list only when the server sent no detail
        // records.
        val tempList = AppManager.getHomework(taskRecordId.toString())
        if (list.size == 0) {
            list.addAll(tempList)
        }
        if (list.size > 0) {
            list.forEach {
                recordAnswerMap?.put(it.question_id, it)
            }
        }
        // For question ids present in both sources, the draft's fields overwrite the server
        // record, so local edits win; draft entries without a matching record are skipped, unless
        // they were added just above.
        if (tempList.size > 0) {
            tempList.forEach {
                recordAnswerMap?.get(it.question_id)?.let { r ->
                    r.question_id = it.question_id
                    r.qt_id = it.qt_id
                    r.qt_base_id = it.qt_base_id
                    r.level = it.level
                    r.question_status = it.question_status
                    r.score = it.score
                    r.teacher_comment = it.teacher_comment
                    r.answerDoing = it.answerDoing
                    r.isModifyMark = it.isModifyMark//是否批改
                }
            }
        }
        // 初始化试题流程状态
        val questionBeans = workQuestionBean?.test_detail?.question_list
        questionBeans?.apply {
            val markStatus = workQuestionBean?.task_record?.mark_status ?: 0//0我的作业，1待批改，2已批改，3批改中，4批改失败
            // Every listed question ends up with a record: the missing ones get a placeholder with
            // question_status 4, which refreshQuestionUi treats as "no icon", and all records take
            // the task's mark_status.
            this.forEach {
                var tempRecord: WorkQuestionRecordBean? = recordAnswerMap?.get(it.id)
                if (null == tempRecord) {
                    tempRecord = WorkQuestionRecordBean()
                    tempRecord?.question_id = it.id
                    tempRecord?.qt_id = it.qt_id
                    tempRecord?.qt_base_id = it.qt_base_id
                    tempRecord?.mark_status = markStatus
                    tempRecord?.question_status = 4//批改中
                    recordAnswerMap?.put(it.id, tempRecord)
                } else {
                    tempRecord.mark_status = markStatus
                }
            }
        }
    }

    private fun initQuestionType() {
        val data = workQuestionBean?.test_detail?.question_type ?: ArrayList()
        val questionList = workQuestionBean?.test_detail?.question_list
        val newQuestionList = ArrayList<QuestionBean>()
        if (null != questionList && questionList.size > 0) {
            if (data.size > 0) {
                var position: Int = 0
                // startNum is a running offset: with types of count 3 and then 2, they start at 0
                // and 3. Each type's arrays are sized by its declared count and filled in
                // question_list order.
                data.forEach { t ->
                    t.startNum = position
                    position += t.count
                    val subQuestion = arrayOfNulls<QuestionBean>(t.count)
                    val subRecord = arrayOfNulls<WorkQuestionRecordBean>(t.count)
                    var index = 0
                    questionList.forEach { s ->
                        if (s.qt_id == t.id) {
                            subQuestion[index] = s
                            subRecord[index] = recordAnswerMap?.get(s.id)
                            newQuestionList.add(s)
                            index++
                        }
                    }
                    t.questionArr = subQuestion
                    t.questionAnswerArr = subRecord
                }
            }
        }
        // question_list is replaced by the type-ordered list that pager positions index into
        // through getQuestionBean. Questions whose qt_id matches no type are left out, and the
        // list becomes empty when there are no types.
        workQuestionBean?.test_detail?.question_list = newQuestionList
        workQuestionBean?.test_detail?.question_type = data
    }

    /**
     * Records must be built before types, because initQuestionType copies entries out of
     * recordAnswerMap into each type's questionAnswerArr.
     */
    fun refreshQuestionData(bean: WorkQuestionBean) {
        workQuestionBean = bean
        bean.run {
            // timeDuration is held in seconds: Counter shows timeDuration * 1000 as milliseconds
            // and subtracts one per tick.
            timeDuration = time_long
            initRecordAnswer()
            initQuestionType()
            val task = workQuestionBean!!.task_record
            //------------------HEAD_UI----------------
            if (task.answer_status == 1) {//查看
                // View mode inflates its own header into layoutHead, replacing what was there,
                // with previous and next arrows; answer mode uses the header in the activity
                // layout, and tapping it opens the answer card.
                layoutHead.removeAllViews()
                val layoutHeadView = LayoutInflater.from(this@WorkDoActivity).inflate(R.layout.head_student_question_see, layoutHead, true)
                uiCurrent = layoutHeadView.findViewById(R.id.uiCurrentPosition)
                uiCount = layoutHeadView.findViewById(R.id.uiCount)
                uiQuestionType = layoutHeadView.findViewById(R.id.uiQuestionType)
                uiQuestionRight = layoutHeadView.findViewById(R.id.uiIsRight)
                uiLast = layoutHeadView.findViewById<TextView>(R.id.uiAnswerLast)
                uiQNext = layoutHeadView.findViewById<TextView>(R.id.uiAnswerNext)
                uiLast?.setOnClickListener {
                    showLastQuestionFragment()
                }
                uiQNext?.setOnClickListener {
                    showNextQuestionFragment()
                }

            } else {//答题
                uiCurrent = findViewById(R.id.uiCurrentPosition)
                uiCount = findViewById(R.id.uiCount)
                uiQuestionType = findViewById(R.id.uiQuestionType)
                layoutAnswerHead = findViewById<View>(R.id.layoutAnswerHead)
                layoutAnswerHead?.setOnClickListener {
                    showAnswerCard()
                }
            }
            uiCount?.text = test_question_count.toString()

            // The timer runs only when the user has not answered, the task is limited and the role
            // is isMyWork; in every other case all pending mHandler callbacks are cleared.
            if (user_answer_status == 0 && is_unlimited == 0) {
                if (UserRoleFactory().getRole().isMyWork) {
                    counter = Counter()
                    counter?.let { mHandler.post(it) }
                } else {
                    mHandler.removeCallbacksAndMessages(null)
                }
            } else {
                mHandler.removeCallbacksAndMessages(null)
            }

            if (test_question_count <= 1) {
                uiLast?.visibility = View.INVISIBLE
                uiQNext?.visibility = View.INVISIBLE
            }
            // The page count comes from test_question_count rather than from the list size; a
            // position past the list has no bean, so createQuestionFragment falls back to
            // WorkUnknownFragment.
            viewPagerQuestion.adapter = QuestionFragmentAdater(test_question_count)
            // positionQuestion at this point is whatever the base class holds, so the first page
            // shown follows that value.
            showQuestion(positionQuestion)
            refreshQuestionUi(positionQuestion)
        }
    }


    fun showLastQuestionFragment() {
        if (positionQuestion > 0) {
            showQuestion(positionQuestion - 1)
        }
    }

    override fun showNextQuestionFragment() {
        // count is the last index: with 5 questions the page only advances while positionQuestion
        // is below 4, and with no data count is 0.
        val count = workQuestionBean?.let { it.test_question_count - 1 } ?: 0
        if (positionQuestion < count) {
            showQuestion(positionQuestion + 1)
        }
    }

    fun saveCurrentAnswer() {
        // Every BaseWorkFragment still held by the manager is asked to save under
        // positionQuestion, not under its own page index.
        supportFragmentManager.fragments.forEach {
            saveCurrentAnswer = true
            if (it is BaseWorkFragment) {
                it.saveAnswer(positionQuestion)
            }
        }
    }

    private fun showAnswerCard() {
        showQuestion(-1)
    }


    /**
     * A negative position selects an overlay screen in layout_container, and zero or more selects
     * a pager page; overlay fragments are tagged with the position text so they can be found and
     * reused.
     */
    internal fun showQuestion(position: Int) {
        positionFragment = position
        var fragment = supportFragmentManager.findFragmentByTag(position.toString())
        val ft = supportFragmentManager.beginTransaction()

        val fragments = supportFragmentManager.fragments
        if (null != fragments && !fragments.isEmpty()) {
            fragments.forEach {
                // All three overlay fragments are hidden first, so only the requested one can end
                // up visible.
                if (it is WorkDoingAnswerCardFragment || it is WorkReferSuccessFragment || it is WorkReferFailFragment) {
                    ft.hide(it)
                }
            }
        }

        when (position) {
            -1 -> {
                viewHolderBar.txtTitle.setText(R.string.answer_card)
                // Opening the answer card flushes the current page's input, so the card reflects
                // it.
                saveCurrentAnswer()
            }
            -2 -> {
                viewHolderBar.txtTitle.setText(R.string.refer_success)
                viewHolderBar.txtRight.setText(R.string.done)
                viewHolderBar.txtRight.setOnClickListener {
                    // Done notifies the detail screen through EventBus and then closes this one.
                    EventBus.getDefault().post(EventWork(WorkDetailStudentActivity::class.java.simpleName))
                    finish()
                }
            }
            -3 -> viewHolderBar.txtTitle.setText(R.string.refer_fail)
            else -> workQuestionBean?.run {
                // While answering, the title is the task name; when viewing, it is the student's
                // name followed by a suffix string.
                if (task_record.answer_status == 0) {
                    viewHolderBar.txtTitle.text = task_name
                } else {
                    viewHolderBar.txtTitle.text = user.user_name + resources.getString(R.string.student_work)
                }
            }
        }

        if (position < 0) {
            layoutAnswerHead?.visibility = View.GONE
        } else {
            positionQuestion = position
            layoutAnswerHead?.visibility = View.VISIBLE
        }
        if (position < 0) {
            // The first visit creates the fragment and replaces the container's content; later
            // visits only show the existing tagged fragment.
            if (fragment == null) {
                fragment = when (position) {
                    -1 -> WorkDoingAnswerCardFragment.newInstance(position, workQuestionBean?.task_name ?: "")
                    -2 -> WorkReferSuccessFragment.newInstance(position)
                    -3 -> WorkReferFailFragment.newInstance(position)
                    else -> null
                }
                if (fragment != null) {
                    ft.replace(R.id.layout_container, fragment, position.toString()).commit()
                }
            } else {
                ft.show(fragment).commit()
            }


            layout_container.visibility = View.VISIBLE
            viewPagerQuestion.visibility = View.GONE
        } else if (position >= 0) {
            positionQuestion = position
            // A smooth scroll to a different page fires onPageSelected, which refreshes the
            // header.
            viewPagerQuestion.setCurrentItem(position, true)
            layout_container.visibility = View.GONE
            viewPagerQuestion.visibility = View.VISIBLE
        }

    }

    fun refreshQuestionUi(position: Int) {
        positionQuestion = position
        uiCurrent?.text = (position + 1).toString()
        // With 3 questions, position 0 hides the previous arrow and position 2 hides the next one.
        if (positionQuestion == 0) {
            uiLast?.visibility = View.INVISIBLE
        } else {
            uiLast?.visibility = View.VISIBLE
        }
        if (positionQuestion == (workQuestionBean?.let { it.test_question_count - 1 } ?: 0)) {
            uiQNext?.visibility = View.INVISIBLE
        } else {
            uiQNext?.visibility = View.VISIBLE
        }
        val bean = getQuestionBean(position)
        bean?.let {
            uiQuestionType?.text = it.question_type
        }

        // With no bean or no record the status defaults to 4; any status of 4 or more hides the
        // icon, while 1, 2 and 3 each pick their own drawable.
        val status = getQuestionRecord(getQuestionBean(position)?.id ?: -1)?.question_status ?: 4

        uiQuestionRight?.let {
            if (status >= 4) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
            when (status) {
                1 -> it.setImageResource(R.drawable.zuoye_icon_duide_defalut)
                2 -> it.setImageResource(R.drawable.zuoye_icon_bandui_defalut)
                3 -> it.setImageResource(R.drawable.zuoye_icon_cuowu_defalut)
                else -> {
                }
            }
        }

    }

    fun createQuestionFragment(position: Int): Fragment? {
        // Types 1 and 2 share the select fragment; a missing bean yields 0 and so falls to
        // WorkUnknownFragment.
        val fragment: Fragment? = when (getQuestionBean(position)?.qt_base_id ?: 0) {
            2, 1 -> WorkSelectFragment.newInstance(position)
            4 -> WorkJudgeFragment.newInstance(position)
            5 -> WorkExplainFragment.newInstance(position)
            3 -> WorkFillBlankFragment.newInstance(position)
            else -> WorkUnknownFragment.newInstance(position)
        }
        return fragment
    }

    /**
     * Builds each page's fragment on demand through createQuestionFragment; the count is fixed
     * when the adapter is constructed.
     */
    inner class QuestionFragmentAdater : FragmentStatePagerAdapter {
        var countNum = 0

        constructor(countN: Int) : super(supportFragmentManager) {
            this.countNum = countN
        }

        override fun getItem(position: Int): Fragment? {
            return createQuestionFragment(position)
        }


        override fun getCount(): Int {
            return countNum
        }

    }

    override fun onWorkMarkingModify(isModify: Boolean) {
        // A false value never clears the flag, so one reported change is enough to trigger the
        // save prompt on back.
        if (isModify) {
            isModifyMarking = true
        }
    }

    override fun onWorkRefer() {
        object : ShowDialog(this@WorkDoActivity) {
            override fun initDataView() {
                txtTitle.visibility = View.VISIBLE
                txtTitle.gravity = Gravity.CENTER
                txtTitle.setText(R.string.dialog_work_refer_title)
                txtMsg.gravity = Gravity.CENTER
                // The message differs depending on whether any question type still reports
                // unfinished answers; confirming submits with flag 1.
                txtMsg.setText(if (hasNotFinishAnswer()) R.string.work_refer_hasNoFinish else R.string.work_refer_finish)
                txtSure.setOnClickListener {
                    cancel()
                    saveAnswer(1)
                }
            }
        }.show()
    }

    override fun showQuestionFragment(position: Int) {
        val size = workQuestionBean?.test_question_count ?: 0
        when {
            // Position equal to the question count means one step past the last question, which
            // opens the submit dialog; larger values are ignored.
            position < size -> showQuestion(position)
            position == size -> onWorkRefer()
        }
    }

    override fun getQuestionAllType(): MutableList<QuestionTypeBean> {
        return workQuestionBean?.test_detail?.question_type ?: ArrayList()
    }

    override fun getQuestionRecord(questionId: Int): WorkQuestionRecordBean? {
        if (recordAnswerMap?.containsKey(questionId) ?: false) {
            return recordAnswerMap?.getValue(questionId)
        }
        return null
    }

    override fun getQuestionBean(position: Int): QuestionBean? {
        val list = workQuestionBean?.test_detail?.question_list
        val size = list?.size ?: 0
        // Returns null when position is at or past the end of the type-ordered list.
        if (size > position) {
            return list?.get(position)
        }
        return null
    }

    override fun getQuestionCount(): Int {
        return workQuestionBean?.test_question_count ?: 0
    }

    override fun onSureAnswer(position: Int, questionId: Int, recordBean: WorkQuestionRecordBean?) {
        // A null record is ignored; otherwise it replaces any entry for the same question id.
        recordBean?.let { recordAnswerMap?.put(questionId, it) }
        if (saveCurrentAnswer) {
            saveCurrentAnswer = false
        }
    }

    fun hasNotFinishAnswer(): Boolean {
        // Returns true as soon as any question type reports an unfinished question.
        getQuestionAllType().forEach {
            if (it.hasNotFinish()) {
                return true
            }
        }
        return false
    }

    /**
     * Builds one map per record in map order and returns null only when the map itself is null. A
     * draft (flag 0) also carries marking fields, while a submission carries only type, id and
     * answer, whose shape depends on qt_base_id.
     */
    fun formatQuestionAnswer(flag: Int): Array<LinkedHashMap<String, Any>?>? {
        val size = recordAnswerMap?.size ?: return null
        val arr = arrayOfNulls<LinkedHashMap<String, Any>>(size)
        var start = 0
        recordAnswerMap?.entries?.forEach {
            val record = it.value
            val doing = record.answerDoing
            val map = LinkedHashMap<String, Any>()
            map["type"] = record.qt_id
            map["id"] = record.question_id
            if (flag == 0) {
                map["qt_base_id"] = record.qt_base_id
                map["level"] = record.level
                map["score"] = record.score
                map["teacher_comment"] = JSON.toJSONString(record.teacher_comment)
                map["question_status"] = record.question_status
                map["modifyMark"] = record.isModifyMark
            }
            when (record.qt_base_id) {
                1, 2 -> map["answer"] = doing?.toTypedArray<String>() ?: arrayOf<String>()
                // A submitted fill-blank answer wraps each blank, so ["a","b"] becomes
                // [{answer:"a"},{answer:"b"}]; with no blanks, and for any unlisted qt_base_id,
                // the map has no answer key.
                3 -> if (flag == 0) {
                    map["answer"] = doing?.toTypedArray<String>() ?: arrayOf<String>()
                } else {
                    if (null != doing && doing.size > 0) {
                        val subArr = arrayOfNulls<LinkedHashMap<String, Any>>(doing.size)
                        var i = 0;
                        doing.forEach {
                            val childMap = LinkedHashMap<String, Any>()
                            childMap["answer"] = it
                            subArr[i] = childMap
                            i++
                        }
                        map["answer"] = subArr
                    }
                }
                4 -> map["answer"] = doing?.toTypedArray<String>() ?: arrayOf<String>()
                5 -> if (flag == 0) {
                    //非提交，保存草稿
                    map["answer"] = doing?.toTypedArray<String>() ?: arrayOf<String>()
                } else {
                    //提交作业，
                    val sb = StringBuffer()
                    // A submitted type-5 answer becomes one string of img tags, one per local path
                    // that has an upload result; paths without one are skipped, and none at all
                    // gives an empty string.
                    if (null != doing && doing.size > 0) {
                        doing.forEach {
                            val fileBean: UploadResultBean? = fileUpload.getFileUploadBean(it)
                            if (null != fileBean) {
                                sb.append("<img src=\"${fileBean.file_path}\" />")
                            }
                        }
                    }
                    map["answer"] = sb.toString()
                }
            }
            arr[start] = map
            start++
        }
        return arr
    }

    fun uploadFile(onAllFilesUploadListener: OnAllFilesUploadListener) {
        // The listener is set before any files are queued; only qt_base_id 5 answers contribute
        // files, and when the map is null no upload starts and the listener is never called.
        val allArray = recordAnswerMap?.values
        fileUpload.setOnFilesUploadEndListener(onAllFilesUploadListener)
        if (null != allArray) {
            allArray.forEach {
                if (it.qt_base_id == 5) {
                    fileUpload.addAllFile(it.answerDoing)
                }
            }
            fileUpload.startUpload()
        }
    }


    /**
     * 保存作业答案
     * falg：0 保存草稿，1 提交作业
     */
    fun saveAnswer(falg: Int) {
        val taskRecordId = workQuestionBean?.task_record?.id ?: -1
        // Without a task record id there is nothing to key the save on, so the user gets a toast
        // and nothing is stored or sent.
        if (taskRecordId == -1) {
            ShowToast.showToast(R.string.toast_save_work_noid)
            return
        } else {
            if (falg == 0) {
                // A draft is serialised to JSON, stored through AppManager under the record id,
                // and the activity then finishes.
                val jsonString = JSON.toJSONString(formatQuestionAnswer(falg))
                AppManager.saveHomework(taskRecordId.toString(), jsonString)
                finish()
            } else {
                // The loading dialog appears for unlimited tasks, or for timed ones with time
                // left; an automatic submission at zero runs without it.
                if (null != workQuestionBean && workQuestionBean?.is_unlimited == 1 ||
                        null != workQuestionBean && workQuestionBean?.is_unlimited == 0 && timeDuration > 0) {
                    buildLoadingDialog = LoadingDialog.Build(this@WorkDoActivity)
                    buildLoadingDialog?.setMsg("正在提交作业\n请稍等…")
                    buildLoadingDialog?.show()
                }

                uploadFile(object : OnAllFilesUploadListener {
                    override fun onStartFiles() {
                    }

                    override fun onEndUpload(uploadResult: LinkedHashMap<String, UploadResultBean>?) {
                        // The answers are posted only after uploads end, so formatQuestionAnswer
                        // can resolve the uploaded paths of type-5 answers.
                        OkHttpUtils.post().setPath("/appapi/task/save_answer_task_detail")
                                .addParams("task_record_id", taskRecordId)
                                .addParams("answer", formatQuestionAnswer(falg))
                                .addParams("falg", falg)
                                .build().execute(object : AppGenericsCallback<Bean>(true, true) {
                                    override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                                        super.onAfter(id, errCode, errMsg)
                                        if (null != buildLoadingDialog) {
                                            buildLoadingDialog?.cancel()
                                            buildLoadingDialog = null
                                        }
                                        // On success the stored draft becomes "[]"; a timed task
                                        // whose time has run out shows the time-up dialog, any
                                        // other task the success screen, and the detail screen is
                                        // notified either way. Any other result shows the fail
                                        // screen.
                                        if (ErrCode.SUCCESS == errCode) {
                                            AppManager.saveHomework(taskRecordId.toString(), "[]")
                                            if (workQuestionBean != null && workQuestionBean?.is_unlimited == 0 && timeDuration <= 0) {
                                                showForceRefer()
                                            } else {
                                                showQuestion(-2)
                                            }
                                            EventBus.getDefault().post(EventWork(WorkDetailStudentActivity::class.java.simpleName))
                                        } else {
                                            showQuestion(-3)
                                        }
                                    }
                                })
                    }

                    override fun onFailUpload(message: String?) {
                        // A failed upload clears the dialog and shows a toast; no answers are
                        // posted.
                        if (null != buildLoadingDialog) {
                            buildLoadingDialog?.cancel()
                        }
                        buildLoadingDialog = null
                        ShowToast.showToast(R.string.err_refer_fail)
                    }
                })
            }
        }
    }

    /**
     * 计时作业提醒
     */
    fun showForceRefer() {
        object : ShowDialog(this@WorkDoActivity) {
            override fun initDataView() {
                txtTitle.visibility = View.VISIBLE
                txtTitle.gravity = Gravity.CENTER
                txtTitle.setText(R.string.toast_work_timeend)
                txtMsg.visibility = View.GONE
                txtCancel.visibility = View.GONE
                lineBottomVer.visibility = View.GONE
                // The only exit is the confirm button, and any dismissal finishes the activity.
                setOnDismissListener {
                    finish()
                }
                txtSure.setText(R.string.work_got_it)
                txtSure.setOnClickListener {
                    cancel()
                }
            }
        }.show()
    }


    /**
     * Reposts itself every second while time remains. At exactly zero it flushes input and submits
     * without rescheduling, and once the success screen (-2) is showing it stops and shows the
     * done label instead of the time.
     */
    private inner class Counter : Runnable {
        override fun run() {
            if (timeDuration == 0) {
                saveCurrentAnswer()
                saveAnswer(1)
            } else {
                if (positionFragment == -2) {
                    viewHolderBar.txtRight.setText(R.string.done)
                } else {
                    // For example, 90 seconds left is shown as the text for 90000 ms, and the tick
                    // then leaves 89.
                    viewHolderBar.txtRight.text = CommonUtil.stringForTime((timeDuration * 1000).toLong())
                    timeDuration--
                    mHandler.postDelayed(this, 1000)
                }

            }
        }
    }
}
