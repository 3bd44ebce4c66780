/*
 * RecyclerView row holder for the leave list. The constructor looks up the avatar and six text
 * views of the row once, so later binds can fill them without searching the layout again.
 */
package com.quamevio.smartcampus.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.widget.RoundImageView;

public class LeaveViewHolder extends RecyclerView.ViewHolder {
    public RoundImageView avatar;
    public TextView title;
    public TextView type;
    public TextView starttime;
    public TextView endtime;
    public TextView status;
    public TextView date;

    public LeaveViewHolder(View itemView) {
        // findViewById returns null rather than throwing when an id is absent from the row layout,
        // so such a field would stay null.
        super(itemView);
        avatar = itemView.findViewById(R.id.leavelist_avatar);
        title = itemView.findViewById(R.id.leavelist_title);
        type = itemView.findViewById(R.id.leavelist_type);
        starttime = itemView.findViewById(R.id.leavelist_starttime);
        endtime = itemView.findViewById(R.id.leavelist_endtime);
        status = itemView.findViewById(R.id.leavelist_status);
        date = itemView.findViewById(R.id.leavelist_date);
    }
}
