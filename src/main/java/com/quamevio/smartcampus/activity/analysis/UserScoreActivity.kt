/*
 * Shows a ranked list of user scores for one task within one class. onCreate reads the task id and
 * class id from the intent, sets up the RecyclerView with the nested adapter and then calls
 * autoRefresh. requestData sends one GET to a statistics endpoint, hands a non-empty result to the
 * adapter or shows the empty state, and ends the refresh in onAfter. The adapter draws each row
 * with a medal for the first three places or a rank number otherwise, plus the avatar, the name
 * and a progress bar of the score.
 */
package com.quamevio.smartcampus.activity.analysis

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.UserScoreBean
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.JumpUtils
import com.quamevio.smartcampus.widget.RoundImageView
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder
import kotlinx.android.synthetic.main.item_recyclerview.*

/**
 * 用户得分列表
 *
 */
class UserScoreActivity : BaseRefreshActivity() {

    var id = 0
    var classId = ""
    var userScoreAdapter: UserScoreAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to 0 when the intent has no "id" extra, and this value is sent as task_id.
        id = intent.getIntExtra("id", id)
        // A missing classId becomes an empty string, which is still sent as class_id.
        classId = intent.getStringExtra("classId") ?: ""

        viewHolderBar.txtTitle.setText(R.string.user_score)

        // The request carries no paging parameter, so the whole list arrives at once, and
        // load-more stays off here and through setHasMore(false).
        refreshLayout.setEnableLoadMore(false)
        val padding = resources.getDimensionPixelSize(R.dimen.margin_10)
        recyclerview.setPadding(padding, 0, padding, 0)
        recyclerview.layoutManager = LinearLayoutManager(this)
        recyclerview.addItemDecoration(SimpleDividerDecoration(this))
        userScoreAdapter = UserScoreAdapter(this)
        recyclerview.adapter = userScoreAdapter

        autoRefresh()
    }

    override fun requestData() {
        super.requestData()

        // The task_id value is the activity's id field; inside the callback the id parameter is
        // the callback's own id and hides that field.
        OkHttpUtils.get().setPath("/appapi/statistics/get_total_score_task_list").addParams("task_id", id)
                .addParams("class_id", classId).build().execute(object : AppGenericsCallback<ListBean<UserScoreBean>>() {
            override fun onResponse(response: ListBean<UserScoreBean>?, id: Int) {
                super.onResponse(response, id)

                // A null response, null data or an empty list all lead to showEmpty, and the
                // adapter's previous rows are left as they were.
                if (response != null && response.data != null && response.data!!.size > 0) {
                    setHasMore(false)
                    userScoreAdapter?.setDataList(response.data)
                } else {
                    showEmpty()
                }

            }

            override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                super.onAfter(id, errCode, errMsg)

                // Stops the refresh indicator and passes the error code and message to the base
                // class.
                finishRefresh(errCode, errMsg)

            }
        })
    }

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.item_recyclerview
    }

    // This nested class holds no reference to the activity and only gets a Context, and
    // activity_user_score serves as the row layout.
    class UserScoreAdapter(mContext: Context) : ListBaseAdapter<UserScoreBean>(mContext) {

        override fun getLayoutId(): Int {
            return R.layout.activity_user_score
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {

            holder?.let {
                val icPosition = holder.getView(R.id.icPosition) as ImageView
                val txtPosition = holder.getView(R.id.txt_position) as TextView
                val icHead = holder.getView(R.id.ic_head) as RoundImageView
                val txtName = holder.getView(R.id.txt_name) as TextView
                val progressScore = holder.getView(R.id.progress_score) as ProgressBar
                val txtScore = holder.getView(R.id.txt_score) as TextView

                // Only positions 0 to 2 set a medal drawable, and for later rows the image view is
                // hidden below.
                when (position) {
                    0 -> icPosition.setImageResource(R.drawable.icon_one)
                    1 -> icPosition.setImageResource(R.drawable.icon_two)
                    2 -> icPosition.setImageResource(R.drawable.icon_three)
                }

                val bean = dataList.get(position)
                // Ranks are 1-based, so position 4 shows "5".
                txtPosition.text = "${position + 1}"

                // Position 2 shows the third medal with the number hidden, while position 3 hides
                // the medal and shows "4".
                if (position < 3) {
                    icPosition.visibility = View.VISIBLE
                    txtPosition.visibility = View.GONE
                } else {
                    icPosition.visibility = View.GONE
                    txtPosition.visibility = View.VISIBLE
                }

                //头像
                GlideUtils.loadUrlImage(mContext, bean.avatar_path, icHead)
                //昵称
                txtName.text = bean.name
                //分数
                progressScore.max = bean.question_total_score
                // The bar is scaled to the question total, so a user_score of 30 with a
                // question_total_score of 50 fills 60 percent.
                progressScore.progress = bean.user_score
                txtScore.text = "${bean.user_score}"


                // Both the avatar and the name open the user centre, passing user_id as a string.
                icHead.setOnClickListener { JumpUtils.goUserCenter(mContext, "${bean.user_id}") }
                txtName.setOnClickListener { JumpUtils.goUserCenter(mContext, "${bean.user_id}") }

            }
        }
    }
}
