/*
 * Shows one downloadable file, with its icon and name taken from an intent extra decoded into a
 * DownloadResBean, and lets the user preview, download or open it through the okdownload
 * DownloadService. onCreate starts and binds the service and, once storage permission is granted,
 * builds the DownloadTask. Both the permission callback and onServiceConnected call
 * initDownloadStatus, which does nothing while the task is still null. Tapping the download label
 * rebuilds the task and either opens a completed file or enqueues it, and the shared listener
 * reports progress into txtDownload. onDestroy detaches that listener and unbinds the service.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.quamevio.smartcampus.utils.file.MediaFileUtil;
import com.liulishuo.okdownload.DownloadService;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;
import com.net.okhttp.utils.L;

import java.io.File;
import java.util.ArrayList;

import sj.keyboard.utils.PermissionUtil;

public class FileDownloadActivity extends BaseBarActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and cleared by the binding's unbind; null before
     * bind.
     */
    ImageView icLogo;
    TextView txtFileName;
    TextView txtDownload;




    /**
     * Writes progress and speed into txtDownload; the same instance goes to enqueue and
     * replaceTaskListener, so a task already running in the service keeps updating this screen.
     */
    DownloadListenerProgressWithSpeed downloadListenerProgressWithSpeed;

    // 下载服务
    private DownloadService downloadService = null;


    DownloadResBean downloadResBean;

    /**
     * Null until permission is granted; each createDownloadTask call replaces it, and download and
     * initDownloadStatus return at once while it is null.
     */
    DownloadTask task;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to come from DownloadService; the status check runs
            // here too because the permission callback may finish before the connection exists.
            downloadService = ((DownloadService.DwonloadBinder) service).getService();
            initDownloadStatus();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // With the reference cleared, download skips enqueueing and initDownloadStatus skips
            // reattaching the listener until the service connects again.
            downloadService = null;

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_download);
        ButterKnife.bind(this);

        // 向此活动绑定下载服务，确保可以下载文件
        Intent intent = new Intent(this, DownloadService.class);
        // Starting as well as binding keeps the service running after this activity unbinds in
        // onDestroy, so a queued download can go on.
        startService(intent);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        viewHolderBar.txtTitle.setText(R.string.bar_title_download);


        Intent intent1 = getIntent();
        if (intent1 != null) {
            downloadListenerProgressWithSpeed = new DownloadListenerProgressWithSpeed(txtDownload);
            downloadResBean = DownloadInfoBuild.getDownloadResBean(intent1.getStringExtra("downloadInfo"));
            icLogo.setImageResource(GlideUtils.formatFileIc(downloadResBean.getFiletype()));
            txtFileName.setText(downloadResBean.getFileName());

            // When permission is denied no task is created, so the later status check and download
            // both return without effect.
            PermissionUtil.requestPermissions(FileDownloadActivity.this, new PermissionUtil.Action1<Boolean>() {
                @Override
                public void call(Boolean granted) {
                    if (granted) {
                        createDownloadTask();
                        // Binding is asynchronous, so the service is usually not connected yet;
                        // onServiceConnected then reattaches the listener.
                        initDownloadStatus();
                    } else {
                        ShowToast.showToast(R.string.toast_permission_file);
                    }
                }
            }, FileAccessor.PERMISSIONS_NEED);





        }


    }


    /**
     * The icon and the name open or preview the remote file without downloading it; the download
     * label needs a non-empty file URL and then asks for permission again before each download.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_logo:
            case R.id.txt_file_name:
                openFile();
                break;
            case R.id.txt_download:
                if (downloadResBean == null || TextUtils.isEmpty(downloadResBean.getFileUrl())) {
                    ShowToast.showToast(R.string.err_file_no);
                    return;
                }

                downloadPermission();


                break;


        }
    }

    private void openFile() {
        // 打开附件
        String imgUrl = GlideUtils.formatImgPath(downloadResBean.getFileUrl());
        // Type codes 5 and 6 go to an external video player and 3 goes to the image previewer; any
        // other type does nothing on tap.
        switch (downloadResBean.getFiletype()) {
            case 5:
            case 6:
                playerVideo(GlideUtils.formatImgPath(downloadResBean.getFileUrl()));
                break;
            case 3:

                ArrayList<String> strings = new ArrayList<>();
                strings.add(imgUrl);
                PhotoSelectHelper.previewPhoto(FileDownloadActivity.this, strings, 0);
                break;
        }
    }


    private void downloadPermission() {

        PermissionUtil.requestPermissions(FileDownloadActivity.this, new PermissionUtil.Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (granted) {
                    createDownloadTask();
                    download();
                } else {
                    ShowToast.showToast(R.string.toast_permission_file);
                }
            }
        }, FileAccessor.PERMISSIONS_NEED);
    }


    /**
     * A completed file without a database record counts as just finished: the label switches to
     * play for video or to open otherwise, and a record is inserted so the toast shows only once.
     * In either case the file is then opened locally.
     */
    private void download() {
        if (task == null)
            return;
        // 如果文件下载完毕
        if (StatusUtil.isCompleted(task)) {

            if (!StatusUtil.hasRecord(task)) {
                ShowToast.showToast(R.string.download_completed);
                txtDownload.setText(MediaFileUtil.isVideoFileType(task.getFile().getAbsolutePath()) ? R.string.file_player : R.string.open);
                BreakpointSQLiteHelper.getInstance(FileDownloadActivity.this).insertDownloadRecord(task);
            }

            LocalFileUtil localFileUtil = new LocalFileUtil();
            localFileUtil.openAndroidFile(FileDownloadActivity.this, task.getFile(), downloadResBean.getFileName());

        } else {
            // If the service is not yet connected the tap is dropped and the user must tap again.
            if (downloadService != null) {
                downloadService.enqueue(task, downloadListenerProgressWithSpeed);
            }
        }
    }


    /**
     * The label switches to play or open only when the file is complete and recorded; otherwise
     * the listener is attached to whatever the service holds for this task, which resumes the
     * progress display for a download started earlier.
     */
    private void initDownloadStatus() {
        if (task == null)
            return;
        StatusUtil.Status status = StatusUtil.getStatus(task);
        L.i(TAG, status.toString());
        if (status == StatusUtil.Status.COMPLETED && StatusUtil.hasRecord(task)) {
            txtDownload.setText(MediaFileUtil.isVideoFileType(task.getFile().getAbsolutePath()) ? R.string.file_player : R.string.open);
        } else {
            if (downloadService != null)
                downloadService.replaceTaskListener(task, downloadListenerProgressWithSpeed);
        }
    }


    /**
     * 生成视频下载文件地址
     */
    private String getVideoDownloadPath() {
        // Name and path have '&', '#' and '+' escaped. For example name a.mp4 and path /f/a.mp4 give
        // base + "/index/resource/download_video_file?name=a.mp4&path=/f/a.mp4".
        String video_download_url = MyApplication.getHttp()
                + "/index/resource/download_video_file"
                + "?name="
                + DownloadInfoBuild.queryValue(downloadResBean.getFileName())
                + "&path="
                + DownloadInfoBuild.queryValue(downloadResBean.getFileUrl());


        return video_download_url;
    }


    /**
     * 生成下载任务
     */
    private void createDownloadTask() {
        // The URL is stored on the bean before getDownloadInfo reads it; the file is saved in the
        // bean's directory under its save name.
        downloadResBean.setDownoadFileUrl(getVideoDownloadPath());
        task = new DownloadTask.Builder(getVideoDownloadPath(), new File(downloadResBean.getDir()))
                .setFilename(downloadResBean.getFileSaveName())
                .setVideoInfo(DownloadInfoBuild.getDownloadInfo(downloadResBean)).build();
    }

    private void playerVideo(String videoUrl) {

        // The MIME type comes from the URL's extension, so a path ending in a.mp4 gives mp4 and
        // video/mp4, and any app that views that type receives the remote URL.
        String extension = MimeTypeMap.getFileExtensionFromUrl(videoUrl);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
        mediaIntent.setDataAndType( Uri.parse(videoUrl), mimeType);
        startActivity(mediaIntent);
    }


    @Override

    protected void onDestroy() {
        // The listener is removed before unbinding so the service stops writing into this
        // activity's label once it is gone.
        if (downloadService != null)
            downloadService.removeTaskListener(task);
        if (serviceConnection != null)
            unbindService(serviceConnection);


        super.onDestroy();

    }


}
