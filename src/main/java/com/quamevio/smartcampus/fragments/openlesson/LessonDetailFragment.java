/*
 * Shows one open-class video lesson inside its host activity. A refresh loads the lesson detail
 * for the "id" argument and fills the name, tags, counts, author, follow and favourite views. It
 * also hands the cover, score flags, video points and playback to the host activity, and builds an
 * okdownload task when the server allows downloading. The detail is kept in videoDetail, which is
 * cleared at the start of each detail request, so clicks and callbacks check it first. Download
 * progress reaches the views through one listener made in initView and attached to the host's
 * download service. That listener is removed, and a watch record is posted, in onDestroyView.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.adapter.LessonAccessoryAdapter;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.base.GSYBaseActivityDetail;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.LessonAccessoryBean;
import com.quamevio.smartcampus.bean.data.VideoBeanDetail;
import com.quamevio.smartcampus.bean.data.VideoHlsBean;
import com.quamevio.smartcampus.bean.data.video.VideoDataPoint;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.SizeUtils;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.quamevio.smartcampus.widget.DownlaodProgressbar;
import com.quamevio.smartcampus.widget.FlowLayout;
import com.quamevio.smartcampus.widget.LoadingLayout;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.quamevio.smartcampus.widget.UserColorTagView;
import com.liulishuo.okdownload.DownloadService;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sj.keyboard.utils.PermissionUtil;

/**
 * The host activity is cast to GSYBaseActivityDetail for the download service and to
 * LessonDetailActivity for playback and records, so any other host fails with a ClassCastException
 * at those casts.
 */
public class LessonDetailFragment extends BaseFragment {

