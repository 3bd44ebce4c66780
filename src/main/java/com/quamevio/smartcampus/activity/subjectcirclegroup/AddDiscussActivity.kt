/*
 * Lets the user create a new discussion topic in a subject group, or edit an existing one, with a
 * title, rich text containing inline images, and a list of file attachments. Publishing runs as a
 * chain: refer uploads the local inline images and swaps their local paths in the HTML for the
 * returned URLs, uploadFile uploads the local attachments, bindResources binds each one to the
 * group on a background thread to get resource ids, and referData submits the topic. The
 * comma-separated resource_id string is shared by that chain, by the detail loader and by the
 * attachment list's delete button. A single loading dialog shows progress across both uploads.
 */
package com.quamevio.smartcampus.activity.subjectcirclegroup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.data.UploadResultBean
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.LoadingDialog
import com.quamevio.smartcampus.utils.GlideUtils
import com.quamevio.smartcampus.utils.file.FileUtils
import com.quamevio.smartcampus.utils.file.MediaFileUtil
import com.quamevio.smartcampus.utils.html.HtmlImageGetter
import com.net.beanbase.Bean
import com.net.beanbase.DataBeanList
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.request.RequestCall
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.net.upload.FileUploadUtil
import com.net.upload.OnAllFilesUploadListener
import com.net.upload.OnFileUploadCountListener
import com.pelmenia.handle.CustomHtml
import com.pelmenia.view.RichView
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder

import java.io.File

import kotlinx.android.synthetic.main.activity_add_discuss.*

import org.json.JSONObject

