/*
 * Binds category rows for single selection, showing rename when it is non-null and non-empty and
 * name otherwise. Tapping a row stores its id in checkId, redraws every row, then passes position
 * and item to onItemClickListener.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.CateOrgBean
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class CateSelectAdapter(context:Context): ListBaseAdapter<CateOrgBean>(context) {

    override fun getLayoutId(): Int {
       return R.layout.item_cate_select
    }
    var checkId:String?=null
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if (holder!=null) {

            if(null != dataList[position].rename && "" != dataList[position].rename){

                holder.getView<TextView>(R.id.txt_name).text = dataList[position].rename
            } else{

                holder.getView<TextView>(R.id.txt_name).text = dataList[position].name

            }
            // A null checkId leaves every icon unselected, so no row appears chosen before the
            // first tap.
            holder.getView<ImageView>(R.id.ic_check).isSelected = checkId != null && checkId==dataList[position].id
            holder.itemView.setOnClickListener {
                checkId=dataList[position].id
                // A full redraw is what clears the check icon from the previously chosen row.
                notifyDataSetChanged()
                onItemClickListener?.onItemClick(position, dataList[position])
            }
        }

    }



}
