/*
 * Runs file downloads one after another from an in-memory queue held in two parallel static lists,
 * URLs and resource beans, where index i of one belongs to index i of the other.
 * download(Activity, ...) checks storage permission, queues the task and starts a
 * SimpleDownloadThread only when no chain is running. That thread prepares the local file names
 * and a database record, then calls the five-argument download, which issues an asynchronous
 * OkHttp request. Each finishing path (success, failure or skip) removes its task under the class
 * lock and starts a thread for the head of the queue, so the chain continues until the queue is
 * empty. Progress and results reach the UI through OnDownloadListener and an event bus.
 */
package com.quamevio.smartcampus.download;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.event.DownloadFileEvent;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.DownloadDBHelper;
import com.quamevio.smartcampus.utils.PermissionUtil;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.net.okhttp.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * 下载封装
 */
public class DownloadFile {

    /**
     * Queued download URLs, used to reject a duplicate URL. The list is kept index-aligned with
     * resBeanList, which removeDownloadTask relies on when it removes by position.
     */
    public static List<String> downloadList = new ArrayList<>();
    public static List<DownloadResBean> resBeanList = new ArrayList<>();
    /**
     * Non-null while a download chain is running. A new task starts a thread only when this is
     * null; otherwise it waits in the queue. The queue and this field change only under the
     * class lock, because the callers' threads and the download threads both hand tasks on.
     */
    public static Thread downloadThread;
    private final OkHttpClient okHttpClient;
    //下载进度
    public static int process = -1;
    //已存在的文件大小
    private long existsFileLength = -1;
    //要下载的文件大小
    private long fileLength = -1;
    /**
     * Last Activity given to download(Activity, ...). Worker threads use it for toasts on the UI
     * thread and as a database context, so a later call replaces it for tasks already queued.
     */
    private static Activity activity;

    private DownloadFile() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * Not a singleton: every call builds a new instance with a new OkHttpClient, while the queue
     * state is static and shared by all instances.
     */
    public static DownloadFile get() {
        return new DownloadFile();
    }

