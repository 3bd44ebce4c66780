/*
 * Shows one lesson preparation, picked by the "id" intent extra: its header details, a grid of
 * teachers and four collapsible lists (tasks, resources, videos, tests), each filled by its own
 * GET request. requestData starts all five loads, and edit results, EventBus events and finished
 * uploads each reload all or part of them. A file upload shows a loading dialog, then referRes
 * resends the whole preparation with a videoid array rebuilt from the three resource adapters plus
 * the new file, then reloads the resource list. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.quamevio.smartcampus.activity.lessonPreparation

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.work.WorkTypeActivity
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.LessonPreBean
import com.quamevio.smartcampus.bean.data.LessonPreResBean
import com.quamevio.smartcampus.bean.data.UploadResultBean
import com.quamevio.smartcampus.bean.event.EventPreparation
import com.quamevio.smartcampus.bean.event.EventWork
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.BottomViewDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.pop.LoadingDialog
import com.quamevio.smartcampus.utils.DateFormat
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.file.FileUtils
import com.quamevio.smartcampus.widget.RoundImageView
import com.net.beanbase.Bean
import com.net.beanbase.DataBean
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.net.upload.FileUploadUtil
import com.net.upload.OnFileUploadListener
import com.scwang.smartrefresh.base.GridDividerItemDecoration
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder
import com.scwang.smartrefresh.layout.util.DensityUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * lessonPreBean is null until the first detail response arrives, so the upload and delete dialogs
 * do nothing before then, and referRes reads its fields to rebuild the update request.
 */
class DetailActivity : BaseRefreshActivity() {

    /**
     * Stays 0 if the starting intent has no "id" extra; every request then sends prepareid 0.
     */
    var prepareid = 0
    var icEdit: ImageView? = null
    var icDel: ImageView? = null
    var lessonPreBean: LessonPreBean? = null

    /**
     * The dataList of each ResAdapter holds the last list the server returned, and referRes reads
     * the video, resource and test lists from here to resend existing entries.
     */
    var taskAdapter: ResAdapter? = null
    var resAdapter: ResAdapter? = null
    var videoAdapter: ResAdapter? = null
    var testAdapter: ResAdapter? = null
    var teacherAdapter: TeacherAdapter? = null

    /**
     * Format strings with a count placeholder, loaded in onCreate; the list callbacks use ?.let,
     * so a null string leaves the count label with null text.
     */
    var taskCountStr: String? = null
    var resCountStr: String? = null
    var videoCountStr: String? = null
    var testCountStr: String? = null

