/*
 * Collects download record fields through chained setters onto one DownloadResBean and fills in
 * derived fields when build is called. build runs in a fixed order: file format from the URL, save
 * name from FileNameFormat, default directory from FileAccessor, full save path from directory and
 * save name, then the cover fallback. Static helpers turn the bean into JSON and back, and escape
 * values put into download URL queries.
 */
package com.quamevio.smartcampus.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.FileNameFormat;

import java.io.File;

/**
 * 文件管理对象生成器
 */
public class DownloadInfoBuild {

    private DownloadResBean downloadInfoBean;
    public static final int TYPE_LESSON = 0;
    public static final int TYPE_RESOUCE = 1;
    public static final int TYPE_TESTPAGER = 2;
    private File dir;
    /**
     * A fresh bean is stamped with the current AppManager user id.
     */
    public DownloadInfoBuild() {
        downloadInfoBean = new DownloadResBean();
        setDownloadUserId(AppManager.getUserId());
    }

    public DownloadInfoBuild(DownloadResBean resBean){
        // A non-null bean is used itself, so the setters and build change the caller's object and
        // keep any directory, path or name it already holds.
        downloadInfoBean = resBean;
        if (downloadInfoBean==null){
            downloadInfoBean = new DownloadResBean();
            setDownloadUserId(AppManager.getUserId());
        }
    }

    public DownloadInfoBuild setResourceId(int resourceId){
        downloadInfoBean.setResourceId(resourceId);
        return  this;
    }

    public DownloadInfoBuild setGroupId(String groupId){
        downloadInfoBean.setGroupId(groupId);
        return  this;
    }

    public DownloadInfoBuild setFileName(String fileName){
        downloadInfoBean.setFileName(fileName);
        return this;
    }

    public DownloadInfoBuild setFileFormat(String format){
        downloadInfoBean.setFileFormat(format);
        return this;
    }
    public DownloadInfoBuild setFileUrl(String fileUrl){
        downloadInfoBean.setFileUrl(fileUrl);
        return this;
    }
    public DownloadInfoBuild setDownoadFileUrl(String url){
        downloadInfoBean.setDownoadFileUrl(url);
        return this;
    }
    /**
     * Sets only the directory and save name; the full path is derived in build, and only when the
     * bean has none yet.
     */
    public DownloadInfoBuild setFileSdPath(File dir,String fileName){
        this.dir = dir;
        downloadInfoBean.setDir(dir.getAbsolutePath());
        downloadInfoBean.setFileSaveName(fileName);
        return this;
    }
    public DownloadInfoBuild setDir(File dir){
        this.dir = dir;
        downloadInfoBean.setDir(dir.getAbsolutePath());
        return this;
    }

    public DownloadInfoBuild setFileCover(String fileCover){
        downloadInfoBean.setFileCover(fileCover);
        return this;
    }

    public DownloadInfoBuild setFileType(Integer fileType){
        downloadInfoBean.setFiletype(fileType);
        return this;
    }
    public DownloadInfoBuild setFilesize(long filesize){
        downloadInfoBean.setFilesize(filesize);
        return this;
    }
    public DownloadInfoBuild setFileUserid(int fileUserId){
        downloadInfoBean.setFileUserid(fileUserId);
        return this;
    }
    public DownloadInfoBuild setFileAvatar(String fileAvatar){
        downloadInfoBean.setFileAvatar(fileAvatar);
        return this;
    }
    public DownloadInfoBuild setFileUsername(String fileUserName){
        downloadInfoBean.setFileUsername(fileUserName);
        return this;
    }
    public DownloadInfoBuild setDownloadUserId(int downLoadUserId){
        downloadInfoBean.setDownloadUserId(downLoadUserId);
        return this;
    }
    public DownloadInfoBuild setDownloadType(Integer downloadType){
        downloadInfoBean.setDownloadType(downloadType);
        return  this;
    }

    public DownloadInfoBuild setCategory(String category){
        downloadInfoBean.setCategory(category);
        return this;
    }

    public DownloadInfoBuild setCount(int count){
        downloadInfoBean.setCount(count);
        return  this;
    }

    /**
     * Each derived field is filled only when it is empty, so values given through the setters or
     * already in a passed bean take precedence.
     */
    public DownloadResBean build(){
        // 未设置格式时从文件地址中取扩展名
        if (TextUtils.isEmpty(downloadInfoBean.getFileFormat()) && !TextUtils.isEmpty(downloadInfoBean.getFileUrl())&& downloadInfoBean.getFileUrl().contains(".")){
            // The format keeps the leading dot and is taken from the last dot in the last segment
            // of the URL path, so ".../a.pdf" gives ".pdf".
            String urlPath = Uri.parse(downloadInfoBean.getFileUrl()).getPath();
            if (urlPath != null && urlPath.lastIndexOf(".") > urlPath.lastIndexOf("/")) {
                downloadInfoBean.setFileFormat(urlPath.substring(urlPath.lastIndexOf(".")));
            }
        }
        // The save name is regenerated when it is empty or has no dot. FileNameFormat receives the
        // format, so the URL-derived format above must be set before this step.
        String fileSaveName = downloadInfoBean.getFileSaveName();
        if (TextUtils.isEmpty(fileSaveName) || !fileSaveName.contains(".")) {
            FileNameFormat formatName = new FileNameFormat(downloadInfoBean.getFileName(), downloadInfoBean.getFileUrl(), downloadInfoBean.getFileFormat());
            fileSaveName = formatName.getFileName();
            downloadInfoBean.setFileSaveName(fileSaveName);
        }
        /**
         * 以下配置处理
         */
        if (TextUtils.isEmpty(downloadInfoBean.getDir())){
            // Runs only when the bean has no directory. This must happen before the path step
            // below, which reads the bean's directory.
            dir = FileAccessor.getFilePathName();
            downloadInfoBean.setDir(dir.getAbsolutePath());
        }
        if (TextUtils.isEmpty(downloadInfoBean.getFileSdPath())){
            // Uses the bean's directory: the one set by setDir, setFileSdPath or the step above,
            // or the one already stored in a bean passed to the constructor.
            File sdPath=new File(downloadInfoBean.getDir(), fileSaveName);
            downloadInfoBean.setFileSdPath(sdPath.getAbsolutePath());
        }
        // With no cover, the file type number is stored as text; for example type 3 becomes "3".
        if (TextUtils.isEmpty(downloadInfoBean.getFileCover())){
            downloadInfoBean.setFileCover(downloadInfoBean.getFiletype()+"");
        }
        return downloadInfoBean;
    }


    /**
     * A name or path as a query value of a download URL: only '&', '#' and '+', which would split,
     * cut or change the query, are escaped, so URLs that worked before (the download records' keys)
     * stay the same.
     */
    public static String queryValue(String value){
        // Example: a&b#c+d becomes a%26b%23c%2Bd; all other characters pass through unchanged, and
        // a null value becomes the text null.
        return String.valueOf(value).replace("&", "%26").replace("#", "%23").replace("+", "%2B");
    }

    public static String getDownloadInfo(DownloadResBean resBean){
        // Serialises the bean with fastjson; getDownloadResBean parses a string of this form back
        // into a bean.
        return JSON.toJSONString(resBean);
    }

    public static DownloadResBean getDownloadResBean(String info){
        return JSONObject.parseObject(info, DownloadResBean.class);
    }

}
