/*
 * Shows one question of a question set inside a host activity, and lets the user either answer it
 * or mark it, depending on the current role. The host must implement OnFragmentQuestionListener
 * and extend BaseQuestionActivity. onAttach takes the listener and the answer status from the
 * host. onCreate then uses the "position" argument to fetch the question and its record, creating
 * an empty record if the host has none. onViewCreated fills the shared layout, inflates the
 * subclass's content and builds the bottom area for the role. Answers go back to the host through
 * sureAnswer, and every marking change edits recordBean and calls onWorkMarkingModify(true).
 */
package com.quamevio.smartcampus.fragments.work

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.work.BaseQuestionActivity
import com.quamevio.smartcampus.adapter.WorkCommentAdapter
import com.quamevio.smartcampus.bean.data.work.QuestionBean
import com.quamevio.smartcampus.bean.data.work.WorkQuestionRecordBean
import com.quamevio.smartcampus.bean.data.work.WorkQuestionRecordBean.TeacherComment
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.listener.OnFragmentQuestionListener
import com.quamevio.smartcampus.pop.DialogName
import com.quamevio.smartcampus.pop.PopAudioRecord
import com.quamevio.smartcampus.utils.file.FileAccessor
import com.quamevio.smartcampus.utils.html.TxtHtmlShow
import com.quamevio.smartcampus.utils.role.Role
import com.quamevio.smartcampus.utils.role.UserRoleFactory
import com.net.okhttp.utils.L

import sj.keyboard.utils.AudioRecordUtil
import sj.keyboard.utils.PermissionUtil

/**
 * Subclasses supply the content layout and read the student's current answer back from their own
 * views. Everything else, including the host contract checked in onAttach, is handled here.
 */
abstract class BaseWorkFragment : Fragment() {
    /**
     * Taken from the runtime class, so log lines carry the concrete subclass name rather than this
     * base class.
     */
    val TAG:String = this.javaClass.simpleName

    /**
     * Stays null when there are no arguments, no listener or a negative position; recordBean is
     * then null too, and most view setup below is skipped.
     */
    var questionDataBean: QuestionBean? = null
    var recordBean: WorkQuestionRecordBean? = null
    var questionId: Int = 0

