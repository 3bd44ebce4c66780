/*
 * Binds group member rows, each an avatar and a user name from a MembersBean. Tapping a row opens
 * that member's user centre, with user_id passed as text.
 */
package com.quamevio.smartcampus.adapter.subjectcirclegroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.MembersBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 成员列表适配器
 */
public class MembersAdapter extends ListBaseAdapter<MembersBean> {
	
	public MembersAdapter(Context context) {
		super(context);
	}
	
	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		NiceImageView imgPicture = holder.getView(R.id.ic_head);
		TextView txtName = holder.getView(R.id.txt_name);
		
		final MembersBean bean = getDataList().get(position);
		
		GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), imgPicture);
		txtName.setText(bean.getUser_name());
		
		// The listener is set again on every bind, so a recycled row always opens the member it
		// currently shows.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.goUserCenter(mContext, bean.getUser_id() + "");
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_discuss_user;
	}
}
