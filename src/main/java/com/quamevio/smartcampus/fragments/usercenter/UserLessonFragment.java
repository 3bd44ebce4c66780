/*
 * Lists the videos created by the user whose id comes in the fragment arguments, ten per page,
 * from "/appapi/video/video_list" with fixed status and authority flags. initView builds the list
 * and calls autoRefresh; requestData fetches the current page_index, and the callback replaces the
 * adapter rows on a refresh or appends them otherwise. Only when a response carries a list does
 * the callback post two events, the size of that page as "UserLessonFragmentChangeNum" and then
 * "refresh_user_center", before it touches the adapter. The fragment itself subscribes to no
 * events.
 */
package com.quamevio.smartcampus.fragments.usercenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.VideoAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.EventBusBean;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import org.greenrobot.eventbus.EventBus;

public class UserLessonFragment extends BaseFragment {
    VideoAdapter videoAdapter;
    RecyclerView recyclerView;

    @Override
    public int loadContainerId() {
        return R.layout.f_usercenter;
    }

    /**
     * Creator id from argument key "id"; null without arguments, sent as create_id.
     */
    private String userId;

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null){
            userId = bundle.getString("id");
        }
        setEmtryPicture(R.drawable.no_user_lesson);
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setNestedScrollingEnabled(true);
        // The cast needs a FrameLayout parent; equal side margins are set by editing the params
        // object in place.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();

        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.margin);
        layoutParams.rightMargin = layoutParams.leftMargin;
        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white));


        videoAdapter = new VideoAdapter(mContext, true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(videoAdapter);
        // Loading begins after the adapter is attached, since the callback reads and fills
        // videoAdapter.
        autoRefresh();
    }

    @Override
    public void requestData() {
        super.requestData();
        OkHttpUtils.get()
                .setPath("/appapi/video/video_list")
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .addParams("stutas", 1)
                .addParams("status_m3u8", 1)
                .addParams("authority", 1)
                .addParams("create_id", userId)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<VideoBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // onAfter passes the result code and message to finishRefresh separately
                        // from onResponse, so the early return below does not bypass it.
                        finishRefresh(errCode, msg);
                    }

                    @Override
                    public void onResponse(DataBeanList<VideoBean> response, int id) {
                        super.onResponse(response, id);
                        // A null response, data or list counts as no videos: a refresh shows the
                        // empty picture, a load-more keeps the rows already shown.
                        if (response == null || response.getData() == null || response.getData().getData() == null) {
                            if (isRefresh){

                                showEmpty();

                            }
                            return;
                        }
                        // The number sent is the size of this page only, as a string: a second
                        // page holding 4 videos posts "4", not the running total.
                        EventBusBean eventBean = new EventBusBean();
                        eventBean.setType("UserLessonFragmentChangeNum");
                        eventBean.setData("" + response.getData().getData().size());
                        EventBus.getDefault().post(eventBean);


                        // Posted here rather than in requestData, so it is sent only after a
                        // response that carries a list.
                        EventBusBean eventBean1 = new EventBusBean();
                        eventBean1.setType("refresh_user_center");
                        EventBus.getDefault().post(eventBean1);


                        // setHasMore sees the count before this page is added; 10 videos shown
                        // plus a new page means it receives 10.
                        setHasMore(videoAdapter.getItemCount(), response.getData());
                        if (isRefresh) {
                            videoAdapter.setDataList(response.getData().getData());
                        } else {
                            videoAdapter.addAll(response.getData().getData());
                        }
                    }

                });
    }
}
