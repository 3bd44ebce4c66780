/*
 * Shows a paged, pull-to-refresh list of lesson-preparation items, fetched ten per page from
 * prepare_list using the type passed in the arguments. newInstance stores the type and initView
 * reads it before starting the first refresh. requestData replaces the list on page 1 and appends
 * on later pages. From onCreate to onDestroy the fragment is registered on the default EventBus,
 * so EventPreparation posts can change the list or reload it.
 */
package com.quamevio.smartcampus.fragments.lessonPreparation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.CollaborativeAdapter
import com.quamevio.smartcampus.base.BaseFragment
import com.quamevio.smartcampus.bean.data.CollaborativeBean
import com.quamevio.smartcampus.bean.event.EventPreparation
import com.quamevio.smartcampus.comment.AppManager
import com.net.beanbase.DataBeanList
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.SimpleDividerDecoration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CollaborativeFragment:BaseFragment() {
    /**
     * Comes from the "type" argument and is sent as the request's type; 0 selects the first
     * empty-state image and any other value the second.
     */
    var type = 0

    override fun loadContainerRefreshLayout(): Int {
        return R.layout.item_recyclerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this) //1.注册
    }

    override fun initView(view: View?) {
        super.initView(view)

        // Without arguments, type keeps its default of 0.
        val args = arguments
        if (args != null) {
            type = args!!.getInt("type")
        }
        setEmtryPicture(if(type == 0) R.drawable.beike_image_none_ddef else R.drawable.beike_image_noneb_ddef)
        val recyclerView: RecyclerView? = view?.findViewById(R.id.recycler)
        recyclerView?.layoutManager = LinearLayoutManager(mContext)
        recyclerView?.addItemDecoration(SimpleDividerDecoration(0,resources.getDimensionPixelSize(R.dimen.margin_10)))
        // The cast assumes the recycler's parent is a FrameLayout; margin_10 is applied to all
        // four sides through these params.
        val params = recyclerView?.layoutParams as FrameLayout.LayoutParams
        val margin = resources.getDimensionPixelSize(R.dimen.margin_10)
        params.setMargins(margin,margin,margin,margin)
        collaborativeAdapter = CollaborativeAdapter(mContext)
        recyclerView?.adapter = collaborativeAdapter
        autoRefresh()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 5 with RESULT_OK reloads; setting page_index to 1 makes the response
        // replace the list instead of appending to it.
        if(requestCode == 5 && resultCode == Activity.RESULT_OK){
            page_index = 1
            requestData()
        }
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this) //2.取消注册
        super.onDestroy()
    }

    override fun requestData() {
        super.requestData()
        OkHttpUtils.get()
            .setPath("/appapi/prepare/prepare_list")
            .addParams("type",type)
            .addParams("userid", AppManager.getUserId())
            .addParams("page_index", page_index)
            .addParams("page_size",10)
            .build()
            .execute(object : AppGenericsCallback<DataBeanList<CollaborativeBean>>() {
                override fun onResponse(response: DataBeanList<CollaborativeBean>?, id: Int) {
                    super.onResponse(response, id)
                    if (response != null && response.data != null && response.data.data != null){
                        // The item count is read before the new page is added, so setHasMore sees
                        // the size from before this response.
                        setHasMore(collaborativeAdapter?.itemCount?:0,response.data)
                        if (page_index == 1){
                            collaborativeAdapter?.setDataList(response.data.data)
                        }else{
                            collaborativeAdapter?.addAll(response.data.data)
                        }
                    }else if(isRefresh){
                        showEmpty()
                    }
                }

                override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
                    super.onAfter(id, errCode, errMsg)
                    // Passes any error on so the refresh or load-more indicator is stopped
                    // whatever the result.
                    finishRefresh(errCode, errMsg)
                }
            })
    }

    var collaborativeAdapter: CollaborativeAdapter? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventTask(bean: EventPreparation) {
        // Type 0 updates a task count, type 1 removes the item whose prepareid equals prepare_id,
        // type 2 reloads from page 1, and other types are ignored.
        if(bean.type == 0)
            collaborativeAdapter?.addTaskCount(bean)
        else if (bean.type == 1){
            for (index in 0 until (collaborativeAdapter?.itemCount ?: 0)) {
                if((collaborativeAdapter?.dataList?.get(index) as CollaborativeBean).prepareid == bean.prepare_id){
                    collaborativeAdapter?.remove(index)
                    // Stopping at the first match keeps the removal from shifting indexes that are
                    // still being scanned; if nothing matches, the list is unchanged.
                    break
                }
            }
        }else if (bean.type == 2){
                page_index = 1
                requestData()
        }
    }

    companion object {
        /**
         * Use this factory so the type reaches initView through the arguments bundle.
         */
        fun newInstance(type: Int): CollaborativeFragment {
            val fragment = CollaborativeFragment()
            val args = Bundle()
            args.putInt("type",type)
            fragment.arguments = args
            return fragment
        }
    }

}
