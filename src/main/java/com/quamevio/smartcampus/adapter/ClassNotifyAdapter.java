/*
 * Shows mixed class notifications, choosing a row type from each item's module string and a view
 * holder for each type. onCreateViewHolder inflates the layout for the type that getItemViewType
 * returned. onBindItemHolder decides whether a time header is shown, then hands the bean and the
 * optional read listener to any BaseViewHolder. Unknown modules fall back to a thin divider row.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.listener.OnNotifyReadListener;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.viewholder.SchoolNotify.BaseViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.ClassViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.JoinOutViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.LiveViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.NullViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.ScoreViewHolder;
import com.quamevio.smartcampus.viewholder.SchoolNotify.TaskViewHolder;
import com.net.okhttp.utils.L;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.List;

/**
 * 班级通知适配器
 */

public class ClassNotifyAdapter extends ListBaseAdapter<BeanNotify> {
    /**
     * View type codes; 0 is kept for modules that none of these cover.
     */
    private static final int LIVETYPE = 1;
    private static final int CLASSTYPE = 2;
    private static final int JOINCLASS_TYPE = 3;
    private static final int OUTCLASS_TYPE = 4;
    private static final int TASK = 5;
    private static final int TASK_SCORE = 6;
    /**
     * Field initializers run after the super constructor, so mContext is already set when this
     * inflater is created.
     */
    LayoutInflater inflater = LayoutInflater.from(mContext);
    private OnNotifyReadListener onNotifyReadListener;

    public ClassNotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        // Row layouts come from onCreateViewHolder, which picks one per view type instead of using
        // a single layout id.
        return 0;
    }

    public void setOnNotifyReadListener(OnNotifyReadListener onNotifyReadListener) {
        this.onNotifyReadListener = onNotifyReadListener;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType=0;
        // For example, module task_score maps to 6 and is shown by ScoreViewHolder; any other
        // string is logged and maps to 0.
        switch (getDataList().get(position).getModule()) {
            case "live":
                viewType = LIVETYPE;
                break;
            case "class":
                viewType = CLASSTYPE;
                break;
            case "join_class":
                viewType = JOINCLASS_TYPE;
                break;
            case "out_class":
                viewType = OUTCLASS_TYPE;
                break;
            case "task":
                viewType = TASK;
                break;
            case "task_score":
                viewType = TASK_SCORE;
                break;
            default:
                viewType = 0;
                L.d("班级通知：","未定义："+getDataList().get(position).getModule());
                break;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // With a non-null payload list the full bind also runs, so payload updates redraw the
        // whole row.
        if (payloads != null)
            onBindViewHolder(holder, position);
    }


    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case LIVETYPE:
                return new LiveViewHolder(inflater.inflate(R.layout.item_notify_live, parent,false));
            case CLASSTYPE:
                return new ClassViewHolder(inflater.inflate(R.layout.item_notify_class, parent,false));
            // Join and leave notices share one holder, and these and task notices all reuse the
            // live layout.
            case OUTCLASS_TYPE:
            case JOINCLASS_TYPE:
                return new JoinOutViewHolder(inflater.inflate(R.layout.item_notify_live, parent,false));
            case TASK:
                return new TaskViewHolder(inflater.inflate(R.layout.item_notify_live, parent,false));
            case TASK_SCORE:
                return new ScoreViewHolder(inflater.inflate(R.layout.item_notify_score, parent,false));
            default:
                return new NullViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_line_1, parent,false));
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        BeanNotify bean = getDataList().get(position);
        boolean showTime = false;
        // The first row always shows its time. A later row shows it only when its stamp, in
        // seconds, is at least 180 past the row above: stamps 1000 then 1180 show it, 1000 then
        // 1179 do not, and a negative gap, as in a newest-first list, hides it.
        if(position==0){
            showTime = true;
        }
        if(position!=0){
                BeanNotify beanNotifyLast = getDataList().get(position-1);
            long staticTime = 3*60;
                showTime = bean.getCreate_time_stamp()-beanNotifyLast.getCreate_time_stamp()>=staticTime;
            }

        if(holder instanceof  BaseViewHolder){
            BaseViewHolder viewHolder = ((BaseViewHolder) holder);
            viewHolder.setNotifyTimeShow(showTime);

            // The seconds stamp is turned into milliseconds before DateFormat builds the
            // chat-style date text.
            if(showTime)
                viewHolder.setNotifyTime(new DateFormat(bean.getCreate_time_stamp()*1000L).getChatDate());
            // Adds type 1 to the holder's postFormBuilder on every bind, before refresData
            // receives the bean.
            viewHolder.postFormBuilder.addParams("type",1);
            if(onNotifyReadListener!=null)
                ((BaseViewHolder) holder).setOnNotifyReadListener(onNotifyReadListener);
            viewHolder.refresData(bean);
        }

    }
}
