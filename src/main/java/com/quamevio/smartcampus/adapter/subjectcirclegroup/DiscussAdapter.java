/*
 * Binds the discussion topics of one group: title, body with its HTML removed, like state and
 * count, and either a row of up to five participant avatars or the creator's name. Tapping the
 * like icon or count posts a like toggle and, on success, flips the local flag and count and
 * redraws that row. Tapping the row opens DiscussDetailActivity for a result, with the group id
 * given at construction.
 */
package com.quamevio.smartcampus.adapter.subjectcirclegroup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.subjectcirclegroup.DiscussDetailActivity;
import com.quamevio.smartcampus.bean.data.subjectcirclegroup.DiscussBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.utils.html.HtmlUtil;
import com.quamevio.smartcampus.widget.NiceImageView;
import com.net.beanbase.Bean;
import com.net.okhttp.OkHttpUtils;
import com.net.okhttp.utils.ErrCode;
import com.net.sample_okhttp.AppGenericsCallback;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 讨论区列表适配器
 */
public class DiscussAdapter extends ListBaseAdapter<DiscussBean> {
	
	String groupId;
	/**
	 * Format string loaded once in the constructor and filled with each row's participant count.
	 */
	String formatCount;
	
	public DiscussAdapter(Context context, String gid) {
		super(context);
		formatCount = context.getResources().getString(R.string.format_discuss_count);
		
		this.groupId = gid;
	}
	
	@Override
	public void onBindItemHolder(SuperViewHolder holder, int position) {
		TextView txtTitle = holder.getView(R.id.txtTitle);
		TextView txtContent = holder.getView(R.id.txtContent);
		RecyclerView recyclerview = holder.getView(R.id.user_list);
		TextView txtUserCount = holder.getView(R.id.txtUserCount);
		ImageView icLikeCount = holder.getView(R.id.icLikeCount);
		TextView txtLikeCount = holder.getView(R.id.txtLikeCount);
		
		final DiscussBean entity = getDataList().get(position);
		
		txtTitle.setText(entity.getTitle());
		icLikeCount.setSelected(entity.getIs_fav() == 1);
		txtContent.setText(HtmlUtil.htmlDecode(HtmlUtil.delHTMLTag(entity.getContent())));
		txtLikeCount.setText(entity.getFav_num() + "");
		
		// The branch follows the bean's participant count, not the list size. When the count is
		// positive, a new horizontal layout manager and avatar adapter are created on every bind.
		if (entity.getChats_user_count() > 0) {
			recyclerview.setVisibility(View.VISIBLE);
			
			txtUserCount.setText(String.format(formatCount, entity.getChats_user_count()));
			
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerview.setLayoutManager(linearLayoutManager);
			
			// subList gives a view of the first five entries. For example, eight participants show
			// avatars 0 to 4, while five or fewer use the whole list.
			UserAdapter userAdapter = new UserAdapter(mContext);
			
			//只显示5个用户头像
			if (entity.getChats_user_list().size() > 5)
				userAdapter.setDataList(entity.getChats_user_list().subList(0, 5));
			else
				userAdapter.setDataList(entity.getChats_user_list());
			
			recyclerview.setAdapter(userAdapter);
		} else {
			// With no participants the avatar row leaves the layout, and the count text view shows
			// the creator's name instead.
			recyclerview.setVisibility(View.GONE);
			
			txtUserCount.setText(entity.getCreate_name());
		}
		
		// The icon and the count text share one action; clickFans reads its entry at the position
		// captured at bind time.
		icLikeCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickFans(position);
			}
		});
		
		txtLikeCount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickFans(position);
			}
		});
		
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext must be an Activity for the cast below. The result returns to its
				// onActivityResult with request code 4.
				Intent intent = new Intent(mContext, DiscussDetailActivity.class);
				intent.putExtra("groupId", groupId);
				intent.putExtra("id", entity.getId());
				((Activity) mContext).startActivityForResult(intent, 4);
			}
		});
	}
	
	/**
	 * 点赞
	 */
	private void clickFans(int position) {
		final DiscussBean target = getDataList().get(position);
		// Posts the entry's id with gpid 0. Only the error code passed to onAfter decides whether
		// local state changes.
		OkHttpUtils.post().setPath("/appapi/group/add_chat_fas")
				.addParams("id", target.getId())
				.addParams("gpid", 0)
				.build()
				.execute(new AppGenericsCallback<Bean>(true, true) {
					@Override
					public void onAfter(int id, ErrCode errCode, String errMsg) {
						super.onAfter(id, errCode, errMsg);
						if (errCode == ErrCode.SUCCESS) {
							// The change goes to the entry the request was sent for, wherever
							// it sits in the list when the response arrives.
							DiscussBean bean = target;
							int status = bean.getIs_fav();
							
							// Liked with fav_num 3 becomes unliked with 2, and unliked with 3
							// becomes liked with 4. Unliking at 0 would give -1, which is clamped
							// to 0.
							status = status == 0 ? 1 : 0;
							bean.setIs_fav(status);
							int count = bean.getFav_num();
							count = status == 1 ? ++count : --count;
							bean.setFav_num(count >= 0 ? count : 0);
							// indexOf finds where the entry sits now. If it has left the list
							// (index -1), no row is redrawn.
							int index = getDataList().indexOf(bean);
							if (index >= 0)
								notifyItemChanged(index);
						}
					}
				});
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_discuss;
	}
	
	/**
	 * 用户头像适配器
	 */
	class UserAdapter extends ListBaseAdapter<DiscussBean.UserBean> {
		
		public UserAdapter(Context context) {
			super(context);
		}
		
		@Override
		public void onBindItemHolder(SuperViewHolder holder, int position) {
			NiceImageView imageView = holder.getView(R.id.head);
			
			final DiscussBean.UserBean bean = getDataList().get(position);
			GlideUtils.loadUrlImage(mContext, bean.getAvatar_path(), imageView);
			
			// Each avatar opens that participant's user centre, using the participant's id as
			// text.
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					JumpUtils.goUserCenter(mContext, bean.getId() + "");
				}
			});
		}
		
		@Override
		public int getLayoutId() {
			return R.layout.item_avatar;
		}
	}
}
