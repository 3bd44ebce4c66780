/*
 * Shows a lesson's video above a four-tab pager and tracks how far the user has watched. When the
 * screen is destroyed it saves the position to the record database under the user id and lesson
 * id. The lesson id from the launching intent goes into the tab arguments, the click and score
 * requests, and the quiz-time request. During playback, onProgress drives the features: it sends a
 * homework-done event near the end, requests study credit in the last three seconds, opens
 * QuestionsActivity at each quiz second, and pauses at every stopTime-minute mark. The quiz map,
 * currentTestTime and recordCurrentStopTime are shared by onProgress, onActivityResult, the
 * handler and a polling thread.
 */
package com.quamevio.smartcampus.activity.openlesson;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.FragmentPagerAdapter;
import com.quamevio.smartcampus.base.GSYBaseActivityDetail;
import com.quamevio.smartcampus.bean.data.video.VideoPlayRecord;
import com.quamevio.smartcampus.bean.data.video.VideoSpotBean;
import com.quamevio.smartcampus.bean.data.video.VideoTestBean;
import com.quamevio.smartcampus.bean.event.EventVideo;
import com.quamevio.smartcampus.bean.event.EventVideoPlayComplete;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.DBVideoRecordManager;
import com.quamevio.smartcampus.fragments.openlesson.LessonDetailFragment;
import com.quamevio.smartcampus.fragments.openlesson.LessonExcerptsFragment;
import com.quamevio.smartcampus.fragments.openlesson.LessonNotesFragment;
import com.quamevio.smartcampus.fragments.openlesson.LessonReviewFragment;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.EnhanceTabLayout;
import com.quamevio.smartcampus.widget.video.PreViewGSYVideoPlayer;
import com.net.beanbase.Bean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 课程详情
 */
public class LessonDetailActivity extends GSYBaseActivityDetail {
    /**
     * Filled in by ButterKnife.bind in onCreate from the layout's view ids; the binding's unbind
     * sets them back to null.
     */
    PreViewGSYVideoPlayer videoPlayer;
    FrameLayout layoutVideo;
    EnhanceTabLayout enhanceTabLayout;
    ViewPager viewpager;
    /**
     * Pager pages in tab order: index 0 is the detail fragment whose videoDetail feeds sharing,
     * and index 2 is the notes fragment whose soft keyboard is hidden on page change and full
     * screen.
     */
    List<Fragment> fragments;

    /**
     * Lesson id from the intent extra "id", or 0 when absent. It keys the database record, the
     * fragment arguments and every request.
     */
    private int id;
    private DBVideoRecordManager dbVideoRecordManager;
    /**
     * Saved progress for this user and lesson. For homework with nothing saved it is a fresh
     * record at zero seconds that is not complete. Otherwise it may be null, which turns off
     * resume seeking and the drag cap.
     */
    private VideoPlayRecord videoPlayRecord;
    /**
     * Last playing position in whole seconds, taken from onProgress; onDestroy writes this value
     * to the database.
     */
    private int playTimeSec;
    private boolean isHomeWork;//是否作业
    boolean isSendHomework;//是否发送过作业完成消息

    //得学分
    public float study_score;
    /**
     * Cleared only after a successful score request. While it is true, back() shows the quit
     * warning instead of leaving.
     */
    public boolean hasNeedGetScore = false;//需要显示得学分
    /**
     * Stops onProgress from requesting the score again during the final seconds. It is reset when
     * the request fails or when the credit dialog is confirmed.
     */
    boolean scoreShowFlag;//对话框是否已经显示

    /**
     * Quiz questions keyed by test time in seconds from the start; a later question with the same
     * time replaces an earlier one. Answered questions are removed so they are not asked again.
     */
    private LinkedHashMap<Integer, VideoTestBean> videoTestMap;

