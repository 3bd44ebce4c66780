/*
 * Shows the answer card for a task: the task name as a title and a list of every question type
 * from the listener. Tapping a row asks the listener to show that question, and the next button
 * asks it to submit. Whenever the card is shown again after being hidden, it reloads the list so
 * it matches the listener's current data. The card holds no answer of its own.
 */
package com.quamevio.smartcampus.fragments.work

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.WorkAnswerCardAdapter
import com.quamevio.smartcampus.bean.data.work.QuestionTypeBean
import com.scwang.smartrefresh.base.ListBaseAdapter

import java.util.ArrayList

import kotlin.jvm.JvmStatic

private const val KEY_TASK_NAME = "taskName"

/**
 * 答题答题卡片
 */

class WorkDoingAnswerCardFragment : BaseWorkFragment() {


  /**
   * Filled from the arguments in onCreate, and empty if none was passed.
   */
  var taskName: String = ""
  var workAnswerCardAdapter: WorkAnswerCardAdapter? = null

  /**
   * 答题卡片不提供作答答案，返回空集合
   */
  override fun getStudentDoAnswer(): List<String>? {
    // A new empty list on each call, because the card is not a question.
    return ArrayList()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    taskName = arguments?.getString(KEY_TASK_NAME) ?: ""
  }

  /**
   * This page inflates its own layout in onCreateView, so the content layout id returned here is
   * 0.
   */
  override fun loadContentView() = 0
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_work_doing_answer_card, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view!!.findViewById<TextView>(R.id.uiTitle).text = taskName
    view!!.findViewById<RecyclerView>(
      R.id.recyclerview).layoutManager = LinearLayoutManager(
      context)
    workAnswerCardAdapter = WorkAnswerCardAdapter(context)
    // If mListener is null, null is passed as the data list.
    workAnswerCardAdapter?.setDataList(mListener?.getQuestionAllType())
    workAnswerCardAdapter?.setOnItemClickListener(object : ListBaseAdapter.OnItemClickListener<QuestionTypeBean> {
      override fun onItemClick(itemPosition: Int, item: QuestionTypeBean?) {
        // The row's position in the list is passed as the index of the question to show.
        mListener?.showQuestionFragment(itemPosition)
      }


    })
    view!!.findViewById<RecyclerView>(
      R.id.recyclerview).adapter = workAnswerCardAdapter

    view!!.findViewById<TextView>(R.id.uiNext)
        .setOnClickListener(object : View.OnClickListener {
          override fun onClick(v: View?) {
            mListener?.onWorkRefer()
          }
        })
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (!hidden) {
      //更新本界面
      if (workAnswerCardAdapter != null) {
        // The adapter exists only after onViewCreated, so hiding the card before that skips the
        // reload.
        workAnswerCardAdapter?.setDataList(mListener?.getQuestionAllType())
      }
    }

  }

  companion object {
    /**
     * 显示答题答题卡片类型任务集合
     */
    @JvmStatic fun newInstance(position: Int, taskName: String) =
      WorkDoingAnswerCardFragment().apply {
        // The position is stored under "position", the same key WorkExplainFragment uses.
        arguments = Bundle().apply {
          putInt("position", position)
          putString(KEY_TASK_NAME, taskName)
        }
      }
  }
}
