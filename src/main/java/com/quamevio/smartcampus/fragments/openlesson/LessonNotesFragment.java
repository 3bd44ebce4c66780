/*
 * Shows the notes taken on one video in a pull-to-refresh list and lets the user post a new note,
 * optionally stamped with the current playback time of the hosting lesson detail activity's
 * player. The location icon toggles whether videostart holds that time or 0. Sending posts the
 * trimmed text together with videostart. On success it clears the input, the toggle and the time,
 * closes the keyboard and reloads the list. The view fields are assigned by the generated view
 * binding, not in this class.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.openlesson.LessonDetailActivity;
import com.quamevio.smartcampus.adapter.LessonNotesAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.LessonNotesBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.net.beanbase.Bean;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class LessonNotesFragment extends BaseFragment {
    LessonNotesAdapter lessonNotesAdapter;
    RecyclerView recyclerview;

    ImageView icLessonNotesLocation;
    EditText edContent;
    TextView txtNotesSend;

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private int videoId;
    //定位视频笔记的起始时间
    private long videostart;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getInt("id");
        }
        //设置下拉刷新的颜色
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);

        lessonNotesAdapter = new LessonNotesAdapter(mContext);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerview.setAdapter(lessonNotesAdapter);
        // The first load runs through the base refresh flow.
        autoRefresh();
    }

    @Override
    public int loadContainerId() {
        return R.layout.f_lesson_notes;
    }

    /**
     * Click target for the location icon and the send button, wired up by the view binding and
     * dispatched here by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_lesson_notes_location:
                // The icon's selected state is the toggle: turning it on captures the player's
                // current time, and turning it off resets the time to 0.
                icLessonNotesLocation.setSelected(!icLessonNotesLocation.isSelected());
                if (icLessonNotesLocation.isSelected()) {
                    // Assumes the host is LessonDetailActivity; the time is taken at the moment of
                    // this click, not when the note is sent.
                    videostart = ((LessonDetailActivity) getActivity()).getCurrentPleyerTimer();
                } else {
                    videostart = 0l;
                }

                break;
            case R.id.txt_notes_send:
                requestAddNotes();
                break;
        }
    }

    @Override
    public void requestData() {
        super.requestData();
        // Ten notes per page; this endpoint takes the video id as videoid rather than video_id.
        OkHttpUtils.get().tag(TAG)
                .setPath("/appapi/video/video_note_list")
                .addParams("page_index", page_index)
                .addParams("page_size", 10)
                .addParams("videoid", videoId)
                .build().execute(new AppGenericsCallback<DataBeanList<LessonNotesBean>>() {
            @Override
            public void onAfter(int id, ErrCode errCode, String msg) {
                super.onAfter(id, errCode, msg);
                finishRefresh(errCode, msg);
            }

            @Override
            public void onResponse(DataBeanList<LessonNotesBean> response, int id) {
                super.onResponse(response, id);
                if (response != null && response.getData() != null && response.getData().getData() != null) {
                    //判断是否有更多数据
                    setHasMore(lessonNotesAdapter.getItemCount(), response.getData());
                    if (isRefresh) {
                        lessonNotesAdapter.setDataList(response.getData().getData());
                    } else {
                        lessonNotesAdapter.addAll(response.getData().getData());
                    }
                } else {
                    if (isRefresh) {
                        showEmpty();
                    }
                }
            }
        });
    }

    private void requestAddNotes() {
        String content = edContent.getText().toString().trim();
        // Whitespace-only input counts as empty, so a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ShowToast.showToast(getResources().getString(R.string.err_empty_video_notes));
            return;
        }

        OkHttpUtils.post().tag(TAG).setPath("/appapi/video/video_note")
                .addParams("userid", AppManager.getUserId())
                .addParams("videoid", videoId)
                .addParams("videostart", videostart)
                .addParams("comment", content)
                .build().execute(new AppGenericsCallback<Bean>(true) {
            @Override
            public void onResponse(Bean response, int id) {
                super.onResponse(response, id);
                // On failure the text and time stamp stay as they were, so the note can be sent
                // again.
                if (response != null && response.isRequstSuccess()) {
                    edContent.setText("");
                    icLessonNotesLocation.setSelected(false);
                    videostart = 0l;
                    EmoticonsKeyboardUtils.closeSoftKeyboard(edContent);
                    // Reloads the list so the new note is shown.
                    autoRefresh();
                }
            }
        });

    }

    /**
     * Does nothing when edContent is not bound yet or has already been unbound.
     */
    public void hideSoft() {
        if (edContent != null) {
            AppManager.hideSoft(mContext, edContent);
        }

    }
}
