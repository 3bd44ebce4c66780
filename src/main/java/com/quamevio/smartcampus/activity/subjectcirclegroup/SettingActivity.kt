/*
 * Settings screen for one group, identified by the groupId extra. From here the user can open the
 * member and teaching-plan editors, switch the group between status 1 and 4, and delete it by
 * sending status 0. Both server changes use the same PUT path. Child results and successful
 * switches set hasModify and write a type code into intentResult, which back() returns to the
 * caller. A successful delete returns type 1 at once and finishes.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.widget.SwitchButton
import com.net.beanbase.Bean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback

class SettingActivity : BaseBarActivity() {
    /**
     * Set by any RESULT_OK child result or by a successful open/close. back() reports a result
     * only when this is true.
     */
    var hasModify = false
    var groupId = ""
    /**
     * Group status taken from the incoming intent, defaulting to 1. openCloseGroup sends 1 and 4,
     * and the delete sends 0. It is read when setting the switch and on each intercept check, and
     * nothing here updates it.
     */
    var status = 1
    /**
     * One result intent is shared by all paths, and each write reuses the key type, so the last
     * change wins. For example, editing members (7) and then closing the group leaves type 2.
     */
    var intentResult: Intent = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting2)
        groupId = intent.getStringExtra("groupId") ?: ""
        status = intent.getIntExtra("status",status)
        viewHolderBar.txtTitle.setText(R.string.setting_group)
        findViewById<LinearLayout>(R.id.layoutMembers).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Reuses the activity's own launching intent, so groupId, status and any other
                // incoming extras go to the member screen. Request code 7 is handled in
                // onActivityResult.
                intent.setClass(this@SettingActivity,MembersReasonActivity::class.java)
                startActivityForResult(intent,7)
            }
        })
        findViewById<LinearLayout>(R.id.layoutTeaching).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Builds a separate fresh intent carrying only order and groupId, leaving the
                // activity's own intent untouched. Request code 3 matches onActivityResult.
                val teachingIntent = Intent(this@SettingActivity,ListTeachingEditActivity::class.java)
                teachingIntent.putExtra("order",0)
                teachingIntent.putExtra("groupId",groupId)
                startActivityForResult(teachingIntent,3)
            }
        })
        // The checked state is set before the listener is attached, so the initial state does not
        // fire openCloseGroup.
        findViewById<SwitchButton>(R.id.uiOpen).isChecked = status == 1
        findViewById<SwitchButton>(R.id.uiOpen).setOnCheckedChangeListener(object :SwitchButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: SwitchButton?, isChecked: Boolean) {
                openCloseGroup(isChecked)
            }
        })
        findViewById<SwitchButton>(R.id.uiOpen).setOnInterptClickListener(
            object : SwitchButton.OnInterptClickListener {
                // Shows a status-specific toast for 0, 2 and 3. It returns true for every status
                // except 1 and 4, the two values the switch itself sends.
                override fun onInterptClickListener(button: SwitchButton): Boolean {
                    when (status) {
                        0 -> ShowToast.showToast("圈组已删除")
                        2 -> ShowToast.showToast("圈组未审核")
                        3 -> ShowToast.showToast("圈组未通过")
                    }
                    return status!=1 && status !=4
                }
            }
        )
        findViewById<LinearLayout>(R.id.layoutDel).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showDelete()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result marks the screen modified, even for request codes not listed in the when.
        if(resultCode == Activity.RESULT_OK){
            hasModify = true
            when(requestCode) {
                7 -> intentResult.putExtra("type", 7) //管理人员
                3 -> intentResult.putExtra("type",3)//群组教案
            }
        }
    }

    override fun back() {
        // Without modifications no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if(hasModify){
            setResult(Activity.RESULT_OK,intentResult)
        }
        super.back()
    }

    fun showDelete(){
        DialogBuilder().setLayoutId(R.layout.pop_delete)
            .setOnInitViewListener(object :DialogBuilder.OnInitViewListener{
                override fun initView(dialog: BaseDialog, view: View) {
                    val txtMsg = view.findViewById<TextView>(R.id.txt_msg)
                    val txtCancel = view.findViewById<TextView>(R.id.txt_cancel)
                    val txtSure = view.findViewById<TextView>(R.id.txt_sure)
                    txtMsg.setText(R.string.info_delete_group)
                    txtSure.setTextColor(ContextCompat.getColor(this@SettingActivity,R.color.colorPrimary))
                    txtCancel.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            dialog.cancel()
                        }
                    })
                    txtSure.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            // Deletion is the same PUT as open/close, sent with status 0.
                            OkHttpUtils.put().setPath("/appapi/group/group_list")
                                .addParams("id",groupId)
                                .addParams("status",0)
                                .addParams("do_user","pesonal")
                                .build().execute(object: AppGenericsCallback<Bean>(){
                                    override fun onAfter(id: Int, errCode: ErrCode, errMsg: String?) {
                                        super.onAfter(id, errCode, errMsg)
                                        // The dialog closes on success and on failure alike. Only
                                        // success sets type 1 and finishes, skipping back() and
                                        // its hasModify check.
                                        dialog.cancel()
                                        if(errCode == ErrCode.SUCCESS){
                                            intentResult.putExtra("type",1)
                                            setResult(Activity.RESULT_OK,intentResult)
                                            finish()
                                        }
                                    }
                                })
                        }
                    })
                }

            })
            .build(this)
            .show()
    }

    fun openCloseGroup(isOpen: Boolean){
        OkHttpUtils.put().setPath("/appapi/group/group_list")
            .addParams("id",groupId)
            .addParams("status",if(isOpen)1 else 4)
            .addParams("do_user","pesonal")
            .build().execute(object : AppGenericsCallback<Bean>(true, true) {
                override fun onAfter(id: Int, errCode: ErrCode, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    if(errCode == ErrCode.SUCCESS) {
                        hasModify = true
                        intentResult.putExtra("type", 2)
                    }else{
                        // On any non-success code the switch is toggled with both flags false.
                        // hasModify and intentResult are left as they were.
                        findViewById<SwitchButton>(R.id.uiOpen).toggle(false,false)
                    }
                }
            })
    }
}
