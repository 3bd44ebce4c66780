/*
 * Shows recommended video lessons with a cover, author avatar, name, category and author, and lets
 * the user tick any number of them by tapping rows. The tick is stored in each VideoBean's check
 * flag, so it survives rebinding and view recycling. getCheck collects the ticked beans in list
 * order when the caller needs the selection.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐排课
 */
public class SelectVideoLessonAdapter extends ListBaseAdapter<VideoBean> {
    private static final String TAG = "SelectVideoLessonAdapte";
    /**
     * Returns a new list on each call, and an empty list rather than null when the data list is
     * null or empty. For beans A, B and C with only B and C ticked, it returns [B, C].
     */
    public List<VideoBean> getCheck() {
        List<VideoBean> videoBeans = new ArrayList<>();
        if(getDataList() == null || getDataList().size()==0){
            return videoBeans;
        }
        for (VideoBean videoBean: getDataList()) {
            if(videoBean.isCheck()){
                videoBeans.add(videoBean);
            }
        }

        Log.i(TAG, "getCheck: "+videoBeans.size());
        return videoBeans;
    }

    public SelectVideoLessonAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        final  VideoBean videoBean = getDataList().get(position);
        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtClass = holder.getView(R.id.txt_class);
        TextView txtUserName = holder.getView(R.id.txt_user_name);
        ImageView icCheck = holder.getView(R.id.ic_check);
        ImageView icCover = holder.getView(R.id.ic_cover);
        ImageView icHead = holder.getView(R.id.ic_head);

        GlideUtils.loadUrlImage(mContext, videoBean.getPicture(), icCover);
        GlideUtils.loadUrlImage(mContext, videoBean.getAvatar_path(), icHead);

        txtName.setText(videoBean.getVideo_name());
        txtClass.setText(videoBean.getCategory());
        txtUserName.setText(videoBean.getUser_name());
        // Restores the tick from the bean, because a recycled holder may still show the previous
        // row's state.
        icCheck.setSelected(videoBean.isCheck());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state and the bean flag are flipped together, so the view
                // and getCheck agree without a rebind.
                if(icCheck.isSelected()){
                    icCheck.setSelected(false);
                    videoBean.setCheck(false);
                }else {
                    icCheck.setSelected(true);
                    videoBean.setCheck(true);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_lesson;
    }
}
