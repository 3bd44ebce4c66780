/*
 * Shows the questions of one video test in a list, where the user answers, submits, sees the
 * graded result, retakes the test or marks it as mastered. onCreate reads the test id and
 * orientation, sizes the container, wires the two bottom buttons and then calls requestDate. The
 * response to requestDate decides, from the first question's user_answer, whether the screen is in
 * answer mode or result mode. The shared flag isAnswerRefer drives both the bottom bar in
 * refershBottomUi and the adapter's display. Leaving goes through back(), which returns resultCode
 * and resultIntent to the caller: 1 with a testId extra, but only after the mastered request
 * succeeds.
 */
package com.quamevio.smartcampus.activity.openlesson

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.QuestionsAdapter
import com.quamevio.smartcampus.base.BaseActivity
import com.quamevio.smartcampus.bean.data.video.VideoQuesitonBean
import com.quamevio.smartcampus.comment.ShowToast
import com.net.beanbase.Bean
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.layout.util.DensityUtil
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import kotlinx.android.synthetic.main.activity_questions.*

class QuestionsActivity : BaseActivity() {
    // Created in onCreate before any request starts, and network callbacks reach it only through
    // safe calls.
    var questionsAdapter:QuestionsAdapter ?= null

    // -1 means no test id was passed, and onCreate then closes the screen at once.
    var videoTestId = -1
    // True while the screen shows submitted results rather than an answer form; the Refer button's
    // click branches on it.
    var isAnswerRefer = false

    // Stays 0 unless marking the test as mastered succeeds, which sets it to 1 before back().
    var resultCode = 0
    var resultIntent: Intent ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        val orientation = intent.getBooleanExtra("landscape",false)
        //根据参数设置横屏或竖屏
        requestedOrientation = if (orientation) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_questions)

        // Created before the id check, so back() on a missing id still returns resultCode 0 with
        // an empty intent.
        resultIntent = Intent()

        videoTestId = intent.getIntExtra("videoTestId", videoTestId)
        if (videoTestId == -1){
            back()
            return
        }

        if(orientation){
            val wm = windowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // In landscape the container takes the shorter side, so a 1920x1080 display gives a
            // container 1080 px wide.
            var displayWidth = outMetrics.widthPixels
            val displayHeight = outMetrics.heightPixels

            //横屏时容器宽度取屏幕较短的一边
            if (displayWidth > displayHeight){
                displayWidth = displayHeight
            }

            layout_container.layoutParams.width = displayWidth
        }else{
            // The cast requires the container's parent in the layout to be a LinearLayout; the
            // 50dp top margin and the background apply only in portrait.
            val layoutParams = layout_container.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = DensityUtil.dp2px(50f)
            layout_container.setBackgroundResource(R.drawable.bg_video_test)
        }


        questionsAdapter = QuestionsAdapter(this)

        uiRecyclerview.layoutManager = LinearLayoutManager(this)
        uiRecyclerview.addItemDecoration(
                SimpleDividerDecoration(this).apply {
                    setDashLine(true)
                }
        )
        uiRecyclerview.adapter =questionsAdapter

        uiRetest.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Retest hides itself, drops the entered answers and switches back to answer mode;
                // refershBottomUi then also resets the title and the adapter flag.
                p0?.visibility = View.GONE
                uiRefer.setText(R.string.refer)
                isAnswerRefer = false
                questionsAdapter?.clearAnswer()
                refershBottomUi()
            }

        })

        uiRefer.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The same button submits answers in answer mode and marks the test as mastered in
                // result mode.
                if(isAnswerRefer){
                    referAnswermMastered()
                }else{
                    referAnswer()
                }
            }

        })
        requestDate()
    }

    // The back key is consumed and does nothing; in this class back() is called only for a missing
    // id or after marking the test as mastered.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if(keyCode == KeyEvent.KEYCODE_BACK) true else super.onKeyDown(keyCode, event)
    }

    override fun back() {
        // The result is set before the base back() runs, so the caller receives resultCode and
        // resultIntent.
        setResult(resultCode,resultIntent)
        super.back()
    }

    override fun releaseAllVideos() {
    }

    override fun onDestroy() {
        CommonUtil.hideNavKey(this)
        super.onDestroy()
    }

    fun refershBottomUi(){
        // Result mode shows Retest, relabels the main button as mastered and changes the title;
        // answer mode reverses all three.
        if (isAnswerRefer){
            uiRetest.visibility = View.VISIBLE
            uiRefer.setText(R.string.mastered)
            uiTitle.setText(R.string.video_test_result)
        }else{
            uiRetest.visibility = View.GONE
            uiRefer.setText(R.string.refer)
            uiTitle.setText(R.string.video_see_test)
        }

        questionsAdapter?.isAnswerRefer = isAnswerRefer
    }

    fun requestDate() {
        OkHttpUtils.get().setPath("/appapi/video/test_question")
                .addParams("id",videoTestId)
                .build()
                .execute(object : AppGenericsCallback<ListBean<VideoQuesitonBean>>(){
                    override fun onResponse(response: ListBean<VideoQuesitonBean>?, id: Int) {
                        super.onResponse(response, id)
                        // The list is cleared first, so a null response or null data leaves it
                        // empty.
                        questionsAdapter?.clear()

                        if (response != null && response.data != null){
                            if (response.data.size > 0){
                                // The mode is taken from the first question only: a nonzero
                                // user_answer means the test was already answered, so the result
                                // view is shown. With no questions, the mode and the bottom bar
                                // stay as they were.
                                isAnswerRefer = response.data[0].user_answer != 0
                                refershBottomUi()
                            }
                            questionsAdapter?.setDataList(response.data)
                        }
                    }
                })
    }

    fun referAnswer(){
        // A null answer from the adapter only shows the error toast and sends no request.
        val answer = questionsAdapter?.getAnswer()
        if (answer == null){
            ShowToast.showToast(R.string.err_video_question)
            return
        }

        OkHttpUtils.post().setPath("/appapi/video/test_question")
                .addParams("test_id",videoTestId)
                .addParams("answer_data",answer)
                .build().execute(object : AppGenericsCallback<Bean>(){
                    override fun onAfter(id: Int, errCode: ErrCode, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        if (errCode == ErrCode.SUCCESS){
                            // After a successful submit the questions are reloaded, and the reload
                            // overwrites this flag from the server's user_answer; the bottom bar
                            // updates only if questions come back.
                            isAnswerRefer = true
                            requestDate()
                        }else{
                            ShowToast.showToast(errMsg)
                        }
                    }
                })
    }

    fun referAnswermMastered(){
        OkHttpUtils.post().setPath("/appapi/video/test_disable")
                .addParams("test_id",videoTestId)
                .build().execute(object : AppGenericsCallback<Bean>(){
                    override fun onAfter(id: Int, errCode: ErrCode, errMsg: String?) {
                        super.onAfter(id, errCode, errMsg)
                        if (errCode == ErrCode.SUCCESS){
                            // On success the caller gets resultCode 1 and the test id, and the
                            // screen closes; on failure only the server message is shown and the
                            // screen stays open.
                            resultCode = 1
                            resultIntent?.putExtra("testId",videoTestId)
                            back()
                        }else{
                            ShowToast.showToast(errMsg)
                        }
                    }
                })
    }
}
