/*
 * Network callback for a like request. It reports the tapped position back through onLikeResult
 * only on ErrCode.SUCCESS; with any other code the UI is left unchanged.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import com.net.beanbase.Bean
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback

class FansLikeCallback(private val onLikeResult: (pos: Int) -> Unit, private val pos: Int, showDialog: Boolean, cancelable: Boolean) : AppGenericsCallback<Bean>(showDialog, cancelable) {
    override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
        // Runs first and unconditionally, so the base class's completion handling happens whatever
        // the outcome.
        super.onAfter(id, errCode, errMsg)
        if (errCode == ErrCode.SUCCESS) {//成功
            onLikeResult(pos)
        }
    }

}
