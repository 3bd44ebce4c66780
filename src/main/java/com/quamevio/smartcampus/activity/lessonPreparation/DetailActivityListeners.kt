/*
 * Click handlers for the lesson-preparation detail screen, each a small class holding the
 * DetailActivity, view holder or bean it reads at click time. The upload-menu handler starts
 * either the system file picker under request code 15 or the in-app selection screen under request
 * code 2, and both results return to DetailActivity. The head, name and item listeners on resource
 * and task rows open a user profile, a video, a test download, a resource page or a task page,
 * choosing by fields of LessonPreResBean.
 */
package com.quamevio.smartcampus.activity.lessonPreparation

import android.content.Intent
import android.view.View
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.excellentclassalbum.TestDownloadActivity
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity
import com.quamevio.smartcampus.activity.work.WorkResSelectActivity
import com.quamevio.smartcampus.bean.data.LessonPreResBean
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.BottomViewDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.utils.DownloadInfoBuild
import com.quamevio.smartcampus.utils.JumpUtils
import sj.keyboard.utils.PermissionUtil

/*
 * 备课详情（DetailActivity）的点击事件
 */

/**
 * 上传菜单（R.array.lesson_pre_upload）：0 视频、1 试卷、2 资源从库中选择，选好后 WorkResSelectActivity
 * 直接更新备课并返回请求码2；3 选择本地文件，返回请求码15后上传。
 */
class ResItemClickListener(private val activity: DetailActivity, private val beanStr: String) : BottomViewDialog.OnItemClickListener {
    /**
     * Indexes outside 0..3 start nothing, but the dialog is still cancelled at the end for every
     * index.
     */
    override fun onItemListener(index: Int, str: String, dialog: BaseDialog) {
        if (index == 3) {
            // The picker opens only if the storage permissions are granted; the menu dialog is
            // cancelled right away, without waiting for the permission answer.
            PermissionUtil.requestPermissions(activity, object : PermissionUtil.Action1<Boolean> {
                override fun call(argument: Boolean) {
                    if (argument) {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        // Any MIME type plus CATEGORY_OPENABLE limits the picker to documents that
                        // can be opened as a stream.
                        intent.type = "*/*"
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        activity.startActivityForResult(intent, 15)
                    }
                }
            }, *PermissionUtil.getExternalStoragePermissionAndOther())
        } else if (index in 0..2) {
            // 已有的资源一并传过去，更新备课时保留
            val video = ids(activity.videoAdapter)
            val test = ids(activity.testAdapter)
            val res = ids(activity.resAdapter)
            val intent = Intent(activity, WorkResSelectActivity::class.java)
            intent.putExtra("isMultipleSelect", true)
            intent.putExtra("formType", 1)
            intent.putExtra("prepareid", activity.prepareid)
            intent.putExtra("detail", beanStr)
            // 选择界面的类型：视频1，试卷0，资源2
            intent.putExtra("type", intArrayOf(1, 0, 2)[index])
            // The menu index picks the matching list. For example, index 1 sends type 0 and the
            // test adapter's ids as "ids"; all three lists also go out under their own keys.
            intent.putExtra("ids", arrayOf(video, test, res)[index])
            intent.putExtra("ids_video", video)
            intent.putExtra("ids_test", test)
            intent.putExtra("ids_res", res)
            activity.startActivityForResult(intent, 2)
        }
        dialog.cancel()
    }

    /**
     * A null adapter or null list gives an empty array instead of null; rows with res_id 7 and 9
     * give ["7", "9"].
     */
    private fun ids(adapter: DetailActivity.ResAdapter?): Array<String> =
            adapter?.dataList?.map { it.res_id.toString() }?.toTypedArray() ?: arrayOf()
}

/**
 * 删除备课确认框
 */