    /**
     * Permission is checked asynchronously, and the task is queued only when it is granted. A URL
     * already in the queue is refused with a toast, so the same URL is not queued twice. This
     * method's own lock is on this instance only; the class lock below is what guards the shared
     * queue.
     */
    synchronized public void download(final Activity act, final String pathUrl, final DownloadResBean resBean) {
        activity = act;
        L.e("下载：" + pathUrl);
        PermissionUtil.isHasPermissions(activity, new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    Log.e("添加下载队列：", pathUrl);
                    synchronized (DownloadFile.class) {
                        for (String downloadPathUrl : downloadList) {
                            if (downloadPathUrl.equals(pathUrl)) {
                                ShowToast.showToast("该文件已存在下载列表中，请等待...");
                                return;
                            }
                        }
                        downloadList.add(pathUrl);
                        resBeanList.add(resBean);
                        // A running chain reaches this task by itself once earlier tasks finish,
                        // so a thread is started only when none is running.
                        if (downloadThread == null) {
                            downloadThread = new Thread(new SimpleDownloadThread(pathUrl, resBean));
                            downloadThread.start();
                        }
                    }
                } else {
                    ShowToast.showToast("需要读写外部存储的权限才可以进行下载");
                }

            }
        }
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE);

    }

    /**
     * Prepares one queued task on its own thread. It builds the local names and skips the task if
     * the finished file already exists; otherwise it records the task in the database and enqueues
     * the HTTP request.
     */
    class SimpleDownloadThread implements Runnable {
        private String pathUrl;
        private DownloadResBean resBean;

        SimpleDownloadThread(String pathUrl, DownloadResBean resBean) {
            this.pathUrl = pathUrl;
            this.resBean = resBean;
        }

        @Override
        public void run() {
            // Slashes would create subdirectories, so they become underscores. One leading plus,
            // minus or dot is then dropped, e.g. "-a/b" becomes "a_b".
            String fileName = resBean.getTitle().replace("/","_");
            if (fileName.startsWith("+") | fileName.startsWith("-") | fileName.startsWith(".")) {
                fileName = fileName.substring(1);
            }
            // The extension field is appended only when non-empty, e.g. title "a" and "pdf" give
            // "a.pdf".
            if (!TextUtils.isEmpty(resBean.getAfterFilePath()))
                fileName = fileName + "." + resBean.getAfterFilePath();
            // Data is written to a temporary name with ".scp" added, e.g. "a.pdf.scp", while
            // logFile points at the plain name "a.pdf".
            final String nameTag = fileName + ".scp";
            //已下载文件路径
            File logFile = new File(FileAccessor.getFilePathName().getAbsolutePath() + "/" + fileName);
            File dir = new File(FileAccessor.getFilePathName().getAbsolutePath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            //新下载文件路径
            File finalFile = new File(dir, nameTag);
            // The URL is stored on the bean so removeDownloadTask can match tasks by it. The size
            // is reset until the response reports one.
            resBean.setRealDownloadUrl(pathUrl);
            resBean.setFilesize(-1);

            // A leftover temporary file is removed, so the transfer never continues from partial
            // data.
            if (finalFile.exists()) {
                finalFile.delete();
            }

            // With the size reset to -1 just above, any existing file at the plain name passes the
            // length check, and the task ends here without network access.
            if (logFile.exists() && logFile.length() >= resBean.getFilesize()) {
                final String shownName = fileName;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShowToast.showToast(activity, shownName + "文件已下载，请前往我的下载查看！");
                    }
                });
                DownloadDBHelper downloadDBHelper = new DownloadDBHelper();
                SQLiteDatabase database = downloadDBHelper.getDatabase(activity);
                String whereClause = DownloadDBHelper.FILENAME_KEY + " =?";
                String[] whereArgs = {resBean.getTitle() + "." + resBean.getAfterFilePath()};
                Cursor mCursor = database.query(DownloadDBHelper.TABLENAME, null, whereClause, whereArgs, null, null, null);
                // Checks every record with the same name. If one belongs to a different user id, a
                // record for this bean is added once and the loop stops.
                if (mCursor.moveToFirst()) {
                    do{
                        DownloadResBean resDB = JSON.parseObject(mCursor.getString(mCursor.getColumnIndex(DownloadDBHelper.RESOURCE_INFO)), DownloadResBean.class);
                        if(resBean.getDownloadUserId() != resDB.getDownloadUserId()){
                            //不是自己的，再次记录
                            DownloadDBHelper helper = new DownloadDBHelper();
                            helper.setdownload(SPUtils.context, finalFile, resBean);
                            break;
                        }
                    } while (mCursor.moveToNext());
                }
                DownloadFileEvent event = new DownloadFileEvent();
                event.setDownloadResBean(resBean);
                event.setCanRefresh(true);
                // The result is reported as an event rather than through a listener, since this
                // path creates none; the progress value -999 marks the skipped task.
                event.setProcess(-999);
                EventBus.getDefault().post(event);
                // Hand-off repeated on each finishing path: remove this task, then start a thread
                // for the new head of the queue, or clear downloadThread and reset process when
                // the queue is empty. Doing this under the class lock keeps it atomic with the
                // enqueue in download(Activity, ...), so a task added concurrently is either seen
                // here or starts its own thread.
                synchronized (DownloadFile.class) {
                    downloadList.remove(pathUrl);
                    resBeanList.remove(resBean);
                    if (downloadList.size() != 0) {
                        downloadThread = null;
                        downloadThread = new Thread(new SimpleDownloadThread(downloadList.get(0), resBeanList.get(0)));
                        downloadThread.start();
                    } else {
                        downloadThread = null;
                        process = -1;
                    }
                }
                return;
            }
            if (logFile.exists()) {
                logFile.delete();
            }
            DownloadDBHelper helper = new DownloadDBHelper();
            // The record is written before the transfer, with the temporary path minus ".scp",
            // which is the plain file's path. If goDownload throws, download deletes the record by
            // that same path.
            helper.setdownload(SPUtils.context, finalFile, resBean);
            checkTempFile(FileAccessor.getFilePathName().getAbsolutePath() + "/" + nameTag);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ShowToast.showToast(activity, "已添加到下载队列");
                }
            });
            // A new instance issues the request. enqueue returns at once and OkHttp runs the call
            // on its own thread, so this thread ends while the task is still in progress, and the
            // hand-off happens in the callbacks.
            DownloadFile.get().download(pathUrl
                    , FileAccessor.getFilePathName().getAbsolutePath()
                    , nameTag
                    , new SimpleDownloadListener(activity)
                    , resBean);
        }
    }

    /**
     * 下载文件
     *
     * @param url          文件链接
     * @param destFileDir  本地存放目录
     * @param destFileName 本地存放文件名称
     * @param listener
     */
    public void download(final String url
            , final String destFileDir
            , final String destFileName
            , final OnDownloadListener listener
            , final DownloadResBean resBean) {
        // onDownloadCreate fires first. Only exceptions thrown before the request is enqueued
        // reach this catch, for instance when OkHttp cannot parse the URL; network errors arrive
        // later in onFailure.
        try {
            listener.onDownloadCreate();
            goDownload(url, destFileDir, destFileName, listener, resBean);
        } catch (Exception e) {
            listener.onDownloadFailed(e, resBean.getTitle() + "下载失败\n无法获取下载地址，请重试", resBean);

            DownloadDBHelper mDBHelper = new DownloadDBHelper();
            SQLiteDatabase database = mDBHelper.getDatabase(SPUtils.context);
            File realFilePath = new File(new File(destFileDir), destFileName);
            String path = realFilePath.getAbsolutePath();
            String substring = path.substring(0, path.lastIndexOf("."));
            // Removes the record that setdownload wrote, found by the destination path with its
            // last extension cut, ".../a.pdf.scp" to ".../a.pdf".
            database.execSQL("DELETE FROM "+DownloadDBHelper.TABLENAME+" WHERE "+DownloadDBHelper.FILEPATH_KEY+" = ?", new Object[]{substring});
            database.close();

            synchronized (DownloadFile.class) {
                downloadList.remove(url);
                resBeanList.remove(resBean);
                if (downloadList.size() != 0) {
                    downloadThread = null;
                    downloadThread = new Thread(new SimpleDownloadThread(downloadList.get(0), resBeanList.get(0)));
                    downloadThread.start();
                } else {
                    downloadThread = null;
                    process = -1;
                }
            }
            Log.e("下载失败1：", e.getLocalizedMessage());
        }
    }

    /**
     * 清除临时文件
     *
     * @param fileName
     */
    private void checkTempFile(String fileName) {
        // 已经存在同名的文件则删除
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Sends a GET and handles the result on an OkHttp worker thread. Each outcome calls the
     * listener's success or failure method and then the queue hand-off.
     */
    private void goDownload(final String url
            , final String destFileDir
            , final String destFileName
            , final OnDownloadListener listener, final DownloadResBean res) throws Exception {

        Request request = new Request.Builder().get().url(url).build();
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        listener.onDownloadFailed(e, res.getTitle()+"下载失败\n网络连接失败，请重试", res);

                        synchronized (DownloadFile.class) {
                            downloadList.remove(url);
                            resBeanList.remove(res);
                            if (downloadList.size() != 0) {
                                downloadThread = null;
                                downloadThread = new Thread(new SimpleDownloadThread(downloadList.get(0), resBeanList.get(0)));
                                downloadThread.start();
                            } else {
                                downloadThread = null;
                                process = -1;
                            }
                        }

                        // After a network failure, an empty file is created at the temporary path
                        // if none exists.
                        File file = new File(destFileDir, destFileName);
                        if (!file.exists())
                            try {
                                file.createNewFile();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // onDownloadStart fires as soon as any response arrives.
                        listener.onDownloadStart(call, res);
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            if (response.body() == null) {

                                listener.onDownloadFailed(null, "下载失败，无法从服务器上获取到内容", res);

                                synchronized (DownloadFile.class) {
                                    downloadList.remove(url);
                                    resBeanList.remove(res);
                                    if (downloadList.size() != 0) {
                                        downloadThread = null;
                                        downloadThread = new Thread(new SimpleDownloadThread(downloadList.get(0), resBeanList.get(0)));
                                        downloadThread.start();
                                    } else {
                                        downloadThread = null;
                                        process = -1;
                                    }
                                }
                                return;
                            }
                            //新的资源大小写入本次下载信息
                            String resJsonString = JSON.toJSONString(res);
                            // OkHttp reports -1 when the length is unknown.
                            long fileLength = response.body().contentLength();
                            res.setFilesize(fileLength);

                            //更新数据库内资源大小，确保下次进入下载列表是为正确大小
                            DownloadDBHelper mDBHelper = new DownloadDBHelper();
                            mDBHelper.updateFileSize(SPUtils.context, res.getTitle(), resJsonString, res);

                            File file = new File(destFileDir, destFileName);

                            // A file already at least as long as a known content length counts as
                            // complete, and the body is not read.
                            if (file.length() >= fileLength && fileLength != -1) {
                                listener.onDownloadSuccess(file, res);

                                synchronized (DownloadFile.class) {
                                    downloadList.remove(url);
                                    resBeanList.remove(res);
                                    if (downloadList.size() != 0) {
                                        downloadThread = null;
                                        downloadThread = new Thread(new SimpleDownloadThread(downloadList.get(0), resBeanList.get(0)));
                                        downloadThread.start();
                                    } else {
                                        downloadThread = null;
                                        process = -1;
                                    }
                                }
                                return;
                            }

                            long sum = 0;
                            is = response.body().byteStream();
                            // Opened without append, so the file is rewritten from byte zero.
                            fos = new FileOutputStream(file, false);
                            String text;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                // The whole 2048-byte buffer is decoded, not just the len bytes
                                // read, and the text is searched for the server's refusal message.
                                // On a match the listener gets a failure, and the finally block
                                // still runs the hand-off.
                                text = new String(buf, "UTF-8");
                                if (text.contains("资源不允许下载")) {
                                    listener.onDownloadFailed(null, "资源不允许下载", res);
                                    is.close();
                                    fos.close();
                                    return;
                                }
                                sum += len;
                                // The percentage is a float string cut before its last dot, e.g.
                                // sum 512 of 2048 gives "25.0" and then 25.
                                String p = String.valueOf(sum * 1.0f / (fileLength * 1.0f) * 100.0f);
                                process = Integer.parseInt(p.substring(0, p.lastIndexOf(".")));
                                if (existsFileLength == -1)
                                    listener.onDownloading(process, sum, fileLength, res);
                                else
                                    listener.onDownloading(process, sum + existsFileLength, DownloadFile.this.fileLength, res);
                            }
                            fos.flush();
                            // 下载完成
                            listener.onDownloadSuccess(file, res);
                            process = -1;
                        } catch (Exception e) {
                            listener.onDownloadFailed(e, null, res);
                            Log.e("下载失败2：", e.getLocalizedMessage());
                        } finally {
                            // Runs after every exit from the try, including the early returns, so
                            // the streams close and the queue moves on.
                            try {
                                if (is != null)
                                    is.close();
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                                // 关闭失败时忽略
                            }

                            synchronized (DownloadFile.class) {
                                downloadList.remove(url);
                                resBeanList.remove(res);
                                if (downloadList.size() != 0) {
                                    downloadThread = null;
                                    downloadThread = new Thread(new SimpleDownloadThread(downloadList.get(0), resBeanList.get(0)));
                                    downloadThread.start();
                                } else {
                                    downloadThread = null;
                                    process = -1;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Locks the class, like the hand-off blocks, and drops the first queued task whose URL, title
     * and resource id all equal the bean's, removing the same index from both lists. Returns false
     * when nothing matches or an item throws, e.g. a queued bean with a null URL. A request that
     * is already enqueued is not cancelled.
     */
    public static synchronized boolean removeDownloadTask(DownloadResBean resBean) {
        String downloadUrl = resBean.getRealDownloadUrl();
        String title = resBean.getTitle();
        long resourceId = resBean.getResourceId();
        try {
            for (int i = 0; i < resBeanList.size(); i++) {
                String downloadUrlItem = resBeanList.get(i).getRealDownloadUrl();
                String titleItem = resBeanList.get(i).getTitle();
                long resourceIdItem = resBeanList.get(i).getResourceId();

                if (downloadUrlItem.equals(downloadUrl)
                        && titleItem.equals(title)
                        && resourceIdItem == resourceId){
                    resBeanList.remove(i);
                    downloadList.remove(i);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
