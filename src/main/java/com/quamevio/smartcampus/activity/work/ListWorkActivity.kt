/*
 * Shows a paged list of homework for the signed-in user and opens a detail screen for the tapped
 * item. Setup in initView picks the title, the format string and the click routes from the user's
 * role. Teachers first load their classes and parents first load their children, and each list
 * feeds a drop-down picker. The chosen class id, student id and name live in fields that
 * requestData reads on every load. A load always restarts at page 1 after a pick, a work event
 * from the event bus, or the first class or child arriving.
 */
package com.quamevio.smartcampus.activity.work

import android.content.Intent
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.ListWorkAdapter
import com.quamevio.smartcampus.adapter.SelectChildAdapter
import com.quamevio.smartcampus.adapter.TabClassAdapter
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.CateOrgBean
import com.quamevio.smartcampus.bean.data.UserBean
import com.quamevio.smartcampus.bean.data.work.WorkBean
import com.quamevio.smartcampus.bean.event.EventWork
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.pop.PopDownFull
import com.quamevio.smartcampus.utils.role.UserRoleFactory
import com.net.beanbase.DataBeanList
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import kotlinx.android.synthetic.main.activity_list_work.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class ListWorkActivity : BaseRefreshActivity() {
    /**
     * Role is read once when the activity object is built; the click handler, the publish button
     * and requestData all branch on this same value.
     */
    val userRole = UserRoleFactory().role
    var listWorkAdapter: ListWorkAdapter? = null
    var tabClassAdapter:TabClassAdapter?=null
    var selectChildAdapter: SelectChildAdapter? = null;
    /**
     * Holds a format string filled later with a class name or child name to build the title text.
     */
    var clazzInformValue: String? = null
    var classid: String? = null
    var icTitle:Drawable?=null
    /**
     * Defaults to the logged-in user's own id; for a parent, requestData treats this default as
     * meaning that no child has been picked yet.
     */
    var studentId: Int = AppManager.getUserId()
    var studentName: String? = AppManager.getBeanUser().name

    override fun initView(mView: View) {
        super.initView(mView)
        EventBus.getDefault().register(this)
        icTitle = ContextCompat.getDrawable(this, R.drawable.banjitongzhi_but_xiangxiab_defalut)
        // setCompoundDrawables draws with the drawable's current bounds, so the arrow icon needs
        // its intrinsic size set here or it would not appear in the title.
        icTitle?.setBounds(0, 0, icTitle!!.getIntrinsicWidth(), icTitle!!.getIntrinsicHeight())
        if(UserRoleFactory().role.isStudent()){
            clazzInformValue=resources.getString(R.string.clazz_value_work_stu)
            viewHolderBar.txtTitle.setText(R.string.clazz_work_stu)
        }else if(UserRoleFactory().role.isParent()){
            clazzInformValue=resources.getString(R.string.clazz_value_work_parent)
            viewHolderBar.txtTitle.setText(R.string.clazz_work_parent)
        }else{
            clazzInformValue=resources.getString(R.string.clazz_value_work_teacher)
            viewHolderBar.txtTitle.setText(R.string.clazz_work_teacher)
        }
        listWorkAdapter = ListWorkAdapter(this)
        uiRecyclerview.layoutManager = LinearLayoutManager(this)
        uiRecyclerview.addItemDecoration(SimpleDividerDecoration(this))
        uiRecyclerview.adapter = listWorkAdapter
        listWorkAdapter?.setOnItemClickListener(object : ListBaseAdapter.OnItemClickListener<WorkBean> {
            override fun onItemClick(position: Int, bean: WorkBean) {
                // Reuses the activity's own launch Intent, so extras it already carries go to the
                // detail screen along with the ones added below.
                if (userRole.isStudentWork()) {//老师
                    intent.setClass(this@ListWorkActivity, WorkDetailsTeacherActivity::class.java)
                }else  if (userRole.isMyWork()) {//学生
                    intent.setClass(this@ListWorkActivity, WorkDetailStudentActivity::class.java)
                } else  if (userRole.isChildWork()){//家长
                    intent.setClass(this@ListWorkActivity, WorkDetailStudentActivity::class.java)
                }else { //不准确的角色，不能进入，提醒重新进入应用
                    ShowToast.showToast(R.string.toast_work_role)
                    return
                }
                intent.putExtra("id", bean.id)
                intent.putExtra("type", bean.type)
                intent.putExtra("classId",classid)
                intent.putExtra("student_id", studentId)
                intent.putExtra("student_name",studentName)
                intent.putExtra("app_status",bean.app_status)
                if(UserRoleFactory().role.isTeacher())
                    intent.putExtra("app_status_flag",bean.app_status_flag)
                else //状态为已结束，并且已提交，显示已提交
                    intent.putExtra("app_status_flag",if(bean.app_status_flag==1 && bean.user_answer_status==1) 2 else bean.app_status_flag)
                startActivity(intent)
            }
        })
        // The publish button and its divider line stay visible only for the role that passes
        // isStudentWork.
        if(!userRole.isStudentWork()){
            line.visibility = View.GONE;uiPublish.visibility = View.GONE
        }
        uiPublish.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                var workTypeIntent = Intent();
                workTypeIntent.setClass(this@ListWorkActivity, WorkTypeActivity::class.java)
                startActivity(workTypeIntent)
            }
        })
        // Teachers get a class picker and parents get a child picker. Any other role loads its
        // classes without an adapter, so the class result only sets classid and the title.
        if(userRole.isTeacher()){
            tabClassAdapter = TabClassAdapter(this)
            viewHolderBar.txtTitle.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    // An empty picker shows a toast instead of an empty popup; while the adapter
                    // is still null, the popup opens anyway.
                    if(tabClassAdapter!=null && tabClassAdapter!!.itemCount==0){ShowToast.showToast(R.string.empty_get_class);return}
                    // The popup is sized to the root layout's height and gets the class adapter
                    // when its view is built, so it shows whatever list was last loaded.
                    val pop=object : PopDownFull(this@ListWorkActivity,viewHolderBar.layout,layoutRootListWork.height){
                        override fun initView(p0: View) {
                            super.initView(p0)
                            recyclerView.adapter=tabClassAdapter
                        }
                    }
                    pop.show(null)
                }
            })
            tabClassAdapter?.setOnItemClickListener(object :ListBaseAdapter.OnItemClickListener<CateOrgBean>{
                override fun onItemClick(position: Int, bean: CateOrgBean) {
                    tabClassAdapter?.setCurrSelectPositon(position)
                    PopDownFull.dismissPop()
                    // Setting refresh mode and page 1 makes requestData replace the list rather
                    // than append to it.
                    isRefresh=true
                    page_index = 1
                    classid=bean.id;
                    // Fills the format string with the class's rename, for example turning a
                    // pattern with one %s into a title holding that class name.
                    clazzInformValue?.let { viewHolderBar.txtTitle.setText(String.format(it, bean.rename)) }
                    requestData();
                }
            })
            requestUserClass();
        }else if(userRole.isChildWork()){
            selectChildAdapter = SelectChildAdapter(this)
            viewHolderBar.txtTitle.setOnClickListener(object :View.OnClickListener{
                override fun onClick(p0: View?) {
                    if(selectChildAdapter!=null && selectChildAdapter!!.itemCount==0){ShowToast.showToast(R.string.empty_child);return}
                    val pop=object : PopDownFull(this@ListWorkActivity,viewHolderBar.layout,layoutRootListWork.height){
                        override fun initView(p0: View) {
                            super.initView(p0)
                            recyclerView.adapter=selectChildAdapter
                        }
                    }
                    pop.show(null)
                }
            })
            selectChildAdapter?.setOnItemClickListener(object :ListBaseAdapter.OnItemClickListener<UserBean>{
                override fun onItemClick(position: Int, bean: UserBean) {
                    selectChildAdapter?.currSelectPositon =position
                    PopDownFull.dismissPop()
                    isRefresh=true
                    page_index = 1
                    studentId = bean.id
                    studentName=bean.name
                    clazzInformValue?.let { viewHolderBar.txtTitle.setText(String.format(it, studentName)) }
                    // A child's class is the first of its bound grades; with no grade, classid
                    // stays null and the list cannot be queried.
                    classid=bean.userBindGrades?.getOrNull(0)?.id
                    if(classid == null){
                        ShowToast.showToast(R.string.toast_no_class);
                        // Turning off refresh and load-more stops gestures from firing requests
                        // that would have no class id.
                        refreshLayout.setEnableRefresh(false)
                        refreshLayout.setEnableLoadMore(false)
                        loadingLayout.showEmpty()
                    }else {
                        refreshLayout.setEnableRefresh(true)
                        requestData()
                    }
                }
            })
            requestChild();
        }else{
            requestUserClass()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
    /**
     * Hook for subclasses: returning true adds the type filter "2,3" to every list request.
     */
    open fun isAnalysisWorks():Boolean=false

    /**
     * Any EventWork posted on the bus reloads the first page on the main thread. The registration
     * in initView and the unregistration in onDestroy keep this handler tied to the activity's
     * lifetime.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventWorkSuccess(msg: EventWork) {
        isRefresh = true
        page_index = 1
        requestData()
    }

    override fun requestData() {
        super.requestData()
        // Each call asks for one page of 10 items at page_index for the current classid.
        var builder = OkHttpUtils.get().setPath("/appapi/org/class_something")
        builder.addParams("style", 6)
        builder.addParams("data_type", 2)
        builder.addParams("page", page_index)
        builder.addParams("size", 10)
        builder.addParams("classid", classid);
        if(isAnalysisWorks()) builder.addParams("type","2,3")
        // Students send their own id and parents send the selected child's id; other roles send no
        // user_id.
        if (userRole.isUserStudent()) {
            builder.addParams("user_id", AppManager.getUserId())
        } else if (userRole.isParent()) {
            // no child selected yet: nothing to load for the parent account itself
            if(studentId == AppManager.getUserId()){
                refreshLayout?.finishRefresh(); showEmpty(); return;
            }
            builder.addParams("user_id", studentId)
        }
        builder.build().execute(object : AppGenericsCallback<DataBeanList<WorkBean>>() {
            override fun onResponse(response: DataBeanList<WorkBean>?, id: Int) {
                super.onResponse(response, id)
                // A refresh passes 0 as the current count to setHasMore and replaces the list.
                // Loading more passes the current size, for example 10 after the first page, and
                // then appends.
                if (response?.data?.data != null) {
                    if (isRefresh) {
                        setHasMore(0, response?.data);
                        listWorkAdapter?.setDataList(response?.data?.data)
                    } else {
                        setHasMore(listWorkAdapter?.dataList?.size?:0, response?.data);
                        listWorkAdapter?.addAll(response?.data?.data);
                    }
                } else if(isRefresh) {
                    showEmpty()
                }
            }

            override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                super.onAfter(id, errCode, errMsg)
                // Runs whether the request succeeded or failed, so the refresh or load-more
                // spinner is closed either way.
                finishRefresh(errCode,errMsg)
            }
        })

    }

    override fun loadRootView() = R.layout.activity_list_work

    /**
     * Fetches the classes for this user and role id, selects the first one, and then starts the
     * first homework load.
     */
    private fun requestUserClass() {
        val builder = OkHttpUtils.get().tag(TAG).setPath("/appapi/org/class_userid")
        builder.addParams("user_id", AppManager.getUserId())
        builder.addParams("role_id", AppManager.getCurrentUserRoleId())
        builder.build().execute(object : AppGenericsCallback<ListBean<CateOrgBean>>() {
            override fun onResponse(response: ListBean<CateOrgBean>?, id: Int) {
                super.onResponse(response, id)
                if (response?.data != null && response!!.data.size > 0) {
                    tabClassAdapter?.setDataList(response.data)
                    setHasMore(false)
                    // The drop-down arrow is shown only when there is more than one class to
                    // choose from and the role allows choosing.
                    if(response.data.size>1 && (userRole.isStudentWork() || userRole.isChildWork())){
                        viewHolderBar.txtTitle.setCompoundDrawables(null,null,icTitle,null)
                    }else{
                        viewHolderBar.txtTitle.setCompoundDrawables(null,null,null,null)
                    }
                    classid=response.data[0].id
                    clazzInformValue?.let { viewHolderBar.txtTitle.setText(String.format(it,response.data[0].rename)) }
                    isRefresh = true
                    // Leaving pure scroll mode lets refresh and load-more gestures trigger real
                    // requests once a class is known.
                    refreshLayout.setEnablePureScrollMode(false)
                    requestData();
                }else{
                    showEmpty()
                    // With no classes, only the role that passes isMyWork gets a toast; every role
                    // gets the empty view.
                    if(userRole.isMyWork()){
                        ShowToast.showToast(R.string.toast_no_class)
                    }
                }
            }

            override fun onAfter(id: Int, errCode: ErrCode, errMsg: String) {
                super.onAfter(id, errCode, errMsg)
                // When classes were loaded, the follow-up requestData closes the spinner itself.
                // This branch only closes it when no list arrived, or when there is no class
                // adapter at all.
                if(tabClassAdapter==null || tabClassAdapter?.dataList?.size==0) {
                    finishRefresh(errCode,errMsg)
                }
            }
        })
    }
    /**
     * Loads the parent's related users with type 3 and selects the first child by default, filling
     * studentId, studentName and classid.
     */
    private fun requestChild(){
        val builder = OkHttpUtils.get().tag(TAG).setPath("/api/user/relation")
        builder.addParams("user_id", AppManager.getUserId())
        builder.addParams("type",3)
        builder.build().execute(object : AppGenericsCallback<ListBean<UserBean>>() {
            override fun onResponse(response: ListBean<UserBean>?, id: Int) {
                super.onResponse(response, id)
                if (response?.data != null && response!!.data.size > 0) {
                    selectChildAdapter?.setDataList(response.data)
                    setHasMore(false)
                    if(response.data.size>1 && (userRole.isStudentWork() || userRole.isChildWork())){
                        viewHolderBar.txtTitle.setCompoundDrawables(null,null,icTitle,null)
                    }else{
                        viewHolderBar.txtTitle.setCompoundDrawables(null,null,null,null)
                    }
                    // Replacing the default studentId with a real child id is what lets
                    // requestData send the query instead of returning early.
                    studentId=response.data[0].id;
                    studentName=response.data[0].name;
                    classid=response.data[0].userBindGrades?.getOrNull(0)?.id
                    clazzInformValue?.let { viewHolderBar.txtTitle.setText(String.format(it,studentName)) }
                    isRefresh = true
                    refreshLayout.setEnablePureScrollMode(false)
                    if(classid==null){
                        ShowToast.showToast(R.string.toast_no_class)
                        refreshLayout.setEnableRefresh(false)
                        refreshLayout.setEnableLoadMore(false)
                        // The spinner is closed here because requestData is skipped. onAfter below
                        // will not close it, since the child list is not empty.
                        refreshLayout.finishRefresh()
                        loadingLayout.showEmpty()
                    }else {
                        requestData()
                    }
                }else{
                    showEmpty()
                }
            }

            override fun onAfter(id: Int, errCode: ErrCode, errMsg: String) {
                super.onAfter(id, errCode, errMsg)
                // As for classes, the spinner is closed here only when no children were loaded,
                // because requestData closes it otherwise.
                if(selectChildAdapter==null || selectChildAdapter?.dataList?.size==0) {
                    finishRefresh(errCode,errMsg)
                }
            }
        })

    }

}
