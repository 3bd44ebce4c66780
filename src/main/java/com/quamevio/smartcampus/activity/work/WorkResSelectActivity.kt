/*
 * Lets the user pick test papers, micro-lessons or courseware for a work assignment, and hands the
 * choice back to the caller. The "type" extra picks the kind; that choice sets the title, the
 * request path and parameter keys, and which one of three adapters fills the list. Grade and
 * subject popups and a my/public radio toggle narrow a paged GET, and each change resets to page
 * 1. The "sure" button writes the picks onto the launching intent and returns it as the result.
 * When formType is 1 and prepareid is set, it first PUTs the combined resource list through
 * referPre and finishes only if that succeeds.
 */
package com.quamevio.smartcampus.activity.work

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.CateSelectAdapter
import com.quamevio.smartcampus.adapter.SelectWorkLessonAdapter
import com.quamevio.smartcampus.adapter.SelectWorkResAdapter
import com.quamevio.smartcampus.adapter.SelectWorkTestPaperAdapter
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.CateOrgBean
import com.quamevio.smartcampus.bean.data.LessonPreBean
import com.quamevio.smartcampus.bean.data.SubjectBean
import com.quamevio.smartcampus.bean.data.TesPaperBean
import com.quamevio.smartcampus.bean.data.VideoBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.PopDownFull
import com.net.beanbase.Bean
import com.net.beanbase.DataBeanList
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import kotlinx.android.synthetic.main.activity_work_res_select.*

import java.util.HashMap

/**
 * Relies on BaseRefreshActivity for page_index, isRefresh, finishRefresh, setHasMore and
 * showEmpty, and on loadRootView to name the layout whose synthetic views are used throughout.
 */
class WorkResSelectActivity : BaseRefreshActivity() {

    /**
     * Current grade and subject filters; null or an entry with id "0" means no filter is sent in
     * requestData.
     */
    var valueClass: CateOrgBean? = null
    var valueSubject: CateOrgBean? = null

    /**
     * Both popup lists are CateSelectAdapter instances. Each filled list gets the shared allCate
     * entry put at the front.
     */
    var subjectAdapter: CateSelectAdapter? = null
    var cateChildAdapter: CateSelectAdapter? = null

    //选择
    var hasCheck = false
    //多选
    var isMultipleSelect = false
    /**
     * Ids already chosen before this screen opened. They are handed to whichever adapter is built
     * so it can show them as checked.
     */
    var arrIds: Array<String>? = null

    //要选择的类型
    var workType = 0

    /**
     * formType 1 together with a non-zero prepareid sends the sure button through referPre instead
     * of returning at once.
     */
    var formType = 0
    var prepareid = 0

    /**
     * Pairs each preselected id with its creator id from the "createids" extra. It is filled only
     * when both arrays are present and the same length.
     */
    var resIdCreateIdMap: HashMap<String, Int> = HashMap()

    //网络相关
    var requestPath: String? = ""
    /**
     * Query keys differ per type: courseware uses "page"/"size" while the other two use
     * "page_index"/"page_size", and test papers filter on "user_id" instead of "create_id".
     */
    var keyUser: String? = ""
    var keyPage: String? = ""
    var keyPageSize: String? = ""
    /**
     * Only the adapter matching workType is created; the other two stay null, so every use goes
     * through a safe call.
     */
    var selectWorkTestPaperAdapter: SelectWorkTestPaperAdapter? = null
    var selectWorkLessonAdapter: SelectWorkLessonAdapter? = null
    var selectWorkResAdapter: SelectWorkResAdapter? = null


    /**
     * JSON of the lesson preparation, parsed into LessonPreBean in referPre to resend its fields.
     */
    var detail: String? = null
    /**
     * Ids of each kind already attached to the preparation. referPre merges the two kinds other
     * than workType into the request.
     */
    var arrIds_video: Array<String>? = null
    var arrIds_test: Array<String>? = null
    var arrIds_res: Array<String>? = null




