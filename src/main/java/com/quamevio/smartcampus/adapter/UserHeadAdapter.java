/*
 * Shows a list of users, each row an avatar and a name taken from ClassInformBean.HaveSeeUserBean
 * items, and opens the tapped user's personal centre.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ClassInformBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 参与用户适配器
 */
public class UserHeadAdapter extends ListBaseAdapter<ClassInformBean.HaveSeeUserBean> {
	
	public UserHeadAdapter(Context context) {
		super(context);
		// The click handler is registered once here and the base adapter hands it the tapped item,
		// so binding needs no per-row listener. The numeric id becomes text before it goes to
		// JumpUtils.
		setOnItemClickListener(new OnItemClickListener<ClassInformBean.HaveSeeUserBean>() {
			@Override
			public void onItemClick(int position, ClassInformBean.HaveSeeUserBean item) {
				JumpUtils.goUserCenter(mContext, item.getId() + "");
			}
		});
	}
	
	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		NiceImageView imgPicture = holder.getView(R.id.ic_head);
		TextView txtTitle = holder.getView(R.id.txt_name);
		
		ClassInformBean.HaveSeeUserBean userBean = getDataList().get(position);
		
		
		GlideUtils.loadUrlImage(mContext, userBean.getAvatar_path(), imgPicture);
		// Concatenating with "" means setText always receives text rather than a number.
		txtTitle.setText(userBean.getName() + "");
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_user_head;
	}
}
