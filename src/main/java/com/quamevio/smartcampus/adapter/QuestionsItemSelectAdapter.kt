/*
 * Shows the options of a choice question as list rows with the option name as the icon label and
 * the option value rendered through TxtHtmlShow. `answer` holds the chosen option names. A tap
 * updates `answer` according to `qt_base_id` unless `user_answer_status` is 1, then refreshes the
 * visible rows with the "check" payload, then calls the optional click callback. The payload bind
 * redraws only the icon and background. `recyclerView` must be set before the first tap, because
 * the partial refresh reads its layout manager.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.QuestionBean
import com.quamevio.smartcampus.utils.html.TxtHtmlShow
import com.net.okhttp.utils.L
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

/**
 * 题型项目：
 *      选择题(单选)
 *      选择题(多选)
 */
class QuestionsItemSelectAdapter(context: Context): ListBaseAdapter<QuestionBean.OptionBean>(context) {


    // 回答的答案（选项名称）
    var answer: MutableList<String> = mutableListOf()
        set(value) {
            field = value
            // A full rebind keeps rows in step with an answer list supplied from outside.
            notifyDataSetChanged()
        }

    // 1=单选，选中时先清空已选答案
    var qt_base_id = 0

    // 1=不允许再修改答案
    var user_answer_status = 0

    /**
     * Receives the tapped position and the current qt_base_id after each accepted tap.
     */
    private var onClickItem: ((pos: Int, qt_base_id: Int) -> Unit)? = null

    var recyclerView: RecyclerView? = null

    override fun getLayoutId(): Int = R.layout.item_question_select

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if(holder == null) return
        val txtIc = holder.getView<TextView>(R.id.ic)
        val txtContent = holder.getView<TextView>(R.id.txt)
        val itemView = holder.itemView

        // 选项图标：选中状态
        refreshIcView(txtIc, itemView, position)

        // The icon shows the option's name, which is also the value stored in answer.
        txtIc.text = dataList[position].name

        // 正文
        TxtHtmlShow(mContext, txtContent, dataList[position].value).show()

        // 选项点击事件
        txtContent.setOnClickListener {
            clickItemView(position)
        }

        // item点击事件：选中
        holder.itemView.setOnClickListener {
            clickItemView(position)
        }
    }

    private fun clickItemView(position: Int) {
        if(user_answer_status == 1) return

        // In single choice the list is cleared first, so the contains check below always fails and
        // the tapped option is added. For example, answer [A] plus a tap on A stays [A], and a tap
        // on B gives [B]. For any other qt_base_id a tap toggles: [A] plus a tap on A gives [],
        // and a tap on B gives [A, B].
        if(qt_base_id == 1){
            answer.clear()
        }
        if (answer.contains(dataList[position].name)){
            // 答案列表中已经选择了，取消选中
            answer.remove(dataList[position].name)
        } else {
            // 答案选中
            answer.add(dataList[position].name)
        }

        // 刷新可见区域item的选中状态
        refreshVisibleItemPosition()

        // Runs after answer and the visible rows are updated, so the callback sees the new
        // selection; it is skipped when the answer is locked.
        onClickItem?.invoke(position, qt_base_id)
    }

    fun setOnClickItem(onClickItem: (pos: Int, qt_base_id: Int) -> Unit) {
        this.onClickItem = onClickItem
    }

    /**
     * Handles the "check" payload: the base class runs first, then only the selection look is
     * refreshed.
     */
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int, payloads: MutableList<Any>?) {
        super.onBindItemHolder(holder, position, payloads)
        if(holder == null) return
        val txtIc = holder.getView<TextView>(R.id.ic)
        val itemView = holder.itemView

        // 选项图标：选中状态
        refreshIcView(txtIc, itemView, position)
    }

    /**
     * 根据答案是否包含该选项，切换图标状态和背景色
     */
    fun refreshIcView(ic: TextView, view: View, position: Int){
        // Level 1 marks the icon chosen and level 0 unchosen; isSelected drives any selector state
        // on the icon.
        if(answer.contains(dataList[position].name)){
            ic.background.level = 1
            ic.isSelected = true
            view.setBackgroundColor(Color.parseColor("#ffeefbff"))
        } else {
            ic.background.level = 0
            ic.isSelected = false
            view.setBackgroundColor(Color.WHITE)
        }
    }

    // 刷新可见区域item的选中状态
    fun refreshVisibleItemPosition() {
        // Throws if recyclerView was never assigned.
        val layoutManager = recyclerView!!.layoutManager
        if (layoutManager is LinearLayoutManager){
            val lastItemPosition = layoutManager.findLastVisibleItemPosition()
            val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
            L.i("选择题", "firstItemPosition:${firstItemPosition}:lastItemPosition:$lastItemPosition")
            // The count includes both ends: visible rows 2 to 4 give 4 - 2 + 1 = 3 rows.
            notifyItemRangeChanged(firstItemPosition, lastItemPosition - firstItemPosition + 1, "check")
        } else {
            notifyDataSetChanged()
        }
    }
}
