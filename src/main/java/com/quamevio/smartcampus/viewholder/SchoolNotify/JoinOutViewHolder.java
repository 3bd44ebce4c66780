/*
 * Row for a member joining or leaving a class. refresData picks the icon and labels from the
 * module, then shows the member name and when the event happened. A click only marks the row read
 * and hides the unread dot and opens no screen, which fits the constructor hiding the divider and
 * the detail block.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanNotify;

/**
 * 加入/退出班级消息
 */

public class JoinOutViewHolder extends BaseViewHolder {
    public JoinOutViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_jiaru_defalut);
        layout_time_end.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        layout_detail.setVisibility(View.GONE);
    }

    @Override
    public void onClickDetail(View v) {
        super.onClickDetail(v);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
    }

    @Override
    public void refresData(BeanNotify bean) {
        super.refresData(bean);
        // Only the module "join_class" counts as joining; any other value is shown as leaving, and
        // a null module throws.
        if (bean.getModule().equals("join_class")) {
            icLogo.setImageResource(R.drawable.tongzhi_icon_jiaru_defalut);
            txt_lab_content.setText(com.quamevio.smartcampus.R.string.class_join);
            txt_lab_time_start.setText(R.string.join_time);
        } else {
            icLogo.setImageResource(R.drawable.tongzhi_icon_tuichu_defalut);
            txt_lab_content.setText(com.quamevio.smartcampus.R.string.class_out);
            txt_lab_time_start.setText(R.string.out_time);
        }
        txt_content.setText(bean.getName());
        // Turns seconds into milliseconds as a long; 1500000000 becomes 1500000000000, which would
        // overflow an int.
        dateFormat.setTime(bean.getCreate_time_stamp() * 1000L);
        // Joins year, month and day with "-", then hour and minute with ":".
        String time = dateFormat.getYear() + "-" + dateFormat.getMonthMM() + "-" + dateFormat.getDaydd() + " "
                + dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_start.setText(time);
    }
}
