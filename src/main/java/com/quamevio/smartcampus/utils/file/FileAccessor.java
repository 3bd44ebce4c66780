/*
 * Static helpers that find the app's storage folders, create subfolders when they are missing, and
 * read, write, rename, delete and measure files. Most folder getters build on getAppRootPath, add
 * a subfolder name, create it with mkdirs, and return null (often after a toast) if external
 * storage is not mounted or the folder can't be made. getTempPicturePathName builds on
 * getExternalCacheDirPath instead. The only shared state is the permission list that
 * hasFilePermission checks.
 */
package com.quamevio.smartcampus.utils.file;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.comment.AppConfig;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.Utils;
import com.net.okhttp.utils.L;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import sj.keyboard.utils.PermissionUtil;

public class FileAccessor {
    public static final String TAG = FileAccessor.class.getName();
    /**
     * Filled once when the class loads; hasFilePermission checks every entry of this array.
     */
    public static String[] PERMISSIONS_NEED = PermissionUtil.getExternalStoragePermissionAndOther();

    /**
     * 检查权限
     * Checks if the app has all permissions in PERMISSIONS_NEED
     * @param activity
     */
    public static boolean hasFilePermission(Activity activity) {
        // Starts true, so an empty permission array counts as fully granted.
        boolean result = true;
        // Check if we have write permission
        for (String permission : PERMISSIONS_NEED) {
            // The loop does not stop at the first missing permission; any single denial makes the
            // result false.
            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        }
        return result;

    }

    /**
     * 外部存储是否可用
     */
    public static boolean isExistExternalStore() {
        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only is reported as
        // unavailable.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取系统外部存储路径
     */
    public static String getExternalStorePath() {
        File sdcardDir = null;
        if (isExistExternalStore()) {
            // From Android Q on, this uses the app-specific external files folder;
            // getExternalFilesDir can return null, and then the method returns null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                sdcardDir = Utils.getApp().
                        getExternalFilesDir(null);
            } else {
                sdcardDir = Environment.getExternalStorageDirectory();
            }
        } else {
            // When storage is not mounted, this falls back to the system root directory instead of
            // failing.
            sdcardDir = Environment.getRootDirectory();
        }
        if (sdcardDir != null) {
            return sdcardDir.getAbsolutePath();
        } else {
            return null;
        }
    }


