/*
 * Lists the current user's downloaded course files (filetype 0) from the SCdownload table in a
 * RecyclerView, and keeps each row's progress and status in step with download events. initData
 * rebuilds mData as one string-keyed map per row (title, path, res JSON, process, status,
 * checked), and the adapter reads those maps and writes status and checked back into them.
 * getDownloadInfo listens on EventBus: events with canRefresh true reload the list, others set
 * progress on the item at the head of DownloadFile.resBeanList and mark the rest as waiting.
 * Checkbox changes in edit mode pass through handler to update the host activity's select-all text
 * and allSelected flag.
 */
package com.quamevio.smartcampus.fragments.downloadfragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.MyDownloadActivity;
import com.quamevio.smartcampus.activity.my.MyResourceActivity;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.LessonVideoDetailBean;
import com.quamevio.smartcampus.bean.event.DownloadFileEvent;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.DownloadDBHelper;
import com.quamevio.smartcampus.download.DownloadFile;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.RoleUtil;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.quamevio.smartcampus.viewholder.MyClassViewHolder;
import com.bumptech.glide.Glide;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 切换课程 状态 item绑定 等操作
 */

public class DownloadClassInfo extends Fragment implements Serializable{

    View rootView;
    /**
     * Set by casting getActivity() in onCreateView, so the fragment must sit in
     * MyDownloadActivity; it supplies allSelector, editMode and allSelected.
     */
    MyDownloadActivity activity;
    /**
     * Reassigned on every initData and used by the item click that deletes rows whose file is
     * gone.
     */
    public SQLiteDatabase db;

