/*
 * Binds a comment notification whose target depends on its module. refresData picks the icon,
 * builds the Intent for the module and fills the module, title and content text. onClickDetail
 * marks the item read and either starts the video player for "video" or starts the stored Intent.
 * The intent field carries state from binding to click.
 */
package com.quamevio.smartcampus.viewholder.SchoolNotify;

import android.content.Intent;
import android.view.View;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.discover.DiscoverItemActivity;
import com.quamevio.smartcampus.activity.subjectcirclegroup.DiscussDetailActivity;
import com.quamevio.smartcampus.bean.data.BeanNotify;
import com.quamevio.smartcampus.utils.JumpUtils;

public class ReviewViewHolder extends BaseViewHolder {

    /**
     * Built in refresData and read on click; it is null for video rows, which go to the player
     * instead.
     */
    Intent intent;

    public ReviewViewHolder(View itemView) {
        super(itemView);
        icLogo.setImageResource(R.drawable.tongzhi_icon_mingshi_defalut);
        txt_lab_content.setVisibility(View.GONE);
        layout_time_start.setVisibility(View.GONE);
        layout_time_end.setVisibility(View.GONE);
    }

    @Override
    public void onClickDetail(View view) {
        super.onClickDetail(view);
        setReadItem(beanNotify.getId());
        icNoRead.setVisibility(View.GONE);
        // Video rows pass the content id and the m3u8 status to the player; other modules start
        // the stored Intent only when one was built.
        if (beanNotify.getModule().equals("video")) {
            JumpUtils.goVideoPlayer(mContext, beanNotify.getContent_id(),true,beanNotify.getStatus_m3u8());
        } else if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    @Override
    public void refresData(BeanNotify notify) {
        super.refresData(notify);
        switch (notify.getModule()) {
            case "video":
                icLogo.setImageResource(R.drawable.tongzhi_icon_gongkaike_defalut);
                intent = null;
                break;
            case "group":
                icLogo.setImageResource(R.drawable.tongzhi_icon_xuekequanzu_defalut);
                intent = new Intent(mContext, DiscussDetailActivity.class);
                // The group id is appended to an empty string, so this extra is sent as a String.
                intent.putExtra("groupId", notify.getGroup_id() + "");
                intent.putExtra("id", notify.getContent_id());
                break;
            case "class_group":
                icLogo.setImageResource(R.drawable.tongzhi_icon_banjiquan_defalut);
                intent = new Intent(mContext, DiscoverItemActivity.class);
                intent.putExtra("groupId", notify.getClass_group_id());
                break;
        }

        txt_module.setText(notify.getTitle());
        txt_title.setText(notify.getTitle_comment());
        txt_content.setText(notify.getContent());
    }

}
