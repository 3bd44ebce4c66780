/*
 * Row for an invitation to a circle group. It hides the content block and both time blocks, so
 * only the shared header is shown. A click marks the row read, hides the unread dot and opens the
 * group detail screen for content_id.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.CircleGroupDetailActivity;

/**
 * 圈子-邀请通知
 */

public class GroupInviteViewHolder extends BaseViewHolder {
    public GroupInviteViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_quanzjuyaoqing_defalut);
        layout_content.setVisibility(View.GONE);
        layout_time_start.setVisibility(View.GONE);
        layout_time_end.setVisibility(View.GONE);
    }

    @Override
    public void onClickDetail(View v) {
        super.onClickDetail(v);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, CircleGroupDetailActivity.class);
        // The id is added as a String through concatenation, like the other circle group rows.
        intent.putExtra("id", "" + beanNotify.getContent_id());
        mContext.startActivity(intent);
    }
}
