/*
 * Shows a fill-in-the-blank question as a vertical list in item_recyclerview, driven by a
 * QuestionsItemFillBlankAdapter. onViewCreated builds the adapter, gives it the list and the
 * answer status, then takes the blank count from the question and restores any saved answer from
 * the record. getStudentDoAnswer reads the answers back from the adapter, so it returns an empty
 * list until the view has been created.
 */
package com.quamevio.smartcampus.fragments.work

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.QuestionsItemFillBlankAdapter
import kotlinx.android.synthetic.main.item_recyclerview.*

class WorkFillBlankFragment : BaseWorkFragment() {

    var itemFillBlankAdapter: QuestionsItemFillBlankAdapter? = null

    override fun loadContentView() = R.layout.item_recyclerview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerview.layoutManager = LinearLayoutManager(context)
        itemFillBlankAdapter = QuestionsItemFillBlankAdapter(context!!).apply {
            recyclerView = recyclerview
            user_answer_status = this@WorkFillBlankFragment.user_answer_status
        }
        recyclerview.adapter = itemFillBlankAdapter
        questionDataBean?.apply {
            itemFillBlankAdapter!!.answerCount = blank_num
            // recordBean is force-unwrapped whenever a question is present, so a question without
            // a record throws here.
            if (recordBean!!.answerDoing != null) {
                itemFillBlankAdapter!!.answer = recordBean!!.answerDoing
            } // 保存学生答案
        }
    }

    override fun getStudentDoAnswer() = itemFillBlankAdapter?.getAnswerArr() ?: mutableListOf<String>()

    companion object {
        /**
         * 使用此工厂方法创建此片段的新实例
         *
         * @param position 当前位置.
         * @return 此片段的新实例
         */
        @JvmStatic
        fun newInstance(position: Int): WorkFillBlankFragment {
            val fragment = WorkFillBlankFragment()
            val bundle = Bundle()
            // The position goes into the arguments under the "position" key, so it survives
            // fragment re-creation.
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
