/*
 * Shows a paged grid of shortcut entries, four per page, each opening an activity when tapped.
 * initData builds the entry list from the current Role's permission flags, plus three entries
 * added for every role. refreshData slices that list into pages, rebuilds the dot indicator and
 * installs a fresh ImagesPagerAdapter on the ViewPager. Each page is a RecyclerView with a
 * four-column grid, bound to one page list through AdapterMenu, and pages the pager removes are
 * pooled for reuse. The page listener and the adapter both read pageCount, dataPageList and
 * mImageViews, so all three must come from the same refreshData call.
 */
package com.quamevio.smartcampus.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.campusinspection.CampusInspectionHomePageActivity;
import com.quamevio.smartcampus.activity.classschedule.ClassScheduleActivity;
import com.quamevio.smartcampus.activity.excellentclassalbum.ExcellentClassAlbumActivity;
import com.quamevio.smartcampus.activity.leave.LeaveApprovalListActivity;
import com.quamevio.smartcampus.activity.leave.LeaveListActivity;
import com.quamevio.smartcampus.activity.live.LivelistActivity;
import com.quamevio.smartcampus.activity.masterteachercenter.MasterTeacherCenterActivity;
import com.quamevio.smartcampus.activity.notice.ClassInformActivity;
import com.quamevio.smartcampus.activity.openlesson.OpenCourseActivity;
import com.quamevio.smartcampus.activity.resource.IndexResourceAcitivity;
import com.quamevio.smartcampus.activity.work.ListWorkActivity;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class IndexMenuFunction extends LinearLayout {
    private Context mContext;
    private List<ItemData> dataList = null;
    private List<List<ItemData>> dataPageList = null;
    private ImageView[] mImageViews = null;
    private int mImageIndex = 0;//当前页的索引号
    private float mScale;
    /**
     * Page size used when slicing dataList, and also the column count of every page's
     * GridLayoutManager, so each page is laid out as a single row of this many cells.
     */
    int pagePerCount = 4;
    ViewPager viewPager;
    LinearLayout layoutIndicator;
    ImagesPagerAdapter imagesPagerAdapter = null;
    /**
     * Number of pages from the last refreshData and the value ImagesPagerAdapter.getCount reports;
     * dataPageList can hold one more, empty, list than this.
     */
    int pageCount;

    public IndexMenuFunction(Context context) {
        this(context,null);
    }

    public IndexMenuFunction(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IndexMenuFunction(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mScale = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(mContext).inflate(R.layout.ui_index_menu, this, true);
        viewPager = findViewById(R.id.viewPager);
        layoutIndicator = findViewById(R.id.layout_indicator);
        // Keeps the indicator in step with the pager: only the dot whose index equals the selected
        // page is marked selected. mImageViews is replaced on every refreshData, so the loop
        // always walks the current dots.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                super.onPageSelected(index);              //页面切换后，重新设置指示器
                mImageIndex = index;
                for (int i = 0; i < mImageViews.length; i++) {
                    mImageViews[i].setSelected(mImageIndex == i);
                }
            }
        });
        // The entry list must exist before refreshData slices it into pages and sizes the
        // indicator.
        initData();
        refreshData();
    }

    /**
     * Rebuilds dataList in place from a freshly created Role, so a later call reflects the current
     * role's flags; the order of the checks is the order the entries appear in the grid.
     */
    private void initData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else {
            dataList.clear();
        }
        Resources res = mContext.getResources();
        Role role = new UserRoleFactory().getRole();
        if (role.isSeeLiveBroadcast()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_live), LivelistActivity.class, R.drawable.yingyong_icon_zhibo_default));
        }
        if (role.isResource()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_resources), IndexResourceAcitivity.class, R.drawable.yingyong_icon_jiaoxueziyuan_default));
        }
        if (role.isOpenClass()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_open), OpenCourseActivity.class, R.drawable.yingyong_icon_gongkaike_default));
        }
        if (role.isSeeNotice()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_notify), ClassInformActivity.class, R.drawable.yingyong_icon_banjitongzhi_default));
        }
        if (role.isLeave()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_leave), LeaveListActivity.class, R.drawable.yingyong_icon_qingjia_defalut));
        }
        if (role.isLeaveApproval()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_leave_approval), LeaveApprovalListActivity.class, R.drawable.yingyong_icon_qingjiashenpi_defalut));
        }
        if (role.isCourseTable()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_coursetable), ClassScheduleActivity.class, R.drawable.yingyong_icon_banjikebiao_defalut));
        }
        if (role.isStudentWork()) {
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_homework), ListWorkActivity.class, R.drawable.yingyong_icon_zhibo_default));
        }
        if (role.isMyWork()) {
            dataList.add(new ItemData(res.getString(R.string.index_my_homework), ListWorkActivity.class, R.drawable.yingyong_icon_zhibo_default));
        }
        if (role.isChildWork()) {
            dataList.add(new ItemData(res.getString(R.string.index_child_homework), ListWorkActivity.class, R.drawable.yingyong_icon_zhibo_default));
        }
        if (role.isGrowthArchives()) {
            // This entry has no target class, so tapping it does nothing because the click handler
            // returns early on a null class.
            dataList.add(new ItemData(res.getString(R.string.index_shortcut_track_record), null, R.drawable.yingyong_icon_zhibo_default));
        }
        // These three entries are added for every role, so dataList is never empty here and
        // refreshData always yields at least one page.
        dataList.add(new ItemData(res.getString(R.string.index_master_teacher_center), MasterTeacherCenterActivity.class, R.drawable.yingyong_icon_mingshizhongxin_defale));
        dataList.add(new ItemData(res.getString(R.string.excellent_class), ExcellentClassAlbumActivity.class, R.drawable.yingyong_icon_youkezhuanji_defale));
        dataList.add(new ItemData(res.getString(R.string.campus_inspection), CampusInspectionHomePageActivity.class, R.drawable.yingyong_icon_xunjian_defale));

    }


    //刷新操作
    public void refreshAction() {
        // Public way to rebuild both the entries and the pages, running the same two steps in the
        // same order as construction.
        initData();
        refreshData();
    }

    //刷新页面数据
    public void refreshData() {
        // Old dots are removed first so the indicator count matches the new pageCount.
        layoutIndicator.removeAllViews();
        int size = dataList.size();
        // Rounds up: 10 entries at 4 per page give 10 / 4 = 2 with remainder 2, so pageCount
        // becomes 3.
        pageCount = size / pagePerCount;
        int temp = size % pagePerCount;
        if (temp != 0) {
            pageCount++;
        }

        if (dataPageList == null) {
            dataPageList = new ArrayList<>();
        } else {
            dataPageList.clear();
        }
        // A new page list is started right after every fourth entry, so ten entries give pages of
        // 4, 4 and 2. With exactly eight, a third, empty list is appended as well, but getCount
        // reports only pageCount (2), so it is never shown.
        List<ItemData> list = new ArrayList<>();
        dataPageList.add(list);
        for (int i = 0; i < size; i++) {
            int index = i + 1;
            temp = index % pagePerCount;
            list.add(dataList.get(i));
            if (temp == 0) {
                //新的一页
                list = new ArrayList<>();
                dataPageList.add(list);
            }
        }
        // One dot per page, 16dp by 8dp with 2dp on each side; the first starts selected to match
        // setCurrentItem(0) below.
        mImageViews = new ImageView[pageCount];
        int dp2 = DensityUtil.dp2px(2);
        int dp16 = DensityUtil.dp2px(16);
        int dp8 = DensityUtil.dp2px(8);
        ImageView mImageView;
        for (int i = 0; i < pageCount; i++) {
            mImageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp16, dp8);
            params.leftMargin = dp2;
            params.rightMargin = dp2;
            mImageView.setLayoutParams(params);
            mImageView.setImageResource(R.drawable.indicator_line_round);//指示器的引用
            mImageViews[i] = mImageView;
            if (i == 0) {
                mImageViews[i].setSelected(true);
            } else {
                mImageViews[i].setSelected(false);
            }

            layoutIndicator.addView(mImageViews[i]);//通过addView来加载指示器
        }
        // A new adapter on every refresh makes the pager drop its current pages and instantiate
        // fresh ones against the rebuilt dataPageList.
        imagesPagerAdapter = new ImagesPagerAdapter();
        viewPager.setAdapter(imagesPagerAdapter);
        viewPager.setCurrentItem(0);

    }

    /**
     * Serves one RecyclerView per page. Views the pager removes in destroyItem go into
     * mImageViewCacheList, and instantiateItem takes from that pool before creating new ones.
     */
    public class ImagesPagerAdapter extends PagerAdapter {

        private ArrayList<RecyclerView> mImageViewCacheList = new ArrayList<>();
        AdapterMenu adapterMenu;

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            viewPager.removeView((RecyclerView) object);
            mImageViewCacheList.add((RecyclerView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView view;

            // A new RecyclerView is given a fixed id, full width, nested scrolling off and a grid
            // of pagePerCount columns; a pooled one already has these settings and only needs a
            // new adapter.
            if (mImageViewCacheList.isEmpty()) {
                view = new RecyclerView(mContext);
                view.setId(R.id.RecyclerViewItemId);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                view.setNestedScrollingEnabled(false);
                view.setLayoutManager(new GridLayoutManager(mContext, pagePerCount));
            } else {
                view = mImageViewCacheList.remove(0);
            }
            // Each page gets its own AdapterMenu; the adapterMenu field only keeps the most
            // recently created one.
            adapterMenu = new AdapterMenu(mContext);
            adapterMenu.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<ItemData>() {
                @Override
                public void onItemClick(int position, ItemData itemData) {
                    if (itemData.clazz == null) {
                        return;
                    }
                    // Only classes that extend Activity are started; any other class is ignored,
                    // like a null one above.
                    if (Activity.class.isAssignableFrom(itemData.clazz)) {
                        //跳到activity
                        mContext.startActivity(new Intent(mContext, itemData.clazz));
                    }
                }
            });
            // position is below pageCount, so it always selects a real page slice in dataPageList.
            adapterMenu.setDataList(dataPageList.get(position));
            view.setAdapter(adapterMenu);
            container.addView(view);
            return view;
        }
    }

    /**
     * Binds each ItemData to an item_index_menu cell, putting its icon resource into R.id.icon and
     * its title into R.id.tv_title.
     */
    public class AdapterMenu extends ListBaseAdapter<ItemData> {

        public AdapterMenu(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_index_menu;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder viewHolder, int position) {
            ItemData itemData = getDataList().get(position);
            ImageView imageView = viewHolder.getView(R.id.icon);
            TextView imageContent = viewHolder.getView(R.id.tv_title);
            imageView.setImageResource(itemData.icon);
            imageContent.setText(itemData.title);
        }
    }


    /**
     * 创建跳转的类
     */
    public class ItemData {

        /**
         * isNeedLogin defaults to true when not given.
         */
        public ItemData(String title, Class<? extends Object> clazz, int icon) {
            this(title, clazz, icon, true);
        }

        public ItemData(String title, Class<? extends Object> clazz, int icon, boolean isNeedLogin) {
            this.icon = icon;
            this.title = title;
            this.clazz = clazz;
            this.isNeedLogin = isNeedLogin;

        }

        int icon;
        String title;
        /**
         * Target of a tap; null or a class that does not extend Activity makes the tap a no-op.
         */
        public Class<?> clazz;
        public boolean isNeedLogin;
    }
}