    /**
     * APP药存储的文件路径
     */
    public static String getAppRootPath() {
        File rootDir = null;
        if (isExistExternalStore()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                rootDir = Utils.getApp().
                        getExternalFilesDir(null);
            } else {
                rootDir = Environment.getExternalStorageDirectory();
            }
        } else {
            rootDir = Environment.getRootDirectory();
        }
        if (rootDir != null) {
            // Ends with a separator so callers can append a subfolder name directly, giving
            // "<root>/<app folder>/log" and similar paths.
            return rootDir.getAbsolutePath() + File.separator + "知之智慧校园" + File.separator;
        } else {
            return null;
        }
    }


    /**
     * Returns file path name for logs file.
     */
    public static File getLogPathName() {
        // The flag defaults to true, so no log folder is returned until "has_first_start" has been
        // stored as false.
        if (SPUtils.getBoolean("has_first_start", true)) {
            return null;
        }
        if (!isExistExternalStore()) {
            ShowToast.showToast(R.string.media_ejected);
            return null;
        }

        File logPathName = new File(getAppRootPath() + "log");
        // mkdirs runs only when the folder is missing; if creation fails, null is returned without
        // a toast, unlike the other folder getters.
        if (!logPathName.exists() && !logPathName.mkdirs()) {
            return null;
        }

        return logPathName;
    }

    public static File getVoicePathName() {
        if (!isExistExternalStore()) {
            // Shows the media_ejected message, while the video, camera, file and image getters
            // show media_no.
            ShowToast.showToast(R.string.media_ejected);
            return null;
        }

        File logPathName = new File(getAppRootPath() + "voice");
        if (!logPathName.exists() && !logPathName.mkdirs()) {
            String message = "Path to file could not be created";
            ShowToast.showToast(message);
            return null;
        }

        return logPathName;

    }

    public static File getVideoPathName() {
        if (!isExistExternalStore()) {
            ShowToast.showToast(R.string.media_no);
            return null;
        }

        File imagePathName = new File(getAppRootPath() + "video");
        if (!imagePathName.exists() && !imagePathName.mkdirs()) {
            String message = "Path to file could not be created";
            ShowToast.showToast(message);
            return null;
        }
        return imagePathName;
    }

    public static File getCameraPathName() {
        if (!isExistExternalStore()) {
            ShowToast.showToast(R.string.media_no);
            return null;
        }

        File imagePathName = new File(getAppRootPath() + "camera");
        if (!imagePathName.exists() && !imagePathName.mkdirs()) {
            String message = "Path to file could not be created";
            ShowToast.showToast(message);
            return null;
        }
        return imagePathName;
    }

    public static File getFilePathName() {
        if (!isExistExternalStore()) {
            ShowToast.showToast(R.string.media_no);
            return null;
        }

        File imagePathName = new File(getAppRootPath() + "file");
        if (!imagePathName.exists() && !imagePathName.mkdirs()) {
            String message = "Path to file could not be created";
            ShowToast.showToast(message);
            return null;
        }
        return imagePathName;
    }

    public static File getTempPicturePathName() {
        if (!isExistExternalStore()) {
            ShowToast.showToast(R.string.media_no);
            return null;
        }

        // getExternalCacheDirPath returns a path ending in a separator in each branch, so "temp"
        // becomes a subfolder; from Android Q on this is Pictures/temp in public storage.
        File cacheDir = new File(getExternalCacheDirPath(Utils.getApp()) + "temp");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            String message = "Path to file could not be created";
            ShowToast.showToast(message);
            return null;
        }
        return cacheDir;
    }

    public static String getExternalCacheDirPath(Context context) {
        // Computed up front but used only when, before Android Q, the cache folder neither exists
        // nor can be created.
        String path = getAppRootPath();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //返回公共目录
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;
        } else {
            // Builds <external storage>/Android/data/<package>/cache one segment at a time.
            File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android");
            cacheDir = new File(cacheDir, "data");
            cacheDir = new File(cacheDir, context.getPackageName());
            cacheDir = new File(cacheDir, "cache");
            if (cacheDir.exists()) {
                return cacheDir.getAbsolutePath() + File.separator;
            } else {
                if (cacheDir.mkdirs()) {
                    return cacheDir.getAbsolutePath() + File.separator;
                }
            }
        }
        return path;
    }

    public static File getImagePath() {
        if (!isExistExternalStore()) {
            ShowToast.showToast(R.string.media_no);
            return null;
        }

        File imagePathName = new File(getAppRootPath() + "image");
        if (!imagePathName.exists() && !imagePathName.mkdirs()) {
            String message = "Path to file could not be created";
            ShowToast.showToast(message);
            return null;
        }
        return imagePathName;
    }

    public static String getFileName(String filePath) {
        // Splits on '/' only: "a/b/c.jpg" gives "c.jpg", a path with no slash comes back
        // unchanged, and a trailing slash gives an empty string.
        int index = filePath.lastIndexOf("/");
        if (index != -1) {
            filePath = filePath.substring(index + 1, filePath.length());
        }
        return filePath;
    }

    public static void delFiles(ArrayList<String> files) {
        for (String filePath : files) {
            // Null and empty entries are skipped, and the results of delFile are ignored.
            if (!TextUtils.isEmpty(filePath)) {
                delFile(filePath);
            }
        }
    }

    public static boolean delFile(String filePath) {
        File File = new File(filePath);
        // A missing file counts as success, so true means the file no longer exists.
        if (!File.exists()) {
            return true;
        }
        if (File.delete()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 根据文件名称生成二级目录的保存文件夹
     */
    public static String getSecondLevelDirectory(String str) {
        String firstPath = null;
        String secondPath = null;
        // Takes two-character chunks from the start of the name: "abcdef" gives "ab/cd"; names
        // shorter than four characters give null.
        if (!TextUtils.isEmpty(str) && str.length() >= 4) {
            firstPath = str.substring(0, 2);
            secondPath = str.substring(2, 4);
            return firstPath + File.separator + secondPath;
        }
        return null;
    }


    /**
     * 文件 重命名
     *
     * @param path     文件目录
     * @param oldpath  原来的文件名
     * @param Newpath  新文件名
     */
    public static void renameTo(String path, String oldpath, String Newpath) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(oldpath) || TextUtils.isEmpty(Newpath)) {
            return;
        }
        // The folder and the file names are joined with no separator added, so path must end with
        // one.
        File oldName = new File(path + oldpath);
        File newName = new File(path + Newpath);
        if (oldName.exists()) {
            // Does nothing if the old file is missing, and the boolean from File.renameTo is
            // discarded.
            oldName.renameTo(newName);
        }
    }


    /**
     * 保存bitmap
     *
     * @param bm
     * @return 保存bitmap后的图片文件路径
     */
    public static String saveBitmap(Bitmap bm, String path) {
        try {
            FileOutputStream fos = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Always writes JPEG at quality 100, whatever extension the path has; on an
            // IOException the method returns "" instead of the path.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            return path;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 取得文件大小
     *
     * @param f
     * @throws IOException
     */
    public static long getFileSize(File f) throws IOException {
        long size = 0;
        // Null input, a missing file and a directory all give 0 and a log line; an IOException
        // from opening the stream is passed to the caller.
        if (f != null && f.exists() && f.isFile()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                FileChannel fc = fis.getChannel();
                size = fc.size();
            } finally {
                fis.close();
            }
        } else {
            L.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 是否在上传文件的允许范围中
     *
     * @param file
     */
    public static boolean fileUploadSizeCheck(File file) {
        return fileUploadSizeCheck(file, true);
    }

    public static boolean fileUploadSizeCheck(File file, boolean isShowToast) {
        // A limit of zero turns the check off.
        if (AppConfig.MAX_UPLOAD_SIZE == 0) {
            return true;
        }
        boolean canUpload = true;
        try {
            // The right shift by 20 turns bytes into whole MiB, rounding down: 11,429,478 bytes
            // (about 10.9 MiB) becomes 10, so it passes a limit of 10.
            long size = getFileSize(file) >> 20;
            L.d("文件大小", file.getAbsolutePath() + ":" + size + ":maxsize:" + AppConfig.MAX_UPLOAD_SIZE);
            if (size > AppConfig.MAX_UPLOAD_SIZE) {
                String uploadStr = MyApplication.getInstance().getResources().getString(R.string.toast_file_upload);
                if (isShowToast) {
                    // The resource string's placeholder is filled with the limit in MiB.
                    ShowToast.showToast(String.format(uploadStr, AppConfig.MAX_UPLOAD_SIZE));
                }
                canUpload = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
        }
        return canUpload;
    }


    /**
     * 按行读取文件内容
     *
     * @param filePath
     */
    public static String readContentByFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                // Each line is trimmed and joined with no separator, so line breaks are lost: " a
                // \n b " reads as "ab".
                text.append(line.trim());
            }
            return text.toString().trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an IOException; a missing file returns null earlier.
        return null;
    }


}
