/*
 * Binds school rows that show name and wide_url. Tapping a row opens SchoolIndexActivity with the
 * row's id and name as string extras. Before launching, it saves the current app code as the
 * default and then switches the app code to the row's app_code.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.org.SchoolIndexActivity
import com.quamevio.smartcampus.bean.data.OrgSchoolBean
import com.quamevio.smartcampus.comment.AppManager
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class OrgSchoolAdapter(context: Context): ListBaseAdapter<OrgSchoolBean>(context) {

    override fun getLayoutId(): Int {
       return R.layout.item_org_school
    }
    var checkId:String?=null

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if (holder!=null) {
            holder.getView<TextView>(R.id.txt_name).text = dataList[position].name
            holder.getView<TextView>(R.id.txt_url).text = dataList[position].wide_url
            holder.itemView.setOnClickListener {
                val intent = Intent(mContext, SchoolIndexActivity::class.java)
                intent.putExtra("id",""+dataList[position].id)
                intent.putExtra("name",""+dataList[position].name)
                // This order matters, because the current code must be saved before setAppCode
                // replaces it.
                AppManager.saveDefaultAppCode(AppManager.getAppCode())
                AppManager.setAppCode(dataList[position].app_code)
                mContext!!.startActivity(intent)
            }
        }

    }



}
