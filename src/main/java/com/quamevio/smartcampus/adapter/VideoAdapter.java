/*
 * Binds course video rows from the VideoBean at each position: cover, uploader avatar and name,
 * title, category and study count. Tapping the avatar opens the uploader's user centre and tapping
 * the row opens the player. The hasStopTime flag fixed at construction goes with every player
 * launch.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 精品课程列表适配器
 */
public class VideoAdapter extends ListBaseAdapter<VideoBean> {
	/**
	 * Set only by the constructor and read only when a row is tapped.
	 */
	boolean hasStopTime = false;
	
	public VideoAdapter(Context context, boolean hasStopTime) {
		super(context);
		this.hasStopTime = hasStopTime;
	}
	
	
	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		ImageView imgCover = holder.getView(R.id.ic_cover);
		RoundImageView imgHead = holder.getView(R.id.ic_head);
		TextView txtTitle = holder.getView(R.id.txt_name);
		TextView txtClass = holder.getView(R.id.txt_class);
		TextView txtUserName = holder.getView(R.id.txt_user_name);
		TextView txtStudyCount = holder.getView(R.id.txt_count);
		
		final VideoBean data = getDataList().get(position);
		
		GlideUtils.loadUrlImage(mContext, data.getPicture(), imgCover);
		GlideUtils.loadUrlImage(mContext, data.getAvatar_path(), imgHead);
		txtTitle.setText(data.getVideo_name() + "");
		
		// An empty or null category clears the label explicitly, so a recycled row never keeps the
		// category of the item it showed before.
		if (TextUtils.isEmpty(data.getCategory()))
			txtClass.setText("");
		else
			txtClass.setText("" + data.getCategory());
		
		txtUserName.setText(data.getUser_name() + "");
		txtStudyCount.setText(data.getStudy_user_count() + "");
		
		// Listeners are replaced on every bind so each one captures the current row's data. The
		// avatar opens the uploader by uid, not by the video id.
		imgHead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.goUserCenter(mContext, data.getUid() + "");
			}
		});
		
		// The row passes the video id, the construction-time hasStopTime flag and the item's m3u8
		// status to the player jump.
		holder.itemView.setOnClickListener(new SingleClickListener() {
			@Override
			protected void onSingleClick(View v) {
				JumpUtils.goVideoPlayer(mContext, data.getId(), hasStopTime, data.getStatus_m3u8());
			}
		});
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_lesson;
	}
}
