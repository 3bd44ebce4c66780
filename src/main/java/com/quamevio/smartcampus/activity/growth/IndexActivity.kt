/*
 * Builds a growth-profile screen: two tab pages, a homework-results fragment and a course-credit
 * fragment, sit in a non-swiping pager under a title bar that holds a term picker and a user
 * switcher. onCreate wires the tabs and dialogs, then starts two requests. The term list fills
 * TabAdapter and applies the first term to the title and to the homework page's time range. The
 * relation list fills the user switcher and points both fragments at its first user. Every cast
 * assumes fragments[0] is HomeworkResultsFragment and fragments[1] is CourseCreditFragment, and
 * isTremDone tells showTremTab whether the term request has finished.
 */
package com.quamevio.smartcampus.activity.growth

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.quamevio.smartcampus.R
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter
import com.quamevio.smartcampus.base.BaseBarActivity
import com.quamevio.smartcampus.bean.TermBean
import com.quamevio.smartcampus.bean.data.UserBean
import com.quamevio.smartcampus.comment.AppManager
import com.quamevio.smartcampus.comment.ShowToast
import com.quamevio.smartcampus.fragments.growth.CourseCreditFragment
import com.quamevio.smartcampus.fragments.growth.HomeworkResultsFragment
import com.quamevio.smartcampus.pop.CommonPopupWindow
import com.quamevio.smartcampus.utils.role.Role
import com.quamevio.smartcampus.utils.role.UserRoleFactory
import com.quamevio.smartcampus.viewpagercards.UserChangeDialog
import com.quamevio.smartcampus.viewpagercards.UserPagerAdapter
import com.quamevio.smartcampus.widget.EnhanceTabLayout
import com.quamevio.smartcampus.widget.NoSlidingViewPager
import com.net.beanbase.ListBean
import com.net.okhttp.OkHttpUtils
import com.net.okhttp.utils.ErrCode
import com.net.sample_okhttp.AppGenericsCallback
import com.scwang.smartrefresh.base.ListBaseAdapter
import com.scwang.smartrefresh.base.SimpleDividerDecoration
import com.scwang.smartrefresh.base.SuperViewHolder
import com.scwang.smartrefresh.layout.util.DensityUtil

class IndexActivity : BaseBarActivity() {

  /**
   * Recreated on every title tap that finds terms; adapter row clicks and the background tap
   * dismiss whichever instance was made last.
   */
  var commonPopupWindow: CommonPopupWindow?=null