    public RecyclerView recyclerView;
    /**
     * Row state shared by initData, the event handler and the adapter; process is "" until known,
     * then an Integer, which is why readers always go through toString.
     */
    public List<Map<String ,Object>> mData  = new ArrayList<>();
    ImageView noDataImg;
    private static final int TAG_REFRESH_BUTTON = 0;
    /**
     * Sets the select-all button text. Messages arrive from the checkbox listeners, and the text
     * change runs on the handler's own thread.
     */
    Handler handler = new Handler(msg ->{
        // Only TAG_REFRESH_BUTTON is handled, with msg.obj holding the new button text; returning
        // true marks every message as consumed.
        switch (msg.what){
            case TAG_REFRESH_BUTTON:
                activity.allSelector.setText(msg.obj.toString());
                break;
            default:
                break;
        }
        return true;
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.activity_recycler,container,false);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        noDataImg = rootView.findViewById(R.id.noDataImg);
        // Throws ClassCastException if the host is any other activity type.
        activity = (MyDownloadActivity) getActivity();
        initData();
        activity.switchPage(0,false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Rebuilds mData from SCdownload and installs a fresh adapter, or shows the empty image when
     * no row qualifies. Called from onCreateView, from getDownloadInfo on canRefresh events, and
     * after a row is deleted for a missing file.
     */
    public void initData(){
        mData.clear();
        DownloadDBHelper helper = new DownloadDBHelper();
        db = helper.getDatabase(getActivity());
        Cursor c = db.query("SCdownload",null,null,null,null,null,null);
        // Walks the cursor backwards from the last row, so later rows come first and, among rows
        // sharing a title, the one met first here is kept.
        if (c.moveToLast()){
            do {
                Map<String ,Object> map = new HashMap<>();
                String filename = c.getString(c.getColumnIndex("filename"));
                String path = c.getString(c.getColumnIndex("path"));
                String res = c.getString(c.getColumnIndex("RESINFO"));
                map.put("title",filename);
                map.put("path",path);
                map.put("res",res);
                // Empty process and status mean a finished download; checkFileDownload and
                // getDownloadInfo fill them in for unfinished ones.
                map.put("process","");
                map.put("status","");
                map.put("checked",false);
                //排除非课程文件
                DownloadResBean resBean = JSON.parseObject(map.get("res").toString(),DownloadResBean.class);
                int type = resBean.getFiletype();

                // Linear scan of the rows already kept; e.g. two rows titled "a.mp4" leave only
                // the first one reached in the backward walk.
                boolean isContain = false;
                for (int i = 0;i<mData.size();i++){
                    if (mData.get(i).get("title").equals(map.get("title"))){
                        isContain = true;
                        break;
                    }
                }
                // Keeps a row only if it is a course file (filetype 0), was downloaded by the
                // logged-in user, and its title is not already listed.
                if (type == 0 && AppManager.getUserId() == resBean.getDownloadUserId() && !isContain){
                    mData.add(map);
                }
            }while (c.moveToPrevious());
        }
        c.close();
        if (mData.size() == 0){
            recyclerView.setVisibility(View.GONE);
            noDataImg.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.drawable.no_download);
        }else {
            noDataImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // Each reload sets a new layout manager and adapter over the refilled mData.
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(new MyClassDownloadAdapter());
        }
    }
    /**
     * 检查文件是否在同步中
     * @param map mData 文件对象
     * @param index in of mData
     * @param resBean  bean
     * */
    private void checkFileDownload(Map<String, Object> map,int index, DownloadResBean resBean) {
        File file = new File(mData.get(index).get("path").toString());
        File tempFile = new File(mData.get(index).get("path").toString() + ".scp");
        //文件不存在  临时文件存在
        if (!file.exists() && tempFile.exists()){
            //如果下载队列有数据
            if (DownloadFile.downloadList.size() != 0){
                // 判断此文件是否在同步列表中
                boolean downloadFlag = false;
                // Matches queued downloads by resource id, not by title.
                for (int index1 =0 ; index1 < DownloadFile.resBeanList.size() ; index1 ++){
                    if (DownloadFile.resBeanList.get(index1).getResourceId() == resBean.getResourceId()){
                        //队列中包含本身
                        downloadFlag = true;
                        break; //结束循环
                    }
                }
                if (!downloadFlag){
                    //队列中不包含本身
                    map.put("status","下载暂停");
                    mData.set(index,map);
                }
            }else {
                // 不存在下载队列
                map.put("status","下载暂停");
                mData.set(index,map);
            }
        }
    }

    /**
     * Runs on the main thread. A canRefresh event with process -100 first marks the matching row
     * as failed; any canRefresh event then reloads the list through initData and returns. Other
     * events are progress updates applied to rows found in DownloadFile.resBeanList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadInfo(DownloadFileEvent event){
        if (event.isCanRefresh() && event.getProcess() == -100){
            for (int index = 0; index < mData.size(); index++) {
                // Rows are matched by title against bean title + "." + afterFilePath, e.g. row
                // "lesson.mp4" matches a bean titled "lesson" with afterFilePath "mp4".
                if (!(mData.get(index).get("title") + ".scp").equals( event.getDownloadResBean().getTitle() + "." + event.getDownloadResBean().getAfterFilePath() + ".scp") )
                    continue;
                mData.get(index).put("process", event.getProcess());
                mData.get(index).put("status", "下载失败，请点击重试");

                if (getActivity() != null && recyclerView.getAdapter() != null)
                    getActivity().runOnUiThread(() -> recyclerView.getAdapter().notifyDataSetChanged());

                break;
            }
        }
        if (event.isCanRefresh()){

            // Called on the main thread, so runOnUiThread runs initData straight away.
            if (getActivity() != null)
                getActivity().runOnUiThread(this::initData);

            return;
        }
        for (int index = 0; index < mData.size(); index++) {
            for (int j = 0; j < DownloadFile.resBeanList.size(); j++) {
                DownloadResBean resBean = DownloadFile.resBeanList.get(j);
                if (!(mData.get(index).get("title") + ".scp").equals( resBean.getTitle() + "." + resBean.getAfterFilePath() + ".scp") ) continue;

                // The first queued bean is treated as the active download and gets the event's
                // progress; e.g. with resBeanList [A, B], A's row shows "下载中" (downloading) and
                // B's shows "等待下载" (waiting).
                if (j == 0) {
                    mData.get(index).put("process", event.getProcess());
                    mData.get(index).put("status", "下载中");
                } else {
                    mData.get(index).put("status", "等待下载");
                }
                if (getActivity() != null && recyclerView.getAdapter() != null) {
                    int finalIndex = index;
                    // Payload 1 sends the update down the payload bind, which sets only the
                    // progress bar and text; finalIndex gives the lambda an effectively final
                    // copy.
                    recyclerView.post(() -> recyclerView.getAdapter().notifyItemChanged(finalIndex, 1));
                }
            }
        }
    }
    /**
     * Requests the video's study count and writes it into textView. The view's tag is set to id
     * before the request and compared in the callbacks, so a view recycled for another row before
     * the response arrives is left alone.
     */
    private synchronized void setStudyCount(long id, TextView textView) {
        final long videoId = id;
        textView.setTag(videoId);
        OkHttpUtils.get().setPath("/appapi/video/video")
                .addParams("videoid", id)
                .addParams("user_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<LessonVideoDetailBean>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // On failure the count is hidden, but only if the view still belongs to
                        // this video id.
                        if (errCode != ErrCode.SUCCESS && Long.valueOf(videoId).equals(textView.getTag())) {
                            textView.setVisibility(View.INVISIBLE);
                        }
                    }
                    @Override
                    public void onResponse(LessonVideoDetailBean response, int id) {
                        super.onResponse(response, id);
                        // Formats the count as "N人学习过" (N people have studied) using Locale.CHINA.
                        if (textView != null && Long.valueOf(videoId).equals(textView.getTag()))
                            textView.setText(String.format(Locale.CHINA, "%d人学习过", response.getData().getStudy_user_count()));

                    }
                });
    }
    class MyClassDownloadAdapter extends RecyclerView.Adapter{
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new MyClassViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.myclass_layout,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List payloads) {
            // Empty payloads mean a full bind; a non-empty list, as sent by getDownloadInfo,
            // refreshes only the progress bar and percentage text.
            if (payloads.isEmpty()){
                onBindViewHolder(viewHolder,i);
            }else {
                MyClassViewHolder myClassViewHolder = (MyClassViewHolder) viewHolder;
                int position = myClassViewHolder.getAdapterPosition();
                String process = mData.get(position).get("process").toString();
                if (! TextUtils.isEmpty(process)){
                    int processInt = Integer.parseInt(process);
                    myClassViewHolder.progressBar.setProgress(processInt);
                    myClassViewHolder.progressTxt.setText(processInt+"%");
                }
            }
            super.onBindViewHolder(viewHolder, i, payloads);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            MyClassViewHolder myClassViewHolder = (MyClassViewHolder) viewHolder;
            // Uses the holder's adapter position, not i, to pick the map.
            int position = myClassViewHolder.getAdapterPosition();
            Map<String,Object> map = mData.get(position);
            // 获取res的对象 --- 同步文件对象
            DownloadResBean resBean = JSON.parseObject(map.get("res").toString(),DownloadResBean.class);
            // May change status to paused before it is read below, so this must run before the
            // status check.
            checkFileDownload(map,position,resBean);
            myClassViewHolder.username.setText(resBean.getUsername());
            myClassViewHolder.title.setText(map.get("title").toString());
            // A non-empty status means an unfinished download: downloading, waiting, paused,
            // failed or restarting. Click and checkbox listeners are cleared first because the
            // holder may have been bound to a finished row before.
            if (!TextUtils.isEmpty(map.get("status").toString())){
                String status = map.get("status").toString();
                myClassViewHolder.category.setText(status);
                myClassViewHolder.itemView.setOnClickListener(null);
                myClassViewHolder.checkBox.setOnCheckedChangeListener(null);
                // Rows with a progress value, including failed ones set to -100, show the progress
                // views and hide category, status, user and play button.
                if (! TextUtils.isEmpty(map.get("process").toString())){
                    int processInt = Integer.parseInt(map.get("process").toString());
                    myClassViewHolder.category.setVisibility(View.GONE);
                    myClassViewHolder.status.setVisibility(View.INVISIBLE);
                    myClassViewHolder.userLl.setVisibility(View.GONE);
                    myClassViewHolder.progressTxt.setVisibility(View.VISIBLE);
                    myClassViewHolder.progressBar.setVisibility(View.VISIBLE);
                    myClassViewHolder.progressLl.setVisibility(View.VISIBLE);
                    myClassViewHolder.playButton.setVisibility(View.GONE);
                    myClassViewHolder.progressBar.setProgress(processInt);
                    myClassViewHolder.progressTxt.setText(processInt+"%");
                }else {
                    // Only paused rows get a click that restarts the download, using the stored
                    // server IP, the current user id and the resource id.
                    if ("下载暂停".equals(status)){
                        myClassViewHolder.itemView.setOnClickListener(v->{
                            // The status changes to "正在准备重新下载..." (preparing to download again)
                            // and the list is redrawn before the download is started.
                            map.put("status","正在准备重新下载...");
                            mData.set(myClassViewHolder.getAdapterPosition(),map);
                            this.notifyDataSetChanged();
                            DownloadFile
                                    .get()
                                    .download(getActivity(), SPUtils.getString("IP", "") + "/index/openclass/videodownload?userid="+ AppManager.getUserId()+"&id="+ resBean.getResourceId(),resBean);
                        });

                        // The box is set from the map while no listener is attached, so restoring
                        // it does not write checked back or touch the select-all text.
                        myClassViewHolder.checkBox.setChecked((Boolean) map.get("checked"));

                        // In edit mode the checkbox is shown and the restart click is removed, so
                        // tapping the row does not start a download.
                        if (activity.editMode) {
                            myClassViewHolder.checkBox.setVisibility(View.VISIBLE);
                            myClassViewHolder.itemView.setOnClickListener(null);
                        } else
                            myClassViewHolder.checkBox.setVisibility(View.GONE);
                        myClassViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            //位置point的值改为 isChecked 的值
                            mData.get(myClassViewHolder.getAdapterPosition()).put("checked", isChecked);
                            // The scan over mData is posted to handler on the UI thread, and the
                            // result goes back through handler to change the button text.
                            handler.post(() -> {
                                Message message = handler.obtainMessage();
                                message.what = TAG_REFRESH_BUTTON;
                                if (isChecked) {
                                    // 判断每一项的checked是否是选中状态，不是则退出循环
                                    boolean isIncludeUnchecked = true;
                                    // Stops at the first unchecked map, so the flag ends true only
                                    // when every row is checked; e.g. [true, false, true] stops at
                                    // index 1 with false.
                                    for (int index = 0; index < mData.size(); index++) {
                                        isIncludeUnchecked = (boolean) mData.get(index).get("checked");
                                        if (!isIncludeUnchecked)
                                            break;
                                    }
                                    // 根据isIncludeUnchecked的状态设置全选按钮的文字
                                    activity.allSelected = isIncludeUnchecked;
                                    // All rows checked turns the button into "取消全选" (deselect
                                    // all); otherwise it reads "全选" (select all).
                                    if (isIncludeUnchecked)
                                        message.obj = "取消全选";
                                    else
                                        message.obj = "全选";
                                } else {
                                    // Unchecking any single row always clears allSelected and
                                    // resets the button to "全选".
                                    activity.allSelected = false;
                                    message.obj = "全选";
                                }
                                handler.sendMessage(message);
                            });
                        });
                    }

                }

            }else {
                // Finished download: the status view is reused to show the study count fetched
                // from the server.
                setStudyCount(resBean.getResourceId(), myClassViewHolder.status);
                // Any exception during this bind is printed and the raw res JSON is logged, so the
                // row may stay partly bound.
                try {
                    DownloadResBean itemBean = JSON.parseObject(map.get("res").toString(),DownloadResBean.class);
                    myClassViewHolder.category.setVisibility(View.VISIBLE);
                    myClassViewHolder.status.setVisibility(View.VISIBLE);
                    myClassViewHolder.userLl.setVisibility(View.VISIBLE);
                    myClassViewHolder.progressTxt.setVisibility(View.GONE);
                    myClassViewHolder.progressBar.setVisibility(View.GONE);
                    myClassViewHolder.progressLl.setVisibility(View.GONE);
                    myClassViewHolder.category.setText(itemBean.getCategory());
                    myClassViewHolder.username.setText(itemBean.getUsername());
                    myClassViewHolder.checkBox.setChecked((Boolean) map.get("checked"));
                    if (activity.editMode)
                        myClassViewHolder.checkBox.setVisibility(View.VISIBLE);
                    else
                        myClassViewHolder.checkBox.setVisibility(View.GONE);
                    // Opens the file if it exists. Otherwise it deletes every SCdownload row with
                    // this path, closes db and reloads; initData then gets db again from a new
                    // DownloadDBHelper.
                    myClassViewHolder.itemView.setOnClickListener(v -> {
                        File file = new File(map.get("path").toString());
                        if (file.exists()) {
                            new LocalFileUtil().openAndroidFile(getActivity(), file);
                        } else {
                            ShowToast.showToast("文件已不存在，请重新下载");
                            db.execSQL("DELETE FROM SCdownload WHERE path = ?", new Object[]{map.get("path")});
                            db.close();
                            initData();
                        }
                    });
                    // A one-digit img is an index into MyResourceActivity.fileType. Anything
                    // else is a path appended to the stored server IP, and the avatar is loaded
                    // only in that case.
                    if (itemBean.getImg() != null && itemBean.getImg().length() == 1 && TextUtils.isDigitsOnly(itemBean.getImg())) {
                        myClassViewHolder.img.setImageResource(MyResourceActivity.fileType[Integer.parseInt(itemBean.getImg())]);
                    } else {
                        //设置图片
                        if (getActivity() != null) {
                            Glide.with(getActivity())
                                    .applyDefaultRequestOptions(GlideUtils.getPictureDefaultOption())
                                    .load(SPUtils.getString("IP", "") + itemBean.getImg())
                                    .into(myClassViewHolder.img);
                            Glide.with(getActivity())
                                    .applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption())
                                    .load(SPUtils.getString("IP", "") + itemBean.getAvatar())
                                    .into(myClassViewHolder.avatar);
                        }
                    }
                    // One listener serves both username and avatar and opens the uploader's user
                    // center for resBean's userid.
                    View.OnClickListener clickListener = v -> {
                        if (getActivity() != null)
                            RoleUtil.goUserCenter(getActivity(), resBean.getUserid());
                    };
                    myClassViewHolder.username.setOnClickListener(clickListener);
                    myClassViewHolder.avatar.setOnClickListener(clickListener);
                    // Same select-all logic as for paused rows: the checked flag is written back,
                    // then the button text is worked out over all of mData.
                    myClassViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mData.get(myClassViewHolder.getAdapterPosition()).put("checked", isChecked);
                        handler.post(() -> {
                            Message message = handler.obtainMessage();
                            message.what = TAG_REFRESH_BUTTON;
                            if (isChecked) {
                                boolean isIncludeUnchecked = true;
                                for (int index = 0; index < mData.size(); index++) {
                                    isIncludeUnchecked = (boolean) mData.get(index).get("checked");
                                    if (!isIncludeUnchecked)
                                        break;
                                }
                                activity.allSelected = isIncludeUnchecked;
                                if (isIncludeUnchecked)
                                    message.obj = "取消全选";
                                else
                                    message.obj = "全选";
                            } else {
                                activity.allSelected = false;
                                message.obj = "全选";
                            }
                            handler.sendMessage(message);
                        });
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    L.i("","RES BODY EXCEPTION : BODY --->\n" + map.get("res"));
                }
            }
        }
        @Override
        public int getItemCount() {
            // Counts every map in mData, including unfinished downloads.
            return mData.size();
        }
    }
}
