/*
 * Receives the current one-based file number and the batch total.
 */
package com.net.upload;

/**
 * 上传总数监听
 */
public interface OnFileUploadCountListener {
    void onUploadCount(int needUpNum, int totalNum);
}
