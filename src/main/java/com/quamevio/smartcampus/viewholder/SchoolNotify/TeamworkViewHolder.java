/*
 * Binds a schedule-coordination notification. refresData shows the schedule content under the
 * teamwork label and formats its start and end timestamps, which are in seconds. A tap marks the
 * item read and opens ScheduleCoordinationActivity, passing the schedule's start timestamp.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.scheduleCoordination.ScheduleCoordinationActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;

public class TeamworkViewHolder extends BaseViewHolder {


    public TeamworkViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_richeng_defalut);
        // Keeps the base detail section switched on, as the content and both time rows are filled
        // here.
        setUiShowDetail(true);
    }


    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        Intent intent = new Intent(mContext, ScheduleCoordinationActivity.class);
        // Sends the value as the getter returns it, not the formatted text shown in the row.
        intent.putExtra("schedule_starttime",beanNotify.getSchedule_start_time_stamp());
        mContext.startActivity(intent);
    }

    @Override
    public void refresData(BeanNotify notify) {
        super.refresData(notify);
        txt_lab_content.setText(R.string.teamwork);
        txt_content.setText(notify.getSchedule_content());
        // Seconds are scaled to milliseconds, and the start text is built before dateFormat is
        // reset to the end time.
        dateFormat.setTime(notify.getSchedule_start_time_stamp()*1000);
        String startTime =  dateFormat.getYear() + "-"
                + dateFormat.getMonthMM() + "-"
                + dateFormat.getDaydd() + " " +dateFormat.getWeekStr()+" "+
                dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_start.setText(startTime);
        dateFormat.setTime(notify.getSchedule_end_time_stamp()*1000);
        String endTime =  dateFormat.getYear() + "-"
                + dateFormat.getMonthMM() + "-"
                + dateFormat.getDaydd() + " " +dateFormat.getWeekStr()+" "+
                dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_end.setText(endTime);
    }
}
