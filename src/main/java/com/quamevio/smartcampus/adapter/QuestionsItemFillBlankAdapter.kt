/*
 * Shows answerCount fill-in-the-blank fields, each labelled with the fill_blank string and a
 * 1-based number. Each field is prefilled from text typed earlier or from the answer list. A
 * TextWatcher stored in the field's tag copies every edit into typed under that position.
 * getAnswerArr reads the same typed-then-answer fallback for each blank. Setting answer discards
 * the typed edits and rebinds.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.QuestionBean
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

//填空
class QuestionsItemFillBlankAdapter(context: Context) :
    ListBaseAdapter<QuestionBean.OptionBean>(context) {

    /**
     * getItemCount returns this value, so the number of blanks comes from here and not from the
     * data list.
     */
    var answerCount = 1
    /**
     * getAnswerArr reads its values from the text entered per position.
     */
    var recyclerView:RecyclerView? = null
    /**
     * When the value is 1, the bound field is disabled and cannot take focus.
     */
    var user_answer_status:Int = 0

    /**
     * Text entered per blank position, which takes precedence over answer.
     */
    private val typed = mutableMapOf<Int, String>()

    var answer: List<String> = mutableListOf<String>()
        set(value) {
            field = value
            // Drops old edits so that they do not hide the new answers.
            typed.clear()
            notifyDataSetChanged()
        }

    var fillTag:String = ""

    init {
        fillTag = mContext.resources.getString(R.string.fill_blank)
    }

    override fun getItemCount(): Int {
        return answerCount
    }

    override fun getLayoutId(): Int = R.layout.item_question_fill_blank

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        holder?.apply {
            val txtName = this.getView<TextView>(R.id.txtName)
            val text = this.getView<EditText>(R.id.editAnswer)

            if(user_answer_status == 1){
                text.apply {
                    isEnabled = false
                    isFocusable = false
                    isFocusableInTouchMode = false
                }
            }
            txtName.text = "$fillTag${position + 1}:"

            // If answer is shorter than answerCount, the remaining fields show only what was typed there.
            (text.tag as? TextWatcher)?.let { text.removeTextChangedListener(it) }
            // The previous watcher is removed first. Otherwise this setText would fire it and
            // write the new text under the position the holder showed before.
            text.setText(typed[position] ?: answer.getOrNull(position) ?: "")
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    typed[position] = s?.toString() ?: ""
                }
            }
            text.addTextChangedListener(watcher)
            // Keeping the watcher in the tag lets the next bind of this holder remove it.
            text.tag = watcher
        }

    }

    fun getAnswerArr():List<String>{
        val list = mutableListOf<String>()
        // For example, with answerCount 3, answer ["x"] and typed {2="y"}, the result is ["x", "",
        // "y"].
        for (i in 0 until answerCount){
            // A blank with no typed text and no saved answer yields an empty string.
            list.add(typed[i] ?: answer.getOrNull(i) ?: "")
        }
        return list
    }
}
