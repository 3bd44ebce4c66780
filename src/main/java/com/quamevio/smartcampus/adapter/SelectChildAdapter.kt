/*
 * Lists users by name and marks exactly one row as chosen: the row whose position equals
 * `currSelectPositon`, which starts at 0. This adapter never changes that field itself; the caller
 * must set it and then notify the adapter to redraw.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.UserBean
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

/**
 * 单选列表：显示名称和选中状态
 */
class SelectChildAdapter(mContext: Context) : ListBaseAdapter<UserBean>(mContext) {


    /**
     * 记录当前选中的position 默认为0
     */
    var currSelectPositon = 0

    override fun getLayoutId(): Int = R.layout.item_discover_tab_down

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        holder?.run {
            val txt = getView<TextView>(R.id.txt).apply {
                text = dataList[position].name
            }

            getView<ImageView>(R.id.ic_sure).apply {
                // Only the index is compared, so after the list changes the mark stays on the same
                // position even if a different user now sits there.
                val isSelect = currSelectPositon == position
                // The name's selected state and the check icon both follow the same comparison.
                txt.isSelected = isSelect
                setImageResource(if (isSelect) R.drawable.banjitongzhi_but_xuanzhongb_down else R.drawable.banjitongzhi_but_weixuanzhongb_down)
            }
        }
    }
}
