/*
 * Binds a group's lesson-example rows and supports an edit mode with multi-select. Each
 * TeachingBean holds its own check flag: setAllCheck writes it to every entry, and tapping one
 * check icon updates that entry, rechecks whether all are checked and reports changes to the
 * OnAllCheckListener. Tapping a row opens a video player, a subject detail page or the download
 * screen, depending on the entry's origin.
 */
package com.quamevio.smartcampus.adapter.subjectcirclegroup;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.excellentclassalbum.TestDownloadActivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.TeachingBean;
import com.quamevio.smartcampus.listener.OnAllCheckListener;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 课例列表适配器
 */
public class TeachingAdapter extends ListBaseAdapter<TeachingBean> {
	private OnAllCheckListener onAllCheckListener;
	
	/**
	 * Both flags start false. isEdit shows the check icons, and isAllCheck tracks whether every
	 * entry is checked.
	 */
	boolean isEdit;
	boolean isAllCheck;
	
	String downloadStr;
	String groupId;
	/**
	 * A value of 2 shows the favourites count with the collect label; any other value shows
	 * downloads.
	 */
	int type;
	
	public TeachingAdapter(Context context, String gid) {
		super(context);
		downloadStr = context.getResources().getString(R.string.download);
		groupId = gid;
	}
	
	/**
	 * 设置是否编辑状态
	 * @param isEdit
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}
	
	public void setType(int type) {
		// Does not redraw rows, so the new label and count apply from the next bind.
		this.type = type;
		if (type == 2)
			downloadStr = mContext.getResources().getString(R.string.collect);
	}
	
	public boolean isEdit() {
		return isEdit;
	}
	
	/**
	 * 设置全选状态
	 * @param isAllCheck
	 */
	public void setAllCheck(boolean isAllCheck) {
		this.isAllCheck = isAllCheck;
		// Writes each entry's own flag, so check icons follow their beans when rows are rebound.
		for (int i = 0; i < getItemCount(); i++)
			getDataList().get(i).setCheck(isAllCheck);
		
		notifyDataSetChanged();
	}
	
	public boolean isAllCheck() {
		return isAllCheck;
	}
	
	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		ImageView icCheck = holder.getView(R.id.icCheck);
		TextView txtTitle = holder.getView(R.id.txtTitle);
		TextView txtStudy = holder.getView(R.id.txtStudy);
		TextView txtGrade = holder.getView(R.id.txtGrade);
		TextView txtSubject = holder.getView(R.id.txtSubject);
		TextView txtDownloadCount = holder.getView(R.id.txtDownloadCount);
		TextView txtOrigin = holder.getView(R.id.txtOrigin);
		
		// Icon visibility is decided on each bind, which is why setEdit redraws every row.
		icCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		
		final TeachingBean bean = getDataList().get(position);
		icCheck.setSelected(bean.isCheck());
		txtTitle.setText(bean.getName());
		txtStudy.setText(bean.getStudy_name());
		txtGrade.setText(bean.getGrade_name());
		txtSubject.setText(bean.getSubject_name());
		//根据是否有各项显示
		txtStudy.setVisibility(TextUtils.isEmpty(bean.getStudy_name()) ? View.GONE : View.VISIBLE);
		txtGrade.setVisibility(TextUtils.isEmpty(bean.getGrade_name()) ? View.GONE : View.VISIBLE);
		txtSubject.setVisibility(TextUtils.isEmpty(bean.getSubject_name()) ? View.GONE : View.VISIBLE);
		// For example, with type 2 and 7 favourites the counter reads the collect string, a space
		// and 7.
		if (type == 2)
			txtDownloadCount.setText(downloadStr + " " + bean.getFavs());
		else
			txtDownloadCount.setText(downloadStr + " " + bean.getDownloads());
		txtOrigin.setText(bean.getOrigin_txt());
		
		icCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bean.setCheck(!bean.isCheck());
				icCheck.setSelected(bean.isCheck());
				
				//检查是否全选
				if (bean.isCheck()) {
					boolean check = true;
					for (TeachingBean bean : getDataList()) {
						if (!bean.isCheck()) {
							check = false;
							break;
						}
					}
					if (isAllCheck != check) {
						isAllCheck = check;
						if (onAllCheckListener != null)
							onAllCheckListener.onAllCheck(isAllCheck);
					}
					
				} else {
					isAllCheck = false;
					if (onAllCheckListener != null)
						onAllCheckListener.onAllCheck(false);
				}
			}
		});
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadResBean downloadResBean;
				// Origin 0 plays the video without the stop-time flag and 1 opens the subject
				// detail page. Origins 2 and 4 build download info (this group's id, download type
				// 2, the current download count) and open the download screen. Any other origin
				// does nothing.
				switch (bean.getOrigin()) {
					case 0:
						JumpUtils.goVideoPlayer(mContext, bean.getId(), false, bean.getStatus_m3u8());
						break;
					case 1:
						Intent intent = new Intent(mContext, SubjectDetailActivity.class);
						intent.putExtra("id", bean.getId());
						mContext.startActivity(intent);
						break;
					case 2:
					case 4:
						downloadResBean = new DownloadInfoBuild()
								.setFileName(bean.getName())
								.setResourceId(bean.getId())
								.setGroupId(groupId)
								.setFileUserid(bean.getCreate_id())
								.setFileUsername(bean.getCreate_name())
								.setCount(bean.getDownloads())
								.setDownloadType(2)
								.build();
						
						Intent sintent = new Intent(mContext, TestDownloadActivity.class);
						sintent.putExtra("downloadInfo", DownloadInfoBuild.getDownloadInfo(downloadResBean));
						mContext.startActivity(sintent);
						break;
				}
			}
		});
	}
	
	public void setOnAllCheckListener(OnAllCheckListener onAllCheckListener) {
		this.onAllCheckListener = onAllCheckListener;
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_teaching;
	}
}
