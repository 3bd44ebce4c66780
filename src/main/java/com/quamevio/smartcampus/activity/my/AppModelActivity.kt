/*
 * Lists app groups with the current user's apps and lets the user edit and save that selection.
 * requestAppType fetches the groups and stores them in the AppModelManager singleton, then chains
 * to requestAppData, which formats the user's apps against those stored groups. The right bar
 * button toggles edit mode; pressing it while editing sends the selection held by AppModelManager,
 * and on success leaves edit mode, reloads both lists and posts an event. Pull-to-refresh reruns
 * the same chain through requestData.
 */
package com.quamevio.smartcampus.activity.my

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.AppGroupAdapter
import com.quamevio.smartcampus.base.BaseRefreshActivity
import com.quamevio.smartcampus.bean.data.AppGroupBean
import com.quamevio.smartcampus.bean.data.AppModelBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.AppModelManager
import com.net.beanbase.Bean
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import kotlinx.android.synthetic.main.activity_app_model.*

import okhttp3.Request

import org.greenrobot.eventbus.EventBus

class AppModelActivity : BaseRefreshActivity() {
    var appGroupAdapter: AppGroupAdapter? = null


    override fun loadContainerRefreshLayout(): Int {
        return R.layout.activity_app_model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewHolderBar.txtTitle.setText(R.string.all_app)
        viewHolderBar.txtRight.setText(R.string.edit)
        appGroupAdapter = AppGroupAdapter(this)
        uiRecycler.layoutManager = LinearLayoutManager(this)
        uiRecycler.addItemDecoration(SimpleDividerDecoration(ContextCompat.getColor(this, R.color.background), resources.getDimensionPixelSize(R.dimen.line_large)))
        uiRecycler.adapter = appGroupAdapter

        viewHolderBar.txtRight.setOnClickListener {
            // The comparison with true also covers a null adapter, which counts as not editing.
            if (appGroupAdapter != null && appGroupAdapter?.isEdit() == true) {
                referAppData()
            } else {
                viewHolderBar.txtRight.setText(R.string.done)
                appGroupAdapter?.setEdit(true)
            }
        }

        requestAppType()
    }

    /**
     * While editing, back only leaves edit mode without sending anything; otherwise the base back
     * handling runs.
     */
    override fun clickKeyBack() {
        if (appGroupAdapter != null && appGroupAdapter?.isEdit() == true) {
            viewHolderBar.txtRight.setText(R.string.edit)
            appGroupAdapter?.setEdit(false)
        } else {
            super.clickKeyBack()
        }
    }

    override fun requestData() {
        super.requestData()
        requestAppType()
    }

    private fun requestAppType() {
        OkHttpUtils.get().setPath("/appapi/app/app_type")
                .addParams("terminal_type", 2)
                .tag(TAG).build().execute(object : AppGenericsCallback<ListBean<AppGroupBean>>() {
            override fun onResponse(response: ListBean<AppGroupBean>?, id: Int) {
                super.onResponse(response, id)
                // A null or empty group list shows the empty state and skips the app request
                // entirely.
                if (response == null || response.data == null || response.data.size == 0) {
                    showEmpty()
                } else {
                    setHasMore(false)
                    // Groups must be stored before requestAppData runs, because
                    // formatAppGroupBeanList uses them to arrange the apps.
                    AppModelManager.getInstance().setAppGroupBeanList(response.data)
                    requestAppData()
                }
            }

            override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                super.onAfter(id, errCode, errMsg)
                // This is where the right button is re-enabled after referAppData disables it, so
                // after a successful save it stays disabled until the reload finishes.
                viewHolderBar.txtRight.isEnabled = true
                finishRefresh(errCode, errMsg)
            }
        })
    }


    private fun requestAppData() {
        OkHttpUtils.get().setPath("/appapi/app/user_app").addParams("app_type_id", 0)
                .addParams("terminal_type", 2)
                .addParams("select_roleid", AppManager.getCurrentUserRoleId())
                .tag(TAG).build().execute(object : AppGenericsCallback<ListBean<AppModelBean>>() {
            override fun onResponse(response: ListBean<AppModelBean>?, id: Int) {
                super.onResponse(response, id)
                // A null or empty app list leaves the adapter's current rows unchanged.
                if (response != null && response.data != null && response.data.size != 0) {
                    appGroupAdapter?.setDataList(AppModelManager.getInstance().formatAppGroupBeanList(response.data))

                }
            }
        })
    }

    private fun referAppData() {
        // Sends the app ids collected in AppModelManager while editing.
        OkHttpUtils.post().setPath("/appapi/app/user_app").addParams("app_id", AppModelManager.getInstance().appId)
                .addParams("terminal_type", 2)
                .tag(TAG).build().execute(object : AppGenericsCallback<Bean>(true, true) {
            override fun onBefore(request: Request?, id: Int) {
                super.onBefore(request, id)
                // Disabled while the post is in flight so a second tap cannot send it twice.
                viewHolderBar.txtRight.isEnabled = false
            }

            override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                super.onAfter(id, errCode, errMsg)
                // On failure the screen stays in edit mode and the button is re-enabled so the
                // user can retry.
                if (errCode == ErrCode.SUCCESS) {
                    viewHolderBar.txtRight.setText(R.string.edit)
                    appGroupAdapter?.setEdit(false)
                    requestAppType()
                    // Posts an empty AppModelBean on the default EventBus so subscribers elsewhere
                    // know the app selection changed.
                    EventBus.getDefault().post(AppModelBean())
                } else {
                    viewHolderBar.txtRight.isEnabled = true
                }
            }
        })
    }

}