    /**
     * Second at which the last quiz opened, so further progress ticks in that same second don't
     * reopen it. It becomes -1 once playback has moved past that second.
     */
    private int currentTestTime;
    /**
     * Message 1 polls once a second after a quiz screen returns, until playback passes
     * currentTestTime, then clears it. For example, a quiz at 120 s keeps polling while the
     * position reads 120 s and stops at 121 s.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (videoPlayer != null && videoPlayer.getCurrentPositionWhenPlaying() / 1000 > currentTestTime) {
                    currentTestTime = -1;
                } else {
                    sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // Without an intent there is no lesson id, so the screen leaves through back() and shows a
        // toast.
        if (intent == null) {
            back();
            ShowToast.showToast(R.string.toast_no_video);
            return;
        }
        dbVideoRecordManager = new DBVideoRecordManager(this);
        id = intent.getIntExtra("id", 0);
        // The lookup takes the user id and lesson id as strings and may return null when nothing
        // was saved.
        videoPlayRecord = dbVideoRecordManager.query("" + AppManager.getUserId(), id + "");

        isHomeWork = intent.getBooleanExtra("isHomeWork", false);//是否是作业
        // Homework needs a record even on first viewing so that startPlayLogic can apply the drag
        // cap from zero seconds.
        if (isHomeWork && videoPlayRecord == null) {
            videoPlayRecord = new VideoPlayRecord();
            videoPlayRecord.setUserId("" + AppManager.getUserId());
            videoPlayRecord.setResId("" + id);
            videoPlayRecord.setIscomplete(false);
            videoPlayRecord.setPlaytime(0L);
        }
        //默认开启停顿
        hasStopTime = true;
        L.e(TAG, "视频停顿：stopTime：" + stopTime + ":hasStopTime:" + hasStopTime + ":id:" + id);

        initVideoBuilderMode();
        String[] lessonTab = getResources().getStringArray(R.array.lesson_tab);
        int[] lessonIcons = new int[]{R.drawable.ic_lesson_detail, R.drawable.ic_lesson_review
                , R.drawable.ic_lesson_notes, R.drawable.ic_lesson_excertps};
        // The icon array must be at least as long as the lesson_tab string array, since the same
        // loop index reads both.
        enhanceTabLayout.setCount(lessonTab.length, DensityUtil.dp2px(32));
        for (int i = 0; i < lessonTab.length; i++) {
            enhanceTabLayout.addTab(lessonTab[i], lessonIcons[i]);
        }
        fragments = new ArrayList<>();
        fragments.add(new LessonDetailFragment());
        fragments.add(new LessonReviewFragment());
        fragments.add(new LessonNotesFragment());
        fragments.add(new LessonExcerptsFragment());
        Bundle b = new Bundle();
        b.putInt("id", id);
        // All four fragments receive the same Bundle instance holding the lesson id.
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setArguments(b);
        }
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // One listener keeps the tab strip in step with swipes; the other hides the notes
        // fragment's soft keyboard on every page change.
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(enhanceTabLayout.getTabLayout()));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                ((LessonNotesFragment) fragments.get(2)).hideSoft();
            }
        });
        enhanceTabLayout.setupWithViewPager(viewpager);
        // Sharing works only after the detail fragment has loaded videoDetail; before that a tap
        // does nothing.
        videoPlayer.getViewShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LessonDetailFragment lessonDetailFragment = (LessonDetailFragment) fragments.get(0);
                if (lessonDetailFragment.videoDetail != null) {
                    share(lessonDetailFragment.videoDetail.getVideo_name()
                            , lessonDetailFragment.videoDetail.getH5_url(),
                            new UMImage(LessonDetailActivity.this, GlideUtils.formatImgPath(lessonDetailFragment.videoDetail.getPicture())));
                }
            }
        });
        // Both requests run asynchronously. Until the quiz times arrive the map is empty, so
        // onProgress opens no quiz.
        reqestionVideoTest();//测试
        referVideoClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is the quiz screen from startQuestions. Result 1 means the question with
        // the returned testId was answered, so it is marked disabled and dropped from the map.
        if (requestCode == 2) {//视频测试跳转返回
            if (resultCode == 1) {
                int videoTestId = data.getIntExtra("testId", -1);
                for (Map.Entry<Integer, VideoTestBean> entry : videoTestMap.entrySet()) {
                    if (entry.getValue().getId() == videoTestId) {
                        entry.getValue().setIs_ansert(1);
                        entry.getValue().setDisable(true);
                        // The loop breaks straight after the removal, so the iterator is not
                        // advanced again.
                        videoTestMap.remove(entry.getKey());
                        break;
                    }
                }
            }
            // Polling restarts on any result from the quiz screen, answered or not, so
            // currentTestTime clears once playback moves on.
            mHandler.sendEmptyMessage(1);//继续记录测试
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending quiz polls are dropped before the record is saved; isComplete is not declared in
        // this class.
        mHandler.removeCallbacksAndMessages(null);
        // Saves playTimeSec, the last position onProgress saw while playing, rather than the
        // position at the moment of destruction.
        dbVideoRecordManager.insert("" + AppManager.getUserId(), id + "", playTimeSec + "", isComplete);
    }

    @Override
    public void back() {
        // While credit is still pending, leaving asks for confirmation first.
        if (hasNeedGetScore) {
            showQuitGetScoreDialog();
        } else {
            super.back();
        }
    }

    /**
     * 网络改变监听
     */
    @Override
    public void onNetInfo(boolean isConnected, int type, String netState) {
        super.onNetInfo(isConnected, type, netState);
        // Network changes can arrive after the binding has cleared the player, so a null player is
        // ignored.
        if (videoPlayer == null) return;
        L.i(TAG, "onNetInfo:" + netState + ":" + isConnected + ":CurrentState:" + videoPlayer.getCurrentState());
        //网络恢复且播放出错时重新播放
        if (isConnected && videoPlayer.getCurrentState() == PreViewGSYVideoPlayer.CURRENT_STATE_ERROR) {
            videoPlayer.startPlayLogic();
        }
    }

