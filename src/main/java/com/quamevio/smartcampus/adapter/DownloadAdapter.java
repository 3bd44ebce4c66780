/*
 * Shows a list of okdownload tasks, where each row has a title, a cover, uploader details and
 * either a progress bar with a start/pause button or a completed-info block. Tapping a completed
 * row opens its downloaded file. In edit mode a tap toggles that row's check mark instead, and the
 * marks are stored by position in checks. boundTaskIds records which task id each recycled holder
 * currently shows, and every DownloadProgressListener checks it before touching views, so
 * callbacks from a task the holder no longer shows are dropped. The adapter-wide type (0, 1 or 2)
 * decides how the cover is sized and drawn and which info block a finished row shows.
 */
package com.quamevio.smartcampus.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.quamevio.smartcampus.utils.file.MediaFileUtil;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListenerProgressWithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadAdapter extends ListBaseAdapter<DownloadTask> {

    private String TAG="DownloadAdapter";
    /**
     * When true, the check icons are visible and a row tap toggles its check, replacing the
     * open-file and progress behaviour; onBindItemHolder reads it on every bind.
     */
    private boolean isEdit;
    /**
     * Type 0 shows the category and video info block on completed rows; any other value shows the
     * resource info block. Types 1 and 2 also shrink the cover to a square, and type 2 gives it a
     * fixed default picture.
     */
    private int type;
    /**
     * Holds the last value passed to setAllCheck.
     */
    public boolean isAllCheck;
    /**
     * Check state keyed by adapter position, not task id, so entries stay tied to positions if the
     * data list is reordered or shortened; a missing key reads as unchecked.
     */
    private Map<Integer,Boolean> checks = new HashMap<>();
    /**
     * Id of the task each holder is currently bound to.
     */
    private Map<SuperViewHolder,Integer> boundTaskIds = new HashMap<>();
    /**
     * Progress callback tied to one holder and one task; each callback returns early unless that
     * holder is still bound to the task's id, so a scrolled-away row is not painted with another
     * download's progress.
     */
    private class DownloadProgressListener extends DownloadListenerProgressWithSpeed {

        SuperViewHolder holder;
        DownloadTask task;
        public DownloadProgressListener(SuperViewHolder holder, DownloadTask task) {
            super(null);
            this.holder=holder;
            this.task=task;
        }

        /**
         * True only when the holder's current binding in boundTaskIds equals this listener's task
         * id; once onBindItemHolder rebinds the holder to another row, this turns false and the
         * listener goes silent.
         */
        private boolean isBoundToTask() {
            Integer boundId = boundTaskIds.get(holder);
            return task != null && boundId != null && boundId == task.getId();
        }

        public void initView(View itemView, LinearLayout llProgress, ProgressBar pbProgress, TextView txtProgress,
                             ImageView icStartPause, LinearLayout layoutInfovideo, LinearLayout layoutInfoRes) {
        }

        /**
         * Once download info is ready the task is running, so the button switches to the pause
         * icon.
         */
        @Override
        public void infoReady(DownloadTask task, BreakpointInfo info, boolean fromBreakpoint, Listener4SpeedAssistExtend.Listener4SpeedModel model) {
            super.infoReady(task, info, fromBreakpoint, model);
            if (!isBoundToTask()) {
                return;
            }
            ImageView icStartPause = (ImageView) holder.getView(R.id.ic_start_pause);
            icStartPause.setImageResource(R.drawable.video_click_pause_selector);
        }

        /**
         * Writes the reported percentage to both the bar and its label, for example 42 becomes
         * "42%"; the speed string is not shown.
         */
        @Override
        public void progress(int progress,String speed) {
            super.progress(progress,speed);
            if (!isBoundToTask()) {
                return;
            }

            ProgressBar pbProgress = (ProgressBar)holder.getView(R.id.progress);
            TextView txtProgress = (TextView)holder.getView(R.id.txt_progress);

            pbProgress.setProgress(progress);
            txtProgress.setText(progress+"%");
        }

        /**
         * Every end cause resets the button to the play icon. COMPLETED hides the progress, shows
         * the info block that matches type, and makes the row open the file; any other cause keeps
         * the bar visible and toasts the exception message if there is one.
         */
        @Override
        public void taskEnd(DownloadTask task,EndCause cause,Exception exception, SpeedCalculator taskSpeedCal) {
            super.taskEnd(task,cause,exception,taskSpeedCal);

            if (holder == null || !isBoundToTask()) {
                return;
            }

            L.i(TAG,"下载列表"+task.getFilename()+":"+holder);

            TextView txtCategory = (TextView)holder.getView(R.id.txt_category);
            LinearLayout llProgress = (LinearLayout)holder.getView(R.id.layoutProgress);
            ImageView icStartPause =(ImageView) holder.getView(R.id.ic_start_pause);
            LinearLayout layoutInfoVideo = (LinearLayout)holder.getView(R.id.layoutInfoVideo);
            LinearLayout layoutInfoRes = (LinearLayout)holder.getView(R.id.layoutInfoRes);
            icStartPause.setImageResource(R.drawable.video_click_play_selector);
            // The bar stays visible for non-completed ends, so a cancelled task still shows its
            // last percentage.
            llProgress.setVisibility(cause== EndCause.COMPLETED?View.GONE:View.VISIBLE);

            if (cause== EndCause.COMPLETED) {
                if (type==0){
                    txtCategory.setVisibility(View.VISIBLE);
                    layoutInfoVideo.setVisibility(View.VISIBLE);
                    layoutInfoRes.setVisibility(View.GONE);
                }else {
                    txtCategory.setVisibility(View.GONE);
                    layoutInfoVideo.setVisibility(View.GONE);
                    layoutInfoRes.setVisibility(View.VISIBLE);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the task passed to this callback, which here is the one the holder
                        // is bound to.
                        new LocalFileUtil().openAndroidFile((Activity) mContext, task.getFile());
                    }
                });
            } else {
                // An end with no exception, or an exception with an empty message, shows no toast.
                if (exception==null || TextUtils.isEmpty(exception.getMessage())){return;}
                ShowToast.showToast(""+exception.getMessage());
            }
        }
    }

    public DownloadAdapter(Context context) {
        super(context);
    }

    /**
     * Refreshes every row, because onBindItemHolder chooses the click behaviour and check
     * visibility from isEdit.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh rows, so the new type only takes effect when rows are next bound.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Writes an entry for each position from 0 to size-1 of the current data; rows added
     * afterwards have no entry and read as unchecked.
     */
    public void setAllCheck(boolean allCheck) {
        isAllCheck = allCheck;
        for (int i = 0; i <mDataList.size() ; i++) {
            checks.put(i,allCheck);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map rather than a copy, so callers see later toggles and their own changes
     * affect the adapter. Values can be false, so callers must read the value, not just test for
     * the key.
     */
    public Map<Integer, Boolean> getChecks() {
        return checks;
    }

    /**
     * Emptying the map makes every row read as unchecked; isAllCheck is left as it was.
     */
    public void clearAllChecks() {
        checks.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_download;
    }

    /**
     * 48dp converted to pixels once, when the adapter is built; types 1 and 2 use it for both
     * sides of the cover.
     */
    int width = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(48);

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView icCheck = (ImageView)holder.getView(R.id.ic_check);
        ImageView icResImg = (ImageView)holder.getView(R.id.ic_cover);
        TextView txtTitle = (TextView)holder.getView(R.id.txt_name);
        TextView txtCategory = (TextView)holder.getView(R.id.txt_category);

        LinearLayout layoutProgress =(LinearLayout)holder.getView(R.id.layoutProgress);
        ProgressBar pbProgress = (ProgressBar)holder.getView(R.id.progress);
        TextView txtProgress = (TextView)holder.getView(R.id.txt_progress);
        ImageView icStartPause = (ImageView)holder.getView(R.id.ic_start_pause);
        LinearLayout layoutInfoVideo = (LinearLayout)holder.getView(R.id.layoutInfoVideo);
        NiceImageView txtUserImg = (NiceImageView)holder.getView(R.id.txtUserImg);
        TextView txtUserName = (TextView)holder.getView(R.id.txtUserName);
        TextView txtInfo = (TextView)holder.getView(R.id.txtInfo);
        LinearLayout layoutInfoRes = (LinearLayout)holder.getView(R.id.layoutInfoRes);
        TextView txtResOrg = (TextView)holder.getView(R.id.txtResOrg);
        TextView txtResInfo = (TextView)holder.getView(R.id.txtResInfo);
        TextView txtResUserName = (TextView)holder.getView(R.id.txtResUserName);

        DownloadTask task = getDataList().get(position);
        // Recorded first, so listeners still attached for this holder's previous task fail
        // isBoundToTask from now on.
        boundTaskIds.put(holder, task.getId());
        DownloadResBean downloadResBean = DownloadInfoBuild.getDownloadResBean(task.getVideoInfo());
        icCheck.setVisibility(isEdit?View.VISIBLE:View.GONE);

        // Short-circuiting on containsKey keeps get from returning null and being unboxed.
        icCheck.setSelected(checks.containsKey(new Integer(position)) && checks.get(new Integer(position)));
        txtCategory.setText(downloadResBean.getCategory());
        GlideUtils.loadUrlImage(mContext,downloadResBean.getFileAvatar(),txtUserImg);
        txtUserName.setText(downloadResBean.getFileUsername());
        txtResOrg.setText(downloadResBean.getCategory());
        txtResUserName.setText(downloadResBean.getFileUsername());

        // Only types 1 and 2 change the cover's layout params; type 0 keeps the size from the
        // layout.
        if (type==1){
            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) icResImg.getLayoutParams();
            layoutParams.width=width;
            layoutParams.height=width;
            icResImg.setLayoutParams(layoutParams);
        }else if (type==2){
            LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) icResImg.getLayoutParams();
            layoutParams.width=width;
            layoutParams.height=width;
            icResImg.setLayoutParams(layoutParams);
            icResImg.setImageResource(R.drawable.ic_zuoye_icon_shijuan_defalut);
        }

        // Runs after the type-2 default picture is set, so its choice of image wins.
        refreshCover(task,downloadResBean.getFileCover(),icResImg);

        txtTitle.setText(downloadResBean.getFileName());
        if (isEdit){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the icon's current state and stores it under the position captured
                    // when the row was bound.
                    boolean isChecked = !icCheck.isSelected();
                    checks.put(position,isChecked);
                    icCheck.setSelected(isChecked);
                }
            });
        }else {
            // A finished download hides the progress area, shows the info block for type, and
            // opens the file on tap.
            if (StatusUtil.isCompleted(task)){
                layoutProgress.setVisibility(View.GONE);
                if (type==0){
                    txtCategory.setVisibility(View.VISIBLE);
                    layoutInfoVideo.setVisibility(View.VISIBLE);
                    layoutInfoRes.setVisibility(View.GONE);
                }else {
                    txtCategory.setVisibility(View.GONE);
                    layoutInfoVideo.setVisibility(View.GONE);
                    layoutInfoRes.setVisibility(View.VISIBLE);

                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new LocalFileUtil().openAndroidFile((Activity) mContext, task.getFile());
                    }
                });
            }else{
                layoutProgress.setVisibility(View.VISIBLE);
                // Clears any open-file listener left from an earlier binding of this recycled
                // holder.
                holder.itemView.setOnClickListener(null);
                layoutInfoVideo.setVisibility(View.GONE);
                layoutInfoRes.setVisibility(View.GONE);
                BreakpointInfo info = task.getInfo();
                // With no breakpoint info yet, the bar and its label are left unchanged.
                if (info != null) {
                    // For example, 512 of 1024 bytes gives 50%, while a finished count is capped
                    // at 99%.
                    int progress = calculatorProgress(info.getTotalOffset(),info.getTotalLength());
                    pbProgress.setProgress(progress);
                    txtProgress.setText(progress+"%");
                }
                StatusUtil.Status status = StatusUtil.getStatus(task);

                // Statuses without a case here, and COMPLETED, leave the button icon unchanged.
                switch (status) {
                    case RUNNING:
                        icStartPause.setImageResource(R.drawable.video_click_pause_selector);
                        break;
                    case IDLE:
                    case PENDING:
                        icStartPause.setImageResource(R.drawable.video_click_play_selector);
                        break;
                    case COMPLETED:
                        break;
                }

                // Looks for a task with the same identity already known to okdownload. If one is
                // found, the row switches to that instance and pauses or resumes it; otherwise the
                // row's own task is started.
                icStartPause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadTask taskPendingOrRunning = StatusUtil.findSameTask(task);
                        if (taskPendingOrRunning!=null){
                            final StatusUtil.Status status = StatusUtil.getStatus(taskPendingOrRunning);
                            // Sends callbacks from the live instance to this holder.
                            taskPendingOrRunning.replaceListener(new DownloadProgressListener(holder, taskPendingOrRunning));
                            // Stores the live instance in the data slot and the binding map, so
                            // later binds use it and its listeners pass isBoundToTask.
                            getDataList().set(position,taskPendingOrRunning);
                            boundTaskIds.put(holder, taskPendingOrRunning.getId());
                            switch (status) {
                                case RUNNING:
                                    // Cancelling acts as a pause; taskEnd also sets the play icon
                                    // when the end arrives.
                                    taskPendingOrRunning.cancel();
                                    icStartPause.setImageResource(R.drawable.video_click_play_selector);
                                    break;
                                case IDLE:
                                case PENDING:
                                    icStartPause.setImageResource(R.drawable.video_click_pause_selector);
                                    taskPendingOrRunning.enqueue(new DownloadProgressListener(holder, taskPendingOrRunning));
                                    break;
                                case COMPLETED:
                                    new LocalFileUtil().openAndroidFile((Activity) mContext, task.getFile());
                                    break;
                            }
                        }else{
                            L.e("版本适配","taskPendingOrRunning==null");
                            // The icon is not changed here; infoReady switches it to pause once
                            // the task starts.
                            task.enqueue(new DownloadProgressListener(holder, task));
                        }

                    }
                });
            }
        }
    }

    // 计算进度
    private int calculatorProgress(long totalOffset, long totalLength) {
        // Progress is offset*100/length in long arithmetic, capped at 99 so an unfinished task
        // never shows 100. For example, 1024 of 1024 gives 99 and 300 of 1000 gives 30. A zero
        // length returns 0 and avoids dividing by zero.
        if (totalLength==0){return 0;}
        int progress = (int) (totalOffset*100/totalLength);
        return progress>99?99:progress;
    }

    /**
     * An all-digit imgUrl is read as a file-type code: type 1 shows that type's icon, and other
     * types show the downloaded file itself when it is an existing image, or else the icon. A
     * non-numeric value gives type 2 its default picture, gives type 1 an icon from the bean's
     * filetype, and is loaded as an image URL for any other type.
     */
    private void refreshCover(DownloadTask task,String imgUrl,ImageView icResImg) {
        L.i("下载：","封面"+imgUrl);
        // Concatenation turns a null imgUrl into "null", which fails the digit pattern, so null
        // goes to the non-numeric branch.
        if (isNumeric(""+imgUrl)){
            if (type==1){
                int fileType = Integer.parseInt(""+imgUrl);
                DownloadResBean downloadResBean = DownloadInfoBuild.getDownloadResBean(task.getVideoInfo());
                // Code 0 is refined from the local file's extension: image becomes 3, audio 5 and
                // video 6; anything else stays 0.
                if (fileType==0){
                    if (MediaFileUtil.isImageFileType(downloadResBean.getFileSdPath())){
                        fileType=3;
                    }else if (MediaFileUtil.isAudioFileType(downloadResBean.getFileSdPath())){
                        fileType=5;
                    }else if (MediaFileUtil.isVideoFileType(downloadResBean.getFileSdPath())){
                        fileType=6;
                    }
                }
                icResImg.setImageResource(GlideUtils.formatFileIc(fileType));
            }else {
                File file = task.getFile();
                if (file.isFile() && file.exists()
                        && MediaFileUtil.isImageFileType(file.getAbsolutePath())){
                    // Both Glide caches are skipped, so the thumbnail is read from the current
                    // file contents.
                    Glide.with(mContext).load(file).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(icResImg);
                }else {
                    icResImg.setImageResource(GlideUtils.formatFileIc(Integer.parseInt(""+imgUrl)));
                }
            }
        }else {

            if (type==2){
                icResImg.setImageResource(R.drawable.ic_zuoye_icon_shijuan_defalut);
            }else if (type==1){
                DownloadResBean downloadResBean = DownloadInfoBuild.getDownloadResBean(task.getVideoInfo());
                // A null filetype is treated as 0 and then refined by extension in the same way as
                // the numeric branch.
                int filetype = downloadResBean.getFiletype()==null?0:downloadResBean.getFiletype();
                if (filetype==0){
                    if (MediaFileUtil.isImageFileType(downloadResBean.getFileSdPath())){
                        filetype=3;
                    }else if (MediaFileUtil.isAudioFileType(downloadResBean.getFileSdPath())){
                        filetype=5;
                    }else if (MediaFileUtil.isVideoFileType(downloadResBean.getFileSdPath())){
                        filetype=6;
                    }
                }
                icResImg.setImageResource(GlideUtils.formatFileIc(filetype));
            }else {
                // Type 0, and any other value besides 1 and 2, loads the string as an image URL.
                GlideUtils.loadUrlImage(mContext,imgUrl+"",icResImg);
            }
        }
    }

    /**
     * 判断是否是一个数字
     */
    public boolean isNumeric(String str) {
        // matches requires the whole string to be one or more digits, so signs, spaces and decimal
        // points fail; the pattern is compiled on every call.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (isNum.matches()) {
            return true;
        } else {
            return false;
        }
    }
}
