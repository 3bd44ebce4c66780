/*
 * Shows CommentBean entries in item_my_review rows. The type value given to the constructor
 * decides which text field is shown, where a title tap goes and which server request deletes an
 * entry. Deleting takes two steps: the delete icon opens a confirmation dialog, and its confirm
 * button calls requestDel. Only a successful response removes the row and notifies the optional
 * OnDelListener. Every row's date goes through one shared DateFormat instance.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.networkTeaching.NetworkTeachingDetailActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.CircleGroupDetailActivity;
import com.quamevio.smartcampus.bean.data.CommentBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.BaseDialog;
import com.quamevio.smartcampus.pop.DialogBuilder;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.request.RequestCall;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class MyReviewAdapter extends ListBaseAdapter<CommentBean> {

    /**
     * Set once at construction. Binding, navigation and deletion all branch on the values 0, 1 and
     * 2.
     */
    int type;
    /**
     * A single formatter reused by every bind. Its time is replaced before each read, so each row
     * formats its own creation time.
     */
    DateFormat dateFormat;

    /**
     * Called after a successful delete, once the row has been removed from the list.
     */
    public interface OnDelListener {
        void onDelResult();
    }

    private OnDelListener onDelListener;

    public MyReviewAdapter(Context context, int type) {
        super(context);
        this.type = type;
        dateFormat = new DateFormat();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_review;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RoundImageView ivHead = holder.getView(R.id.ic_head);
        TextView txtUsername = holder.getView(R.id.txt_username);
        TextView txtDate = holder.getView(R.id.txt_date);
        TextView txtContent = holder.getView(R.id.txt_content);
        LinearLayout layoutTitle = holder.getView(R.id.layoutTitle);
        TextView txtCommonTitle = holder.getView(R.id.txtCommonTitle);
        ImageView icDel = holder.getView(R.id.icDel);

        CommentBean commentBean = getDataList().get(position);

        GlideUtils.loadUrlImage(mContext, commentBean.getAvatar_path(), ivHead);
        // create_time is converted with DateFormat.getDayTime and loaded into the shared formatter
        // before getReviewDate reads it. The order matters, because the formatter still holds the
        // previous row's time until setTime runs.
        dateFormat.setTime(DateFormat.getDayTime(commentBean.getCreate_time()));
        txtDate.setText("" + dateFormat.getReviewDate());
        txtContent.setText("" + commentBean.getContent());
        txtCommonTitle.setText("" + commentBean.getRes_name());

        // For type 1 the text comes from getComment, and the delete icon is hidden when status is
        // 0. The other types show getContent.
        if (type == 1) {
            txtContent.setText("" + commentBean.getComment());
            icDel.setVisibility(commentBean.getStatus() == 0 ? View.GONE : View.VISIBLE);
        }
        else {
            txtContent.setText("" + commentBean.getContent());
        }

        txtUsername.setText("" + commentBean.getUser_name());

        icDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(position);
            }
        });

        // An avatar tap opens the user centre for user_id when type is 0, and for create_id
        // otherwise.
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    JumpUtils.goUserCenter(mContext, "" + commentBean.getUser_id());
                }
                else {
                    JumpUtils.goUserCenter(mContext, "" + commentBean.getCreate_id());
                }
            }
        });

        layoutTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the video player directly with res_id and status_m3u8. Type 1
                // builds an intent carrying eva_id, and type 2 builds one carrying group_id as a
                // string. Any other type leaves intent null, so nothing starts.
                Intent intent = null;
                switch (type) {
                    case 0:
                        JumpUtils.goVideoPlayer(mContext, commentBean.getRes_id(), false, commentBean.getStatus_m3u8());
                        break;
                    case 1:
                        intent = new Intent(mContext, NetworkTeachingDetailActivity.class);
                        intent.putExtra("id", commentBean.getEva_id());
                        break;
                    case 2:
                        intent = new Intent(mContext, CircleGroupDetailActivity.class);
                        intent.putExtra("id", "" + commentBean.getGroup_id());
                        break;
                }
                if (intent != null) {
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * The position is captured when the dialog is built. Cancel only closes the dialog. Confirm
     * sends the delete request and closes the dialog without waiting for the response.
     */
    private void showDeleteDialog(final int position) {
        new DialogBuilder().setLayoutId(R.layout.pop_delete)
                .setOnInitViewListener(new DialogBuilder.OnInitViewListener() {
                    @Override
                    public void initView(final BaseDialog dialog, View rootView) {
                        TextView txtMsg = rootView.findViewById(R.id.txt_msg);
                        txtMsg.setText(R.string.info_delete_review);
                        rootView.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        rootView.findViewById(R.id.txt_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestDel(position);
                                dialog.cancel();
                            }
                        });
                    }
                }).build(mContext).show();
    }

    /**
     * The bean is read before the request so the response handler can find it again. Type 0
     * deletes by comment id. Type 1 deletes by the current user id and eva_id. Type 2 sends a PUT
     * that sets status 0 on the entry's id. Any other type builds no request and returns.
     */
    private void requestDel(final int position) {
        final CommentBean commentBean = getDataList().get(position);
        RequestCall requestCall = null;
        switch (type) {
            case 0:
                requestCall = OkHttpUtils.delete()
                        .setPath("/appapi/comment/comment")
                        .addParams("id", commentBean.getId())
                        .build();
                break;
            case 1:
                requestCall = OkHttpUtils.delete()
                        .setPath("/appapi/network/eva_scroe_submit")
                        .addParams("userid", AppManager.getUserId())
                        .addParams("eva_id", commentBean.getEva_id())
                        .build();
                break;
            case 2:
                requestCall = OkHttpUtils.put()
                        .setPath("/appapi/group/subject_group_chat")
                        .addParams("status", 0)
                        .addParams("id", commentBean.getId())
                        .build();
                break;
        }

        if (requestCall == null) {
            return;
        }
        requestCall.execute(new AppGenericsCallback<Bean>(true, true) {
            @Override
            public void onAfter(int id, ErrCode errCode, String errMsg) {
                super.onAfter(id, errCode, errMsg);
                if (errCode == ErrCode.SUCCESS) {
                    // The row is looked up again with indexOf instead of reusing the captured
                    // position, since the list may have changed while the request was in flight.
                    // If the bean is gone (index -1), nothing is removed, but the listener still
                    // runs.
                    int index = getDataList().indexOf(commentBean);
                    if (index >= 0) {
                        remove(index);
                    }
                    if (onDelListener != null) {
                        onDelListener.onDelResult();
                    }
                }
            }
        });
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

}
