/*
 * Binds subject circle group rows: picture, group name, study stage, grade and subject names, plus
 * an audit status label. The label shows only while the last setTabPosition value is 1, and its
 * text and colour come from four strings and colours preloaded by the constructor, chosen by the
 * group's status. Tapping a row opens CircleGroupDetailActivity for a result.
 */
package com.quamevio.smartcampus.adapter.subjectcirclegroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.CircleGroupDetailActivity;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.SubjectCircleGroupBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 学科圈组列表适配器
 */
public class SubjectCircleGroupListAdapter extends ListBaseAdapter<SubjectCircleGroupBean> {
	/**
	 * Defaults to 0, which hides the status label. setTabPosition does not redraw rows, so only
	 * rows bound afterwards follow a new value.
	 */
	int tabPosition;
	/**
	 * Strings and colours are resolved once in the constructor, so binding does no resource
	 * lookups.
	 */
	String strBeenThrough, strNoThrough, strAudit, strClose;
	int colorBeenThrough, colorNoThrough, colorAudit, colorClose;
	
	/**
	 * 初始化
	 * @param context
	 */
	public SubjectCircleGroupListAdapter(Context context) {
		super(context);
		Resources res = context.getResources();
		strBeenThrough = res.getString(R.string.been_through);
		strNoThrough = res.getString(R.string.no_through);
		strAudit = res.getString(R.string.to_audit);
		strClose = res.getString(R.string.close);
		
		colorBeenThrough = ContextCompat.getColor(context, R.color.audit_font_green);
		colorAudit = ContextCompat.getColor(context, R.color.audit_font_orange);
		colorNoThrough = ContextCompat.getColor(context, R.color.audit_font_gray);
		colorClose = ContextCompat.getColor(context, R.color.gray_888);
	}
	
	public void setTabPosition(int position) {
		this.tabPosition = position;
	}
	
	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		
		ImageView imgPicture = holder.getView(R.id.img_circleGroup);
		// 审核类型
		TextView auditStatus = holder.getView(R.id.auditStatus);
		//圈组名称
		TextView circleGroupName = holder.getView(R.id.circleGroupName);
		//所属学段名称
		TextView studyName = holder.getView(R.id.studyName);
		//所属年级名称
		TextView gradeName = holder.getView(R.id.gradeName);
		//所属学科名称
		TextView subjectName = holder.getView(R.id.subjectName);
		
		final SubjectCircleGroupBean subjectCircleGroupBean = getDataList().get(position);
		GlideUtils.loadUrlImage(mContext, subjectCircleGroupBean.getPicture(), imgPicture);
		
		circleGroupName.setText(subjectCircleGroupBean.getName());
		studyName.setText(subjectCircleGroupBean.getStudy_name());
		gradeName.setText(subjectCircleGroupBean.getGrade_name());
		subjectName.setText(subjectCircleGroupBean.getSubject_name());
		
		// Visibility is set on every bind, so a recycled row that showed the label under tab 1
		// hides it again under another tab.
		auditStatus.setVisibility(tabPosition == 1 ? View.VISIBLE : View.GONE);
		// For example, status 2 gets strAudit with colorAudit. Any other value leaves the label's
		// text and colour as last set on this view.
		switch (subjectCircleGroupBean.getStatus()) {
			case 1: //1 已通过
				auditStatus.setText(strBeenThrough);
				auditStatus.setTextColor(colorBeenThrough);
				break;
			case 2: //2 待审核
				auditStatus.setText(strAudit);
				auditStatus.setTextColor(colorAudit);
				break;
			case 3: //3 未通过
				auditStatus.setText(strNoThrough);
				auditStatus.setTextColor(colorNoThrough);
				break;
			case 4: //4 已关闭
				auditStatus.setText(strClose);
				auditStatus.setTextColor(colorClose);
				break;
		}
		
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext must be an Activity for the cast below. The result returns with request
				// code 6, and the group id travels as the "id" extra.
				Intent intent = new Intent(mContext, CircleGroupDetailActivity.class);
				intent.putExtra("id", subjectCircleGroupBean.getId());
				((Activity) mContext).startActivityForResult(intent, 6);
			}
		});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.subject_circle_group_recycleview_item;
	}
}