    @Override
    public void startPlayLogic(String url, String title, int position, int cache) {
        super.startPlayLogic(url, title, position, cache);

        // The cap applies only to non-excerpt videos that have a record. Unfinished homework may
        // be dragged only up to the saved position; finished homework and ordinary lessons are
        // uncapped.
        if (!isExcerptsVideo && videoPlayRecord != null) {
            if (isHomeWork) {
                if (videoPlayRecord.getIscomplete()) {
                    videoPlayer.clearAllowSlideMaxPos();
                } else {
                    // If the saved position is within 10 s of the end, the cap becomes 0. For
                    // example, a 300 s video saved at 295 s gives 5 < 10 and a cap of 0, while one
                    // saved at 120 s is capped at 120000 ms.
                    if (videoPlayRecord.getPlaytime() > 0 && (videoPlayer.getDuration() / 1000 - videoPlayRecord.getPlaytime()) < 10) {
                        videoPlayer.setAllowSlideMaxPos(0);
                    } else {
                        videoPlayer.setAllowSlideMaxPos(videoPlayRecord.getPlaytime() * 1000);
                    }
                }
            } else
                videoPlayer.clearAllowSlideMaxPos();
        }
    }

    @Override
    public void onPrepared(String url, Object... objects) {
        super.onPrepared(url, objects);
        if (!isExcerptsVideo && videoPlayRecord != null) {
            L.i(TAG, "视频记录：" + videoPlayRecord.getPlaytime());
            // Resumes from the saved second only when more than 10 s remain. For example, a 300 s
            // video saved at 120 s seeks to 120000 ms, but one saved at 295 s starts from the
            // beginning.
            if (videoPlayRecord.getPlaytime() > 0 && (videoPlayer.getDuration() / 1000 - videoPlayRecord.getPlaytime()) > 10) {
                videoPlayer.seekTo(videoPlayRecord.getPlaytime() * 1000);
            }
        }
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
        super.onAutoComplete(url, objects);
        if (videoPlayRecord != null) {
            // Once the record is marked complete, a later startPlayLogic lifts the drag cap and
            // onProgress sends the homework event on its next tick.
            videoPlayRecord.setIscomplete(true);
            videoPlayRecord.setPlaytime(0L);
        }
    }

    @Override
    public PreViewGSYVideoPlayer getGSYVideoPlayer() {
        return videoPlayer;
    }

