/*
 * Binds a score notification that shows only the header and a score text. refresData shows the
 * total score followed by a localized suffix. A tap marks the item read and opens
 * AnswerCardActivity with the task extras and the current user's id and name.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.work.AnswerCardActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.comment.AppManager;

public class ScoreViewHolder extends BaseViewHolder {

    private TextView txtScore;

    public ScoreViewHolder(View itemView) {
        super(itemView);
        // The score view is looked up by id here, in addition to the views the base class binds.
        txtScore = getView(R.id.txt_score);
        icLogo.setImageResource(R.drawable.tongzhi_icon_chengjitongzhi_defalut);
        layout_content.setVisibility(View.GONE);
        layout_time_start.setVisibility(View.GONE);
        layout_time_end.setVisibility(View.GONE);

    }

    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, AnswerCardActivity.class);
        intent.putExtra("id", beanNotify.getContent_id());
        intent.putExtra("type", beanNotify.getTask_type_flag());
        // The class id and app status are sent as Strings by joining them to an empty string,
        // while the flag extras go as the getters return them.
        intent.putExtra("classId", beanNotify.getTask_class_id() + "");
        intent.putExtra("student_id", AppManager.getUserId());
        intent.putExtra("student_name", AppManager.getBeanUser().getName());
        intent.putExtra("app_status", beanNotify.getTask_app_status() + "");
        intent.putExtra("app_status_flag", beanNotify.getTask_app_status_flag());
        // A constant 1 is always sent, whatever the notification holds.
        intent.putExtra("user_answer_status", 1);
        mContext.startActivity(intent);
    }

    @Override
    public void refresData(BeanNotify notify) {
        super.refresData(notify);
        String score = resources.getString(R.string.score);
        txtScore.setText(notify.getTotle_score()+score);

    }
}
