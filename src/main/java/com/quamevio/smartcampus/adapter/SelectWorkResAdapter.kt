/*
 * Shows SubjectBean resources with a check icon per row and keeps the picks in checkDatas, in
 * single or multiple selection mode. Data passed to setDataList or addAll is first matched against
 * arrIds to preselect items, so the first bind already shows them checked. Binding reads the
 * selection through hasContains, and a row click edits checkDatas, redraws all rows and forwards
 * the click to onItemClickListener.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.SubjectBean
import com.quamevio.smartcampus.utils.GlideUtils
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class SelectWorkResAdapter(context: Context) : ListBaseAdapter<SubjectBean>(context) {
    //已经选中的数据
    var checkDatas: MutableList<SubjectBean> = ArrayList()

    //是否多选
    var isMultipleSelect = false
    var arrIds: Array<String>? = null

    //按id查找已选中项，找到则替换为当前对象
    fun hasContains(bean: SubjectBean): Boolean {
        for (b in checkDatas) {
            if (b.id == bean.id) {
                checkDatas.remove(b)
                checkDatas.add(bean)
                return true
            }
        }
        return false
    }

    override fun setDataList(list: Collection<SubjectBean>?) {
        initCheckDefaultData(list)
        super.setDataList(list)
    }

    override fun addAll(elem: Collection<SubjectBean>?) {
        initCheckDefaultData(elem)
        super.addAll(elem)
    }

    var resIdCreateIdMap = HashMap<String, Int>()
    fun initCheckDefaultData(elem: Collection<SubjectBean>?) {
        // Preselects only in multiple-select mode with non-empty arrIds and input. Example: arrIds
        // ["3","7"] and incoming ids 3, 5, 7 select beans 3 and 7, swapping rather than
        // duplicating any bean already held by id.
        if (isMultipleSelect && arrIds != null && arrIds!!.size > 0 && elem != null && elem.isNotEmpty()) {
            for (bean in elem) {
                if (arrIds != null && arrIds!!.contains(bean.id.toString())) {
                    if (!hasContains(bean)) checkDatas.add(bean)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_select_resource
    }

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if (holder == null) return
        holder.getView<ImageView>(R.id.ic_cover)
            .setImageResource(GlideUtils.formatFileIc(getDataList()[position].file_type))
        holder.getView<TextView>(R.id.txt_name).text = dataList[position].name
        holder.getView<TextView>(R.id.txt_class).text = dataList[position].category
        holder.getView<TextView>(R.id.txt_user_name).text = dataList[position].u_name
        val icCheckBtn = holder.getView<ImageView>(R.id.ic_check)
        icCheckBtn.isSelected = hasContains(getDataList()[position])
        holder.itemView.setOnClickListener { v: View? ->
            if (isMultipleSelect) {
                if (icCheckBtn.isSelected) {
                    // Finds the row's object because binding swapped it into checkDatas.
                    checkDatas.remove(getDataList()[position])
                } else {
                    checkDatas.add(getDataList()[position])
                }
            } else {
                checkDatas.clear()
                checkDatas.add(getDataList()[position])
            }
            // Rebinds every row so each check icon follows checkDatas.
            notifyDataSetChanged()
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, getDataList()[position])
            }
        }
    }
}
