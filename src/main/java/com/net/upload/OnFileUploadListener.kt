package com.net.upload

import com.quamevio.smartcampus.bean.data.UploadResultBean

interface OnFileUploadListener {
    fun onStart(path: String)
    /**
     * Called for success and failure alike; resultBean is non-null either way.
     */
    fun onEnd(path: String, isSuccess: Boolean, resultBean: UploadResultBean)

    /**
     * 进度回调
     * @param path 文件路径
     * @param progress 进度
     * @param total 总大小
     */
    fun onProgress(path: String, progress: Float, total: Long)
}
