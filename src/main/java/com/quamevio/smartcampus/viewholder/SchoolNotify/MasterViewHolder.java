/*
 * Binds a master-teacher notification row. The constructor hides the content and both time rows,
 * leaving only the header, and a tap marks the item read and opens MasterTeacherCenterActivity.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.masterteachercenter.MasterTeacherCenterActivity;

public class MasterViewHolder extends BaseViewHolder {


    public MasterViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_mingshi_defalut);
        layout_content.setVisibility(View.GONE);
        layout_time_start.setVisibility(View.GONE);
        layout_time_end.setVisibility(View.GONE);
    }

    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);

        // No id or extra is passed, so every row of this kind opens the same screen.
        Intent intent = new Intent(mContext, MasterTeacherCenterActivity.class);
        mContext.startActivity(intent);
    }
}
