/*
 * Shows a true/false question as a list in item_recyclerview through a QuestionsItemJudgeAdapter.
 * onViewCreated sets the adapter's answer status and attaches it to the list. Only when a question
 * is loaded does it give the adapter the list, restore any saved answer and then load the options.
 * getStudentDoAnswer returns the adapter's answer list directly, or a new empty list before the
 * adapter exists.
 */
package com.quamevio.smartcampus.fragments.work

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.QuestionsItemJudgeAdapter
import kotlinx.android.synthetic.main.item_recyclerview.*

/**
 * A simple [Fragment] subclass.
 * Use the [WorkJudgeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WorkJudgeFragment : BaseWorkFragment() {

    var questionsItemJudgeAdapter: QuestionsItemJudgeAdapter? = null

    override fun loadContentView() = R.layout.item_recyclerview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        questionsItemJudgeAdapter = QuestionsItemJudgeAdapter(context!!).apply {
            user_answer_status = this@WorkJudgeFragment.user_answer_status
        }
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = questionsItemJudgeAdapter
        questionDataBean?.apply {
            // Here the adapter receives the list only when a question is loaded, whereas the
            // fill-blank and choice fragments set it unconditionally.
            questionsItemJudgeAdapter!!.recyclerView = recyclerview
            if (recordBean!!.answerDoing != null) {
                questionsItemJudgeAdapter!!.answer = recordBean!!.answerDoing
            } // 保存学生答案
            // The saved answer is set before the options are loaded. A null option list skips
            // loading and leaves the adapter without data.
            option?.let {
                questionsItemJudgeAdapter!!.setDataList(it)
            }
        }
    }

    override fun getStudentDoAnswer() = questionsItemJudgeAdapter?.answer ?: mutableListOf<String>()

    companion object {
        /**
         * 使用此工厂方法创建此片段的新实例
         *
         * @param position 当前位置.
         * @return 此片段的新实例
         */
        @JvmStatic
        fun newInstance(position: Int): WorkJudgeFragment {
            val fragment = WorkJudgeFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
