/*
 * Plays a network-teaching video, with two tabbed pages beneath it: a CommentDetailFragment and a
 * VideoDetailFragment. Both pages get the id and JSON strings from the launching intent. On
 * creation the screen fetches the video's in-play tests from the server into a map keyed by the
 * second at which each test appears. As playback advances, onProgress opens QuestionsActivity when
 * the current second has a test; otherwise it pauses the video whenever playback reaches a whole
 * multiple of stopTime minutes. currentTestTime and recordCurrentStopTime record the second or
 * minute last handled, and background threads poll the player each second to reset them once
 * playback moves on.
 */
package com.quamevio.smartcampus.activity.networkTeaching;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.QuestionsActivity;
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter;
import com.quamevio.smartcampus.base.GSYBaseActivityDetail;
import com.quamevio.smartcampus.bean.data.NetworkTeachingBean;
import com.quamevio.smartcampus.bean.data.NetworkTeachingDetailBean;
import com.quamevio.smartcampus.bean.data.video.VideoSpotBean;
import com.quamevio.smartcampus.bean.data.video.VideoTestBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.fragments.networkTeaching.CommentDetailFragment;
import com.quamevio.smartcampus.fragments.networkTeaching.VideoDetailFragment;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  视频播放详情页面
 *   1、视频播放
 */

public class VideoDetailActivity extends GSYBaseActivityDetail {

    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static Activity mActivity;
    @BindView(R.id.detail_player)
    PreViewGSYVideoPlayer videoPlayer;
    @BindView(R.id.layout_video)
    FrameLayout layoutVideo;
    @BindView(R.id.tab_layout)
    EnhanceTabLayout enhanceTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Video id from the intent extra "id", 0 when absent; it is sent to both fragments and to the
     * test request.
     */
    private int id = 0;
    private NetworkTeachingDetailBean networkTeachingDetailBean = null;
    private NetworkTeachingBean bean = null;


    /**
     * 有视频测试的视频
     */
    private LinkedHashMap<Integer,VideoTestBean> videoTestMap;

