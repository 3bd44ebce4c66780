/*
 * Shows a paged list of videos in a recycler view, fetched from the video list endpoint with a
 * sort order taken from the fragment arguments and an optional section, grade and subject filter.
 * The base class's paging state (page_index, isRefresh) drives each request. refreshWhereData
 * stores a filter and restarts at page one, and requestData is the hook for both refresh and
 * load-more. Each response either replaces or extends the adapter's rows. A request made before
 * the views exist is dropped, and initLoadingView later loads with the stored filter.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.ResultData;
import com.quamevio.smartcampus.adapter.VideoAdapter;
import com.quamevio.smartcampus.base.BaseCollapseFragment;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.builder.GetBuilder;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

public class CourseListFragment extends BaseCollapseFragment {

    String TAG = "CourseListFragment";
    RecyclerView recyclerview;
    VideoAdapter videoAdapter;
    /**
     * Sort key read once from the arguments: 0 sorts by time, 1 by downloads and 2 by favourites,
     * while any other value sends no order_type at all.
     */
    int orderby;
    ResultData selectWhere;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws a NullPointerException if the fragment was created without arguments.
        orderby = getArguments().getInt("orderby");

    }

    @Override
    public void initLoadingView(View rootView) {
        super.initLoadingView(rootView);
        recyclerview = loadingLayout.getContentView().findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(getContext()));
        videoAdapter = new VideoAdapter(getContext(), true);
        recyclerview.setAdapter(videoAdapter);
        // This is the initial load; selectWhere is null unless refreshWhereData ran earlier, and
        // null means no filter is sent.
        refreshWhereData(selectWhere);
    }

    @Override
    public int loadLoadingContentView() {
        return R.layout.item_recyclerview;
    }

    public void refreshWhereData(ResultData selectWhere) {
        this.selectWhere = selectWhere;
        // A new filter always restarts from the first page.
        page_index = 1;
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        sortDataRequest(selectWhere);

    }

    private void sortDataRequest(ResultData resultData) {
        // Before initLoadingView the adapter does not exist, so an early call only keeps the
        // filter, which initLoadingView then reuses.
        if (videoAdapter == null) {
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/video/video_list")
                .addParams("authority", 1);
        getBuilder.addParams("status_m3u8", 1);
        //排序
        switch (orderby) {
            case 0:
                getBuilder.addParams("order_type", "time");
                break;
            case 1:
                getBuilder.addParams("order_type", "download");
                break;
            case 2:
                getBuilder.addParams("order_type", "fav");
                break;

        }
        if (resultData != null) {
            getBuilder.addParams("study_section_id", resultData.getStudy_section_id())
                    .addParams("grade_id", resultData.getGrade_id())
                    .addParams("subject_id", resultData.getSubject_id());
        }
        getBuilder.addParams("order_direction", "desc").addParams("page_index", page_index)
                .build().execute(new AppGenericsCallback<DataBeanList<VideoBean>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                // Ends the pull-to-refresh or load-more state with this request's result code and
                // message.
                finishRefresh(errCode, msg);
            }

            @Override
            public void onResponse(DataBeanList<VideoBean> response, int id) {
                super.onResponse(response, id);

                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    //判断是否有更多数据
                    setHasMore(videoAdapter.getItemCount(), response.getData());
                    if (isRefresh) {
                        videoAdapter.setDataList(response.getData().getData());
                    } else {
                        videoAdapter.addAll(response.getData().getData());
                    }
                } else {
                    // On load-more, a missing page leaves the existing rows in place; only a
                    // refresh shows the empty view.
                    if (isRefresh){
                        showEmpty();
                    }
                }
            }
        });
    }
}
