/*
 * Row for a new circle group announcement. The value views of the content and time blocks are
 * hidden, and their label views carry the data instead. refresData shows the poster's name, up to
 * two lines of the announcement and the group name. A click marks the row read and opens the
 * announcement detail with content_id.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.NoticeDetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

/**
 * 圈子-新公告
 */

public class GroupNewsViewHolder extends BaseViewHolder {
    public GroupNewsViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_quanzugonggao_defalut);
        txt_content.setVisibility(View.GONE);
        txt_notify_time_start.setVisibility(View.GONE);
        txt_notify_time_end.setVisibility(View.GONE);
    }

    @Override
    public void onClickDetail(View v) {
        super.onClickDetail(v);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, NoticeDetailActivity.class);
        intent.putExtra("id", beanNotify.getContent_id());
        mContext.startActivity(intent);
    }

    @Override
    public void refresData(BeanNotify bean) {
        super.refresData(bean);
        txt_lab_content.setText(bean.getName() + ":");
        // The start label carries the announcement body, so it is allowed two lines and ends with
        // an ellipsis when the text is longer.
        setUiTxtLines(txt_lab_time_start, 2);
        txt_lab_time_start.setText(bean.getNews_content());
        txt_lab_time_end.setText(bean.getGroup_name());
    }
}
