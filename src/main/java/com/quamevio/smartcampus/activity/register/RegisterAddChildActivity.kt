/*
 * Collects the child accounts for a registration: a dialog asks for a number and password, the
 * server looks up that pair, and the returned user goes to the head of the list unless its id is
 * already there. The next button turns the list into three parallel string arrays and passes them,
 * along with this activity's own intent extras, to RegconfirmActivity. An EventBus subscription
 * closes the screen when a "register_ok" message arrives, so the activity registers in onCreate
 * and unregisters in onDestroy.
 */
package com.quamevio.smartcampus.activity.register

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.data.UserRegBean
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.DialogAddChildUser
import com.net.beanbase.DataBean
import com.net.okhttp.OkHttpUtils
import com.net.sample_okhttp.AppGenericsCallback

import kotlinx.android.synthetic.main.activity_register_add_child.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterAddChildActivity:BaseBarActivity(),DialogAddChildUser.OnSureResultListener{
    var addChildUserAdapter:AddChildUserAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_add_child)
        EventBus.getDefault().register(this)
        addChildUserAdapter= AddChildUserAdapter(this)

        uiRecyclerview.layoutManager = LinearLayoutManager(this)
        uiRecyclerview.adapter = addChildUserAdapter

        // Each tap builds a new dialog and points its sure-result callback back at this activity,
        // where onSureResult does the lookup.
        layoutAdd.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var dialogAddChildUser=DialogAddChildUser(this@RegisterAddChildActivity)
                dialogAddChildUser.setOnSureResultListener(this@RegisterAddChildActivity)

                dialogAddChildUser.show()
            }
        })

        uiNext.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The activity's own intent is reused, so every extra it was started with travels
                // on to the confirm screen together with the arrays below.
                intent.setClass(this@RegisterAddChildActivity,RegconfirmActivity::class.java)
                var dataList=addChildUserAdapter?.dataList
                if(dataList!=null){
                    // The three arrays share indices: entry i of each describes list item i, and
                    // items without classes get an empty class name.
                    var class_id_child:Array<String> = Array(dataList.size,{""})
                    var clas_sname_child:Array<String> = Array(dataList.size,{""})
                    var name_child :Array<String> = Array(dataList.size,{""})
                    for (i in 0.until(dataList.size)){
                        class_id_child[i]=dataList[i].id.toString()
                        if(dataList[i].classX!=null&&dataList[i].classX.size>0){
                            clas_sname_child[i]="${dataList[i].classX[0].study_section_name} ${dataList[i].classX[0].rename}"
                        }else{
                            clas_sname_child[i]=""
                        }
                        name_child[i]=dataList[i].name
                    }
                    intent.putExtra("class_id_child",class_id_child)
                    intent.putExtra("clas_sname_child",clas_sname_child)
                    intent.putExtra("name_child",name_child)
                    startActivity(intent)

                }
            }

        })

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventRegister(msg:String){
        // Any other string posted on the default bus is ignored.
        if(msg.equals("register_ok")){
            this.finish()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onSureResult(user: String?, psw: String?, dialogAddLink: DialogAddChildUser?) {
        OkHttpUtils.get()
            .setPath("/appapi/login/get_user_by_numpassword")
            .addParams("number",user)
            .addParams("password",psw)
            .build()
            .execute(object :AppGenericsCallback<DataBean<UserRegBean>>(false,true){
                override fun onResponse(response: DataBean<UserRegBean>?, i: Int) {
                    super.onResponse(response, i)
                    response?.let {
                        // A duplicate id shows a toast and keeps the dialog open; otherwise the
                        // dialog is cancelled and the user inserted first.
                        if(it!=null&&it.data!=null){
                            if(isAddUser(it.data.id.toString())){
                                ShowToast.showToast(R.string.err_add_user)
                                return@onResponse
                            }

                            dialogAddLink?.cancel()
                            addChildUserAdapter?.addFirst(it.data)
                        }
                    }
                }

            })
    }

    /**
     * Compares ids as strings and returns false when the adapter or its list is null.
     */
    fun isAddUser(id:String):Boolean{
        var dataList=addChildUserAdapter?.dataList
        if(dataList!=null){
            dataList.forEach{
                if(it.id.toString().equals(id)){
                    return true
                }
            }
        }
        return false
    }

    /**
     * Empty override: this screen runs no login check of its own.
     */
    override fun checkUserLogin() {}
}
