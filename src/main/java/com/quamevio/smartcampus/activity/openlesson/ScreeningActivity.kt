/*
 * Builds a filter dialog that sits on the right at 70% of the screen width in immersive full
 * screen, where the user picks a learning section, a grade and a subject. jumpToScreening creates
 * it with a starting ResultData and shows it. onCreate fills CateAdapter with three groups at
 * indexes 0, 1 and 2 and starts one request per group. Each response replaces that group's options
 * with an "All" entry followed by the server list. The three id fields are shared state: child
 * clicks update them and cascade downward, Clear resets all of them, and Finish reports them
 * through OnScreenResultListener and dismisses.
 */
package com.quamevio.smartcampus.activity.openlesson

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.bean.data.CateOrgBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.listener.OnScreenResultListener
import com.quamevio.smartcampus.utils.ScreenAdapterUtil
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.L
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.GridDividerItemDecoration
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SuperViewHolder
import com.scwang.smartrefresh.layout.util.DensityUtil

/**
 * Does nothing when context is null; a null selectWhere falls back to a ResultData with every id
 * "0".
 */
fun jumpToScreening(context:Activity?,selectWhere:ResultData? = ResultData(),onScreenResultListener: OnScreenResultListener){

    if (context != null){
        val screeningActivity = if (selectWhere == null) ScreeningActivity(context,ResultData()) else ScreeningActivity(context,selectWhere);
        screeningActivity.setOnScreenResultLestener(onScreenResultListener)
        screeningActivity.show()
    }
}

/**
 * Form for callers that pass a (ResultData) -> Unit (OpenCourseActivity, subjectcirclegroup.IndexActivity).
 */
fun jumpToScreening(context: Activity?, selectWhere: ResultData?, onScreenResult: (ResultData) -> Unit) =
        jumpToScreening(context, selectWhere, OnScreenResultListener { onScreenResult(it) })

class ScreeningActivity : Dialog {

    // Copies the caller's starting ids so the dialog opens with those choices, and checks for a
    // notch once here for later use in onCreate.
    constructor(mContext: Activity, selectWhere: ResultData) : super(mContext, R.style.BottomDialog) {
        this.study_section_id = selectWhere.study_section_id
        this.grade_id = selectWhere.grade_id
        this.subject_id = selectWhere.subject_id
        hasNotchInScreen = ScreenAdapterUtil.hasNotchInScreen(mContext)
    }

    private var cateAdapter: CateAdapter? = null
    private var onScreenResultListener: OnScreenResultListener? = null
    var orgBeanAll: CateOrgBean? = null
    // When true, onCreate pushes the list down by the status bar height.
    private var hasNotchInScreen: Boolean//是否有刘海屏

    fun setOnScreenResultLestener(listener: OnScreenResultListener) {
        onScreenResultListener = listener
    }

