/*
 * Lets the user pick videos whose transcoding has finished from a paged server list, and returns
 * the picked ones as JSON. The list is filtered by an all/mine radio choice and by class and
 * subject dropdowns. initView reads the earlier selection from the "data" extra into checkList,
 * builds the adapters and listeners, then loads the class list, the subject list for every class
 * and page 1 of videos. Each requestData call first merges the adapter's check marks into
 * checkList through checkFun, and each response copies those marks back onto the newly loaded
 * rows, so choices survive filter changes and paging. submit returns checkList as JSON, while back
 * returns an empty string.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.CateSelectAdapter;
import com.quamevio.smartcampus.adapter.SelectVideoLessonAdapter;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.PopDownFull;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.net.beanbase.DataBeanList;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 网络教学-选择模块-选择已有视频
 */
public class SelectVideoActivity extends BaseRefreshActivity {

    private static final String TAG = "SelectVideoActivity";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txt_menu)
    TextView txtMenu;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.ui_radioLeft)
    RadioButton uiRadioLeft;
    @BindView(R.id.ui_radioRight)
    RadioButton uiRadioRight;
    @BindView(R.id.ui_radio_group)
    RadioGroup uiRadioGroup;
    @BindView(R.id.ui_txt_class)
    TextView uiTxtClass;
    @BindView(R.id.ic_class)
    ImageView icClass;
    @BindView(R.id.ui_class)
    LinearLayout uiClass;
    @BindView(R.id.ui_txt_subject)
    TextView uiTxtSubject;
    @BindView(R.id.ic_subject)
    ImageView icSubject;
    @BindView(R.id.ui_subject)
    LinearLayout uiSubject;
    @BindView(R.id.layout_select)
    LinearLayout layoutSelect;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layout_loading)
    LoadingLayout layoutLoading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private Context mContext;
    private CateSelectAdapter classAdapter;
    private CateSelectAdapter subjectAdapter;
    private SelectVideoLessonAdapter videoAdapter;

    /**
     * Current class and subject filter picks. They are null until a dropdown row is tapped, and an
     * id of "0" means no filter; in both cases no grade_id or subject_id is sent.
     */
    CateOrgBean valueClass = null;
    CateOrgBean valueSubject = null;
    /**
     * Shared "全部" row with id "0", put at the top of both dropdown lists after each load. Choosing
     * it resets the label to its default text and clears that filter.
     */
    private CateOrgBean allCate = new CateOrgBean();

    /**
     * Videos chosen so far across all pages and filters, matched by getId. checkFun keeps only
     * entries whose check flag is true, and submit serializes this list.
     */
    List<VideoBean> checkList=new ArrayList<>();

    @Override
    public int loadTopLayoutId() { return R.layout.layout_bar; }

    @Override
    public int loadRootView() { return R.layout.activity_select_video; }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);
        txtTitle.setText("选择学习课程");
        txtMenu.setText("确定");
        mContext = this;
        String data = getIntent().getStringExtra("data");
        // The caller passes the earlier selection as a JSON array of VideoBean in the "data"
        // extra, so reopening the screen keeps earlier picks checked.
        checkList = JSONArray.parseArray(data,VideoBean.class);
        allCate.setRename("全部");
        allCate.setId("0");
        // The list sits inside the loading layout's content view, so the field is looked up again
        // there.
        recyclerview = loadingLayout.getContentView().findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext));

        videoAdapter = new SelectVideoLessonAdapter(mContext);
        recyclerview.setAdapter(videoAdapter);

        classAdapter = new CateSelectAdapter(this);
        classAdapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean value) {
                PopDownFull.dismissPop();
                valueClass = value;
                if (valueClass.getId().equals("0")) {
                    uiTxtClass.setText(R.string.cate_grade);
                } else {
                    uiTxtClass.setText(value.getName());
                }
                // A new class resets paging to 1 and reloads the subjects for that class, since
                // the subject list depends on it; the current subject pick is kept.
                page_index = 1;
                requestSubject(value.getId());
                requestData();
            }
        });
        subjectAdapter = new CateSelectAdapter(this);
        subjectAdapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<CateOrgBean>() {
            @Override
            public void onItemClick(int position, CateOrgBean value) {
                PopDownFull.dismissPop();
                valueSubject = value;
                if (valueSubject.getId().equals("0")) {
                    uiTxtSubject.setText(R.string.cate_subject);
                } else {
                    uiTxtSubject.setText(value.getName());
                }
                page_index = 1;
                requestData();
            }
        });

        //单选按钮
        uiRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching radio buttons toggles the create_id filter in requestData, so the list
                // restarts from page 1.
                page_index = 1;
                requestData();
            }
        });
        //用班级Adapter显示数据
        uiClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dropdown opens only once the class list has rows; before the list loads, a
                // tap does nothing. The popup gets layoutSelect and the refresh layout's height
                // and is shown against the class icon.
                if (classAdapter.getDataList().size() > 0) {
                    new PopDownFull(mContext, layoutSelect, refreshLayout.getHeight()) {
                        @Override
                        public void initView(View popView) {
                            super.initView(popView);
                            recyclerView.setAdapter(classAdapter);
                        }
                    }.show(icClass);
                }
            }
        });
        uiSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the class dropdown: no popup until the subject list has rows.
                if (subjectAdapter.getDataList().size() > 0) {
                    new PopDownFull(mContext, layoutSelect, refreshLayout.getHeight()) {
                        @Override
                        public void initView(View popView) {
                            super.initView(popView);
                            recyclerView.setAdapter(subjectAdapter);
                        }
                    }.show(icSubject);
                }
            }
        });
        // Class and subject lists load alongside the first video page; "0" asks for the subjects
        // of every class.
        requestClass();
        requestSubject("0");

        page_index = 1;
        requestData();
        refreshLayout.setEnablePureScrollMode(false);
    }

    /**
     * 网络请求视屏列表
     */
    @Override
    public void requestData() {
        // Merge the visible check marks into checkList before the adapter's rows are replaced;
        // otherwise picks made on the current page would be lost.
        checkFun();
        Log.i(TAG, "requestData:checkList\n" + checkList.size() + JSONObject.toJSONString(checkList));

        GetBuilder getBuilder = OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/video/video_list")
                .addParams("authority", 1)
                .addParams("order_type", "time")
                .addParams("status_m3u8", 1);//只显示转码完成的

        // The left radio button limits the list to videos created by the current user; otherwise
        // no creator filter is sent.
        if(uiRadioLeft.isChecked()){//只显示我创建的
            getBuilder.addParams("create_id", AppManager.getUserId());
        }

        if (valueClass != null && !valueClass.getId().equals("0")) {//分页条件传值为空 则查找全部
            getBuilder.addParams("grade_id", valueClass.getId());
        }
        if (valueSubject != null && !valueSubject.getId().equals("0")) {
            getBuilder.addParams("subject_id", valueSubject.getId());
        }

        getBuilder.addParams("order_direction", "desc")
                .addParams("page_index", page_index)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<VideoBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMessage) {
                        super.onAfter(id, errCode, errMessage);
                        // Ends the refresh or load-more state, passing on the error code and
                        // message.
                        finishRefresh(errCode, errMessage);
                    }

                    @Override
                    public void onResponse(DataBeanList<VideoBean> response, int id) {
                        super.onResponse(response, id);
                        // A missing body or list shows the empty view only on a refresh; on
                        // load-more the rows already shown stay.
                        if (response == null||response.getData() == null||response.getData().getData() == null) {
                            if(isRefresh)showEmpty();
                            return;
                        }
                        List<VideoBean> dataList = response.getData().getData();

                        // Whether more pages exist is judged from the count already in the adapter
                        // and the response's page data, before the new rows are added.
                        setHasMore(videoAdapter.getItemCount(), response.getData());
                        // Restore check marks: a loaded video whose id matches an entry in
                        // checkList takes that entry's flag. For example, if video 7 was checked
                        // under another filter, it shows checked again here.
                        for (VideoBean data : dataList) {
                            for (VideoBean cho : checkList) {//已经选择的list数据
                                if (data.getId() == cho.getId()) {//id 相同则将选择状态赋值
                                    data.setCheck(cho.isCheck());
                                }
                            }
                        }

                        // Page 1 replaces the rows, while later pages append to them.
                        if(page_index==1){
                            videoAdapter.setDataList(dataList);
                        }else{
                            videoAdapter.addAll(response.getData().getData());
                        }
                    }

                });
    }

    /**
     * 将选择的课程数据合并到整个list中
     */
    private void checkFun() {
        // Three passes. First, rows from getCheck that checkList lacks are added, and matching
        // entries take the row's flag. Next, every visible row copies its flag onto the matching
        // checkList entry, so unticking a row clears it. Last, only entries still flagged are
        // kept. Example: checkList holds 3 (checked) and the page shows 3 unticked and 5 ticked;
        // the result is just 5.
        List<VideoBean> check = videoAdapter.getCheck();
        List<VideoBean> checkedList = new ArrayList<>();//保留选中的数据
        for (VideoBean c : check) {
            boolean isNoInList=true;
            for (VideoBean cho : checkList) {//已经选择的list数据
                if (cho.getId() == c.getId()) {
                    cho.setCheck(c.isCheck());
                    isNoInList = false;
                }
            }
            if (isNoInList) {//不存在 则直接添加
                checkList.add(c);
            }
        }

        for (VideoBean cho : checkList) {//已经选择的list数据
            for(VideoBean c:videoAdapter.getDataList()){
                if (cho.getId() == c.getId()) {
                    cho.setCheck(c.isCheck());
                }
            }
        }
        Log.i(TAG, "getCheck: 合并后" + checkList.size());
        for (VideoBean cho : checkList) {//去除没选中的数据
            if (cho.isCheck()) {
                checkedList.add(cho);
            }
        }
        Log.i(TAG, "getCheck: 去除后" + checkList.size());

        // checkList is emptied and refilled in place rather than replaced by a new list.
        checkList.clear();
        checkList.addAll(checkedList);

    }

    /**
     * 请求班级分类列表
     */
    private void requestClass() {
        // Loads level-3 org entries as class choices. The "全部" row is prepended whether or not
        // data arrived, so after any response the dropdown has at least that row.
        OkHttpUtils.get().setPath("/appapi/org/org")
                .addParams("level", 3)
                .build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            classAdapter.setDataList(response.getData());
                        }
                        classAdapter.addFirst(allCate);
                    }
                });
    }

    /**
     * 请求学科分类列表
     */
    private void requestSubject(String classID) {
        GetBuilder getBuilder = OkHttpUtils.get().setPath("/appapi/cate/subject");
        // Id "0" asks for type 1 subjects with no org; any other class id asks for type 2 subjects
        // of that org.
        if (classID.equals("0"))
            getBuilder.addParams("type", 1);
        else
            getBuilder.addParams("type", 2)
                    .addParams("org_id", classID);
        getBuilder.build()
                .execute(new AppGenericsCallback<ListBean<CateOrgBean>>() {
                    @Override
                    public void onResponse(ListBean<CateOrgBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            subjectAdapter.setDataList(response.getData());
                        }
                        subjectAdapter.addFirst(allCate);
                    }
                });
    }

    @OnClick({R.id.img_back, R.id.txt_menu, R.id.ui_class, R.id.ui_subject})
    public void onViewClicked(View view) {
        // Only the back and confirm ids have cases here; other ids bound to this method fall
        // through with no action.
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.txt_menu:
                submit();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through back(), so the caller still gets a result, and the
        // key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back() {
        Intent intent = new Intent();
        // Leaving without confirming still reports RESULT_OK, but with an empty "data" string. The
        // caller can tell this apart from a confirmed selection only by that empty string.
        intent.putExtra("data", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    private void submit() {
        // Merge the current page's marks first, so ticks made since the last load are included.
        checkFun();
        String data = JSONObject.toJSONString(checkList);
        Intent intent = new Intent();
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
