/*
 * Feeds a RecyclerView a schedule list with one fixed header row in front: position 0 is the
 * header, and every later position p shows the Schedule at index p-1. setData and setHead change
 * the shared list and the isMonth flag, then redraw everything, and onBindViewHolder reads both.
 * The header shows a no-data layout when the list is empty and an icon chosen by isMonth, and a
 * tap on it passes the flag to MonthFragment.setView. A tap on a schedule row opens the detail
 * screen, with that schedule passed as JSON.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.scheduleCoordination.ScheduleCoordinationDetailActivity;
import com.quamevio.smartcampus.bean.month.Schedule;
import com.quamevio.smartcampus.fragments.scheduleCoordination.MonthFragment;

import java.util.ArrayList;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.BaseHolder> {
    private static final String TAG = "NetworkTeachingListAdap";
    protected Context mContext;
    public LayoutInflater mInflater;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_VIDEO = 3;

    /**
     * Backing list; setData copies the elements into it, so later changes to the caller's list are
     * not seen.
     */
    List<Schedule> date=new ArrayList<>();
    /**
     * Chooses the header icon and the argument passed to setView when the header is tapped; starts
     * true.
     */
    boolean isMonth=true;
    protected MonthFragment mMonthFragment;

    public ScheduleAdapter(Context mContext, MonthFragment monthFragment) {
        this.mContext = mContext;
        this.mMonthFragment = monthFragment;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class HeadHolder extends ScheduleAdapter.BaseHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.ll_no_data)
        LinearLayout llNoData;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class ContentHolder extends ScheduleAdapter.BaseHolder {
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class BaseHolder extends RecyclerView.ViewHolder {


        public BaseHolder(View itemView) {
            super(itemView);

        }
    }
    /**
     * A null argument empties the list, so the adapter then shows only the header with its no-data
     * layout.
     */
    public void setData(List<Schedule> data) {
        if(data!=null) {
            date.clear();
            date.addAll(data);
        }else{
            date.clear();
        }
        this.notifyDataSetChanged();
    }
    public void setHead(boolean isMonth){
        this.isMonth=isMonth;
        this.notifyDataSetChanged();
    }

    @Override
    public ScheduleAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScheduleAdapter.BaseHolder holder;
        View view;
        // TYPE_CONTENT is the type getItemViewType returns for position 0, so this branch inflates
        // the header layout; every other type gets a content row.
        if (TYPE_CONTENT==viewType) {
            view = mInflater.inflate(R.layout.adapter_schedule_head, parent, false);
            holder= new ScheduleAdapter.HeadHolder(view);
        }else{
            view = mInflater.inflate(R.layout.adapter_schedule, parent, false);
            holder= new ScheduleAdapter.ContentHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ScheduleAdapter.BaseHolder holder, int position) {
        if(position==0){
            ScheduleAdapter.HeadHolder headHolder= (ScheduleAdapter.HeadHolder) holder;
            if(date.size()==0){
                headHolder.llNoData.setVisibility(View.VISIBLE);
            }else{
                headHolder.llNoData.setVisibility(View.GONE);
            }
            if(isMonth){
                headHolder.ivHead.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zhongxin_icon_shangla_defalut));
            }else{
                headHolder.ivHead.setImageDrawable(mContext.getResources().getDrawable(R.drawable.zhongxin_icon_xiala_defalut));
            }
            headHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isMonth is read when the tap happens, not when the row was bound, so a later
                    // setHead changes what is sent.
                    if(isMonth){
                        mMonthFragment.setView(true);
                    }else{
                        mMonthFragment.setView(false);
                    }
                }
            });
        }else{
            ScheduleAdapter.ContentHolder contentHolder= (ScheduleAdapter.ContentHolder) holder;
            // Minus one skips the header; position 1 maps to the first schedule.
            final Schedule schedule=date.get(position-1);
            contentHolder.tvName.setText(schedule.getContent());
            // Keeps the first five characters after the first space, so a time string whose second
            // token is 08:30:00 becomes 08:30; a value with no space, or with fewer than five
            // characters there, throws.
            String startTime=schedule.getStart_time().split(" ")[1].substring(0,5);
            String endTime=schedule.getEnd_time().split(" ")[1].substring(0,5);
            contentHolder.tvTime.setText(startTime+"-"+endTime);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ScheduleCoordinationDetailActivity.class);
                    // The whole schedule travels to the detail screen as a fastjson string under
                    // the key schedule.
                    intent.putExtra("schedule", JSONObject.toJSONString(schedule));
                    mContext.startActivity(intent);
                }
            });
        }

    }
    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still yields a count of 1.
        return date!=null?date.size()+1:0;
    }
    @Override
    public int getItemViewType(int position) {
        int type = TYPE_VIDEO;
        if(position==0){
           type=TYPE_CONTENT;
        }
        return type;
    }
}
