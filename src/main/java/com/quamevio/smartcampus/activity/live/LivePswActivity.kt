/*
 * Collects a six-character password, one character per box, and checks it against the server for
 * the room id passed in the intent. Focus moves forward on its own as each box fills. Filling the
 * last empty box, or pressing enter once all six are filled, calls toLive. toLive joins the boxes
 * in order and sends the request. The focus listeners and onKeyDown share currentDeletePosition,
 * which is how delete steps backwards through the boxes.
 */
package com.quamevio.smartcampus.activity.live

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.comment.ShowToast
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback

import kotlinx.android.synthetic.main.activity_live_psw.*
import sj.keyboard.utils.EmoticonsKeyboardUtils

class LivePswActivity : BaseBarActivity() {

    /**
     * Stays empty when the intent has no "room_id" extra, and is sent as given.
     */
    var roomId: String =""
    /**
     * Index of the box that last gained focus. onKeyDown reads it to decide which box to clear.
     */
    var currentDeletePosition = 1
    /**
     * The six boxes in input order. onCreate fills them before any listener is attached, so the
     * index used by the listeners matches the box.
     */
    var uiPswArr = arrayOfNulls<EditText>(6)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_psw)
        viewHolderBar.txtTitle.setText(R.string.live_psw)
        var teacherNmae = intent.getStringExtra("teachername")
        roomId = intent.getStringExtra("room_id") ?: ""
        val info = getString(R.string.live_psw_info)
        uiTxt.text = String.format(info, teacherNmae)
        uiPswArr[0] = uiPsw1
        uiPswArr[1] = uiPsw2
        uiPswArr[2] = uiPsw3
        uiPswArr[3] = uiPsw4
        uiPswArr[4] = uiPsw5
        uiPswArr[5] = uiPsw6

        // Each box's listeners capture that box's own index.
        uiPswArr.forEachIndexed { index, editText ->
            editText?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) currentDeletePosition = index
            }
            // Only a box now holding exactly one character reacts. Then either the whole password
            // is submitted or focus moves on. Clearing a box to length 0 does nothing here.
            editText?.addTextChangedListener(after = {
                if (it?.length == 1) {
                    if (isInputComplete())
                        toLive()
                    else
                        toNextEdit(index)
                }

            }, changed = { s: CharSequence?, start: Int, before: Int, count: Int ->
                L.d(TAG, "uiPsw$index:start:$start" + "---before:$before" + "---count:$count")
            })
        }
    }

    /**
     * Message 1 is sent only after a wrong password. It clears and re-enables every box and puts
     * focus back on the first one.
     */
    val mHandler = Handler(Handler.Callback {
        when (it.what) {
            1 -> {
                uiPswArr.forEach {
                    it?.isEnabled = true
                    it?.setText("")
                }
                uiPswArr[0]?.requestFocus()
            }
        }
        false
    })

    /**
     * 监听按压delete键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val handled = super.onKeyDown(keyCode, event)
        L.e(TAG, "keyCode:$keyCode:currentDeletePosition:$currentDeletePosition")
        // Only the focused box is cleared and focus steps back one, so the first box (index 0) is
        // never cleared from here. The result of super is returned, so the key still reaches normal
        // handling.
        if (keyCode == KeyEvent.KEYCODE_DEL)
            // For example, with focus on index 2, box 3 is cleared and focus moves to index 1.
            if (currentDeletePosition > 0) {
                uiPswArr[currentDeletePosition]?.setText("")
                currentDeletePosition--
                uiPswArr[currentDeletePosition]?.requestFocus()
            }
        return handled
    }

    /**
     * 监听抬起enter键，提交
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        super.onKeyUp(keyCode, event)
        L.e(TAG, "onKeyUp:keyCode:$keyCode")
        // Enter submits only when every box holds text. Otherwise a toast asks for the full
        // password and false is returned.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (isInputComplete()) {
                toLive()
                return true
            } else
                ShowToast.showToast(R.string.toast_psw_full)
        }
        return false
    }

    /**
     * Scans from start to the last box and focuses the first box with no text. The box at start
     * was just filled, so it is skipped. For example, with start 2 and index 3 empty, index 3 gets
     * focus. If every later box is filled, focus stays where it is.
     */
    fun toNextEdit(start: Int) {
        for (i in start..uiPswArr.size - 1) {
            if (uiPswArr[i]?.text?.length ?: 0 < 1) {
                uiPswArr[i]?.requestFocus()
                break
            }
        }
    }

    /**
     * Checks the boxes in order and stops at the first empty one.
     */
    fun isInputComplete(): Boolean {
        return if (uiPsw1.text.length < 1) false
        else if (uiPsw2.text.length < 1) false
        else if (uiPsw3.text.length < 1) false
        else if (uiPsw4.text.length < 1) false
        else if (uiPsw5.text.length < 1) false
        else if (uiPsw6.text.length < 1) false
        else true
    }

    /**
     * Always returns true, because the request is asynchronous and its outcome is handled in
     * onAfter.
     */
    fun toLive(): Boolean {
        EmoticonsKeyboardUtils.closeSoftKeyboard(uiPsw6)
        val psw = uiPsw1.text.toString() + uiPsw2.text.toString() + uiPsw3.text.toString() +
                uiPsw4.text.toString() + uiPsw5.text.toString() + uiPsw6.text.toString()
        OkHttpUtils
                .get()
                .setPath("/appapi/live/check_live_password")
                .addParams("id", roomId)
                .addParams("password", psw)
                .build()
                .execute(object : AppGenericsCallback<DataBean<String>>() {
                    override fun onAfter(id: Int, e: ErrCode?, msg: String?) {
                        super.onAfter(id, e, msg)
                        // The incoming intent, still carrying "teachername" and "room_id", is
                        // reused to open LiveActivity before this screen closes.
                        if (e == ErrCode.SUCCESS) {
                            intent.setClass(this@LivePswActivity, LiveActivity::class.java)
                            startActivity(intent)
                            back()
                        } else if (e == ErrCode.NET_err_data) {
                            ShowToast.showToast(R.string.err_live_psw)
                            uiPswArr.forEach {
                                it?.isEnabled = false
                            }
                            mHandler.sendEmptyMessageDelayed(1, 3000)
                        } else ShowToast.showToast(msg)
                    }
                })
        return true
    }

    /**
     * Lets a caller pass only the TextWatcher callbacks it needs. Any callback left out defaults
     * to a no-op.
     */
    fun EditText.addTextChangedListener(
            after: (Editable?) -> Unit = {},
            before: (CharSequence?, Int, Int, Int) -> Unit = { _: CharSequence?, _: Int, _: Int, _: Int -> },
            changed: (CharSequence?, Int, Int, Int) -> Unit = { _: CharSequence?, _: Int, _: Int, _: Int -> }) {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = after(s)
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = before(s, start, count, after)
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = changed(s, start, before, count)
        })
    }
}
