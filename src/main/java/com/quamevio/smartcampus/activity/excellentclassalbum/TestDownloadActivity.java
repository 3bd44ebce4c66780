/*
 * Shows one downloadable document described by the downloadInfo intent extra and lets the user
 * download it, or open it once it is complete, through a bound DownloadService. onCreate starts
 * and binds the service, then initData parses the extra into downloadResBean and builds a
 * DownloadTask whose completion status sets the button label. A button click asks for file
 * permissions, rebuilds the task and calls download, which opens the finished file or enqueues the
 * task with the progress listener. downloadService stays null until the connection callback fires,
 * and download does nothing when it is null and the file is not yet complete.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseBarActivity;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.liulishuo.okdownload.DownloadService;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;
import com.net.okhttp.OkHttpUtils;

import java.io.File;

import sj.keyboard.utils.PermissionUtil;

public class TestDownloadActivity extends BaseBarActivity {
    ImageView ivHead;
    TextView tvName;
    Button btnDown;

    private Activity mContext;
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected.
     */
    private DownloadService downloadService = null;
    DownloadTask task;

    DownloadListenerProgressWithSpeed downloadListenerProgressWithSpeed;

    DownloadResBean downloadResBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_down);

        mContext = this;
        ButterKnife.bind(this);

        Intent downloadServiceIntent = new Intent(this, DownloadService.class);
        // Starting the service as well as binding keeps it running after unbindService in
        // onDestroy; binding is asynchronous, so downloadService is still null when initData runs.
        startService(downloadServiceIntent);
        bindService(downloadServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // One listener instance, built with the button, is reused for every enqueue.
        downloadListenerProgressWithSpeed = new DownloadListenerProgressWithSpeed(btnDown);

        viewHolderBar.txtTitle.setText("查看试卷");

        initData();
    }

    @Override
    protected void onDestroy() {
        if (null != downloadService) {
            // Detaches the listener from the current task before unbinding, and only if the
            // service connected.
            downloadService.removeTaskListener(task);
        }

        if (serviceConnection != null) {
            unbindService(serviceConnection);
        }

        super.onDestroy();
    }

    private void initData() {
        // Assumes the extra is present and parses into a bean, since tvName reads its file name
        // right away.
        downloadResBean = DownloadInfoBuild.getDownloadResBean(getIntent().getStringExtra("downloadInfo"));
        tvName.setText(downloadResBean.getFileName());

        createDownloadTask();
        if (null == task) {
            return;
        }

        // If the file for this task is already complete, the button shows the open label instead
        // of the download label.
        if (StatusUtil.isCompleted(task)) {
            btnDown.setText("打开");
        } else {
            btnDown.setText("下载");
        }
    }

    public void onViewClicked() {
        PermissionUtil.requestPermissions(mContext, new PermissionUtil.Action1<Boolean>() {
            @Override
            public void call(Boolean isOk) {//    判断权限
                if (isOk) {
                    // The task is rebuilt on each permitted click before download; a refused
                    // permission only shows the toast_permission_file message.
                    createDownloadTask();
                    download();
                } else {
                    ShowToast.showToast(R.string.toast_permission_file);
                }
            }
        }, FileAccessor.PERMISSIONS_NEED);
    }

    private void download() {
        if (null == task) {
            return;
        }

        // A completed task is opened with LocalFileUtil under the bean's file name instead of
        // being downloaded again.
        if (StatusUtil.isCompleted(task)) {
            LocalFileUtil localFile = new LocalFileUtil();
            localFile.openAndroidFile(mContext, task.getFile(), downloadResBean.getFileName());
            return;
        }

        if (null != downloadService) {
            downloadService.enqueue(task, downloadListenerProgressWithSpeed);
        }
    }

    private void createDownloadTask() {
        DownloadInfoBuild downloadInfoBuild = new DownloadInfoBuild(downloadResBean);
        File dir = FileAccessor.getFilePathName();
        downloadInfoBuild.setDir(dir)
                .setFileFormat(".docx")
                .setDownoadFileUrl(getResourceDownloadPath(downloadResBean.getResourceId()))
                .setDownloadType(2)
                .setDownloadUserId(AppManager.getUserId());

        // downloadResBean is replaced by the rebuilt bean, so later reads of getFileName and
        // getFileSaveName see the values set above.
        downloadResBean = downloadInfoBuild.build();//重建

        // The serialized bean is attached to the task through setVideoInfo so the task carries its
        // resource description.
        String videoInfo = DownloadInfoBuild.getDownloadInfo(downloadResBean);//生成要保存的 videoInfo

        task = new DownloadTask.Builder(downloadResBean.getDownoadFileUrl(), dir)
                .setFilename(downloadResBean.getFileSaveName())
                .setVideoInfo(videoInfo)
                .build();
    }

    private String getResourceDownloadPath(int resourceId) {
        // The download address is OkHttpUtils.APP_URL plus a fixed path, with the resource id as
        // the id query parameter.
        return OkHttpUtils.APP_URL + "/index/test/download_test?id=" + resourceId;
    }

    /**
     * Initialized as a field, so it exists before onCreate passes it to bindService.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = ((DownloadService.DwonloadBinder) service).getService();
        }
    };
}
