/*
 * Shows school notifications in a list whose row type comes from each item's module string. Seven
 * known modules map to six holder classes, all inflated from item_notify_live, and any other
 * module gets a plain line row. onBindItemHolder decides whether a row shows a time label by
 * comparing its create_time_stamp with the previous item's. For BaseViewHolder rows it then passes
 * the holder the formatted time, a request parameter, the read listener and the bean.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.listener.OnNotifyReadListener;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.viewholder.SchoolNotify.BaseViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.LeaveViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.LiveViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.MasterViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.NoticeEvaHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.NullViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.PrepareViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.TeamworkViewHolder;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

public class SchoolNotifyAdapter extends ListBaseAdapter<BeanNotify> {

    private static final int APPROVE = 6;//审批已处理
    private static final int MASTER = 5;
    private static final int PREPARE = 4;
    private static final int TEAMWORK = 3;//日程协调
    private static final int LEAVETYPE = 2;//请假管理
    //直播 观课
    private static final int LIVETYPE = 1;
    private static final int EVA = 7;
    /**
     * Optional; handed to each BaseViewHolder on bind, and only when it is set.
     */
    private OnNotifyReadListener onNotifyReadListener;

    /**
     * Field initializers run after the superclass constructor returns, so this sees the mContext
     * that constructor left.
     */
    LayoutInflater inflater = LayoutInflater.from(mContext);

    public SchoolNotifyAdapter(Context context) {
        super(context);
    }

    //设置监听回调
    public void setOnNotifyReadListener(OnNotifyReadListener onNotifyReadListener) {
        // Takes effect only for rows bound afterwards; rows already bound keep the listener they
        // received earlier.
        this.onNotifyReadListener = onNotifyReadListener;
    }

    /**
     * Layouts are chosen per view type in onCreateViewHolder below; this id is 0.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * 按通知模块返回不同的type类型
     */
    @Override
    public int getItemViewType(int position) {
        // The module must be non-null, because a switch on a null String throws
        // NullPointerException.
        String type = getDataList().get(position).getModule();
        switch (type) {
            case "live":
                return LIVETYPE;
            case "leave":
                return LEAVETYPE;
            case "schedule_teamwork":
                return TEAMWORK;
            case "prepare":
                return PREPARE;
            case "master":
                return MASTER;
            case "leave_approve":
                return APPROVE;
            case "eva":
                return EVA;
        }
        // Unknown modules fall through to here and get type 0, which onCreateViewHolder sends to
        // its default branch.
        L.d("学校通知：","未定义："+getDataList().get(position).getModule());
        return 0;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With non-null payloads, the row is bound again through the two-argument overload after
        // the superclass call.
        if (payloads != null) {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case LIVETYPE://直播
                view = inflater.inflate(R.layout.item_notify_live, parent, false);
                return new LiveViewHolder(view);
            // Approval notices share the leave holder and layout.
            case APPROVE:
            case LEAVETYPE:
                view = inflater.inflate(R.layout.item_notify_live, parent, false);
                return new LeaveViewHolder(view);
            case TEAMWORK:
                view = inflater.inflate(R.layout.item_notify_live, parent, false);
                return new TeamworkViewHolder(view);
            case PREPARE:
                view = inflater.inflate(R.layout.item_notify_live, parent, false);
                return new PrepareViewHolder(view);
            case MASTER:
                view = inflater.inflate(R.layout.item_notify_live, parent, false);
                return new MasterViewHolder(view);
            case EVA:
                view = inflater.inflate(R.layout.item_notify_live, parent, false);
                return new NoticeEvaHolder(view);
            // Type 0 and any other unmatched type get the plain line row.
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_line_1, parent, false);
                return new NullViewHolder(view);
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder viewHolder, int position) {
        BeanNotify bean = getDataList().get(position);
        boolean flag = false;//第一个显示时间
        if (position == 0) {
            flag = true;
        }
        if (position != 0) {
            BeanNotify beanNotify2 = getDataList().get(position - 1);
            long time1 = bean.getCreate_time_stamp();
            long time2 = beanNotify2.getCreate_time_stamp();
            // The difference is current minus previous, in seconds given the *1000L below. A row
            // shows its time once it is 180 or more later: stamps 1000 then 1180 give 180 and show
            // it, while 1000 then 1179 do not.
            if (time1 - time2 >= 60 * 3) {
                flag = true;
            }
        }
        // Holder types other than BaseViewHolder get nothing bound here.
        if (viewHolder instanceof BaseViewHolder) {
            ((BaseViewHolder) viewHolder).setNotifyTimeShow(flag);
            // The label text is set only when it will be shown; the seconds stamp is turned into
            // milliseconds for DateFormat.
            if (flag)
                ((BaseViewHolder) viewHolder).setNotifyTime(new DateFormat(bean.getCreate_time_stamp() * 1000L).getChatDate());

            ((BaseViewHolder) viewHolder).postFormBuilder.addParams("type", 1);
            // addParams above runs on every bind of the holder; a null listener is not passed, so
            // the holder keeps any listener it had before.
            if (onNotifyReadListener != null) {
                ((BaseViewHolder) viewHolder).setOnNotifyReadListener(onNotifyReadListener);
            }
            ((BaseViewHolder) viewHolder).refresData(bean);

        }
    }
}
