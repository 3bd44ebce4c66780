/*
 * Row for leave requests and leave approvals. refresData picks the icon from the module, shows the
 * leave type, and writes the start and end timestamps into the two time blocks using the holder's
 * one DateFormat. A click marks the row read and opens the leave detail, in approval mode only for
 * leave_approve rows.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.leave.LeaveDetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

/**
 * 请假
 */

public class LeaveViewHolder extends BaseViewHolder {
    public LeaveViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_qingjia_defalut);
    }

    @Override
    public void refresData(BeanNotify bean) {
        super.refresData(bean);
        // Any other module keeps the icon that was set last, which on a recycled holder may belong
        // to an earlier row; a null module throws.
        switch (bean.getModule()) {
            case "leave_approve":
                icLogo.setImageResource(R.drawable.tongzhi_icon_app_defalut);
                break;
            case "leave":
                icLogo.setImageResource(R.drawable.tongzhi_icon_qingjia_defalut);
                break;
        }
        txt_lab_content.setText(R.string.leave_type);
        txt_content.setText(bean.getLeave_style());
        // The timestamp is in seconds and is multiplied by 1000L into long milliseconds before
        // formatting.
        dateFormat.setTime(bean.getStart_time_stamp() * 1000L);
        String startTime = dateFormat.getYear() + "-" + dateFormat.getMonthMM() + "-" + dateFormat.getDaydd() + " "
                + dateFormat.getWeekStr() + " " + dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_start.setText(startTime);
        // The start string has to be built before this call, because setTime overwrites the one
        // shared DateFormat.
        dateFormat.setTime(bean.getEnd_time_stamp() * 1000L);
        String endTime = dateFormat.getYear() + "-" + dateFormat.getMonthMM() + "-" + dateFormat.getDaydd() + " "
                + dateFormat.getWeekStr() + " " + dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_end.setText(endTime);
    }

    @Override
    public void onClickDetail(View v) {
        super.onClickDetail(v);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, LeaveDetailActivity.class);
        intent.putExtra("leaveId", beanNotify.getContent_id());
        // True only when the module is exactly "leave_approve".
        intent.putExtra("isApprovalModel", beanNotify.getModule().equals("leave_approve"));
        mContext.startActivity(intent);
    }
}
