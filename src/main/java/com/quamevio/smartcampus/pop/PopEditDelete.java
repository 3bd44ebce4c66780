/*
 * A popup offers edit and delete for one note identified by noteId. Edit opens
 * ReservationLiveDetailActivity with the note's text, and the result returns to the host activity.
 * Delete asks for confirmation in a dialog, then sends a DELETE request with the id to changeUrl.
 * On success it posts an EventNoteVideo marked as deleted, so EventBus subscribers can drop the
 * note.
 */
package com.quamevio.smartcampus.pop;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.ReservationLiveDetailActivity;
import com.quamevio.smartcampus.bean.event.EventNoteVideo;
import com.quamevio.smartcampus.utils.TipDialogUtil;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * @description ：视频 编辑 删除弹窗
 */
public class PopEditDelete extends CommonPopupWindow {

    int noteId;
    private String noteDetail = "";
    private String changeUrl;
    private AppCompatActivity appCompatActivity;

    public PopEditDelete(AppCompatActivity appCompatActivity, int width, int height, int noteId, String noteDetail) {
        super(appCompatActivity, R.layout.pop_mynote, width, height);
        this.appCompatActivity = appCompatActivity;
        this.noteId = noteId;
        this.noteDetail = noteDetail;
        // A path, not a full address; getChangeUrl exposes it.
        changeUrl = "/appapi/video/video_note";
    }

    @Override
    protected void initView() {
        // One listener serves both buttons and dispatches on the clicked view's id.
        View.OnClickListener click = view -> {
            switch (view.getId()) {
                case R.id.pop_edit:
                    Intent intent = new Intent(context, ReservationLiveDetailActivity.class);
                    intent.putExtra("type", "编辑笔记");
                    intent.putExtra("hint", "输入笔记内容");
                    intent.putExtra("detail", noteDetail);
                    // Started from appCompatActivity rather than the popup's context, so
                    // onActivityResult arrives on the host activity with request code 2000.
                    appCompatActivity.startActivityForResult(intent, 2000);
                    break;
                case R.id.pop_delete:
                    TipDialogUtil dialog = new TipDialogUtil(context);
                    dialog.DialogBuilder("确定删除吗？", "删除后内容将不可找回", view1 -> {
                        // Runs only when the dialog's confirm callback fires; the note id goes out
                        // as parameter "id".
                        OkHttpUtils.delete().setPath(changeUrl)
                                .addParams("id", noteId)
                                .build()
                                .execute(new AppGenericsCallback<Bean>(false, true) {
                                    @Override
                                    public void onAfter(int id, ErrCode errCode, String errMsg) {
                                        super.onAfter(id, errCode, errMsg);
                                        // Only a SUCCESS error code posts the event; any other
                                        // result posts nothing.
                                        if (errCode == ErrCode.SUCCESS) {
                                            EventNoteVideo eventNoteVideo = new EventNoteVideo();
                                            eventNoteVideo.setId(noteId);
                                            eventNoteVideo.setDelete(true);
                                            EventBus.getDefault().post(eventNoteVideo);
                                        }
                                    }
                                });
                        // The dialog closes right after the request is issued, without waiting for
                        // the response.
                        dialog.dismiss();
                    });
                    // Sets the dialog's two button colours to red and grey.
                    dialog.setButtonColor(Color.RED, Color.GRAY);
                    dialog.show();
                    break;
            }
        };
        getView(R.id.pop_edit).setOnClickListener(click);
        getView(R.id.pop_delete).setOnClickListener(click);
    }

    public String getChangeUrl() {
        // Never returns null: an unset path yields an empty string.
        if (changeUrl != null) return changeUrl;
        return "";
    }

}
