/*
 * Shows a list of chat groups with avatar and name, and opens the group chat when a row is tapped.
 * Each row's avatar gets a fixed left margin computed from density.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ChatGroupBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ChatGroupAdapter extends ListBaseAdapter<ChatGroupBean> {


    public ChatGroupAdapter(Context context) {
        super(context);
        // Replaces the field's starting value of 10 with 10dp in pixels; the field initializer
        // runs before this line.
        leftMargin = DensityUtil.dp2px(10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_contact;
    }
    int leftMargin  =10;
        @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ChatGroupBean bean = getDataList().get(position);
        NiceImageView niceImageView = (NiceImageView) holder.getView(R.id.ic_head);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)  niceImageView.getLayoutParams();
        // Changes the margin on the existing layout params object of the avatar.
        lp.leftMargin = leftMargin;

        GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), niceImageView);
        TextView nameTxt = (TextView) holder.getView(R.id.txt_name);
        nameTxt.setText(bean.getName() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is false when the user's group status is 1 and true for any
                // other status.
                JumpUtils.toChattingGroup(mContext, bean.getId() + "", bean.getUser_group_status() == 1 ? false : true);
            }
        });
    }
}
