/*
 * Shows NetworkTeachingScoreListBean entries in adapter_network_teaching_score_list rows. User
 * name, comment, creation time and summed score are copied straight into text views, and the
 * avatar is loaded into the round image. No click handling or other state is kept.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.NetworkTeachingScoreListBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class NetworkTeachingScoreListAdapter extends ListBaseAdapter<NetworkTeachingScoreListBean> {

    private static final String TAG = "NetworkTeachingListAdap";

    public NetworkTeachingScoreListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_network_teaching_score_list;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // Logs the current list size every time a row is bound, so it fires once per row drawn.
        Log.i(TAG, "onBindItemHolder: getDataList" + getDataList().size());
        NetworkTeachingScoreListBean data = getDataList().get(position);
        RoundImageView roundImageView = holder.getView(R.id.iv_cover);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvTime = holder.getView(R.id.tv_time);
        TextView tvContent = holder.getView(R.id.tv_content);
        TextView tvUserScore = holder.getView(R.id.tv_user_score);

        tvName.setText(data.getUser_name());
        tvContent.setText(data.getComment());
        tvTime.setText(data.get_create_time());
        tvUserScore.setText(data.getSum_score());

        GlideUtils.loadUrlImage(mContext, data.getAvatar_path(), roundImageView);

    }
}