    @BindView(R.id.txt_lesson_name)
    TextView txtLessonName;
    @BindView(R.id.fl_label)
    FlowLayout flLabel;
    @BindView(R.id.txt_class)
    TextView txtClass;
    @BindView(R.id.txt_learn_count)
    TextView txtLearnCount;
    @BindView(R.id.ic_collect)
    ImageView icCollect;
    @BindView(R.id.txt_collect)
    TextView txtCollect;
    @BindView(R.id.layoutCollect)
    LinearLayout layoutCollect;
    @BindView(R.id.ic_head)
    RoundImageView icHead;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_attention)
    TextView txtAttention;
    @BindView(R.id.txt_lesson_intro)
    TextView txtLessonIntro;
    @BindView(R.id.txt_lesson_notice)
    TextView txtLessonNotice;
    @BindView(R.id.progressView)
    DownlaodProgressbar progressView;
    @BindView(R.id.ic_download)
    ImageView icDownload;
    @BindView(R.id.txt_download)
    TextView txtDownload;
    /**
     * Built by createDownloadTask from the current detail and null until then, so download and
     * initDownloadStatus return early while it is unset.
     */
    DownloadTask task;
    /**
     * One listener is shared by every enqueue and replaceTaskListener call, so progress from the
     * service always lands on this fragment's views.
     */
    DownloadListenerProgressWithSpeed downloadListenerProgressWithSpeed;

    /**
     * Null until a detail response arrives, and set back to null whenever a new detail request
     * starts.
     */
    public VideoBeanDetail videoDetail;
    /**
     * Stays 0 when the fragment has no arguments, and that 0 is then sent as the video id in every
     * request.
     */
    private int videoId;
    /**
     * Created on the first attachment click and reused afterwards. Reuse clears it, so an old list
     * never shows in a new dialog.
     */
    private LessonAccessoryAdapter lessonAccessoryAdapter = null;
    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle data = getArguments();
        if(data != null){
            // Bundle.getInt gives 0 when the "id" key is missing.
            videoId = data.getInt("id");
        }
        // Paired with the unregister in onDestroyView, so follow events stop reaching this
        // fragment once its views are gone.
        EventBus.getDefault().register(this);
        downloadListenerProgressWithSpeed = new DownloadListenerProgressWithSpeed(txtDownload) {

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                super.taskStart(task);
                // These null checks keep a late callback from touching views that are no longer
                // set.
                if(txtDownload != null) {
                    // Disabling the text blocks a second start while the task runs; taskEnd
                    // enables it again.
                    txtDownload.setEnabled(false);
                    showProgressView(true);
                }
            }

            @Override
            public void progress(int progress, String speed) {
                super.progress(progress, speed);
                if(progressView != null){
                    progressView.setProgress(progress);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task,
                                @NonNull EndCause cause,
                                @Nullable Exception error,
                                @NonNull SpeedCalculator speedCalculator) {
                super.taskEnd(task, cause, error, speedCalculator);
                showProgressView(false);
                if(txtDownload != null) {
                    txtDownload.setEnabled(true);
                }
                // An INVALID end is handled as a lost login: the message is shown and the host is
                // sent to its login screen. ERROR only shows the message.
                if(cause == EndCause.INVALID){
                    ShowToast.showToast(""+error.getMessage());
                    if(getActivity() != null){
                        ((BaseActivity)getActivity()).toLogin();
                    }
                }else if(cause == EndCause.ERROR){
                    ShowToast.showToast(""+error.getMessage());
                }else if(cause == EndCause.COMPLETED){
                    // Only a COMPLETED end switches the icon to the play icon.
                    if(icDownload != null){
                        icDownload.setImageResource(R.drawable.gongkaike_icon_bofang_def);
                    }
                }


            }

            // The server counted the download, so the shown download count goes up by one. The
            // detail is not loaded again, which would start the playing video over. Favourites
            // are counted as requestCollect shows them.
            @Override
            public void onDownloadCount() {
                super.onDownloadCount();
                if(videoDetail == null)return;
                videoDetail.setDownloads(videoDetail.getDownloads() + 1);
                // For example, favs 10 with user_isfav true and the favourite removed since the
                // load gives 10 - 1 + 0 = 9.
                int favsCount = videoDetail.getFavs() - (videoDetail.isUser_isfav() ? 1 : 0) + (txtCollect.isSelected() ? 1 : 0);
                txtLearnCount.setText(String.format(mContext.getResources().getString(R.string.lesson_info),
                        videoDetail.getStudy_user_count(), favsCount, videoDetail.getDownloads()));
            }
        };
        // Starts unselected, so a download click shows the "no download" toast until refresUiData
        // copies is_download into this state.
        txtDownload.setSelected(false);

        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        refreshLayout.setEnableLoadMore(false);
        // Makes the favourite icon take the collect colour when selected and txt_normal otherwise,
        // so setCollectStatu changes its colour just by setting the selection.
        icCollect.setImageTintList(createColorStateList(ContextCompat.getColor(mContext, R.color.collect)));
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Runs before super.onDestroyView, while videoDetail and the host activity are still there
        // for the record request to read.
        referVideoRecord();
        GSYBaseActivityDetail baseActivity = (GSYBaseActivityDetail)getActivity();
        if(baseActivity != null && baseActivity.getDownloadService() != null)
            baseActivity.getDownloadService().removeTaskListener(task);
        super.onDestroyView();
    }

    @Override
    public int loadContainerId() {
        return R.layout.f_lesson_detail;
    }

    @SuppressLint("WrongConstant")
    @OnClick({R.id.ic_head, R.id.layoutCollect, R.id.txt_user_name,R.id.layoutAccessory, R.id.layoutDownload, R.id.txt_attention})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layoutCollect:
                requestCollect();
                break;
            case R.id.txt_user_name:
            case R.id.ic_head:
                // Skipped until the detail has loaded, and when the author id is 0.
                if (videoDetail != null&&videoDetail.getUserid()!=0) {
                    JumpUtils.goUserCenter(mContext, videoDetail.getUserid() + "");
                }

                break;
            case R.id.layoutAccessory:
                showAccessoryDialog();
                break;
            case R.id.layoutDownload:
                // The selection mirrors is_download == 1 from the last detail, so only lessons the
                // server marks downloadable start a download.
                if(txtDownload.isSelected()) {
                    PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.Action1<Boolean>() {
                        @Override
                        public void call(Boolean hasPermission) {
                            if (hasPermission) {
                                // The permission answer can come later, after a reload has cleared
                                // the detail, so it is checked again here before the task is
                                // built.
                                if (videoDetail == null) return;
                                // The task is rebuilt from the current detail on every click
                                // before download decides whether to open, enqueue or do nothing.
                                createDownloadTask();
                                download();
                            } else {
                                ShowToast.showToast(R.string.toast_permission_file);
                            }
                        }
                    }, FileAccessor.PERMISSIONS_NEED);
                }else{
                    ShowToast.showToast(R.string.toast_lesson_no_download);
                }
                break;
            case R.id.txt_attention:
                requestAttention();
                break;
        }
    }

    private void setCollectStatu(boolean isCollect){
        // All four views are kept in step. txtCollect's selection is the state that requestCollect
        // and onDownloadCount read as the current favourite.
        layoutCollect.setSelected(isCollect);
        txtCollect.setSelected(isCollect);
        icCollect.setSelected(isCollect);
        txtCollect.setText(isCollect?R.string.collected:R.string.collect);
    }

    private ColorStateList createColorStateList(int selectColor) {

        // The colours line up by index with the states below: selected uses selectColor, and every
        // other state uses txt_normal.
        int[] colors = new int[]{selectColor,ContextCompat.getColor(mContext, R.color.txt_normal)};

        int[][] states = new int[2][];

        states[0] = new int[]{android.R.attr.state_selected};

        // ColorStateList takes the first state set that matches. The empty set matches any state,
        // so it must stay last or selection would never show.
        states[1] = new int[]{};

        return new ColorStateList(states, colors);

    }

    private void setLabel(List<String> labels ){
        // The old tags are cleared first so a reload does not add duplicates. A null list leaves
        // the row empty.
        flLabel.removeAllViews();
        if(labels == null){
            return;
        }
        for(String label:labels){
            UserColorTagView userColorTagView = getUserColorTagView();
            userColorTagView.setText(label);
            flLabel.addView(userColorTagView);
        }
    }

    /**
     * Each tag is disabled and unchecked and has the same hint colour either way, so it only
     * displays text and takes no clicks.
     */
    private UserColorTagView getUserColorTagView(){
         UserColorTagView userview = new UserColorTagView(mContext);
        userview.setRadius(DensityUtil.dp2px(3));
        userview.setGravity(Gravity.CENTER);

        userview.setTagColor(ContextCompat.getColor(mContext,R.color.txt_hint));
        userview.setTagDisableColor(ContextCompat.getColor(mContext,R.color.txt_hint));
        userview.setEnabled(false);
        userview.setChecked(false);
        int padding  = SizeUtils.dp2px(5);
        userview.setPadding(padding, padding, padding, padding);
         return userview;
    }

    private String getVideoDownloadPath(String videoId){
       // The URL carries both the current user id and the video id, and createVideoInfo stores it
       // as the download address of the task.
       return MyApplication.getHttp()+"/index/openclass/videodownload?userid="+AppManager.getUserId()+"&id=" +videoId;
    }

    private DownloadService getDownloadService(){
        GSYBaseActivityDetail baseActivity = (GSYBaseActivityDetail)getActivity();

        // Gives null when the fragment has no host or the host has no service, so callers must
        // check the result.
        return baseActivity == null||baseActivity.getDownloadService() == null?null:baseActivity.getDownloadService();
    }

    /**
     * A task already completed on disk is opened, not downloaded again. Otherwise it is enqueued
     * on the host's service with the shared listener.
     */
    private void download(){
        if(task == null){
            return;
        }
        GSYBaseActivityDetail baseActivity = (GSYBaseActivityDetail)getActivity();
        if(StatusUtil.isCompleted(task)){
            // A finished file with no stored record gets one inserted here, and the view moves to
            // the play state. Later initDownloadStatus calls then see COMPLETED with a record and
            // show play at once.
            if(!StatusUtil.hasRecord(task)){
                ShowToast.showToast(R.string.download_completed);
                showProgressView(false);
                icDownload.setImageResource(R.drawable.gongkaike_icon_bofang_def);
                txtDownload.setText(R.string.file_player);
                BreakpointSQLiteHelper.getInstance(mContext).insertDownloadRecord(task);
            }
            LocalFileUtil localFileUtil = new LocalFileUtil();
            // Opens the finished file with the lesson name, so videoDetail must be set; the click
            // path checks it before calling here.
            localFileUtil.openAndroidFile(getActivity(), task.getFile(), videoDetail.getName());
            return;
        }
        // The progress bar is shown before enqueueing, and the listener's taskEnd hides it again.
        showProgressView(true);
        if(baseActivity != null && baseActivity.getDownloadService() != null) {
            baseActivity.getDownloadService().enqueue(task, downloadListenerProgressWithSpeed);
        }

    }

    private DownloadResBean createVideoInfo(File dir){
        // Reads many fields of videoDetail, so it may only run after a detail has loaded. Each
        // caller reaches it only then.
        return new DownloadInfoBuild()
                .setResourceId(videoId)
                .setFileName(videoDetail.getName())
                .setFileUrl(videoDetail.getPath())
                .setCategory(videoDetail.getCategory())
                .setCount(videoDetail.getStudy_user_count())
                .setFileCover(videoDetail.getPicture())
                .setDownloadType(0)
                .setFileUsername(videoDetail.getUser_name())
                .setFileUserid(videoDetail.getCreate_id())
                .setFileAvatar(videoDetail.getAvatar_path())
                .setDownoadFileUrl(getVideoDownloadPath(videoId+""))
                .setDir(dir)
                .build();
    }

    @Override
    public void requestData() {
        super.requestData();
        // The video points are requested next to the detail, and each response updates the host on
        // its own.
        reqestionVideoSpot();
        OkHttpUtils.get().
                setPath("/appapi/video/video").
                addParams("videoid", videoId).
                addParams("user_id",AppManager.getUserId()).
                build().
                execute(new AppGenericsCallback<DataBean<VideoBeanDetail>>() {
                    @Override
                    public void onResponse(DataBean<VideoBeanDetail> response, int id) {
                        super.onResponse(response, id);
                        if(response != null && response.getData() != null){
                            // The detail is a single record, so paging is turned off.
                            setHasMore(false);
                            refresUiData(response.getData());
                        }else{
                            // The empty view is shown only on a refresh, but the host's cover
                            // becomes the removed-resource image whenever the detail is missing.
                            if(isRefresh){
                                showEmpty();
                            }
                            LessonDetailActivity lessonDetailActivity = (LessonDetailActivity)getActivity();
                            if(lessonDetailActivity != null) {
                                lessonDetailActivity.setThumbImageView(R.drawable.no_resource_delete);
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Clearing the detail before each request makes clicks and callbacks made
                        // during a reload do nothing.
                        videoDetail = null;
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String message) {
                        super.onAfter(id, errCode, message);
                        // Ends the refresh with the error code and message, whatever the outcome.
                        finishRefresh(errCode, message);
                    }
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAttention(EventAttention eventAttention){
        if(videoDetail == null)return;
        // Follow changes made elsewhere apply here only when the event's user id equals the lesson
        // creator's id as text.
        if(eventAttention.getUserId().equals(videoDetail.getCreate_id()+"")) {
            txtAttention.setSelected(eventAttention.isAtten());
            txtAttention.setText(txtAttention.isSelected() ? R.string.followed : R.string.attention);
        }
    }

    private void requestAttention(){
        if(videoDetail == null)return;
        // Following one's own account is refused locally, with no request made.
        if(AppManager.getUserId() == videoDetail.getUserid()){
            ShowToast.showToast(R.string.err_attention);
            return;
        }
        OkHttpUtils.get()
                .setPath("/appapi/user/bind_relation")
                .addParams("user_id",AppManager.getUserId())
                .addParams("follow_id", videoDetail.getUserid())
                .addParams("type",0)
               .build()
                .execute(new AppGenericsCallback<Bean>() {

                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        if(response != null && response.isRequstSuccess()) {
                            // The shown follow state flips only when the server reports success; a
                            // failed request leaves it unchanged.
                            txtAttention.setSelected(!txtAttention.isSelected());
                            txtAttention.setText(txtAttention.isSelected() ? R.string.followed : R.string.attention);
                        }
                    }
                });
    }
    private void referVideoRecord(){
        // Needs the detail and the LessonDetailActivity host, which holds the start time and the
        // played length. The response is ignored.
        if(videoDetail == null)return;
        LessonDetailActivity activity = (LessonDetailActivity)getActivity();
        if(activity == null)return;
        OkHttpUtils.post().tag("").setPath("/appapi/video/video_record")
                .addParams("user_id",AppManager.getUserId())
                .addParams("video_id",videoDetail.getId())
                .addParams("start_time", DateFormat.longToDate(activity.start_time))
                .addParams("length",activity.getCurrentPleyerTimer())
                .build()
                .execute(new AppGenericsCallback<Bean>() {});
    }

    // Score is only earned when the lesson requires it and the current user is a student
    private boolean hasGetScore() {
        // A missing detail counts as no score.
        if (videoDetail == null) return false;
        L.d(TAG, "isNeed_score_status:" + videoDetail.isNeed_score_status());
        return videoDetail.isNeed_score_status() && new UserRoleFactory().getRole().isStudent();
    }

    private void playerVideo(int rotate){
        // Asks for the stream path, then configures and starts the host player only when data
        // comes back. No data leaves the player untouched.
        OkHttpUtils.get().tag(TAG).setPath("/appapi/video/getVideoHls").addParams("video_id",videoId).build().execute(new AppGenericsCallback<DataBean<VideoHlsBean>>() {
            @Override
            public void onResponse(DataBean<VideoHlsBean> response, int id) {
                super.onResponse(response, id);
                if(response != null && response.getData() != null) {
                    LessonDetailActivity  activity = (LessonDetailActivity) getActivity();
                    if(activity == null)return;
                    activity.setHasVideoTest(true);
                    activity.setVideoInfo(false,hasGetScore());
                    activity.setHasStopTime(true);
                    // An empty live path falls back to the detail's app_play_url. Either way the
                    // detail's name and stop time are passed with the rotation.
                    if(TextUtils.isEmpty(response.getData().getVideo_live_path())) {
                        activity.startPlayLogic(videoDetail.getName(), videoDetail.getApp_play_url(), videoDetail.getStop_time(),rotate);
                    }else {

                        activity.startPlayLogic(videoDetail.getName(), response.getData().getVideo_live_path(), videoDetail.getStop_time(),rotate);
                    }
                }
            }
        });
    }
    private void reqestionVideoSpot(){
        OkHttpUtils.get()
                .setPath("/appapi/video/video_point_list")
                .addParams("videoid",videoId)
                .build()
                .execute(new AppGenericsCallback<DataBean<VideoDataPoint>>() {
                    @Override
                    public void onResponse(DataBean<VideoDataPoint> response, int id) {
                        super.onResponse(response, id);
                        if(response != null && response.getData() != null){
                            LessonDetailActivity activity = (LessonDetailActivity)getActivity();
                            if(activity != null) {
                                // Hands the point list to the host, which holds the player.
                                activity.setVideoSpotArr(response.getData().getPoint());
                            }
                        }
                    }
                });
    }

    private void requestCollect(){
        if(videoDetail == null)return;
        // Captured before the request so the response handler knows which action was sent, even
        // though the view state changes later.
        final boolean isCollect= txtCollect.isSelected();
        (isCollect?   OkHttpUtils.delete().setPath("/appapi/video/video_favourite")
                .addParams("userid", AppManager.getUserId())
                .addParams("res_id",videoDetail.getId())
                .build():
               OkHttpUtils.post().setPath("/appapi/video/video_favourite")
                        .addParams("userid", AppManager.getUserId())
                        .addParams("res_id",videoDetail.getId())
                        .build())
        .execute(new AppGenericsCallback<Bean>(false, true) {
            @Override
            public void onResponse(Bean
                    bean, int id) {
                super.onResponse(bean, id);
                if(videoDetail == null) return;

                String mFormat = mContext.getResources().getString(R.string.lesson_info);
                // The count starts from the favs value of the last loaded detail without this
                // user's own favourite, so removing shows that value and adding one more.
                // Removing never shows less than 0.
                int favsCount = videoDetail.getFavs();
                // For example, favs 5 with user_isfav true: removing shows 4 and adding again
                // shows 5. With user_isfav false and favs 5, adding shows 6 and removing shows 5.
                if(videoDetail.isUser_isfav()) favsCount--;
                if(isCollect) {
                    if(favsCount<0)
                        favsCount = 0;
                }else{
                    favsCount++;
                }

                txtLearnCount.setText(String.format(mFormat,
                        videoDetail.getStudy_user_count(),
                        favsCount,
                        videoDetail.getDownloads()));


                // The favourite views flip only inside onResponse, after the request returns,
                // never when the click happens.
                setCollectStatu(!isCollect);

            }
        });
    }

    private void refresUiData(VideoBeanDetail bean){
        // The detail is stored before the host check, so clicks work even if the host is gone.
        videoDetail = bean;
        LessonDetailActivity detailActivity = (LessonDetailActivity)getActivity();
        if(detailActivity == null)return;
        // The score flags are set on the host before playerVideo, whose response passes
        // hasGetScore again to setVideoInfo.
        detailActivity.hasNeedGetScore = hasGetScore();
        detailActivity.study_score = bean.getStudy_score();
        detailActivity.setHasStopTime(true);
        // Playback starts on every successful load, so any reload restarts the video.
        // onDownloadCount avoids a reload for that reason.
        playerVideo(bean.getRotate());


        detailActivity.setThumbImageView(bean.getPicture());
        txtLessonName.setText(""+bean.getName());
        setLabel(bean.getKeywords());
        // An empty category clears the text so an old value is not left on screen.
        if(TextUtils.isEmpty(bean.getCategory())){
            txtClass.setText("");
        }else {

        txtClass.setText(""+bean.getCategory());
        }
        String mFormat = mContext.getResources().getString(R.string.lesson_info);

        // The raw server counts are shown here. Later changes come from requestCollect and
        // onDownloadCount, which adjust favs and downloads locally.
        txtLearnCount.setText(String.format(mFormat,bean.getStudy_user_count(),bean.getFavs(),bean.getDownloads()));

        GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), icHead);
        txtUserName.setText(""+bean.getUser_name());
        txtAttention.setSelected(bean.getIs_relation()==1);
        txtAttention.setText(txtAttention.isSelected() ? R.string.followed : R.string.attention);
        setCollectStatu(bean.isUser_isfav());
        txtDownload.setSelected(bean.getIs_download()==1);
        // An empty intro or notice leaves whatever text the view already had.
        if(!TextUtils.isEmpty(bean.getProfile())){
            txtLessonIntro.setText(""+bean.getProfile());
        }
        if(!TextUtils.isEmpty(bean.getNotice())){
            txtLessonNotice.setText(""+bean.getNotice());
        }
        // A task is built only for downloadable lessons, and only after storage permission is
        // granted, so the view can show whether a file already exists or is running.
        if(bean.getIs_download() == 1){
            PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.Action1<Boolean>() {
                @Override
                public void call(Boolean hasPermission) {
                    if (hasPermission) {
                        createDownloadTask();
                        initDownloadStatus();
                    } else {
                        ShowToast.showToast(R.string.toast_permission_file);
                    }
                }
            }, FileAccessor.PERMISSIONS_NEED);
        }
    }


    private void createDownloadTask(){
        File dir = FileAccessor.getVideoPathName();
        DownloadResBean fileInfo = createVideoInfo(dir);
        String videoInfo = DownloadInfoBuild.getDownloadInfo(fileInfo);
        // The task's URL comes from getVideoDownloadPath, with the video directory and the file
        // name from the built info. The serialized info is attached so the stored task carries the
        // lesson metadata.
        task = new DownloadTask.Builder(fileInfo.getDownoadFileUrl(),dir)
                .setFilename(fileInfo.getFileSaveName())
                .setVideoInfo(videoInfo)
                .build();
    }
    private void initDownloadStatus(){
        if(task == null)return;
        StatusUtil.Status status = StatusUtil.getStatus(task);
        L.i(TAG,status.toString());
        // The play state needs both a completed status and a stored record. A completed file with
        // no record stays in the download state until download() inserts the record.
        if(status == StatusUtil.Status.COMPLETED&&StatusUtil.hasRecord(task)){
            showProgressView(false);
            icDownload.setImageResource(R.drawable.gongkaike_icon_bofang_def);
            txtDownload.setText(R.string.file_player);
        }else {

            // A task that is still running shows the progress bar right away instead of waiting
            // for the next progress callback.
            if (status == StatusUtil.Status.RUNNING) {
                showProgressView(true);
            }
            DownloadService downloadServic = getDownloadService();
            if(downloadServic != null) {
                // Puts this fragment's listener on the task, so a download started before the view
                // was created reports to the current views.
                downloadServic.replaceTaskListener(task, downloadListenerProgressWithSpeed);
            }
        }
    }

    private void showProgressView(boolean isProgress){
        // The progress bar and the icon-plus-text pair are never shown together.
        if(isProgress){
            if(progressView != null)progressView.setVisibility(View.VISIBLE);
            if(icDownload != null)icDownload.setVisibility(View.GONE);
            if(txtDownload != null)txtDownload.setVisibility(View.GONE);
        }else{
            if(progressView != null)progressView.setVisibility(View.GONE);
            if(icDownload != null)icDownload.setVisibility(View.VISIBLE);
            if(txtDownload != null)txtDownload.setVisibility(View.VISIBLE);
        }
    }

    DialogBuilder.OnInitViewListener onInitViewListener = new DialogBuilder.OnInitViewListener() {
        @Override
        public void initView(BaseDialog dialog, View convertView) {
            LoadingLayout layoutLoading = convertView.findViewById(R.id.layoutLoading);
            // Runs as the dialog builds its view. A missing or empty adapter shows only the empty
            // image, with the empty text hidden.
            if (lessonAccessoryAdapter == null || lessonAccessoryAdapter.getItemCount()<=0) {
                layoutLoading.setEmptyImage(R.drawable.fujian_image_none_def);
                TextView noTxt = layoutLoading.getEmptyText();
                if (noTxt != null) {
                    noTxt.setVisibility(View.GONE);
                }
                layoutLoading.showEmpty();
            } else {
                layoutLoading.showContent();
               RecyclerView recyclerview= convertView.findViewById(R.id.recyclerview);
                // Each dialog has its own RecyclerView, so a layout manager and divider are added
                // every time.
                recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
                recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext));
                recyclerview.setAdapter(lessonAccessoryAdapter);

            }

        }
    };
    private void showAccessoryDialog(){
        if(videoDetail == null)return;
        if (lessonAccessoryAdapter == null) {
            // The adapter keeps the author's name, creator id and avatar from the detail that was
            // current when it was first created.
            lessonAccessoryAdapter = new LessonAccessoryAdapter(getActivity(), videoDetail.getUser_name(), videoDetail.getCreate_id(), videoDetail.getAvatar_path());
        } else {
            lessonAccessoryAdapter.clear();
        }
        OkHttpUtils.get().setPath("/appapi/video/video_file_list")
                .addParams("authority", 1)
                .addParams("videoid", videoId)
                .addParams("page_index", 1)
                .addParams("page_size", 999)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<LessonAccessoryBean>>(false,true) {
                    @Override
                    public void onResponse(DataBeanList<LessonAccessoryBean> response, int id) {
                        super.onResponse(response, id);
                        // The count is 0 whenever the response, its data or the inner list is
                        // missing. Otherwise it is the server's data_sum.
                        int count  = response == null || response.getData() == null || response.getData().getData() == null ? 0 : response.getData().getData_sum();
                        int height;
                        // No attachments gives a 300dp dialog. Any other count gives 10 rows of
                        // 50dp, capped by the screen. For example, at 3x density with a 1920px
                        // screen, a 60px status bar and a 120px navigation bar, the limit is 1920
                        // - 60 - 120 - 150 = 1590px. 500dp is 1500px, so it is kept.
                        if (count == 0) {
                            height = DensityUtil.dp2px(300);
                        } else {
                            height = DensityUtil.dp2px(50) * 10;
                            final int maxHeight = AppManager.getRealHeight() - AppManager.getStatusBarHeight() - AppManager.getDaoHangHeight(mContext) - DensityUtil.dp2px(50);
                            if (height > maxHeight) {
                                // Past the limit, the height drops a further 50dp below it.
                                height = maxHeight - DensityUtil.dp2px(50);
                            }
                        }

                        if (response != null && response.getData() != null) {
                            // The data is set before the dialog is built, so the init listener
                            // sees the real item count when it chooses between the list and the
                            // empty view.
                            lessonAccessoryAdapter.setDataList(response.getData().getData());
                        }
                        // A new dialog is built and shown on each attachment click.
                        DialogBuilder dialogBuilder = new DialogBuilder();
                        dialogBuilder.setGravity(Gravity.BOTTOM)
                                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                                .setHeight(height)
                                .setLayoutId(R.layout.pop_lesson_accessory)
                                .setOnInitViewListener(onInitViewListener)
                                .build(mContext)
                                .show();

                    }
                });
    }

}