    // Each id uses "0" for no choice, the same value that CateGroupBean.checkId starts with and
    // that Clear restores.
    private var study_section_id = "0"
    private var grade_id = "0"
    private var subject_id = "0"
    val TAG = "ScreeningActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //全屏处理
        window?.let { window ->
            window.setWindowAnimations(R.style.RightDialog_Animation)
            window.setGravity(Gravity.RIGHT or Gravity.TOP)
            // The new flags are ORed with the existing ones rather than replacing them; together
            // they hide the status bar and lay the dialog out behind it.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN
                    .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // From API 28 the window may extend into the display cutout along the short edges.
            if (Build.VERSION.SDK_INT >= 28) {
                val attachParams = window.attributes
                attachParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = attachParams
            }
            //系统UI可见性变化时重新隐藏状态栏和导航栏
            window.decorView.setOnSystemUiVisibilityChangeListener(object : View.OnSystemUiVisibilityChangeListener {
                // Whenever the system bar visibility changes, the flags are set again so the
                // dialog stays immersive; sticky immersive mode exists only from API 19, so older
                // versions use low profile instead.
                override fun onSystemUiVisibilityChange(visibility: Int) {
                    val uiOption = if (Build.VERSION.SDK_INT >= 19) {
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                                .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                                .or(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                                .or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                                .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
                    } else {
                        View.SYSTEM_UI_FLAG_LOW_PROFILE.or(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
                                .or(View.SYSTEM_UI_FLAG_FULLSCREEN)
                                .or(View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                                .or(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                                .or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    }
                    window?.let { window ->
                        window.decorView?.let {
                            it.systemUiVisibility = uiOption
                        }
                    }
                }

            })
        }
        //设置宽度
        val width = (AppManager.getRealWidth() * 0.7).toInt()
        // The width is 70% of the real screen width, so 1080 px gives 756; the height fills the
        // screen.
        window?.let { window ->
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        setContentView(R.layout.activity_screening)
        // Tapping outside the panel dismisses it without calling the listener.
        setCanceledOnTouchOutside(true)

        L.i(TAG, "hasNotchInScreen:$hasNotchInScreen:StatusBarHeight:" + AppManager.getStatusBarHeight())
        // The container gets the same width and the full real height; the cast requires its parent
        // in the layout to be a FrameLayout.
        findViewById<LinearLayout>(R.id.layout_container).let {
            val lp = it.layoutParams as FrameLayout.LayoutParams
            lp.width = width
            lp.height = AppManager.getRealHeight()
            it.layoutParams = lp
        }

        if (hasNotchInScreen) {
            val lp = findViewById<RecyclerView>(R.id.uiRecyclerview).layoutParams as LinearLayout.LayoutParams
            lp.topMargin = AppManager.getStatusBarHeight()
            findViewById<RecyclerView>(R.id.uiRecyclerview).layoutParams = lp
        }

        // Every request callback puts this entry first in its group's options, and it is set here
        // before any request starts.
        orgBeanAll = CateOrgBean("0", context.resources.getString(R.string.all))
        findViewById<RecyclerView>(R.id.uiRecyclerview).run {
            layoutManager = LinearLayoutManager(context)
            cateAdapter = CateAdapter(context).apply {
                // Group order matters, because the click handler and the three request callbacks
                // address the groups by the indexes 0, 1 and 2.
                dataList?.add(CateGroupBean(0, context.resources.getString(R.string.learning_section), study_section_id))
                dataList?.add(CateGroupBean(1, context.resources.getString(R.string.cate_grade), grade_id))
                dataList?.add(CateGroupBean(2, context.resources.getString(R.string.cate_subject), subject_id))
                setOnItemChildClickListener { position, index, item ->
                    L.i(TAG, "学段：$study_section_id：年级：$grade_id：班级：$subject_id")
                    // position is the group index. For example, picking section "12" sets
                    // study_section_id to "12" and clears the grade and subject ids and checks. It
                    // then loads grades with pid 12 and subjects with org_id 12, and the cleared
                    // checks appear when those responses call notifyDataSetChanged.
                    when (position) {
                        0 -> {
                            study_section_id = item.id.toString()
                            grade_id = "0"
                            subject_id = "0"
                            cateAdapter?.dataList?.get(1)?.let { it.checkId = "0" }
                            cateAdapter?.dataList?.get(2)?.let { it.checkId = "0" }
                            requestGrade(study_section_id)
                            requestSubject(study_section_id)
                        }
                        // A grade choice keeps the section, clears the subject and reloads the
                        // subjects for that grade.
                        1 -> {
                            grade_id = item.id.toString()
                            subject_id = "0"
                            cateAdapter?.dataList?.get(2)?.let { it.checkId = "0" }
                            requestSubject(grade_id)
                        }
                        2 -> {
                            subject_id = item.id.toString()
                            L.i(TAG, "学段：$study_section_id：年级：$grade_id：班级：$subject_id")
                        }
                    }
                }
            }
            adapter = cateAdapter
        }

        //清空
        findViewById<TextView>(R.id.uiRetest).setOnClickListener {
            // Clear resets all ids and checks and reloads all three groups; because grade_id is
            // now "0", subjects load with type 1 and no org.
            study_section_id = "0"
            grade_id = "0"
            subject_id = "0"
            cateAdapter?.let {
                it.dataList?.let {
                    for (item in it) {
                        item.checkId = "0"
                    }
                }
            }
            requestPhase()
            requestGrade(study_section_id)
            requestSubject(grade_id)
        }
        //完成
        findViewById<TextView>(R.id.uiRefer).setOnClickListener {
            // Reports the current ids, any of which may be "0" if that level was left unchosen,
            // and then closes the dialog.
            onScreenResultListener?.onScreenResult(ResultData(study_section_id, grade_id, subject_id))
            dismiss()
        }

        requestPhase()
        requestGrade(study_section_id)
        // Subjects follow the most specific starting choice: section "5" with grade "0" loads
        // subjects for org 5, while grade "7" loads them for org 7.
        requestSubject(if (grade_id == "0") study_section_id else grade_id)
    }

    /**
     * 获取学段
     */
    private fun requestPhase() {
        // Fills group 0 with the organisations of level 2, requested with no parent.
        OkHttpUtils.get().setPath("/appapi/org/org").addParams("level", 2).build().execute(object : AppGenericsCallback<ListBean<CateOrgBean>>(false, true) {
            override fun onResponse(response: ListBean<CateOrgBean>?, id: Int) {
                super.onResponse(response, id)
                var listCateOrgs = ArrayList<CateOrgBean>()
                // Relies on orgBeanAll having been set in onCreate before any request starts.
                listCateOrgs.add(orgBeanAll ?: throw NullPointerException())
                response?.data?.let {
                    listCateOrgs.addAll(response?.data!!)
                }
                // The whole option list is replaced and the outer adapter notified, so the rebind
                // builds a new child adapter from the new list.
                cateAdapter?.dataList?.get(0)?.let { it.cateOrgs = listCateOrgs }
                cateAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * 获取年级/学段下的所有年级
     */
    fun requestGrade(pid: String?) {
        OkHttpUtils.get().setPath("/appapi/org/org").apply {
            // A null or "0" pid requests every grade by level 3; otherwise only the grades under
            // that pid are requested.
            when (pid == null || pid == "0") {
                true -> {
                    addParams("level", 3)
                }
                false -> {
                    addParams("pid", pid!!)
                }
            }
        }.build().execute(object : AppGenericsCallback<ListBean<CateOrgBean>>() {
            override fun onResponse(response: ListBean<CateOrgBean>?, id: Int) {
                super.onResponse(response, id)
                var listCateOrgs = ArrayList<CateOrgBean>()
                listCateOrgs.add(orgBeanAll ?: throw NullPointerException())
                response?.data?.let {
                    listCateOrgs.addAll(response?.data!!)
                }
                // Fills group 1 the same way as the sections: All first, then the server list, or
                // All alone when data is null.
                cateAdapter?.dataList?.get(1)?.let { it.cateOrgs = listCateOrgs }
                cateAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * 获取学科/班级
     */
    private fun requestSubject(org_id: String) {
        OkHttpUtils.get().setPath("/appapi/cate/subject").apply {
            // An org_id of "0" requests subjects by type 1 with no org; any other id sends type 2
            // with that org id, which may be a section or a grade.
            if (org_id == "0") {
                addParams("type", 1)
            } else {
                addParams("type", 2).addParams("org_id", org_id)
            }
        }.build().execute(object : AppGenericsCallback<ListBean<CateOrgBean>>() {
            override fun onResponse(response: ListBean<CateOrgBean>?, id: Int) {
                super.onResponse(response, id)
                var listCateOrgs = ArrayList<CateOrgBean>()
                listCateOrgs.add(orgBeanAll ?: throw NullPointerException())
                response?.data?.let {
                    listCateOrgs.addAll(response?.data!!)
                }
                cateAdapter?.dataList?.get(2)?.let { it.cateOrgs = listCateOrgs }
                cateAdapter?.notifyDataSetChanged()
            }
        })
    }


    // Outer list of the three groups; each row shows a title and a three-column grid of options,
    // and the group's checkId stores the row's selection.
    private class CateAdapter(context: Context?) : ListBaseAdapter<CateGroupBean>(context) {
        /**
         * Gap between grid cells, taken from the margin_8 dimension, or 8 px when there is no
         * context.
         */
        var dividerWidth: Int = context?.resources?.getDimensionPixelOffset(R.dimen.margin_8) ?: 8
        var onChildClickListener: ((position: Int, childPosition: Int, bean: CateOrgBean) -> Unit)? = null

        fun setOnItemChildClickListener(listener: ((position: Int, childPosition: Int, bean: CateOrgBean) -> Unit)) {
            onChildClickListener = listener
        }

        override fun getLayoutId(): Int {
            return R.layout.layout_title_recycleview
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            val tvCategory = holder?.getView<TextView>(R.id.uiTitle)
            val recyclerView = holder?.getView<RecyclerView>(R.id.uiRecyclerView)
            tvCategory?.text = dataList[position].title
            recyclerView?.run {
                layoutManager = GridLayoutManager(mContext, 3)
            }

            // A new child adapter is built on every bind and seeded with the group's checkId, so
            // the highlighted option survives rebinding.
            var cateChildAdapter = CateChildAdapter(mContext, dataList?.get(position)?.checkId!!).apply {
                setDataList(this@CateAdapter.dataList[position].cateOrgs)
            }.apply {
                // The choice is written into the group before the outer listener runs, so that
                // listener can still reset the checks of the other groups.
                setOnItemClickListener { childPosition, item ->
                    this@CateAdapter.dataList[position].checkId = item.id
                    onChildClickListener?.invoke(position, childPosition, item)
                }
            }
            recyclerView?.run {
                // Rows are recycled, so the divider is added only the first time a RecyclerView is
                // bound; adding it on every bind would stack the gaps.
                if (itemDecorationCount == 0) {
                    addItemDecoration(GridDividerItemDecoration(dividerWidth, ContextCompat.getColor(mContext, R.color.itc_white)))
                }
                adapter = cateChildAdapter
            }
        }
    }

    // Grid of one group's options; curId holds the highlighted option's id and is compared with
    // each item's id using equals.
    class CateChildAdapter(context: Context?, var curId: String = "0") :
            ListBaseAdapter<CateOrgBean>(context) {

        var height: Int = 30
        var padding: Int = DensityUtil.dp2px(4f)

        init {
            // Replaces the initial 30 with 30dp in pixels; padding is 4dp and serves as both the
            // vertical margins and the side padding.
            height = DensityUtil.dp2px(30f)
        }

        override fun getLayoutId(): Int {
            return R.layout.item_txt
        }

        override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
            holder?.getView<TextView>(R.id.uiTxt)?.run {
                text = "${dataList[position].name}"
                setSingleLine(true)
                val params = layoutParams as LinearLayout.LayoutParams
                params.topMargin = padding
                params.bottomMargin = padding
                params.height = this@CateChildAdapter.height
                ellipsize = TextUtils.TruncateAt.MARQUEE
                setTextColor(ContextCompat.getColor(mContext, R.color.txt_index_menu))
                setBackgroundResource(R.drawable.bg_select_cate)
                setPadding(padding, 0, padding, 0)
                // Only the option whose id equals curId gets the selected state, which the
                // bg_select_cate background then shows.
                isSelected = dataList[position].id.equals(curId)
            }

            holder?.itemView?.setOnClickListener {
                // Moves the highlight to the clicked option and redraws the whole grid before
                // notifying, so only one option stays selected.
                curId = dataList[position].id
                notifyDataSetChanged()
                onItemClickListener?.onItemClick(position, dataList[position])
            }
        }
    }

    // One filter group: position matches its index in CateAdapter, checkId holds the selected
    // option id ("0" at the start), and each request callback replaces cateOrgs.
    data class CateGroupBean(
            var position: Int,
            var title: String,
            var checkId: String = "0",
            var cateOrgs: ArrayList<CateOrgBean> = arrayListOf()
    ) {}
}
