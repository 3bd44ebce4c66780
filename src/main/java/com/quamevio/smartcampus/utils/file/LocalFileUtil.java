/*
 * Opens a local file in another app. It takes the extension from the given name, or from the file
 * name if that has none, and maps it to a MIME type. It then wraps the file as a Uri through
 * FileUtils.file2Uri and starts a chooser for ACTION_VIEW.
 */
package com.quamevio.smartcampus.utils.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.quamevio.smartcampus.comment.ShowToast;

import java.io.File;

/**
 * 用系统中能处理该类型的应用打开本地文件
 */
public class LocalFileUtil {

    public void openAndroidFile(Context context, File file) {
        openAndroidFile(context, file, file.getName());
    }

    /** name 带扩展名时按它判断文件类型（下载的文件名可能没有扩展名） */
    public void openAndroidFile(Context context, File file, String name) {
        String ext = MediaFileUtil.getExtension(name);
        // Falls back to the file's own name when the given name has no extension, e.g. name
        // "report" with file "a.pdf" uses pdf.
        if (ext.isEmpty()) {
            ext = MediaFileUtil.getExtension(file.getName());
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.file2Uri(context, file), mime == null ? "*/*" : mime);
        // Read permission lets the chosen app open the content Uri; NEW_TASK allows starting from
        // a context that is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Intent chooser = Intent.createChooser(intent, "打开方式");
            // The chooser is a separate intent and needs NEW_TASK itself.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            ShowToast.showToast("没有可以打开此文件的应用");
        }
    }
}
