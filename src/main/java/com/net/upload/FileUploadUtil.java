/*
 * Uploads a queue of local files one by one on a background thread, cutting each into chunks with
 * FileAccessRandom and posting each chunk through one shared PostFormBuilder. The caller sets
 * params, file key and listeners, queues paths, then calls startUpload. referAutoNextFile takes
 * the head of dataFilePath and either reports a cached result or hands the file to uploadItem. On
 * success uploadItem calls referAutoNextFile again for the next file. After a failure no further
 * file is started in that run. Results are kept per path in uploadResult, and every listener call
 * is posted through the OkHttpUtils delivery executor.
 */
package com.net.upload;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.bean.data.UploadResultBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.file.FileAccessRandom;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.PostFormBuilder;
import com.net.okhttp.request.RequestCall;
import com.net.okhttp.utils.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadUtil {
    /**
     * Compared in getReUpload with the per-path IOException count; at 1 the first IOException
     * already gives up on the file.
     */
    private final int reUploadMaxCount = 1;//上传失败的最大次数
    private String netPath;//网络路径
    private OnAllFilesUploadListener onAllFilesListener;//全部上传回调
    private OnFileUploadCountListener onFileUploadCountListener;//上传个数回调
    private OnFileUploadListener onFileUploadListener;//项目上传回调
    private PostFormBuilder postFormBuilder;
    private String fileKey = "file";
    /**
     * Synchronized queue whose head is the file being uploaded; a file leaves it on success, on
     * reaching the IOException cap, or by cancel, while a file failing any other way stays at the
     * head.
     */
    List<String> dataFilePath = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Path to final result; a null value marks a file given up after IOExceptions, and the whole
     * map is handed to onEndUpload.
     */
    private LinkedHashMap<String, UploadResultBean> uploadResult = new LinkedHashMap<>();
    /**
     * IOException count per path, cleared only when the queue drains, so counts carry across files
     * within one run.
     */
    private LinkedHashMap<String, Integer> uploadFailCount = new LinkedHashMap<>();
    private int totalNum = 0;//总数
    /**
     * One-based number reported to the count listener; it rises only while files remain, so with 3
     * files it goes 1, 2, 3 and stays 3 after the last.
     */
    private int uploadNum = 0;//当前上传的文件序号

    /**
     * Returns null both for an unknown path and for a file given up after IOExceptions.
     */
    public UploadResultBean getFileUploadBean(String path){
        if(uploadResult.containsKey(path)){
            return uploadResult.get(path);
        }
        return null;
    }

    public FileUploadUtil() {
        this("/appapi/resource/res_upload");
    }

    /**
     * The builder is created once and reused for every chunk of every file.
     */
    public FileUploadUtil(String netPath) {
        this.netPath = netPath;
        postFormBuilder = OkHttpUtils.post().setPath(netPath);
    }

    /**
     * Goes onto the shared builder, so it applies to every later chunk request; call before
     * startUpload.
     */
    public void addParams(String key, Object value) {
        postFormBuilder.addParams(key, value);
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public void addAllFile(List<String> dataFilePath) {
        addAllFile(dataFilePath, false, false);
    }

    /**
     * With isTop each path is inserted at index 0 in turn, so [a, b] ends up as b, a at the front
     * of the queue.
     */
    public void addAllFile(List<String> dataFilePath, boolean isTop, boolean isReUpload) {
        if (dataFilePath == null) {
            return;
        }
        for (String path : dataFilePath) {
            addFile(path, isTop, isReUpload);
        }
    }

    public boolean addFile(String path) {
        return addFile(path, false, false);
    }

    /**
     * Returns false for null or an already queued path. isReUpload drops a cached result before
     * the duplicate check, so it takes effect even when false is returned; without it, a path with
     * a cached non-null result is queued but later reported as success without being sent.
     */
    public boolean addFile(String path, boolean isTop, boolean isReUpload) {
        if (path == null) {
            return false;
        }
        if (isReUpload && uploadResult.containsKey(path)) {
            uploadResult.remove(path);
        }
        if (dataFilePath.contains(path)) {
            return false;
        }
        if (isTop) {
            dataFilePath.add(0, path);
        } else {
            dataFilePath.add(path);
        }
        return true;
    }

    public void setOnFilesUploadEndListener(OnAllFilesUploadListener onAllFilesListener) {
        this.onAllFilesListener = onAllFilesListener;
    }

    public void setOnFileUploadListener(OnFileUploadListener onFileUploadListener) {
        this.onFileUploadListener = onFileUploadListener;
    }

    public void setOnFileUploadCountListener(OnFileUploadCountListener onFileUploadCountListener) {
        this.onFileUploadCountListener = onFileUploadCountListener;
    }

    /**
     * totalNum is a snapshot of the queue size now; files added later still upload but are not
     * counted in it. The start callback is posted before the worker thread begins.
     */
    public void startUpload() {
        totalNum = dataFilePath.size();
        if (totalNum > 0) {
            uploadNum = 1;
        } else {
            uploadNum = 0;
        }
        sendAllStartCallback();
        new Thread(new Runnable() {
            @Override
            public void run() {
                referAutoNextFile();
            }
        }).start();
    }

    /**
     * One step of the upload chain: report the count, then handle the queue head; each completed
     * file adds one level of recursion.
     */
    private void referAutoNextFile() {
        sendNumCallback();
        String pathFile;
        // The size check and get(0) are done under the list's lock so a concurrent cancel cannot
        // empty the list between them.
        synchronized (dataFilePath) {
            if (dataFilePath.size() == 0) {
                // Clearing the counts when the queue drains lets a later run retry files that
                // failed by IOException.
                uploadFailCount.clear();
                //所有文件上传结束
                sendAllResultCallback();
                return;
            }
            pathFile = dataFilePath.get(0);
        }
        if (uploadResult.containsKey(pathFile)) {
            UploadResultBean bean = uploadResult.get(pathFile);
            // A non-null cached result stays in the map and is reported as a success without
            // sending anything. A null marker is just removed.
            if (bean != null) {//文件已全部上传
                // uploadNum is advanced only while files remain, keeping it at most totalNum.
                dataFilePath.remove(pathFile);
                if (dataFilePath.size() > 0) {
                    //项目上传完成待上传+1
                    uploadNum += 1;
                }
                sendSuccessItemResultCallback(pathFile, bean);
                referAutoNextFile();
                return;
            }
            // Dropping the null marker lets a re-added file that was given up be uploaded again.
            uploadResult.remove(pathFile);
        }
        uploadItem(pathFile);
    }


    /**
     * Sends the file chunk by chunk, ending either by reaching a success rule, which moves on to
     * the next file, or by breaking out and reporting failure.
     */
    private void uploadItem(final String pathFile) {
        String failMsg = null;
        boolean isSuccess = false;
        sendItemStartCallback(pathFile);
        FileAccessRandom fileAccessRandom = null;
        try {
            File file = new File(pathFile);
            fileAccessRandom = new FileAccessRandom(file);
            L.i("文件上传", pathFile + "分段数量：" + fileAccessRandom.getFileTotalChunks());
            // Counts accessToken refreshes for this file.
            int j = 0;//accessToken重新请求上传次数
            for (int i = 1; i <= fileAccessRandom.getFileTotalChunks(); i++) {
                // The builder is shared, so the previous chunk's file part must be removed before
                // adding this one.
                postFormBuilder.clearAllFile();
                //生成处理好的分段文件

                FileAccessRandom.CutDetail cutDetail = fileAccessRandom.writeSaveTempFile(i);
                //上传文件
                int okHttpCode;
                RequestCall build;
                // This path sends the whole original file, not the cut chunk.
                if (netPath.equals("/appapi/message/chatAddPicture")) {//聊天图片或录音
                    build = postFormBuilder.addFile(fileKey, file.getName(), file).build();
                } else if (netPath.equals("/index/resource/resource_up")) {
                    // This endpoint takes a zero-based chunk index, hence chunkNumber - 1.
                    build = postFormBuilder.tag("上传文件")
                            .addFile(fileKey, cutDetail.filename, cutDetail.file)
                            .addParams("name", cutDetail.filename)
                            .addParams("lastModifiedDate", fileAccessRandom.getStartTimeMillis())
                            .addParams("size", cutDetail.totalSize)// 文件大小
                            .addParams("chunks", cutDetail.totalChunks)// 分段数
                            .addParams("chunk", cutDetail.chunkNumber - 1).build();//当前段
                } else {
                    build = postFormBuilder.tag("上传文件")
                            .addFile(fileKey, cutDetail.filename, cutDetail.file)
                            .addParams("chunkNumber", cutDetail.chunkNumber)// 当前段号
                            .addParams("chunkSize", cutDetail.chunkSize)// 分段大小
                            .addParams("currentChunkSize", cutDetail.currentChunkSize)//当前段大小
                            .addParams("totalSize", cutDetail.totalSize)// 文件大小
                            .addParams("identifier", cutDetail.identifier)// 文件标识符
                            .addParams("totalChunks", cutDetail.totalChunks)// 分段数
                            .addParams("filename", cutDetail.filename)// 文件名称
                            .addParams("relativePath", cutDetail.relativePath).build();
                }
                // The last chunk gets 20 s per chunk for each timeout, e.g. 5 chunks give 100 s,
                // i.e. 100000 ms; other chunks get 20 s.
                if (i == fileAccessRandom.getFileTotalChunks()) {//还剩最后一段，修改超时时间
                    long timeOut = fileAccessRandom.getFileTotalChunks() * 20L;
                    build.readTimeOut(timeOut * 1000);
                    build.writeTimeOut(timeOut * 1000);
                    build.connTimeOut(timeOut * 1000);
                } else {
                    build.readTimeOut(20 * 1000);
                    build.writeTimeOut(20 * 1000);
                    build.connTimeOut(20 * 1000);
                }
                L.i("文件上传", "分段：" + i + ":startseek:" + cutDetail.startseek + ":currentChunkSize:" + cutDetail.currentChunkSize + "::totalSize:" + cutDetail.totalSize + ":");

                Response response = build.execute();
                okHttpCode = response.code();
                // HTTP success alone is not enough; the body's status field must also be
                // "success".
                if (response.isSuccessful()) {//接口请求成功
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        //设置进度回调
                        float progress = (i * 1.0f) / fileAccessRandom.getFileTotalChunks();
                        long totalSize1 = fileAccessRandom.getFileTotalSize();
                        sendItemProgressCallback(pathFile, progress, totalSize1);

                        //上传完成的bean类
                        UploadResultBean bean = null;
                        JSONObject data = null;
                        // A missing or non-object data field leaves bean null and falls into the
                        // per-endpoint rules below.
                        try {//结果转化为类
                            data = jsonObject.getJSONObject("data");
                            bean = JSON.parseObject(data.toString(), UploadResultBean.class);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            bean = null;
                        }
                        //断点续传上传完成返回为空报错的情况
                        if (bean == null || bean.getStatus() == null || !bean.getStatus().equals("1")) {
                            if (netPath.equals("/index/resource/resource_up")) {
                                if (cutDetail.chunkNumber == cutDetail.totalChunks) {
                                    //上传完成
                                    bean = new UploadResultBean();
                                    isSuccess = true;
                                }
                            } else if (netPath.equals("/appapi/user/user_add_picture")) {
                                if (cutDetail.chunkNumber == cutDetail.totalChunks) {
                                    //上传完成
                                    bean = new UploadResultBean();
                                    // For this endpoint data is a plain string holding the stored
                                    // file path.
                                    bean.setFile_path(jsonObject.getString("data"));
                                    isSuccess = true;
                                }
                            } else if (netPath.equals("/appapi/message/chatAddPicture")) {//聊天图片或录音返回为JSONObject
                                data = jsonObject.getJSONObject("data");
                                bean = new UploadResultBean();
                                bean.setFile_path(data.getString("path"));
                                bean.setSound_length(data.getLong("sound_length"));
                                isSuccess = true;
                            }
                        } else {
                            isSuccess = true;
                        }
                        // Completion stores the result, removes the path from the queue and stops
                        // sending chunks.
                        if (isSuccess) {//上传完成返回上传结果
                            uploadResult.put(pathFile, bean);
                            dataFilePath.remove(pathFile);
                            sendSuccessItemResultCallback(pathFile, bean);
                            //删除临时文件
                            if (cutDetail.file.exists()) {
                                cutDetail.file.delete();
                            }
                            break;
                        }
                        //删除临时文件
                        if (cutDetail.file.exists()) {
                            cutDetail.file.delete();
                        }
                    } else {
                        // The server rejected the chunk; its msg becomes the failure message and
                        // later chunks are not sent.
                        failMsg = jsonObject.getString("msg");
                        //删除临时文件
                        if (cutDetail.file.exists()) {
                            cutDetail.file.delete();
                        }
                        break;
                    }
                } else {//接口上传失败
                    response.close();
                    // On 401 a new token is fetched and i-- repeats the same chunk; refreshes 1 to
                    // 3 retry, while the fourth still refreshes but then fails with the 401
                    // message.
                    if (okHttpCode == 401) {//登录失效请求新token重新上传
                        j++;
                        Response execute = OkHttpUtils.get().setPath("/accessToken").tag("FileUploadUtil").setHasAuthorization(false).addParams("client_id", OkHttpUtils.APP_client_id).addParams("secret", OkHttpUtils.APP_secret).build().execute();
                        // A failed refresh also falls through to the 401 failure.
                        if (execute.isSuccessful()) {
                            JSONObject returnData = new JSONObject(execute.body().string());
                            if (returnData.getString("message").equals("success")) {
                                AppManager.setAuthorization(returnData.getString("access_token"));
                                L.i("文件上传", "accessToken失效:" + i + ":accessTokenNum:" + j);
                                i--;
                                if (j <= 3) {
                                    continue;
                                }
                            }
                        } else {
                            execute.close();
                        }
                    }
                    if (okHttpCode == 401) {
                        failMsg = "登录失效，请重新登录后再试";
                    } else {
                        failMsg = "上传失败，请稍后再重试";
                    }
                    L.i("文件上传", "分段：" + i + ":失败:okHttpCode:" + okHttpCode);
                    //删除临时文件
                    if (cutDetail.file.exists()) {
                        cutDetail.file.delete();
                    }

                    break;
                }
            }
            // isSuccess stays false if the loop ran through every chunk without a success rule
            // firing, or if there were no chunks; failMsg is then null and no toast is shown.
            if (isSuccess) {
                //项目上传完成待上传+1
                if (dataFilePath.size() > 0) {
                    uploadNum += 1;
                }
                referAutoNextFile();
            } else {
                sendFailResultCallback(pathFile, failMsg);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            sendFailResultCallback(pathFile, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            int px = getReUpload(pathFile);
            if (px >= reUploadMaxCount) {
                sendFailResultCallback(pathFile, e.getMessage());
            } else {//递归传送
                uploadItem(pathFile);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            sendFailResultCallback(pathFile, e1.getMessage());
        } finally {
            // The source file is closed on every way out of this pass.
            if (fileAccessRandom != null) fileAccessRandom.close();
        }
    }

    /**
     * 项目上传回调
     *
     * @param pathFile
     */
    private void sendItemStartCallback(final String pathFile) {
        // The listener field is read when the runnable runs, so a listener set or cleared before
        // then decides whether it is called.
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (onFileUploadListener != null) {
                    onFileUploadListener.onStart(pathFile);
                }
            }
        });
    }

    private void sendItemProgressCallback(final String pathFile, final float progress, final long total) {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (onFileUploadListener != null) {
                    onFileUploadListener.onProgress(pathFile, progress, total);
                }
            }
        });
    }

    /**
     * 上传个数回调
     */
    private void sendNumCallback() {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (onFileUploadCountListener != null) {
                    // uploadNum and totalNum are read when the runnable runs, so the values may
                    // already be ahead of when it was posted.
                    onFileUploadCountListener.onUploadCount(uploadNum, totalNum);
                }
            }
        });
    }

    private void sendFailResultCallback(final String pathFile, final String failMsg) {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (onFileUploadListener != null) {
                    // A failed file gets an empty bean rather than null.
                    onFileUploadListener.onEnd(pathFile, false, new UploadResultBean());
                }
                if (onAllFilesListener != null) {
                    onAllFilesListener.onFailUpload(pathFile);
                }
                // A null or empty message, as when no chunk was sent, shows no toast.
                if (!TextUtils.isEmpty(failMsg)) {
                    ShowToast.showToast(failMsg);
                }
            }
        });
    }

    private void sendSuccessItemResultCallback(final String pathFile, final UploadResultBean bean) {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (onFileUploadListener != null) {
                    onFileUploadListener.onEnd(pathFile, true, bean);
                }
            }
        });
    }

    /**
     * 下列文件上传开始
     */
    private void sendAllStartCallback() {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (onAllFilesListener != null) {
                    onAllFilesListener.onStartFiles();
                }
            }
        });
    }

    /**
     * 下列文件上传结束
     */
    private void sendAllResultCallback() {
        OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
            @Override
            public void run() {
                if (onAllFilesListener != null) {
                    // The live map is passed, including null entries for files given up.
                    onAllFilesListener.onEndUpload(uploadResult);
                }
            }
        });
    }

    /**
     * Bumps the IOException count for the path; at the cap the path leaves the queue and is marked
     * null in uploadResult, so it is retried only if queued again.
     */
    private int getReUpload(String pathFile) {
        int px = 1;
        if (uploadFailCount.containsKey(pathFile)) {
            px = uploadFailCount.get(pathFile) + 1;
            uploadFailCount.put(pathFile, px);
        } else {
            uploadFailCount.put(pathFile, 1);
        }
        L.e("上传失败", "第" + px + "次：" + pathFile);
        if (px >= reUploadMaxCount) {
            dataFilePath.remove(pathFile);
            uploadResult.put(pathFile, null);
        }
        return px;
    }

    /**
     * 停止所有上传
     */
    public void cancelUpload() {

        // The chain stops at its next empty-queue check; requests carrying the chunk-upload tag
        // are cancelled.
        dataFilePath.clear();
        OkHttpUtils.getInstance().cancelTag("上传文件");
    }

    /**
     * Removing the head while it uploads does not stop its chunk loop; it only affects what
     * referAutoNextFile picks next.
     */
    public void cancelUploadPath(String pathFile) {
        if (pathFile == null) {
            return;
        }
        dataFilePath.remove(pathFile);
    }

}
