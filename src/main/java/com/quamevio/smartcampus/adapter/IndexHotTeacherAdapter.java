/*
 * Lists popular teachers with a URL-loaded avatar, a name and a sub name, and opens the tapped
 * teacher's user center by id.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.UserBean;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class IndexHotTeacherAdapter extends ListBaseAdapter<UserBean> {

    public IndexHotTeacherAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final UserBean userBean = getDataList().get(position);
        ImageView ic_head = ((ImageView) holder.getView(R.id.ic_head));
        TextView txt_name = ((TextView) holder.getView(R.id.txt_name));
        TextView txt_sub = ((TextView) holder.getView(R.id.txt_sub));

        GlideUtils.loadUrlImage(mContext, userBean.getAvatar_path(), ic_head);

        // Appending "" turns a null name or sub name into the text null instead of leaving the
        // view empty.
        txt_name.setText(userBean.getName() + "");
        txt_sub.setText(userBean.getSub_name() + "");
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // The numeric id becomes a String by concatenation because goUserCenter takes the
                // id as text; the captured final bean ties each click to its own row.
                JumpUtils.goUserCenter(mContext, userBean.getId() + "");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_index_hotteacher;
    }
}
