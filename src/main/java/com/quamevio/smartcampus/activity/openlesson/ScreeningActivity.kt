package com.quamevio.smartcampus.activity.openlesson

import android.app.Activity

import com.quamevio.smartcampus.listener.OnScreenResultListener

fun jumpToScreening(context:Activity?,selectWhere:ResultData? = ResultData(),onScreenResultListener: OnScreenResultListener){

    // A null context shows nothing; a null selection falls back to a new ResultData with all
    // defaults.
    if (context != null){
        val screeningActivity = if (selectWhere == null) ScreeningActivity(context,ResultData()) else ScreeningActivity(context,selectWhere);
        screeningActivity.setOnScreenResultLestener(onScreenResultListener)
        screeningActivity.show()
    }
}
