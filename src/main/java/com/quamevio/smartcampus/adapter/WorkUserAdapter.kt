/*
 * Lists users for a piece of work, showing each user's avatar and name, and the avatar opens that
 * user's profile page. A marking-state label appears only when the work type set through
 * setWorkType is 2 or 3 and the user's getTrid() is nonzero. Tapping the label hands the row
 * position and user to the marking listener.
 */
package com.quamevio.smartcampus.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.work.WorkUserBean
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.JumpUtils
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder

class WorkUserAdapter(context: Context) : ListBaseAdapter<WorkUserBean>(context) {
    /**
     * Optional: a null listener makes label taps do nothing.
     */
    private var onMarkingListener: ((Int,WorkUserBean) -> Unit)? = null
    /**
     * Work type that controls the state label. Only 2 and 3 show it.
     */
    var type = 0
    fun setWorkType(type: Int) {
        this.type = type
        // Rebinds all rows so state labels follow the new type.
        notifyDataSetChanged()
    }
    fun setOnClickMarkingListener(mListener: ((Int,WorkUserBean) -> Unit)) {
        onMarkingListener = mListener
    }

    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if (holder == null) return
        val icHead = holder.getView(R.id.ic_head) as ImageView
        GlideUtils.loadUrlImage(mContext, dataList[position].avatar_path, icHead)
        val txtName = holder.getView(R.id.txt_name) as TextView
        txtName.text = dataList[position].getUsername()
        icHead.setOnClickListener {
            JumpUtils.goUserCenter(mContext, dataList[position].getUser_id().toString())
        }

        val txtState = holder.getView(R.id.txt_work_state) as TextView
        // A getTrid() of 0 hides the label whatever the type, so a row with type 3 and trid 0
        // shows no state.
        if(dataList[position].getTrid() == 0){
            txtState.visibility = View.GONE
        } else when (type) {
            2,3 -> {
                txtState.visibility = View.VISIBLE
                // The label is unselected when marking is done and selected while it is pending,
                // so its selected state can drive its look.
                if (dataList[position].mark_status == 1) {//批阅完
                    txtState.setText(R.string.work_have_read)
                    txtState.setSelected(false)
                } else {//待批阅
                    txtState.setText(R.string.work_marking)
                    txtState.setSelected(true)
                }
                // The click passes the position captured at bind time together with that row's
                // user.
                txtState.setOnClickListener {
                    onMarkingListener?.invoke(position, dataList[position])
                }
            }

            else -> {
                txtState.visibility = View.GONE
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_work_user;
    }

}
