/*
 * Row for a file uploaded to a circle group. It shows the uploader and the file name under fixed
 * labels and hides the end-time block. A click marks the row read and opens the group that
 * received the file, found by group_id and not by content_id.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.CircleGroupDetailActivity;
import com.quamevio.smartcampus.base.EmptyActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

/**
 * 圈子资源上传
 */

public class GroupResourceViewHolder extends BaseViewHolder {
    public GroupResourceViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_ziliaoshangchuan_defalut);
        layout_time_end.setVisibility(View.GONE);
    }

    @Override
    public void refresData(BeanNotify bean) {
        super.refresData(bean);
        txt_lab_content.setText(R.string.upload_name);
        txt_lab_time_start.setText(R.string.file_name);
        txt_content.setText(bean.getUpload_user());
        txt_notify_time_start.setText(bean.getResource_name());
    }

    @Override
    public void onClickDetail(View v) {
        super.onClickDetail(v);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent;
        // A group_id of 0 means the file belongs to no group, so an empty screen titled as the
        // group detail page opens instead. Any other value, such as 12, opens that group with the
        // id passed as the String "12".
        if (beanNotify.getGroup_id() == 0) {//无圈子时显示空页面
            intent = new Intent(mContext, EmptyActivity.class);
            intent.putExtra("titleBar", mContext.getResources().getString(R.string.circle_group_detail));
        } else {
            intent = new Intent(mContext, CircleGroupDetailActivity.class);
            intent.putExtra("id", "" + beanNotify.getGroup_id());
        }
        mContext.startActivity(intent);
    }
}
