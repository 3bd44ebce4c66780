/*
 * Lets the user rate a video lesson with stars and write a review, then sends it to the server.
 * initView finds the views, wires the star, text and button listeners, and fills them from the
 * comment given to the constructor. Submitting posts a new comment when there is none and updates
 * the existing one by id otherwise. After any response the dialog closes, and the listener is told
 * the score and text only when the request succeeded.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CommentBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.widget.RatingBar;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.L;
import com.net.sample_okhttp.AppGenericsCallback;

import sj.keyboard.utils.EmoticonsKeyboardUtils;

/**
 * 视频课程评论
 */
public class DialogLessonReview extends BaseDialog {
    RatingBar                   rating;
    TextView                    txtRatingValue;
    EditText                    edContent;
    TextView                    txtCount;
    TextView                    txtCancel;
    TextView                    txtRefer;
    CommentBean                 commentBean;
    int                         videoId;
    /**
     * Holds the chosen star count. It starts at 0, changes only through the star listener or an
     * existing comment, and submit refuses values below 1.
     */
    int                         score = 0;
    private OnReferResultListener onReferResultListener;

    public DialogLessonReview(Context context, int videoId, CommentBean commentBean) {
        super(context);
        this.commentBean = commentBean;
        this.videoId = videoId;
    }


    /**
     * Only replaces the field. The views are filled from it once in initView, so calling this
     * later changes whether referComment creates or updates without refreshing the inputs.
     */
    public void setCommentBean(CommentBean commentBean) {
        this.commentBean = commentBean;
        L.d("视频评论","setCommentBean:"+rating);
    }


    @Override
    public View loadContentView() {
        return createView(R.layout.pop_lesson_review);
    }


    @Override
    public void initView(View view) {
        super.initView(view);
        rating = (RatingBar) findViewById(R.id.rating);
        txtRatingValue = (TextView) findViewById(R.id.txt_rating_value);
        edContent = (EditText) findViewById(R.id.in_content);
        txtCount = (TextView) findViewById(R.id.txt_count);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        txtRefer = (TextView) findViewById(R.id.txt_refer);

        rating.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(int star) {
                score = star;
                txtRatingValue.setText(score + "");
            }
        });

        edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 140, so 37 characters display as 37/140; this
                // line only reports the count.
                txtCount.setText(s.length() + "/140");
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogLessonReview.this.cancel();
            }
        });

        txtRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                referComment();
            }
        });
        // Called after all views are found, since refreshUi writes to the rating, its label and
        // the input. A null comment leaves them empty and score at 0.
        refreshUi(commentBean);
    }


    private void refreshUi(CommentBean commentBean) {
        if (commentBean == null) {
            return;
        }
        score = commentBean.getScore();
        rating.setProgress(commentBean.getScore());
        txtRatingValue.setText(commentBean.getScore() + "");
        if (!TextUtils.isEmpty(commentBean.getContent())) {
            edContent.setText(commentBean.getContent() + "");
        }
    }


    private void referComment() {
        if (score<1){
            ShowToast.showToast(R.string.toast_grade_no);
            return;
        }
        // The text is final because the response callback reads it later to report it to the
        // listener.
        final String content = edContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            // Clearing the field removes input that was only spaces and so trimmed to empty.
            edContent.setText("");
            ShowToast.showToast(R.string.toast_empty_review);
            return;
        }
        // new comment is posted, an existing one is updated
        (commentBean == null
                ? OkHttpUtils.post().setPath("/appapi/comment/comment").addParams("user_id",
                        AppManager.getUserId()).addParams("res_id", videoId).addParams("origin", 0)
                        .addParams("score", score).addParams("content", content).build()
                : OkHttpUtils.put().setPath("/appapi/comment/comment").addParams("id",
                        commentBean.getId()).addParams("score", score).addParams("content", content).build())
                .execute(new AppGenericsCallback<Bean>(true) {
            @Override
            public void onResponse(Bean bean, int id) {
                super.onResponse(bean, id);
                if (bean != null && bean.isRequstSuccess()) {
                    EmoticonsKeyboardUtils.closeSoftKeyboard(edContent);
                    if (onReferResultListener != null) {
                        // Reports the submitted score and trimmed content.
                        onReferResultListener.onRefreshResult(score,content);
                    }
                }
                // Cancels whether or not the request succeeded; only the keyboard close and the
                // listener call depend on success.
                DialogLessonReview.this.cancel();
            }
        });
    }


    /**
     * Returns this so the listener can be set in the same chain as construction.
     */
    public DialogLessonReview setOnReferResultListener(OnReferResultListener
                                                               onReferResultListener) {
        this.onReferResultListener = onReferResultListener;
        return this;
    }


    public interface OnReferResultListener {
        void onRefreshResult(int score, String content);
    }
}
