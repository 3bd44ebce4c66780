/*
 * Shows a paged list of albums under a banner, with two sort tabs (by time or by popularity) and a
 * filter panel that slides in from the right for study section, grade and subject. initView sets
 * up the list and calls initScroll, which calls requestData; that loads the banner and the first
 * page through sortDataRequest. Sort taps and the filter's confirm button reset page_index to 1
 * and call sortDataRequest again. The panel shows a CateAdapter of three CateGroupBean groups at
 * indexes 0, 1 and 2, whose option lists are filled later by requestPhase, requestGrade and
 * requestSubject. Those three methods use cateAdapter and beanAll, which exist only after
 * showSelectDialog has run once.
 */
package com.quamevio.smartcampus.activity.excellentclassalbum;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.ExcellentClassAlbumListAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.BannerBean;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.ExcellentClassAlbumBean;
import com.quamevio.smartcampus.utils.NavigationBarUtils;
import com.quamevio.smartcampus.utils.SizeUtils;
import com.quamevio.smartcampus.widget.Banner;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.quamevio.smartcampus.widget.SlidingTabLayout;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Uses the refresh and paging state of BaseRefreshActivity (page_index, isRefresh, finishRefresh,
 * setHasMore, showEmpty) to load albums ten at a time.
 */
public class ExcellentClassAlbumActivity extends BaseRefreshActivity {
    //公开课名校优课
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.liv_select)
    SlidingTabLayout livSelect;
    @BindView(R.id.ll_sort_date)
    LinearLayout llSortDate;
    @BindView(R.id.iv_sort_date)
    ImageView ivSortDate;
    @BindView(R.id.tv_sort_date)
    TextView tvSortDate;
    @BindView(R.id.ll_sort_hot)
    LinearLayout llSortHot;
    @BindView(R.id.iv_sort_hot)
    ImageView ivSortHot;
    @BindView(R.id.tv_sort_hot)
    TextView tvSortHot;
    @BindView(R.id.layout_sort)
    LinearLayout llSortBar;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.layout_loading)
    LoadingLayout layoutLoading;
    @BindView(R.id.rv_excellent_class)
    RecyclerView rvExcellentClass;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cc_excellent_class_bar)
    ConstraintLayout ccExcellentClassBar;
    @BindView(R.id.ui_banner)
    Banner uiBanner;
    @BindView(R.id.ic_search)
    ImageView icSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ctl_tool)
    CollapsingToolbarLayout ctlTool;
    @BindView(R.id.al_bar)
    AppBarLayout alBar;


    /**
     * Holds the album rows; a response for page 1 replaces its data and later pages are appended.
     */
    private ExcellentClassAlbumListAdapter excellentClassAlbumAdapter;
    /**
     * Active sort tab: 0 sorts by time and 1 by popularity. setSelectPosition writes it, and the
     * filter's confirm button reads it so a new filter keeps the current sort.
     */
    public int tabPosition = 0;
    private Context mContext;
    /**
     * Filter that is actually sent with list requests. It changes only when the dialog's confirm
     * button is pressed, so picks made in the dialog have no effect until then.
     */
    protected ResultData selectWhere = new ResultData("0","0","0");
    /**
     * Recreated each time showSelectDialog runs; the confirm handler dismisses the instance stored
     * here.
     */
    Dialog bottomDialog = null;
    /**
     * Pending dialog selection, separate from selectWhere. These fields outlive the dialog, and
     * each new dialog seeds its groups' checked ids from them, so reopening shows the previous
     * picks.
     */
    private String study_section_id = "0";
    private String grade_id="0";
    private String subject_id = "0";
    /**
     * Built fresh by every showSelectDialog call; requestPhase, requestGrade and requestSubject
     * write into its groups at fixed indexes 0, 1 and 2.
     */
    private CateAdapter cateAdapter = null;
    /**
     * The "all" option with id "0". It is put first in every option list, so choosing it sets an
     * id back to the same "0" that means no selection.
     */
    CateOrgBean beanAll = null;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mContext = this;
        // initScroll ends by calling requestData, so the banner and first list requests are sent
        // from here, before the adapter below is assigned.
        initScroll();
        // Styles the sort tab stored in tabPosition (0, time, at start) and moves the tab
        // indicator under it.
        setSelectPosition(tabPosition);
        List<ExcellentClassAlbumBean> entries = new ArrayList<>();
        excellentClassAlbumAdapter = new ExcellentClassAlbumListAdapter(this);
        rvExcellentClass.setLayoutManager(new LinearLayoutManager(this));
        rvExcellentClass.addItemDecoration(new SimpleDividerDecoration(this));
        rvExcellentClass.setAdapter(excellentClassAlbumAdapter);
        // Opens the album detail screen, passing the album id and name as the "albumid" and "name"
        // extras.
        excellentClassAlbumAdapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<ExcellentClassAlbumBean>() {
            @Override
            public void onItemClick(int position, ExcellentClassAlbumBean item) {
               Intent i = new Intent(ExcellentClassAlbumActivity.this,AlbumDetailActivity.class);
               i.putExtra("albumid",item.getAlbumid());
               i.putExtra("name",item.getName());
               startActivity(i);
            }
        });
    }

    /**
     * 获取 班级/年级数据
     *
     * @param org_id
     */
    public void requestGrade(String org_id) {
        // Loads the grade options for group 1. A section id is sent as pid; null or the "0"
        // constant sends level 3 instead.
        GetBuilder builder = OkHttpUtils.get()
                .setPath("/appapi/org/org");
        if (org_id != null && org_id != "0")
            builder.addParams("pid", org_id);
        else
            builder.addParams("level",3);
        builder.build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> list, int id) {
                super.onResponse(list, id);
                // beanAll always goes first. A null or empty response still leaves the group with
                // the single "all" option rather than an empty list.
                List<CateOrgBean> cates = new ArrayList<>();
                cates.add(beanAll);
                if (list != null && list.getData() != null)
                    cates.addAll(list.getData());
                // Replacing the list and notifying the outer adapter rebinds the groups, which
                // builds new child adapters that show the new options with the group's current
                // checked id.
                cateAdapter.getDataList().get(1).setCates(cates);
                cateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取学科数据
     *
     */
    public void requestSubject(String org_id) {
        // Loads subject options for group 2. With a grade id it sends type 2 plus org_id; with
        // null or "0" it sends only type 1.
        GetBuilder builder = OkHttpUtils.get()
                .setPath("/appapi/cate/subject");
        if (org_id != null && org_id != "0")
            builder.addParams("type", 2)
                    .addParams("org_id",org_id);
        else
            builder.addParams("type", 1);
        builder.build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> list, int id) {
                super.onResponse(list, id);
                List<CateOrgBean> cates = new ArrayList<>();
                cates.add(beanAll);
                if (list != null && list.getData() != null)
                    cates.addAll(list.getData());
                cateAdapter.getDataList().get(2).setCates(cates);
                cateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取学段
     */
    public void requestPhase() {
        // Loads study-section options (level 2) for group 0. Unlike the other two loaders it takes
        // no parent id, because sections are the top of the filter chain.
        OkHttpUtils.get()
                .setPath("/appapi/org/org").addParams("level", 2)
                .build().execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
            @Override
            public void onResponse(ListBean<CateOrgBean> list, int id) {
                super.onResponse(list, id);
                List<CateOrgBean> cates = new ArrayList<>();
                cates.add(beanAll);
                if (list != null && list.getData() != null)
                    cates.addAll(list.getData());
                cateAdapter.getDataList().get(0).setCates(cates);
                cateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点击增加该记录的被观看量
     *
     * @param albumId
     */
    private void addReadSize(int albumId) {
        // Sends a PUT tagged with TAG; all three overrides only delegate to the base callback, so
        // nothing here reacts to the result.
        OkHttpUtils.put()
                .tag(TAG)
                .setPath("/appapi/album/albums_list")
                .addParams("order_type", null)
                .build()
                .execute(new AppGenericsCallback<DataBeanList>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id, ErrCode code, String error) {
                        super.onAfter(id, code, error);
                    }

                    @Override
                    public void onResponse(DataBeanList dataBeanList, int id) {
                        super.onResponse(dataBeanList, id);
                    }
                });
    }

    /**
     * 滑动渐变到标题栏
     */
    public void initScroll() {
        // The search icon starts fully transparent and fades in as the app bar collapses.
        icSearch.setAlpha(0);
        alBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //是轮播播放完的距离除以控件的高度  为1的时候表示播放完了
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                icSearch.setAlpha(alpha);

            }
        });
        // The first data load is started from here, so any path that calls initScroll also sends
        // the banner and list requests.
        requestData();
    }

    /**
     * 设置选择样式
     *
     * @param position
     */
    public void setSelectPosition(int position) {
        // Positions other than 0 or 1 only update tabPosition and leave the tab styling unchanged.
        this.tabPosition = position;
        if (position == 0) {
            llSortDate.setSelected(true);
            llSortHot.setSelected(false);
            tvSortDate.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tvSortHot.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            ivSortDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));
            ivSortHot.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            // A width of 0 means the tab has not been laid out yet. Posting defers the indicator
            // update until after layout, when getLeft and getWidth are real.
            if (llSortDate.getWidth() == 0)
                llSortDate.post(new Runnable() {
                    @Override
                    public void run() {
                        // Centers the indicator under the tab using integer division. For example,
                        // left 40 and width 201 give 40 + 100 = 140.
                        livSelect.setStartX(llSortDate.getLeft() + llSortDate.getWidth() / 2);
                    }
                });
            else
                livSelect.setStartX(llSortDate.getLeft() + llSortDate.getWidth() / 2);
        } else if (position == 1) {
            llSortDate.setSelected(false);
            llSortHot.setSelected(true);
            tvSortDate.setTextColor(mContext.getResources().getColor(R.color.gray_888));
            tvSortHot.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            ivSortDate.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_up));
            ivSortHot.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gongkaike_but_jiangxu_down));
            if (llSortHot.getWidth() == 0)
                llSortHot.post(new Runnable() {
                    @Override
                    public void run() {
                        livSelect.setStartX(llSortHot.getLeft() + llSortHot.getWidth() / 2);
                    }
                });
            else
                livSelect.setStartX(llSortHot.getLeft() + llSortHot.getWidth() / 2);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_filter, R.id.ll_sort_date, R.id.ll_sort_hot, R.id.ic_search, R.id.ll_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter:
                showSelectDialog();
                break;
            case R.id.ll_sort_date:
                // The list restarts from page 1 and is cleared right away, so rows in the old
                // order do not stay on screen while the re-sorted page loads.
                page_index = 1;
                excellentClassAlbumAdapter.clear();
                sortDataRequest(0, true, selectWhere);
                break;
            case R.id.ll_sort_hot:
                page_index = 1;
                excellentClassAlbumAdapter.clear();
                sortDataRequest(1, true, selectWhere);
                break;
            case R.id.ic_search:
            case R.id.ll_search:
                search();
                break;
        }
    }


    /**
     *筛选 dialog
     */
    private void showSelectDialog() {
        //dialog
        bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.nav_header_select, null);
        bottomDialog.setContentView(dialogView);
        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();

        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The panel takes 70 percent of the display width; on a 1080-pixel-wide display that is
        // 756 pixels.
        layoutParams.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.70);

        dialogView.setLayoutParams(layoutParams);
        Window window = bottomDialog.getWindow();
        // Right gravity together with the right-side animation makes the panel slide in from the
        // screen's right edge at full height.
        window.setGravity(Gravity.RIGHT);
        //设置点击外部是否 消失
        bottomDialog.setCanceledOnTouchOutside(true);
        window.setWindowAnimations(R.style.RightDialog_Animation);
        // 全屏显示
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomDialog.show();
        LinearLayout ll = dialogView.findViewById(R.id.layout_bottom);
        // Adds 30dp of bottom padding when a navigation bar is showing, so the reset and confirm
        // buttons at the bottom stay clear of it.
        if (NavigationBarUtils.isNavigationBarShow(this)) {
            ll.setPadding(0, 0, 0, SizeUtils.dp2px(30));
        } else {
            ll.setPadding(0, 0, 0, 0);
        }
        RecyclerView filter = dialogView.findViewById(R.id.filters);
        filter.setLayoutManager(new LinearLayoutManager(mContext));
        cateAdapter = new CateAdapter(this);
        beanAll = new CateOrgBean("0", getResources().getString(R.string.all));
        // The groups must be added in the order section, grade, subject, because the three loaders
        // and the click switch below address them by index 0, 1 and 2.
        CateGroupBean period = new CateGroupBean(0, getString(R.string.learning_section), study_section_id, new ArrayList<CateOrgBean>());
        CateGroupBean grade = new CateGroupBean(1, getString(R.string.cate_grade), grade_id, new ArrayList<CateOrgBean>());
        CateGroupBean subject = new CateGroupBean(2, getString(R.string.cate_subject), subject_id, new ArrayList<CateOrgBean>());
        cateAdapter.getDataList().add(period);
        cateAdapter.getDataList().add(grade);
        cateAdapter.getDataList().add(subject);
        cateAdapter.setOnItemChildClickListener(new OnChildClickListener() {
            @Override
            public void onChildClickListener(int groupPosition, int childPosition, CateOrgBean item) {
                L.e(TAG,"学段："+study_section_id+"：年级："+grade_id+"：班级："+subject_id);
                // The group's checked id has already been set by CateAdapter before this runs.
                // This code keeps the id fields in step and clears whatever depends on the changed
                // choice.
                switch (groupPosition) {
                    case 0:
                        // A new section clears grade and subject. Their option lists are reloaded:
                        // grades under the chosen section, and subjects with grade_id now "0", so
                        // the type 1 list is used.
                        study_section_id = item.getId();
                        grade_id = "0";
                        subject_id = "0";
                        cateAdapter.getDataList().get(1).setCheckId("0");
                        cateAdapter.getDataList().get(2).setCheckId("0");
                        requestGrade(study_section_id);
                        requestSubject(grade_id);
                        break;
                    case 1:
                        // A new grade clears only the subject choice and reloads subjects filtered
                        // by this grade.
                        grade_id = item.getId();
                        subject_id = "0";
                        cateAdapter.getDataList().get(2).setCheckId("0");
                        requestSubject(grade_id);

                        break;
                    case 2:
                        // Subject is the last level, so nothing depends on it; the choice is only
                        // recorded and waits for confirm.
                        subject_id = item.getId();
                        L.e(TAG,"学段："+study_section_id+"：年级："+grade_id+"：班级："+subject_id);
                        break;
                }
            }
        });
        filter.setAdapter(cateAdapter);
        TextView tvReset = dialogView.findViewById(R.id.tv_reset);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the pending choices and every group's checkmark, then reloads
                // all three lists unfiltered; selectWhere and the shown albums stay as they are
                // until confirm.
                study_section_id = "0";
                grade_id = "0";
                subject_id = "0";
                for (CateGroupBean bean:cateAdapter.getDataList()) {
                    bean.setCheckId("0");
                }
                requestPhase();
                requestGrade(study_section_id);
                requestSubject(grade_id);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the pending ids into a new ResultData. Resetting page_index to 1 makes
                // the response replace the list rather than append, even though the adapter is not
                // cleared here.
                selectWhere = new ResultData(study_section_id,grade_id,subject_id);
                page_index = 1;
                sortDataRequest(tabPosition, true, selectWhere);
                bottomDialog.dismiss();
            }
        });
        // Initial loads use the saved ids, so a reopened dialog shows the grades and subjects that
        // match the earlier picks.
        requestPhase();
        requestGrade(study_section_id);
        requestSubject(grade_id);
    }

    private void search() {
        Intent i = new Intent(this, ExcellentClassSearchActivity.class);
        startActivity(i);
    }

    @Override
    public void requestData() {
        // Sends the banner request for module 3 and then the list request with the current tab and
        // applied filter.
        super.requestData();
        OkHttpUtils.get().tag(TAG)
                .setPath("/api/carousel/banners")
                .addParams("module", 3)
                .build().execute(new AppGenericsCallback<ListBean<BannerBean>>() {
            @Override
            public void onResponse(ListBean<BannerBean> result, int id) {
                super.onResponse(result, id);
                // A null result or null data leaves the banner as it was. An empty list shows a
                // single local placeholder image instead of an empty carousel.
                if (uiBanner != null && result != null && result.getData() != null) {
                    L.i("", "" + result.getData().size());
                    if (result.getData().size() > 0)
                        uiBanner.setImageResources(result.getData());
                    else {
                        ArrayList<BannerBean> data = new ArrayList<BannerBean>();
                        BannerBean bean = new BannerBean();
                        bean.setDefaultPicture(R.mipmap.image_banner);
                        data.add(bean);
                        uiBanner.setImageResources(data);
                    }
                }
            }
        });
        sortDataRequest(tabPosition, true, selectWhere);
    }

    /**
     * @param position
     * @param isRequest 是否第一次请求
     * @param data      排序条件
     */
    public void sortDataRequest(int position, final boolean isRequest, ResultData data) {
        Log.i(TAG, "sortDataRequest: " + position);
        // Every list request restyles the tabs, so whichever position is passed becomes the
        // highlighted tab.
        setSelectPosition(position);
        GetBuilder builder = OkHttpUtils.get().tag(TAG).setPath("/appapi/album/albums_list")
                .addParams("authority",1);
        switch (position) {
            case 0:
                builder.addParams("order_type", "time");
                break;
            case 1:
                builder.addParams("order_type", "hot");
                break;
        }
        if (data != null) {
            builder.addParams("study_section_id", data.study_section_id)
                    .addParams("grade_id", data.grade_id)
                    .addParams("subject_id", data.subject_id);
        }
        // Paging uses the base class's page_index with a fixed page size of 10.
        builder.addParams("page_index", page_index);
        builder.addParams("page_size", 10);
        builder.build().execute(new AppGenericsCallback<DataBeanList<ExcellentClassAlbumBean>>() {
            @Override
            public void onAfter(int id, ErrCode code, String error) {
                super.onAfter(id, code, error);
                // Runs after both success and failure, so the refresh and load-more indicators are
                // always stopped through finishRefresh.
                finishRefresh(code, error);
            }

            @Override
            public void onResponse(DataBeanList<ExcellentClassAlbumBean> list, int id) {
                super.onResponse(list, id);
                if (list != null && list.getData() != null && list.getData().getData() != null) {
                    // Page 1 counts as a refresh. For example, when page_index is 1 the rows
                    // replace the list, and when it is 2 they are appended after the first ten.
                    isRefresh = page_index == 1;
                    // The item count is read before the new rows are added, so setHasMore sees the
                    // count from before this page.
                    setHasMore(excellentClassAlbumAdapter.getItemCount(), list.getData());
                    if (isRefresh) {
                        excellentClassAlbumAdapter.setDataList(list.getData().getData());
                    } else {
                        excellentClassAlbumAdapter.addAll(list.getData().getData());
                    }
                } else {
                    // A missing body shows the empty view only when the last loaded page was a
                    // refresh; a failed later page keeps the rows already shown.
                    if (isRefresh)
                        showEmpty();
                }
            }
        });
    }

    @Override
    public int loadTopLayoutId() {
        // Header layout supplied to the base class, which holds the banner, sort bar and search
        // controls.
        return R.layout.bar_excellent_album;
    }

    @Override
    public int loadRootView() {
        return R.layout.activity_excellent_class_album;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers after the base onCreate has run.
        ButterKnife.bind(this);
    }


    /**
     * Snapshot of the three filter ids sent with list requests. The activity builds a new instance
     * on each confirm instead of changing the fields of the old one.
     */
    class ResultData{
        private String study_section_id = "0";
        private String grade_id="0";
        private String subject_id = "0";

        public ResultData(String study_section_id, String grade_id, String subject_id) {
            this.study_section_id = study_section_id;
            this.grade_id = grade_id;
            this.subject_id = subject_id;
        }

        public String getStudy_section_id() {
            return study_section_id;
        }

        public void setStudy_section_id(String study_section_id) {
            this.study_section_id = study_section_id;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public String getSubject_id() {
            return subject_id;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }
    }
    /**
     * One filter section in the panel: position is its index, title its heading, checkId the id of
     * its chosen option, and cates the options shown as a grid.
     */
    class CateGroupBean {
        private int position;
        private String title;
        private String checkId;
        private List<CateOrgBean> cates;

        public CateGroupBean(int position, String title, String checkId, List<CateOrgBean> cates) {
            this.position = position;
            this.title = title;
            this.checkId = checkId;
            this.cates = cates;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCheckId() {
            return checkId;
        }

        public void setCheckId(String checkId) {
            this.checkId = checkId;
        }

        public List<CateOrgBean> getCates() {
            return cates;
        }

        public void setCates(List<CateOrgBean> cates) {
            this.cates = cates;
        }

    }
    /**
     * Reports a pick as the group index, the option index inside that group, and the chosen
     * option.
     */
    interface OnChildClickListener{
        void onChildClickListener(int groupPosition,int childPosition,CateOrgBean bean);
    }


    /**
     * Outer list of the filter panel, one row per CateGroupBean. Each row holds its own
     * three-column grid of options.
     */
    class CateAdapter extends ListBaseAdapter<CateGroupBean> {


        public CateAdapter(Context context) {
            super(context);
        }

        /**
         * 子内容点击事件
         */
        OnChildClickListener onChildClickListener;

        /**
         * showSelectDialog sets this before attaching the adapter. The row click handler calls it
         * without checking, so it must be set before any option can be tapped.
         */
        public void setOnItemChildClickListener(OnChildClickListener onChildClickListener) {
            this.onChildClickListener = onChildClickListener;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {

            TextView tvGroupTitle = holder.getView(R.id.tv_group_title);
            RecyclerView rvCateTitle = holder.getView(R.id.rv_cate_title);
            // Each bind builds a new layout manager and a new child adapter, seeded from the
            // group's stored checkId, so notifyDataSetChanged on this adapter redraws the
            // highlight from group state.
            rvCateTitle.setLayoutManager(new GridLayoutManager(mContext, 3));
            tvGroupTitle.setText(getDataList().get(position).getTitle());
            CateChildAdapter adapter = new CateChildAdapter(mContext,getDataList().get(position).getCheckId());
            adapter.setDataList(getDataList().get(position).getCates());
            adapter.setOnItemClickListener(new OnItemClickListener<CateOrgBean>() {
                @Override
                public void onItemClick(int childPosition, CateOrgBean item) {
                    // The group's checkId is written before the activity's listener runs, so the
                    // choice survives later rebinds and the listener can overwrite lower groups'
                    // ids.
                    getDataList().get(position).setCheckId(item.getId());
                    onChildClickListener.onChildClickListener(position,childPosition,item);
                }
            });
            rvCateTitle.setAdapter(adapter);
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_title_recycleview;
        }
    }

    /**
     * Option grid for one group; it highlights the option whose id equals curId.
     */
    class CateChildAdapter extends ListBaseAdapter<CateOrgBean> {
        private String curId = "0";
        int padding = SizeUtils.dp2px(10);
        int height = SizeUtils.dp2px(30);
        /**
         * Fixed sizes for each option cell, converted from dp to pixels once per adapter; the last
         * of these is used as the layout weight.
         */
        int weight = SizeUtils.dp2px(65);

        public CateChildAdapter(Context context,String curId) {
            super(context);
            this.curId = curId;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            final CateOrgBean bean = getDataList().get(position);
            TextView tvName = holder.getView(R.id.item_name);
            tvName.setText(bean.getName());
            tvName.setSingleLine();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvName.getLayoutParams();
            layoutParams.topMargin = (padding);
            layoutParams.height = (height);
            layoutParams.weight = weight;
            layoutParams.bottomMargin = (SizeUtils.dp2px(7));
            tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvName.setTextColor(mContext.getResources().getColor(R.color.txt_index_menu));
            tvName.setBackground(mContext.getResources().getDrawable(R.drawable.bg_select_excellent_class_cate));
            tvName.setPadding((padding), SizeUtils.dp2px(5), (padding), SizeUtils.dp2px(5));
            // Requires every option's id to be non-null; the chosen option gets the selected
            // background state and the primary text color.
            tvName.setSelected(bean.getId().equals(curId));
            if (bean.getId().equals(curId))
                tvName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            else
                tvName.setTextColor(mContext.getResources().getColor(R.color.txt_index_menu));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves the highlight locally at once, then passes the pick up through the
                    // listener that CateAdapter set on this adapter.
                    curId = bean.getId();
                    notifyDataSetChanged();
                    onItemClickListener.onItemClick(position, bean);
                }
            });
        }

        @Override
        public int getLayoutId() {
            // Each option is a single text view, styled in code in onBindItemHolder.
            return R.layout.item_txt;
        }
    }

}
