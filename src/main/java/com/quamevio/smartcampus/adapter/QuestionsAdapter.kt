/*
 * Shows a numbered list of multiple-choice questions with options A to D, in one of two modes. In
 * answering mode, tapping an option highlights it and records its letter in answerMap under the
 * question_id. In review mode, the correct option and the user's saved choice are marked, and the
 * resolve text is shown. Switching modes through isAnswerRefer rebinds every row. getAnswer turns
 * answerMap into the submission array, in list order.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.video.VideoQuesitonBean
import com.quamevio.smartcampus.utils.html.TxtHtmlShow
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

/**
 *
 * 文件名  :QuestionsAdapter.kt
 * <p>
 * 类描述   : 视频问题适配器
 */
class QuestionsAdapter(context: Context) : ListBaseAdapter<VideoQuesitonBean>(context) {

    /**
     * Keyed by question_id rather than position, with a letter "A" to "D" as the value, so a
     * choice stays with its question when rows are rebound.
     */
    val answerMap: MutableMap<Int, String> = LinkedHashMap<Int, String>()

    /**
     * The setter rebinds every row so that each one redraws in the new mode.
     */
    var isAnswerRefer:Boolean = false//true 显示答案解析， false 答题
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    /**
     * It does not call notifyDataSetChanged, so rows already on screen keep their highlights until
     * they are bound again.
     */
    fun clearAnswer(){
        answerMap.clear()
    }
    override fun getLayoutId(): Int = R.layout.item_question

    override fun onBindItemHolder(holder: SuperViewHolder, position: Int) {
        val txtName = holder.getView<TextView>(R.id.txt_name)
        val layoutA = holder.getView<LinearLayout>(R.id.layoutA)
        val layoutB = holder.getView<LinearLayout>(R.id.layoutB)
        val layoutC = holder.getView<LinearLayout>(R.id.layoutC)
        val layoutD = holder.getView<LinearLayout>(R.id.layoutD)
        val txtA = holder.getView<TextView>(R.id.txt_A)
        val txtB = holder.getView<TextView>(R.id.txt_B)
        val txtC = holder.getView<TextView>(R.id.txt_C)
        val txtD = holder.getView<TextView>(R.id.txt_D)
        val txtInfo = holder.getView<TextView>(R.id.txt_info)
        val icStatus = holder.getView<ImageView>(R.id.ic_status)
        val icA = holder.getView<TextView>(R.id.ic_A)
        val icB = holder.getView<TextView>(R.id.ic_B)
        val icC = holder.getView<TextView>(R.id.ic_C)
        val icD = holder.getView<TextView>(R.id.ic_D)

        fun initStatusIc(){
            icA.background.setLevel(5)
            icB.background.setLevel(5)
            icC.background.setLevel(5)
            icD.background.setLevel(5)
        }

        // Holders are reused for other positions, so all four option backgrounds go back to level
        // 5 before this row's levels are applied.
        initStatusIc()

        if (isAnswerRefer){
            icStatus.visibility = View.VISIBLE
            // Removes any listeners a reused holder kept from answering mode, so taps cannot
            // change answerMap while answers are reviewed.
            icA.setOnClickListener(null)
            icB.setOnClickListener(null)
            icC.setOnClickListener(null)
            icD.setOnClickListener(null)

            // answer and user_answer are both option numbers from 1 to 4. A value outside that
            // range marks no option and leaves an empty letter in the resolve text.
            val isRight = dataList[position].user_answer == dataList[position].answer
            icStatus.setImageResource( if(isRight) R.drawable.zuoye_icon_duide_defalut else R.drawable.zuoye_icon_cuowu_defalut)

            val answer = when(dataList[position].answer){
                1-> {
                    icA.background.setLevel(2)
                    "A"
                }
                2->{
                    icB.background.setLevel(2)
                    "B"
                }
                3->{
                    icC.background.setLevel(2)
                    "C"
                }
                4->{
                    icD.background.setLevel(2)
                    "D"
                }
                else ->""
            }
            TxtHtmlShow(mContext, txtInfo, "<p>解析：正确答案：$answer </p>" + dataList[position].resolve).show()

            // Applied after the correct option is marked. For example, with answer 2 and
            // user_answer 4, B gets level 2, D gets level 3 and the wrong icon shows. When both
            // values are 2, B simply keeps level 2.
            when(dataList[position].user_answer){
                1-> icA.background.setLevel(if (isRight) 2 else 3)
                2-> icB.background.setLevel(if (isRight) 2 else 3)
                3-> icC.background.setLevel(if (isRight) 2 else 3)
                4-> icD.background.setLevel(if (isRight) 2 else 3)
            }


        }else{
            // A reused holder may still show a previous resolve, so the text is cleared.
            txtInfo.text = ""
            icStatus.visibility = View.GONE
            // Each tap resets all four options and then highlights only the tapped one, so a
            // question never shows more than one selected option.
            icA.setOnClickListener {
                initStatusIc()
                it.background.setLevel(1)
                answerMap[dataList[position].question_id] = "A"
            }
            icB.setOnClickListener {
                initStatusIc()
                it.background.setLevel(1)
                answerMap[dataList[position].question_id] = "B"
            }
            icC.setOnClickListener {
                initStatusIc()
                it.background.setLevel(1)
                answerMap[dataList[position].question_id] = "C"
            }
            icD.setOnClickListener {
                initStatusIc()
                it.background.setLevel(1)
                answerMap[dataList[position].question_id] = "D"
            }
            // Restores the highlight for a choice made earlier, because the reset at the top of
            // the bind cleared it.
            when(answerMap[dataList[position].question_id]){
                "A"-> icA.background.setLevel(1)
                "B"-> icB.background.setLevel(1)
                "C"-> icC.background.setLevel(1)
                "D"-> icD.background.setLevel(1)
            }
        }

        // Options with empty text hide their whole row, so a question with two options shows only
        // A and B. The number shown is the position plus 1.
        dataList[position]?.apply {
            txtName.text  = "${position + 1}." + this.problem
            layoutA.visibility = if(TextUtils.isEmpty(a)) View.GONE else View.VISIBLE
            layoutB.visibility = if(TextUtils.isEmpty(b)) View.GONE else View.VISIBLE
            layoutC.visibility = if(TextUtils.isEmpty(c)) View.GONE else View.VISIBLE
            layoutD.visibility = if(TextUtils.isEmpty(d)) View.GONE else View.VISIBLE
            txtA.text = this.a
            txtB.text = this.b
            txtC.text = this.c
            txtD.text = this.d
        }
    }

    // 有未作答的题目时返回 null
    fun getAnswer(): Array<LinkedHashMap<String, Any>?>? {
        val size = dataList.size
        val answerArr = arrayOfNulls< LinkedHashMap<String, Any>>(size)
        // For example, with questions 7, 8 and 9 and answerMap {7=A, 8=C, 9=B}, the result is
        // three maps in list order, such as {answer=A, question_id=7}. If 9 is missing, the loop
        // stops at that point.
        dataList.forEachIndexed { index, videoQuesitonBean ->
            answerMap.apply {
                if(containsKey(videoQuesitonBean.question_id)) {
                    answerArr.set(index ,LinkedHashMap<String, Any>().apply {
                        put("answer", answerMap.getValue(videoQuesitonBean.question_id))
                        put("question_id", videoQuesitonBean.question_id)
                    })
                }else{
                  return null
                }
            }
        }
      return answerArr
    }
}
