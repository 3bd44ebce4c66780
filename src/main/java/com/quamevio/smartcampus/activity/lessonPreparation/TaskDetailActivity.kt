/*
 * Reuses the work-details screen to show a lesson-preparation task. It hides the folding, average
 * and result sections and shows a completed/total count with a done or not-done status. The
 * "classIds" extra holds a JSON array of class objects, which is flattened into a comma-separated
 * id string. That string is added as the "class_id" parameter whenever the inherited request
 * builder is prepared.
 */
package com.quamevio.smartcampus.activity.lessonPreparation

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.work.WorkDetailsActivity
import com.quamevio.smartcampus.bean.data.work.WorkDetailBean
import com.net.okhttp.builder.GetBuilder

import org.json.JSONArray

class TaskDetailActivity : WorkDetailsActivity() {

    /**
     * Comma-separated class ids for the detail request; it stays empty when the array has no
     * entries.
     */
    var classIds = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_task_detail)
        viewHolderBar.txtTitle.setText(R.string.task_detail)

        val classStr = intent.getStringExtra("classIds")
        val classJson = JSONArray(classStr)
        if (classJson.length() > 0) {
            for (i in 0 until classJson.length()) {
                val item = classJson.getJSONObject(i)
                // For example, [{"class_id":3},{"class_id":7}] builds "3,7," here before the
                // trailing comma is cut.
                classIds += item.getString("class_id") + ","
            }
            // Drops the trailing comma, so "3,7," becomes "3,7"; the length check above keeps this
            // from running on an empty string.
            classIds = classIds.subSequence(0, classIds.length - 1).toString()
        }

        findViewById<LinearLayout>(R.id.layoutFolding).visibility = View.GONE
        findViewById<View>(R.id.line_folding).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutAverage).visibility = View.GONE

        findViewById<TextView>(R.id.uiNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Forwards the incoming intent with all its extras, so TaskTotalActivity receives
                // the same "id" and "classIds" values.
                intent.setClass(this@TaskDetailActivity, TaskTotalActivity::class.java)
                startActivity(intent)
            }
        })
    }

    override fun refreshWorkDetails(workDetailBean: WorkDetailBean) {
        super.refreshWorkDetails(workDetailBean)
        // Hidden again after the parent refresh, because that refresh may show these sections.
        findViewById<LinearLayout>(R.id.layoutAverage).visibility = View.GONE
        findViewById<LinearLayout>(R.id.layoutWorkRes).visibility = View.GONE
        // Shows progress as complete_count/all_count, for example "4/30".
        findViewById<TextView>(R.id.txtFinishCount).text = "${workDetailBean.complete_count}/${workDetailBean.all_count}"
        // Only complete_status 1 counts as done; any other value shows the not-done text.
        findViewById<TextView>(R.id.txtFinishStatus).setText(if (workDetailBean.complete_status == 1) R.string.work_completed_done else R.string.work_no_done)
    }

    override fun initGetBuilder(builder: GetBuilder): GetBuilder {
        super.initGetBuilder(builder)
        builder.addParams("class_id", classIds)
        return builder
    }
}
