/*
 * Shows one question page whose text view gains lines as the host calls its add methods. Every
 * lifecycle callback logs under a tag that includes the page position. The position is read from
 * the arguments set by newInstance. Audio lengths are formatted from milliseconds into hours,
 * minutes and seconds.
 */
package com.quamevio.smartcampus.fragments.work

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.utils.file.FileUtils
import com.net.okhttp.utils.L

import java.io.File

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "position"

class QuestionFragment : Fragment() {

  private var position: Int? = null
  /**
   * Becomes "QuestionFragment----<position>" in onCreate, so log lines before that use the plain
   * name.
   */
  private var TAG = "QuestionFragment"

  override fun onAttach(context: Context) {
    super.onAttach(context)
    L.e(TAG, "onAttach")
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      position = it.getInt(ARG_PARAM1)
    }
    // If no arguments were set, position stays null and the tag ends in "null".
    TAG = "QuestionFragment----$position"
    L.e(TAG, "onCreate")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
    L.e(TAG, "onCreateView")
    return inflater.inflate(R.layout.fragment_question, container, false)
  }

  override fun onStart() {
    super.onStart()
    L.e(TAG, "onStart")
  }

  override fun onResume() {
    super.onResume()
    L.e(TAG, "onResume")
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    L.e(TAG, "onHiddenChanged:$hidden")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    L.e(TAG, "onDestroyView")
  }

  override fun onDetach() {
    super.onDetach()
    L.e(TAG, "onDetach")
  }

  override fun onDestroy() {
    super.onDestroy()
    L.e(TAG, "onDestroy")
  }

  fun onButtonPressed(position: Int) {
    // view!! throws if this is called before onCreateView or after onDestroyView. Each add
    // method appends to the existing text, so repeated calls build up.
    val uiInfo: TextView? = view!!.findViewById(R.id.uiInfo)
    // A missing uiInfo view makes this a no-op instead of a crash.
    uiInfo?.let { it.text = it.text.toString() + "----" + position }
  }

  fun addScore(score: String) {
    val uiInfo: TextView? = view!!.findViewById(R.id.uiInfo)
    uiInfo?.let { it.text = it.text.toString() + ":---:" + score }
  }

  fun addRemark(remark: String) {
    val uiInfo: TextView? = view!!.findViewById(R.id.uiInfo)
    uiInfo?.let { it.text = it.text.toString() + "\n" + remark }
  }

  fun addAudioSpake(path: String) {
    val uiInfo: TextView? = view!!.findViewById(R.id.uiInfo)
    uiInfo?.let { it.text = it.text.toString() + "\n" + path + ":---:" + getSpakeDuration(
      path) }
  }

  /**
   * Reads the file's length in milliseconds and cuts it to whole seconds. For example, 3725000 ms
   * is 3725 s, which gives hour 1, minute 2 and second 5, shown as "1°2′5″". 125000 ms gives
   * "2′5″", and 9000 ms gives "9″". Zero-valued leading units are left out, but a zero minute
   * between hours and seconds is still shown.
   */
  fun getSpakeDuration(path: String): String {
    val file = File(path)
    val duration: Int = FileUtils.getAudioDuration(context, file) / 1000
    val second = duration % 60
    val minute = duration / 60 % 60
    val hour = duration / 3600
    // A length over 24 hours keeps counting hours, because hour is not taken modulo 24.
    return if (hour > 0) "$hour°$minute′$second″" else if (minute > 0) "$minute′$second″" else "$second″"
  }

  companion object {
    @JvmStatic fun newInstance(param1: Int) =
      QuestionFragment().apply {
        arguments = Bundle().apply {
          putInt(ARG_PARAM1, param1)
        }
      }
  }
}
