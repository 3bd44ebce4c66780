/*
 * Lets the user choose material to upload, either from in-app resource lists or from any local
 * file through the system content picker. In-app selections return under request code 2 and are
 * passed straight back to the caller. Local picks return under 15, are turned into file paths and
 * forwarded to ListUploadFileActivity, also under code 2. That screen's result therefore ends up
 * in the same branch and is relayed in the same way.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.work.WorkResSelectActivity
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.utils.file.FileUtils
import com.net.okhttp.utils.L

class UploadTeachingActivity : BaseBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_teaching)
        viewHolderBar.txtTitle.setText(R.string.lesson_pre_upload)
        findViewById<LinearLayout>(R.id.layoutVideo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpSelect(0)
            }
        })
        findViewById<LinearLayout>(R.id.layoutPaper).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpSelect(1)
            }
        })
        findViewById<LinearLayout>(R.id.layoutRes).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpSelect(2)
            }
        })
        findViewById<LinearLayout>(R.id.layoutLocal).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                jumpSelect(3)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(resultCode != Activity.RESULT_OK) return
        // Code 2 serves both WorkResSelectActivity and ListUploadFileActivity. Their data is
        // passed back unchanged and this screen closes.
        if(requestCode == 2){
            setResult(Activity.RESULT_OK,data)
            finish()
        }
        if(requestCode == 15){//本地文件上传
            val array = ArrayList<String>()
            // A single pick arrives in data.data, while multiple picks allowed by
            // EXTRA_ALLOW_MULTIPLE arrive in clipData. clipData is read only when data.data is
            // null.
            if(null != data?.data){
                val fileUri = data.data
                val path = FileUtils.getUriPath(this,fileUri)
                array.add(path)
                L.d(TAG,"$path")
            }else if(null != data){
                val clipdata = data.clipData
                if (null != clipdata){
                    val itemCount = clipdata.itemCount
                    for(index in 0 until itemCount){
                        val item = clipdata.getItemAt(index)
                        val fileUri = item.uri
                        val path = FileUtils.getUriPath(this,fileUri)
                        array.add(path)
                        L.d(TAG,"$path")
                    }
                }
            }
            // An empty list, such as an OK result with neither a uri nor clip items, shows an
            // error toast and stays on this screen.
            if(array.size > 0){
                // Reuses this activity's own launching intent, so its incoming extras travel along
                // with paths.
                intent.setClass(this,ListUploadFileActivity::class.java)
                intent.putExtra("paths",array.toTypedArray())
                startActivityForResult(intent,2)
            }else{
                ShowToast.showToast(R.string.toast_err_file)
            }
        }
    }

    /**
     * Maps the tapped row to a selector type: 0 sends type 1, 1 sends type 0 and 2 sends type 2,
     * each with multiple selection and request code 2. Row 3 opens the system picker instead.
     */
    fun jumpSelect(type: Int){
        val intent = Intent()
        intent.setClass(this,WorkResSelectActivity::class.java)
        intent.putExtra("isMultipleSelect",true)
        when(type){
            0->{
                intent.putExtra("type",1)
                startActivityForResult(intent,2)
            }
            1->{
                intent.putExtra("type",0)
                startActivityForResult(intent,2)
            }
            2->{//资源列表
                intent.putExtra("type",2)
                startActivityForResult(intent,2)
            }
            3->{//本地文件中选择任意文件
                // Accepts any MIME type, openable content only, with multiple selection allowed.
                // The result is handled under request code 15.
                val intentLocal = Intent(Intent.ACTION_GET_CONTENT)
                intentLocal.setType("*/*")
                intentLocal.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true)
                intentLocal.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(intentLocal,15)
            }
        }
    }

}
