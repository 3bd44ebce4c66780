/*
 * Binds a feed of posts from followed users. Each row shows an avatar, a name, a formatted time, a
 * title and a resource box whose cover size and image depend on res_type. Tapping the avatar opens
 * the creator's user center. Tapping the resource box opens a screen chosen by the same res_type.
 * A single DateFormat instance is reused across binds and set to each item's time just before
 * formatting.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.live.LiveActivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.activity.userdiary.UserDiaryActivity;
import com.quamevio.smartcampus.bean.data.DiscoverAttenBean;
import com.quamevio.smartcampus.utils.DateFormat;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class DiscoverAttenAdapter extends ListBaseAdapter<DiscoverAttenBean> {

    /**
     * Holds state between setTime and getDateTopic, so those two calls must stay paired within one
     * bind.
     */
    DateFormat dateFormat = new DateFormat();

    public DiscoverAttenAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_discover_atten;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        RoundImageView ivHead = holder.getView(R.id.ic_head);
        TextView tvName = holder.getView(R.id.txt_user_name);
        TextView tvTime = holder.getView(R.id.txt_time);
        TextView tvContent = holder.getView(R.id.txt_content);
        LinearLayout layoutResource = holder.getView(R.id.layout_resource);
        ImageView icCover = holder.getView(R.id.ic_cover);
        TextView txtResName = holder.getView(R.id.txt_name);
        DiscoverAttenBean discoverAttenBean = getDataList().get(position);

        GlideUtils.loadUrlImage(mContext, discoverAttenBean.getAvatar(), ivHead);
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        tvName.setText(discoverAttenBean.getName() + "");
        // Converts the seconds stamp to milliseconds. The L suffix keeps the product in long
        // arithmetic, so 3,000,000 s becomes 3,000,000,000 ms instead of overflowing an int.
        dateFormat.setTime(discoverAttenBean.getCreate_time_stamp() * 1000L);
        String timeStr = dateFormat.getDateTopic();
        tvTime.setText(timeStr);
        tvContent.setText(discoverAttenBean.getTitle() + "");
        //0 直播，1 视频
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icCover.getLayoutParams();
        // Types 0 and 1 get a 100x56dp cover loaded from a URL, and types 2 and 3 get a 40x40dp
        // local icon. Any other value changes neither the size nor the image.
        switch (discoverAttenBean.getRes_type()) {
            case 0:
            case 1:
                layoutParams.width = DensityUtil.dp2px(100);
                layoutParams.height = DensityUtil.dp2px(56);
                GlideUtils.loadUrlImage(mContext, discoverAttenBean.getRes_picture(), icCover);
                break;
            case 2:
                layoutParams.width = DensityUtil.dp2px(40);
                layoutParams.height = DensityUtil.dp2px(40);
                // For type 2, the icon is chosen from res_detailType by GlideUtils.formatFileIc.
                icCover.setImageResource(GlideUtils.formatFileIc(discoverAttenBean.getRes_detailType()));
                break;
            case 3:
                layoutParams.width = DensityUtil.dp2px(40);
                layoutParams.height = DensityUtil.dp2px(40);
                icCover.setImageResource(R.drawable.ziyuan_type_wendang_defalut);
                break;
        }
        // Both an empty value and the literal string "null" are shown as blank text.
        if (!TextUtils.isEmpty(discoverAttenBean.getRes_name()) && !discoverAttenBean.getRes_name().equals("null")) {
            txtResName.setText(discoverAttenBean.getRes_name() + "");
        } else {
            txtResName.setText("");
        }
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.goUserCenter(mContext, discoverAttenBean.getCreate_id() + "");
            }
        });
        layoutResource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the live room, passing content_id as a string under "room_id". Type
                // 1 opens the video player with the content id and m3u8 status. Type 3 does
                // nothing.
                switch (discoverAttenBean.getRes_type()) {
                    case 0:
                        Intent intent = new Intent(mContext, LiveActivity.class);
                        intent.putExtra("room_id", discoverAttenBean.getContent_id() + "");
                        mContext.startActivity(intent);
                        break;
                    case 1:
                        JumpUtils.goVideoPlayer(mContext, discoverAttenBean.getContent_id(), false, discoverAttenBean.getStatus_m3u8());
                        break;
                    case 2:
                        if (discoverAttenBean.getRes_detailType() == 2) {
                            // The intent variable declared in case 0 is in scope for the whole
                            // switch, so it is reused here but always assigned before use.
                            intent = new Intent(mContext, UserDiaryActivity.class);
                            // A res_detailType of 2 opens the diary by content id and creator id;
                            // any other detail type opens the subject detail screen by content id.
                            intent.putExtra("userDiaryId", discoverAttenBean.getContent_id());
                            intent.putExtra("create_id", discoverAttenBean.getCreate_id());
                            mContext.startActivity(intent);
                        } else {
                            intent = new Intent(mContext, SubjectDetailActivity.class);
                            intent.putExtra("id", discoverAttenBean.getContent_id());
                            mContext.startActivity(intent);
                        }
                        break;
                    case 3:
                        break;
                }
            }
        });
    }
}