    /**
     * Read from the "position" argument, where Bundle.getInt falls back to 0 if the key is
     * missing. A negative value turns off answer saving in sureAnswer and skips the next-button
     * setup.
     */
    var position: Int = 0
    var workCommentAdapter:WorkCommentAdapter? = null
    var mListener: OnFragmentQuestionListener? =null
    /**
     * Fixed when the fragment is constructed; onViewCreated uses it to pick between the marking
     * controls, the answer button and an empty bottom area.
     */
    var role:Role = UserRoleFactory().role
    /**
     * Copied from the host in onAttach. In the isMyWork path, 1 hides the next button and 0 hides
     * the resolve panel.
     */
    var user_answer_status = 0
    /**
     * Fires the uiNext click listener, which in the isMyWork path saves the answer and moves on.
     * The !! fails if called before the view exists or after it is destroyed.
     */
    fun performClickNext(){
        view!!.findViewById<TextView>(R.id.uiNext).performClick()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onCreate, so mListener is already set by the time onCreate asks the
        // host for the question and record.
        if (context is OnFragmentQuestionListener) {
            this.mListener = context
            if (activity is BaseQuestionActivity) {
                this.user_answer_status = (activity as BaseQuestionActivity).user_answer_status
            }else{
                throw RuntimeException(context.toString() + " must extends BaseQuestionActivity")
            }
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentQuestionListener")
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        if(bundle!=null) {
            position = bundle.getInt("position")
            if(mListener!=null&&position>=0){
                questionDataBean = mListener?.getQuestionBean(position)
                if(questionDataBean!=null){
                    questionId =  questionDataBean?.id?:0
                    // The host may have no record yet for this question; a fresh one carrying only
                    // question_id lets later code write scores, comments and answers into it.
                    recordBean = mListener?.getQuestionRecord(questionId)
                    if(recordBean==null){
                        recordBean = WorkQuestionRecordBean().apply {
                            question_id = questionId
                        }
                    }
                    // Copied from the question every time, with -1 when the question lacks them;
                    // sureAnswer checks qt_base_id to apply its blank-entry rule.
                    recordBean?.qt_id = questionDataBean?.qt_id?:-1
                    recordBean?.qt_base_id = questionDataBean?.qt_base_id?:-1
                }
            }
        }
    }
    /**
     * 加载子类页面
     */
    abstract fun loadContentView():Int
    /**
     * 学生答案
     */
    abstract fun getStudentDoAnswer():List<String>?
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.base_work_question, parent, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null when there is no context, in which case no comments are shown and new typed
        // comments are not added. Deleting a comment removes it from the record's list and flags
        // the record as modified.
        workCommentAdapter = context?.let{ContextHold->
            WorkCommentAdapter(ContextHold).apply {
                isEdit = false
                if(recordBean!=null&&recordBean?.teacher_comment!=null) {
                    setDataList(recordBean!!.teacher_comment)
                }
                setOnDeleteListener { comment: TeacherComment ->
                    //删除回调
                    recordBean?.modifyMark = true
                    recordBean?.teacher_comment?.remove(comment)
                    mListener?.onWorkMarkingModify(true)
                }
            }
        }
        //加载子类界面
        if(loadContentView()>0){
            // A zero or negative layout id means the subclass adds no content. loadContentView is
            // called a second time here to get the id to inflate into layoutContainer.
            LayoutInflater.from(context)
                .inflate(loadContentView(), view.findViewById<FrameLayout>(R.id.layoutContainer), true)
        }
        //答案
        if(role.isStudentWork){
            // Marking opens in edit mode only when mark_status is 0; any other value shows the
            // read-only view with a modify button.
            setCommentEdit(recordBean?.mark_status == 0)
        }else if(role.isMyWork){
            if(position>=0) {
                view.findViewById<TextView>(R.id.uiNext).visibility =
                    if (user_answer_status == 1) View.GONE else
                        View.VISIBLE
                view.findViewById<LinearLayout>(R.id.layoutResolve).visibility =
                    if (user_answer_status == 0) View.GONE else
                        View.VISIBLE
                // isLastQuestion decides the label, e.g. position 4 with 5 questions shows
                // work_refer.
                view.findViewById<TextView>(R.id.uiNext).setText(if(isLastQuestion()) R.string.work_refer else R.string.sure_answer)
                view.findViewById<TextView>(R.id.uiNext).setOnClickListener {
                    // The answer is saved before the host is asked to show position + 1, so the
                    // stored record is current when the page changes.
                    sureAnswer()
                    mListener?.showQuestionFragment(position + 1)
                }
            }
        }else{
            // Roles that neither mark nor answer get no bottom controls.
            view.findViewById<FrameLayout>(R.id.layoutBottom).removeAllViews()
        }
        recordBean?.qt_base_id
        if(questionDataBean!=null){
            val questionDataBeanHold = questionDataBean!!
            //标题
            TxtHtmlShow(context,view.findViewById<TextView>(R.id.txtQuestionTitle),questionDataBeanHold.content).show()
            //答案
            if(questionDataBeanHold.qt_base_id== 5){
                TxtHtmlShow(context,view.findViewById<TextView>(R.id.uiResolveAnswer),questionDataBeanHold.answer).show()
            }else{
                // Cleared first, so the field stays empty when parsing gives no list.
                view.findViewById<TextView>(R.id.uiResolveAnswer).text = ""
                var answerString = ""
                //答案
                val answerList = JSON.parseArray(questionDataBeanHold.answer, String::class.java)
                if(answerList!=null){
                    for (answer:String? in answerList) {
                        answerString += """$answer	"""
                    }
                    view.findViewById<TextView>(R.id.uiResolveAnswer).text = answerString
                }
            }
            //难度
            view.findViewById<TextView>(R.id.uiResolveDifficulty).text = questionDataBeanHold.difficulty
            //解析
            TxtHtmlShow(context,view.findViewById<TextView>(R.id.uiResolveResolve),questionDataBeanHold.resolve).show()
        }
        if(recordBean!=null){
            val recordBeanHolder = recordBean!!
            //分数
            view.findViewById<TextView>(R.id.uiResolveScore).text = ("""${recordBeanHolder.score}${resources.getString(R.string.score)}""")
            //评语
            view.findViewById<RecyclerView>(R.id.uiResolveComment).layoutManager = LinearLayoutManager(context)
            // workCommentAdapter may be null here if no context was available when it was built.
            view.findViewById<RecyclerView>(R.id.uiResolveComment).adapter = workCommentAdapter
        }
    }

    override fun onDestroyView() {
        // Saving before super lets getStudentDoAnswer still read the subclass's views, so leaving
        // the page keeps the current answer.
        sureAnswer()
        super.onDestroyView()
    }

