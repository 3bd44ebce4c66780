/*
 * Shows the file paths passed in the intent as a list and uploads them through FileUploadUtil,
 * binding each uploaded file to the group given by the groupId extra. The upload listener records
 * the current path and percentage, and a self-reposting handler message copies that percentage
 * into the adapter as a "progress" payload. A successful upload removes its row and posts the
 * server's file details to bind_resource. Once any bind succeeds and the list is empty, a dialog
 * leads to back(), which returns RESULT_OK with isLocalFile. The right bar button's text doubles
 * as the upload/cancel state.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.data.UploadResultBean
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.file.MediaFileUtil
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.net.upload.FileUploadUtil
import com.net.upload.OnFileUploadListener
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder

import java.io.File

class ListUploadFileActivity : BaseBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.item_recyclerview)
        viewHolderBar.txtTitle.setText(R.string.lesson_pre_upload)
        viewHolderBar.txtRight.setText(R.string.upload)
        viewHolderBar.txtRight.isEnabled = true
        viewHolderBar.txtRight.setTextColor(resources.getColorStateList(R.color.txt_upload))
        // finish() does not end onCreate, so setup still runs; the safe call below leaves the list
        // empty when paths is null.
        val paths = intent.getStringArrayExtra("paths")
        groupId = intent.getStringExtra("groupId") ?: ""
        if (paths == null || paths.isEmpty())
            finish()
        val dataList = ArrayList<FileUploadBean>()
        // Every row starts at 0% and not failed.
        paths?.forEach { dataList.add(FileUploadBean(it, 0, false)) }
        viewHolderBar.imgLeft.setOnClickListener {
            // A null adapter gives null == 0, which is false, so the confirmation dialog is shown
            // rather than leaving directly.
            if (uploadAdapter?.itemCount == 0)
                back()
            else
                showBackDialog()
        }
        viewHolderBar.txtRight.setOnClickListener {
            // The label is the only upload state: matching the upload string means idle, anything
            // else means uploading.
            if (viewHolderBar.txtRight.text.toString() == resources.getString(R.string.upload)) {//上传
                viewHolderBar.txtRight.setText(R.string.cancel)
                // Cancelling first and then re-adding every row still in the list means a restart
                // after a cancel or failure queues all remaining files again.
                fileUpload.cancelUpload()
                uploadAdapter?.dataList?.forEach { fileUpload.addFile(it.path, false, true) }
                fileUpload.startUpload()
            } else {//取消上传
                // Only the Sure button cancels the upload and restores the upload label; the
                // cancel button just closes the dialog.
                DialogBuilder()
                        .setLayoutId(R.layout.pop_delete)
                        .setOnInitViewListener(object : DialogBuilder.OnInitViewListener {
                            override fun initView(dialog: BaseDialog, view: View) {
                                val txtMsg = view.findViewById<TextView>(R.id.txt_msg)
                                view.findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
                                    dialog.cancel()
                                }
                                val txtSure = view.findViewById<TextView>(R.id.txt_sure)
                                txtMsg.setText(R.string.upload_cancel)
                                txtSure.setText(R.string.sure)
                                txtSure.setOnClickListener {
                                    dialog.cancel()
                                    fileUpload.cancelUpload()
                                    viewHolderBar.txtRight.setText(R.string.upload)
                                }
                            }
                        })
                        .build(this)
                        .show()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(SimpleDividerDecoration(
                this).apply { setColor(ContextCompat.getColor(this@ListUploadFileActivity, R.color.line)) })
        uploadAdapter = UploadAdapter()
        uploadAdapter?.setDataList(dataList)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = uploadAdapter
        // Callbacks share curUploadPath, curUploadPosition and curPercen with the handler tick.
        fileUpload.setOnFileUploadListener(object : OnFileUploadListener {
            override fun onStart(path: String) {
                L.d(TAG, "文件上传：onStart：$path")
                refreshCurPosition(path)
                // Starts the one-second refresh loop that onEnd stops with removeMessages.
                mHandler.sendEmptyMessage(1)
            }

            override fun onProgress(path: String, progress: Float, total: Long) {
                // Only the percentage is stored; the handler pushes it to the row later. For
                // example, 0.456 becomes 45.
                curPercen = (progress * 100).toInt()
            }

            override fun onEnd(path: String, isSuccess: Boolean, reslt: UploadResultBean) {
                // Stops the refresh loop so a pending tick cannot redraw this row after its final
                // state is set.
                mHandler.removeMessages(1)
                refreshCurPosition(path)
                if (isSuccess) {
                    curPercen = 100
                    uploadAdapter?.refreshProgress(path, curUploadPosition, 100)
                    // The row is dropped at once, which shifts the positions of later rows; this
                    // is why positions are looked up again by path.
                    uploadAdapter?.removePath(path)
                    postResouce(reslt)
                } else {
                    // A failed row keeps its last percentage, but its text shows the failure
                    // string.
                    uploadAdapter?.refreshStatus(curUploadPosition, true)
                }
            }
        })
    }

    /**
     * Written by onProgress and read by the handler tick, so the row shows a value up to a second
     * old.
     */
    var curPercen = 0
    var uploadAdapter: UploadAdapter? = null
    /**
     * Linear search by path that stops at the first match, so duplicate paths resolve to the
     * earliest row. It leaves -1 when the row was removed, and refreshProgress and refreshStatus
     * then do nothing.
     */
    fun refreshCurPosition(path: String) {
        curUploadPath = path
        curUploadPosition = -1
        uploadAdapter?.dataList?.let { list ->
            for (i in 0 until list.size) {
                if (path == list[i].path) {
                    curUploadPosition = i
                    break
                }
            }
        }
    }

    var curUploadPath = ""
    var curUploadPosition = -1
    val fileUpload = FileUploadUtil()
    /**
     * Stops uploads and any bind request tagged with TAG. The caller only gets RESULT_OK when at
     * least one bind has succeeded.
     */
    override fun back() {
        fileUpload.cancelUpload()
        OkHttpUtils.getInstance().cancelTag(TAG)
        if (hasRefer) {
            val intent = Intent()
            intent.putExtra("isLocalFile", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else
            super.back()
    }

    /**
     * Shown instead of leaving directly while rows remain; Sure runs back(), which cancels the
     * uploads.
     */
    fun showBackDialog() {
        DialogBuilder()
                .setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(object : DialogBuilder.OnInitViewListener {
                    override fun initView(dialog: BaseDialog, view: View) {
                        val txtMsg = view.findViewById<TextView>(R.id.txt_msg)
                        view.findViewById<TextView>(R.id.txt_cancel).setOnClickListener {
                            dialog.cancel()
                        }
                        val txtSure = view.findViewById<TextView>(R.id.txt_sure)
                        txtMsg.setText(R.string.back_upload)
                        txtSure.setText(R.string.sure)
                        txtSure.setOnClickListener {
                            dialog.cancel()
                            back()
                        }
                    }
                })
                .build(this)
                .show()
    }

    /**
     * Becomes true after the first successful bind and is never set back to false, so later failed
     * binds do not clear it.
     */
    var hasRefer = false

    // Refreshes the current upload progress every second while an upload runs
    var mHandler: Handler = Handler(Handler.Callback { msg: Message ->
        when (msg.what) {
            // The position is looked up again on each tick because rows removed by success or by
            // the user change the indices.
            1 -> {
                refreshCurPosition(curUploadPath)
                uploadAdapter?.refreshProgress(curUploadPath, curUploadPosition, curPercen)
                // Re-posts itself through the message's own handler, so the loop runs until onEnd
                // removes message 1.
                msg.target.sendEmptyMessageDelayed(1, 1000)
            }
        }
        // Returning false means the message is not marked handled, so the Handler's own
        // handleMessage still runs.
        false
    })
    /**
     * Stops the done dialog from being stacked; it is reset only when the dialog's button is
     * pressed.
     */
    var isShowUploadDoneDialog = false
    fun checkUploadDone() {
        if (isShowUploadDoneDialog) return
        // Both conditions are needed. If the user deletes every row before any bind succeeds,
        // hasRefer stays false and no dialog appears.
        if (hasRefer && uploadAdapter?.itemCount == 0) {
            isShowUploadDoneDialog = true
            DialogBuilder()
                    .setLayoutId(R.layout.pop_msg_show)
                    .setOnInitViewListener(object : DialogBuilder.OnInitViewListener {
                        override fun initView(dialog: BaseDialog, view: View) {
                            val txtMsg = view.findViewById<TextView>(R.id.txt_msg)
                            view.findViewById<TextView>(R.id.txt_well).setOnClickListener {
                                dialog.cancel()
                                isShowUploadDoneDialog = false
                                back()
                            }
                            txtMsg.gravity = Gravity.CENTER
                            txtMsg.setText(R.string.upload_success)
                        }
                    })
                    .build(this)
                    .setOutCancel(false)
                    .show()
        }
    }

    var groupId = ""
    /**
     * A null result is ignored. If the intent had no groupId, group_id is sent as an empty string.
     */
    fun postResouce(reslt: UploadResultBean?) {
        if (reslt == null) return
        OkHttpUtils.post().tag(TAG).setPath("/appapi/group/bind_resource")
                .addParams("file_path", reslt.file_path)
                .addParams("file_type", reslt.file_type)
                .addParams("file_name", reslt.file_name)
                .addParams("post_fix", reslt.post_fix)
                .addParams("group_id", groupId)
                .build()
                .execute(object : AppGenericsCallback<Bean?>() {
                    // onAfter receives the request's ErrCode; a SUCCESS result latches hasRefer,
                    // and checkUploadDone then decides whether to show the done dialog.
                    override fun onAfter(i: Int, errCode: ErrCode?, errMsg: String?) {
                        super.onAfter(i, errCode, errMsg)
                        if (!hasRefer)
                            hasRefer = errCode == ErrCode.SUCCESS
                        checkUploadDone()
                    }
                })
    }

    /**
     * Mutable row state: progress holds the percentage shown in the bar and text, and failUpload
     * switches the text to the failure string.
     */
    data class FileUploadBean(var path: String, var progress: Int, var failUpload: Boolean)
    /**
     * Inner class so row actions can reach fileUpload, viewHolderBar and checkUploadDone.
     */
    inner class UploadAdapter : ListBaseAdapter<FileUploadBean>(this@ListUploadFileActivity) {
        override fun getLayoutId(): Int {
            return R.layout.item_upload_file
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.also {
                val imgFileIc = it.getView(R.id.ic) as ImageView
                val txtFileName = (it.getView(R.id.txtFileName) as TextView)
                val imgProgress = it.getView(R.id.img_progress) as ImageView
                val bean = dataList[position]
                // The first matching type wins, so a path is tested as audio before image and
                // video; anything unmatched gets 1.
                val fileIc = when {
                    MediaFileUtil.isAudioFileType(bean.path) -> 5
                    MediaFileUtil.isImageFileType(bean.path) -> 3
                    MediaFileUtil.isVideoFileType(bean.path) -> 6
                    else -> 1
                }
                imgFileIc.setImageResource(GlideUtils.formatFileIc(fileIc))
                txtFileName.text = File(bean.path).name
                val progressBar = it.getView(R.id.progressBar) as ProgressBar
                val txtProgress = it.getView(R.id.txtProgress) as TextView
                progressBar.progress = bean.progress
                txtProgress.text = bean.progress.toString() + "%"
                // The failure string replaces the percentage text set just above.
                if (bean.failUpload)
                    txtProgress.setText(R.string.teaching_upload_fail)
                // Cancels only this path, removes the row and disables the upload button once the
                // list is empty.
                imgProgress.setOnClickListener {
                    fileUpload.cancelUploadPath(bean.path)
                    remove(position)
                    checkUploadDone()
                    viewHolderBar.txtRight.isEnabled = itemCount > 0
                }
            }
        }

        /**
         * Partial rebind: only payloads[0] is examined. "progress" updates the bar and text, and
         * "status" updates only the text.
         */
        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int, payloads: MutableList<Any>?) {
            super.onBindItemHolder(holder, position, payloads)
            if (payloads != null && payloads.size > 0) {
                when (payloads[0]) {
                    "progress" -> {
                        holder?.also {
                            val progressBar = it.getView(R.id.progressBar) as ProgressBar
                            val txtProgress = it.getView(R.id.txtProgress) as TextView
                            val progress = dataList[position].progress
                            progressBar.progress = progress
                            txtProgress.text = progress.toString() + "%"
                        }
                    }
                    "status" -> {
                        holder?.also {
                            val txtProgress = it.getView(R.id.txtProgress) as TextView
                            val progress = dataList[position].progress
                            if (dataList[position].failUpload) txtProgress.setText(R.string.teaching_upload_fail) else
                                txtProgress.text = progress.toString() + "%"
                        }
                    }
                }
            }
        }

        /**
         * The path parameter is not read; the row is addressed by position, and a negative
         * position is ignored.
         */
        fun refreshProgress(path: String, position: Int, progress: Int) {
            if (position < 0) return
            dataList[position].progress = progress
            notifyItemChanged(position, "progress")
        }

        /**
         * Triggers a "status" partial bind, which leaves the progress bar unchanged.
         */
        fun refreshStatus(position: Int, failUpload: Boolean) {
            if (position < 0) return
            dataList[position].failUpload = failUpload
            notifyItemChanged(position, "status")
        }

        /**
         * Removes the first row with a matching path; it does nothing if the user already deleted
         * that row.
         */
        fun removePath(path: String) {
            L.e(TAG, "removePath:" + path)
            for (i in 0 until dataList.size) {
                if (dataList[i].path == path) {
                    remove(i)
                    break
                }
            }
        }
    }
}
