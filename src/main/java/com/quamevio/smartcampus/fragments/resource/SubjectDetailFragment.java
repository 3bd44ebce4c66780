/*
 * Shows the detail page for one campus resource whose id comes from the fragment arguments.
 * requestData loads the record, and refresUiData fills this fragment's views and switches the host
 * SubjectDetailActivity between its video player, audio layout, image view and file layout. The
 * loaded ResourceDetailBean is state shared by the click handlers, which return early while it is
 * null, and that includes a reload because onBefore clears it. Favourite, follow, rating and
 * download actions call the server, then update the views locally and post EventResCount over
 * EventBus so other screens stay in step. Downloads use an okdownload DownloadTask built from the
 * bean, run by the host activity's DownloadService with one shared progress listener.
 */
package com.quamevio.smartcampus.fragments.resource;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.activity.resource.WebViewActivity;
import com.quamevio.smartcampus.base.BaseActivity;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.base.GSYBaseActivityDetail;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.ResourceDetailBean;
import com.quamevio.smartcampus.bean.event.EventAttention;
import com.quamevio.smartcampus.bean.event.EventResCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.pop.DialogSubjectGrade;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.file.FileAccessor;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.quamevio.smartcampus.utils.file.MediaFileUtil;
import com.quamevio.smartcampus.widget.RatingBar;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.liulishuo.okdownload.DownloadService;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointSQLiteHelper;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBean;
import com.net.beanbase.ListBean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.utils.PermissionUtil;

/**
 * The host activity must be both a SubjectDetailActivity and a GSYBaseActivityDetail, because
 * methods below cast getActivity() to each type without checking.
 */
public class SubjectDetailFragment extends BaseFragment {
    RecyclerView recyclerview;
    /**
     * Resource id read from the fragment arguments; it is sent with every request and put into
     * each EventResCount this fragment posts.
     */
    private int id;
    LinearLayout layoutNoContent;
    TextView txtCollect;
    TextView txtDownload;
    FrameLayout layoutCollect;
    RatingBar ratingGrade;
    TextView txtClassGrade;
    TextView txtLearnCount;
    TextView txtLessonName;
    TextView txtGrade;
    RoundImageView icHead;
    TextView txtUserName;
    TextView txtAttention;
    TextView txtClass;
    TextView txtLessonIntro;
    /**
     * Last loaded detail record. It is null before the first response and during each reload, so
     * handlers that read it test it first.
     */
    public ResourceDetailBean resourceDetailBean;
    AdaperClazz adaperClazz;
    /**
     * Download task for the current resource. It is rebuilt by createDownloadTask each time
     * permission is granted, and onDestroyView uses it to detach the listener.
     */
    DownloadTask task;
    /**
     * One listener is shared by every enqueue and replaceTaskListener call, so the progress shown
     * on txtDownload always belongs to this fragment.
     */
    DownloadListenerProgressWithSpeed downloadListenerProgressWithSpeed;
    /**
     * Guards the click counter so that one fragment instance sends at most one successful click
     * request.
     */
    private boolean isAddCount=false;