    /**
     * 保存答案
     */
    fun saveAnswer(pos: Int){
        // Only the sign of pos is checked; the save always uses this fragment's own position.
        if(pos>=0){
            sureAnswer()
        }
    }
    /**
     * Reads the subclass's answer, sets level (1 for a non-empty answer, otherwise 0) and stores
     * the answer in answerDoing when it differs. The record is passed to the host even when
     * nothing changed.
     */
    private fun sureAnswer(){
        if(position<0) return
        L.e(TAG,"sureAnswer:position:"+position)
        val studentAnswer = getStudentDoAnswer()
        val needSave:Boolean
        val oldAnswer = recordBean?.answerDoing
        needSave = if(oldAnswer != null && studentAnswer != null && studentAnswer.size > 0 &&
            studentAnswer.size == oldAnswer.size)
            // A changed answer is detected by comparing entries in order. For example, old
            // ["A","B"] and new ["B","A"] count as changed and are stored again. An empty or
            // null new answer always counts as changed, so it overwrites the stored one.
            studentAnswer != oldAnswer
        else true
        recordBean?.level = if(studentAnswer != null && studentAnswer.size>0) {
            1
        }else{
            0
        }
        // For qt_base_id 3, a single blank entry forces level back to 0, e.g. ["x", ""] gives
        // level 0. any is used only to stop at the first blank; its result is discarded.
        if(recordBean!=null&& recordBean!!.qt_base_id==3) {
            if (studentAnswer != null && studentAnswer.size>0) {
                studentAnswer.any {
                    if(TextUtils.isEmpty(it)){
                        recordBean?.level = 0
                        return@any true
                    }
                    return@any false
                }
            }
        }
        if(needSave){
            recordBean?.answerDoing = studentAnswer
        }
        mListener?.onSureAnswer(position,questionId,recordBean)
    }
    override fun onDetach() {
        // Audio playback is stopped before detaching. Clearing mListener after super turns later
        // mListener?. calls into no-ops.
        workCommentAdapter?.stopPlayer()
        super.onDetach()
        mListener = null
    }