class DeleteDialogInitListener(private val activity: DetailActivity) : DialogBuilder.OnInitViewListener {
    override fun initView(dialog: BaseDialog, view: View) {
        view.findViewById<View>(R.id.txt_cancel)?.setOnClickListener { dialog.cancel() }
        view.findViewById<View>(R.id.txt_sure)?.setOnClickListener {
            // Falls back to type 0 when lessonPreBean or its type is null; the dialog is handed to
            // delete, and the confirm path does not cancel it here.
            activity.delete(dialog, activity.lessonPreBean?.type ?: 0)
        }
    }
}

/**
 * 协同老师：进入个人主页
 */
class TeacherClickListener(private val adapter: DetailActivity.TeacherAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // The row is read by the captured position at click time, so a list shorter than position
        // at that moment throws IndexOutOfBoundsException.
        JumpUtils.goUserCenter(v.context, adapter.dataList[position].id.toString())
    }
}

/**
 * 资源上传人头像：进入个人主页
 */
class ResourceHeadClickListener(private val holder: DetailActivity.ResourceHolder, private val bean: LessonPreResBean) : View.OnClickListener {
    override fun onClick(v: View) {
        // The head and name listeners of both row kinds open the profile of create_id, using the
        // holder's context rather than the clicked view's.
        JumpUtils.goUserCenter(holder.mContext, bean.create_id.toString())
    }
}

/**
 * 资源上传人名字：进入个人主页
 */
class ResourceNameClickListener(private val holder: DetailActivity.ResourceHolder, private val bean: LessonPreResBean) : View.OnClickListener {
    override fun onClick(v: View) {
        JumpUtils.goUserCenter(holder.mContext, bean.create_id.toString())
    }
}

/**
 * 打开资源：origin 0 视频播放，1 下载试卷，其他为资源详情
 */
class ResourceItemClickListener(private val holder: DetailActivity.ResourceHolder, private val bean: LessonPreResBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = holder.mContext
        // origin picks the target; for example, origin 1 builds download info of type 2 named by
        // videoname and opens TestDownloadActivity.
        when (bean.origin) {
            0 -> JumpUtils.goVideoPlayer(context, bean.res_id, false, bean.status_m3u8)
            1 -> {
                val downloadResBean = DownloadInfoBuild()
                        .setFileName(bean.videoname)
                        .setResourceId(bean.res_id)
                        .setDownloadType(2).build()
                val intent = Intent(context, TestDownloadActivity::class.java)
                intent.putExtra("downloadInfo", DownloadInfoBuild.getDownloadInfo(downloadResBean))
                context.startActivity(intent)
            }
            else -> {
                // Only this branch checks res_id: a value of 0 shows the err_no_resource toast and
                // opens nothing, while origins 0 and 1 pass res_id through unchecked.
                if (bean.res_id == 0) {
                    ShowToast.showToast(context.resources.getString(R.string.err_no_resource))
                    return
                }
                val intent = Intent(context, SubjectDetailActivity::class.java)
                intent.putExtra("id", bean.res_id)
                context.startActivity(intent)
            }
        }
    }
}

/**
 * 任务发布人头像：进入个人主页
 */
class TaskHeadClickListener(private val holder: DetailActivity.TaskHolder, private val bean: LessonPreResBean) : View.OnClickListener {
    override fun onClick(v: View) {
        JumpUtils.goUserCenter(holder.mContext, bean.create_id.toString())
    }
}

/**
 * 任务发布人名字：进入个人主页
 */
class TaskNameClickListener(private val holder: DetailActivity.TaskHolder, private val bean: LessonPreResBean) : View.OnClickListener {
    override fun onClick(v: View) {
        JumpUtils.goUserCenter(holder.mContext, bean.create_id.toString())
    }
}

/**
 * 任务详情。task_class 为任务布置的班级 [{class_id, class_name}]
 */
class TaskItemClickListener(private val holder: DetailActivity.TaskHolder, private val bean: LessonPreResBean) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(holder.mContext, TaskDetailActivity::class.java)
        intent.putExtra("id", bean.prepare_task_id)
        // A null task_class becomes "[]", so the task page always gets an array string, empty when
        // no classes are given.
        intent.putExtra("classIds", bean.task_class ?: "[]")
        holder.mContext.startActivity(intent)
    }
}
