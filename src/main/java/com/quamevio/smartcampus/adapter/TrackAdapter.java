/*
 * Lists lessons with a cover, teacher avatar, video name, category, teacher name and the count of
 * users studying them. Two kinds of tap lead to different screens. The avatar and teacher name
 * open the creator's user center. The rest of the row opens the video player for the lesson,
 * passing its m3u8 status along.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.TrackBean;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class TrackAdapter extends ListBaseAdapter<TrackBean> {

    public TrackAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView icCover = holder.getView(R.id.ic_cover);
        ImageView icHead = holder.getView(R.id.ic_head);

        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtClass = holder.getView(R.id.txt_class);
        TextView txtUserName = holder.getView(R.id.txt_user_name);
        TextView txtCount = holder.getView(R.id.txt_count);

        final TrackBean trackBean = getDataList().get(position);

        GlideUtils.loadUrlImage(mContext, trackBean.getPicture(), icCover);
        // The avatar comes from the teacher's path, not the video's picture used for the cover.
        GlideUtils.loadUrlImage(mContext, trackBean.getTavatar_path(), icHead);
        txtName.setText(trackBean.getVideo_name() + "");
        txtClass.setText(trackBean.getCategory() + "");
        txtUserName.setText(trackBean.getTeacher_name() + "");
        // Concatenation produces a String, so setText shows it as text rather than treating a
        // numeric value as a resource id.
        txtCount.setText(trackBean.getStudy_user_count() + "");

        // One listener is shared by the avatar and the teacher name. Because these child views
        // consume their own taps, tapping them does not also open the player.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goUserCenter(mContext, "" + trackBean.getCreate_id());
            }
        };

        icHead.setOnClickListener(clickListener);
        txtUserName.setOnClickListener(clickListener);

        // Row taps go through SingleClickListener, whose onSingleClick starts the player.
        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                JumpUtils.goVideoPlayer(mContext, trackBean.getVideo_id(), false,trackBean.getStatus_m3u8());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lesson;
    }
}
