/*
 * Shows a paged list of score entries for a network-teaching item and also drives the hosting
 * video activity: it loads the video detail, its playback points and a playable stream, and then
 * prepares a download task. initView reads the "id" and the serialized detail bean from the
 * arguments, decides whether the score entry is visible, and starts a refresh. requestData issues
 * the score-list request, but only when a detail bean was parsed, then the points request and the
 * video detail request, without waiting between them. A successful detail response stores
 * videoDetail, requests the stream, and builds the download task once file permissions are
 * granted. The fragment casts its activity to GSYBaseActivityDetail and VideoDetailActivity, so it
 * must be hosted by an activity of those types.
 */
package com.quamevio.smartcampus.fragments.networkTeaching;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.networkTeaching.ScoreActivity;
import com.quamevio.smartcampus.activity.networkTeaching.VideoDetailActivity;
import com.quamevio.smartcampus.adapter.NetworkTeachingScoreListAdapter;
import com.quamevio.smartcampus.application.MyApplication;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.base.GSYBaseActivityDetail;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.NetworkTeachingDetailBean;
import com.quamevio.smartcampus.bean.data.NetworkTeachingScoreListBean;
import com.quamevio.smartcampus.bean.data.VideoBeanDetail;
import com.quamevio.smartcampus.bean.data.VideoHlsBean;
import com.quamevio.smartcampus.bean.data.video.VideoDataPoint;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.liulishuo.okdownload.DownloadTask;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import java.io.File;

import okhttp3.Request;

import sj.keyboard.utils.PermissionUtil;

public class CommentDetailFragment extends BaseFragment {
    /**
     * Cleared in onBefore of each video detail request and set in refresUiData; null means no
     * detail is loaded, which referVideoRecord and playerVideo check before use.
     */
    public VideoBeanDetail videoDetail;
private NetworkTeachingDetailBean networkTeachingDetailBean=null;
    /**
     * Raw JSON kept so it can be forwarded unchanged to ScoreActivity.
     */
    private String networkTeachingDetailBeanJson = null;
    /**
     * Taken from the "id" argument and 0 when that key is absent; every video request and the
     * download info use it.
     */
    private int videoId;
    Unbinder unbinder;
    @BindView(R.id.rv_item)
    RecyclerView rvItem;
    private NetworkTeachingScoreListAdapter adapter;