  /**
   * Shared by requestTremList, which fills it, and showTremTab, which shows it; it is created in
   * onCreate before either request starts.
   */
  var mTabAdapter:TabAdapter?=null
    var userChangeDialog: UserChangeDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_index)
        viewHolderBar.txtTitle.setText(R.string.growth_profile)
        // The switch icon stays hidden until requestChild returns more than one user.
        viewHolderBar.icMenu.visibility = View.GONE
        viewHolderBar.icMenu.setImageResource(R.drawable.dangan_icon_qiehuan_defalut)
        val drawable = ContextCompat.getDrawable(this, R.drawable.banjitongzhi_but_xiangxiab_defalut)
        // setCompoundDrawables draws using bounds that are already set, so without this call the
        // arrow would not appear next to the title.
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        viewHolderBar.txtTitle.setCompoundDrawables(null, null, drawable, null)
        viewHolderBar.txtTitle.setOnClickListener {
            showTremTab(it)
        }
     mTabAdapter=TabAdapter()
        userChangeDialog = UserChangeDialog(this)
        viewHolderBar.icMenu.setOnClickListener {
            // Elvis binds tighter than the comparison, so this reads (count ?: 0) > 1: a missing
            // dialog or count counts as 0, and a single user never opens the dialog.
            if (userChangeDialog?.count?:0 > 1) {
                userChangeDialog?.show()
            }
        }
        //栏目一
        val strActivityLike = resources.getStringArray(R.array.growth)
        findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).setCount(strActivityLike.size, DensityUtil.dp2px(32f))
        for (tab in strActivityLike) {
            findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).addTab(tab)
        }
        // Insertion order fixes the indices that every later cast in this class depends on.
        fragments.add(HomeworkResultsFragment.newInstance())
        fragments.add(CourseCreditFragment.newInstance())

        val activityLikeAdapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        findViewById<NoSlidingViewPager>(R.id.viewPager).adapter = activityLikeAdapter
        // The page-change listener moves the tab indicator when the pager changes, and
        // setupWithViewPager links tab selection back to the pager.
        findViewById<NoSlidingViewPager>(R.id.viewPager).addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).tabLayout))
        findViewById<EnhanceTabLayout>(R.id.enhanceTabLayout).setupWithViewPager(findViewById<NoSlidingViewPager>(R.id.viewPager))
        // Choosing a user reloads both pages by that user's id; only the homework page also
        // receives the grade.
        userChangeDialog?.setOnItemClick(object :
            UserPagerAdapter.OnItemClick {
            override fun onItemClick(bean: UserBean) {
                (fragments[0] as HomeworkResultsFragment).setUserInfo(
                    bean.id.toString(),
                    bean.grade_id
                )
                (fragments[1] as CourseCreditFragment).refreshData(bean.id.toString())
            }
        })
        val userRole: Role = UserRoleFactory().role
        // A student sees their own data, using the first bound grade; a null or empty binding list
        // gives an empty grade id.
        if (userRole.isStudent) {
            val grade_id = AppManager.getBeanUser()?.userBindGrades?.run {
                if (size > 0) {
                    this[0].grade_id
                } else ""
            }?:""
            (fragments[0] as HomeworkResultsFragment).setUserInfo(
                AppManager.getUserId().toString(),
                grade_id
            )
            (fragments[1] as CourseCreditFragment).userId = AppManager.getUserId().toString()
        }
        // Both requests run at the same time. A relation reply with at least one user replaces the
        // user info the student branch set above.
        requestTremList()
        requestChild()
    }
    /**
     * fragment集合
     */
    var fragments: MutableList<Fragment> = ArrayList()
    /**
     * False while a term request is in flight, so showTremTab stays silent instead of claiming
     * there are no terms.
     */
    var isTremDone=false