    /**
     * Kept as a field because the upload listener cancels it on failure, and the PUT callback in
     * referRes cancels it after success.
     */
    var buildLoadingDialog: LoadingDialog.Build? = null

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.activity_detail
    }

    override fun loadTopLayoutId(): Int {
        return R.layout.bar_preparation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        prepareid = intent.getIntExtra("id", prepareid)
        refreshLayout.setEnableLoadMore(false)
        // Registered before any request is sent, so events posted while the lists are loading are
        // not missed; onDestroy unregisters.
        EventBus.getDefault().register(this)
        icEdit = barView.findViewById(R.id.ic_edit)
        icDel = barView.findViewById(R.id.ic_del)
        barView.findViewById<ImageView>(R.id.img_back).setOnClickListener { back() }
        icEdit?.setOnClickListener {
            val intent = Intent(this, AddLessonPreActivity::class.java)
            intent.putExtra("prepareid", prepareid)
            // Request code 5 comes back to onActivityResult, which reloads the whole screen on
            // RESULT_OK.
            startActivityForResult(intent, 5)
        }
        icDel?.setOnClickListener { showDeleteDialog() }

        loadContentBottom(R.layout.bottom_preparation)
        // The left button opens the upload-type dialog; the right one opens WorkTypeActivity for
        // this preparation with fromType 1.
        layoutBottom.findViewById<Button>(R.id.ui_left).setOnClickListener { showResDialog() }
        layoutBottom.findViewById<Button>(R.id.ui_right).setOnClickListener {
            val intent = Intent(this, WorkTypeActivity::class.java)
            intent.putExtra("id", prepareid)
            intent.putExtra("fromType", 1)
            startActivity(intent)
        }

        taskCountStr = resources.getString(R.string.lesson_pre_task_count)
        resCountStr = resources.getString(R.string.lesson_pre_res_count)
        videoCountStr = resources.getString(R.string.lesson_pre_video_count)
        testCountStr = resources.getString(R.string.lesson_pre_test_count)

        // One column per 80dp of screen width, e.g. 1080 px wide at density 3 gives 1080 / 240 = 4
        // columns; when getRealWidth is not positive, the default of 3 is kept.
        var spanCount = 3
        val widthPixels = AppManager.getRealWidth()
        if (widthPixels > 0) {
            spanCount = widthPixels / DensityUtil.dp2px(80f)
        }
        recycleTeacher.layoutManager = GridLayoutManager(this, spanCount)
        recycleTeacher.addItemDecoration(GridDividerItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_8), Color.TRANSPARENT))
        teacherAdapter = TeacherAdapter(this)
        recycleTeacher.adapter = teacherAdapter

        taskAdapter = ResAdapter(this)
        videoAdapter = ResAdapter(this)
        resAdapter = ResAdapter(this)
        testAdapter = ResAdapter(this)

        // A single decoration instance is shared by all four vertical lists, so line height and
        // padding stay the same in each.
        val decoration = SimpleDividerDecoration(this, resources.getDimensionPixelSize(R.dimen.line))
        decoration.setPaddingOffset(resources.getDimensionPixelSize(R.dimen.margin))

        recycleTask.layoutManager = LinearLayoutManager(this)
        recycleTask.addItemDecoration(decoration)
        recycleTask.adapter = taskAdapter

        recycleResource.layoutManager = LinearLayoutManager(this)
        recycleResource.addItemDecoration(decoration)
        recycleResource.adapter = resAdapter

        recycleVideo.layoutManager = LinearLayoutManager(this)
        recycleVideo.addItemDecoration(decoration)
        recycleVideo.adapter = videoAdapter

        recycleTest.layoutManager = LinearLayoutManager(this)
        recycleTest.addItemDecoration(decoration)
        recycleTest.adapter = testAdapter
        // Each header toggles its list between GONE and VISIBLE; arrow_down marks an expanded list
        // and arrow_up a collapsed one. The four handlers below follow the same pattern.
        layoutTask.setOnClickListener {
            if (recycleTask.visibility == View.GONE) {
                recycleTask.visibility = View.VISIBLE
                icTask.setImageResource(R.drawable.arrow_down)
            } else {
                recycleTask.visibility = View.GONE
                icTask.setImageResource(R.drawable.arrow_up)
            }
        }
        layoutResource.setOnClickListener {
            if (recycleResource.visibility == View.GONE) {
                recycleResource.visibility = View.VISIBLE
                icResource.setImageResource(R.drawable.arrow_down)
            } else {
                recycleResource.visibility = View.GONE
                icResource.setImageResource(R.drawable.arrow_up)
            }
        }
        layoutVideo.setOnClickListener {
            if (recycleVideo.visibility == View.GONE) {
                recycleVideo.visibility = View.VISIBLE
                icVideo.setImageResource(R.drawable.arrow_down)
            } else {
                recycleVideo.visibility = View.GONE
                icVideo.setImageResource(R.drawable.arrow_up)
            }
        }
        layoutTest.setOnClickListener {
            if (recycleTest.visibility == View.GONE) {
                recycleTest.visibility = View.VISIBLE
                icTest.setImageResource(R.drawable.arrow_down)
            } else {
                recycleTest.visibility = View.GONE
                icTest.setImageResource(R.drawable.arrow_up)
            }
        }
        // Called last, after every adapter and count string is set, because the list callbacks
        // write into them.
        autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK is ignored, including a picker the user cancelled.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            15 -> {
                // A result with code 15 carries a content Uri. A null path, a missing file or a
                // path that is not a regular file all show the same error toast and upload
                // nothing.
                val uri: Uri? = if (data == null) null else data.data
                val uriPath = FileUtils.getUriPath(this, uri)
                if (uriPath == null) {
                    ShowToast.showToast(R.string.err_file_select)
                } else {
                    val file = File(uriPath)
                    if (!file.isFile || !file.exists()) {
                        ShowToast.showToast(R.string.err_file_select)
                    } else {
                        L.e("路径转化成的file======" + file.name + "===" + uriPath)
                        uploadFile(file)
                    }
                }
            }
            // Both codes reload the detail and all four lists; code 5 is the edit screen started
            // by icEdit.
            2, 5 -> {
                requestData()
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Uploads one file. Start and progress callbacks are ignored. On success the loading dialog
     * stays open while referRes sends the update; on failure it is cancelled and a toast is shown.
     */
    private fun uploadFile(file: File) {
        buildLoadingDialog = LoadingDialog.Build(this)
        buildLoadingDialog?.setMsg("数据上传中")
        buildLoadingDialog?.show()
        val fileUploadUtil = FileUploadUtil()
        fileUploadUtil.addFile(file.absolutePath)
        fileUploadUtil.setOnFileUploadListener(object : OnFileUploadListener {
            override fun onStart(path: String) {

            }

            override fun onProgress(path: String, progress: Float, total: Long) {

            }

            override fun onEnd(path: String, isSuccess: Boolean, resultBean: UploadResultBean) {
                if (isSuccess) {
                    referRes(resultBean)
                } else {
                    buildLoadingDialog?.cancel()
                    ShowToast.showToast(R.string.toast_fail_upload)
                }
            }
        })
        fileUploadUtil.startUpload()
    }

    private fun showResDialog() {
        if (lessonPreBean == null) {
            return
        }
        // The current detail is passed as a JSON string to the listener that handles the chosen
        // upload option.
        val beanStr = JSON.toJSONString(lessonPreBean)
        val arrayRes = resources.getStringArray(R.array.lesson_pre_upload)
        BottomViewDialog(this).setDataList(arrayRes).setOnItemClickListener(ResItemClickListener(this, beanStr)).show()
    }

    private fun showDeleteDialog() {
        if (lessonPreBean == null) {
            return
        }
        DialogBuilder().setLayoutId(R.layout.pop_delete).setOnInitViewListener(DeleteDialogInitListener(this)).build(this).show()
    }

    /**
     * Builds the videoid array as "resId,origin" strings: videos get 0, resources 2, tests 1, and
     * the new upload becomes "filePath,2,fileName". Example: videos [11], resources [20], upload
     * p/n, tests [31] give ["11,0","20,2","p,2,n","31,1"]. Every existing entry is resent together
     * with the new one. An empty adapter adds nothing, since its dataList is empty even while it
     * shows a placeholder row.
     */
    private fun referRes(resultBean: UploadResultBean) {
        val videos = ArrayList<String>()
        val videoList = videoAdapter?.dataList
        videoList?.let {
            for (i in 0 until videoList.size) videos.add(videoList[i].res_id.toString() + ",0")
        }
        val resList = resAdapter?.dataList
        resList?.let {
            for (i in 0 until resList.size) videos.add(resList[i].res_id.toString() + ",2")
        }
        videos.add(resultBean.file_path + ",2," + resultBean.file_name)
        val testList = testAdapter?.dataList
        testList?.let {
            for (i in 0 until testList.size) videos.add(testList[i].res_id.toString() + ",1")
        }

        // The other fields are copied unchanged from the loaded lessonPreBean, so this PUT sends
        // the preparation's current data.
        val build = OkHttpUtils.put().setPath("/appapi/prepare/prepare")
                .addParams("prepareid", prepareid)
                .addParams("type", lessonPreBean?.type)
                .addParams("preparename", lessonPreBean?.prepare_name)
                .addParams("profile", lessonPreBean?.profile)
                .addParams("study_section_id", lessonPreBean?.study_section_id)
                .addParams("grade_id", lessonPreBean?.grade_id)
                .addParams("subject", lessonPreBean?.subject_id)
                .addParams("create_id", AppManager.getUserId())
                .addParams("videoid", videos.toTypedArray()) //资源ID
        // Only type 1 sends end_time and teacherid; the teacher ids are split on commas, e.g.
        // "3,7" becomes ["3","7"].
        if (lessonPreBean?.type == 1) {
            build.addParams("end_time", lessonPreBean?.end_time)
                    .addParams("teacherid", lessonPreBean?.teacher_id?.split(","))
        }
        build.build()
                .execute(object : AppGenericsCallback<Bean>(true, true) {
                    // Here the loading dialog is closed and only the resource list (origin 2, the
                    // tag the new file was given) is reloaded.
                    override fun onAfter(id: Int, errCode: ErrCode?, msg: String?) {
                        super.onAfter(id, errCode, msg)
                        buildLoadingDialog?.cancel()
                        requestResList()
                    }
                })
    }

    /**
     * Sends a DELETE for this preparation with the given type. Only on ErrCode.SUCCESS is the
     * dialog cancelled, the activity finished and EventPreparation(1, prepareid) posted; on any
     * other result the dialog stays open.
     */
    internal fun delete(dialog: Dialog, type: Int) {
        OkHttpUtils.delete().setPath("/appapi/prepare/prepare")
                .addParams("prepareid", prepareid)
                .addParams("type", type)
                .build()
                .execute(object : AppGenericsCallback<Bean>(true, true) {
                    override fun onAfter(id: Int, errCode: ErrCode, msg: String) {
                        super.onAfter(id, errCode, msg)
                        if (errCode == ErrCode.SUCCESS) {
                            dialog.cancel()
                            finish()
                            EventBus.getDefault().post(EventPreparation(1, prepareid))
                        }
                    }
                })
    }

    /**
     * Reacts only to EventWork whose name equals this class's simple name, "DetailActivity", and
     * then reloads just the task list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventWorkSuccess(msg: EventWork) {
        if (msg.name.equals(javaClass.simpleName)) requestTaskList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventTask(event: EventPreparation) {
        // Type 0 reloads the task list. The type 1 event this activity posts on delete is ignored
        // here.
        if (event.type == 0) {
            requestTaskList()
        }
    }

    /**
     * Sends the detail request and the four list requests in parallel. Only the detail callback
     * ends the refresh animation, so the lists may still be loading when it stops.
     */
    override fun requestData() {
        super.requestData()
        OkHttpUtils.get().setPath("/appapi/prepare/prepare")
                .addParams("prepareid", prepareid)
                .build().execute(object : AppGenericsCallback<DataBean<LessonPreBean>>() {
                    override fun onResponse(response: DataBean<LessonPreBean>?, id: Int) {
                        super.onResponse(response, id)
                        refreshDetail(response?.data)
                    }

                    override fun onAfter(id: Int, errCode: ErrCode?, msg: String?) {
                        super.onAfter(id, errCode, msg)
                        refreshLayout.finishRefresh()
                    }
                })
        requestTaskList()
        requestResList()
        requestVideoList()
        requestTestList()
    }

    fun requestTaskList() {
        OkHttpUtils.get().setPath("/appapi/prepare/prepare_task_list")
                .addParams("prepareid", prepareid)
                .addParams("data_type", 1)
                .addParams("userid", AppManager.getUserId())
                .build().execute(object : AppGenericsCallback<ListBean<LessonPreResBean>>() {
                    override fun onResponse(response: ListBean<LessonPreResBean>?, id: Int) {
                        super.onResponse(response, id)
                        // A null data list counts as 0, so the label reads e.g.
                        // format(taskCountStr, 0), and 3 items give format(taskCountStr, 3). The
                        // three list requests below count the same way.
                        val count = if (response?.data == null) 0 else response.data!!.size
                        findViewById<TextView>(R.id.txtTask).text = taskCountStr?.let { String.format(it, count) }
                        taskAdapter?.setDataList(response?.data)
                    }
                })
    }

    /**
     * All three resource lists use the same endpoint and differ only in origin: 2 for resources, 0
     * for videos, 1 for tests, the same codes referRes appends to each id.
     */
    fun requestResList() {
        OkHttpUtils.get().setPath("/appapi/prepare/prepare_resource_list")
                .addParams("prepareid", prepareid)
                .addParams("origin", 2)
                .addParams("data_type", 1)
                .addParams("userid", AppManager.getUserId())
                .build().execute(object : AppGenericsCallback<ListBean<LessonPreResBean>>() {
                    override fun onResponse(response: ListBean<LessonPreResBean>?, id: Int) {
                        super.onResponse(response, id)
                        val count = if (response?.data == null) 0 else response.data!!.size
                        findViewById<TextView>(R.id.txtResource).text = resCountStr?.let { String.format(it, count) }
                        resAdapter?.setDataList(response?.data)
                    }
                })
    }

    fun requestVideoList() {
        OkHttpUtils.get().setPath("/appapi/prepare/prepare_resource_list")
                .addParams("prepareid", prepareid)
                .addParams("origin", 0)
                .addParams("data_type", 1)
                .addParams("userid", AppManager.getUserId())
                .build().execute(object : AppGenericsCallback<ListBean<LessonPreResBean>>() {
                    override fun onResponse(response: ListBean<LessonPreResBean>?, id: Int) {
                        super.onResponse(response, id)
                        val count = if (response?.data == null) 0 else response.data!!.size
                        findViewById<TextView>(R.id.txtVideo).text = videoCountStr?.let { String.format(it, count) }
                        videoAdapter?.setDataList(response?.data)
                    }
                })
    }

    fun requestTestList() {
        OkHttpUtils.get().setPath("/appapi/prepare/prepare_resource_list")
                .addParams("prepareid", prepareid)
                .addParams("origin", 1)
                .addParams("data_type", 1)
                .addParams("userid", AppManager.getUserId())
                .build().execute(object : AppGenericsCallback<ListBean<LessonPreResBean>>() {
                    override fun onResponse(response: ListBean<LessonPreResBean>?, id: Int) {
                        super.onResponse(response, id)
                        val count = if (response?.data == null) 0 else response.data!!.size
                        findViewById<TextView>(R.id.txtTest).text = testCountStr?.let { String.format(it, count) }
                        testAdapter?.setDataList(response?.data)
                    }
                })
    }

    /**
     * A null bean is ignored and the previous detail stays on screen. Type 1 shows the end date
     * and the teacher grid; any other type hides them. The end date is formatted with its weekday.
     */
    fun refreshDetail(bean: LessonPreBean?) {
        if (bean == null) {
            return
        }
        lessonPreBean = bean
        if (bean.type == 1) {
            findViewById<TextView>(R.id.tagEnddate).visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_lesson_enddate).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tagTeacher).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycleTeacher).visibility = View.VISIBLE
            val dateFormat = DateFormat(DateFormat.getDayTime(bean.end_time))
            findViewById<TextView>(R.id.txt_lesson_enddate).text = dateFormat.getDate_Week()
            teacherAdapter?.setDataList(bean.teacher)
        } else {
            findViewById<TextView>(R.id.tagEnddate).visibility = View.GONE
            findViewById<TextView>(R.id.txt_lesson_enddate).visibility = View.GONE
            findViewById<TextView>(R.id.tagTeacher).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycleTeacher).visibility = View.GONE
        }
        findViewById<TextView>(R.id.txt_title).text = bean.prepare_name
        findViewById<TextView>(R.id.txt_lesson_profile).text = bean.profile
        findViewById<TextView>(R.id.txt_level).text = bean.studyname
        findViewById<TextView>(R.id.txt_grade).text = bean.grade_name
        findViewById<TextView>(R.id.txt_subject).text = bean.subjectname
        // When the current user created the preparation, the delete icon is shown and the edit
        // icon moves to 36dp from the right to make room for it; otherwise the edit icon sits 10dp
        // from the edge and delete is hidden.
        if (bean.create_id == AppManager.getUserId()) {
            var layoutParams = icEdit?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = DensityUtil.dp2px(36f)
            icDel?.visibility = View.VISIBLE
        } else {
            var layoutParams = icEdit?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.rightMargin = DensityUtil.dp2px(10f)
            icDel?.visibility = View.GONE
        }
    }

    /**
     * Shows each teacher's name in the grid and gives every row a click listener built with its
     * position.
     */
    inner class TeacherAdapter(mContext: Context) : ListBaseAdapter<LessonPreBean.TeacherBean>(mContext) {

        override fun getLayoutId(): Int {
            return R.layout.item_txt_teacher
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.getView<TextView>(R.id.txt)?.apply {
                text = dataList[position].teachername
            }
            holder?.itemView?.setOnClickListener(TeacherClickListener(this, position))
        }
    }

    /**
     * Serves all four lists. An empty list shows one placeholder row. Otherwise a row with
     * prepare_task_id 0 is shown as a resource and any other value as a task.
     */
    inner class ResAdapter(mContext: Context) : ListBaseAdapter<LessonPreResBean>(mContext) {

        private val NODATA = 1
        private val RES = 2
        private val TASK = 3
        var inflater: LayoutInflater? = LayoutInflater.from(mContext)

        /**
         * Widest a name label may get: screen width minus 140dp, e.g. 1080 − 420 = 660 px at
         * density 3.
         */
        var maxUserNameWidth = AppManager.getRealWidth() - DensityUtil.dp2px(140f)

        override fun getItemViewType(position: Int): Int {
            // The empty check comes first, so the placeholder row at position 0 never indexes the
            // empty dataList.
            if (position == 0 && dataList.size == 0) {
                return NODATA
            } else if (dataList[position].prepare_task_id == 0) {
                return RES
            } else {
                return TASK
            }
        }

        /**
         * Reports one row when empty so the placeholder is drawn; otherwise the base count is
         * used.
         */
        override fun getItemCount(): Int {
            if (dataList.size == 0) {
                return 1
            }
            return super.getItemCount()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuperViewHolder {
            if (viewType == NODATA) {
                val view = inflater?.inflate(R.layout.item_txt, parent, false);
                return NoHolder(view)
            } else if (viewType == TASK) {
                val view = inflater?.inflate(R.layout.item_lessonpre_task, parent, false);
                return TaskHolder(this.mContext, view)
            } else {
                val view = inflater?.inflate(R.layout.item_lessonpre_res, parent, false);
                return ResourceHolder(this.mContext, view);
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_txt;
        }

        /**
         * The placeholder holder needs no binding, since its text is set once when it is created.
         */
        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            if (holder is ResourceHolder) {
                // Binding caps the name width on every bind, so a recycled holder keeps the same
                // limit.
                holder.refreshData(dataList[position])
                holder.txtName?.setMaxWidth(maxUserNameWidth)
            } else if (holder is TaskHolder) {
                holder.refreshData(dataList[position])
                holder.txtName?.setMaxWidth(maxUserNameWidth)
            }
        }
    }

    /**
     * Placeholder row that shows the no-resources text, set once in init.
     */
    inner class NoHolder(itemView: View?) : SuperViewHolder(itemView) {

        var txt: TextView? = null

        init {
            txt = itemView?.findViewById(R.id.txt)
            txt?.setText(R.string.lessonpre_res_nodata)
        }
    }

    /**
     * Resource row: title, uploader name and avatar. refreshData sets new listeners holding the
     * current bean on every bind, so a recycled holder never keeps the previous row's data.
     */
    inner class ResourceHolder(var mContext: Context, itemView: View?) : SuperViewHolder(itemView) {
        var txtTitle: TextView? = itemView?.findViewById(R.id.txtTitle)
        var txtName: TextView? = itemView?.findViewById(R.id.txtName)
        var txtTime: TextView? = itemView?.findViewById(R.id.txtTime)
        var icHead: RoundImageView? = itemView?.findViewById(R.id.icHead)

        fun refreshData(bean: LessonPreResBean) {
            txtTitle?.setText(bean.videoname)
            txtName?.setText(bean.username)
            GlideUtils.loadUrlImage(mContext, bean.avatar_path, icHead)
            icHead?.setOnClickListener(ResourceHeadClickListener(this, bean))
            txtName?.setOnClickListener(ResourceNameClickListener(this, bean))
            itemView.setOnClickListener(ResourceItemClickListener(this, bean))
        }
    }

    /**
     * Task row: title, end date with its weekday, task profile, creator name and avatar. Its
     * listeners are rebuilt with the current bean on every bind, as in ResourceHolder.
     */
    inner class TaskHolder(var mContext: Context, itemView: View?) : SuperViewHolder(itemView) {
        var txtTitle: TextView? = itemView?.findViewById(R.id.txtTitle)
        var txtEndDate: TextView? = itemView?.findViewById(R.id.txtEndDate)
        var txtProfile: TextView? = itemView?.findViewById(R.id.txtTaskprofile)
        var txtName: TextView? = itemView?.findViewById(R.id.txtName)
        var txtTime: TextView? = itemView?.findViewById(R.id.txtTime)
        var icHead: RoundImageView? = itemView?.findViewById(R.id.icHead)

        fun refreshData(bean: LessonPreResBean) {
            txtTitle?.setText(bean.prepare_task_name)
            txtEndDate?.setText(DateFormat(DateFormat.getDayTime(bean.end_time)).getDate_Week())
            txtProfile?.setText(bean.profile)
            txtName?.setText(bean.createname)
            GlideUtils.loadUrlImage(mContext, bean.avatar_path, icHead)
            icHead?.setOnClickListener(TaskHeadClickListener(this, bean))
            txtName?.setOnClickListener(TaskNameClickListener(this, bean))
            itemView.setOnClickListener(TaskItemClickListener(this, bean))
        }
    }
}