    /**
     * Built only in createDownloadTask after permissions are granted, so it may still be null when
     * onDestroyView removes its listener.
     */
    DownloadTask task;
    @BindView(R.id.img_shadow)
    ImageView imgShadow;
    @BindView(R.id.iv_score)
    ImageView ivScore;
    @BindView(R.id.v_score)
    LinearLayout vScore;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.cl_score)
    ConstraintLayout clScore;


    /**
     * Passes ScoreActivity the standard id and the same JSON this fragment received; the container
     * is only shown after networkTeachingDetailBean has been parsed.
     */
    @OnClick(R.id.cl_score)
    public void onViewClicked() {
        Intent intent=new Intent(mContext, ScoreActivity.class);
        intent.putExtra("standard_id",networkTeachingDetailBean.getStandard_id());
        intent.putExtra("NetworkTeachingDetailBean", networkTeachingDetailBeanJson);
        mContext.startActivity(intent);
    }

    @Override
    public int loadContainerId() {
        return R.layout.fragment_comment_detail;
    }


    @Override
    public void initView(View view) {
        adapter = new NetworkTeachingScoreListAdapter(mContext);
        rvItem.setLayoutManager(new LinearLayoutManager(mContext));
        rvItem.addItemDecoration(new SimpleDividerDecoration(mContext));
        rvItem.setAdapter(adapter);
        super.initView(view);
        // Hidden by default; it becomes visible below only for a parsed bean whose authority and
        // scored flags match.
        clScore.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getInt("id");
            networkTeachingDetailBeanJson = bundle.getString("NetworkTeachingDetailBean");
            // A missing or empty string leaves the bean null, and requestData then skips the score
            // list.
            if (networkTeachingDetailBeanJson !=null &&!networkTeachingDetailBeanJson.equals("")){
                networkTeachingDetailBean = JSONObject.parseObject(networkTeachingDetailBeanJson, NetworkTeachingDetailBean.class);
                // scoring is offered only to users allowed to score who haven't scored yet
                if (networkTeachingDetailBean.getCheck_authority()==1 && networkTeachingDetailBean.getIs_ping() == 0){
                    clScore.setVisibility(View.VISIBLE);
                }
            }
        }
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        // Only pull-to-refresh is enabled, so the score list is reloaded from page one and never
        // paged by load-more.
        refreshLayout.setEnableLoadMore(false);
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Reports watch time before the rest of teardown; it does nothing when no video detail was
        // loaded or the activity is gone.
        referVideoRecord();
        GSYBaseActivityDetail activity = (GSYBaseActivityDetail) getActivity();
        if (activity != null && activity.getDownloadService() != null) {
            // Detaches this fragment's download task from the activity's service; task is null
            // here if permission was refused.
            activity.getDownloadService().removeTaskListener(task);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Appends the current user id and the resource id to the base address, e.g. id "42" ends the
     * URL with "&id=42".
     */
    private String getVideoDownloadPath(String id) {
        return MyApplication.getHttp() + "/index/openclass/videodownload?userid=" + AppManager.getUserId() + "&id=" + id;
    }

    /**
     * Copies fields of videoDetail into a download record saved under the given directory;
     * videoDetail is non-null here because createDownloadTask is reached only after refresUiData
     * assigns it.
     */
    private DownloadResBean createVideoInfo(File file) {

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
                .setDir(file).build();
    }

    @Override
    public void requestData() {
        super.requestData();
        // The if has no braces: the whole score-list request chain is its body, and the else below
        // just ends the refresh when there is no detail bean.
        if (networkTeachingDetailBean != null)
        OkHttpUtils.get().setPath("/appapi/network/eva_score_user_data")
                .addParams("id", networkTeachingDetailBean.getId())
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .build().execute(new AppGenericsCallback<DataBeanList<NetworkTeachingScoreListBean>>() {

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                        // Runs after success or failure, so the refresh indicator always stops.
                        finishRefresh(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(DataBeanList<NetworkTeachingScoreListBean> response, int id) {
                        super.onResponse(response, id);
                        // Page 1 replaces the list and later pages append; setHasMore receives the
                        // item count from before the new items are added.
                        isRefresh = page_index == 1;
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            setHasMore(adapter.getItemCount(), response.getData());
                            if (isRefresh)
                                adapter.setDataList(response.getData().getData());
                            else
                                adapter.addAll(response.getData().getData());
                        } else {
                            // The empty view is shown only for a first page with no data; a later
                            // empty page keeps the existing items.
                            if (isRefresh)
                                showEmpty();
                        }
                    }
                });
        else
            refreshLayout.finishRefresh();
        // Points and video detail are requested even when no detail bean was parsed.
        reqestionVideoSpot();
        OkHttpUtils.get()
                .setPath("/appapi/video/video")
                .addParams("videoid", videoId)
                .addParams("user_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<DataBean<VideoBeanDetail>>() {
                    @Override
                    public void onResponse(DataBean<VideoBeanDetail> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null) {
                            refresUiData(response.getData());
                        } else {
                            // With no data the activity shows a "no resource" thumbnail; nothing
                            // happens if the fragment is already detached.
                            VideoDetailActivity activity = (VideoDetailActivity) getActivity();
                            if (activity == null)
                                return;
                            activity.setThumbImageView(R.drawable.no_resource_delete);
                        }

                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Clearing at request start keeps a previous detail from being recorded or
                        // played while the new one loads.
                        videoDetail = null;
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                        super.onAfter(id, errCode, errMsg);
                    }
                });
    }

    /**
     * Posts the user, the video, a start time formatted from activity.start_time and the player's
     * current time; the empty callback ignores the response.
     */
    private void referVideoRecord() {
        if (videoDetail == null)
            return;
        VideoDetailActivity activity = (VideoDetailActivity) getActivity();
        if (activity == null)
            return;
        OkHttpUtils
                .post()
                .tag("")
                .setPath("/appapi/video/video_record")
                .addParams("user_id", AppManager.getUserId())
                .addParams("video_id", videoDetail.getId())
                .addParams("start_time", DateFormat.longToDate(activity.start_time))
                .addParams("length", activity.getCurrentPleyerTimer())
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                });
    }


    /**
     * Plays only if the fragment is still attached and videoDetail is set. An empty live path
     * falls back to the detail's app play URL with rotation 0; otherwise the live path and the
     * response's rotation are used.
     */
    private void playerVideo() {
        OkHttpUtils.get().tag(TAG).setPath("/appapi/video/getVideoHls")
                .addParams("video_id", videoId)
                .build().execute(new AppGenericsCallback<DataBean<VideoHlsBean>>() {

            @Override
            public void onResponse(DataBean<VideoHlsBean> response, int id) {
                super.onResponse(response, id);
                if (response != null && response.getData() != null) {
                    VideoDetailActivity activity = (VideoDetailActivity) getActivity();
                    if (activity == null || videoDetail == null)
                        return;
                    activity.setHasVideoTest(true);
                    // hasGetScore returns false, so the second argument is always false.
                    activity.setVideoInfo(false, hasGetScore());
                    activity.setHasStopTime(true);
                    if (TextUtils.isEmpty(response.getData().getVideo_live_path())){
                        activity.startPlayLogic(videoDetail.getName(),
                                videoDetail.getApp_play_url(), videoDetail.getStop_time(), 0);
                    }else {
                        activity.startPlayLogic(videoDetail.getName(),
                                response.getData().getVideo_live_path(), videoDetail.getStop_time(), response.getData().getRotate());
                    }
                }
            }
        });

    }

    /**
     * Constant false.
     */
    private boolean hasGetScore() {
        return false;
    }

    /**
     * Hands the returned points to the activity's player; the response is dropped if the fragment
     * is detached.
     */
    private void reqestionVideoSpot() {
        OkHttpUtils.get().setPath("/appapi/video/video_point_list")
                .addParams("videoid", videoId)
                .build().execute(new AppGenericsCallback<DataBean<VideoDataPoint>>() {

            @Override
            public void onResponse(DataBean<VideoDataPoint> response, int id) {
                super.onResponse(response, id);
                if (response != null && response.getData() != null) {
                    VideoDetailActivity activity = (VideoDetailActivity) getActivity();
                    if (activity == null)
                        return;
                    activity.setVideoSpotArr(response.getData().getPoint());
                }
            }
        });
    }

    /**
     * The parameter shadows the field. playerVideo is started before the field is assigned; its
     * response callback reads the field later and returns early if it is still null.
     */
    private void refresUiData(VideoBeanDetail videoDetail) {
        VideoDetailActivity activity = (VideoDetailActivity) getActivity();
        if (activity == null)
            return;
        activity.setHasStopTime(true);
        playerVideo();
        activity.setThumbImageView(videoDetail.getPicture());
        this.videoDetail = videoDetail;
        // Granted permission builds the download task; refusal shows a toast and leaves task null.
        PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    createDownloadTask();
                } else {
                    ShowToast.showToast(R.string.toast_permission_file);
                }
            }
        }, FileAccessor.PERMISSIONS_NEED);

    }

    /**
     * Builds, but does not start, a task that saves to the video directory under the bean's save
     * name, carrying the serialized record as its video info.
     */
    private void createDownloadTask() {
        File videoFileContainer = FileAccessor.getVideoPathName();
        DownloadResBean bean = createVideoInfo(videoFileContainer);
        String info = DownloadInfoBuild.getDownloadInfo(bean);
        task = new DownloadTask.Builder(bean.getDownoadFileUrl(), videoFileContainer).setFilename(bean.getFileSaveName()).setVideoInfo(info).build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding happens after the base creates the view; the unbinder is released in
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
