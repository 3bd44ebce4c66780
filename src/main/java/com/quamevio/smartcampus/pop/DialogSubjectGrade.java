/*
 * Lets the user rate a resource with stars and submit the score. The constructor seeds the
 * resource id and the starting score, and initView shows that score on both the bar and the label.
 * Star changes overwrite the score field, which refer later sends. On a successful response the
 * result listener gets the server's score and the submitted one, and the dialog closes; a failed
 * request leaves it open.
 */
package com.quamevio.smartcampus.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.widget.RatingBar;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

public class DialogSubjectGrade extends BaseDialog {

    RatingBar rating;
    TextView txtRatingValue,txtCancel,txtRefer;

    /**
     * Resource id, sent as res_id in the rating request.
     */
    private int id;
    /**
     * Current star count, written by the rating bar and read by refer.
     */
    private int score = 0;

    public DialogSubjectGrade(Context context,int id, int score) {
        super(context);
        this.id = id;
        this.score = score;
    }

    @Override
    public View loadContentView() {
        return createView(R.layout.pop_subject_grade);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        rating = findViewById(R.id.rating);
        txtRatingValue = findViewById(R.id.txt_rating_value);
        txtCancel = findViewById(R.id.txt_cancel);
        txtRefer = findViewById(R.id.txt_refer);

        txtRatingValue.setText(score+"");
        rating.setProgress(score);

        rating.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void OnStarChanged(int star) {
                // Keeps the field in step with the bar so that refer submits the user's last pick.
                score = star;
                txtRatingValue.setText(score+"");
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        txtRefer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refer();
            }
        });
    }


    private void refer(){
        // A score of zero means no star was chosen, so nothing is sent and a toast asks for a
        // rating.
        if (score < 1){
            ShowToast.showToast(R.string.toast_grade_no);
            return;
        }
        OkHttpUtils
                .post()
                .setPath("/appapi/comment/comment")
                .addParams("user_id", AppManager.getUserId())
                .addParams("res_id", id)
                .addParams("score", score)
                .addParams("origin", 1)
                .build()
                .execute(new AppGenericsCallback<DataBean<JSONObject>>(true) {
                    // Inside this callback the parameter id shadows the resource id field, which
                    // was already read while building the request.
                    @Override
                    public void onResponse(DataBean<JSONObject> response, int id) {
                        super.onResponse(response, id);
                        if (response != null && response.isRequstSuccess()){
                            // The score from the response data goes first and the locally chosen
                            // score second, matching the argument order of onCommentResult.
                            if (onCommentResultListener!=null)onCommentResultListener.onCommentResult(response.getData().getIntValue("score"),score);
                            cancel();
                        }

                    }
                });
    }

    private OnCommentResultListener onCommentResultListener;
    public DialogSubjectGrade setOnCommentResultListener(OnCommentResultListener onCommentResultListener) {
        this.onCommentResultListener = onCommentResultListener;
        return this;
    }

    /**
     * serviceScore comes from the server response and setScore from the user's choice.
     */
    public interface OnCommentResultListener{

        void onCommentResult(int serviceScore,int setScore);
    }
}
