/*
 * Receives batch events: start, end with the path-to-result map, and each failed path.
 */
package com.net.upload;

import com.quamevio.smartcampus.bean.data.UploadResultBean;

import java.util.LinkedHashMap;

public interface OnAllFilesUploadListener {
    void onStartFiles();

    void onEndUpload(LinkedHashMap<String, UploadResultBean> uploadResult);

    void onFailUpload(String pathFile);
}
