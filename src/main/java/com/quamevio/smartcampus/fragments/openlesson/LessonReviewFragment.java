/*
 * Shows one video's comment list together with the current user's own review, and lets the user
 * write or edit that review in a dialog. initView reads the video id from the arguments, sets up
 * the list and adapter, then starts a refresh with autoRefresh. requestData sends two GET requests
 * to the same comment-list path. The paged one fills the list and the total-count text. The one
 * filtered by user id decides whether the "no review" prompt or the user's own rating and text is
 * shown. That second request stores the user's review in commentBean, which is handed to the
 * dialog, and a submit from the dialog updates the header and refreshes again.
 */
package com.quamevio.smartcampus.fragments.openlesson;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.adapter.LessonReviewAdapter;
import com.quamevio.smartcampus.base.BaseFragment;
import com.quamevio.smartcampus.bean.data.CommentBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.pop.DialogLessonReview;
import com.quamevio.smartcampus.widget.RatingBar;
import com.net.beanbase.DataBeanList;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;

import butterknife.BindView;
import butterknife.OnClick;

public class LessonReviewFragment extends BaseFragment {

    @BindView(R.id.layout_review_no)
    LinearLayout layoutReviewNo;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.ic_edit)
    ImageView icEdit;
    @BindView(R.id.txt_review_content)
    TextView txtReviewContent;
    @BindView(R.id.layout_review)
    LinearLayout layoutReview;
    @BindView(R.id.txt_review_count)
    TextView txtReviewCount;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Format string for the total count, read once in initView and filled with getData_sum() from
     * each list response.
     */
    String reviewCountF;
    /**
     * Video id taken from the "id" argument; it stays 0 when the fragment has no arguments. Both
     * requests send it as res_id, and the dialog receives it when it is created.
     */
    private int videoId;

    LessonReviewAdapter lessonReviewAdapter;

    /**
     * The current user's own review as found by the second request in requestData, or null when
     * that request found none; showReview passes it to the dialog.
     */
    CommentBean commentBean;

    @Override
    public int loadContainerId() {
        return R.layout.f_lesson_review;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoId = bundle.getInt("id");
        }
        reviewCountF = getResources().getString(R.string.lesson_review_count);
        refreshLayout.setPrimaryColorsId(R.color.background, R.color.txt_normal);
        lessonReviewAdapter = new LessonReviewAdapter(mContext);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new SimpleDividerDecoration(mContext));
        recyclerview.setAdapter(lessonReviewAdapter);
        autoRefresh();
    }

    /**
     * The edit icon and the empty-review prompt both open the same dialog.
     */
    @OnClick({R.id.ic_edit, R.id.layout_review_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_edit:
            case R.id.layout_review_no:
                showReview();
                break;
        }
    }

    /**
     * Created on the first showReview and reused after that, so it keeps the video id it was built
     * with; later calls only hand it the latest commentBean.
     */
    DialogLessonReview dialogLessonReview;

    public void showReview() {
        if (dialogLessonReview == null) {
            dialogLessonReview = new DialogLessonReview(mContext, videoId, commentBean);
        } else {
            dialogLessonReview.setCommentBean(commentBean);
        }
        // The listener is set again on every call to showReview.
        dialogLessonReview.setOnReferResultListener(new DialogLessonReview.OnReferResultListener() {
            @Override
            public void onRefreshResult(int progress, String comment) {
                // Shows the submitted score and text right away, before the server answers;
                // autoRefresh then reloads both the list and the user's review.
                layoutReviewNo.setVisibility(View.GONE);
                layoutReview.setVisibility(View.VISIBLE);
                rb.setProgress(progress);
                txtReviewContent.setText(comment + "");
                autoRefresh();
            }
        });
        dialogLessonReview.show();
    }

    @Override
    public void requestData() {
        super.requestData();
        // Paged request: page_index and res_id select one page of all comments for the video.
        // onAfter ends the refresh through finishRefresh whether or not data arrived.
        OkHttpUtils
                .get()
                .tag(TAG)
                .setPath("/appapi/video/video_comment_list")
                .addParams("page_index", page_index)
                .addParams("res_id", videoId)
                .build()
                .execute(new AppGenericsCallback<DataBeanList<CommentBean>>() {
                    @Override
                    public void onAfter(int id, ErrCode errCode, String error) {
                        super.onAfter(id, errCode, error);
                        finishRefresh(errCode, error);
                    }

                    @Override
                    public void onResponse(DataBeanList<CommentBean> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.getData() != null && response.getData().getData() != null) {
                            // The binding sets view fields to null on unbind, so a response that
                            // arrives after the view is gone returns here without touching any
                            // views.
                            if (txtReviewCount == null) return;
                            // setHasMore receives the item count from before this page is added to
                            // the adapter.
                            setHasMore(lessonReviewAdapter.getItemCount(), response.getData());
                            txtReviewCount.setText(String.format(reviewCountF, response.getData().getData_sum()));
                            // A refresh replaces the list with the returned page; a later page is
                            // appended to it.
                            if (isRefresh) {
                                lessonReviewAdapter.setDataList(response.getData().getData());
                            } else {
                                lessonReviewAdapter.addAll(response.getData().getData());
                            }
                            return;
                        }
                        // Only an empty result on a refresh shows the empty state; an empty later
                        // page leaves the list as it is.
                        if (isRefresh)
                            showEmpty();
                    }
                });

        // Second request on the same path, with user_id and no page_index, used only to find the
        // user's own comment. It overrides no onAfter, so it never calls finishRefresh.
        OkHttpUtils.get()
                .tag(TAG)
                .setPath("/appapi/video/video_comment_list")
                .addParams("res_id", videoId)
                .addParams("user_id", AppManager.getUserId())
                .build()
                .execute(new AppGenericsCallback<DataBeanList<CommentBean>>() {
                    @Override
                    public void onResponse(DataBeanList<CommentBean> response, int id) {
                        super.onResponse(response, id);
                        // The first returned item is taken as the user's review. When there is
                        // none, the prompt is shown again and commentBean is cleared, so the
                        // dialog receives null.
                        if (response != null && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() >= 1) {
                            if (layoutReviewNo == null) return;
                            layoutReviewNo.setVisibility(View.GONE);
                            layoutReview.setVisibility(View.VISIBLE);
                            commentBean = response.getData().getData().get(0);
                            rb.setProgress(commentBean.getScore());
                            txtReviewContent.setText(commentBean.getContent() + "");
                        } else {
                            if (layoutReviewNo == null) return;
                            layoutReviewNo.setVisibility(View.VISIBLE);
                            layoutReview.setVisibility(View.GONE);
                            commentBean = null;
                        }
                    }
                });
    }
}
