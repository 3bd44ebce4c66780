/*
 * Grid of users, each showing a username and avatar, with a default avatar drawable passed to the
 * image loader. Tapping a cell opens the user centre for that user's id. Binding uses only the
 * bean at the cell's position.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.UserListBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class GridUserAdapter extends ListBaseAdapter<UserListBean> {

    public GridUserAdapter(Context context) {
        super(context);
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_grid_user;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        RoundImageView txtImg = (RoundImageView)holder.getView(R.id.txtUserImg);
        TextView txtName = (TextView)holder.getView(R.id.txtName);
        // The name is made visible on every bind.
        txtName.setVisibility(View.VISIBLE);
        UserListBean userListBean = getDataList().get(position);
        txtName.setText(userListBean.getUsername());
        GlideUtils.loadUrlImage(mContext,userListBean.getAvatar_path(),txtImg,R.drawable.default_user_avatar);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is converted to a String before it is passed to the user-centre
                // jump.
                JumpUtils.goUserCenter(mContext,userListBean.getUser_id()+"");
            }
        });
    }
}
