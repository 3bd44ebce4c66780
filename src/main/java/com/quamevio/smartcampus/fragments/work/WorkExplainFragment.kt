/*
 * Shows a question page where the student answers with up to nine photos, or sees an earlier text
 * answer rendered as HTML. onViewCreated hides the resolve-answer views and binds the photo grid
 * to a helper that handles taps, adds and deletes. It then picks a mode from the record's
 * answer_status. The grid's current paths are the student's answer. Photo-picker results reach the
 * helper only when their positionQuestion extra matches this page's position.
 */
package com.quamevio.smartcampus.fragments.work

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.bingoogolapple.photopicker.util.BGASortableNinePhotoHelper
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.utils.html.TxtHtmlShow
import com.net.okhttp.utils.L

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * 解析内容显示
 */
class WorkExplainFragment : BaseWorkFragment() {

  /**
   * Created in onViewCreated, so it is null before the view exists.
   */
  var mUploadPhotoHelper: BGASortableNinePhotoHelper? = null

  override fun loadContentView() = R.layout.fragment_work_explain

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    view!!.findViewById<TextView>(R.id.uilabResolveAnswer).visibility = View.GONE
    view!!.findViewById<TextView>(R.id.uiResolveAnswer).visibility = View.GONE
    mUploadPhotoHelper = BGASortableNinePhotoHelper(activity,
        view!!.findViewById<BGASortableNinePhotoLayout>(R.id.photoLayout))
    mUploadPhotoHelper?.setMaxItemCount(9)
    mUploadPhotoHelper?.hasVideo = false
    // When user_answer_status is 1, the grid becomes read-only: photos can't be edited and no add
    // button is shown.
    if(user_answer_status==1){
      mUploadPhotoHelper?.setEditable(false)
      mUploadPhotoHelper?.setPlusEnable(false)

    }

    view!!.findViewById<BGASortableNinePhotoLayout>(
      R.id.photoLayout).setDelegate(object : BGASortableNinePhotoLayout.Delegate {
      override fun onClickNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?) {
        mUploadPhotoHelper?.onClickNinePhotoItem(sortableNinePhotoLayout, view, position, model,
            models)
      }

      override fun onClickAddNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        models: ArrayList<String>?) {
        mUploadPhotoHelper?.onClickAddNinePhotoItem(sortableNinePhotoLayout, view, position,
            models)
      }

      // Reordering is not passed on to the helper, so a drag does nothing here.
      override fun onNinePhotoItemExchanged(sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        fromPosition: Int,
        toPosition: Int,
        models: java.util.ArrayList<String>?) {
      }

      override fun onClickDeleteNinePhotoItem(sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
        view: View?,
        position: Int,
        model: String?,
        models: ArrayList<String>?) {
        mUploadPhotoHelper?.onClickDeleteNinePhotoItem(sortableNinePhotoLayout, view, position,
            model, models)
      }
    })

    // If recordBean is null, neither branch runs, and the grid keeps the visibility set in the
    // layout.
    recordBean?.run {
      // When answer_status is 1, the photo grid and its label are hidden, and the stored answer is
      // shown as HTML text instead.
      if (answer_status == 1) {
        view!!.findViewById<TextView>(R.id.txtLab).visibility = View.GONE
        view!!.findViewById<BGASortableNinePhotoLayout>(R.id.photoLayout).visibility =
            View.GONE
        TxtHtmlShow(context, view!!.findViewById<TextView>(R.id.txtDoAnswer),
            this.answer).show()
      } else {
        view!!.findViewById<BGASortableNinePhotoLayout>(R.id.photoLayout).visibility =
            View.VISIBLE
        // answerDoing is still null on a first attempt, which leaves the grid empty.
        mUploadPhotoHelper?.setData(answerDoing as ArrayList<String>?)
      }
    }

  }

  /**
   * 获取学生作答答案
   */
  override fun getStudentDoAnswer(): List<String>? {
    // Returns the grid's current paths. It returns an empty list if the view was never created.
    return mUploadPhotoHelper?.data ?: arrayListOf<String>()
  }




  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Null when data is null, and -1 when the extra is missing.
    val positionQuestion:Int? = data?.getIntExtra("positionQuestion", -1)
    L.d(TAG, "onActivityResult:pos:$position---positionQuestion:$positionQuestion")
    // Results from another question's page, or with no positionQuestion extra, are ignored here,
    // so one page's photo pick cannot change another page's grid.
    if(positionQuestion!=null&&positionQuestion==position){
      //本方法专属于某一题的请求相应
      mUploadPhotoHelper?.onActivityResult(requestCode, resultCode, data)
    }



  }
  companion object {
    @JvmStatic fun newInstance(position: Int) =
        WorkExplainFragment().apply {
          arguments = Bundle().apply {
            putInt("position", position)
          }
        }
  }
}
