/*
 * Reuses the ListWorkActivity work list as the entry point for data analysis. It reports true from
 * isAnalysisWorks and hides the publish button. It also sets the class label and title for
 * analysis and replaces the item click handler. A click opens AnalysisDetailActivity only for some
 * work types.
 */
package com.quamevio.smartcampus.activity.analysis

import android.content.Intent
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.work.ListWorkActivity
import com.quamevio.smartcampus.bean.data.work.WorkBean
import com.net.okhttp.utils.L
import com.scwang.smartrefresh.base.ListBaseAdapter

/**
 *  数据分析-作业列表
 */
class ListAnalysisWorkActivity : ListWorkActivity() {
    override fun isAnalysisWorks(): Boolean {
        return true
    }

    override fun initView(view: View) {
        super.initView(view)
        findViewById<TextView>(R.id.uiPublish).visibility = View.GONE
        clazzInformValue = resources.getString(R.string.clazz_value_work_analysis)
        viewHolderBar.txtTitle.setText(R.string.work_analysis)
        listWorkAdapter?.setOnItemClickListener(object : ListBaseAdapter.OnItemClickListener<WorkBean> {
            override fun onItemClick(position: Int, bean: WorkBean) {
                // Only types 2 and 3 open the detail; it receives id, the current classid and
                // name, which it reads in onCreate. Any other type is only logged.
                if (bean.type == 2||bean.type == 3) {
                    val intent = Intent(this@ListAnalysisWorkActivity, AnalysisDetailActivity::class.java)
                    intent.putExtra("id", bean.id)
                    intent.putExtra("classId", classid)
                    intent.putExtra("name", bean.name)
                    startActivity(intent)
                } else {
                    L.e(TAG, "作业类型：${bean.type}")
                }
            }
        })
    }
}
