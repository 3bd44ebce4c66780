/*
 * Turns download lifecycle callbacks into toasts, a server request that counts the download, and
 * EventBus posts of DownloadFileEvent and DownloadCountEvent. Progress posts carry canRefresh
 * false and the percentage. Finished downloads post canRefresh true with process 0, and failed
 * ones post canRefresh true with process -100, the pair that subscribers test to mark an item as
 * failed. Toasts and the end-of-download work run through the held Activity's runOnUiThread, so
 * the callbacks themselves can come from a worker thread. On success the downloaded file is
 * renamed to drop its last extension before the events go out.
 */
package com.quamevio.smartcampus.download;

import android.app.Activity;
import android.util.Log;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.event.DownloadCountEvent;
import com.quamevio.smartcampus.bean.event.DownloadFileEvent;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.SPUtils;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SimpleDownloadListener implements OnDownloadListener {
    private Activity activity;

    public SimpleDownloadListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Tells the server that the current user downloaded resource id, with type 1. The response
     * body is ignored, and only a non-success ErrCode leads to a toast.
     */
    private void addDownloadCount(long id){
        OkHttpUtils.get().setPath("/index/resource/add_download_nums")
                .addParams("id",id)
                .addParams("userid",AppManager.getUserId())
                .addParams("type",1)
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        if (errCode!=ErrCode.SUCCESS){
                            ShowToast.showToast("增加下载量失败");
                        }

                    }
                });
    }
    @Override
    public void onDownloadCreate() {

    }

    @Override
    public void onDownloadStart(final Call call, DownloadResBean bean) {
        String url = bean.getRealDownloadUrl();
        // Only URLs containing "resourcedownload" add to the server's download total; every
        // download still gets the start toast.
        if (url.contains("resourcedownload")){
            addDownloadCount(bean.getResourceId());
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                ShowToast.showToast(R.string.toast_download_start);
            }
        });
    }

    @Override
    public void onDownloading(int pro,long fileSize,long total,DownloadResBean resBean) {
        DownloadFileEvent event = new DownloadFileEvent();
        event.setDownloadResBean(resBean);
        event.setCanRefresh(false);
        event.setProcess(pro);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDownloadSuccess(final File file, final DownloadResBean bean) {
        activity.runOnUiThread(new Runnable() {
            public void run() {

                ShowToast.showToast(R.string.toast_download_success);
                String fileName = file.getAbsolutePath();
                // Cuts the path at its last dot, e.g. /x/lesson.mp4.scp becomes /x/lesson.mp4;
                // DownloadClassInfo treats path plus ".scp" as the unfinished temporary file.
                String newFileName = fileName.substring(0,fileName.lastIndexOf("."));
                file.renameTo(new File(newFileName));
                DownloadFileEvent event = new DownloadFileEvent();
                // canRefresh true makes subscribers such as DownloadClassInfo reload from the
                // database; process 0 separates success from the -100 failure marker.
                event.setCanRefresh(true);
                event.setProcess(0);
                event.setDownloadResBean(bean);
                EventBus.getDefault().post(event);

                // Carries only the resource id, so listeners can refresh that one resource's
                // count.
                DownloadCountEvent event2 = new DownloadCountEvent();
                event2.setId(bean.getResourceId());
                EventBus.getDefault().post(event2);
            }
        });

    }

    @Override
    public void onDownloadFailed(final Exception e, final String errMsg, final DownloadResBean downloadResBean) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.e("downloadFailed",e.toString());
                // The error message is appended after a full-width colon only when errMsg is
                // non-null, otherwise the plain failure text is shown.
                ShowToast.showToast(SPUtils.context.getString(R.string.toast_download_failed) + (errMsg != null ? "：" + errMsg : ""));

                DownloadFileEvent event = new DownloadFileEvent();
                event.setCanRefresh(true);
                // -100 with canRefresh true is the value DownloadClassInfo.getDownloadInfo checks
                // to label the matching item as failed.
                event.setProcess(-100);
                event.setDownloadResBean(downloadResBean);
                EventBus.getDefault().post(event);

            }
        });

    }

}
