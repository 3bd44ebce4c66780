/*
 * Binds an evaluation-review notification. The constructor hides the content rows and relabels the
 * two time rows as score and review content. refresData fills the module line, the commented
 * title, the score and the review text, and a tap marks the item read and opens
 * NetworkTeachingDetailActivity by content id.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.networkTeaching.NetworkTeachingDetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

public class ReviewEvaHolder extends BaseViewHolder {


    public ReviewEvaHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_wangluojiaoyan_defalut);
        txt_lab_content.setVisibility(View.GONE);
        txt_content.setVisibility(View.GONE);
        // These labels are the same for every item, so they are set once here rather than on each
        // bind.
        txt_lab_time_start.setText(R.string.review_score);
        txt_lab_time_end.setText(R.string.review_content);


    }

    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, NetworkTeachingDetailActivity.class);
        intent.putExtra("id", beanNotify.getContent_id());
        mContext.startActivity(intent);
    }

    @Override
    public void refresData(BeanNotify notify) {
        super.refresData(notify);

        txt_module.setText(notify.getTitle());
        txt_title.setText(notify.getTitle_comment());
        txt_notify_time_start.setText(notify.getEva_score());
        txt_notify_time_end.setText(notify.getContent());
        // Keeps the review text to a single line within the row.
        txt_notify_time_end.setSingleLine();
    }
}