    /**
     * Reads the extras, sets up the chosen type, then starts the grade, subject and list requests.
     * Adapters and request keys must exist before those requests run, because their callbacks
     * write into the adapters.
     */
    override fun initView(view: View) {
        super.initView(view)
        formType = intent.getIntExtra("formType", 0)
        workType = intent.getIntExtra("type", 0)
        prepareid = intent.getIntExtra("prepareid", 0)
        // The extra's default is the field's current value, false.
        isMultipleSelect =
            intent.getBooleanExtra("isMultipleSelect", isMultipleSelect)
        //被选中的资源
        arrIds = intent.getStringArrayExtra("ids")
        detail = intent.getStringExtra("detail")
        arrIds_video = intent.getStringArrayExtra("ids_video")
        arrIds_test = intent.getStringArrayExtra("ids_test")
        arrIds_res = intent.getStringArrayExtra("ids_res")

        // Example: ids ["7","9"] with createids [3,4] gives {"7":3, "9":4}. A repeated id keeps
        // the later creator id; a length mismatch leaves the map empty.
        val createids = intent.getIntArrayExtra("createids")
        if (arrIds != null && createids != null && arrIds!!.size == createids.size) {
            for (i in arrIds!!.indices) {
                resIdCreateIdMap[arrIds!![i]] = createids[i]
            }
        }
        viewHolderBar.txtRight.setText(R.string.sure)
        // allCate is the "All" choice; id "0" is what requestData and requestSubject treat as no
        // filter.
        allCate.rename = getString(R.string.all)
        allCate.id = "0"
        // In multiple-select mode the button always returns, even with nothing checked. In
        // single-select mode it returns only after an item click has set hasCheck.
        viewHolderBar.txtRight.setOnClickListener {
            if (isMultipleSelect) {
                // Each entry is "id,suffix", where the suffix marks the kind: 0 for micro-lessons,
                // 1 for test papers, 2 for courseware. referPre uses the same codes for the ids it
                // adds.
                val workPreReferList = arrayListOf<String>()
                intent.putExtra("isMultipleSelect", true)
                when (workType) {
                    0 -> {
                        val checkedList = selectWorkTestPaperAdapter?.checkDatas
                        if (checkedList != null) {
                            // The ids, names and extra attributes go out as parallel arrays, so
                            // index i in each refers to the same checked item.
                            val ids = arrayOfNulls<String>(checkedList!!.size)
                            val names = arrayOfNulls<String>(checkedList!!.size)
                            for (i in checkedList!!.indices) {
                                ids!![i] = "${checkedList!![i].id}"
                                names!![i] = checkedList!![i].name
                                // A checked test paper with id 12 adds "12,1".
                                workPreReferList.add("${checkedList!![i].id},1")
                            }
                            intent.putExtra("ids", ids)
                            intent.putExtra("names", names)
                        }
                    }
                    1 -> {
                        val checkedList = selectWorkLessonAdapter?.checkDatas
                        if (checkedList != null) {
                            val ids = arrayOfNulls<String>(checkedList!!.size)
                            val names = arrayOfNulls<String>(checkedList!!.size)
                            val covers = arrayOfNulls<String>(checkedList!!.size)
                            for (i in checkedList!!.indices) {
                                ids!![i] = "${checkedList!![i].id}"
                                names!![i] = checkedList!![i].video_name
                                covers!![i] = checkedList!![i].picture
                                workPreReferList.add("${checkedList!![i].id},0")
                            }
                            intent.putExtra("ids", ids)
                            intent.putExtra("names", names)
                            intent.putExtra("covers", covers)
                        }
                    }
                    2 -> {
                        val checkedList = selectWorkResAdapter?.checkDatas
                        if (checkedList != null) {
                            val ids = arrayOfNulls<String>(checkedList!!.size)
                            val names = arrayOfNulls<String>(checkedList!!.size)
                            // file_type goes out as an int array under the same "file_type" key
                            // that single select fills with one int.
                            val fileTypes = IntArray(checkedList!!.size)
                            for (i in checkedList!!.indices) {
                                ids!![i] = "${checkedList!![i].id}"
                                names!![i] = checkedList!![i].name
                                fileTypes!![i] = checkedList!![i].file_type
                                workPreReferList.add("${checkedList!![i].id},2")
                            }
                            intent.putExtra("ids", ids)
                            intent.putExtra("names", names)
                            intent.putExtra("file_type", fileTypes)
                        }
                    }
                }

                // Here the picks plus the other attached kinds are saved to the server first;
                // referPre sets the result and closes only on success.
                if(formType == 1 && prepareid != 0){
                    referPre(workPreReferList)
                }else{
                    setResult(Activity.RESULT_OK, intent)
                    back()

                }
            } else {
                // In single-select mode the id and name extras were already written onto intent by
                // the item click listener, so the intent is returned as it is.
                if (hasCheck) {
                    setResult(Activity.RESULT_OK, intent)
                    back()
                } else {
                    ShowToast.showToast(R.string.empty_res_select)
                }
            }
        }
        recyclerview.layoutManager = LinearLayoutManager(this@WorkResSelectActivity)
        recyclerview.addItemDecoration(
            SimpleDividerDecoration(this@WorkResSelectActivity)
        )
        // Sets up the screen for the requested kind; any workType other than 0, 1 or 2 leaves
        // requestPath empty and no adapter attached.
        when (workType) {
            //试卷
            0 -> {
                viewHolderBar.txtTitle.setText(R.string.work_select_paper)
                requestPath = "/api/test/test"
                keyUser = "user_id"
                keyPage = "page_index"
                keyPageSize = "page_size"
                uiRadioLeft.setText(R.string.my_test_paper)
                uiRadioRight.setText(R.string.public_test_paper)
                selectWorkTestPaperAdapter =
                    SelectWorkTestPaperAdapter(this@WorkResSelectActivity)
                selectWorkTestPaperAdapter?.isMultipleSelect = isMultipleSelect
                selectWorkTestPaperAdapter?.arrIds = arrIds
                selectWorkTestPaperAdapter?.resIdCreateIdMap = resIdCreateIdMap
                recyclerview.adapter = selectWorkTestPaperAdapter
                selectWorkTestPaperAdapter
                    ?.setOnItemClickListener(object :
                        ListBaseAdapter.OnItemClickListener<TesPaperBean> {
                        // Each click overwrites the id and name extras, so the last clicked item
                        // is the one returned in single-select mode.
                        override fun onItemClick(i: Int, bean: TesPaperBean) {
                            hasCheck = true
                            intent.putExtra("id", bean.id)
                            intent.putExtra("name", bean.name)
                        }
                    })
            }
            //微课
            1 -> {
                viewHolderBar.txtTitle.setText(R.string.work_select_video)
                requestPath = "/appapi/video/video_list"
                keyUser = "create_id"
                keyPage = "page_index"
                keyPageSize = "page_size"
                uiRadioLeft.setText(R.string.my_course)
                uiRadioRight.setText(R.string.public_open)
                selectWorkLessonAdapter = SelectWorkLessonAdapter(this@WorkResSelectActivity)
                selectWorkLessonAdapter?.isMultipleSelect = isMultipleSelect
                selectWorkLessonAdapter?.arrIds = arrIds
                selectWorkLessonAdapter?.resIdCreateIdMap = resIdCreateIdMap
                recyclerview.adapter = selectWorkLessonAdapter
                selectWorkLessonAdapter
                    ?.setOnItemClickListener(object : ListBaseAdapter.OnItemClickListener<VideoBean> {
                        override fun onItemClick(i: Int, bean: VideoBean) {
                            hasCheck = true
                            intent.putExtra("id", bean.id)
                            intent.putExtra("name", bean.video_name)
                            intent.putExtra("cover", bean.picture)
                        }
                    })
            }
            //课件
            2 -> {
                viewHolderBar.txtTitle.setText(R.string.work_select_courseware)
                requestPath = "/appapi/resource/resource"
                keyUser = "create_id"
                // Courseware paging uses different key names from the other two endpoints.
                keyPage = "page"
                keyPageSize = "size"
                uiRadioLeft.setText(R.string.my_res)
                uiRadioRight.setText(R.string.public_res)
                selectWorkResAdapter = SelectWorkResAdapter(this@WorkResSelectActivity)
                selectWorkResAdapter?.isMultipleSelect = isMultipleSelect
                selectWorkResAdapter?.arrIds = arrIds
                selectWorkResAdapter?.resIdCreateIdMap = resIdCreateIdMap
                recyclerview.adapter = selectWorkResAdapter
                selectWorkResAdapter
                    ?.setOnItemClickListener(object : ListBaseAdapter.OnItemClickListener<SubjectBean> {
                        override fun onItemClick(i: Int, bean: SubjectBean) {
                            hasCheck = true
                            intent.putExtra("id", bean.id)
                            intent.putExtra("name", bean.name)
                            intent.putExtra("file_type", bean.file_type)
                        }
                    })
            }
        }

        // Picking a grade resets paging, reloads the subject list for that grade and re-queries.
        // valueSubject is left as it was and still filters the new query.
        cateChildAdapter = CateSelectAdapter(this@WorkResSelectActivity)
        cateChildAdapter?.setOnItemClickListener(object : ListBaseAdapter.OnItemClickListener<CateOrgBean> {
            override fun onItemClick(i: Int, bean: CateOrgBean) {
                PopDownFull.dismissPop()
                valueClass = bean
                // Id "0" is the prepended allCate entry, so the label goes back to the generic
                // grade text.
                if (bean.id.equals("0")) {
                    uiTxtClass.setText(R.string.cate_grade)
                } else {
                    uiTxtClass.text = bean.name
                }
                page_index = 1
                requestSubject(bean.id)
                requestData()

            }
        })

        subjectAdapter = CateSelectAdapter(this@WorkResSelectActivity)
        subjectAdapter?.setOnItemClickListener(object : ListBaseAdapter.OnItemClickListener<CateOrgBean> {
            override fun onItemClick(i: Int, bean: CateOrgBean) {
                PopDownFull.dismissPop()
                valueSubject = bean
                if (bean.id.equals("0")) {
                    uiTxtSubject.setText(R.string.cate_subject)
                } else {
                    uiTxtSubject.text = bean.name
                }
                page_index = 1
                requestData()
            }
        })

        // Switching between "my" and "public" restarts from page 1; requestData reads uiRadioLeft
        // to decide whether to add the user filter.
        uiRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            page_index = 1
            requestData()
        }

