/*
 * Shows the details of one work assignment. It reads the assignment, class and student ids from
 * the launching intent, fetches the assignment from "/appapi/task/task" each time the screen
 * starts, and fills in the title, deadline, description and a block that depends on the work type
 * (test paper, video or courseware). Subclasses change the request and react to clicks and loaded
 * data through the open no-op methods, and can put their own layout inside layout_container
 * through the setContentView override. The screen registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.quamevio.smartcampus.activity.work

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.data.work.WorkDetailBean
import com.quamevio.smartcampus.bean.event.EventWork
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.utils.DateFormat
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.JumpUtils
import com.quamevio.smartcampus.utils.role.UserRoleFactory
import com.quamevio.smartcampus.widget.LoadingLayout
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.builder.GetBuilder
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.layout.util.DensityUtil

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper

import kotlinx.android.synthetic.main.activity_work_details.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class WorkDetailsActivity : BaseBarActivity() {

    /**
     * Fields set to -1 mean the intent did not supply them; after onCreate they hold the intent's
     * extras, or these defaults when an int extra is missing.
     */
    var user_answer_status = 0
    var workId = -1
    var classId: String? = ""
    var workType = -1
    var app_status_flag = -1
    var app_status: String? = ""
    /**
     * Defaults to the logged-in user, so a student viewing their own work needs no "student_id"
     * extra.
     */
    var studentId = AppManager.getUserId()
    var studentName: String? = AppManager.getBeanUser().name

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come first, because the overridden setContentView and the synthetic views such
        // as layout_container and layoutFolding only exist once the base layout is in place.
        setContentView(R.layout.activity_work_details)
        EventBus.getDefault().register(this)
        viewHolderBar.txtTitle.setText(R.string.work_detail)

        // The current field value is passed as the default, so a missing extra keeps the -1
        // sentinel that the check below relies on.
        workId = intent.getIntExtra("id", workId)
        classId = intent.getStringExtra("classId")
        workType = intent.getIntExtra("type", workType)
        app_status = intent.getStringExtra("app_status")
        app_status_flag = intent.getIntExtra("app_status_flag", app_status_flag)
        user_answer_status = intent.getIntExtra("user_answer_status", user_answer_status)
        studentId = intent.getIntExtra("student_id", studentId)
        // Unlike the int extras, getStringExtra returns null when the extra is absent, so the name
        // read from the user bean at construction is then replaced by null.
        studentName = intent.getStringExtra("student_name")

        if (workId < 0) {
            back()
        }
        // Toggles the description block and swaps the label and arrow to match, so the label
        // always names the action the next tap will perform.
        layoutFolding.setOnClickListener {
            var visibility: Int
            if (layoutDesc.visibility == View.VISIBLE) {
                uiFolding.setText(R.string.unfolding)
                icFlolding.setImageResource(R.drawable.banjitongzhi_ibut_xiangxia_defalut)
                visibility = View.GONE
            } else {
                uiFolding.setText(R.string.folding)
                icFlolding.setImageResource(R.drawable.banjitongzhi_ibut_xiangshang_defalut)
                visibility = View.VISIBLE
            }
            layoutDesc.visibility = visibility
        }

        layout_loading.setOnEmptyInflateListener(object : LoadingLayout.OnEmptyInflateListener {
            override fun onEmptyInflate(inflated: View?) {

            }

            // Tapping the empty view, which is shown after a data error, retries the request.
            override fun onEmptyClick(inflated: View?) {
                requestWorkDetail()
            }

        })
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()

        // The request runs on every start rather than once in onCreate, so coming back from a
        // video, preview or resource screen reloads the answer status and other data.
        requestWorkDetail()

    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only the base layout replaces the window content; any other layout id is inflated into
     * layout_container, and its previous children are removed first, so a subclass can supply a
     * body without losing the bar and loading views.
     */
    override fun setContentView(layoutResID: Int) {
        if (R.layout.activity_work_details == layoutResID) {
            super.setContentView(layoutResID)
        } else {
            layout_container.removeAllViews()
            LayoutInflater.from(this).inflate(layoutResID, layout_container, true)
        }
    }


    fun showEmptyView() {
        layout_loading.showEmpty()
    }

    fun showContentView() {
        layout_loading.showContent()
    }

    /**
     * Hook that lets a subclass add parameters or change the builder before build(); by default it
     * returns the builder unchanged.
     */
    open fun initGetBuilder(builder: GetBuilder): GetBuilder {
        return builder
    }



    /**
     * 请求作业的详情
     */
    fun requestWorkDetail() {
        var builder = OkHttpUtils.get().setPath("/appapi/task/task")
        var role = UserRoleFactory().getRole()

        //如果不是学生作业，这里要加入用户信息
        if (!role.isStudentWork()) {
            // Only non-student-work roles send user_id, so a teacher or parent can load a given
            // student's work through the "student_id" extra.
            builder.addParams("user_id", studentId)
        }

        builder = builder.addParams("task_id", workId)
                .addParams("class_id", classId)



        initGetBuilder(builder).build().execute(object : AppGenericsCallback<DataBean<WorkDetailBean>>() {
            override fun onResponse(response: DataBean<WorkDetailBean>?, id: Int) {
                super.onResponse(response, id)
                val item = response?.data
                if (item != null) {
                    // The server value is written back into the activity's intent, so later reads
                    // of the intent see the latest answer status instead of the launch value.
                    user_answer_status = item.user_answer_status
                    intent.putExtra("user_answer_status", user_answer_status)
                    txtTitle.text = item?.name
                    // end_time is converted by getDayTime and then shown as year-MM-dd, weekday,
                    // HH:mm using the DateFormat fields.
                    val dat = DateFormat.getDayTime(item.end_time)
                    val format = DateFormat(dat)
                    txt_work__stop.text =
                            "${format.year}-${format.monthMM}-${format.daydd} ${format.weekStr} ${format.hourHH}:${format.minutemm}"
                    txt_work_desc.text = item?.profile

                    //设置标题
                    var role = UserRoleFactory().getRole()
                    // The empty branch is deliberate: teachers and test papers (types 2 and 3)
                    // keep the generic work_detail bar title, and every other case shows the work
                    // name.
                    if (role.isTeacher() || item.type == 2 || item.type == 3) {
                    } else {
                        viewHolderBar.txtTitle.setText(item.name)
                    }


                    // 2、3:试卷；4:视频；5:课件
                    when (item.type) {
                        // Test papers show length followed by the score string as the duration,
                        // show the average and hide the resource row.
                        2, 3 -> {
                            txt_lab_work_duration.visibility = View.VISIBLE
                            txt_work_duration.visibility = View.VISIBLE
                            txt_work_type.setText(R.string.work_shijuan)
                            txt_work_duration.setText("${item?.length}${resources.getString(R.string.score)}")
                            layoutAverage.visibility = View.VISIBLE
                            layoutWorkRes.visibility = View.GONE
                            uiAverage.text = item?.average.toString()
                            txt_work_duration.setText("${item?.length}${resources.getString(R.string.score)}")

                        }
                        4 -> {
                            txt_lab_work_duration.visibility = View.GONE
                            txt_work_duration.visibility = View.GONE
                            txt_work_type.setText(R.string.work_shipin)
                            layoutAverage.visibility = View.GONE
                            layoutWorkRes.visibility = View.VISIBLE
                            uiResName.setText(item?.resourcename)
                            // The layout params object is changed in place to an 80x45 dp video
                            // thumbnail.
                            var params = uiWorkPicture.layoutParams as LinearLayout.LayoutParams
                            params.width = DensityUtil.dp2px(80f)
                            params.height = DensityUtil.dp2px(45f)
                            GlideUtils.loadUrlImage(this@WorkDetailsActivity, item?.picture, uiWorkPicture)
                            // Copied into locals so the click listener uses the ids from this
                            // response.
                            val resourceId = item.resource_id
                            val status_m3u8 = item.status_m3u8
                            layoutWorkRes.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    // The subclass hook runs before navigation, and
                                    // isStudentWorkStart() is passed to the player.
                                    onClickOpenLesson(resourceId.toString())
                                    JumpUtils.goVideoPlayer(this@WorkDetailsActivity, resourceId, false, status_m3u8, isStudentWorkStart())
                                }

                            })

                        }



                        5 -> {
                            txt_lab_work_duration.visibility = View.GONE
                            txt_work_duration.visibility = View.GONE
                            txt_work_type.setText(R.string.work_kejian)
                            layoutAverage.visibility = View.GONE
                            layoutWorkRes.visibility = View.VISIBLE
                            uiResName.setText(item?.resourcename)

                            var params = uiWorkPicture.layoutParams as LinearLayout.LayoutParams
                            // File type 3 is shown as a 138 dp square image that opens a
                            // full-screen preview on tap; every other file type gets a 45 dp type
                            // icon, and tapping the row opens SubjectDetailActivity.
                            if (item.resource_file_type == 3) {
                                params.width = DensityUtil.dp2px(138f)
                                params.height = DensityUtil.dp2px(138f)
                                val resourceId = item.resource_id
                                uiResName.visibility = View.GONE
                                GlideUtils.loadUrlImage(this@WorkDetailsActivity, item?.resource_path, uiWorkPicture)
                                // The preview uses the path after formatImgPath, while the
                                // thumbnail above loads the raw resource_path.
                                val resPath = GlideUtils.formatImgPath(item?.resource_path)
                                uiWorkPicture.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        onClickResource(resourceId.toString())
                                        PhotoSelectHelper
                                                .previewPhoto(this@WorkDetailsActivity, arrayListOf(resPath), 0)
                                    }
                                })

                            } else {
                                params.width = DensityUtil.dp2px(45f)
                                params.height = DensityUtil.dp2px(45f)
                                uiWorkPicture.setImageResource(GlideUtils.formatFileIc(item.resource_file_type))
                                uiWorkPicture.scaleType = ImageView.ScaleType.FIT_CENTER
                                val resourceId = item.resource_id
                                layoutWorkRes.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        onClickResource(resourceId.toString())
                                        // isHomeWork=true and the resource id tell
                                        // SubjectDetailActivity that it was opened from a work
                                        // assignment.
                                        startActivity(Intent(this@WorkDetailsActivity, SubjectDetailActivity::class.java).apply {
                                            putExtra("isHomeWork", true)
                                            putExtra("id", resourceId)
                                        })
                                    }

                                })
                            }

                        }
                    }

                    //刷新
                    refreshWorkDetails(item)
                }

            }

            // Runs after every response, success or failure: only ErrCode.NET_err_data switches to
            // the empty view, and any other code, including null, shows the content.
            override fun onAfter(id: Int, err: ErrCode?, msg: String?) {
                super.onAfter(id, err, msg)
                L.d(TAG, "$msg:${err?.name}")
                if (err == ErrCode.NET_err_data) {
                    showEmptyView()
                } else {
                    showContentView()
                }
            }
        })

    }

    /**
     * No-op hooks that run just before opening a courseware resource or a video, for subclasses to
     * record or react to the open.
     */
    open fun onClickResource(resourceId: String) {

    }

    open fun onClickOpenLesson(resourceId: String) {

    }

    /**
     * Called with each non-null loaded detail, after the views have been filled.
     */
    open fun refreshWorkDetails(workDetailBean: WorkDetailBean) {

    }

    /**
     * Returned false here, this flag goes into goVideoPlayer; subclasses override it to mark that
     * a student has started the work.
     */
    open fun isStudentWorkStart(): Boolean {
        return false
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun eventWorkSuccess(msg: EventWork) {

    }


}
