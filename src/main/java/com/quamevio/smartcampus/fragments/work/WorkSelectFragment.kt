/*
 * Shows a choice question as a list in item_recyclerview through a QuestionsItemSelectAdapter.
 * onViewCreated wires the adapter to the list. When a question is loaded, it then passes the
 * qt_base_id, restores any saved answer and loads the options, in that order. It also hides
 * uiLabComment and moves on to the next question when the adapter reports a click of type 1.
 * getStudentDoAnswer returns the adapter's answer list, or an empty list before the view exists.
 */
package com.quamevio.smartcampus.fragments.work

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.QuestionsItemSelectAdapter
import kotlinx.android.synthetic.main.item_recyclerview.*

/**
 * A simple [Fragment] subclass.
 * Use the [WorkSelectFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WorkSelectFragment : BaseWorkFragment() {

    private var itemSelectAdapter: QuestionsItemSelectAdapter? = null

    override fun loadContentView() = R.layout.item_recyclerview

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerview.layoutManager = LinearLayoutManager(context)
        itemSelectAdapter = QuestionsItemSelectAdapter(context!!).apply {
            recyclerView = recyclerview
            user_answer_status = this@WorkSelectFragment.user_answer_status
        }
        recyclerview.adapter = itemSelectAdapter
        if (questionDataBean != null) {
            itemSelectAdapter!!.qt_base_id = questionDataBean!!.qt_base_id
            if (recordBean!!.answerDoing != null) {
                itemSelectAdapter!!.answer = recordBean!!.answerDoing
            } // 保存学生答案
            itemSelectAdapter!!.setDataList(questionDataBean!!.option)
        }
        // getView() is non-null here because this runs inside onViewCreated, but the call throws
        // if the layout has no uiLabComment.
        getView()!!.findViewById<TextView>(R.id.uiLabComment).visibility = View.GONE
        // Only clickType 1 advances to the next question; every other type is ignored here.
        itemSelectAdapter?.setOnClickItem { _, clickType ->
            if (clickType == 1) performClickNext()
        }
    }

    override fun getStudentDoAnswer() : MutableList<String>{
        return itemSelectAdapter?.answer ?: mutableListOf<String>()
    }

    companion object {
        /**
         * 使用此工厂方法创建此片段的新实例
         *
         * @param position 当前位置.
         * @return 此片段的新实例
         */
        fun newInstance(position: Int): WorkSelectFragment {
            val fragment = WorkSelectFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
