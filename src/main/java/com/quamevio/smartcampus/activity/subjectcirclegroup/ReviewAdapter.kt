/*
 * Binds the top-level reviews of a discussion: avatar, author, date, like state and text, plus
 * nested replies handed to the activity's setChildRecycle. Each bind wires three listeners that
 * capture the review and its position: the reply icon, the like icon, and a tap on the content to
 * open the menu. A like toggle comes back as notifyItemChanged with the payload "clickLike". The
 * payload overload handles it by refreshing only the heart and the count.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DisscussReviewBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.utils.DateFormat
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.widget.NiceImageView
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder
import com.scwang.smartrefresh.layout.util.DensityUtil

class ReviewAdapter(val activity: DiscussDetailActivity, context: Context) : ListBaseAdapter<DisscussReviewBean>(context) {

    /**
     * One formatter is shared by all rows, and the last setTime call wins. setTime must therefore
     * run before reviewDate is read for each row.
     */
    var dateFormat = DateFormat()
    /**
     * Caps the author name width at the width AppManager.getRealWidth() reports minus 260dp in
     * pixels. For example, 1080 minus 780 at density 3 gives 300.
     */
    var maxWidth = AppManager.getRealWidth()- DensityUtil.dp2px(130f+130f)

    override fun getLayoutId(): Int {
        return R.layout.item_discuss_review
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
        holder?.apply {
            val imgAvatar = getView<NiceImageView>(R.id.imgAvatar)
            val txtUserName = getView<TextView>(R.id.txtUserName)
            val txtDate = getView<TextView>(R.id.txtDate)
            val imgReply = getView<ImageView>(R.id.icReview)
            val icLike = getView<ImageView>(R.id.ic_like)
            val txtLikeCount = getView<TextView>(R.id.txtLikeCount)
            val txtContent = getView<TextView>(R.id.txtContent)
            val recyclerChild = getView<RecyclerView>(R.id.recyclerChild)
            val layoutExpend = getView<LinearLayout>(R.id.layoutExpend)

            val review = dataList[position]
            GlideUtils.loadUrlImage(mContext, review.avatar_path, imgAvatar)
            dateFormat.setTime(DateFormat.getDayTime(review.create_time))
            txtDate.text = dateFormat.reviewDate
            // The selected state drives the heart icon, and only is_fav 1 counts as liked.
            icLike.isSelected = review.is_fav == 1
            // A fav_num of 5 shows as "(5)".
            txtLikeCount.text = "(" + "${review.fav_num}" + ")"
            txtContent.text = review.content
            txtUserName.text = review.create_name
            txtUserName.maxWidth = maxWidth

            imgReply.setOnClickListener(ReviewReplyClickListener(review, this@ReviewAdapter, position))
            icLike.setOnClickListener(ReviewLikeClickListener(review, this@ReviewAdapter, position))
            txtContent.setOnClickListener(ReviewMenuClickListener(review, this@ReviewAdapter, position))
            //子数据显示折叠ui和数据
            activity.setChildRecycle(recyclerChild, layoutExpend, review.id, review.children)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindItemHolder(holder: SuperViewHolder?, position: Int, payloads: List<Any>?) {
        super.onBindItemHolder(holder, position, payloads)
        payloads?.let {
            // Only the first payload entry is checked; any other payload does nothing beyond the
            // super call.
            if (it[0]!=null && it[0].toString()=="clickLike"){
                val review = dataList[position]
                val icLike = holder?.getView<ImageView>(R.id.ic_like)
                val txtLikeCount = holder?.getView<TextView>(R.id.txtLikeCount)
                txtLikeCount?.text = "(" + "${review.fav_num}" + ")"
                icLike?.isSelected = review.is_fav == 1
            }
        }
    }
}
