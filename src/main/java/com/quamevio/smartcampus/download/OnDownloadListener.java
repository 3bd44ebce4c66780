/*
 * Callbacks through which DownloadFile reports a task's creation, start, progress, success and
 * failure; every callback except onDownloadCreate receives the task's resource bean.
 */
package com.quamevio.smartcampus.download;

import com.quamevio.smartcampus.bean.data.DownloadResBean;

import java.io.File;

import okhttp3.Call;

public interface OnDownloadListener {

    /**
     * 下载成功之后的文件
     */
    void onDownloadSuccess(File file, DownloadResBean res);

    /**
     * 下载进度
     */
    void onDownloading(int progress, long sum, long fileLength, DownloadResBean res);

    /**
     * 下载异常信息
     */
    void onDownloadFailed(Exception e, String errorMessage, DownloadResBean res);

    /**
     * 开始下载
     */
    void onDownloadStart(Call call, DownloadResBean res);

    /**
     * Called before the request is built.
     */
    void onDownloadCreate();
}
