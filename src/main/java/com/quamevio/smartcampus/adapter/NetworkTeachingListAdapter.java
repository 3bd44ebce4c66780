/*
 * Shows NetworkTeachingBean entries in adapter_network_teaching rows. Each row gets a name,
 * profile, date range, status badge, evaluation badge, counts, organisation, cover image and
 * creator. The badge colours come from the status string and the is_ping flag. The evaluation
 * badge appears only when the logged-in user's id from AppManager.getUserId is in the item's users
 * list. No click handling is attached.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.NetworkTeachingBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.BgLineTextView;
import com.quamevio.smartcampus.widget.OvalImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class NetworkTeachingListAdapter extends ListBaseAdapter<NetworkTeachingBean> {

    /**
     * Log tag used by the per-bind size log in onBindItemHolder.
     */
    private static final String TAG = "NetworkTeachingListAdap";

    public NetworkTeachingListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_network_teaching;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        Log.i(TAG, "onBindItemHolder: getDataList" + getDataList().size());
        NetworkTeachingBean data = getDataList().get(position);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvContent = holder.getView(R.id.tv_content);
        BgLineTextView tvStatus = holder.getView(R.id.tv_status);
        BgLineTextView tvScore = holder.getView(R.id.tv_evaluate);
        TextView tvVideoSize = holder.getView(R.id.tv_video_size);
        TextView tvTotalUser = holder.getView(R.id.tv_total_user);
        TextView tvOrganzition = holder.getView(R.id.tv_organization);
        OvalImageView ivCover = holder.getView(R.id.iv_cover);
        TextView tvCreatorName = holder.getView(R.id.tv_creator_name);
        TextView tvSection = holder.getView(R.id.tv_section);

        tvName.setText(data.getName());
        tvContent.setText(data.getProfile());
        // Each time string is cut at its first space and only the leading part is shown. A value
        // with no space is shown whole.
        tvSection.setText(data.getStart_time().split(" ")[0] + " 至 " + data.getEnd_time().split(" ")[0]);

        //为tvStatus设置字体颜色
        tvStatus.setText(data.get_status());
        // Each of the three recognised status strings gives the badge line and its text the same
        // colour resource.
        switch (data.get_status()) {
            case "未开始":
                tvStatus.setLineColor(mContext.getResources().getColor(R.color.color_no_start));
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_no_start));
                break;
            case "进行中":
                tvStatus.setLineColor(mContext.getResources().getColor(R.color.color_ongoing));
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ongoing));
                break;
            case "已结束":
                tvStatus.setLineColor(mContext.getResources().getColor(R.color.color_end));
                tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_end));
                break;
        }

        //为tvEvaluate设置字体颜色
        if (data.getIs_ping() == 0) {
            tvScore.setText("未评价");
            tvScore.setLineColor(mContext.getResources().getColor(R.color.color_no_start));
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_no_start));
        } else {
            tvScore.setText("已评价");
            tvScore.setLineColor(mContext.getResources().getColor(R.color.color_evaluate_end));
            tvScore.setTextColor(mContext.getResources().getColor(R.color.color_evaluate_end));
        }

        //根据是否加入该组显示是否现实评价按钮
        boolean hasJoined = false;
        int userId = AppManager.getUserId();
        for (NetworkTeachingBean.User user : data.getUsers()) {
            if (user.getId() == userId) {
                hasJoined = true;
            }
        }
        if (hasJoined) {
            tvScore.setVisibility(View.VISIBLE);
        } else {
            tvScore.setVisibility(View.GONE);
        }

        tvVideoSize.setText("视频文件：" + data.getVideo_num());
        // Shown as comment_count over total_user, so 3 and 10 display as 3/10 after the label.
        tvTotalUser.setText("参与人数：" + data.getComment_count() + "/" + data.getTotal_user());
        tvOrganzition.setText(data.getOrg_name());
        GlideUtils.loadUrlImage(mContext, data.getAvatar_path(), ivCover);
        tvCreatorName.setText(data.getUser_name());

    }
}