    fun setCommentEdit(isEdit: Boolean) {
        // The bottom area is cleared on every call, so switching from read-only to edit does not
        // stack both layouts.
        view!!.findViewById<FrameLayout>(R.id.layoutBottom).removeAllViews()
        workCommentAdapter?.isEdit = isEdit
        when(questionDataBean?.qt_base_id){
            // For qt_base_id 1, 2 and 4 only the score label is shown and the comment list is
            // hidden; the bottom area stays empty even in edit mode.
            1,
            2,
            4->{
                view!!.findViewById<TextView>(R.id.uiLabScore).setText(R.string.grade_score)
                view!!.findViewById<TextView>(R.id.uiLabComment).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.uiResolveComment).visibility = View.GONE
            }
            else->{
                view!!.findViewById<TextView>(R.id.uiLabScore).setText(R.string.grade_score_review)
                view!!.findViewById<TextView>(R.id.uiLabComment).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.uiResolveComment).visibility = View.VISIBLE
                if(isEdit){
                    LayoutInflater.from(context)
                        .inflate(R.layout.bottom_marking, view!!.findViewById<FrameLayout>(R.id.layoutBottom), true)
                    initMarkingView()
                }else{
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_txt, view!!.findViewById<FrameLayout>(R.id.layoutBottom), true)
                    // Read-only mode shows a modify text; tapping it calls this method again with
                    // true to switch to the marking controls.
                    view!!.findViewById<TextView>(R.id.txt).text = resources.getString(R.string.modify)
                    context?.let{
                        val color = ContextCompat.getColor(it,R.color.colorPrimary)
                        view!!.findViewById<TextView>(R.id.txt).setTextColor(color)
                    }
                    view!!.findViewById<TextView>(R.id.txt).setOnClickListener {
                        setCommentEdit(true)
                    }
                }
            }
        }
    }
    /**
     * 最后一道习题
     */
    fun isLastQuestion():Boolean{
        // Returns false when there is no listener; otherwise it checks whether position is the
        // last index of the host's question count.
        return mListener!=null&&position + 1 == mListener?.getQuestionCount()
    }

    private fun initMarkingView() {
        view!!.findViewById<TextView>(R.id.uiResolveScore).text = ("""${recordBean?.score}${resources.getString(R.string.score)}""")
        // Restores the selection from the record: status 1 selects right, 2 selects partial score
        // and 3 selects wrong.
        when(recordBean?.question_status){
            1->view!!.findViewById<ImageView>(R.id.radioRight).isSelected = true
            2->view!!.findViewById<ImageView>(R.id.radioScore).isSelected = true
            3->view!!.findViewById<ImageView>(R.id.radioWrong).isSelected = true
        }
        // The three image views act as one exclusive group because each click handler clears the
        // other two by hand.
        view!!.findViewById<ImageView>(R.id.radioWrong).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.radioScore).isSelected = false
            view!!.findViewById<ImageView>(R.id.radioRight).isSelected = false
            view!!.findViewById<ImageView>(R.id.radioWrong).isSelected = true
            recordBean?.question_status = 3
            recordBean?.score = 0
            view!!.findViewById<TextView>(R.id.uiResolveScore).text = ("0${resources.getString(R.string.score)}")
            recordBean?.modifyMark = true
            mListener?.onWorkMarkingModify(true)
        }
        // Partial scoring opens DialogScore limited to the question's score. Above the limit a
        // toast appears and the dialog stays open; e.g. with a max of 10, entering 12 is refused,
        // while 8 sets status 2 and score 8 and closes the dialog.
        view!!.findViewById<ImageView>(R.id.radioScore).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.radioWrong).isSelected = false
            view!!.findViewById<ImageView>(R.id.radioRight).isSelected = false
            view!!.findViewById<ImageView>(R.id.radioScore).isSelected = true
            val score: DialogScore = DialogScore()
            score.maxScore = questionDataBean?.score?:0
            score.setOnItemClickListener(object : DialogName.OnItemClickListener {
                override fun onItemListener(item: String, dialog: DialogName) {
                    var scoreTag = item.toInt()
                    if(scoreTag>score.maxScore){
                        ShowToast.showToast(String.format(this@BaseWorkFragment.resources.getString(R.string.toast_qestion_mixscore),
                            score.maxScore))
                    }else{
                        recordBean?.question_status = 2
                        setScore(scoreTag)
                        recordBean?.score = scoreTag
                        recordBean?.modifyMark = true
                        mListener?.onWorkMarkingModify(true)
                        score.cancel()
                    }
                }
            })
            score.show()
        }
        // Marking as right gives the question's full score, or 0 when the question is missing.
        view!!.findViewById<ImageView>(R.id.radioRight).setOnClickListener {
            view!!.findViewById<ImageView>(R.id.radioWrong).isSelected = false
            view!!.findViewById<ImageView>(R.id.radioScore).isSelected = false
            view!!.findViewById<ImageView>(R.id.radioRight).isSelected = true
            recordBean?.question_status = 1
            recordBean?.score = questionDataBean?.score?:0
            view!!.findViewById<TextView>(R.id.uiResolveScore).text = ("""${questionDataBean?.score}${resources.getString(R.string.score)}""")
            recordBean?.modifyMark = true
            mListener?.onWorkMarkingModify(true)
        }
        // Switches the bottom area from the marking controls to the comment input panel;
        // uiBackInput below switches back and hides the keyboard.
        view!!.findViewById<TextView>(R.id.uiRemark).setOnClickListener {
            view!!.findViewById<LinearLayout>(R.id.layoutMarking).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.layoutInput).visibility = View.VISIBLE
        }
        view!!.findViewById<FrameLayout>(R.id.uiBackInput).setOnClickListener {
            AppManager.hideSoft(context, it)
            view!!.findViewById<LinearLayout>(R.id.layoutMarking).visibility = View.VISIBLE
            view!!.findViewById<LinearLayout>(R.id.layoutInput).visibility = View.GONE
        }
        // Toggles between voice and text input. Leaving voice mode just swaps the views back,
        // while entering it first asks for storage and RECORD_AUDIO permissions.
        view!!.findViewById<FrameLayout>(R.id.uiInput).setOnClickListener {
            if (view!!.findViewById<TextView>(R.id.uiSpake).visibility == View.VISIBLE) {
                view!!.findViewById<TextView>(R.id.uiSpake).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.uiLayoutContent).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.uiIcInput).setImageResource(
                    R.drawable.zuoyr_pingyu_yuyin_defilut)
            } else {
                PermissionUtil.requestPermissions(context, object : PermissionUtil.Action1<Boolean> {
                    override fun call(isPermission: Boolean) {
                        if (isPermission) {
                            val file = FileAccessor.getVoicePathName()
                            // Each time voice mode is entered, recording is pointed at a path from
                            // FileAccessor.getVoicePathName before the speak button is shown.
                            AudioRecordUtil.init(file.absolutePath)
                            AppManager.hideSoft(context, view!!.findViewById<FrameLayout>(R.id.uiInput))
                            view!!.findViewById<TextView>(R.id.uiSpake).visibility = View.VISIBLE
                            view!!.findViewById<LinearLayout>(R.id.uiLayoutContent).visibility = View.GONE
                            view!!.findViewById<ImageView>(R.id.uiIcInput).setImageResource(
                                R.drawable.zuoyr_pingyu_jianpan_defilut)
                        }
                    }
                }, * PermissionUtil.getExternalStoragePermissionAndOther(android.Manifest.permission.RECORD_AUDIO))
            }
        }
        view!!.findViewById<TextView>(R.id.uiSave).setOnClickListener {
            // Input is trimmed, so whitespace-only input is ignored. A typed comment is stored as
            // type 1, then the field is cleared and keeps focus for the next comment.
            val inputString = view!!.findViewById<EditText>(R.id.uiContent).text.toString().trim()
            if(!TextUtils.isEmpty(inputString)) {
                L.i(TAG, "position:" + position + ":question_id:" + recordBean?.question_id + ":" + inputString)
                if(workCommentAdapter!=null){
                    val teacherComment = TeacherComment().apply {
                        type = 1
                        comment = inputString
                    }
                    addTeacherComment(teacherComment)
                }
                view!!.findViewById<EditText>(R.id.uiContent).setText("")
                view!!.findViewById<EditText>(R.id.uiContent).requestFocus()
            }
        }
        // The record popup is tied to the speak button. A finished recording becomes a type 2
        // comment whose length is in whole seconds, e.g. 2500 ms gives 2.
        PopAudioRecord(activity, view!!.findViewById<TextView>(R.id.uiSpake)).setOnAudioListener(object : PopAudioRecord.OnAudioListener {
            override fun onAudioResult(fileName: String, duration: Long) {
                L.i(TAG, "position:" + position + ":question_id:" + recordBean?.question_id + ":" + fileName.toString())
                val teacherComment = TeacherComment().apply {
                    type = 2
                    comment = fileName
                    length = duration / 1000
                    isNoUpload = true
                }
                addTeacherComment(teacherComment)
            }
        })
    }

    /**
     * Adds the comment both to the adapter's display and to the record's teacher_comment, creating
     * that list when it is null, and flags the record as modified for the host.
     */
    private fun addTeacherComment(teacherComment: TeacherComment) {
        workCommentAdapter?.addBottom(teacherComment)
        // The scroll is posted so it runs after the new row has been laid out, which brings the
        // newest comment into view.
        view!!.findViewById<NestedScrollView>(R.id.uiNestedscroll).post {
            view!!.findViewById<NestedScrollView>(R.id.uiNestedscroll).fullScroll(View.FOCUS_DOWN)
        }
        //保存当前批改评语
        if(recordBean?.teacher_comment==null){
            recordBean?.teacher_comment = ArrayList()
        }
        recordBean?.teacher_comment?.add(teacherComment)

        recordBean?.modifyMark = true
        mListener?.onWorkMarkingModify(true)
    }

    /**
     * Only updates the displayed score; callers store the value in recordBean themselves.
     */
    fun setScore(score: Int) {
        this.view!!.findViewById<TextView>(R.id.uiResolveScore).text = (("""$score""") + resources.getString(R.string.score))
    }

    /**
     * An inner class so it can use the fragment's context. It turns the name dialog into a
     * numeric-only score entry without title or counter, at 80% of AppManager.getRealWidth().
     */
    inner class DialogScore : DialogName(context) {

        /**
         * The partial-score click handler sets this before showing the dialog. The hint shows the
         * range from 1 to this value, and onItemListener checks entries against it.
         */
        var maxScore = 0
        override fun initView(rootview: View?) {
            super.initView(rootview)
            txtTitle.visibility = View.GONE
            txtCount.visibility = View.GONE
            inputName.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            inputName.inputType = InputType.TYPE_CLASS_NUMBER
            inputName.hint = context.getString(R.string.get_score) + "（1~" + maxScore + "）"
            setWidth((AppManager.getRealWidth() * 0.8).toInt())
        }
    }
}
