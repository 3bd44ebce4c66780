/*
 * Lists lesson attachments, lets the user download each one with okdownload, and then opens the
 * finished file. Every bind rebuilds a DownloadTask from the bean through createDownloadTask and
 * reads its status from StatusUtil. It then picks one of three row states: done (a tap opens the
 * file), idle (tapping the icon starts the download) or in progress (the progress ring shows and
 * the running task gets a new listener). A listener made for each bind drives the ring and
 * switches the row to the done state when the task ends as COMPLETED. The user name, id and avatar
 * given to the constructor are written into each task's download info.
 */
package com.quamevio.smartcampus.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.LessonAccessoryBean;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.quamevio.smartcampus.widget.CircularProgressView;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.io.File;

public class LessonAccessoryAdapter extends ListBaseAdapter<LessonAccessoryBean> {

    String userName;
    int userId;
    String avatar;
    private OnAccessoryDownloadListener onAccessoryDownloadListener;

    public LessonAccessoryAdapter(Context context, String userName, int userId, String avatar) {
        super(context);
        this.userName = userName;
        this.userId = userId;
        this.avatar = avatar;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final TextView txt_name = ((TextView) holder.getView(R.id.txt_name));
        final ImageView icDownload = ((ImageView) holder.getView(R.id.icDownload));
        final CircularProgressView progressView = ((CircularProgressView) holder.getView(R.id.progressView));
        final LessonAccessoryBean bean = getDataList().get(position);
        txt_name.setText(bean.getName());
        // 先通过 url 和 path 创建唯一的task.
        final DownloadTask task = createDownloadTask(bean);

        // createDownloadTask builds the same URL, directory and file name for the same bean, so
        // this status lookup finds the same download on every bind.
        StatusUtil.Status downLoadStatus = StatusUtil.getStatus(task);
        L.i("下载", bean.getName()+":"+downLoadStatus);
        // A new listener is made on each bind and holds this row's views, bean and task; it serves
        // both new downloads and, replacing the old listener, tasks already running.
        final DownloadListenerProgressWithSpeed downloadListener = new DownloadListenerProgressWithSpeed(null) {
            @Override
            public void progress(int percent, String speed) {
                super.progress(percent,speed);
                if (progressView!=null) {
                    progressView.setProgress(percent);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause,
                                @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                super.taskEnd(task, cause, realCause, taskSpeed);
                // Whatever the end cause, the icon comes back and the ring hides; only COMPLETED
                // also sets the done icon and the open-file click.
                if (icDownload!=null) {
                    icDownload.setVisibility(View.VISIBLE);
                }
                if (progressView!=null) {
                    progressView.setVisibility(View.GONE);
                }
                if (cause == EndCause.COMPLETED){
                    icDownload.setImageResource(R.drawable.guangbo_but_wancheng_defalut);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // mContext is cast to Activity, so this adapter needs an Activity
                            // context to open files.
                            new LocalFileUtil().openAndroidFile((Activity) mContext, task.getFile(), bean.getName());
                        }
                    });
                }
            }
        };

        // A recycled holder keeps the views and listeners of the row it showed before, so both
        // clicks are cleared and the idle visibility is restored before a state is chosen.
        holder.itemView.setOnClickListener(null);
        icDownload.setOnClickListener(null);
        icDownload.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        // The done state needs both a COMPLETED status and a stored record for the task; if either
        // is missing, the next checks decide.
        if (downLoadStatus == StatusUtil.Status.COMPLETED && StatusUtil.hasRecord(task)) {
            //已经下完了
            icDownload.setImageResource(R.drawable.guangbo_but_wancheng_defalut);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new LocalFileUtil().openAndroidFile((Activity) mContext, task.getFile(), bean.getName());
                }
            });
        }else
        if (downLoadStatus != StatusUtil.Status.PENDING
                && downLoadStatus != StatusUtil.Status.RUNNING) {
            // PENDING and RUNNING go to the in-progress branch. Any other status shows
            // the download button.
            icDownload.setImageResource(R.drawable.guangbo_but_xaizai_defalut);
            // A tap starts the task with this row's listener and switches straight to the ring, so
            // the row shows progress before the first callback arrives.
            icDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    icDownload.setImageResource(R.drawable.guangbo_but_dengdai_defalut);
                    icDownload.setVisibility(View.GONE);
                    progressView.setVisibility(View.VISIBLE);
                    task.enqueue(downloadListener);
                }
            });
        }else{
            //正在下载
            icDownload.setImageResource(R.drawable.guangbo_but_dengdai_defalut);
            icDownload.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // A task found by findSameTask gets this bind's listener, so progress reaches the
            // views this row now owns; if no task is found, the ring shows without updates.
            DownloadTask oldTask = StatusUtil.findSameTask(task);
            if (oldTask != null)
                oldTask.replaceListener(downloadListener);
        }
    }

    /**
     * Builds the download task for one attachment. The URL is the server base from
     * MyApplication.getHttp plus a download_video_file query with the encoded name and path, and
     * the target directory is FileAccessor.getFilePathName. The bean fields and the user data are
     * packed through DownloadInfoBuild into a string that is set as the task's video info.
     */
    private DownloadTask createDownloadTask(LessonAccessoryBean bean) {
        File parent = FileAccessor.getFilePathName();
        String fileUrl = MyApplication.getHttp() + "/index/resource/download_video_file?name=" + DownloadInfoBuild.queryValue(bean.getName()) + "&path=" + DownloadInfoBuild.queryValue(bean.getPath());
        DownloadResBean downloadResBean = new DownloadInfoBuild()
                .setResourceId(bean.getId())
                .setFileName(bean.getName())
                .setFileUrl(bean.getPath())
                .setFileType(bean.getFile_type())
                .setDownloadType(1)
                .setFileUsername(userName)
                .setFileUserid(userId)
                .setFileAvatar(avatar)
                .setDownoadFileUrl(fileUrl)
                .setDir(parent).build();
        String videoInfo = DownloadInfoBuild.getDownloadInfo(downloadResBean);
        // The file name is the name, a dot and the postfix, so a bean named notes with postfix pdf
        // is saved as notes.pdf in the parent directory.
        return new DownloadTask.Builder(downloadResBean.getDownoadFileUrl(), parent)
                .setFilename(bean.getName()+"."+bean.getPostfix())
                .setVideoInfo(videoInfo)
                .build();
    }

    public void setOnAccessoryDownloadListener(OnAccessoryDownloadListener onAccessoryDownloadListener) {
        this.onAccessoryDownloadListener = onAccessoryDownloadListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson_accessory;
    }

    public interface OnAccessoryDownloadListener {
        void onAccessoryDownload(int position, LessonAccessoryBean bean);
    }
}
