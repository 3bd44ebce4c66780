/*
 * Draws an answer card: one row per question type, each holding a grid of numbered question cells
 * whose background level marks answer and score state. The outer adapter binds a title and builds
 * a ChildAdapter for the row's nested RecyclerView. The child reads its data back from the outer
 * list by parentPosition and sends cell clicks to the outer adapter's onItemClickListener.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.QuestionTypeBean
import com.quamevio.smartcampus.comment.AppManager
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder
import com.scwang.smartrefresh.layout.util.DensityUtil

class WorkAnswerCardAdapter(context: Context?) :
    ListBaseAdapter<QuestionTypeBean>(context) {
    var rowCount = 4

    init {
        val mWidth: Int = AppManager.getRealWidth()
        // Columns that fit at 56dp each, by integer division: a 1080px width with 56dp at 168px
        // gives 6; this always replaces the default of 4.
        rowCount = mWidth / DensityUtil.dp2px(56F)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_answer_card
    }

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if (holder == null) return
        holder.getView<TextView>(R.id.uiTitle).text = dataList[position].cn_num + " " +
                getDataList()[position].question_type
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // Each bind creates a new layout manager and child adapter, so a recycled row never keeps
        // a previous section's grid.
        recyclerView.layoutManager = GridLayoutManager(mContext, rowCount)
        val itemAdapter = ChildAdapter(mContext, position, getDataList()[position].count)
        recyclerView.adapter = itemAdapter
    }

    inner class ChildAdapter(
        context: Context?,
        var parentPosition: Int,
        var count: Int
    ) :
        ListBaseAdapter<Any>(context) {
        override fun getLayoutId(): Int {
            return R.layout.item_answer_card_child
        }

        /**
         * The cell count comes from the section's count, not from the child's own data list.
         */
        override fun getItemCount(): Int {
            return count
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            if (holder == null) return
            val icStatus = holder.getView<TextView>(R.id.uiItem)
            val data = this@WorkAnswerCardAdapter.dataList[parentPosition]
            // startNum offsets numbering across sections: startNum 10 and position 2 give index
            // 12, shown as "13".
            val newPosition = data.startNum + position
            icStatus.text = (newPosition + 1).toString()
            val itemBean = data.questionAnswerArr.get(position)
            if (itemBean != null) {
                // Answered cells take their look from score_status: 0, 1 and 2 map to levels 3, 2
                // and 4 with white text; any other value gives level 0 and normal text.
                if (itemBean.answer_status == 1) {
                    when (itemBean.score_status) {
                        0 -> icStatus.background.level = 3
                        1 -> icStatus.background.level = 2
                        2 -> icStatus.background.level = 4
                        else -> icStatus.background.level = 0
                    }
                    if (itemBean.score_status <= 2) icStatus.setTextColor(
                        ContextCompat.getColor(
                            mContext, R.color.itc_white
                        )
                    ) else icStatus.setTextColor(
                        ContextCompat.getColor(mContext, R.color.txt_normal)
                    )
                } else {
                    // Unanswered cells use the item's own level, with normal text only at level 0.
                    icStatus.background.level = itemBean.level
                    if (itemBean.level == 0) icStatus.setTextColor(
                        ContextCompat.getColor(
                            mContext, R.color.txt_normal
                        )
                    ) else icStatus.setTextColor(
                        ContextCompat.getColor(mContext, R.color.itc_white)
                    )
                }
            }
            holder.itemView.setOnClickListener { v: View? ->
                this@WorkAnswerCardAdapter.onItemClickListener.onItemClick(
                    newPosition,
                    data
                )
            }
        }
    }
}
