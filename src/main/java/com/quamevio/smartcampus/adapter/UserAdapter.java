/*
 * Lists users with an avatar, name and info line, and opens the user center when a row is tapped.
 * The info line holds at most one of the rename and the org name, followed by the role name.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class UserAdapter extends ListBaseAdapter<UserBean> {


    public UserAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        NiceImageView icHead = holder.getView(R.id.ic_head);
        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtInfo = holder.getView(R.id.txt_user_info);

        final UserBean userBean = getDataList().get(position);
        GlideUtils.loadUrlImage(mContext, userBean.getAvatar_path(), icHead);
        txtName.setText("" + userBean.getName());
        //信息是否为空
        String info = "";
        // The rename comes first, and the literal text "null" counts as missing. For example,
        // rename "Tutor" with role "Teacher" gives "Tutor    Teacher".
        if (!TextUtils.isEmpty(userBean.getRename()) && !userBean.getRename().equals("null")) {
            info = info + userBean.getRename() + "    ";
        }
        // The org name is used only when no rename was added. With no rename, org "Grade 3" and
        // role "Teacher" give "Grade 3    Teacher".
        if (TextUtils.isEmpty(info)) {
            if (!TextUtils.isEmpty(userBean.getOrg_name()) && !userBean.getOrg_name().equals("null")) {
                info += userBean.getOrg_name() + "    ";
            }
        }
        // The role name is appended without a check, so a null role appends the text "null".
        info += userBean.getRole_name();
        txtInfo.setText(info);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goUserCenter(mContext, "" + userBean.getId());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_user;
    }
}
