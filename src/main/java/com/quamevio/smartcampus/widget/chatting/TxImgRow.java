/*
 * Sent image row, matching the received one except that the long-press edit menu is opened with
 * isSend true. A tap previews the single image, a long press opens the menu, and refreshData loads
 * the message content into the image view.
 */
package com.quamevio.smartcampus.widget.chatting;

import android.content.Context;
import android.view.View;

import cn.bingoogolapple.photopicker.util.PhotoSelectHelper;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.ChatBean;
import com.quamevio.smartcampus.listener.OnReOrDeleteListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.widget.NiceImageView;

import java.util.ArrayList;

public class TxImgRow extends BaseTxRow {

    NiceImageView imgContent;

    public TxImgRow(final Context mContext, int layoutId, OnReOrDeleteListener onReOrDeleteListener) {
        super(mContext,layoutId,onReOrDeleteListener);
        imgContent = getView(R.id.ic_img);
        // chatBean is read at click time, so this listener, set once in the constructor, keeps
        // working after the row is rebound to another message.
        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> urls = new ArrayList<>();
                // formatImgPath turns the content into the path the previewer gets, as a one-item
                // list opened at index 0.
                String imgUrl = GlideUtils.formatImgPath(chatBean.getContent());
                urls.add(imgUrl);
                PhotoSelectHelper.previewPhoto(mContext, urls,0);
            }
        });
        imgContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showEdit(v,chatBean,true);
                return true;
            }
        });
    }

    @Override
    public void refreshData(int position, ChatBean chatBean, boolean isSend) {
        super.refreshData(position, chatBean, isSend);
        String url = chatBean.getContent();
        // The unformatted content goes to GlideUtils here.
        GlideUtils.loadUrlImage(mContext,url,imgContent);
    }
}
