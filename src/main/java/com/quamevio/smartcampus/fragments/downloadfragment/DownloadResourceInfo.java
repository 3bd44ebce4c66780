/*
 * Lists the current user's downloaded resources and keeps each row in step with download progress.
 * onCreateView finds the views, registers with EventBus and calls initData, which reads the
 * SCdownload table into mData and attaches a new adapter. Download events on the main thread write
 * progress and status into mData, then either refresh single rows or reload everything through
 * initData. The adapter picks a row layout from each entry's status: progress bar,
 * paused-and-retry, or finished file that opens on tap. Checkbox changes go through handler, which
 * rewrites the host activity's select-all label.
 */
package com.quamevio.smartcampus.fragments.downloadfragment;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.MyDownloadActivity;
import com.quamevio.smartcampus.activity.my.MyResourceActivity;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.event.DownloadFileEvent;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.db.DownloadDBHelper;
import com.quamevio.smartcampus.download.DownloadFile;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.RoleUtil;
import com.quamevio.smartcampus.utils.SPUtils;
import com.quamevio.smartcampus.utils.file.LocalFileUtil;
import com.quamevio.smartcampus.viewholder.MyResourceViewHolder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("all")
public class DownloadResourceInfo extends Fragment implements Serializable {
    View rootView;//缓存Fragment view
    /**
     * Each entry holds title, path, res (the DownloadResBean JSON), process, status and checked;
     * adapter positions index straight into this list.
     */
    public List<Map<String, Object>> mData = new ArrayList<Map<String, Object>>();
    public RecyclerView recyclerView;
    /**
     * Message code the handler checks before it writes the select-all label.
     */
    private static final int TAG_REFRESH_BUTTON = 0;
    /**
     * Set by a cast in onCreateView, so the host must be a MyDownloadActivity; its editMode,
     * allSelected and allSelector are read and written from the adapter.
     */
    MyDownloadActivity activity;
    /**
     * Opened by initData and reused by the delete in the finished-row click listener.
     */
    public SQLiteDatabase db;
    ImageView noDataImg;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_recycler, container, false);
        // Registration is tied to the view's lifetime and is undone in onDestroyView, so events
        // only arrive while recyclerView exists.
        EventBus.getDefault().register(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        noDataImg = (ImageView) rootView.findViewById(R.id.noDataImg);
        activity = (MyDownloadActivity) getActivity();
        // initData writes to recyclerView and noDataImg, so it must run after both lookups.
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void initData() {
        // Cleared first so a reload rebuilds the list rather than appending duplicates.
        mData.clear();
        db = new DownloadDBHelper().getDatabase(getActivity());
        Cursor cursor = db.query("SCdownload", null, null, null, null, null, null);
        // The cursor is walked from its last row back to its first, so rows appear in the reverse
        // of the query's row order.
        if (cursor.moveToLast()) {
            do {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("title", cursor.getString(cursor.getColumnIndex("filename")));
                map.put("path", cursor.getString(cursor.getColumnIndex("path")));
                map.put("res", cursor.getString(cursor.getColumnIndex("RESINFO")));
                // Empty process and status mark the row as finished for onBindViewHolder; download
                // events fill them in later.
                map.put("process", "");
                map.put("status", "");
                map.put("checked", false);
                DownloadResBean bean = JSON.parseObject(map.get("res").toString(), DownloadResBean.class);
                int type = bean.getFiletype();
                boolean contain = false;
                // Linear scan by title, so only the first row met for a given file name is kept
                // and later rows with that name are dropped.
                for (int index = 0; index < mData.size(); index++) {
                    if (mData.get(index).get("title").equals(map.get("title"))) {
                        contain = true;
                        break;
                    }
                }
                // A row is kept only when its file type is 1, its downloader is the signed-in user
                // and its title is new. Example: two rows named notes.pdf for this user leave one
                // entry, the one nearer the end of the table.
                if (type == 1 && AppManager.getUserId() == bean.getDownloadUserId() && !contain)
                    mData.add(map);
            } while (cursor.moveToPrevious());
        }
        cursor.close();
        // With no rows the list is hidden and the empty-state image shown instead.
        if (mData.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noDataImg.setVisibility(View.VISIBLE);
            noDataImg.setImageResource(R.drawable.no_download);
        } else {
            noDataImg.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A fresh adapter is set on every reload, so every row is bound again.
            recyclerView.setAdapter(new MyDownloadAdapter());
        }
    }

    /**
     * Marks a row as paused when its final file is missing but a partial file with the added
     * ".scp" suffix exists and the resource is not queued in DownloadFile. Example: a.pdf absent,
     * a.pdf.scp present, id not in resBeanList gives status "下载暂停". Any other case leaves the row
     * unchanged.
     */
    private void checkFileDownload(Map<String, Object> map, int tag, DownloadResBean bean) {
        File file = new File(mData.get(tag).get("path").toString());
        if (!file.exists()) {
            File scpFile = new File(mData.get(tag).get("path").toString() + ".scp");
            if (scpFile.exists()) {
                // With downloadList empty no download can be running, so resBeanList is not
                // searched.
                if (DownloadFile.downloadList.size() != 0) {
                    boolean isBeInList = false;
                    for (int num = 0; num < DownloadFile.resBeanList.size(); num++) {
                        // Queue membership is decided by resource id, not by file name.
                        if (DownloadFile.resBeanList.get(num).getResourceId() == bean.getResourceId()) {
                            isBeInList = true;
                            break;
                        }
                    }
                    if (!isBeInList) {
                        map.put("status", "下载暂停");
                        mData.set(tag, map);
                    }
                } else {
                    map.put("status", "下载暂停");
                    mData.set(tag, map);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownloadInfo(final DownloadFileEvent downloadFileEvent) {
        // A refreshable event with process -100 signals a failed download. Rows match when the
        // title equals the bean title plus "." plus afterFilePath, e.g. title notes.pdf matches
        // title notes with afterFilePath pdf; the ".scp" added to both sides does not change the
        // result.
        if (downloadFileEvent.isCanRefresh() && downloadFileEvent.getProcess() == -100) {
            for (int index = 0; index < mData.size(); index++) {
                if ((mData.get(index).get("title") + ".scp").equals(downloadFileEvent.getDownloadResBean().getTitle() + "." + downloadFileEvent.getDownloadResBean().getAfterFilePath() + ".scp")) {
                    mData.get(index).put("process", downloadFileEvent.getProcess());
                    mData.get(index).put("status", "下载失败，请点击重试");
                    if (getActivity() != null && recyclerView.getAdapter() != null) getActivity().runOnUiThread(() -> recyclerView.getAdapter().notifyDataSetChanged());
                    break;
                }
            }
        }
        // Any refreshable event then reloads the whole list from the database on the UI thread.
        if (downloadFileEvent.isCanRefresh()) {
            if (getActivity() != null)
                getActivity().runOnUiThread(this::initData);
        } else {
            // Other events are progress updates. Rows match by file name as above; for a matching
            // row the status is written once for each entry of DownloadFile.resBeanList, with
            // index 0 writing the progress and the downloading status and any later index writing
            // the waiting status.
            for (int index = 0; index < mData.size(); index++) {
                for (int item = 0; item < DownloadFile.resBeanList.size(); item++) {
                    if ((mData.get(index).get("title") + ".scp").equals(downloadFileEvent.getDownloadResBean().getTitle() + "." + downloadFileEvent.getDownloadResBean().getAfterFilePath() + ".scp")) {
                        if (item == 0) {
                            mData.get(index).put("process", downloadFileEvent.getProcess());
                            mData.get(index).put("status", "下载中");
                        } else
                            mData.get(index).put("status", "等待下载");
                        final int finalIndex = index;
                        // Adapter updates are posted to the UI thread. The payload 1 is not read, since the
                        // two-argument onBindViewHolder rebinds the whole row.
                        if (getActivity() != null && recyclerView.getAdapter() != null)
                            getActivity().runOnUiThread(() -> recyclerView.getAdapter().notifyItemChanged(finalIndex, 1));
                    }
                }
            }
        }
    }

    /**
     * Binds straight from mData and looks rows up with getAdapterPosition, so it sees the list as
     * changed by events and reloads.
     */
    class MyDownloadAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyResourceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.myresource_item,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            MyResourceViewHolder myResourceViewHolder = (MyResourceViewHolder) holder;
            // The holder's adapter position is used, not the position argument.
            final Map<String, Object> map = mData.get(myResourceViewHolder.getAdapterPosition());
            final DownloadResBean bean = JSON.parseObject(map.get("res").toString(), DownloadResBean.class);
            // Runs before status is read, because it may turn an empty status into the paused one.
            checkFileDownload(map, myResourceViewHolder.getAdapterPosition(), bean);
            myResourceViewHolder.username.setText(bean.getUsername());
            myResourceViewHolder.filename.setText(map.get("title").toString());
            // A non-empty status means the row is not finished; the click listener is cleared
            // first, so only a paused row gets a new one below.
            if (!TextUtils.isEmpty(map.get("status").toString())) {
                String status = map.get("status").toString();
                myResourceViewHolder.category.setText(status);
                myResourceViewHolder.itemView.setOnClickListener(null);
                // A non-empty process switches the row to the progress bar, showing the value as a
                // percentage, e.g. 42 becomes "42%".
                if (!TextUtils.isEmpty(map.get("process").toString())) {
                    int process = Integer.parseInt(map.get("process").toString());
                    myResourceViewHolder.category.setVisibility(View.GONE);
                    myResourceViewHolder.progressBar.setVisibility(View.VISIBLE);
                    myResourceViewHolder.progressText.setVisibility(View.VISIBLE);
                    myResourceViewHolder.playButton.setVisibility(View.GONE);
                    myResourceViewHolder.progressBar.setProgress(process);
                    String processText = process + "%";
                    myResourceViewHolder.progressText.setText(processText);
                } else if ("下载暂停".equals(status)) {
                    myResourceViewHolder.category.setVisibility(View.VISIBLE);
                    myResourceViewHolder.progressBar.setVisibility(View.GONE);
                    myResourceViewHolder.progressText.setVisibility(View.GONE);
                    // The status is changed and the list redrawn before the download starts, so
                    // the row stops offering a retry at once.
                    myResourceViewHolder.itemView.setOnClickListener(view -> {
                        map.put("status", "正在准备重新下载...");
                        mData.set(myResourceViewHolder.getAdapterPosition(), map);
                        notifyDataSetChanged();
                        // Resource id -1 means the bean carries its own URL; any other id builds
                        // the download URL from the IP preference, the id and the current user id.
                        if (bean.getResourceId() == -1) {
                            DownloadFile.get().download(getActivity(), bean.getRealDownloadUrl(), bean);
                        } else {
                            DownloadFile.get().download(getActivity(), SPUtils.getString("IP", "") + "/index/resource/resourcedownload?id=" + bean.getResourceId() + "&user_id=" + AppManager.getUserId(), bean);
                        }
                    });
                    myResourceViewHolder.checkBox.setChecked((Boolean) map.get("checked"));
                    // In edit mode the row click is removed, so the tap to retry is lost while
                    // selecting.
                    if (activity.editMode) {
                        myResourceViewHolder.checkBox.setVisibility(View.VISIBLE);
                        myResourceViewHolder.itemView.setOnClickListener(null);
                    } else myResourceViewHolder.checkBox.setVisibility(View.GONE);
                    myResourceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mData.get(myResourceViewHolder.getAdapterPosition()).put("checked", isChecked);
                        // The all-checked scan is posted to handler's thread. The label change goes
                        // through handler because only the main thread may touch views.
                        handler.post(() -> {
                            Message msg = handler.obtainMessage();
                            msg.what = TAG_REFRESH_BUTTON;
                            if (isChecked) {
                                // all stays true only if every entry is checked; the scan stops at
                                // the first unchecked one. Example: true, false, true stops at
                                // index 1 and gives the "全选" label.
                                boolean all = true;
                                for (int index = 0; index < mData.size(); index++) {
                                    all = (boolean) mData.get(index).get("checked");
                                    if (!all) break;
                                }
                                activity.allSelected = all;
                                if (all) msg.obj = "取消全选";
                                else msg.obj = "全选";
                            } else {
                                // Unchecking any row means not everything is selected, so the flag
                                // and label reset without a scan.
                                activity.allSelected = false;
                                msg.obj = "全选";
                            }
                            handler.sendMessage(msg);
                        });
                    });
                }
            } else {
                // An empty status means a finished download; any exception while binding is
                // swallowed, leaving the row partly bound.
                try {
                    DownloadResBean downloadResBean = JSON.parseObject(map.get("res").toString(), DownloadResBean.class);
                    myResourceViewHolder.category.setVisibility(View.VISIBLE);
                    myResourceViewHolder.progressText.setVisibility(View.GONE);
                    myResourceViewHolder.progressBar.setVisibility(View.GONE);
                    myResourceViewHolder.playButton.setVisibility(View.VISIBLE);
                    myResourceViewHolder.username.setVisibility(View.VISIBLE);
                    myResourceViewHolder.checkBox.setChecked((Boolean) map.get("checked"));
                    View.OnClickListener onClickListener = view -> {
                        if (getActivity() != null) RoleUtil.goUserCenter(getActivity(), bean.getUserid());
                    };
                    myResourceViewHolder.username.setOnClickListener(onClickListener);
                    if (activity.editMode) {
                        myResourceViewHolder.checkBox.setVisibility(View.VISIBLE);
                    } else myResourceViewHolder.checkBox.setVisibility(View.GONE);
                    myResourceViewHolder.username.setText(downloadResBean.getUsername());
                    // A tap opens the file if it is still on disk; otherwise its row is deleted
                    // from SCdownload by path and the list is rebuilt.
                    myResourceViewHolder.itemView.setOnClickListener(view -> {
                        File file = new File(map.get("path").toString());
                        if (file.exists()) {
                            new LocalFileUtil().openAndroidFile(activity, file);
                        } else {
                            ShowToast.showToast("文件已不存在，请重新下载");
                            notifyItemRemoved(myResourceViewHolder.getAdapterPosition());
                            // db is closed after the delete; the initData call right after opens a
                            // new database handle.
                            db.execSQL("DELETE FROM SCdownload WHERE path = ?", new Object[]{map.get("path")});
                            db.close();
                            initData();
                        }
                    });
                    // Same select-all logic as for paused rows.
                    myResourceViewHolder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        mData.get(myResourceViewHolder.getAdapterPosition()).put("checked", isChecked);
                        handler.post(() -> {
                            Message msg = handler.obtainMessage();
                            msg.what = TAG_REFRESH_BUTTON;
                            if (isChecked) {
                                boolean all = true;
                                for (int index = 0; index < mData.size(); index++) {
                                    all = (boolean) mData.get(index).get("checked");
                                    if (!all) break;
                                }
                                activity.allSelected = all;
                                if (all) msg.obj = "取消全选";
                                else msg.obj = "全选";
                            } else {
                                activity.allSelected = false;
                                msg.obj = "全选";
                            }
                            handler.sendMessage(msg);
                        });
                    });
                    // An empty category shows "无" in place of blank text.
                    if (TextUtils.isEmpty(downloadResBean.getCategory()))
                        myResourceViewHolder.category.setText("无");
                    else myResourceViewHolder.category.setText(downloadResBean.getCategory());
                    // A one-character img is an index into MyResourceActivity.fileType, so "3"
                    // picks fileType[3]. Any other value, including a non-digit character, is a
                    // path appended to the IP preference.
                    if (downloadResBean.getImg() != null && downloadResBean.getImg().length() == 1 && TextUtils.isDigitsOnly(downloadResBean.getImg())) {
                        int index = Integer.parseInt(downloadResBean.getImg());
                        myResourceViewHolder.img.setImageResource(MyResourceActivity.fileType[index]);
                    } else {
                        if (getActivity() != null)
                            Glide.with(getActivity()).applyDefaultRequestOptions(GlideUtils.getPictureDefaultOption()).load(SPUtils.getString("IP","") + downloadResBean.getImg()).into(myResourceViewHolder.img);
                    }
                    // The uploader's avatar is loaded into playButton from the IP preference plus
                    // the avatar path.
                    if (getActivity() != null)
                        Glide.with(getActivity()).applyDefaultRequestOptions(GlideUtils.getAvatarDefaultOption()).load(SPUtils.getString("IP","") + downloadResBean.getAvatar()).into(myResourceViewHolder.playButton);
                } catch (Exception ignored) {
                }
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    /**
     * Callback for messages sent from the checkbox listeners: TAG_REFRESH_BUTTON copies msg.obj
     * into the activity's select-all label. Returning true marks every message as handled.
     */
    Handler handler = new Handler(msg -> {
        if (msg.what == TAG_REFRESH_BUTTON) {
            activity.allSelector.setText(msg.obj.toString());
        }
        return true;
    });
}