    /**
     * Entering full screen hides the notes keyboard, as switching pages does.
     */
    @Override
    public void clickForFullScreen() {
        ((LessonNotesFragment) fragments.get(2)).hideSoft();
    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {
        super.onTouchScreenSeekPosition(url, objects);
        // With 0, the same-minute guard in onProgress no longer blocks, so landing on a pause
        // minute pauses again.
        recordCurrentStopTime = 0;//拖动后重置停顿记录
    }

    @Override
    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
        super.onProgress(progress, secProgress, currentPosition, duration);
        // Excerpt videos skip all tracking: position, homework, credit, quizzes and timed pauses.
        if (isExcerptsVideo) return;
        if (currentPosition > 0 && getGSYVideoPlayer().isInPlayingState()) {
            int currentSecond = currentPosition / 1000;
            playTimeSec = currentSecond;
            //如果是作业，则发送完成作业消息
            if (isHomeWork) {
                // videoPlayRecord is non-null whenever isHomeWork is true, because onCreate
                // creates one when the database has none.
                if (videoPlayRecord.getIscomplete()) {
                    sendCompleteHomework();
                } else {//完结之前的情况
                    // Homework counts as done once fewer than 10 s remain. For example, a duration
                    // of 300000 ms at position 290500 ms leaves 9500 ms.
                    if (duration - currentPosition < 10000) {
                        sendCompleteHomework();
                    }
                }
            }

            // The three branches run in priority order (credit, then quiz, then timed pause), so
            // at most one fires per tick.
            if (hasNeedGetScore && duration - currentPosition < 3000 && !scoreShowFlag) {//最后3秒显示得分提示
                scoreShowFlag = true;
                referVideoScore();
            } else if (videoTestMap.containsKey(new Integer(currentSecond)) && currentSecond != currentTestTime) {
                L.d(TAG, "----边看边测::" + currentSecond + ":" + currentTestTime + ":time:" + CommonUtil.stringForTime(currentPosition));
                currentTestTime = currentSecond;
                // Recording the quiz's minute makes the pause branch skip that same minute.
                recordCurrentStopTime = currentSecond / 60;
                startQuestions(videoTestMap.get(new Integer(currentSecond)));
            } else if (stopTime > 0 && hasStopTime) {//视频停顿
                // Pauses once in each minute that is a multiple of stopTime; for example, stopTime
                // 5 pauses at minutes 5, 10 and 15 (300 s, 600 s, 900 s). Minute 0 is skipped, and
                // a minute already recorded is not paused twice.
                int minute = currentSecond / 60;
                if (minute == 0) return;

                if (recordCurrentStopTime != 0 && recordCurrentStopTime == minute)
                    return;

                if (minute % stopTime == 0 && minute != recordCurrentStopTime) {
                    getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
                    recordCurrentStopTime = minute;
                    isPause = true;
                    L.d(TAG, "----视频停顿 功能::minute：" + minute + ":time:" + CommonUtil.stringForTime(currentPosition));

                    // A background thread checks every second and sets recordCurrentStopTime to -1
                    // once the playback minute differs from the paused one.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (true) {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                int minute = videoPlayer.getCurrentPositionWhenPlaying() / 1000 / 60;
                                if (minute != recordCurrentStopTime) {
                                    recordCurrentStopTime = -1;//暂停结束
                                    break;
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * 完成作业的操作
     */
    private void sendCompleteHomework() {
        if (isSendHomework) return;//避免重复发送
        // Lifts the drag cap and posts the lesson id as a completion event; isSendHomework keeps
        // this to one post per activity instance.
        videoPlayer.clearAllowSlideMaxPos();
        EventBus.getDefault().post(new EventVideoPlayComplete(id + ""));
        isSendHomework = true;
    }

    /**
     * 视频点击量统计
     */
    private void referVideoClick() {
        OkHttpUtils.post().tag(TAG).setPath("/appapi/video/video_click")
                .addParams("video_id", id).build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onAfter(int id, ErrCode error, String errMsg) {
                        super.onAfter(id, error, errMsg);
                        // Only a successful click report broadcasts EventVideo to subscribers.
                        if (error == ErrCode.SUCCESS) {
                            EventBus.getDefault().post(new EventVideo());
                        }
                    }
                });
    }

    /**
     * 增加积分
     */
    private void referVideoScore() {
        OkHttpUtils.post().tag("").setPath("/appapi/video/add_video_score")
                .addParams("video_id", id).build()
                .execute(new AppGenericsCallback<Bean>(false, true) {
                    @Override
                    public void onAfter(int id, ErrCode error, String errMsg) {
                        super.onAfter(id, error, errMsg);
                        // Success clears hasNeedGetScore so back() no longer warns, then shows the
                        // credit dialog. Failure clears scoreShowFlag so the next tick in the last
                        // 3 s retries.
                        if (error == ErrCode.SUCCESS) {
                            hasNeedGetScore = false;
                            showGetScoreDialog();
                        } else {
                            scoreShowFlag = false;
                        }
                    }
                });
    }

    /**
     * 视频测试题
     */
    private void reqestionVideoTest() {
        // The map is created or emptied before the request, so old quiz times are gone even if the
        // request fails.
        if (videoTestMap == null) {
            videoTestMap = new LinkedHashMap<>();
        } else {
            videoTestMap.clear();
        }
        OkHttpUtils.get().setPath("/appapi/video/video_test").addParams("id", id)
                .addParams("is_disable", 1)
                .addParams("user_id",AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<ListBean<VideoTestBean>>() {
                    @Override
                    public void onResponse(ListBean<VideoTestBean> response, int id) {
                        super.onResponse(response, id);
                        // The player gets the questions in response order, and the map is keyed by
                        // test_time in seconds; timeStr is used only for logging.
                        if (response != null && response.getData() != null) {
                            VideoTestBean[] videoTestBeans = new VideoTestBean[response.getData().size()];
                            response.getData().toArray(videoTestBeans);
                            videoPlayer.setVideoTestArr(videoTestBeans);
                            String timeStr = "";
                            for (VideoTestBean videoTestBean : response.getData()) {
                                videoTestMap.put(videoTestBean.getTest_time(), videoTestBean);
                                timeStr += CommonUtil.stringForTime(videoTestBean.getTest_time() * 1000) + ",";
                            }
                            L.d(TAG, "----边看边测::" + timeStr);
                        }
                    }
                });
    }

    /**
     * 开始习题测试
     */
    private void startQuestions(VideoTestBean videoTestBean) {
        Intent intent = new Intent(this, QuestionsActivity.class);
        // Passes whether the player is full screen under "landscape" and the question id, which
        // onActivityResult later reads back as testId.
        intent.putExtra("landscape", videoPlayer.isIfCurrentIsFullscreen());
        intent.putExtra("videoTestId", videoTestBean.getId());
        startActivityForResult(intent, 2);
        // The enter animation depends on full screen: right-side in full screen, the plain dialog
        // animation otherwise.
        overridePendingTransition(videoPlayer.isIfCurrentIsFullscreen() ? R.anim.dialog_in_anim_right : R.anim.dialog_in_anim, R.anim.dialog_out_anim);
    }

    /**
     * 获取当前视频播放时间
     */
    public long getCurrentPleyerTimer() {
        //播放完成时返回总时长
        if (videoPlayer.getCurrentState() == PreViewGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            // Returns whole seconds; once playback has completed, the full duration is returned.
            return videoPlayer.getDuration() / 1000;
        } else {
            // Otherwise the current position in whole seconds; for example, 125999 ms gives 125.
            return videoPlayer.getCurrentPositionWhenPlaying() / 1000;
        }
    }

    /**
     * 设置视频打点
     */
    public void setVideoSpotArr(VideoSpotBean[] spotArr) {
        // Ignored when the player view is null, for example after the binding has been cleared.
        if (videoPlayer != null)
            videoPlayer.setSpotArr(spotArr);
    }

    /**
     * Forwards the quiz flag to the player and is likewise ignored when the player view is null.
     */
    public void setHasVideoTest(boolean hasVideoTest) {
        if (videoPlayer != null)
            videoPlayer.setHasVideoTest(hasVideoTest);
    }

    /**
     * Each of these four overrides answers false to a base-class switch.
     */
    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public boolean hideGSYVideoBackTitle() {
        return false;
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }

    @Override
    public boolean hideActionBarWhenFull() {
        return false;
    }

    /**
     * 显示退出将得不到学分的对话框
     */
    public void showQuitGetScoreDialog() {
        // Cancel keeps the user on this screen; confirm closes it and gives up the pending credit.
        new DialogBuilder().setOutCancel(false).setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(BaseDialog dialog, View view) {
                        ((TextView) view.findViewById(R.id.txt_msg)).setText(R.string.quit_no_has_score);
                        view.findViewById(R.id.txt_cancel).setOnClickListener(v -> dialog.cancel());
                        TextView confirmView = view.findViewById(R.id.txt_sure);
                        confirmView.setText(R.string.sure);
                        confirmView.setTextColor(ContextCompat.getColor(LessonDetailActivity.this, R.color.colorPrimary));
                        // Confirm calls finish directly rather than back(), which would show this
                        // dialog again while hasNeedGetScore is true.
                        confirmView.setOnClickListener(v -> {
                            dialog.cancel();
                            finish();
                        });
                    }
                })
                .build(this).show();
    }

    /**
     * 显示得到学分对话框
     */
    public void showGetScoreDialog() {
        // Playback is paused while the credit dialog is up; confirming resumes it and clears
        // scoreShowFlag.
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        new DialogBuilder().setOutCancel(false).setLayoutId(R.layout.pop_get_score)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(BaseDialog dialog, View view) {
                        ((TextView) view.findViewById(R.id.score)).setText("" + study_score);
                        view.findViewById(R.id.sure).setOnClickListener(v -> {
                            dialog.cancel();
                            scoreShowFlag = false;
                            getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
                        });
                    }
                })
                .build(this).show();
    }
}
