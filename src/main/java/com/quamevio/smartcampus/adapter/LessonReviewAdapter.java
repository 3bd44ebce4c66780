/*
 * Shows course comments with avatar, name, date, score and a like count that can be toggled. A
 * like tap sends one request per comment id, guarded by pendingLikes; the tapped view is disabled
 * from onBefore until onAfter. On success the bean's like flag and count are changed locally, and
 * notifyItemChanged with the payload "isPraise" sends the row to the payload bind, which rewrites
 * only the count and the selected state.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CommentBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RatingBar;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Request;

/**
 * @Description: 课程评论列表
 */

public class LessonReviewAdapter extends ListBaseAdapter<CommentBean> {

    /**
     * One shared formatter is reused for every row: setTime is called before each getReviewDate,
     * so the two calls must stay together.
     */
    DateFormat dateFormat = new DateFormat();

    /**
     * Screen width minus 180dp, so long user names stop before the date and the other fixed parts
     * of the row.
     */
    int maxUserNameWidth;

    /**
     * Ids of comments whose like request is in flight; a second tap on the same comment before
     * onAfter is dropped.
     */
    private final Set<Integer> pendingLikes = new HashSet<>();

    public LessonReviewAdapter(Context context) {
        super(context);
        maxUserNameWidth = AppManager.getRealWidth() - DensityUtil.dp2px(180);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        RoundImageView ICHead = (RoundImageView) holder.getView(R.id.ic_head);
        TextView TxtUserName = (TextView) holder.getView(R.id.txt_username);
        TextView TxtDate = (TextView) holder.getView(R.id.txt_date);
        TextView TxtContent = (TextView) holder.getView(R.id.txt_content);
        RatingBar RBScore = (RatingBar) holder.getView(R.id.rating);
        TextView TxtReviewCount = (TextView) holder.getView(R.id.txt_review_count);
        ImageView ICLike = (ImageView) holder.getView(R.id.ic_zan);


        final CommentBean commentBean = getDataList().get(position);
        GlideUtils.loadUrlImage(mContext, commentBean.getAvatar_path(), ICHead);
        TxtUserName.setText("" + commentBean.getUsername());
        TxtUserName.setMaxWidth(maxUserNameWidth);
        dateFormat.setTime(DateFormat.getDayTime(commentBean.getCreate_time()));
        TxtDate.setText("" + dateFormat.getReviewDate());
        TxtContent.setText("" + commentBean.getContent());
        RBScore.setProgress(commentBean.getScore());
        TxtReviewCount.setText("" + commentBean.getCpcount());
        // The count text and the like icon both take their selected state from is_praise, so they
        // always show the same like state.
        TxtReviewCount.setSelected(commentBean.isIs_praise());
        ICLike.setSelected(commentBean.isIs_praise());

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.txt_review_count:
                    case R.id.ic_zan:
                        // The bean's current praise flag is read at click time, so the request
                        // undoes the like when it is already set and adds one when it is not.
                        requestLike(v, position, commentBean.getId(), commentBean.isIs_praise());
                        break;
                }
            }
        };
        TxtReviewCount.setOnClickListener(onClickListener);
        ICLike.setOnClickListener(onClickListener);

        ICHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goUserCenter(mContext, commentBean.getUserid() + "");
            }
        });
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int i, List<Object> list) {
        // Payload bind used after a like succeeds; it refreshes only the like count and the two
        // selected states from the already updated bean.
        super.onBindItemHolder(holder, i, list);
        TextView TxtReviewCount = (TextView) holder.getView(R.id.txt_review_count);
        ImageView ICLike = (ImageView) holder.getView(R.id.ic_zan);

        final CommentBean commentBean = getDataList().get(i);
        TxtReviewCount.setText("" + commentBean.getCpcount());
        TxtReviewCount.setSelected(commentBean.isIs_praise());
        ICLike.setSelected(commentBean.isIs_praise());
    }

    private void requestLike(final View v, final int position, final int commentId, final boolean isPraise) {
        // Set.add returns false when the id is already present, so a request for that comment is
        // still running.
        if (!pendingLikes.add(commentId)) {
            return;
        }
        // type is 2 to remove an existing like and 1 to add one.
        OkHttpUtils.post()
                .setPath("/appapi/video/video_comment_praise")
                .addParams("user_id", AppManager.getUserId())
                .addParams("comment_id", commentId)
                .addParams("type", isPraise ? 2 : 1)
                .build()
                .execute(new AppGenericsCallback<Bean>() {
                    @Override
                    public void onResponse(Bean response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.isRequstSuccess()) {
                            //刷新UI
                            getDataList().get(position).setIs_praise(!isPraise);
                            int likeCount = getDataList().get(position).getCpcount();
                            getDataList().get(position).setCpcount(isPraise ? likeCount - 1 : likeCount + 1);
                            notifyItemChanged(position, "isPraise");
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        v.setEnabled(false);
                    }

                    @Override
                    public void onAfter(int id, ErrCode errCode, String msg) {
                        super.onAfter(id, errCode, msg);
                        // Runs once the request has finished, successful or not, so the comment
                        // can be liked again and the view is enabled again.
                        pendingLikes.remove(commentId);
                        v.setEnabled(true);
                    }
                });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson_review;
    }
}
