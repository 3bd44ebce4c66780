/*
 * Binds each UserRegBean in the adapter's list to a row showing its avatar, name and first class
 * entry, with a close icon that takes the row out of the list.
 */
package com.quamevio.smartcampus.activity.register

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.UserRegBean
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.widget.NiceImageView
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class AddChildUserAdapter(context: Context):ListBaseAdapter<UserRegBean>(context) {
    override fun getLayoutId(): Int {
        return R.layout.item_add_child_user
    }

    /**
     * Views are fetched with safe casts, so a missing or differently typed view becomes null and
     * its update is skipped.
     */
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        var icHead= holder?.getView(R.id.ic_head) as? NiceImageView
        var txtName= holder?.getView(R.id.txt_name) as? TextView
        var txtUserInfo= holder?.getView(R.id.txt_user_info) as? TextView
        var icClose=holder?.getView(R.id.ic_colse) as? ImageView

        var bean=dataList[position]
        GlideUtils.loadUrlImage(mContext, bean.avatar_path,icHead)
        txtName?.text=bean.name
        // For a first class entry with study_section_name "A" and rename "B" the info line reads
        // "A B"; a null or empty class list sets empty text, so a recycled row shows no earlier
        // info.
        if(bean.classX!=null&&bean.classX.size>0){
            txtUserInfo?.setText("${bean.classX[0].study_section_name} ${bean.classX[0].rename}")
        }else{
            txtUserInfo?.setText("")
        }
        // Tapping the close icon hands this row's bound position to the base adapter's remove.
        icClose?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                remove(position)
            }

        })
    }
}
