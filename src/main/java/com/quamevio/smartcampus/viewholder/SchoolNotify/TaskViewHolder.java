/*
 * Binds a homework task notification. refresData shows the task profile under the teamwork label
 * and formats the task start and end timestamps, which are in seconds. A tap marks the item read
 * and opens a work screen chosen by the current user's role. The same task extras are passed
 * whichever screen is chosen.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.work.ListWorkActivity;
import com.quamevio.smartcampus.activity.work.WorkDetailStudentActivity;
import com.quamevio.smartcampus.activity.work.WorkDetailsTeacherActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.role.Role;
import com.quamevio.smartcampus.utils.role.UserRoleFactory;

public class TaskViewHolder extends BaseViewHolder {


    public TaskViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_xueshengzuoye_defalut);
    }

    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        // The role is fetched anew on each tap rather than stored in the holder.
        Role role = new UserRoleFactory().getRole();
        // ListWorkActivity is the fallback when none of the three role checks below holds.
        Intent intent = new Intent(mContext, ListWorkActivity.class);

        // The checks run in order and the first true one wins: isStudentWork opens
        // WorkDetailsTeacherActivity, while isMyWork and isChildWork both open
        // WorkDetailStudentActivity.
        if (role.isStudentWork()) {
            intent = new Intent(mContext, WorkDetailsTeacherActivity.class);
        } else if (role.isMyWork()) {
            intent = new Intent(mContext, WorkDetailStudentActivity.class);
        } else if (role.isChildWork()) {
            intent = new Intent(mContext, WorkDetailStudentActivity.class);
        }

        // These extras are added to whichever Intent was chosen, ListWorkActivity included; the
        // class id and app status go as Strings.
        intent.putExtra("id", beanNotify.getContent_id());
        intent.putExtra("type", beanNotify.getTask_type_flag());
        intent.putExtra("classId",beanNotify.getTask_class_id()+"");
        intent.putExtra("student_id", AppManager.getUserId());
        intent.putExtra("student_name",AppManager.getBeanUser().getName());
        intent.putExtra("app_status",beanNotify.getTask_app_status()+"");
        intent.putExtra("app_status_flag",beanNotify.getTask_app_status_flag());
        mContext.startActivity(intent);
    }

    @Override
    public void refresData(BeanNotify notify) {
        super.refresData(notify);
        txt_lab_content.setText(R.string.teamwork);
        txt_content.setText(notify.getTask_profile());
        // Task stamps are in seconds. The start string is finished before dateFormat is reset to
        // the end time.
        dateFormat.setTime(notify.getTask_start_time_stamp()*1000);
        String startTime =  dateFormat.getYear() + "-"
                + dateFormat.getMonthMM() + "-"
                + dateFormat.getDaydd() + " " +dateFormat.getWeekStr()+" "+
                dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_start.setText(startTime);
        dateFormat.setTime(notify.getTask_end_time_stamp()*1000);
        String endTime =  dateFormat.getYear() + "-"
                + dateFormat.getMonthMM() + "-"
                + dateFormat.getDaydd() + " " +dateFormat.getWeekStr()+" "+
                dateFormat.getHourHH() + ":" + dateFormat.getMinutemm();
        txt_notify_time_end.setText(endTime);
    }
}
