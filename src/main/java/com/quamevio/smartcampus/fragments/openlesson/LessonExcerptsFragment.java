/*
 * Lists the excerpts (cuts) of one video in a pull-to-refresh list and plays a tapped excerpt in
 * the hosting lesson detail activity's player. The video id comes from the arguments. requestData,
 * the base class's refresh and load-more hook, fetches ten cuts per page and replaces or extends
 * the adapter's rows. Tapping a row asks the server for that cut's stream path and hands it to the
 * activity, unless that same path is already playing.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.adapter.LessonExceptsAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.LessonCutBean;
import com.quamevio.smartcampus.bean.data.VideoHlsBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.DataBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

public class LessonExcerptsFragment extends BaseFragment {

    LessonExceptsAdapter lessonExceptsAdapter;
    RecyclerView recyclerView;
    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int videoId;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getInt("id");
        }
        //设置下拉刷新的颜色
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        lessonExceptsAdapter = new LessonExceptsAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerView.setAdapter(lessonExceptsAdapter);
        lessonExceptsAdapter.setOnItemClickListener(new ListBaseAdapter.OnItemClickListener<LessonCutBean>() {
            @Override
            public void onItemClick(int position, LessonCutBean item) {
                playerVideo(item);
            }
        });
        // Starts the first load through the base refresh flow once the list is set up.
        autoRefresh();

    }


    /**
     * 播放课程
     */
    private void playerVideo(LessonCutBean item) {
        OkHttpUtils.get().tag(TAG).setPath("/appapi/video/getVideoHls")
                .addParams("video_id", videoId)
                .addParams("video_cut_id", item.getCut_id())
                .build().execute(new AppGenericsCallback<DataBean<VideoHlsBean>>(false, true) {
            @Override
            public void onResponse(DataBean<VideoHlsBean> response, int id) {
                super.onResponse(response, id);
                if (response != null && response.getData() != null) {
                    // The cast assumes the host is LessonDetailActivity. getActivity is null once
                    // the fragment is detached, which can happen before this asynchronous reply
                    // arrives, and in that case nothing is played.
                    LessonDetailActivity activity = (LessonDetailActivity) getActivity();
                    if (activity == null) {
                        return;
                    }
                    String videoPath = response.getData().getVideo_live_path();
                    // Tapping the cut that is already playing only shows a toast, so playback is
                    // not restarted.
                    if (activity.getGSYVideoPlayer().isInPlayingState() && videoPath.equals(activity.getVideoPlayerPath())) {
                        ShowToast.showToast(R.string.toast_video_cut_current_player);
                        return;
                    }
                    //播放视频
                    activity.setHasVideoTest(true);
                    // The player is set up for this excerpt with no stop time and no spot markers,
                    // then playback starts at position 0 with the rotation the server returned.
                    activity.setVideoInfo(true, false);
                    activity.setHasStopTime(false);
                    activity.setVideoSpotArr(null);
                    activity.startPlayLogic(item.getCut_name(), videoPath, 0, response.getData().getRotate());
                }
            }
        });

    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    @Override
    public void requestData() {
        super.requestData();
        // Ten cuts per page; page_index is kept by the base class.
        OkHttpUtils.get().setPath("/appapi/video/video_cut_list")
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .addParams("video_id", videoId)
                .build().execute(new AppGenericsCallback<DataBeanList<LessonCutBean>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                finishRefresh(errCode, msg);
            }

            @Override
            public void onResponse(DataBeanList<LessonCutBean> response, int id) {
                super.onResponse(response, id);
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    //判断是否有更多数据
                    setHasMore(lessonExceptsAdapter.getItemCount(), response.getData());
                    if (isRefresh) {
                        lessonExceptsAdapter.setDataList(response.getData().getData());
                    } else {
                        lessonExceptsAdapter.addAll(response.getData().getData());
                    }
                } else {
                    // Only a refresh with no data shows the empty view; a failed load-more keeps
                    // the current list.
                    if (isRefresh) {
                        showEmpty();
                    }
                }
            }
        });

    }
}
