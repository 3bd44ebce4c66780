/*
 * Binds a network-teaching evaluation notification. refresData shows the evaluation profile and
 * formats the start and end timestamps, which are in seconds, as year-month-day, week and
 * hour:minute. A tap marks the item read and opens NetworkTeachingDetailActivity for the content
 * id.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.networkTeaching.NetworkTeachingDetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

public class NoticeEvaHolder extends BaseViewHolder {


    public NoticeEvaHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_wanglojiaoyan_defalut);
        // Keeps the base detail section switched on, since refresData fills the content and both
        // time rows.
        setUiShowDetail(true);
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
        txt_lab_content.setText(R.string.eva_profile);
        txt_content.setText(notify.getEva_profile());
        // Seconds are scaled to milliseconds. The start string is built before dateFormat is reset
        // to the end time, as it holds one time at a time.
        dateFormat.setTime(notify.getStart_time_stamp()*1000);
        String startTime =  dateFormat.getYear() + "-"
                + dateFormat.getMonthMM() + "-"
                + dateFormat.getDaydd() + " " +dateFormat.getWeekStr()+" "+
        dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_start.setText(startTime);
        dateFormat.setTime(notify.getEnd_time_stamp()*1000);
        String endTime =  dateFormat.getYear() + "-"
                + dateFormat.getMonthMM() + "-"
                + dateFormat.getDaydd() + " " +dateFormat.getWeekStr()+" "+
                dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_end.setText(endTime);
    }
}
