/*
 * Shows the two options of a true/false question as list rows labelled A and B, and tints the row
 * whose option name is in `answer`. A tap on the option text or on the row replaces `answer` with
 * that option's name, unless `user_answer_status` is 1. It then rebinds only the visible rows with
 * the "check" payload, so the payload bind updates just the icon and background. `recyclerView`
 * must be assigned before any tap, because the partial refresh reads its layout manager.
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
import com.net.okhttp.utils.L
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

/**
 * 题型项目：判断题
 */
class QuestionsItemJudgeAdapter(context: Context): ListBaseAdapter<QuestionBean.OptionBean>(context) {

    // 回答的答案（选项名称）
    var answer: MutableList<String> = mutableListOf()
        set(value) {
            field = value
            // Assigning a new list rebinds every row so the shown selection matches the new
            // answers.
            notifyDataSetChanged()
        }
    /**
     * When this is 1 the answer is locked: clickItemView returns at once and the selection no
     * longer changes.
     */
    var user_answer_status = 0
    var recyclerView: RecyclerView? = null

    override fun getLayoutId(): Int = R.layout.item_question_select

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if(holder == null) return
        val txtIc = holder.getView<TextView>(R.id.ic)
        val txtContent = holder.getView<TextView>(R.id.txt)
        val itemView = holder.itemView

        // 选项图标：选中状态
        refreshIcView(txtIc, itemView, position)

        // Only positions 0 and 1 get a letter label here.
        if(position == 0){
            txtIc.text = "A"
        } else if(position == 1){
            txtIc.text = "B"
        }


        // 正文
        txtContent.text = dataList[position].name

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
        // Clearing before adding keeps at most one chosen option, so tapping the chosen option
        // again keeps it chosen instead of toggling it off.
        answer.clear()
        val currItemName = dataList[position].name
        answer.add(currItemName)
        refreshVisibleItemPosition()
    }

    /**
     * Reached through the "check" payload sent by refreshVisibleItemPosition: the base class is
     * called first, then only the icon and background are updated, and the text and click
     * listeners keep their earlier binding.
     */
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int, payloads: MutableList<Any>?) {
        super.onBindItemHolder(holder, position, payloads)
        if(holder == null) return
        val txtIc = holder.getView<TextView>(R.id.ic)
        val itemView = holder.itemView

        // 选项图标：选中状态
        refreshIcView(txtIc, itemView, position)
    }

    fun refreshIcView(ic: TextView, view: View, position: Int){
        // Selection is matched by option name, so two options with the same name would both show
        // as chosen.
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
            L.i("判断", "firstItemPosition:${firstItemPosition}:lastItemPosition:$lastItemPosition")
            // Example: first visible 3 and last visible 7 give a count of 7 - 3 + 1 = 5,
            // refreshing positions 3 to 7.
            notifyItemRangeChanged(firstItemPosition, lastItemPosition - firstItemPosition + 1, "check")
        } else {
            // Any other layout manager falls back to a full rebind.
            notifyDataSetChanged()
        }
    }

}
