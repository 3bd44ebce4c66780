/*
 * Lists the user's courses with cover, name, category, a review status and a learner count. In
 * edit mode each row shows a check mark; tapping toggles the course id in checkDatas and reports
 * to onAllCheckListener whether every row is now checked. Outside edit mode a tap opens the video
 * player. setEdit and setSelectAll change shared state and redraw all rows.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.VideoBean;
import com.quamevio.smartcampus.listener.OnAllCheckListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
  * @Description: 我的课程列表
  */

public class MyLessonAdapter extends ListBaseAdapter<VideoBean> {

    private boolean isEdit;
    /**
     * Ids of checked courses, stored as strings; checked state at bind is decided by membership in
     * this list.
     */
    private List<String> checkDatas = new ArrayList<>();
    private OnAllCheckListener onAllCheckListener;

    /**
     * Redraws every row so the check marks appear or disappear together.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setOnAllCheckListener(OnAllCheckListener onAllCheckListener) {
        this.onAllCheckListener = onAllCheckListener;
    }

    /** 设置全选 */
    public void setSelectAll(boolean isSelectAll) {
        // Selecting all rebuilds the list from the current data in order; deselecting just empties
        // it.
        if (isSelectAll) {
            checkDatas.clear();
            for (int i = 0; i < getDataList().size(); i++) {
                checkDatas.add(getDataList().get(i).getId() + "");
            }
        } else {
            checkDatas.clear();
        }

        notifyDataSetChanged();
    }

    public List<String> getCheckDatas() {
        return checkDatas;
    }

    public MyLessonAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {

        final ImageView checkView = (ImageView) holder.getView(R.id.ic_check);
        ImageView ICCover = (ImageView) holder.getView(R.id.ic_cover);
        TextView TxtName = (TextView) holder.getView(R.id.txt_name);
        TextView txt_class = (TextView) holder.getView(R.id.txt_class);
        TextView TxtStatus = (TextView) holder.getView(R.id.txt_status);
        TextView TxtCount = (TextView) holder.getView(R.id.txt_count);
        TextView TxtCountT = (TextView) holder.getView(R.id.txt_count_t);

        final VideoBean videoBean = getDataList().get(position);

        GlideUtils.loadUrlImage(mContext, videoBean.getPicture(), ICCover);
        TxtName.setText("" + videoBean.getVideo_name());
        txt_class.setText("" + videoBean.getCategory());
        checkView.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Selection is read from checkDatas on every bind, so recycled rows show the right state.
        checkView.setSelected(checkDatas.contains(videoBean.getId() + ""));
        TxtCount.setText("" + videoBean.getStudy_user_count());

        setStatus(videoBean.getStatus(), TxtStatus);

        // The learner count and its label show only when the status text is hidden, which for the
        // values handled in setStatus means an online course.
        if (TxtStatus.getVisibility() == View.GONE) {
            TxtCount.setVisibility(View.VISIBLE);
            TxtCountT.setVisibility(View.VISIBLE);
        } else {
            TxtCount.setVisibility(View.GONE);
            TxtCountT.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isRefreshAllSelect = false;
                if (isEdit) {
                    // The icon is toggled first and its new state decides whether the id is added
                    // or removed.
                    checkView.setSelected(!checkView.isSelected());
                    if (checkView.isSelected()) {
                        checkDatas.add(videoBean.getId() + "");
                    } else {
                        checkDatas.remove(videoBean.getId() + "");
                    }

                    //刷新全选
                    if (checkDatas.size() == getDataList().size()) {
                        isRefreshAllSelect = true;
                    }
                    if (onAllCheckListener != null) {
                        onAllCheckListener.onAllCheck(isRefreshAllSelect);
                    }

                } else {
                    //去课程播放详情
                    JumpUtils.goVideoPlayer(mContext, videoBean.getId(), false, videoBean.getStatus_m3u8());
                }
            }
        });
    }

    /**
     * 1 hides the label; 2 shows "未审批" in red; 3 and 0 show "未通过" and "已删除" in light gray. Other
     * values only set the gray color and keep whatever text and visibility the recycled view had.
     */
    private void setStatus(int oldStatus, TextView TxtStatus) {
        //0:删除  1:上线    2:待审核   3:不通过
        if (oldStatus == 1) {
            TxtStatus.setVisibility(View.GONE);
        } else if (oldStatus == 2) {
            TxtStatus.setVisibility(View.VISIBLE);
            TxtStatus.setText("未审批");
            TxtStatus.setTextColor(0xffda354f);
        } else {
            TxtStatus.setTextColor(0xffdddddd);
            if (oldStatus == 3) {
                TxtStatus.setVisibility(View.VISIBLE);
                TxtStatus.setText("未通过");
            } else if (oldStatus == 0) {
                TxtStatus.setVisibility(View.VISIBLE);
                TxtStatus.setText("已删除");
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_lesson;
    }

}