fun requestTremList(){
    isTremDone=false
    OkHttpUtils.get().setPath("/appapi/term/term_list").build().execute(object :
        AppGenericsCallback<ListBean<TermBean>>() {
        override fun onAfter(id: Int, errCode: ErrCode?, errMsg: String?) {
            super.onAfter(id, errCode, errMsg)
            // Any non-success result marks the request finished, so a later title tap with no
            // terms shows the empty-term toast.
            if (errCode!=ErrCode.SUCCESS){
                isTremDone=true
            }
        }

        override fun onResponse(response: ListBean<TermBean>?, id: Int) {
            super.onResponse(response, id)
            // Null data leaves the adapter unchanged. The first term becomes the default, which
            // matches TabAdapter.selectPosition starting at 0.
            response?.data?.let {
                mTabAdapter?.setDataList(it)
                if (it.size>0){
                    val bean=it[0]
                    setBarTitle(bean)
                    (fragments[0] as HomeworkResultsFragment).setStartEndTime(
                        bean.start_time,
                        bean.end_time
                    )
                }
            }
            isTremDone=true
        }


    })
}
    /**
     * Tagged with TAG. An empty list hides the switch icon, and null data changes nothing.
     */
    private fun requestChild() {
        OkHttpUtils.get()
            .tag(TAG)
            .setPath("/api/user/relation")
            .addParams("user_id", AppManager.getUserId())
            .addParams("type", 3)
            .build()
            .execute(object : AppGenericsCallback<ListBean<UserBean>>() {

                override fun onResponse(response: ListBean<UserBean>?, id: Int) {
                    super.onResponse(response, id)
                    response?.data?.run {
                        // With one user the switcher stays hidden; with two or more it is shown.
                        // In both cases the pages load the first user.
                        if (size >= 1) {

                            viewHolderBar.icMenu.visibility = if (size > 1) View.VISIBLE else
                                View.GONE
                            userChangeDialog?.setUserBeanList(this)
                            val bean=this[0]
                            (fragments[0] as HomeworkResultsFragment).setUserInfo(
                                bean.id.toString(),
                                bean.grade_id
                            )
                            (fragments[1] as CourseCreditFragment).refreshData(bean.id.toString())
                        }else{
                            viewHolderBar.icMenu.visibility = View.GONE
                        }
                    }
                }

            })
    }
   /**
    * Inner so that row clicks can reach fragments, commonPopupWindow and setBarTitle.
    */
   inner class TabAdapter():ListBaseAdapter<TermBean>(this@IndexActivity){
       var autumn=resources.getString(R.string.autumn)
       var spring=resources.getString(R.string.spring)
       /**
        * Highlighted row, starting at 0. It is not reset when setDataList replaces the terms.
        */
       var selectPosition=0
       override fun getLayoutId(): Int {
           return R.layout.item_discover_tab_down
       }

       override fun onBindItemHolder(holder: SuperViewHolder?, position: Int) {
           holder?.run {
               var bean=dataList[position]
                val tvName = getView(R.id.tvName) as TextView
                val imageView=getView(R.id.ic_sure) as ImageView
                // For example, start_year 2019, end_year 2020 and semester 1 give "2019-2020" plus
                // semester_name plus the autumn string in parentheses; any semester value other
                // than 1 uses the spring string.
                tvName.text = "${bean.start_year}-${bean.end_year}${bean.semester_name} (${if (bean.semester==1) autumn else spring})"
                tvName.isSelected = selectPosition == position
               imageView.isSelected = selectPosition == position
               // The click moves the highlight, redraws all rows, closes the popup, then updates
               // the title and the homework date range; the course-credit page is not changed.
               itemView.setOnClickListener {
                   selectPosition=position
                   notifyDataSetChanged()
                   commonPopupWindow?.dismiss()
                   setBarTitle(bean)
                   (fragments[0] as HomeworkResultsFragment).setStartEndTime(
                       bean.start_time,
                       bean.end_time
                   )
               }
           }
       }


   }
    /**
     * With no terms loaded, a toast appears only once the request has finished; before that the
     * tap does nothing visible.
     */
    fun showTremTab(view:View){
        val size=mTabAdapter?.dataList?.size?:0
        if (size>0){
            // The popup is full width and as tall as the root layout.
            commonPopupWindow=object : CommonPopupWindow(this,R.layout.pop_discover_down,ViewGroup.LayoutParams.MATCH_PARENT,
                findViewById<LinearLayout>(R.id.layoutRootIndex).height
            ){
                override fun initView() {
                    (getView(R.id.recyclerView) as RecyclerView).run {
                        setBackgroundColor(ContextCompat.getColor(this@IndexActivity,R.color.itc_white))
                        layoutManager = LinearLayoutManager(this@IndexActivity)
                        addItemDecoration(SimpleDividerDecoration(this@IndexActivity))
                        adapter = mTabAdapter
                    }
                    // Tapping the view with id layout, outside the list, closes the popup.
                    getView<View>(R.id.layout).setOnClickListener {
                        if (commonPopupWindow!=null)  commonPopupWindow?.dismiss()
                    }
                }
            }
            // Drops the popup below the title with a 16dp vertical offset.
            commonPopupWindow?.showAsDropDown(view,0,DensityUtil.dp2px(16f))
            return
        }
        if (isTremDone){
            ShowToast.showToast(R.string.empty_trem)
        }
    }
    /**
     * The title becomes the growth_profile string followed by the semester name in parentheses,
     * replacing any earlier term suffix.
     */
    fun setBarTitle(tremBean: TermBean){
        var tvRightTitle=resources.getString(R.string.growth_profile)
        tvRightTitle+="(${tremBean.semester_name})"
        viewHolderBar.txtTitle.text = tvRightTitle
    }
}