        //分类
        uiClass.setOnClickListener {
            // The popup opens only after requestClass has filled the adapter, which always holds
            // at least the allCate entry once a response arrives.
            if (cateChildAdapter?.getDataList()!!.size > 0) {
                object : PopDownFull(
                    this@WorkResSelectActivity,
                    layoutSelect,
                    refreshLayout.height
                ) {
                    override fun initView(contentView: View) {
                        super.initView(contentView)
                        recyclerView.adapter = cateChildAdapter
                    }
                }.show(icClass)
            }
        }
        //学科
        uiSubject.setOnClickListener {
            if (subjectAdapter?.getDataList()!!.size > 0) {
                object : PopDownFull(
                    this@WorkResSelectActivity,
                    layoutSelect,
                    refreshLayout.height
                ) {
                    override fun initView(contentView: View) {
                        super.initView(contentView)
                        recyclerView.adapter = subjectAdapter
                    }
                }.show(icSubject)
            }
        }
        // Subjects start with "0", which requests the list for all grades.
        requestClass()
        requestSubject("0")
        requestData()
        refreshLayout.setEnablePureScrollMode(false)

    }
    /**
     * Rebuilds arrIds without every entry equal to item. Example: ["a","b","a"] with item "a"
     * becomes ["b"]. When arrIds is null nothing happens.
     */
    fun deleteItem(item: String) {
        if(arrIds!=null){
            val temp_arrays = arrayListOf<String>()
            for (i in arrIds!!.indices) {
                if (arrIds!![i] != item) temp_arrays.add(arrIds!![i])
            }
            arrIds = temp_arrays.toTypedArray()
        }

    }
    /**
     * Builds one page query from the current filters and dispatches on workType to a callback
     * typed for that kind's bean. Page 1 replaces the list and later pages append to it.
     */
    override fun requestData() {
        super.requestData()
        val getBuilder = OkHttpUtils
            .get()
            .setPath(requestPath)
        getBuilder?.addParams("data_type",2)
        getBuilder?.addParams(keyPage, page_index)
        getBuilder?.addParams(keyPageSize, 10)
        // The allCate entry (id "0") and no choice both omit grade_id and subject_id, so results
        // are unfiltered.
        if (valueClass != null && valueClass?.id != "0")
            getBuilder?.addParams("grade_id", valueClass?.id)
        if (valueSubject != null && valueSubject?.id != "0")
            getBuilder?.addParams("subject_id", valueSubject?.id)

        // Left radio means "mine", so the current user id is sent under the kind's keyUser. The
        // right radio sends no user filter.
        if (uiRadioLeft.isChecked) {
            getBuilder?.addParams(keyUser, AppManager.getUserId())
        }
        //可用的试卷：状态status为1
        if (workType == 0) {
            getBuilder?.addParams("status", 1)
        }
        // The three branches differ only in bean type and adapter. All of them call finishRefresh
        // from onAfter, so the refresh indicator stops whether the request succeeds or fails.
        when (workType) {
            //试卷
            0 -> {
                getBuilder!!
                    .build()
                    .execute(object :
                        AppGenericsCallback<DataBeanList<TesPaperBean>>() {
                        override fun onAfter(i: Int, errCode: ErrCode, errMsg: String) {
                            super.onAfter(i, errCode, errMsg)
                            finishRefresh(errCode, errMsg)
                        }

                        override fun onResponse(
                            response: DataBeanList<TesPaperBean>,
                            i: Int
                        ) {
                            super.onResponse(response, i)
                            // A missing data block clears nothing. It shows the empty view only
                            // during a refresh, and on a load-more the current list stays.
                            if (response.data != null && response.data.getData() != null) {
                                // On page 1 setHasMore gets 0 as the current count. On later pages
                                // it gets the adapter's size before this page is appended.
                                if (page_index == 1) {
                                    setHasMore(0, response.data)
                                    selectWorkTestPaperAdapter?.setDataList(
                                        response.data.getData()
                                    )
                                } else {
                                    setHasMore(
                                        selectWorkTestPaperAdapter?.getDataList()?.size ?: 0,
                                        response.data
                                    )
                                    selectWorkTestPaperAdapter?.addAll(response.data.getData())

                                }
                            } else {
                                if (isRefresh)
                                    showEmpty()
                            }

                        }
                    })

            }
            //微课
            1 -> {
                getBuilder!!
                    .build()
                    .execute(object : AppGenericsCallback<DataBeanList<VideoBean>>() {
                        override fun onAfter(i: Int, errCode: ErrCode, errMsg: String) {
                            super.onAfter(i, errCode, errMsg)
                            finishRefresh(errCode, errMsg)
                        }

                        override fun onResponse(response: DataBeanList<VideoBean>, i: Int) {
                            super.onResponse(response, i)
                            if (response.data != null && response.data.getData() != null) {
                                if (page_index == 1) {
                                    setHasMore(0, response.data)
                                    selectWorkLessonAdapter?.setDataList(
                                        response.data.getData()
                                    )
                                } else {
                                    setHasMore(
                                        selectWorkLessonAdapter?.getDataList()?.size ?: 0,
                                        response.data
                                    )
                                    selectWorkLessonAdapter?.addAll(response.data.getData())

                                }
                            } else {
                                if (isRefresh)
                                    showEmpty()
                            }
                        }
                    })

            }
            //课件
            2 -> {
                getBuilder!!
                    .build()
                    .execute(object : AppGenericsCallback<DataBeanList<SubjectBean>>() {
                        override fun onAfter(i: Int, errCode: ErrCode, errMsg: String) {
                            super.onAfter(i, errCode, errMsg)
                            finishRefresh(errCode, errMsg)
                        }

                        override fun onResponse(response: DataBeanList<SubjectBean>, i: Int) {
                            super.onResponse(response, i)
                            if (response.data != null && response.data.getData() != null) {
                                if (page_index == 1) {
                                    setHasMore(0, response.data)
                                    selectWorkResAdapter?.setDataList(
                                        response.data.getData()
                                    )
                                } else {
                                    setHasMore(
                                        selectWorkResAdapter?.getDataList()?.size ?: 0,
                                        response.data
                                    )
                                    selectWorkResAdapter?.addAll(response.data.getData())

                                }
                            } else {
                                if (isRefresh)
                                    showEmpty()
                            }
                        }
                    })
            }
        }
    }

    /**
     * A single instance is prepended to both the grade and subject lists. Its label and id "0" are
     * set in initView, which runs after this initializer.
     */
    var allCate: CateOrgBean = CateOrgBean()

    /**
     * 年级
     */
    fun requestClass() {
        //分类
        val getBuilder = OkHttpUtils
            .get()
            .setPath("/appapi/org/org")//年级
            .addParams("level", 3)
        // The grade list is fetched once; allCate is added at the front even when the response
        // carries no data.
        getBuilder
            .build()
            .execute(object :
                AppGenericsCallback<ListBean<CateOrgBean>>() {
                override fun onResponse(response: ListBean<CateOrgBean>?, i: Int) {
                    super.onResponse(response, i)
                    if (response != null && response.data != null) {
                        cateChildAdapter?.setDataList(response.data)
                    }
                    cateChildAdapter?.addFirst(allCate)
                }

                override fun onAfter(i: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(i, errCode, errMsg)
                }
            })

    }

    /**
     * 学科
     */
    private fun requestSubject(org_id: String) {
        //分类
        val getBuilder = OkHttpUtils
            .get()
            .setPath("/appapi/cate/subject")//学科
        // With org_id "0" the subjects are requested with type 1 and no org filter; any other
        // grade id sends type 2 with org_id.
        if (org_id == "0") {
            getBuilder
                .addParams("type", 1)
        } else {
            getBuilder
                .addParams("type", 2)
                .addParams("org_id", org_id)
        }
        getBuilder!!
            .build()
            .execute(object : AppGenericsCallback<ListBean<CateOrgBean>>() {
                override fun onResponse(response: ListBean<CateOrgBean>?, i: Int) {
                    super.onResponse(response, i)
                    if (response != null && response.data != null) {
                        subjectAdapter?.setDataList(response.data)
                    }
                    // setDataList replaces the old subjects first, so the "All" entry shows once
                    // per load.
                    subjectAdapter?.addFirst(allCate)

                }

            })

    }
    /**************-----------------------资源上传到单元作业----------------------------************/

    private fun referPre(videoIds: MutableList<String>) {
        // detail is the lesson preparation JSON from the launch extras. Its fields are resent
        // unchanged apart from the resource list.
        val bean =
            JSONObject.parseObject(detail, LessonPreBean::class.java)
        // Adds the attached ids of the two kinds not being picked now. Example: workType 1, picked
        // video 5, ids_test ["8"], ids_res ["2"] gives ["5,0","8,1","2,2"]. Ids of the picked kind
        // come only from the new selection.
        if (workType == 1) {
            if (arrIds_test != null)
                for (i in arrIds_test!!.indices) {
                    videoIds.add("${arrIds_test!![i]},1")
                }
            if (arrIds_res != null)
                for (i in arrIds_res!!.indices) {
                    videoIds.add("${arrIds_res!![i]},2")
                }
        } else if (workType == 0) {
            if (arrIds_video != null)
                for (i in arrIds_video!!.indices) {
                    videoIds.add("${arrIds_video!![i]},0")
                }
            if (arrIds_res != null)
                for (i in arrIds_res!!.indices) {
                    videoIds.add("${arrIds_res!![i]},2")
                }
        } else if (workType == 2) {
            if (arrIds_video != null)
                for (i in arrIds_video!!.indices) {
                    videoIds.add("${arrIds_video!![i]},0")
                }
            if (arrIds_test != null)
                for (i in arrIds_test!!.indices) {
                    videoIds.add("${arrIds_test!![i]},1")
                }
        }
        // PUT to the preparation endpoint with the merged list under "videoid" and the current
        // user as create_id.
        OkHttpUtils
            .put().setPath("/appapi/prepare/prepare")
            .addParams("prepareid", prepareid)
            .addParams("type", bean?.type)
            .addParams("preparename", bean?.prepare_name)
            .addParams("profile", bean?.profile)
            .addParams("study_section_id", bean?.study_section_id)
            .addParams("grade_id", bean?.grade_id)
            .addParams("subject", bean?.subject_id)
            .addParams("create_id", AppManager.getUserId())
            .addParams("videoid", videoIds.toTypedArray())//资源id
            .apply {
                // Only type 1 preparations send end_time and the teacher ids, split on commas into
                // a list.
                if (bean?.type == 1) {
                    addParams("end_time", bean.end_time)
                    addParams("teacherid", bean.teacher_id?.split(","))
                }
            }
            .build()
            .execute(object :
                AppGenericsCallback<Bean>(true, true) {
                // The result is set and the screen closed only on ErrCode.SUCCESS. On any other
                // code the activity stays open with the selection kept.
                override fun onAfter(i: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(i, errCode, errMsg)
                    if (errCode == ErrCode.SUCCESS) {
                        setResult(Activity.RESULT_OK, intent)
                        back()
                    }
                }
            })
    }
    /**
     * Layout whose views the synthetic imports above refer to.
     */
    override fun loadRootView(): Int {
        return R.layout.activity_work_res_select
    }
}