    @Override
    public int loadContainerId() {
        return R.layout.f_subject_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registering here and unregistering in onDestroyView ties eventAttention to the lifetime
        // of the view.
        EventBus.getDefault().register(this);
        // The arguments must hold an int "id". A missing key reads as 0, and missing arguments
        // throw here.
        id = getArguments().getInt("id");
        adaperClazz = new AdaperClazz(mContext);
        refreshLayout.setEnableLoadMore(false);
        // The listener is given txtDownload, and its overrides add the download-count refresh, the
        // button enabling and the error handling on top of the base progress display.
        downloadListenerProgressWithSpeed=new DownloadListenerProgressWithSpeed(txtDownload){
            public void onDownloadCount() {
                super.onDownloadCount();
                // Called when the download has been counted, so the shown download total goes up
                // locally rather than reloading the detail.
                downloadEndRefresh();
            }
            @Override
            public void taskStart(DownloadTask task) {
                super.taskStart(task);
                // Disabling the button while a task runs stops repeated taps from enqueueing the
                // same task again.
                if (txtDownload!=null)txtDownload.setEnabled(false);
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, SpeedCalculator taskSpeed) {
                super.taskEnd(task, cause, realCause, taskSpeed);
                // The button is enabled again on every end cause. Only INVALID and ERROR show a
                // message.
                if (txtDownload!=null)txtDownload.setEnabled(true);
                if (cause== EndCause.INVALID){
                    ShowToast.showToast(""+realCause.getMessage());
                    // An INVALID end cause is treated as an expired session, so after the toast
                    // the user is sent to login through the host BaseActivity.
                    if (getActivity()!=null) ((BaseActivity)getActivity()).toLogin();
                }else if (cause== EndCause.ERROR){
                    ShowToast.showToast(""+realCause.getMessage());
                }
            }
        };
        // Starts unselected until refresUiData sets it from is_download.
        txtDownload.setSelected(false);
        refreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        // Starts the first pull-to-refresh, which leads to the detail request.
        autoRefresh();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super keeps EventBus from delivering EventAttention to views that
        // are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        GSYBaseActivityDetail activity=(GSYBaseActivityDetail)getActivity();
        if (null != activity && activity.getDownloadService()!=null) {
            // Removes this task's listener from the shared download service so that progress
            // callbacks no longer reach the destroyed txtDownload.
            activity.getDownloadService().removeTaskListener(task);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAttention(EventAttention eventAttention) {
        // Events that arrive before the detail loads are dropped. refresUiData sets the follow
        // state from is_relation anyway.
        if (resourceDetailBean==null)return;
        // The event's user id is a string, so create_id is turned into a string to compare by
        // value.
        if (eventAttention.getUserId().equals(""+resourceDetailBean.getCreate_id())){
            txtAttention.setSelected(eventAttention.isAtten());
            txtAttention.setText(txtAttention.isSelected() ? R.string.followed : R.string.attention);
        }
    }
    /**
     * Adapter for the horizontal strip of category tags filled by setClazz.
     */
    private class AdaperClazz extends ListBaseAdapter<String> {
        /**
         * Four dp turned into pixels once per adapter, then used for both the padding and the side
         * margins of each tag.
         */
        int padding = DensityUtil.dp2px(4);
        public AdaperClazz(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_txt_clazz;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView itemView = (TextView) holder.getView(R.id.txt_clazz);
            // The first tag (the category, when present) gets a plain white background, and every
            // later tag gets the bg_clazz drawable.
            if (position == 0) {
                itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.itc_white));
            } else {
                itemView.setBackgroundResource(R.drawable.bg_clazz);
            }
            itemView.setPadding(padding, padding, padding, padding);
            // The cast assumes the tag's parent in item_txt_clazz is a LinearLayout. The margins
            // are changed on the existing params object, so no setLayoutParams call is made.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            itemView.setText("" + getDataList().get(position));
        }
    }


    /**
     * Sets the data, then a new horizontal LinearLayoutManager and the adapter. It is only called
     * when the list has at least one entry.
     */
    private void setClazz(List<String> mDataList) {
        adaperClazz.setDataList(mDataList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adaperClazz);
    }

