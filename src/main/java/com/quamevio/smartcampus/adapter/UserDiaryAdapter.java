/*
 * Lists user diary entries by name. Tapping an entry serializes the whole bean to JSON with
 * fastjson and starts UserDiaryActivity with that text in the "userDiary" extra, so the screen
 * receives the full entry. An entry whose id is 0 shows a no-resource toast instead of opening.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.userdiary.UserDiaryActivity;
import com.quamevio.smartcampus.bean.UserDiaryBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class UserDiaryAdapter extends ListBaseAdapter<UserDiaryBean> {
    String[] orderTag;
    private int orderby;

    public UserDiaryAdapter(Context context) {
        super(context);
        // The order labels are read once here from the string-array resource.
        orderTag = context.getResources().getStringArray(R.array.order);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView txtName = holder.getView(R.id.txt_name);

        final UserDiaryBean userDiaryBean = getDataList().get(position);

        txtName.setText(userDiaryBean.getName() + "");

        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // An id of 0 means there is nothing to open, so the tap ends after the toast.
                if (userDiaryBean.getId() == 0) {
                    ShowToast.showToast(mContext.getResources().getString(R.string.err_no_resource));
                    return;
                }

                // Passing JSON text keeps the extra a plain String, so the bean itself is not put
                // into the Intent.
                String data = JSONObject.toJSONString(userDiaryBean);
                Intent intent = new Intent(mContext, UserDiaryActivity.class);
                intent.putExtra("userDiary", data);
                mContext.startActivity(intent);
            }
        });
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_user_diary;
    }
}
