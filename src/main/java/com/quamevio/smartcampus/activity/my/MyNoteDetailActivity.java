/*
 * Lists the current user's notes for one video and lets each note be edited through a popup.
 * onCreate reads the video id from the launching Intent, then sets up the list and starts a
 * refresh; requestData fetches pages of 10 from /appapi/video/video_note_list. Tapping a row's
 * arrow opens a PopEditDelete and records that note's id and position in noteId and notePosition.
 * onActivityResult later uses them to PUT the edited text and patch only that row. A successful
 * edit is posted as an EventNoteVideo, and both this screen's refreshData and MyNoteActivity,
 * while registered, answer it by reloading.
 */
package com.quamevio.smartcampus.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRefreshActivity;
import com.quamevio.smartcampus.bean.data.LessonNotesBean;
import com.quamevio.smartcampus.bean.event.EventNoteVideo;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.PopEditDelete;
import com.quamevio.smartcampus.utils.CalculatePopWindowPos;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNoteDetailActivity extends BaseRefreshActivity {


    private RecyclerView recyclerView;

    MyNoteDetailAdapter myNoteDetailAdapter;

    Intent intent;

    int videoId;

    int dataPosition;

    /**
     * The popup currently or last shown. It is null until the first arrow tap and is replaced by a
     * new instance each time an arrow opens one.
     */
    PopEditDelete popupWindow;

    /**
     * noteId and notePosition are set together when an arrow opens the popup, and they name the
     * note that the next edit result applies to.
     */
    int noteId;

    int notePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (intent != null){
            // Missing extras fall back to -1. A missing video id closes the screen, since the note
            // list request is keyed by it.
            videoId = intent.getIntExtra("videoid",-1);
            dataPosition = intent.getIntExtra("position",-1);
            if(videoId == -1 ){
                finish();
            }
        }else {
            finish();
        }

        EventBus.getDefault().register(this);
        viewHolderBar.txtTitle.setText("笔记详情");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        myNoteDetailAdapter = new MyNoteDetailAdapter(this);
        //设置recyclerView：线性布局，水平or竖直；分割线；适配器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(this));
        recyclerView.setAdapter(myNoteDetailAdapter);
        autoRefresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any popup still open is closed first, whatever the result is.
        if(popupWindow!=null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Only a result whose request and result codes are both 2000 is treated as an edit. Its
        // new text arrives in the "detail" extra and is sent by PUT, with noteId, to the URL the
        // popup provides.
        if(requestCode == 2000 && resultCode == 2000){
            String detail = data.getStringExtra("detail");
            OkHttpUtils.put().tag(TAG)
                    .setPath(popupWindow.getChangeUrl())
                    .addParams("id",noteId)
                    .addParams("content",detail)
                    .build().execute(new AppGenericsCallback<Bean>(true,true) {
                @Override
                public void onAfter(int id, ErrCode info, String message) {
                    super.onAfter(id, info, message);
                }

                @Override
                public void onResponse(Bean response, int id) {
                    super.onResponse(response, id);
                    // On success the row is patched in place, then the change is posted with the
                    // id, the modify flag and the new content.
                    if(response.isRequstSuccess()){
                        myNoteDetailAdapter.refreshItemData(noteId,detail);
                        EventNoteVideo eventNoteVideo = new EventNoteVideo();
                        eventNoteVideo.setId(noteId);
                        eventNoteVideo.setModify(true);
                        eventNoteVideo.setContent(detail);
                        // This activity subscribes to the same event type, so this post also
                        // reaches refreshData here, which closes the popup and reloads the list.
                        EventBus.getDefault().post(eventNoteVideo);
                    }
                }
            });
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void requestData() {
        super.requestData();

        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/video/video_note_list")
                .addParams("videoid",videoId)
                .addParams("userid",AppManager.getUserId())
                .addParams("page_index",page_index)
                .addParams("page_size",10)
                .build().execute(new AppGenericsCallback<DataBeanList<LessonNotesBean>>() {
            @Override
            public void onAfter(int id, ErrCode info, String message) {
                super.onAfter(id, info, message);
                finishRefresh(info,message);
            }

            @Override
            public void onResponse(DataBeanList<LessonNotesBean> response, int id) {
                super.onResponse(response, id);
                // As in the list screen, a null response, page or item list leaves the rows
                // unchanged, and the empty view is shown only on a refresh.
                if(response!= null && response.getData() != null && response.getData().getData()!=null){
                    // The count is taken before the merge, so a load-more sees the rows already
                    // shown.
                    setHasMore(myNoteDetailAdapter.getItemCount(),response.getData());
                    if(isRefresh){
                        myNoteDetailAdapter.setDataList(response.getData().getData());
                    }else {
                        myNoteDetailAdapter.addAll(response.getData().getData());
                    }
                }else {
                    if(isRefresh){
                        showEmpty();
                    }
                }
            }
        });

    }

    /**
     * Delivered on the main thread. It closes an open popup and reloads the notes using the
     * current page_index and isRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventNoteVideo eventNoteVideo){
        L.i(TAG,"eventbus:"+eventNoteVideo);
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        requestData();
    }

    @Override
    public int loadContainerRefreshLayout() {
        return R.layout.item_recyclerview;
    }

    /**
     * Binds one LessonNotesBean per row, showing its content and creation time plus an arrow that
     * opens the edit/delete popup.
     */
    class MyNoteDetailAdapter extends ListBaseAdapter<LessonNotesBean> {

        public MyNoteDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.mynotedetail_item;
        }

        /**
         * Writes the new text into the row at notePosition, whose arrow opened the popup. It
         * notifies with the payload "content" so that the row rebinds through the payload overload
         * rather than a full bind.
         */
        public void refreshItemData(int id,String content){
            getDataList().get(notePosition).setContent(content);
            notifyItemChanged(notePosition,"content");
        }

        /**
         * Payload overload: when the first payload is "content", only the note text is reset. The
         * time and the arrow listener keep what the last full bind set.
         */
        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
            super.onBindItemHolder(holder, position, payloads);
            if(payloads!=null && payloads.size() >0){
                Object type = payloads.get(0);
                if(type.equals("content")){
                    TextView note = (TextView) holder.getView(R.id.mynote_note);
                    LessonNotesBean lessonNotesBean = getDataList().get(position);
                    note.setText(lessonNotesBean.getContent());
                }
            }
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {
            TextView time = (TextView)holder.getView(R.id.mynote_time);
            TextView note = (TextView) holder.getView(R.id.mynote_note);
            ImageView arrow = (ImageView) holder.getView(R.id.mynote_arrow);
            LessonNotesBean lessonNotesBean = getDataList().get(position);
            note.setText(lessonNotesBean.getContent());
            time.setText(lessonNotesBean.getCreate_time());
            // The arrow toggles the popup. If any popup is showing, a tap only closes it.
            // Otherwise a 100dp-wide popup is built for this note and placed where
            // CalculatePopWindowPos says, shifted 90dp to the left.
            arrow.setOnClickListener(v -> {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }else {
                    popupWindow = new PopEditDelete(MyNoteDetailActivity.this, DensityUtil.dp2px(100), ViewGroup.LayoutParams.WRAP_CONTENT,lessonNotesBean.getId(),lessonNotesBean.getContent());
                    int[] offset = CalculatePopWindowPos.calculatePopWindowPos(mContext, v, popupWindow.getContentView());
                    popupWindow.showAtLocation(v, Gravity.TOP | Gravity.START, offset[0] - DensityUtil.dp2px(90), offset[1]);
                    // These are recorded only when a popup opens, so an edit result refers to the
                    // note from the latest opening.
                    noteId = lessonNotesBean.getId();
                    notePosition = position;
                }
            });

        }


    }
}