    /**
     * Routes taps by view id to the favourite, follow, rating, download and author-profile
     * actions.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_collect://点击收藏
                collect();
                break;
            case R.id.txt_attention:
                requestAttention();
                break;
            case R.id.txt_grade:
                setGrade();
                break;
            case R.id.txt_download:
                // Download is only offered when the loaded record has is_download == 1, and
                // storage permission is requested first.
                if (resourceDetailBean==null)return;
                if (resourceDetailBean.getIs_download()==1){
                    PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            if (aBoolean){
                                //文件下载按钮
                                createDownloadTask();
                                download();
                            }else {//权限拒绝
                                ShowToast.showToast(R.string.toast_permission_file);
                            }
                        }
                    }, FileAccessor.PERMISSIONS_NEED);
                }else {
                    ShowToast.showToast(R.string.toast_res_no_download);
                }
                break;
            case R.id.ic_head:
            case R.id.txt_user_name:
                if (resourceDetailBean==null)return;
                // Opens the author's profile using u_id. The follow check also uses u_id, while
                // eventAttention matches on create_id.
                JumpUtils.goUserCenter(mContext,""+resourceDetailBean.getU_id());
                break;
        }
    }
    private String getResourceDownloadPath(String resourceId) {
        // For example, resource id "42" gives APP_URL + "/index/resource/resourcedownload?userid="
        // + the current user id + "&id=42".
        return OkHttpUtils.APP_URL + "/index/resource/resourcedownload?userid=" + AppManager.getUserId() + "&id=" + resourceId;
    }

    @Override
    public void requestData() {
        super.requestData();
        // Fetches the detail as a list; only its first element is used.
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/resource/resource")
                .addParams("id", id)
                .addParams("userid", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<ListBean<ResourceDetailBean>>() {
                    @Override
                    public void onResponse(ListBean<ResourceDetailBean> response, int tag) {
                        super.onResponse(response, tag);
                        // A null, dataless or empty list means the resource is gone, so the page
                        // shows the empty state and the host shows only the no_resource_delete
                        // image.
                        if (response == null || response.getData() == null || response.getData().size() < 1) {
                            showEmpty();
                            SubjectDetailActivity subjectDetailActivity = (SubjectDetailActivity) getActivity();
                            if (subjectDetailActivity != null) {
                                subjectDetailActivity.getGSYVideoPlayer().setVisibility(View.GONE);
                                subjectDetailActivity.getLayoutFile().setVisibility(View.GONE);
                                subjectDetailActivity.getLayoutMusic().setVisibility(View.GONE);
                                subjectDetailActivity.getImgFile().setVisibility(View.VISIBLE);
                                subjectDetailActivity.getImgFile().setImageResource(R.drawable.no_resource_delete);
                            }
                        } else {
                            // The detail has no further pages, so load-more stays off.
                            setHasMore(false);
                            refresUiData(response.getData().get(0));
                        }
                    }

                    @Override
                    public void onBefore(Request request, int tag) {
                        super.onBefore(request, tag);
                        // Clearing the record before each request makes every tap handler a no-op
                        // until the new response arrives.
                        resourceDetailBean = null;
                    }

                    @Override
                    public void onAfter(int tag, ErrCode errCode, String message) {
                        super.onAfter(tag, errCode, message);
                        L.i("OkHttpUtils---", "公开课详情：onAfter");
                        // Always ends the refresh animation, passing the error code and message
                        // whatever the outcome.
                        finishRefresh(errCode, message);
                    }
                });
    }

    /**
     * 点击量add
     */
    private void requestClickCount(int clickCount) {
        // The flag is set before the request goes out, so a later reload (a pull to refresh)
        // does not add a second click while one is pending or after one has succeeded.
        if (isAddCount)return;
        // Set before the request, as the comment above explains.
        isAddCount=true;
        OkHttpUtils.put()
                .setPath("/appapi/resource/resource_click")
                .addParams("id", id)
                .build()
                .execute(new AppGenericsCallback<DataBean>() {
                    @Override
                    public void onAfter(int tag, ErrCode errCode, String message) {
                        super.onAfter(tag, errCode, message);
                        // A failed request clears the flag, so the next reload tries again. A
                        // success keeps it set for the rest of the fragment's life.
                        isAddCount=errCode== ErrCode.SUCCESS;
                        // The new count is the value loaded with the detail plus one. For example,
                        // clicks 10 is posted as 11 for this resource id.
                        int newClickCount = clickCount + 1;
                        EventBus.getDefault().post(new EventResCount(resourceDetailBean.getId(),newClickCount));
                    }
                });
    }

