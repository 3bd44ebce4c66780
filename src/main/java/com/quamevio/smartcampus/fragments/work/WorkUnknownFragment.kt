/*
 * Shows the empty-state layout for a question whose type has no dedicated view and reports no
 * answers.
 */
package com.quamevio.smartcampus.fragments.work

import android.os.Bundle
import android.view.View

import com.quamevio.smartcampus.R
import kotlinx.android.synthetic.main.activity_empty.*

/**未知类型题目UI
 */
class WorkUnknownFragment : BaseWorkFragment() {

    override fun loadContentView() = R.layout.activity_empty

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // uiLabComment is resolved from activity_empty through the synthetic import and hidden, so
        // only the empty state shows.
        uiLabComment.visibility = View.GONE
    }

    // Returns a new empty list on each call, since nothing can be answered here.
    override fun getStudentDoAnswer() = mutableListOf<String>()

    companion object {
        /**
         * 使用此工厂方法创建此片段的新实例
         *
         * @param position 当前位置.
         * @return 此片段的新实例
         */
        fun newInstance(position: Int): WorkUnknownFragment {
            val fragment = WorkUnknownFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
