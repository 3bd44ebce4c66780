/*
 * Callback that hands a ResultData object to its listener.
 */
package com.quamevio.smartcampus.listener;

import com.quamevio.smartcampus.activity.openlesson.ResultData;

public interface OnScreenResultListener {
    void onScreenResult(ResultData resultData);
}