    /**
     * Order matters: index 0 must stay the CommentDetailFragment, because the share listener casts
     * fragments.get(0) to that type.
     */
    List<Fragment> fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);
        ButterKnife.bind(this);
        mActivity = this;

        Intent intent = getIntent();
        // With no intent there is nothing to play, so the screen goes back and returns before any
        // tab, fragment or request is set up.
        if(intent == null){
            back();
            ShowToast.showToast(R.string.toast_no_video);
            return;
        }
        id = intent.getIntExtra("id", 0);
        String networkTeachingDetailBeanStr = intent.getStringExtra("NetworkTeachingDetailBean");
        // Each JSON extra is parsed only when present and non-empty, so its bean may stay null;
        // the raw string, possibly null, is still forwarded to the fragments.
        if(networkTeachingDetailBeanStr!=null&&!networkTeachingDetailBeanStr.equals("")){
            networkTeachingDetailBean = JSONObject.parseObject(networkTeachingDetailBeanStr,NetworkTeachingDetailBean.class);
        }
        String networkTeachingBeanStr = intent.getStringExtra("NetworkTeachingBean");
        if(networkTeachingBeanStr!=null&&!networkTeachingBeanStr.equals("")){
            bean = JSONObject.parseObject(networkTeachingBeanStr,NetworkTeachingBean.class);
        }

        // Enables the periodic pause in onProgress, which still needs stopTime above zero.
        hasStopTime = true;
        L.e(TAG, "视频停顿：stopTime："+stopTime+":hasStopTime:"+hasStopTime+":id:"+id);

        initVideoBuilderMode();

        String[] titles = getResources().getStringArray(R.array.video_detail_tab);
        // Icons are matched to titles by index, so the video_detail_tab array may hold at most two
        // entries or the loop below goes out of bounds.
        int[] icons = new int[]{R.drawable.ic_lesson_review, R.drawable.ic_lesson_excertps};
        enhanceTabLayout.setCount(titles.length, DensityUtil.dp2px(32));
        for (int i = 0; i < titles.length; i++) {
            enhanceTabLayout.addTab(titles[i], icons[i]);
        }
        enhanceTabLayout.setupWithViewPager(viewpager);

        fragments = new ArrayList<>();
        //1、影评
        fragments.add(new CommentDetailFragment());
        //2、精华
        fragments.add(new VideoDetailFragment());

        // One Bundle is shared by both fragments, so each gets the same id and the same unparsed
        // JSON strings.
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("NetworkTeachingDetailBean",networkTeachingDetailBeanStr);
        args.putString("NetworkTeachingBean",networkTeachingBeanStr);
        for (int i = 0;i<fragments.size();i++) {
            fragments.get(i).setArguments(args);
        }
        FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mAdapter);
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.getTabLayout()));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        enhanceTabLayout.setupWithViewPager(viewpager);

        //分享
        videoPlayer.getViewShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDetailFragment commentDetailFragment = (CommentDetailFragment) fragments.get(0);
                // Sharing uses details loaded by the comment fragment; until they arrive, a tap on
                // share does nothing.
                if(commentDetailFragment.videoDetail!=null){
                    share(commentDetailFragment.videoDetail.getVideo_name(),
                            commentDetailFragment.videoDetail.getH5_url(),
                            new UMImage(VideoDetailActivity.this,GlideUtils.formatImgPath(commentDetailFragment.videoDetail.getPicture())));
                }
            }
        });

        //听视频要做的动作
        reqestionVideoTest();
    }



    /**
     * 视频提问返回结果
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the one startQuestions uses; result code 1 carries the answered test's
        // id in "testId", defaulting to -1.
        if (requestCode == 2) {
            if (resultCode == 1) {
                int testVideoId = data.getIntExtra("testId", -1);
                for (Map.Entry<Integer, VideoTestBean> entry : videoTestMap.entrySet()) {
                    // The answered test is marked and removed so onProgress never reopens it; the
                    // break leaves the loop right after removal, before iteration continues over
                    // the changed map.
                    if (entry.getValue().getId() == testVideoId) {
                        entry.getValue().setIs_ansert(1);
                        videoTestMap.remove(entry.getKey());
                        break;
                    }
                }
            }
            //播放越过当前测试点后再重置，避免重复弹出
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // If the test was not answered it stays in the map. currentTestTime keeps it
                    // from reopening until playback passes that second, or the screen is closed.
                    while (!isDestroyed() && (videoPlayer.getCurrentPositionWhenPlaying() / 1000) <= currentTestTime) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Clearing it lets the same second trigger a still-unanswered test again, for
                    // example after seeking back to it.
                    currentTestTime = -1;
                }
            }).start();
        }
    }

    @Override
    public PreViewGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }


    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    //位置信息确定后的后续方法分发
    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        super.onTouchScreenSeekPosition(url, objects);

        // A seek clears the pause record, so a pause can fire in the minute the user lands in;
        // zero also disables the equality check in onProgress.
        recordCurrentStopTime = 0;
    }

    //这个方法，在监听每一秒的播放情况下使用
    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        super.onProgress(progress, secProgress, currentPosition, duration);

        // Tests and pauses apply only to a non-excerpt video that is actually playing past zero;
        // time is whole seconds, e.g. 90500 ms gives 90.
        if (!isExcerptsVideo && currentPosition > 0
                && getGSYVideoPlayer().isInPlayingState()) {
            //2、视频测试功能：
            int time = currentPosition / 1000;
            // Example: a test with test_time 90 fires anywhere from 90000 to 90999 ms.
            // currentTestTime becomes 90, so later ticks in that second skip it, and
            // recordCurrentStopTime becomes 90 / 60 = 1, so minute 1 does not also pause. The
            // return skips the pause check this tick.
            if (videoTestMap.containsKey(new Integer(time)) && time != currentTestTime) {
                L.d(TAG, "----边看边测::" + time + ":" + currentTestTime + ":time:" + CommonUtil.stringForTime(currentPosition));
                currentTestTime = time;
                recordCurrentStopTime = currentTestTime / 60;
                startQuestions(videoTestMap.get(new Integer(time)));
                return;
            }
            //1、视频停顿功能：
            if (stopTime > 0 && hasStopTime) {
                // Minute 0 is skipped because 0 % stopTime is always 0 and would pause the video
                // at its start.
                int minute = time / 60;
                if (minute == 0) {
                    return;
                }
                // Once a minute has paused, later ticks in it return here until the polling thread
                // resets the record.
                if (recordCurrentStopTime != 0 && recordCurrentStopTime == minute) {
                    return;
                }
                // Example with stopTime 5: position 300500 ms gives time 300 and minute 5, and 5 %
                // 5 == 0, so the video pauses once and minute 5 is recorded; minutes 10, 15 and so
                // on pause the same way.
                if (minute % stopTime == 0 && minute != recordCurrentStopTime) {
                    getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
                    recordCurrentStopTime = minute;
                    isPause = true;
                    L.d(TAG, "----视频停顿 功能::" + "minute：" + minute + ":time:" + CommonUtil.stringForTime(currentPosition));
                    //播放进入下一分钟后再重置停顿记录
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            do {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            } while ((videoPlayer.getCurrentPositionWhenPlaying() / 1000) / 60 == recordCurrentStopTime);
                            recordCurrentStopTime = -1;
                        }
                    }).start();
                }
            }
        }

    }

    @Override
    public void clickForFullScreen() {
    }

    @Override
    public boolean hideGSYVideoBackTitle() {
        return false;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean hideActionBarWhenFull() {
        return false;
    }

    /**
     * 获取视频测试
     */

    private int currentTestTime;

    private void reqestionVideoTest() {
        // The map exists before the request returns, so onProgress can query it; until the
        // response arrives it is empty and no test fires.
        if (videoTestMap == null) {
            videoTestMap = new LinkedHashMap<>();
        } else {
            videoTestMap.clear();
        }

        // Fetches the tests for this video and user; the result arrives later in onResponse.
        OkHttpUtils.get().setPath("/appapi/video/video_test")
                .addParams("id", id)
                .addParams("is_disable", 1)
                .addParams("user_id", AppManager.getUserId()).build()
                .execute(new AppGenericsCallback<ListBean<VideoTestBean>>() {

                    @Override
                    public void onResponse(ListBean<VideoTestBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            // The player receives the tests as an array in server order.
                            VideoTestBean[] videoTestBeans = new VideoTestBean[response.getData().size()];
                            response.getData().toArray(videoTestBeans);
                            videoPlayer.setVideoTestArr(videoTestBeans);
                            String test = "";
                            for (VideoTestBean videoTestBean : response.getData()) {
                                // Keyed by test_time in seconds, matching the second computed in
                                // onProgress; two tests at the same second keep only the later
                                // one. The string built alongside only feeds the debug log.
                                videoTestMap.put(videoTestBean.getTest_time(), videoTestBean);
                                test += CommonUtil.stringForTime(videoTestBean.getTest_time() * 1000) + ",";
                            }
                            L.d(TAG, "----边看边测::" + test);
                        }
                    }
                });
    }

    private void startQuestions(VideoTestBean videoTestBean) {
        Intent intent = new Intent(this, QuestionsActivity.class);
        // Both the landscape flag and the entry animation follow the player's fullscreen state;
        // the answer returns through onActivityResult with request code 2.
        intent.putExtra("landscape", videoPlayer.isIfCurrentIsFullscreen());
        intent.putExtra("videoTestId", videoTestBean.getId());
        startActivityForResult(intent, 2);
        overridePendingTransition(videoPlayer.isIfCurrentIsFullscreen() ? R.anim.dialog_in_anim_right : R.anim.dialog_in_anim, R.anim.dialog_out_anim);
    }

    /**
     * Returns the playback position in whole seconds; once playback has completed it returns the
     * full duration instead.
     */
    public long getCurrentPleyerTimer(){

        // 6：播放完成
        if(videoPlayer.getCurrentState()==PreViewGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE){
            return videoPlayer.getDuration()/1000;
        }else{
            return videoPlayer.getCurrentPositionWhenPlaying()/1000;
        }
    }

    public void setVideoSpotArr(VideoSpotBean[] videoSpotArr) {
        // Does nothing if the player view is not bound.
        if(videoPlayer!=null) {
            videoPlayer.setSpotArr(videoSpotArr);
        }
    }

    public void setHasVideoTest(boolean hasVideoTest) {
        if(videoPlayer!=null) {
            videoPlayer.setHasVideoTest(hasVideoTest);
        }
    }
}
