/*
 * Lets the user switch do-not-disturb on or off for one message type. The incoming "type" extra is
 * mapped to the code the disturb endpoint uses, and the switch starts from the "is_disturb" extra.
 * Each switch change posts to the endpoint. A failure flips the switch back, while success posts
 * an empty EventConversation. checkDisturb reads the server state and moves the switch to match
 * it.
 */
package com.quamevio.smartcampus.activity.imchat

import android.os.Bundle
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.event.EventConversation
import com.quamevio.smartcampus.comment.AppManager
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import kotlinx.android.synthetic.main.activity_notify_setting.*
import org.greenrobot.eventbus.EventBus

class NotifySettingActivity : BaseBarActivity() {

    /**
     * Endpoint type code. Extra 1 becomes 1, 3 becomes 2 and 4 becomes 3. Any other extra, such as
     * 2, leaves it at 0.
     */
    var type = 0
    var is_disturb = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewHolderBar.txtTitle.setText(R.string.my_setting)
        setContentView(R.layout.activity_notify_setting)
        val augType = intent.getIntExtra("type", type)
        is_disturb = intent.getIntExtra("is_disturb", 0)
        //转换为免打扰接口使用的类型
        when (augType) {
            1 -> type = 1
            3 -> type = 2
            4 -> type = 3
        }
        uiDisturbing.setChecked(is_disturb == 1)
        uiDisturbing.setOnCheckedChangeListener { button, isChecked ->
            referDisturb()
        }

    }

    fun checkDisturb() {//检查免打扰设置
        OkHttpUtils.get()
                .setPath("/appapi/message/message_disturb_user")
                .addParams("user_id", AppManager.getUserId())
                .addParams("type", type)
                .build().execute(object : AppGenericsCallback<DataBean<String>>(false,true) {

            override fun onResponse(response: DataBean<String>?, id: Int) {
                super.onResponse(response, id)
                // Skips the update when the activity is finishing, since the reply can arrive
                // after the screen closes.
                if (!isFinishing) {
                    // Server data "1" means enabled. A null response or null data gives false.
                    val isChecked = response?.data.equals("1")
                    if (isChecked != uiDisturbing.isChecked()) {
                        uiDisturbing.toggle(isChecked, false)
                    }
                }
            }
        })
    }

    fun referDisturb() {//修改免打扰设置
        // The POST carries only the user and the type, not the switch's checked state.
        OkHttpUtils.post()
                .setPath("/appapi/message/message_disturb_user")
                .addParams("user_id", AppManager.getUserId())
                .addParams("type", type)
                .build().execute(object : AppGenericsCallback<DataBean<String>>(true,true) {

            override fun onAfter(id: Int, errorCode: ErrCode?, msg: String?) {
                super.onAfter(id, errorCode, msg)
                if (errorCode != ErrCode.SUCCESS) {
                    // The switch already shows the new value when a request fails, so toggling it
                    // restores the state it had before.
                    uiDisturbing.toggle(!uiDisturbing.isChecked(), false)
                }else{
                    EventBus.getDefault().post(EventConversation())
                }
            }
        })
    }
}
