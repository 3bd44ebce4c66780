/*
 * Lists a discussion's attachments by name in item_txt rows. Each bind attaches a new
 * AccessoryClickListener that carries that row's AccessoryData and position, so the listener opens
 * the attachment rather than the adapter.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class AccessoryAdapter(val activity: DiscussDetailActivity,context: Context) : ListBaseAdapter<DiscussDetailActivity.AccessoryData>(context) {

    override fun getLayoutId(): Int {
        return R.layout.item_txt
    }

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        holder?.apply {
            val layout = getView<LinearLayout>(R.id.layout)
            // Set on every bind so the row's alignment never depends on what the layout file
            // declares.
            layout.gravity = Gravity.LEFT
            val bean = dataList[position]
            val txtContent = getView<TextView>(R.id.txtContent)
            txtContent.text = bean.name

            itemView.setOnClickListener(AccessoryClickListener(bean, this@AccessoryAdapter, position))
        }
    }
}
