/*
 * Asks for a rejection reason in a dialog and sends it, with the group and user ids, as a PUT to
 * the group-user endpoint. The caller sets pos and a result listener through chained setters. show
 * builds the dialog. Its OK button checks the text, starts the request and closes the dialog at
 * once. The listener learns later, from the request callback, whether the call succeeded, and gets
 * pos back.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.widget.LimitScrollEditText;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;

public class ShowRejectReason {
    private Context mContext;
    private String groupId;
    private String userId;
    /**
     * Not sent to the server; it is only handed back in the result callback so the caller can find
     * its row. It stays 0 if setPos is never called.
     */
    private int pos;
    public ShowRejectReason(Context mContext,String groupId,String userId) {
        this.mContext=mContext;
        this.groupId=groupId;
        this.userId=userId;
    }
    public ShowRejectReason setPos(int pos) {
        this.pos = pos;
        return this;
    }
    public void show() {
        // Without a context no dialog is built and no request can start.
        if(mContext==null) {
            return;
        }
        new DialogBuilder().setLayoutId(R.layout.pop_member_reason).setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
            @Override
            public void initView(final BaseDialog dialog, View view) {
                dialog.getView(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.getView(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is trimmed, so a reason made only of spaces counts as empty: a
                        // toast appears and the dialog stays open.
                        String reason=((LimitScrollEditText)dialog.getView(R.id.editReason)).getText().trim();
                        if(TextUtils.isEmpty(reason)){
                            ShowToast.showToast(R.string.toast_empty_reson);
                            return;
                        }
                        rejectRefer(reason);
                        // The dialog closes right after the request starts; the outcome arrives
                        // only through onRejectResult.
                        dialog.cancel();
                    }
                });
            }
        }).build(mContext).show();
    }

    private void rejectRefer(String reason){
        // Sends the group id, user id, a fixed status value and the reason as parameters of one
        // PUT request.
        OkHttpUtils.put().setPath("/appapi/group/group_user")
                .addParams("group_id_w",groupId)
                .addParams("user_id_w",userId)
                .addParams("status",2)
                .addParams("comment",reason)
                .build()
                .execute(new AppGenericsCallback<Bean>(true, true) {
                    // Runs after the request finishes and reports ok only when errCode equals
                    // SUCCESS. The listener field is read at that moment, so a listener set after
                    // show() still receives the result.
                    @Override
                    public void onAfter(int i, ErrCode errCode, String errMsg) {
                        super.onAfter(i, errCode, errMsg);
                        if(onRejectResultListener!=null) {
                            onRejectResultListener.onRejectResult(errCode==ErrCode.SUCCESS,pos);
                        }
                    }
                });
    }
    /**
     * May stay null; the callback checks for that before calling it.
     */
    private ShowRejectReason.OnRejectResultListener onRejectResultListener;
    public ShowRejectReason setOnRejectResultListener(OnRejectResultListener onRejectResultListener) {
        this.onRejectResultListener = onRejectResultListener;
        return this;
    }

    public interface OnRejectResultListener{
        void onRejectResult(boolean ok,int pos);
    }
}