    /**
     * Stores the record, counts the view and posts the download count, then lays out the host
     * according to the file type and fills in the fragment's views.
     */
    private void refresUiData(ResourceDetailBean resourceDetailBean) {
        this.resourceDetailBean = resourceDetailBean;
        // Uses the click count from this response, so the posted count is based on fresh data.
        requestClickCount(resourceDetailBean.getClicks());
        EventResCount eventResCount=new EventResCount(id);
        eventResCount.setDownloadCount(resourceDetailBean.getDownloads());
        EventBus.getDefault().post(eventResCount);
        SubjectDetailActivity subjectDetailActivity = (SubjectDetailActivity) getActivity();
        // Without a host activity the fragment's own views are not filled either, because
        // everything below depends on it.
        if (subjectDetailActivity == null) return;
        //文件类型
        if (resourceDetailBean.getFile_type() == 6) {//视频
            if (!TextUtils.isEmpty(resourceDetailBean.getPicture())) {
                subjectDetailActivity.setThumbImageView(resourceDetailBean.getPicture());
            }
            // The video branch (type 6) first asks resource_view for the playable url, with
            // app_play_url as the fallback, and shows the player while that request runs.
            getVideoPlayer(resourceDetailBean.getApp_play_url());
            subjectDetailActivity.getGSYVideoPlayer().setVisibility(View.VISIBLE);
            subjectDetailActivity.getImgFile().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutMusic().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutFile().setVisibility(View.GONE);
        } else if (resourceDetailBean.getFile_type() == 5) {//音频
            subjectDetailActivity.getGSYVideoPlayer().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutFile().setVisibility(View.GONE);
            subjectDetailActivity.getImgFile().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutMusic().setVisibility(View.VISIBLE);
            // The audio branch hands the name and a formatted path to the host's music layout. No
            // server lookup is made first.
            subjectDetailActivity.setMusic(resourceDetailBean.getName(),
                    GlideUtils.formatVideoPath(resourceDetailBean.getPath()));
        } else if (resourceDetailBean.getFile_type() == 3) {//图片
            subjectDetailActivity.getGSYVideoPlayer().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutFile().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutMusic().setVisibility(View.GONE);
            subjectDetailActivity.getImgFile().setVisibility(View.VISIBLE);
            // The image branch loads the picture into the host's image view, which also becomes
            // the tap target for a full-screen preview.
            showResImg(resourceDetailBean.getPath());
        } else {//其他文件
            subjectDetailActivity.getGSYVideoPlayer().setVisibility(View.GONE);
            subjectDetailActivity.getImgFile().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutMusic().setVisibility(View.GONE);
            subjectDetailActivity.getLayoutFile().setVisibility(View.VISIBLE);
            ImageView imgFileIc = (ImageView) subjectDetailActivity.getLayoutFile().findViewById(R.id.ic_file);
            // Any other type shows a file card whose icon GlideUtils picks from the type number.
            imgFileIc.setImageResource(GlideUtils.formatFileIc(resourceDetailBean.getFile_type()));
            TextView txtView = (TextView) subjectDetailActivity.getLayoutFile().findViewById(R.id.txt_file_info);
            // Only types 1 and 2 get a click listener that opens WebViewActivity with the resource
            // id. Other types show the no-preview text.
            if (resourceDetailBean.getFile_type()==1||resourceDetailBean.getFile_type()==2){//可以预览
                txtView.setText(R.string.file_preview);
                // SingleClickListener is used so that a fast double tap does not open two preview
                // screens.
                subjectDetailActivity.getLayoutFile().setOnClickListener(new SingleClickListener() {
                    @Override
                    protected void onSingleClick(View v) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("res_id", ""+resourceDetailBean.getId());
                        startActivity(intent);
                    }
                });
            }else {
                txtView.setText(R.string.file_nopre);
            }
        }
        txtLessonName.setText("" + resourceDetailBean.getName());
        // co_score can arrive as a decimal string and is cut to a whole number: "4.7" is parsed as
        // 4.7f and cast to 4. Without it the integer scores field is used.
        if (resourceDetailBean.getCo_score()!=null){
            int co_score= (int) Float.parseFloat(""+resourceDetailBean.getCo_score());
            ratingGrade.setProgress(co_score);
            txtClassGrade.setText("" + co_score);
        }else {
            ratingGrade.setProgress(resourceDetailBean.getScores());
            txtClassGrade.setText("" + resourceDetailBean.getScores());
        }
        txtLearnCount.setText("" + resourceDetailBean.getDownloads());
        // Builds up to four tags in a fixed order: category, material, first-level list,
        // second-level list. Null fields are skipped.
        List<String> mDataList = new ArrayList<>();
        if (resourceDetailBean.getCategory() != null) {
            mDataList.add("" + resourceDetailBean.getCategory());
        }
        if (resourceDetailBean.getMaterial_name() != null) {
            mDataList.add("" + resourceDetailBean.getMaterial_name());
        }
        if (resourceDetailBean.getList_1_name() != null) {
            mDataList.add("" + resourceDetailBean.getList_1_name());
        }
        if (resourceDetailBean.getList_2_name() != null) {
            mDataList.add("" + resourceDetailBean.getList_2_name());
        }
        // With no tags, setClazz is not called and the strip keeps whatever it showed before.
        if (mDataList.size() > 0) {
            setClazz(mDataList);
        }
        GlideUtils.loadUrlImage(mContext, resourceDetailBean.getU_avatar_path(), icHead);
        txtUserName.setText("" + resourceDetailBean.getU_name());
        // Follow state comes from is_relation == 1, and the label follows the selected state.
        txtAttention.setSelected(resourceDetailBean.getIs_relation() == 1);
        txtAttention.setText(txtAttention.isSelected() ? R.string.followed : R.string.attention);
        // An empty profile hides the intro text and shows the no-content layout in its place.
        if (!TextUtils.isEmpty(resourceDetailBean.getProfile())) {
            txtLessonIntro.setText("" + resourceDetailBean.getProfile());
            layoutNoContent.setVisibility(View.GONE);
            txtLessonIntro.setVisibility(View.VISIBLE);
        } else {
            layoutNoContent.setVisibility(View.VISIBLE);
            txtLessonIntro.setVisibility(View.GONE);
        }
        // Favourite state comes from is_favourite == 1 and is kept on both layoutCollect and
        // txtCollect. collect() later reads layoutCollect to decide between add and remove.
        layoutCollect.setSelected(resourceDetailBean.getIs_favourite() == 1);
        txtCollect.setSelected(resourceDetailBean.getIs_favourite() == 1);
        txtDownload.setSelected(resourceDetailBean.getIs_download() == 1);
        txtCollect.setText(txtCollect.isSelected() ? R.string.collected : R.string.collect);
        // For downloadable resources the permission is requested as soon as the page loads, so
        // that the task exists and the button can show an existing download's state.
        if (resourceDetailBean.getIs_download()==1){//允许下载才允许进行下载操作
            PermissionUtil.requestPermissions(getActivity(), new PermissionUtil.Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    if (aBoolean){
                        //文件下载按钮
                        createDownloadTask();
                        // Here the task is only inspected and reattached. A download starts only
                        // from the button.
                        initDownloadStatus();
                    }else {//权限拒绝
                        ShowToast.showToast(R.string.toast_permission_file);
                    }
                }
            }, FileAccessor.PERMISSIONS_NEED);
        }
    }

    private void showResImg(String url) {
        SubjectDetailActivity subjectDetailActivity = (SubjectDetailActivity) getActivity();
        if (subjectDetailActivity == null) return;
        ImageView imageView=subjectDetailActivity.getImgFile();
        if (imageView==null)return;
        // ic_default shows while loading, and err_img_res shows if the load fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default).
                error(R.drawable.err_img_res);
        Glide.with(mContext)
                .load(GlideUtils.formatImgPath(url))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed image disables its view, so tapping the error picture does not
                        // open the preview. Returning false lets Glide still draw the error
                        // drawable.
                        imageView.setEnabled(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(options)
                .into(imageView);
        // Tapping the image previews the record's path in full screen. Saving from the preview is
        // allowed only when is_download == 1.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resourceDetailBean==null)return;
                ArrayList<String> photos=new ArrayList<>();
                photos.add(GlideUtils.formatImgPath(resourceDetailBean.getPath()));
                PhotoSelectHelper.previewPhoto(mContext,photos,0,resourceDetailBean.getIs_download()==1);
            }
        });
    }

    /**
     * 下载信息
     */
    private DownloadResBean createVideoInfo(File file) {
        // Gathers the record's name, path, cover, author and count, plus the computed download url
        // and target directory, into the DownloadResBean that createDownloadTask serializes.
        DownloadInfoBuild infoBuild = new DownloadInfoBuild();
        infoBuild.setFileName(resourceDetailBean.getName()).
                setFileUrl(resourceDetailBean.getPath()).
                setDownoadFileUrl(getResourceDownloadPath("" + resourceDetailBean.getId())).
                setFileType(resourceDetailBean.getFile_type()).
                setFileCover(resourceDetailBean.getPicture()).
                setCategory(resourceDetailBean.getCategory())
                .setDownloadType(1).
                        setCount(resourceDetailBean.getDownloads()).
                setFileAvatar(resourceDetailBean.getU_avatar_path()).
                setFileUserid(resourceDetailBean.getCreate_id()).
                setFileUsername(resourceDetailBean.getU_name()).
                setDownloadUserId(AppManager.getUserId())
                .setDir(file).
                setResourceId(resourceDetailBean.getId());
        return infoBuild.build();
    }

    /**
     * 开始下载或打开已下载文件
     */
    private void download() {
        // Without a task there is nothing to start or open. The task only exists after permission
        // was granted.
        if (task == null) return;
        GSYBaseActivityDetail activityDetail=(GSYBaseActivityDetail) getActivity();
        // A finished file is opened instead of being downloaded again.
        if (StatusUtil.isCompleted(task)) {
            // The first time a completed task is seen without a stored record, the page shows the
            // completion toast, sets the play or open label, and stores the record so this branch
            // is skipped next time.
            if (!StatusUtil.hasRecord(task)) {
                ShowToast.showToast(R.string.download_completed);
                boolean isVideo = MediaFileUtil.isVideoFileType(task.getFile().getAbsolutePath());
                txtDownload.setText(isVideo ? R.string.file_player : R.string.open);
                BreakpointSQLiteHelper.getInstance(mContext).insertDownloadRecord(task);
            }
            LocalFileUtil fileUtils = new LocalFileUtil();
            // Opens the local file through LocalFileUtil, with the resource name as its title.
            fileUtils.openAndroidFile(getActivity(), task.getFile(),resourceDetailBean.getName());
        } else {
            if (activityDetail!=null && activityDetail.getDownloadService()!=null) {
                // Unfinished tasks are queued on the host's service with the shared listener. If
                // the service is not available, the tap does nothing.
                activityDetail.getDownloadService().enqueue(task, downloadListenerProgressWithSpeed);
            }
        }
    }

    private void createDownloadTask() {
        // The storage directory comes from FileAccessor, and the same File is given both to the
        // info record and to the task builder.
        File parentFile = FileAccessor.getFilePathName();
        DownloadResBean downloadResBean = createVideoInfo(parentFile);
        // The serialized info string travels with the task through setVideoInfo.
        String video_info = DownloadInfoBuild.getDownloadInfo(downloadResBean);
        // The task is keyed by the server download url and directory, and saved under the file
        // name that the DownloadResBean derives.
        task = new DownloadTask.Builder(downloadResBean.getDownoadFileUrl(), parentFile)
                .setFilename(downloadResBean.getFileSaveName())
                .setVideoInfo(video_info)
                .build();
    }

    /**
     * Returns the host's DownloadService, or null when the fragment is detached or the host has no
     * service.
     */
    private DownloadService getDownloadService() {
        GSYBaseActivityDetail activityDetail=(GSYBaseActivityDetail) getActivity();
        if (activityDetail!=null && activityDetail.getDownloadService()!=null) {
            return activityDetail.getDownloadService();
        }
        return null;
    }


    private void initDownloadStatus() {
        if (task == null) return;
        StatusUtil.Status status = StatusUtil.getStatus(task);
        L.e(TAG, status.name() + ":Id:" + task.getId());
        L.i(TAG, status.toString());
        // Only a completed task that also has a stored record gets the play or open label; a
        // completed task without a record keeps the default label until download() stores one.
        if (status == StatusUtil.Status.COMPLETED && StatusUtil.hasRecord(task)) {
            boolean isVideo = MediaFileUtil.isVideoFileType(task.getFile().getAbsolutePath());
            txtDownload.setText(isVideo ? R.string.file_player : R.string.open);
        }else {
            DownloadService downloadService=getDownloadService();
            if (downloadService!=null){
                // Any other state reattaches the shared listener, so a download that was started
                // earlier shows its progress on this button again.
                downloadService.replaceTaskListener(task, downloadListenerProgressWithSpeed);
            }
        }
    }

    /**
     * 评分
     */
    private void setGrade() {
        if (resourceDetailBean == null) return;
        // A positive F_co_score means the user has already rated, so the dialog is not shown
        // again.
        if (resourceDetailBean.getF_co_score() > 0) {
            ShowToast.showToast(R.string.toast_score_done);
            return;
        }
        // The dialog is opened for this resource id with 0 as its third argument, and it reports
        // back through the listener.
        DialogSubjectGrade dialogSubjectGrade = new DialogSubjectGrade(mContext, id, 0);
        dialogSubjectGrade.setOnCommentResultListener(new DialogSubjectGrade.OnCommentResultListener() {
            @Override
            public void onCommentResult(int score, int coScore) {
                // The rating bar and number show the user's score. The view checks handle a
                // callback that arrives after the view is gone.
                if (ratingGrade!=null)ratingGrade.setProgress(score);
                if (txtClassGrade!=null)txtClassGrade.setText("" + score);
                // Storing coScore makes the check above refuse a second rating when coScore is
                // positive.
                resourceDetailBean.setF_co_score(coScore);
            }
        });
        dialogSubjectGrade.show();
    }

    /**
     * 收藏
     */
    private void collect() {
        if (resourceDetailBean == null) return;
        // The current selection decides the request: selected sends DELETE to remove the
        // favourite, unselected sends POST to add it, each with the same user, resource and origin
        // 1.
        final boolean isCollect = layoutCollect.isSelected();
        (isCollect
                ? OkHttpUtils.delete()
                .tag(TAG)
                .setPath("/appapi/favourite/favourite")
                .addParams("user_id", AppManager.getUserId())
                .addParams("res_id", id)
                .addParams("origin", 1)
                .build()
                : OkHttpUtils.post()
                .tag(TAG)
                .setPath("/appapi/favourite/favourite")
                .addParams("user_id", AppManager.getUserId())
                .addParams("res_id", id)
                .addParams("origin", 1)
                .build())
                .execute(new AppGenericsCallback<Bean>(false, true) {
                    @Override
                    public void onAfter(int tag, ErrCode errCode, String message) {
                        super.onAfter(tag, errCode, message);
                        if (errCode == ErrCode.SUCCESS) {
                            // The icon and text are flipped only on success, so a failed request
                            // leaves the visible state unchanged.
                            refreshCollectUi();
                            EventResCount eventResCount=new EventResCount(id);
                            // The new count is worked out from the favs value loaded with the
                            // detail without this user's own favourite, so removing gives that
                            // value and adding one more. It never goes below 0.
                            int collectCount = resourceDetailBean.getFavs();
                            // Worked example: favs 10 with is_favourite 1 gives a base of 9, so
                            // removing posts 9 and adding again posts 10. With is_favourite 0 the
                            // base stays 10, and adding posts 11.
                            if (resourceDetailBean.getIs_favourite() == 1) collectCount--;
                            if (isCollect){
                                if (collectCount<0)collectCount=0;
                            }else {
                                collectCount++;
                            }
                            eventResCount.setCollectCount(collectCount);
                            EventBus.getDefault().post(eventResCount);
                        }
                    }
                });
    }

    private void refreshCollectUi() {
        // Toggles from the current view state and not from the record, so each successful
        // collect() call flips it once.
        final boolean isCollect = !layoutCollect.isSelected();
        layoutCollect.setSelected(isCollect);
        txtCollect.setSelected(isCollect);
        txtCollect.setText(txtCollect.isSelected() ? R.string.collected : R.string.collect);
    }

    /**
     * 添加/取消 关注
     */
    private void requestAttention() {
        if (resourceDetailBean == null) return;
        // The current user may not follow their own account. When the ids match, only a toast is
        // shown.
        if (AppManager.getUserId() == resourceDetailBean.getU_id()) {//不关注自己
            ShowToast.showToast(R.string.err_attention);
            return;
        }
        // The same bind_relation GET with type 0 is sent to both follow and unfollow, and the
        // outcome is read from the response.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/user/bind_relation")
                .addParams("user_id", AppManager.getUserId())
                .addParams("follow_id", resourceDetailBean.getU_id())
                .addParams("type", 0)
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onResponse(Bean response, int tag) {
                        super.onResponse(response, tag);
                        if (response == null) return;
                        if (response.isRequstSuccess()) {
                            // On success the follow state is flipped locally. The record's
                            // is_relation is not updated.
                            txtAttention.setSelected(!txtAttention.isSelected());
                            txtAttention.setText(txtAttention.isSelected() ? R.string.followed : R.string.attention);
                        }
                    }
                });
    }
    /**
     * 下载刷新
     */
    private void downloadEndRefresh(){
        // The server counted the download, so the shown download count goes up by one, here and
        // in the EventResCount listeners. The detail is not loaded again, which would start a
        // playing video over.
        if (resourceDetailBean == null) return;
        // Example: downloads 7 becomes 8, is shown on txtLearnCount and posted for this resource
        // id.
        resourceDetailBean.setDownloads(resourceDetailBean.getDownloads() + 1);
        txtLearnCount.setText("" + resourceDetailBean.getDownloads());
        EventResCount eventResCount=new EventResCount(id);
        eventResCount.setDownloadCount(resourceDetailBean.getDownloads());
        EventBus.getDefault().post(eventResCount);
    }

    /**
     * 获取播放地址并开始播放
     */
    private void getVideoPlayer(String defaultUrl) {
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/resource/resource_view")
                .addParams("id", id)
                .build()
                .execute(new AppGenericsCallback<DataBean<String>>() {

                    @Override
                    public void onResponse(DataBean<String> response, int tag) {
                        super.onResponse(response, tag);
                        // app_play_url is the fallback. It is replaced only when the response data
                        // parses as a JSON object that has rtmpurl.
                        String url = defaultUrl;
                        int roate = 0;
                        if (getActivity() != null && response != null && response.getData() != null) {
                            try {
                                JSONObject jsonObject=new JSONObject(response.getData());
                                // The fields are read in order, so a missing rotate keeps the new
                                // url with rotation 0, and a missing transform_status throws after
                                // both values are set.
                                url=jsonObject.getString("rtmpurl");
                                roate=jsonObject.getInt("rotate");
                                // Its value is not kept. Reading it only makes a missing field
                                // throw.
                                jsonObject.getInt("transform_status");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Without data, nothing is played and no message is shown.
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        // Data equal to "[]" means there is no playable stream: it fails the
                        // JSON-object parse and then shows the error toast instead of starting the
                        // player.
                        if (!response.getData().equals("[]")) {
                            SubjectDetailActivity subjectDetailActivity = (SubjectDetailActivity) getActivity();
                            if (subjectDetailActivity != null)
                                subjectDetailActivity.startPlayLogic(resourceDetailBean.getName(),url,0,roate);
                        } else {
                            ShowToast.showToast(R.string.err_player_url);
                        }
                    }
                });
    }
}
