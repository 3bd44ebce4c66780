/*
 * Lets a user create a lesson preparation or edit an existing one. With prepareid 0 in the intent
 * the form starts blank; any other id makes requestDetail and requestResList fill it from the
 * server. Choices come back through onActivityResult and are kept in the two adapters and the
 * study*Id fields: invited teachers from the address book, videos, test papers and resources from
 * WorkResSelectActivity, and local files from the system picker. Submitting runs refer, then
 * uploadFile, then onEndUpload, then referRequest: the form is validated, local files are
 * uploaded, and a POST (create) or PUT (edit) sends the form with a list of resource strings.
 * Invitations live in the ContactsAddManager singleton, which the teacher list and refer both read
 * and onDestroy clears.
 */
package com.quamevio.smartcampus.activity.lessonPreparation

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.activity.imchat.AddressBookActivity
import com.quamevio.smartcampus.activity.work.WorkResSelectActivity
import com.quamevio.smartcampus.adapter.LessonPreUploadAdapter
import com.quamevio.smartcampus.adapter.SelectTeacherAdater
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.BaseCateBean
import com.quamevio.smartcampus.bean.data.BeanContacts
import com.quamevio.smartcampus.bean.data.LessPreResData
import com.quamevio.smartcampus.bean.data.LessonPreBean
import com.quamevio.smartcampus.bean.data.SelectResoureBean
import com.quamevio.smartcampus.bean.data.UploadResultBean
import com.quamevio.smartcampus.bean.event.EventPreparation
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.BaseDialog
import com.quamevio.smartcampus.pop.BottomViewDialog
import com.quamevio.smartcampus.pop.DialogBuilder
import com.quamevio.smartcampus.pop.LoadingDialog
import com.quamevio.smartcampus.pop.SectionGradSubjectDialog
import com.quamevio.smartcampus.utils.chat.ContactsAddManager
import com.quamevio.smartcampus.utils.file.FileUtils
import com.quamevio.smartcampus.utils.file.MediaFileUtil
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.net.beanbase.Bean
import com.net.beanbase.DataBean
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.request.RequestCall
import com.net.okhttp.utils.ErrCode
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.net.upload.FileUploadUtil
import com.net.upload.OnAllFilesUploadListener
import com.scwang.smartrefresh.base.GridDividerItemDecoration
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import java.io.File

import android.support.v4.content.ContextCompat

import kotlinx.android.synthetic.main.activity_add_lesson_pre.*

import org.greenrobot.eventbus.EventBus

import sj.keyboard.utils.PermissionUtil

import java.util.LinkedHashMap

/**
 * 修改、创建备课详情界面
 */
class AddLessonPreActivity : BaseBarActivity() {