class AddDiscussActivity : BaseBarActivity() {
    var photoSelectHelper: PhotoSelectHelper? = null
    var loadingDialog: LoadingDialog.Build? = null
    /**
     * Latest count reported by the inline-image uploader; the attachment progress adds it so the
     * counter carries on, e.g. 2 images done and 1 file done shows (3/N).
     */
    var uploadImgCount: Int = 0
    /**
     * Total of local inline images plus local attachments, set in refer and used as the
     * denominator of the progress text.
     */
    var needUploadCount: Int = 0
    var fileListAdapter: FileListAdapter? = null
    var groupId = ""
    /**
     * -1 means create mode; any other value from the "id" extra means edit mode, which loads the
     * detail and submits with PUT.
     */
    var discussId = -1
    var discussTitle = ""
    var htmlContent = ""
    /**
     * Comma-separated ids of attachments already on the server; updateDataUi builds it with a
     * trailing comma, the delete button shrinks it, bindResources extends it and referData strips
     * the last comma.
     */
    var resource_id = ""
    var loadingMsg = ""
    var uploadImgPath: MutableList<String> = arrayListOf()
    var uploadFilePath: MutableList<String> = arrayListOf()
    /**
     * Snapshot of resource_id taken at the start of refer, so a failed submit can put resource_id
     * back to its state before this attempt.
     */
    private var resourceIdBeforeRefer = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_discuss)
        viewHolderBar.txtTitle.setText(R.string.create_discuss)
        viewHolderBar.txtRight.setText(R.string.publish)
        groupId = intent.getStringExtra("groupId") ?: ""
        discussId = intent.getIntExtra("id", -1)
        viewHolderBar.txtRight.setOnClickListener {
            refer()
        }
        photoSelectHelper = PhotoSelectHelper(this, 1)
        photoSelectHelper?.hasVideo = false
        fileListAdapter = FileListAdapter()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerDecoration(
                ContextCompat.getColor(this, R.color.background),
                resources.getDimensionPixelSize(R.dimen.margin_10)))
        recyclerView.adapter = fileListAdapter
        rich_content.setOnClickInsertFileListener(object : RichView.OnClickInsertFileListener {
            override fun onClickInsertFile() {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // Request code 15 must match the attachment branch in onActivityResult.
                startActivityForResult(intent, 15)
            }
        })
        rich_content.setOnClickInsertImgListener(object : RichView.OnClickInsertImgListener {
            override fun onClickInsertImg() {
                photoSelectHelper?.choicePhotoWrapper(this@AddDiscussActivity, 1, false)
            }
        })
        if (discussId != -1) {
            requestDetail()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Both picker and preview results go through the helper first; the image is
                // inserted only when the result holds exactly one path, otherwise nothing is
                // added.
                PhotoSelectHelper.REQUEST_CODE_CHOOSE_PHOTO, PhotoSelectHelper.REQUEST_CODE_PHOTO_PREVIEW -> {
                    photoSelectHelper?.onActivityResult(requestCode, resultCode, data)
                    val photos = photoSelectHelper?.imagesResult
                    if (photos != null && photos.size == 1) {
                        rich_content.setImg(photos[0])
                        L.e(TAG, "添加图片" + photos[0])
                    }
                }
                15 -> {
                    if (data != null) {
                        // A null path means the URI could not be resolved and only a toast is
                        // shown; a path already in the list is rejected, and a new one goes to the
                        // top of the list as a local entry.
                        val uriPath = FileUtils.getUriPath(this, data.data)
                        if (uriPath == null) {
                            ShowToast.showToast(R.string.err_file_select)
                        } else {
                            if (isFileAdded(uriPath)) {
                                ShowToast.showToast(R.string.file_already)
                            } else {
                                fileListAdapter?.addFirst(FileData(path = uriPath))
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Only local entries are compared, so a server attachment whose path string matches does not
     * count as a duplicate.
     */
    fun isFileAdded(path: String): Boolean {
        fileListAdapter?.dataList?.forEach {
            if (it.isLocal && it.path == path) {
                return true
            }
        }
        return false
    }

    /**
     * 查询数据
     */
    fun requestDetail() {
        // Only the first JSON string of the returned list is used, and nothing is shown if the
        // activity is already finishing.
        OkHttpUtils.get().setPath("/appapi/group/subject_group_chat")
                .addParams("is_tree", 1)
                .addParams("pid", 0)
                .addParams("id", discussId)
                .build()
                .execute(object : AppGenericsCallback<DataBeanList<String>>() {
                    override fun onResponse(response: DataBeanList<String>?, id: Int) {
                        super.onResponse(response, id)
                        if (response?.data != null) {
                            val datas = response.data.data
                            if (datas != null && datas.size > 0) {
                                if (isFinishing) return
                                updateDataUi(datas[0])
                            }
                        }
                    }
                })
    }

    /**
     * 更新界面数据
     */
    fun updateDataUi(detail: String) {
        // With org.json, getString and getInt throw a JSONException when a key is missing, so the
        // detail must contain title and content, and every resource needs id, file_type, name and
        // path.
        val bean = JSONObject(detail)
        //标题
        ed_title.setText(bean.getString("title"))
        //内容
        val content = bean.getString("content")
        // The image getter is tied to the editor so inline images in the stored HTML can be shown
        // inside it.
        val spanned = CustomHtml.fromHtml(content, 0, HtmlImageGetter(this, rich_content.richEditText), null)
        rich_content.richEditText.setText(spanned)
        //附件
        resource_id = ""
        if (!bean.isNull("resource")) {
            val fileArr = arrayListOf<FileData>()
            val jsonArray = bean.getJSONArray("resource")
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(index)
                val id = jsonObject.getInt("id")
                val file_type = jsonObject.getInt("file_type")
                val file_name = jsonObject.getString("name")
                val path = jsonObject.getString("path")
                fileArr.add(FileData(false, id, file_type, file_name, path))
                resource_id += "${id},"
            }
            fileListAdapter?.setDataList(fileArr)
        }
    }

    fun refer() {
        //这里要注意去除原生EditText自带的首尾的空格和空行
        discussTitle = ed_title.text.toString().trim()
        // The field is cleared when it held only whitespace so it shows as empty.
        if (TextUtils.isEmpty(discussTitle)) {
            ed_title.setText("")
            ShowToast.showToast(R.string.toast_empty_discuss_title)
            return
        }
        val text = rich_content.text.toString().trim()
        if (TextUtils.isEmpty(text)) {
            rich_content.richEditText.setText("")
            ShowToast.showToast(R.string.toast_empty_content)
            return
        }

        // Captured once here; the image-upload callback then replaces local paths inside this
        // copy, not inside the editor.
        htmlContent = rich_content.htmlText
        resourceIdBeforeRefer = resource_id

        // Any previous dialog is cancelled first so that repeated taps on publish do not stack
        // dialogs.
        loadingDialog?.cancel()
        loadingDialog = null
        //获取所有图片路径
        val imgs = rich_content.imgs
        uploadImgPath.clear()
        // Only images whose path does not start with "http" (any case) are queued; images that are
        // already remote stay in the HTML unchanged.
        imgs.filterTo(uploadImgPath) { !it.startsWith("http", true) }
        //获取所有未上传的文件
        uploadFilePath.clear()
        //将上传的附件转存在单独的list
        fileListAdapter?.dataList?.forEach {
            if (it.isLocal) {
                uploadFilePath.add(it.path)
            }
        }
        //需要上传的数量
        needUploadCount = uploadImgPath.size + uploadFilePath.size
        loadingDialog = LoadingDialog.Build(this)
        loadingMsg = resources.getString(R.string.loading_date)
        // With 2 local images and 1 local file, the dialog starts at "(1/3)".
        if (needUploadCount > 0) {
            loadingDialog?.setMsg(loadingMsg + "(1/$needUploadCount)")
        } else {
            loadingDialog?.setMsg(loadingMsg)
        }
        loadingDialog?.show()


        if (imgs.size > 0) {
            val fileUploadUtil = FileUploadUtil("/appapi/message/chatAddPicture")
            fileUploadUtil.addParams("type", 0)
            fileUploadUtil.addAllFile(uploadImgPath)
            fileUploadUtil.setOnFileUploadCountListener(object : OnFileUploadCountListener {
                override fun onUploadCount(count: Int, totalNum: Int) {
                    L.i(TAG, "图片：count:$count:totalNum:$totalNum")
                    uploadImgCount = count
                    if (totalNum > 0) {
                        loadingDialog?.setMsg(loadingMsg + "(${count}/$needUploadCount)")
                    }
                }
            })
            fileUploadUtil.setOnFilesUploadEndListener(object : OnAllFilesUploadListener {
                override fun onStartFiles() {

                }

                //上传成功
                override fun onEndUpload(result: LinkedHashMap<String, UploadResultBean>?) {
                    // Each key is a local path that is replaced everywhere in htmlContent by its
                    // uploaded file_path, or by an empty string when file_path is null; the chain
                    // then moves on to attachments.
                    if (result != null) {
                        result.entries.forEach {
                            val uploadResultBean = it.value
                            val file_url = uploadResultBean.file_path ?: ""
                            //将本地的路径全部替换
                            htmlContent = htmlContent.replace(it.key, file_url, false)
                        }
                        L.i(TAG, "富文本图片：" + htmlContent)
                    }
                    uploadFile()
                }

                //上传失败
                override fun onFailUpload(failPath: String?) {
                    // On failure the chain stops with nothing submitted, and the toast names the
                    // failing path; tapping publish again restarts from refer.
                    loadingDialog?.cancel()
                    val msg = String.format(resources.getString(R.string.err_upload_file_faid), failPath)
                    ShowToast.showToast(msg)
                }
            })
            fileUploadUtil.startUpload()
        } else {
            uploadFile()
        }
    }

    /**
     * 上传附件
     */
    fun uploadFile() {
        // With no local attachments the upload step is skipped and the topic is submitted
        // directly.
        if (uploadFilePath.size > 0) {
            val fileUploadUtil = FileUploadUtil()
            fileUploadUtil.addAllFile(uploadFilePath, false, true)
            fileUploadUtil.setOnFileUploadCountListener(object : OnFileUploadCountListener {
                override fun onUploadCount(count: Int, totalNum: Int) {
                    L.i(TAG, "附件：count:$count:totalNum:$totalNum")
                    if (totalNum > 0) {
                        // Attachment progress is offset by the images already uploaded, so the
                        // counter runs across both uploads.
                        loadingDialog?.setMsg(loadingMsg + "(${count + uploadImgCount}/$needUploadCount)")
                    }
                }
            })
            fileUploadUtil.setOnFilesUploadEndListener(object : OnAllFilesUploadListener {
                override fun onStartFiles() {

                }

                //上传成功
                override fun onEndUpload(result: LinkedHashMap<String, UploadResultBean>) {
                    // The result maps each local path to its upload result, which bindResources
                    // turns into resource ids.
                    bindResources(result)
                }

                //上传失败
                override fun onFailUpload(failPath: String?) {
                    loadingDialog?.cancel()
                    val msg = String.format(resources.getString(R.string.err_upload_file_faid), failPath)
                    ShowToast.showToast(msg)
                }
            })
            fileUploadUtil.startUpload()
        } else {
            referData()
        }
    }

    /**
     * 上传绑定 附件-话题
     */
    fun bindResources(result: LinkedHashMap<String, UploadResultBean>) {
        // Runs on a new thread because each bind request uses the blocking execute(); files are
        // bound one at a time in map order, and each success adds its returned id plus a comma,
        // e.g. "12,13,".
        Thread(
                Runnable {
                    var resources = ""
                    var isOk = true
                    for (entry in result.entries) {
                        val response = try {
                            OkHttpUtils.post().setPath("/appapi/group/bind_chat_resource")
                                    .addParams("group_id", groupId)
                                    .addParams("file_path", entry.value.file_path)
                                    .addParams("file_type", entry.value.file_type)
                                    .addParams("file_name", entry.value.file_name)
                                    .addParams("post_fix", entry.value.post_fix)
                                    .build()
                                    .execute()
                        } catch (e: Exception) {
                            // An exception during a request marks the binding as failed and stops
                            // the loop.
                            isOk = false
                            break
                        }
                        // A non-successful HTTP response clears isOk and stops binding.
                        if (response.isSuccessful) {
                            val jsonObject = JSONObject(response.body()?.string())
                            // The status check ignores case; any other status shows the server
                            // message and stops.
                            if (jsonObject.getString("status").equals("success", true)) {
                                resources += "${jsonObject.getString("data")},"
                            } else {
                                //绑定失败(只提示异常)
                                isOk = false
                                ShowToast.showToast(jsonObject.getString("msg"))
                                break
                            }
                        } else {
                            response.body()?.close()
                            isOk = false
                            break
                        }
                    }
                    //绑定成功，将需要提交的资源ID换为绑定后的
                    if (isOk) {
                        // Merges the new ids: "7,9," becomes "7,9,12,13,"; empty becomes "12,13,";
                        // "7" (left by a delete) becomes "7,12,13,".
                        if (resource_id.endsWith(",")) {
                            resource_id += resources
                        } else {
                            if (resource_id.length == 0) {
                                resource_id = resources
                            } else {
                                resource_id += ",$resources"
                            }
                        }
                        L.i(TAG, "绑定附件:" + resource_id)
                        referData()
                    } else {
                        // On failure only the dialog is closed, on the UI thread, and resource_id
                        // is left as it was.
                        runOnUiThread(Runnable {
                            loadingDialog?.cancel()
                        })
                    }
                }).start()
    }

    fun referData() {
        // Drops the trailing comma, e.g. "7,9,12," becomes "7,9,12".
        if (resource_id.endsWith(",")) {
            resource_id = resource_id.subSequence(0, resource_id.length - 1).toString()
        }
        val request: RequestCall
        // Edit mode sends PUT with the topic id and status 1; create mode sends POST with pid 0.
        if (discussId != -1) {
            request = OkHttpUtils.put().setPath("/appapi/group/subject_group_chat")
                    .addParams("group_id", groupId)
                    .addParams("id", discussId)
                    .addParams("title", discussTitle)
                    .addParams("content", htmlContent)
                    .addParams("resource_id", resource_id)
                    .addParams("status", 1)
                    .build()
        } else {
            request = OkHttpUtils.post().setPath("/appapi/group/subject_group_chat")
                    .addParams("group_id", groupId)
                    .addParams("pid", 0)
                    .addParams("title", discussTitle)
                    .addParams("content", htmlContent)
                    .addParams("resource_id", resource_id)
                    .build()
        }
        request.execute(object : AppGenericsCallback<Bean>(true, true) {
            // onAfter closes the dialog whatever the outcome; on success the caller receives
            // RESULT_OK, otherwise resource_id is restored so ids bound in this attempt are
            // dropped from the next one.
            override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                super.onAfter(id, errCode, errMsg)
                loadingDialog?.cancel()
                loadingDialog = null
                if (errCode == ErrCode.SUCCESS) {
                    setResult(Activity.RESULT_OK)
                    back()
                } else {
                    resource_id = resourceIdBeforeRefer
                }
            }

        })
    }

    /**
     * isLocal true marks a file picked on the device, whose path is a local path; false marks a
     * server attachment filled from the detail with its id, type and name.
     */
    data class FileData(
            var isLocal: Boolean = true,
            var id: Int = 0,
            var fileType: Int = 1,
            var fileName: String = "",
            var path: String
    )

    inner class FileListAdapter : ListBaseAdapter<FileData>(this@AddDiscussActivity) {
        override fun getLayoutId(): Int {
            return R.layout.item_file
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.apply {
                val ic_file = getView(R.id.ic) as ImageView
                val tv_file_name = getView(R.id.file_name) as TextView
                val deleteBtn = getView(R.id.item_del) as ImageView

                val bean = dataList.get(position)
                var filetype: Int = bean.fileType
                //显示文件类型
                if (bean.isLocal) {//本地文件
                    // For local files the type comes from the path: audio 5, image 3, video 6,
                    // anything else 1; server files keep their fileType, and the value picks the
                    // icon.
                    filetype = when {
                        MediaFileUtil.isAudioFileType(bean.path) -> 5
                        MediaFileUtil.isImageFileType(bean.path) -> 3
                        MediaFileUtil.isVideoFileType(bean.path) -> 6
                        else -> 1
                    }
                    tv_file_name.text = File(bean.path).name
                } else {
                    tv_file_name.text = bean.fileName
                }
                ic_file.setImageResource(GlideUtils.formatFileIc(filetype))
                // Deleting a server attachment removes its id from resource_id, e.g. "7,9,"
                // deleting 9 splits into "7", "9" and "", builds "7,,", and trimming one comma
                // leaves "7,"; a local file is only dropped from the list, so it is never
                // uploaded.
                deleteBtn.setOnClickListener {
                    //删除服务器的附件
                    if (resource_id != null) {
                        if (!bean.isLocal) {
                            val split = resource_id.split(",")
                            resource_id = "";
                            split.forEach {
                                if (it == bean.id.toString()) {

                                } else {
                                    resource_id += "$it,"
                                }
                            }
                            if (resource_id.endsWith(",")) {
                                resource_id = resource_id.subSequence(0, resource_id.length - 1).toString()
                            }
                        }
                    }
                    //移除UI列表的
                    remove(position)
                }

            }
        }
    }
}
