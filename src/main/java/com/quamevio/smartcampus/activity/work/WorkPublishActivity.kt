/*
 * Work type constants and a helper that starts WorkPublishActivity with type, fromType and id
 * extras; WorkTypeActivity passes one of these constants.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Context
import android.content.Intent

//作业类型 0(试卷)1(视频)2(课件)
const val TYPE_TEST_PAPER = 0
const val TYPE_TEST_VIDEO = 1
const val TYPE_TEST_RES = 2

/** 跳转发布作业界面 */
fun jumpWorkPublish(context: Context, type: Int, fromType: Int, id: Int) {
    val intent = Intent()
    intent.setClass(context, WorkPublishActivity::class.java)
    intent.putExtra("type", type)
    intent.putExtra("fromType", fromType)
    intent.putExtra("id", id)
    context.startActivity(intent)
}
