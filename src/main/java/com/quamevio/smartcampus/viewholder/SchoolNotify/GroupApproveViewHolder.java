/*
 * Row that tells a group owner about a join request. It shows the approve label with the request
 * text and hides both time blocks. A click marks the row read, hides the unread dot and opens the
 * group detail screen with content_id as a String.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.CircleGroupDetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

/**
 * 圈子-入圈群申请 群主通知
 */

public class GroupApproveViewHolder extends BaseViewHolder {
    public GroupApproveViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_shenqingjiaru_defalut);
        // Sets the content view to one line again; the base constructor already applied one line
        // with an ellipsis at the end.
        txt_content.setLines(1);
        layout_time_start.setVisibility(View.GONE);
        layout_time_end.setVisibility(View.GONE);

    }

    @Override
    public void refresData(BeanNotify bean) {
        super.refresData(bean);
        txt_lab_content.setText(R.string.approve);
        // The approval text is set on every bind, so a recycled row never shows the previous
        // request.
        txt_content.setText(bean.getApprove_content());
    }

    @Override
    public void onClickDetail(View v) {
        super.onClickDetail(v);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, CircleGroupDetailActivity.class);
        intent.putExtra("id", "" + beanNotify.getContent_id());
        mContext.startActivity(intent);
    }
}
