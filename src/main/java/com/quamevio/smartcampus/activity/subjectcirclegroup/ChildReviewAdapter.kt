/*
 * Binds the nested replies under one discussion review into rows showing the author, an optional
 * reply target, the content and the like state, and sends taps back to the owning
 * DiscussDetailActivity. A like tap calls the activity's clickFans, whose callback flips the row's
 * bean and asks for a partial refresh with the "clickLike" payload. The payload overload then
 * redraws only the like icon and count. A content tap opens the activity's review menu, and a row
 * tap stores the reply target on the activity.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.ChildrenBean
import com.quamevio.smartcampus.widget.XhsDiscussView
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder
import kotlin.jvm.internal.Ref

/**
 * maxWidth is a shared Ref.IntRef rather than an Int, so each bind reads whatever value the caller
 * holds at that moment; pId is the parent review id that a row tap hands to the activity as the
 * reply's group id.
 */
class ChildReviewAdapter(private val activity: DiscussDetailActivity,
                         private val maxWidth:Ref.IntRef,
                         private val pId:Int,
                         context: Context):ListBaseAdapter<ChildrenBean>(context) {
    override fun getLayoutId(): Int {
        return R.layout.item_discuss_review_child
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int, payloads: MutableList<Any>?) {
        super.onBindItemHolder(holder, position, payloads)
        // Only the "clickLike" payload is handled here; it refreshes the like icon and count
        // without rebinding the text or listeners.
        if (payloads!= null && payloads[0]!=null && payloads[0].toString() == "clickLike"){
            val childBean = dataList[position] as ChildrenBean
            val imgLike = holder?.getView(R.id.praise_img) as ImageView?
            val txtLikeCount = holder?.getView(R.id.txtLikeCount) as TextView?
            txtLikeCount?.text = "(${childBean.fav_num})"
            imgLike?.isSelected = childBean.is_fav == 1
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        if (holder != null) {
            //用户名
            val txtUserName = holder.getView(R.id.txtUserName) as TextView
            //@ 标签
            val txtLabRe = holder.getView(R.id.txtLabRe) as TextView
            //回复的用户名
            val txtReName = holder.getView(R.id.txtReName) as TextView
            txtUserName.maxWidth = maxWidth.element
            txtReName.maxWidth = maxWidth.element
            val imgLike = holder.getView(R.id.praise_img) as ImageView
            val txtLikeCount = holder.getView(R.id.txtLikeCount) as TextView
            val txtContent = holder.getView(R.id.txtContent) as TextView
            val childBean = dataList[position] as ChildrenBean
            txtUserName.text = childBean.create_name
            // is_answer == 1 marks a reply to another user, so the "@" label and that user's name
            // are shown; otherwise both are GONE so a recycled row drops them.
            if (childBean.is_answer == 1){
                txtLabRe.visibility = View.VISIBLE
                txtReName.visibility = View.VISIBLE
                txtReName.text = childBean.answer_user_name
            }else{
                txtLabRe.visibility = View.GONE
                txtReName.visibility = View.GONE
            }
            imgLike.isSelected = childBean.is_fav == 1
            txtLikeCount.text = "(${childBean.fav_num})"
            txtContent.text = childBean.content

            imgLike.setOnClickListener {
                // The callback toggles is_fav and then reads the flag again to move fav_num, so
                // when the stored bean is the captured one, liking raises the count and unliking
                // lowers it; for example, is_fav 0 with fav_num 3 becomes is_fav 1 with fav_num 4.
                activity.clickFans(position,childBean.id,childBean.pid){
                    (dataList[position] as ChildrenBean).is_fav = if (childBean.is_fav == 1) 0 else 1
                    (dataList[position] as ChildrenBean).fav_num = if (childBean.is_fav == 1) childBean.fav_num + 1 else childBean.fav_num - 1
                    notifyItemChanged(it, "clickLike")
                }
            }

            txtContent.setOnClickListener {
                activity.showReviewMenu(childBean.id,childBean.create_id,childBean.content)
            }

            // A row tap puts the activity into reply mode with this row's position, this row's id
            // and the parent id, and sets the input hint to the reply string followed by the
            // author's name.
            holder.itemView.setOnClickListener {
                with(activity){
                    isReply = true
                    chatPos = position
                    chatId = childBean.id
                    chatGpid = pId
                    val replyStr = resources.getString(R.string.reply)
                    val ekBar = findViewById(R.id.ek_bar) as XhsDiscussView
                    ekBar.etChat.hint = "$replyStr${childBean.create_name}"
                }
            }

        }
    }

}
