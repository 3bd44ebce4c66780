/*
 * Opens an attachment when its row is tapped. fileType 3 goes to the photo previewer, with its
 * path passed through GlideUtils.formatImgPath. Every other type opens SubjectDetailActivity,
 * keyed by the attachment's id.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.content.Intent
import android.view.View
import cn.bingoogolapple.photopicker.util.PhotoSelectHelper
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity
import com.quamevio.smartcampus.utils.GlideUtils

class AccessoryClickListener(private val bean: DiscussDetailActivity.AccessoryData, private val adapter: AccessoryAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (bean.fileType == 3) {
            // The previewer takes a list, so the single image is wrapped alone and shown from
            // index 0.
            val list = ArrayList<String>()
            list.add(GlideUtils.formatImgPath(bean.path))
            PhotoSelectHelper.previewPhoto(adapter.mContext, list, 0)
        } else {
            val intent = Intent(adapter.mContext, SubjectDetailActivity::class.java)
            intent.putExtra("id", bean.id)
            adapter.mContext.startActivity(intent)
        }
    }
}
