/*
 * Binds a lesson-preparation notification. The content text and both time rows are hidden, and
 * refresData puts the preparation category into the content label. A tap marks the item read and
 * opens DetailActivity with the content id.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.lessonPreparation.DetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

public class PrepareViewHolder extends BaseViewHolder {


    public PrepareViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_beike_defalut);
        txt_content.setVisibility(View.GONE);
        layout_time_start.setVisibility(View.GONE);
        layout_time_end.setVisibility(View.GONE);
    }

    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);

        Intent intent = new  Intent(mContext, DetailActivity.class);
        intent.putExtra("id", beanNotify.getContent_id());
        mContext.startActivity(intent);
    }

    @Override
    public void refresData(BeanNotify notify) {
        super.refresData(notify);
        txt_lab_content.setText(R.string.teamwork);
        // This second call replaces the teamwork label just set, so the label ends up showing the
        // category text.
        txt_lab_content.setText(notify.getPrepare_category());
    }
}
