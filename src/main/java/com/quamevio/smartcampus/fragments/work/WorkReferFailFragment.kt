/*
 * Displays a failure screen whose retry button asks the listener to run onWorkRefer again. This
 * page contributes no answers.
 */
package com.quamevio.smartcampus.fragments.work

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quamevio.smartcampus.R
import kotlinx.android.synthetic.main.fragment_work_refer_fail.*

/**失败界面,点击重试时回调 onWorkRefer
 */
class WorkReferFailFragment : BaseWorkFragment() {

    // The view comes from the onCreateView override below, which inflates the failure layout
    // without reading this value.
    override fun loadContentView() = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_work_refer_fail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If mListener is null, a tap on retry does nothing.
        uiRetry.setOnClickListener { mListener?.onWorkRefer() }
    }

    // Returns a new empty list on each call, since this page holds no answer.
    override fun getStudentDoAnswer() = mutableListOf<String>()

    companion object {
        /**
         * 使用此工厂方法创建此片段的新实例
         *
         * @param position 当前位置.
         * @return 此片段的新实例
         */
        @JvmStatic
        fun newInstance(position: Int): WorkReferFailFragment {
            val fragment = WorkReferFailFragment()
            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }
}