    /**
     * Shows the invited teachers. In edit mode it is filled from the server detail; it is replaced
     * from ContactsAddManager after the address book returns with request code 10.
     */
    var selectTeacherAdater: SelectTeacherAdater? = null
    /**
     * Holds three groups in a fixed order: index 0 videos, 1 test papers, 2 resources and local
     * files. Every group index used in this class (upload dialog, onActivityResult, back,
     * uploadFile, onEndUpload) depends on that order.
     */
    var lessonPreUploadAdapter: LessonPreUploadAdapter? = null
    /**
     * Server detail in edit mode. It stays null until requestDetail answers, and in edit mode the
     * click handlers ignore taps while it is null.
     */
    var lessonPreBean : LessonPreBean? = null
    /**
     * Set when teachers or resources are changed through a picker, so hasModify reports an edit in
     * which only attachments changed.
     */
    var hasModifyRes = false
    /**
     * 0 is the personal kind, which hides deadline and teachers; 1 needs a deadline and at least
     * one invited teacher. It is sent to the server unchanged.
     */
    var type = 0
    /**
     * "0" means no section, grade or subject has been chosen yet. refer refuses to submit, and
     * back treats the form as untouched, while studyLevelId is still "0".
     */
    var studyLevelId: String? = "0"
    var studyGradeId: String? = "0"
    var studySubjectId: String? = "0"
    /**
     * Tab index passed by the caller. It picks the initial type label and decides whether the
     * deadline and teacher rows show.
     */
    var currentItem = 1
    /**
     * Full deadline text with " 23:59:59" appended, built by the calendar dialog or copied from
     * the server's end_time. It is sent as end_time and compared in hasModify.
     */
    var endDate : String? = null
    /**
     * Kept as a field so the upload listener and the request callback, which run later, can cancel
     * the loading dialog that refer shows.
     */
    var buildLoadingDialog : LoadingDialog.Build? = null
    /**
     * 0 means create mode; any other value is the id of the preparation being edited and is sent
     * with the PUT.
     */
    var prepareid = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_lesson_pre)
        // Both extras fall back to the field defaults (0 and 1) when the caller leaves them out.
        prepareid = intent.getIntExtra("prepareid",prepareid)
        currentItem = intent.getIntExtra("currentItem",currentItem)
        // Create mode labels the right bar button as sending a notification; edit mode labels it
        // as a plain confirm. The button runs refer either way.
        if(prepareid == 0){
            viewHolderBar.txtTitle.setText(R.string.create_lesson_pre)
            viewHolderBar.txtRight.setText(R.string.send_notify)
        } else {
            viewHolderBar.txtTitle.setText(R.string.lesson_pre_edit)
            viewHolderBar.txtRight.setText(R.string.sure)
        }
        val types = arrayOf(resources.getString(R.string.lesson_pre_type_1), resources.getString(R.string.lesson_pre_type_2))
        // currentItem 1 gives type 1 and any other value gives 0. The label uses
        // types[currentItem], so index 0 shows the first type string and 1 the second.
        type = if (currentItem == 1) 1 else 0
        txtType.text = types[currentItem]
        // Tab 0 is the personal type, so the deadline and teacher rows start hidden.
        refreshUIType(currentItem == 0)
        //选择老师的适配器
        recyclerTeacher.layoutManager = GridLayoutManager(this, 3)
        // Teachers are laid out three per row with a transparent gap of margin_8 between cells.
        recyclerTeacher.addItemDecoration(GridDividerItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_8), Color.TRANSPARENT))
        selectTeacherAdater = SelectTeacherAdater(this)
        // Teachers can be removed in the adapter only while creating; in edit mode the adapter
        // gets the creator id later from requestDetail.
        selectTeacherAdater?.setEdit(prepareid == 0)
        recyclerTeacher.adapter = selectTeacherAdater
        //添加资源
        if(prepareid != 0){
            // Edit mode hides the upload entry, so existing attachments come only from
            // requestResList.
            layoutUploadResource.visibility = View.GONE
        }
        recyclerUploadResource.layoutManager = LinearLayoutManager(this)
        recyclerUploadResource.addItemDecoration(SimpleDividerDecoration(Color.TRANSPARENT, resources.getDimensionPixelSize(R.dimen.margin_10)))
        lessonPreUploadAdapter = LessonPreUploadAdapter(this)
        // The three empty groups are added in the order videos, test papers, resources. That order
        // matches every index used elsewhere in this class.
        val selectResGroup = ArrayList<SelectResoureBean>()
        var group = SelectResoureBean()
        group.name = resources.getString(R.string.video)
        group.resourceDataList = ArrayList()
        selectResGroup.add(group)
        group = SelectResoureBean()
        group.name = resources.getString(R.string.testpager)
        group.resourceDataList = ArrayList()
        selectResGroup.add(group)
        group = SelectResoureBean()
        group.name = resources.getString(R.string.resource)
        group.resourceDataList = ArrayList()
        selectResGroup.add(group)
        lessonPreUploadAdapter?.setDataList(selectResGroup)
        recyclerUploadResource.adapter = lessonPreUploadAdapter
        //选择类型
        if(prepareid == 0){
            layoutType.setOnClickListener({

                BottomViewDialog(this@AddLessonPreActivity).setDataList(types)
                        .setOnItemClickListener(object : BottomViewDialog.OnItemClickListener{
                            override fun onItemListener(position: Int, content: String, dialog: BaseDialog) {
                                txtType.text = types[position]
                                // The dialog position doubles as the type value: 0 hides the
                                // deadline and teacher rows, 1 shows them.
                                type = position
                                when (position){
                                    0 -> {
                                        refreshUIType(true)
                                    }
                                    1 -> {
                                        refreshUIType(false)
                                    }
                                }
                                // The dialog closes only after the type and visibility are
                                // updated.
                                dialog.cancel()
                            }
                        }).show()
            })
        } else {
            txtType.text = ""
        }
        //提交的截止时间
        layoutDateEnd.setOnClickListener({
            // In edit mode the deadline opens only after the detail has loaded, and only for its
            // creator. Other users' taps are ignored without a message.
            if(prepareid != 0 && lessonPreBean == null) return@setOnClickListener
            if(prepareid != 0 && lessonPreBean != null && lessonPreBean!!.create_id != AppManager.getUserId()) return@setOnClickListener
            var dateDialog = DialogBuilder()
                    .setLayoutId(R.layout.pop_calender)
                    .setGravity(Gravity.BOTTOM)
                    .setWidth(LinearLayout.LayoutParams.MATCH_PARENT)
                    .setOnInitViewListener(object : DialogBuilder.OnInitViewListener{
                        override fun initView(dialog: BaseDialog, view: View) {
                            view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    dialog.cancel()
                                }
                            })
                            val calendarView = view.findViewById<CalendarView>(R.id.calendarView)
                            val tvMonthDay = view.findViewById<TextView>(R.id.tv_month_day)
                            //当前日期
                            val dateFormat = resources.getString(R.string.date_format)
                            val weekArr = resources.getStringArray(R.array.week_string_array)
                            // The header first shows the calendar's current day, with the weekday
                            // name looked up by index in week_string_array.
                            tvMonthDay.text = String.format(dateFormat,
                                    calendarView.curYear,calendarView.curMonth,calendarView.curDay,weekArr[calendarView.curWeek])
                            //日期初始化
                            val df =com.quamevio.smartcampus.utils.DateFormat()
                            //年月日设置
                            calendarView.setRange(df.year,df.month,df.day,calendarView.curYear + 5,12, 31)
                            //滚动到当前日期
                            calendarView.scrollToCurrent()

                            //事件
                            view.findViewById<TextView>(R.id.tv_sure).setOnClickListener(object : View.OnClickListener{
                                override fun onClick(v: View?) {
                                    val selectedCalendar = calendarView.selectedCalendar
                                    // Builds yyyy-MM-dd by adding a leading zero to a month or day
                                    // below 10; for example, month 3 and day 7 become "03" and
                                    // "07".
                                    var string = "${selectedCalendar?.year}-"
                                    string +=  (if((selectedCalendar?.month ?: 0) < 10) "0" else "") + "${selectedCalendar?.month}-"
                                    string +=  (if((selectedCalendar?.day ?: 0) < 10) "0" else "") + "${selectedCalendar?.day}"
                                    // The deadline is the last second of the chosen day. A day
                                    // whose 23:59:59 has already passed is rejected with err_date,
                                    // so today is accepted but an earlier day is not.
                                    val dm = com.quamevio.smartcampus.utils.DateFormat.getDayTime(string + " 23:59:59")
                                    if (dm <= System.currentTimeMillis()) {
                                        ShowToast.showToast(R.string.err_date)
                                        return
                                    }
                                    // endDate keeps the time for the request, while the label
                                    // shows only the date part.
                                    endDate = string + " 23:59:59"
                                    txtDateEnd.text = string
                                    dialog.cancel()
                                }
                            })
                            calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener{
                                override fun onCalendarOutOfRange(calendar: Calendar?) {
                                }

                                // Keeps the header in step with each tapped day before the user
                                // confirms; nothing is stored until tv_sure is pressed.
                                override fun onCalendarSelect(calendar : Calendar?, isClick: Boolean) {
                                    calendar?.let {
                                        tvMonthDay.text = String.format(dateFormat,calendar.year,
                                                calendar.month,calendar.day,weekArr[calendar.week])
                                    }

                                }

                            })
                        }

                    }).build(this@AddLessonPreActivity)
            dateDialog.show()
        })
        //年级科目选择
        layoutGrade.setOnClickListener({
            // Same guard as the deadline: in edit mode the detail must be loaded and the current
            // user must be its creator.
            if(prepareid != 0 && lessonPreBean == null) return@setOnClickListener
            if(prepareid != 0 && lessonPreBean != null && lessonPreBean!!.create_id != AppManager.getUserId()) return@setOnClickListener
            SectionGradSubjectDialog(this@AddLessonPreActivity).setOnOptionsSelectListener(object : SectionGradSubjectDialog.OnOptionsSelectListener{
                override fun onOptionsSelect(section: BaseCateBean, grade: BaseCateBean, subject: BaseCateBean) {
                    // The three ids are sent in the request and compared with the server values in
                    // hasModify. The label joins the three names with " > ".
                    studyLevelId = section.id
                    studyGradeId = grade.id
                    studySubjectId = subject.id

                    txtGrade.text = String.format("%s > %s > %s",
                            section.name,
                            grade.name,
                            subject.name)
                }
            }).show()
        })
        //选择老师
        txtTeacher.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // While the detail is still loading, taps are ignored. Once it has loaded, users
                // other than the creator get a toast instead of the address book.
                if(prepareid != 0 && lessonPreBean == null) return
                if(prepareid != 0 && (lessonPreBean == null || lessonPreBean!!.create_id != AppManager.getUserId())) {
                    ShowToast.showToast(R.string.toast_no_invate_teacher)
                    return
                }
                // The address book opens in add mode, limited to teachers. The result arrives
                // under request code 10, and the chosen people are read from ContactsAddManager
                // rather than from the returned intent.
                val intent = Intent(this@AddLessonPreActivity, AddressBookActivity::class.java)
                intent.putExtra("isAddContacts",true)
                intent.putExtra("isOnlyTeacher",true)
                startActivityForResult(intent,10)
            }
        })
        //上传
        txtUpload.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Option positions map as follows: 0 asks the picker for type 1 (into group 0), 1
                // for type 0 (into group 1), 2 for type 2 (into group 2), and 3 opens the system
                // file picker.
                val strOptions = resources.getStringArray(R.array.lesson_pre_upload)
                BottomViewDialog(this@AddLessonPreActivity)
                        .setDataList(strOptions)
                        .setOnItemClickListener(object : BottomViewDialog.OnItemClickListener{
                            override fun onItemListener(position: Int, content: String, dialog: BaseDialog) {
                                val intent = Intent()
                                intent.setClass(this@AddLessonPreActivity, WorkResSelectActivity::class.java)
                                intent.putExtra("isMultipleSelect",true)
                                when (position){
                                    0 -> {
                                        val mAdapter = lessonPreUploadAdapter
                                        if(mAdapter != null){
                                            // Passes the res_ids already in the group, in list
                                            // order, so the picker can show them as selected. If
                                            // the group list is null, no ids extra is sent.
                                            val groups = mAdapter.dataList
                                            if(groups != null && groups[0] != null)  {
                                                val list = groups[0].resourceDataList
                                                if(list != null) {
                                                    val ids = arrayOfNulls<String>(list.size)
                                                    for (i in ids.indices) {
                                                        ids[i] = list[i].res_id
                                                    }
                                                    intent.putExtra("ids", ids)
                                                }
                                            }
                                        }
                                        // Picker type 1 comes back through onActivityResult as
                                        // type 1, which fills group 0.
                                        intent.putExtra("type",1)
                                        startActivityForResult(intent,2)
                                    }
                                    1 -> {
                                        val mAdapter = lessonPreUploadAdapter
                                        if(mAdapter != null){
                                            val groups = mAdapter.dataList
                                            if(groups != null && groups[1] != null) {
                                                val list = groups[1].resourceDataList
                                                if(list != null) {
                                                    val ids = arrayOfNulls<String>(list.size)
                                                    for (i in ids.indices) {
                                                        ids[i] = list[i].res_id
                                                    }
                                                    intent.putExtra("ids", ids)
                                                }
                                            }
                                        }
                                        // Picker type 0 comes back as type 0 and fills group 1,
                                        // the test papers.
                                        intent.putExtra("type",0)
                                        startActivityForResult(intent,2)
                                    }
                                    2 -> {
                                        val mAdapter = lessonPreUploadAdapter
                                        if(mAdapter != null){
                                            val groups = mAdapter.dataList
                                            if(groups != null && groups[2] != null)  {
                                                val list = groups[2].resourceDataList
                                                if(list != null) {
                                                    val ids = arrayOfNulls<String>(list.size)
                                                    for (i in ids.indices) {
                                                        ids[i] = list[i].res_id
                                                    }
                                                    intent.putExtra("ids", ids)
                                                }
                                            }
                                        }
                                        // Picker type 2 comes back as type 2 and fills group 2,
                                        // keeping local files already there.
                                        intent.putExtra("type",2)
                                        startActivityForResult(intent,2)
                                    }
                                    3 -> {
                                        // Storage permissions are requested first. The file picker
                                        // opens only when the callback reports true, and its
                                        // result arrives under request code 15.
                                        PermissionUtil.requestPermissions(this@AddLessonPreActivity, object : PermissionUtil.Action1<Boolean>{
                                            override fun call(argument: Boolean) {
                                                if(argument) {
                                                    val demandFile = Intent(Intent.ACTION_GET_CONTENT)
                                                    // Any MIME type is allowed; CATEGORY_OPENABLE asks
                                                    // only for content that can be opened as a stream.
                                                    demandFile.type = "*/*"
                                                    demandFile.addCategory(Intent.CATEGORY_OPENABLE)
                                                    startActivityForResult(demandFile, 15)
                                                }
                                            }
                                        }, *PermissionUtil.getExternalStoragePermissionAndOther())
                                    }
                                }
                                // The dialog closes right after the choice, before any picker or
                                // permission result comes back.
                                dialog.cancel()
                            }
                        }).show()
            }
        })
        //提交
        viewHolderBar.txtRight.setOnClickListener({
            // Validation, upload and submission all start from refer.
            refer()
        })
        // In edit mode both requests start together and may answer in either order. The click
        // guards above cover the time before the detail arrives.
        if(prepareid != 0){
            requestDetail()
            requestResList()
        }
    }

    /**
     * ContactsAddManager is a singleton, so its invitation list is cleared here and
     * does not remain after this screen closes.
     */
    override fun onDestroy() {
        ContactsAddManager.getInstance().clear()
        super.onDestroy()
    }

    /**
     * In create mode, any entered name or profile, a chosen section, an invited teacher or any
     * resource shows the clear dialog instead of leaving. Checks run in order and the first hit
     * returns. Edit mode always leaves directly.
     */
    override fun back() {
        if(prepareid == 0){
            // Whitespace-only text counts as empty, matching the trimming done in refer.
            val name = etName.text.toString()
            if (!TextUtils.isEmpty(name.trim())) {
                showClearDialog()
                return
            }
            val profile = etProfile.text.toString()
            if (!TextUtils.isEmpty(profile.trim())) {
                showClearDialog()
                return
            }
            if (studyLevelId != "0") {
                showClearDialog()
                return
            }
            // Counts the adapter's list, which mirrors what onActivityResult copied from
            // ContactsAddManager.
            val invitedNum = selectTeacherAdater?.dataList?.size ?: 0
            if (invitedNum > 0 ) {
                showClearDialog()
                return
            }
            // Each group is read by its fixed index; a missing group or list counts as zero.
            val videoNum = lessonPreUploadAdapter?.dataList?.get(0)?.resourceDataList?.size ?: 0
            if (videoNum > 0 ) {
                showClearDialog()
                return
            }
            val tesNum = lessonPreUploadAdapter?.dataList?.get(1)?.resourceDataList?.size ?: 0
            if (tesNum > 0 ) {
                showClearDialog()
                return
            }
            val fileNum = lessonPreUploadAdapter?.dataList?.get(2)?.resourceDataList?.size ?: 0
            if (fileNum > 0 ) {
                showClearDialog()
                return
            }
        }
        super.back()
    }




    /**
     * Request codes: 10 is the address book, 2 is the resource picker (its returned type chooses
     * the group), 15 is the system file picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode){
            10 -> {//邀请老师选择
                if (resultCode == Activity.RESULT_OK) {
                    // The teacher list is replaced wholesale with the manager's newAddContacts,
                    // and the modified flag is set even if the same people were chosen again.
                    hasModifyRes = true
                    selectTeacherAdater?.setDataList(ContactsAddManager.getInstance().newAddContacts)
                }
            }
            2 -> {//资源、试卷、文件选择
                if(resultCode == Activity.RESULT_OK && data != null){
                    // ids and names are parallel arrays. A missing extra becomes an empty array,
                    // so the loops below add nothing.
                    val ids = data.getStringArrayExtra("ids") ?: arrayOf()
                    val names = data.getStringArrayExtra("names") ?: arrayOf()
                    when (data.getIntExtra("type",-1)){
                        // Local files in group 2 are set aside, the group is cleared, the picker's
                        // items are added, and the local files are appended last. Example: [local
                        // a, server 7] with the picker returning [7, 9] becomes [7, 9, a].
                        2 -> {//文件
                            val tag = data.getIntArrayExtra("file_type") ?: intArrayOf()
                            val tempList = ArrayList<LessPreResData>()
                            if(lessonPreUploadAdapter != null && lessonPreUploadAdapter?.dataList != null &&
                                    lessonPreUploadAdapter?.dataList?.get(2) != null && lessonPreUploadAdapter?.dataList?.get(2)?.resourceDataList != null) {
                                val localDataList = lessonPreUploadAdapter?.dataList?.get(2)?.resourceDataList
                                for (data in localDataList!!) {
                                    if (data.isLocal) {
                                        tempList.add(data)
                                        // Keeping any local file marks the preparation as
                                        // modified.
                                        hasModifyRes = true
                                    }
                                }
                                localDataList.clear()
                            }
                             for (i in ids.indices) {
                                val resourceData = LessPreResData()
                                resourceData.res_id = ids[i]
                                resourceData.res_name = names[i]
                                // file_type comes from the file_type array, read by the same index
                                // as ids and names.
                                resourceData.file_type = tag[i]
                                 // Items are added through addItemResourceData rather than
                                 // straight to the list; its boolean result is ignored here.
                                 lessonPreUploadAdapter?.dataList?.get(2)?.addItemResourceData(resourceData)
                            }
                            lessonPreUploadAdapter?.dataList?.get(2)?.addResourceDataList(tempList)
                            lessonPreUploadAdapter?.notifyDataSetChanged()
                        }
                        0 -> {//试卷
                            if (lessonPreUploadAdapter != null && lessonPreUploadAdapter?.dataList != null &&
                                    lessonPreUploadAdapter?.dataList?.get(1) != null && lessonPreUploadAdapter?.dataList?.get(1)?.resourceDataList != null) {
                                // Test papers are replaced outright by the picker's selection;
                                // nothing local is kept.
                                lessonPreUploadAdapter?.dataList?.get(1)?.resourceDataList?.clear()
                            }
                            for (i in ids.indices) {
                                val resourceData = LessPreResData()
                                resourceData.res_id = ids[i]
                                resourceData.res_name = names[i]
                                // addItemResourceData reports false when the item is not added.
                                // The flag is set on the first successful add, and later
                                // iterations skip once it is set.
                                val add = lessonPreUploadAdapter?.dataList?.get(1)?.addItemResourceData(resourceData) ?: false
                                if (hasModifyRes || !add) continue
                                hasModifyRes = true
                            }
                            lessonPreUploadAdapter?.notifyDataSetChanged()
                        }
                        1 -> {//视频
                            if (lessonPreUploadAdapter != null && lessonPreUploadAdapter?.dataList != null &&
                                    lessonPreUploadAdapter?.dataList?.get(0) != null && lessonPreUploadAdapter?.dataList?.get(0)?.resourceDataList != null) {
                                lessonPreUploadAdapter?.dataList?.get(0)?.resourceDataList?.clear()
                            }
                            // Video covers are a third parallel array, read by the same index to
                            // give each item its picture.
                            val covers = data.getStringArrayExtra("covers") ?: arrayOf()
                            for (i in ids.indices) {
                                val resourceData = LessPreResData()
                                resourceData.res_id = ids[i]
                                resourceData.res_name = names[i]
                                resourceData.picture = covers[i]
                                val add = lessonPreUploadAdapter?.dataList?.get(0)?.addItemResourceData(resourceData) ?: false
                                if (hasModifyRes || !add) continue
                                hasModifyRes = true
                            }
                            lessonPreUploadAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
            15 -> {//选择文件
                // A cancelled or empty result is ignored without a message.
                if (resultCode != Activity.RESULT_OK || data == null) return
                val uri = data?.data
                // Turns the returned content Uri into a file path. A null path, or a path that is
                // not an existing regular file, shows err_file_select.
                val filePath =  FileUtils.getUriPath(this, uri)
                if (filePath != null) {
                    val tempFile = File(filePath)
                    if (tempFile.isFile && tempFile.exists()) {
                        L.e("路径转化成的file======" + tempFile.name + "===" + filePath)
                        var resourceData = LessPreResData()
                        // res_id "0" with the local flag marks an entry for uploadFile. In
                        // onEndUpload it is replaced by the upload result instead of being sent as
                        // an id.
                        resourceData.res_id = "0"
                        resourceData.res_name = tempFile.name
                        resourceData.setLocal(true)
                        resourceData.setFile(tempFile)
                        // file_type is chosen by checking the path in order: audio gives 5, image
                        // 3, video 6, anything else 8. The first match wins.
                        if (MediaFileUtil.isAudioFileType(filePath)) {
                            resourceData.file_type = 5
                        } else if (MediaFileUtil.isImageFileType(filePath)) {
                            resourceData.file_type = 3
                        } else if (MediaFileUtil.isVideoFileType(filePath)) {
                            resourceData.file_type = 6
                        } else {
                            resourceData.file_type = 8
                        }
                        // A false result from addItemResourceData means the file was not added,
                        // and the user is told it is already in the list.
                        val add = lessonPreUploadAdapter?.dataList?.get(2)?.addItemResourceData(resourceData) ?: false
                        if (add) {
                            hasModifyRes = true
                            lessonPreUploadAdapter?.notifyDataSetChanged()
                        } else {
                            ShowToast.showToast(R.string.file_already)
                        }
                    } else {
                        ShowToast.showToast(R.string.err_file_select)
                    }
                } else {
                    ShowToast.showToast(R.string.err_file_select)
                }
            }
        }

    }

    /**
     * 使EditText不可编辑
     * @param eidtext
     */
    fun setEditViewNoInput(eidtext: EditText) {
        // Removes focus, touch focus, key input and clicks, so the field still shows its text but
        // cannot be edited. requestDetail uses this for users other than the creator.
        eidtext.isFocusable = false
        eidtext.isFocusableInTouchMode = false
        eidtext.keyListener = null
        eidtext.isClickable = false
        eidtext.keyListener = null
    }

    /**
     * Loads the preparation by prepareid and fills the form. The server's type replaces the one
     * taken from the tab, name and profile become read-only unless the current user created it,
     * and for type 1 the deadline and invited teachers are loaded as well.
     */
    fun requestDetail(){
        OkHttpUtils.get().setPath("/appapi/prepare/prepare")
                .addParams("prepareid",prepareid)
                .build().execute(object : AppGenericsCallback<DataBean<LessonPreBean>>(){
                    override fun onResponse(response: DataBean<LessonPreBean>?, id: Int) {
                        super.onResponse(response, id)
                        lessonPreBean = response?.data
                        if(lessonPreBean != null){
                            // The server type overrides the tab-derived type, and the label is set
                            // by the same rule: 0 shows the first type string, otherwise the
                            // second.
                            this@AddLessonPreActivity.type = lessonPreBean!!.type!!
                            txtType.setText(if (this@AddLessonPreActivity.type == 0) R.string.lesson_pre_type_1 else R.string.lesson_pre_type_2)
                            if(lessonPreBean!!.create_id != AppManager.getUserId()) {
                                setEditViewNoInput(etName)
                                setEditViewNoInput(etProfile)
                            }

                            refreshUIType(this@AddLessonPreActivity.type == 0)
                            // The teacher adapter receives the creator id, which it can use to
                            // compare against each entry.
                            if(prepareid != 0) selectTeacherAdater?.setCreateId(lessonPreBean!!.create_id!!)
                            etName.setText(lessonPreBean!!.prepare_name)
                            etProfile.setText(lessonPreBean!!.profile)
                            // The ids are stored as strings so that hasModify compares them
                            // directly with the strings set by the grade dialog.
                            studyLevelId = lessonPreBean!!.study_section_id.toString()
                            studyGradeId = lessonPreBean!!.grade_id.toString()
                            studySubjectId = lessonPreBean!!.subject_id.toString()
                            txtGrade.text = String.format("%s > %s > %s",
                                    lessonPreBean!!.studyname,
                                    lessonPreBean!!.grade_name,
                                    lessonPreBean!!.subjectname)
                            if(lessonPreBean!!.type == 1){
                                endDate =  lessonPreBean!!.end_time
                                // An end_time containing ':' has its last eight characters (an
                                // hh:mm:ss time) dropped for the label. endDate keeps the full
                                // value, so hasModify sees no change until a new day is picked.
                                if (!TextUtils.isEmpty(lessonPreBean!!.end_time) && lessonPreBean!!.end_time!!.contains(":")){
                                    txtDateEnd.text = lessonPreBean!!.end_time!!.substring(0,lessonPreBean!!.end_time!!.length - 8)
                                }

                                lessonPreBean!!.teacher?.let {
                                    for (bean in it) {
                                        // Each invited teacher goes both into the adapter and into
                                        // ContactsAddManager, so getUserIds in refer includes
                                        // existing invitees along with newly added ones.
                                        selectTeacherAdater?.dataList?.add(BeanContacts(bean.id.toString(),bean.teachername,""))
                                        ContactsAddManager.getInstance().addContacts(bean.id,bean.teachername,"")
                                    }
                                    selectTeacherAdater?.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Loads the attachments already saved for this preparation and sorts each into a group.
     */
    fun requestResList(){
        OkHttpUtils.get().setPath("/appapi/prepare/prepare_res_list")
                .addParams("prepareid",prepareid)
                .build().execute(object : AppGenericsCallback<ListBean<LessPreResData>>(){
                    override fun onResponse(response: ListBean<LessPreResData>?, id: Int) {
                        super.onResponse(response, id)
                        response?.getData()?.let {
                            for (resourceData in it) {
                                // The server's origin field is used directly as the group index: 0
                                // videos, 1 test papers, 2 resources.
                                lessonPreUploadAdapter?.dataList?.get(resourceData.origin)?.addItemResourceData(resourceData)
                            }
                            lessonPreUploadAdapter?.notifyDataSetChanged()
                        }
                    }
                })
    }

    /**
     * 刷新UI
     */
    fun refreshUIType(isPersonal: Boolean){
        // Personal (true) hides the deadline and teacher rows along with their divider lines;
        // otherwise all five views are shown.
        var visibility = if (isPersonal) View.GONE else View.VISIBLE
        layoutDateEnd.visibility = visibility
        lineDateEnd.visibility = visibility
        layoutTeacher.visibility = visibility
        recyclerTeacher.visibility = visibility
        lineTeacher.visibility = visibility
    }

    /**
     * 多文件上传
     */
    fun uploadFile(onAllFilesUploadListener: OnAllFilesUploadListener){
        // Only group 2 can hold local files, so it is the only group scanned for uploads.
        val fileList : List<LessPreResData>? =  lessonPreUploadAdapter?.dataList?.get(2)?.resourceDataList
        //多文件上传
        val fileUploadUtil = FileUploadUtil()
        fileUploadUtil.setOnFilesUploadEndListener(onAllFilesUploadListener)
        fileList?.let {
            val allFilesPath = ArrayList<String>()
            // Entries marked local are collected by absolute path; server entries are left for
            // onEndUpload to turn into id strings.
            for (data in it) {
                if(data.isLocal){
                    val file = data.getFile()
                    val fileAbsolutePath = file.absolutePath
                    allFilesPath.add(fileAbsolutePath)
                }
            }
            if(allFilesPath.size > 0){
                fileUploadUtil.addAllFile(allFilesPath)
                fileUploadUtil.startUpload()
            } else {
                // With no local files, onEndUpload is called at once with null, so submission goes
                // on without an upload round.
                onAllFilesUploadListener.onEndUpload(null)
            }
        }
    }

    /**
     * 提交
     */
    fun refer(){
        // Checks run in order: name, profile, section, then for type 1 the deadline and the
        // invitees. The first failure shows a toast and stops. A whitespace-only field is also
        // cleared.
        val preparename = etName.text.toString().trim()
        if(TextUtils.isEmpty(preparename)){
            ShowToast.showToast(R.string.empty_preparename)
            etName.setText("")
            return
        }
        val profile = etProfile.text.toString().trim()
        if(TextUtils.isEmpty(profile)){
            ShowToast.showToast(R.string.empty_prepareprofile)
            etProfile.setText("")
            return
        }
        if(studyLevelId == "0"){
            ShowToast.showToast(R.string.empty_preparelevel)
            return
        }
        var invitedArray : Array<String>? = null
        if(type == 1){
            if(TextUtils.isEmpty(endDate)){
                ShowToast.showToast(R.string.empty_prepare_endtime)
                return
            }
            // Invitees come from ContactsAddManager, which holds both the server's existing
            // teachers and new picks.
            invitedArray = ContactsAddManager.getInstance().getUserIds(false)
            if(invitedArray == null || invitedArray.isEmpty()){
                ShowToast.showToast(R.string.empty_prepare_teacher)
                return
            }
        }
        // The loading dialog is built before the modification check but shown only once that check
        // passes.
        val build = LoadingDialog.Build(this)
        build.setMsg(resources.getString(R.string.uploading))
        buildLoadingDialog = build
        // An edit with nothing changed stops here with a toast and sends no request.
        if(prepareid != 0 && !hasModify()){
            ShowToast.showToast(R.string.empty_modify)
            return
        }
        buildLoadingDialog?.show()
        uploadFile(object : OnAllFilesUploadListener{
            override fun onStartFiles() {
            }

            override fun onFailUpload(filePath: String?) {
                buildLoadingDialog?.cancel()
                ShowToast.showToast(R.string.err_refer_fail)
            }

            override fun onEndUpload(result: LinkedHashMap<String, UploadResultBean>?) {
                val listIds = ArrayList<String>()
                // One string per resource, in group order. Server items become "res_id,group" (a
                // video with res_id "12" gives "12,0"). Local files become "file_path,2,file_name"
                // from the upload result keyed by absolute path; a local file missing from the
                // result adds nothing.
                for (i in 0..2) {
                    val list = lessonPreUploadAdapter?.dataList?.get(i)?.resourceDataList
                    if (list != null)
                        for (data in list) {
                            if (i == 2 && data.isLocal) {
                                result?.get(data.getFile().absolutePath)?.let {
                                    listIds.add(it.file_path + "," + i.toString() + "," + it.file_name)
                                }
                            } else {
                                listIds.add(data.res_id + "," + i.toString())
                            }
                        }
                }
                // These strings are sent as videoid, with the invitees used only for type 1.
                referRequest(preparename,profile,invitedArray,listIds.toTypedArray())
            }

        })

    }

    /**
     * 是否有修改发生
     */
    fun hasModify() : Boolean{
        // Compares the trimmed form text, the three ids and the deadline (type 1 only) with the
        // loaded detail, then checks deletions flagged by either adapter and hasModifyRes. The
        // first difference returns true.
        if(prepareid != 0 && lessonPreBean != null) {
            if (etName.text.toString().trim() != lessonPreBean?.prepare_name) return true
            if (etProfile.text.toString().trim() != lessonPreBean?.profile) return true
            if (studyLevelId != lessonPreBean?.study_section_id.toString()) return true
            if (studyGradeId != lessonPreBean?.grade_id.toString()) return true
            if (studySubjectId != lessonPreBean?.subject_id.toString()) return true
            if (selectTeacherAdater?.isHasDelete ?: false) return true
            if (lessonPreUploadAdapter?.isHasDelete ?: false) return true
            if (hasModifyRes) return true
            if (lessonPreBean?.type == 1 && endDate != lessonPreBean?.end_time) return true
        } else return prepareid != 0
        return  false
    }

    /**
     * 创建/修改
     * @param preparename
     * @param profile
     * @param teacherid
     * @param videoIds
     */
    fun referRequest(preparename: String,profile: String, teacherid : Array<String>?, videoIds: Array<String>?){
        // Edit mode sends a PUT that includes prepareid; create mode sends a POST to the same path
        // without it. Both carry the same form fields, and end_time with teacherid are added only
        // for type 1.
        val request: RequestCall
        if(prepareid != 0){
            val putBuilder = OkHttpUtils.put().setPath("/appapi/prepare/prepare")
                    .addParams("prepareid",prepareid)
                    .addParams("type",type)
                    .addParams("preparename",preparename)
                    .addParams("profile",profile)
                    .addParams("study_section_id",studyLevelId)
                    .addParams("grade_id",studyGradeId)
                    .addParams("subject",studySubjectId)
                    .addParams("create_id",AppManager.getUserId())
                    .addParams("videoid",videoIds)
            if(type == 1){
                putBuilder.addParams("end_time",endDate)
                        .addParams("teacherid",teacherid)
            }
            request = putBuilder.build()
        } else {
            val postBuilder = OkHttpUtils.post().setPath("/appapi/prepare/prepare")
                    .addParams("type",type)
                    .addParams("preparename",preparename)
                    .addParams("profile",profile)
                    .addParams("study_section_id",studyLevelId)
                    .addParams("grade_id",studyGradeId)
                    .addParams("subject",studySubjectId)
                    .addParams("create_id",AppManager.getUserId())
                    .addParams("videoid",videoIds)
            if(type == 1){
                postBuilder.addParams("end_time",endDate)
                        .addParams("teacherid",teacherid)
            }
            request = postBuilder.build()
        }
        request.execute(object : AppGenericsCallback<Bean>(true,true){
            override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                super.onAfter(id, errCode, errMsg)
                // The loading dialog closes on every outcome. Only success returns RESULT_OK with
                // the type, finishes the screen, and posts EventPreparation(2, prepareid), where
                // prepareid is 0 for a new preparation.
                buildLoadingDialog?.cancel()
                if(errCode == ErrCode.SUCCESS){
                    val intent = Intent()
                    intent.putExtra("type",this@AddLessonPreActivity.type)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    EventBus.getDefault().post(EventPreparation(2,prepareid))
                }
            }
        })
    }

    /**
     * 文件清除提示
     */
    fun showClearDialog(){
        // Asks before discarding entered data: confirm finishes the screen without saving, and
        // cancel just closes the dialog and stays on the form.
        DialogBuilder()
                .setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(object : DialogBuilder.OnInitViewListener{
                    override fun initView(dialog: BaseDialog, view: View) {
                        val delete = view.findViewById<TextView>(R.id.txt_msg)
                        val txtConfirm = view.findViewById<TextView>(R.id.txt_sure)
                        delete.setText(R.string.back_clear)
                        txtConfirm.setText(R.string.sure)
                        txtConfirm.setTextColor(ContextCompat.getColor(this@AddLessonPreActivity,R.color.colorPrimary))
                        //点击取消 回到原处
                        view.findViewById<TextView>(R.id.txt_cancel).setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                dialog.cancel()
                            }
                        })
                        //确定
                        txtConfirm.setOnClickListener(object : View.OnClickListener{
                            override fun onClick(v: View?) {
                                dialog.cancel()
                                finish()
                            }
                        })
                    }

                }).build(this).show()
    }

}
