/*
 * Shows one discussion thread with its attachments and replies, and lets the user post replies,
 * like the thread and edit or delete it. onCreate reads the group and discussion ids from the
 * launching intent, sets up the emoticon keyboard bar and both lists, and starts a refresh.
 * requestData fetches the thread as a tree and passes the first item's JSON to updateDataUi, which
 * fills the header, the attachments and the replies, collapsing each list to three rows behind a
 * show-more toggle. sendReview posts the typed text to the target held in chatId and chatGpid;
 * after each successful post it resets both to the discussion id and reloads. A successful edit
 * sets hasEdit, so back() reports RESULT_OK to the caller.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.ChildrenBean
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DisscussReviewBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.BottomViewDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.utils.DateFormat
import com.quamevio.smartcampus.utils.html.TxtHtmlShow
import com.net.beanbase.Bean
import com.net.beanbase.DataBeanList
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.layout.util.DensityUtil

import kotlinx.android.synthetic.main.activity_discuss_detail.*
import kotlin.jvm.internal.Ref

import org.json.JSONObject

import sj.keyboard.SimpleCommonUtils
import sj.keyboard.utils.EmoticonsKeyboardUtils

class DiscussDetailActivity : BaseRefreshActivity() {

    var accessoryAdapter: ListBaseAdapter<AccessoryData>? = null
    var discussReviewAdapter: ListBaseAdapter<DisscussReviewBean>? = null
    /**
     * Every attachment from the last load; the adapter is given either this whole list or a
     * three-item subList of it.
     */
    var accessoryList = mutableListOf<AccessoryData>()
    /**
     * Top-level replies parsed from the "children" field; each load replaces the list object
     * entirely.
     */
    var reviewList = mutableListOf<DisscussReviewBean>()
    /**
     * Sent as group_id with each new reply; it is an empty string when the intent has no "groupId"
     * extra.
     */
    var groupId = ""
    /**
     * -1 means the intent carried no "id" extra.
     */
    var discussId = -1
    /**
     * Sent as pid when posting a reply; it starts as discussId and is reset to it after each
     * successful post.
     */
    var chatId = 0
    var chatGpid = 0
    var chatPos = 0
    /**
     * Only chooses which empty-input toast sendReview shows.
     */
    var isReply = false
    /**
     * Becomes true once an edit returns RESULT_OK, so back() reports RESULT_OK to the caller.
     */
    var hasEdit = false
    /**
     * Like count taken from fav_num on the last load.
     */
    var fanNum = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra("groupId") ?: ""
        discussId = intent.getIntExtra("id", -1)
        if (discussId == -1) {
            finish()
        }
        // A new reply starts out aimed at the discussion itself, so pid and gpid both begin as its
        // id.
        chatId = discussId
        chatGpid = chatId
        viewHolderBar.txtTitle.setText(R.string.discuss_detail)
        initEmoticonsKeyBoardBar()
        // Only a single thread is shown, so load-more paging is turned off and only
        // pull-to-refresh stays active.
        refreshLayout.setEnableLoadMore(false)
        autoRefresh()

        accessoryAdapter = AccessoryAdapter(this, this)
        recyclerAccessory.layoutManager = LinearLayoutManager(this)
        recyclerAccessory.addItemDecoration(SimpleDividerDecoration(
            ContextCompat.getColor(this, R.color.line),
            resources.getDimensionPixelSize(R.dimen.line)))
        recyclerAccessory.adapter = accessoryAdapter

        discussReviewAdapter = ReviewAdapter(this, this)
        recyclerDiscuss.layoutManager = LinearLayoutManager(this)
        recyclerDiscuss.addItemDecoration(SimpleDividerDecoration(
            ContextCompat.getColor(this, R.color.line),
            resources.getDimensionPixelSize(R.dimen.line)))
        recyclerDiscuss.adapter = discussReviewAdapter
    }

    /**
     * Request code 4 is the one showMenu uses to open the editor; a RESULT_OK from the editor
     * reloads the thread and marks it as changed for back().
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                4 -> {
                    hasEdit = true
                    requestData()
                }
            }
        }
    }

    /**
     * The back key first closes keyboard-bar states, in this order: voice mode switches back to
     * text, an open panel resets the bar, and in full screen the bar gets the first chance to
     * consume the event. Only when none of these apply does normal back handling run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            if (ek_bar.btnVoice.isShown) {
                ek_bar.btnVoiceOrText.performClick()
                return true
            } else if (ek_bar.mLyKvml.isShown) {
                ek_bar.reset()
                return true
            } else if (EmoticonsKeyboardUtils.isFullScreen(this)) {
                val isConsume = ek_bar.dispatchKeyEventInFullScreen(event)
                return if (isConsume) isConsume else super.dispatchKeyEvent(event)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * RESULT_OK is set before the base class handles back, so the result is already in place when
     * the screen closes.
     */
    override fun back() {
        if (hasEdit) {
            setResult(Activity.RESULT_OK)
        }
        super.back()
    }

    /**
     * Sets up the emoticon input bar; its send button goes through sendReview.
     */
    fun initEmoticonsKeyBoardBar() {
        ek_bar.setHasImmersive(true)
        SimpleCommonUtils.initEmoticonsEditText(ek_bar.etChat)
        ek_bar.etChat.setHint(R.string.hint_input_comment)
        ek_bar.btnSend.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                sendReview()
            }
        })
    }

    /**
     * Requests the thread as a tree (is_tree=1, pid=0, id=discussId). The response data is a list
     * of JSON strings, and only the first one is rendered.
     */
    override fun requestData() {
        super.requestData()
        OkHttpUtils.get()
            .setPath("/appapi/group/subject_group_chat")
            .addParams("is_tree", 1)
            .addParams("pid", 0)
            .addParams("id", discussId)
            .build()
            .execute(object : AppGenericsCallback<DataBeanList<String>>() {
                override fun onResponse(response: DataBeanList<String>?, id: Int) {
                    super.onResponse(response, id)
                    if (response?.data?.data != null && response.data.data.size > 0
                        && !isFinishing) {
                        updateDataUi(response.data.data[0])
                    }
                }

                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    // The refresh indicator is stopped here, not in onResponse, because onResponse
                    // updates the screen only when data came back.
                    refreshLayout?.finishRefresh()
                }
            })
    }

    /**
     * Fills the whole screen from one thread JSON object. JSONObject.getString and getInt throw
     * JSONException when a key is missing, so the payload must contain every key read here.
     */
    fun updateDataUi(detail: String) {
        val jsonObject = JSONObject(detail)
        txtDiscussTitle.text = jsonObject.getString("title")
        txtDiscussDate.text = DateFormat(
            DateFormat.getDayTime(jsonObject.getString("create_time"))).reviewDate
        txtDiscussUsername.text = jsonObject.getString("create_name") ?: ""
        TxtHtmlShow(this, txtHtml).show(jsonObject.getString("content"))
        // is_fav equal to 1 marks the thread as already liked by the current user, which selects
        // the like icon.
        val isLike = jsonObject.getInt("is_fav") == 1
        icLike.isSelected = isLike
        fanNum = jsonObject.getInt("fav_num")
        txtFansCount.text = fanNum.toString()
        // The edit and delete menu icon is only wired up when the current user created the thread.
        if (jsonObject.getInt("create_id") == AppManager.getUserId()) {
            viewHolderBar.icMenu.setImageResource(R.drawable.beike_but_tianjia_defalut)
            viewHolderBar.icMenu.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showMenu()
                }
            })
        }
        layoutLike.setOnClickListener(FansClickListener(this))

        // Both lists show at most this many rows until expanded.
        val initShowCount = 3
        // The attachment list is cleared first, so a reload does not append to the previous
        // attachments.
        accessoryList.clear()
        accessoryAdapter?.clear()
        if (!jsonObject.isNull("resource")) {
            val jsonArray = jsonObject.getJSONArray("resource")
            for (index in 0 until jsonArray.length()) {
                jsonArray.getJSONObject(index).apply {
                    accessoryList.add(AccessoryData(getInt("id"),
                        getString("name"), getString("path"),
                        getInt("file_type"), getInt("create_id")))
                }
            }
            // Example: with 5 attachments, the first 3 are shown with "show more" and a down
            // arrow. A tap shows all 5 with "hide more" and an up arrow, and another tap returns
            // to 3.
            if (jsonArray.length() > initShowCount) {
                tvMoreAccessory.visibility = View.VISIBLE
                accessoryAdapter?.setDataList(accessoryList.subList(0, initShowCount))
                tvMoreAccessory.setText(R.string.show_more)
                val arrowDown = ContextCompat.getDrawable(this, R.drawable.arrow_down)
                // setCompoundDrawables draws with the drawable's own bounds, unlike the
                // WithIntrinsicBounds variant, so without setBounds the arrow would have zero
                // size.
                arrowDown?.setBounds(0, 0, arrowDown.minimumWidth, arrowDown.minimumHeight)
                tvMoreAccessory.setCompoundDrawables(null, null, arrowDown, null)
                tvMoreAccessory.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The toggle picks its direction from how many rows the adapter currently
                        // holds, not from a stored flag.
                        if ((accessoryAdapter?.dataList?.size ?: 0) > initShowCount) {
                            accessoryAdapter?.setDataList(accessoryList.subList(0, initShowCount))
                            tvMoreAccessory.setText(R.string.show_more)
                            val arrowDown = ContextCompat.getDrawable(this@DiscussDetailActivity,
                                R.drawable.arrow_down)
                            arrowDown?.setBounds(0, 0, arrowDown.minimumWidth,
                                arrowDown.minimumHeight)
                            tvMoreAccessory.setCompoundDrawables(null, null, arrowDown, null)
                        } else {
                            accessoryAdapter?.setDataList(accessoryList)
                            tvMoreAccessory.setText(R.string.hide_more)
                            val arrowUp = ContextCompat.getDrawable(this@DiscussDetailActivity,
                                R.drawable.arrow_up)
                            arrowUp?.setBounds(0, 0, arrowUp.minimumWidth,
                                arrowUp.minimumHeight)
                            tvMoreAccessory.setCompoundDrawables(null, null, arrowUp, null)
                        }
                    }
                })
            } else {
                tvMoreAccessory.visibility = View.GONE
                accessoryAdapter?.setDataList(accessoryList)
            }
        }

        reviewList.clear()
        discussReviewAdapter?.clear()
        // Hidden up front, so a reload with no "children" leaves no stale toggle from a previous
        // load.
        tvMoreDiscuss.visibility = View.GONE
        if (!jsonObject.isNull("children")) {
            val children = jsonObject.getString("children")
            // fastjson parses the raw children JSON into reply beans; nested replies stay inside
            // each bean for setChildRecycle to show.
            reviewList = JSON.parseArray(children, DisscussReviewBean::class.java)
            if (reviewList.size > initShowCount) {
                tvMoreDiscuss.visibility = View.VISIBLE
                discussReviewAdapter?.setDataList(reviewList.subList(0, initShowCount))
                tvMoreDiscuss.setText(R.string.show_more)
                val arrowDown = ContextCompat.getDrawable(this, R.drawable.arrow_down)
                arrowDown?.setBounds(0, 0, arrowDown.minimumWidth, arrowDown.minimumHeight)
                tvMoreDiscuss.setCompoundDrawables(null, null, arrowDown, null)
                tvMoreDiscuss.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if ((discussReviewAdapter?.dataList?.size ?: 0) > initShowCount) {
                            discussReviewAdapter?.setDataList(
                                reviewList.subList(0, initShowCount))
                            tvMoreDiscuss.setText(R.string.show_more)
                            val arrowDown = ContextCompat.getDrawable(
                                this@DiscussDetailActivity, R.drawable.arrow_down)
                            arrowDown?.setBounds(0, 0, arrowDown.minimumWidth,
                                arrowDown.minimumHeight)
                            tvMoreDiscuss.setCompoundDrawables(null, null, arrowDown, null)
                        } else {
                            discussReviewAdapter?.setDataList(reviewList)
                            tvMoreDiscuss.setText(R.string.hide_more)
                            val arrowUp = ContextCompat.getDrawable(
                                this@DiscussDetailActivity, R.drawable.arrow_up)
                            arrowUp?.setBounds(0, 0, arrowUp.minimumWidth, arrowUp.minimumHeight)
                            tvMoreDiscuss.setCompoundDrawables(null, null, arrowUp, null)
                        }
                    }
                })
            } else {
                tvMoreDiscuss.visibility = View.GONE
                discussReviewAdapter?.setDataList(reviewList)
            }
            tvMoreDiscuss.visibility = if (reviewList.size > initShowCount)
                View.VISIBLE else View.GONE
        }
    }

    /**
     * Posts a like on the chat item id under gpid. Handling the result, including when
     * onLikeResult is called with what value, is left to FansLikeCallback, which also receives
     * pos.
     */
    fun clickFans(pos: Int, id: Int, gpid: Int, onLikeResult: (Int) -> Unit) {
        OkHttpUtils.post()
            .setPath("/appapi/group/add_chat_fas")
            .addParams("id", id)
            .addParams("gpid", gpid)
            .build()
            .execute(FansLikeCallback(onLikeResult, pos, true, true))
    }

    /**
     * Posts the input text as a reply to the current target (pid=chatId, gpid=chatGpid). Empty
     * input shows a toast and sends nothing.
     */
    fun sendReview() {
        val edit = ek_bar.etChat
        val content: String = edit.text.toString()
        if (TextUtils.isEmpty(content)) {
            ShowToast.showToast(if (isReply) R.string.toast_empty_reply
            else R.string.toast_empty_content)
            return
        }
        OkHttpUtils.post()
            .setPath("/appapi/group/subject_group_chat")
            .addParams("group_id", groupId)
            .addParams("pid", chatId)
            .addParams("gpid", chatGpid)
            .addParams("content", content)
            .build()
            .execute(object : AppGenericsCallback<Bean>(true, true) {
                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    // The keyboard bar is reset whatever the outcome, while the text is kept when
                    // the post fails, so the user can retry it.
                    ek_bar.reset()
                    // After success, the target goes back to the discussion, the input is cleared,
                    // and the thread reloads to show the new reply.
                    if (errCode == ErrCode.SUCCESS) {
                        chatId = discussId
                        chatGpid = discussId
                        edit.setText("")
                        edit.setHint(R.string.hint_input_comment)
                        requestData()
                    }
                }
            })
    }

    /**
     * Binds the nested replies under reply pId into a row's own RecyclerView and expand layout.
     * Because rows are reused, a null list clears whatever adapter the view still holds and hides
     * the expand layout.
     */
    fun setChildRecycle(recyclerChild: RecyclerView, layout: LinearLayout, pId: Int,
                        listData: List<ChildrenBean>?) {
        if (listData == null) {
            if (recyclerChild.adapter != null) {
                (recyclerChild.adapter as ListBaseAdapter<ChildrenBean>).clear()
            }
            layout.visibility = View.GONE
            return
        }
        recyclerChild.layoutManager = LinearLayoutManager(this)
        // Rebinding the same RecyclerView would otherwise stack another divider on each bind.
        if (recyclerChild.itemDecorationCount == 0) {
            recyclerChild.addItemDecoration(SimpleDividerDecoration(
                ContextCompat.getColor(this, R.color.line),
                resources.getDimensionPixelSize(R.dimen.line)))
        }
        // Example: on a 1080px-wide screen at density 3, dp2px(180f) is 540, so maxWidth = (1080 -
        // 540) / 2 = 270px.
        val maxWidth = (AppManager.getRealWidth() - DensityUtil.dp2px(180f)) / 2
        val adapter =
            ChildReviewAdapter(this, Ref.IntRef().apply { element = maxWidth }, pId, this)
        // Nested replies are flattened into one list, so the three-row limit counts every level.
        // For example, 2 replies that each have 1 child give 4 rows: 3 are shown and the expand
        // layout appears.
        val adapterChildList = initChildDiscussReview(listData)
        if (adapterChildList.size > 3) {
            layout.visibility = View.VISIBLE
            val txtExpend = layout.findViewById<TextView>(R.id.txtExpend)
            val icExpend = layout.findViewById<ImageView>(R.id.icExpend)
            txtExpend.setText(R.string.expend_more)
            icExpend.setImageResource(R.drawable.arrow_down)
            adapter.setDataList(adapterChildList.subList(0, 3))
            layout.setOnClickListener(
                ChildExpandClickListener(adapter, txtExpend, icExpend, adapterChildList))
        } else {
            layout.visibility = View.GONE
            adapter.setDataList(adapterChildList)
        }
        recyclerChild.adapter = adapter
    }

    /**
     * Flattens the reply tree depth-first, each parent followed by all its descendants. Example:
     * A(B(C)), D becomes A, B, C, D. The recursion goes as deep as the replies are nested.
     */
    fun initChildDiscussReview(listData: List<ChildrenBean>): List<ChildrenBean> {
        val adapterList = mutableListOf<ChildrenBean>()
        listData.forEach {
            adapterList.add(it)
            if (it.children != null) {
                adapterList.addAll(initChildDiscussReview(it.children))
            }
        }
        return adapterList
    }

    /**
     * Owner menu: item 0 edits and item 1 deletes, and the dialog is cancelled after either
     * choice.
     */
    fun showMenu() {
        BottomViewDialog(this)
            .setDataList(arrayOf(resources.getString(R.string.edit),
                resources.getString(R.string.delete)))
            .setItemListColor(intArrayOf(ContextCompat.getColor(this, R.color.itc_black),
                ContextCompat.getColor(this, R.color.itc_red)))
            .setOnItemClickListener(object : BottomViewDialog.OnItemClickListener {
                override fun onItemListener(position: Int, item: String?, dialog: BaseDialog?) {
                    when (position) {
                        0 -> {
                            // Reuses this activity's own intent, which keeps its groupId and id
                            // extras, retargeted to the editor. Request code 4 is the one
                            // onActivityResult checks.
                            intent.setClass(this@DiscussDetailActivity,
                                AddDiscussActivity::class.java)
                            startActivityForResult(intent, 4)
                        }
                        1 -> {
                            showDelete()
                        }
                    }
                    dialog?.cancel()
                }
            }).show()
    }

    /**
     * A reply by the current user opens the review menu at half the screen width; anyone else's
     * reply gets a copy-only menu built on the pop_delete layout.
     */
    fun showReviewMenu(id: Int, createUserId: Int, content: String) {
        if (createUserId == AppManager.getUserId()) {
            DialogBuilder()
                .setLayoutId(R.layout.pop_menu_review)
                .setWidthScreenRatio(0.5f)
                .setOnInitViewListener(ReviewMenuInitializer(this, content, id))
                .build(this)
                .show()
        } else {
            DialogBuilder()
                .setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(CopyMenuInitializer(this, content))
                .build(this)
                .show()
        }
    }

    /**
     * showMenu calls this without an argument, so the default -1 reaches DeleteDialogInitializer;
     * callers can pass a reply id instead.
     */
    fun showDelete(delid: Int = -1) {
        DialogBuilder()
            .setLayoutId(R.layout.pop_delete)
            .setOnInitViewListener(DeleteDialogInitializer(this, delid))
            .build(this)
            .show()
    }

    /**
     * Layout resource id handed to the base class for this screen.
     */
    override fun loadRootView(): Int {
        return R.layout.activity_discuss_detail
    }

    /**
     * One attachment, built from the id, name, path, file_type and create_id fields of a
     * "resource" array entry.
     */
    data class AccessoryData(var id: Int, var name: String,
                             var path: String, var fileType: Int, var createid: Int)
}
