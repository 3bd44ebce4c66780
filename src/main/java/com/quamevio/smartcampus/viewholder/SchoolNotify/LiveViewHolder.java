/*
 * Binds a live-broadcast notification row and routes taps on it. refresData formats the start and
 * end timestamps, which are in seconds, through the shared dateFormat into one time line and shows
 * the recorder name. onClickDetail marks the item read and then takes one of two paths. It opens
 * MyLiveInfoActivity with that formatted text, or, for a student whose live has not ended, it
 * fetches the live from /appapi/live/live and hands the result to LiveJump.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.my.MyLiveInfoActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.bean.data.LiveBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.live.LiveJump;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;
import com.net.beanbase.DataBean;
import com.net.okhttp.OkHttpUtils;
import com.net.sample_okhttp.AppGenericsCallback;

public class LiveViewHolder extends BaseViewHolder {

    /**
     * Seconds in one day (86400); this class compares timestamps in seconds, not milliseconds.
     */
    long daySecond = 24 * 3600;

    public LiveViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_zhibo_defalut);
        // Live rows use only the two time rows, so the content block is hidden once per holder.
        layout_content.setVisibility(View.GONE);
    }

    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        /**直播跳转逻辑
         * 老师和家长：去直播简介页面（MyLiveInfoActivity）
         * 学生：直播已过期则去直播简介页面，否则跳转对应直播间
         */
        if (!new UserRoleFactory().getRole().isStudent() || beanNotify.getEnd_time_stamp() <= System.currentTimeMillis() / 1000){
            Intent intent = new Intent(mContext, MyLiveInfoActivity.class);
            intent.putExtra("liveid", beanNotify.getContent_id());
            // Sends the text that refresData wrote, so the row must be bound before a tap for this
            // extra to match the item.
            intent.putExtra("duration", txt_notify_time_start.getText().toString());
            mContext.startActivity(intent);

        }else{
            // A student with a running live looks up the room by live id and user id; the jump
            // runs in the callback, and a null response opens nothing.
            OkHttpUtils.get()
                    .setPath("/appapi/live/live")
                    .addParams("liveid", beanNotify.getContent_id())
                    .addParams("userid", AppManager.getUserId())
                    .build()
                    .execute(new AppGenericsCallback<DataBean<LiveBean>>() {
                        @Override
                        public void onResponse(DataBean<LiveBean> response, int id) {
                            super.onResponse(response, id);
                            if (response != null)
                                new LiveJump(mContext).jump(response.getData());
                        }
                    });
        }

    }

    @Override
    public void refresData(BeanNotify notify) {
        super.refresData(notify);
        txt_lab_time_start.setText(R.string.live_time);
        // Seconds are scaled to milliseconds. All start fields are read out before dateFormat is
        // reset to the end time below, since it holds one time at a time.
        dateFormat.setTime(notify.getStart_time_stamp() * 1000);
        String startTime = dateFormat.getYear() + resources.getString(R.string.year)
                + dateFormat.getMonthMM() + resources.getString(R.string.month)
                + dateFormat.getDaydd() + resources.getString(R.string.day);
        int startDay = dateFormat.getDay();
        String week = dateFormat.getWeekStr();
        String startDuration = dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();

        //如果开播时间和结束时间不在同一天，或直播时长超过一天
        //则结束时间也显示日期
        dateFormat.setTime(notify.getEnd_time_stamp() * 1000);

        String endTime;
        // Example: 09:00 to 10:30 on one day shows the start date and week, a line break, then
        // 09:00～10:30. For 23:00 to 01:00 the next day, the day differs, so the end carries its
        // own full date and week on the same line. A span over 86400 seconds also shows the full
        // end date when the day-of-month matches, such as 10:00 one month to 09:00 the next.
        if (startDay != dateFormat.getDay() || notify.getEnd_time_stamp() - notify.getStart_time_stamp() > daySecond) {
            endTime = dateFormat.getYear() + resources.getString(R.string.year)
                    + dateFormat.getMonthMM() + resources.getString(R.string.month)
                    + dateFormat.getDaydd() + resources.getString(R.string.day) + " " + dateFormat.getWeekStr() + " ";
            endTime += dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
            txt_notify_time_start.setText(startTime + " " + week + " " + startDuration + "～" + endTime);

        } else {
            endTime = dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
            txt_notify_time_start.setText(startTime + " " + week + "\n" + startDuration + "～" + endTime);
        }

        txt_lab_time_end.setText(R.string.live_room);
        // The second row is relabelled as the live room and shows the recorder name.
        txt_notify_time_end.setText(notify.getRecorder_name());
    }


}
