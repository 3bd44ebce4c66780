/*
 * Shows a list of schedules behind one header row in a RecyclerView, with the same layouts as
 * ScheduleAdapter but with no tap handling on either kind of row. Position 0 is the header, and
 * position p binds the Schedule at index p-1. setData replaces the list and setHead sets the
 * isMonth flag; each call redraws all rows. onBindViewHolder reads both to fill the header's
 * no-data layout and icon, and each row's name and time range.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.month.Schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleSeekAdapter extends RecyclerView.Adapter<ScheduleSeekAdapter.BaseHolder> {
    private static final String TAG = "NetworkTeachingListAdap";
    protected Context mContext;
    public LayoutInflater mInflater;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_VIDEO = 3;

    /**
     * Rows shown after the header; setData clears and refills this list in place.
     */
    List<Schedule> date=new ArrayList<>();
    /**
     * Here it only picks the header icon; starts true.
     */
    boolean isMonth=true;

    public ScheduleSeekAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class HeadHolder extends ScheduleSeekAdapter.BaseHolder {
        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.ll_no_data)
        LinearLayout llNoData;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public class ContentHolder extends ScheduleSeekAdapter.BaseHolder {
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
     * Passing null clears the list, leaving just the header with its no-data layout visible.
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
    public ScheduleSeekAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ScheduleSeekAdapter.BaseHolder holder;
        View view;
        // getItemViewType gives TYPE_CONTENT only for position 0, so this branch builds the
        // header.
        if (TYPE_CONTENT==viewType) {
            view = mInflater.inflate(R.layout.adapter_schedule_head, parent, false);
            holder= new ScheduleSeekAdapter.HeadHolder(view);
        }else{
            view = mInflater.inflate(R.layout.adapter_schedule, parent, false);
            holder= new ScheduleSeekAdapter.ContentHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ScheduleSeekAdapter.BaseHolder holder, int position) {
        if(position==0){
            ScheduleSeekAdapter.HeadHolder headHolder= (ScheduleSeekAdapter.HeadHolder) holder;
            // The no-data layout is visible only while the list is empty.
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
        }else{
            ScheduleSeekAdapter.ContentHolder contentHolder= (ScheduleSeekAdapter.ContentHolder) holder;
            // The index is shifted by one to skip the header row.
            final Schedule schedule=date.get(position-1);
            contentHolder.tvName.setText(schedule.getContent());
            // Takes the token after the first space and keeps its first five characters, so
            // 14:05:00 gives 14:05; without a space, or with fewer than five characters there, the
            // call throws.
            String startTime=schedule.getStart_time().split(" ")[1].substring(0,5);
            String endTime=schedule.getEnd_time().split(" ")[1].substring(0,5);
            contentHolder.tvTime.setText(startTime+"-"+endTime);
        }

    }
    @Override
    public int getItemCount() {
        // Adds one for the header, so an empty list still gives 1.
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
