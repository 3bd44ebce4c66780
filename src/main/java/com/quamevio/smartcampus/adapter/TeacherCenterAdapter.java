/*
 * Shows teachers with an avatar, name and subject, and opens the teacher's user center when a row
 * is tapped. A null or empty name or subject is shown as blank text. The tap goes through
 * SingleClickListener, whose onSingleClick receives it.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.TeacherCenterBeans;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class TeacherCenterAdapter extends ListBaseAdapter<TeacherCenterBeans> {
    public TeacherCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final TeacherCenterBeans userBean = getDataList().get(position);

        ImageView icHead = holder.getView(R.id.ic_head);
        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtSub = holder.getView(R.id.txt_sub);

        GlideUtils.loadUrlImage(mContext, userBean.getAvatar_path(), icHead);

        // TextUtils.isEmpty treats null and "" alike. A missing name therefore clears any text
        // left in a recycled holder instead of showing "null".
        if (TextUtils.isEmpty(userBean.getUser_name())) {
            txtName.setText("");
        } else {
            txtName.setText(userBean.getUser_name() + "");
        }

        // The subject follows the same blank-on-empty rule as the name.
        if (TextUtils.isEmpty(userBean.getSubject_name())) {
            txtSub.setText("");
        } else {
            txtSub.setText(userBean.getSubject_name() + "");
        }

        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The user id, not the list position, decides whose center opens.
                JumpUtils.goUserCenter(mContext, "" + userBean.getUser_id());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_teacher_center;
    }
}
