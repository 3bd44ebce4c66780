/*
 * Shows TrackBean entries in item_my_lesson rows, using the same edit-mode selection scheme as the
 * resource list. checkDatas holds the string ids of the selected rows, and both setSelectAll and
 * row taps update it. The optional OnAllCheckListener learns whether all loaded rows are selected.
 * Outside edit mode a tap opens the video player for the item's video_id. Each row shows either
 * its status label or its study-user count, never both.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.TrackBean;
import com.quamevio.smartcampus.listener.OnAllCheckListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyTrackAdapter extends ListBaseAdapter<TrackBean> {

    /**
     * When true, rows show the check icon and taps toggle selection. setEdit rebinds all rows so
     * the icons follow the flag.
     */
    private boolean isEdit;
    private OnAllCheckListener onAllCheckListener;

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setOnAllCheckListener(OnAllCheckListener onAllCheckListener) {
        this.onAllCheckListener = onAllCheckListener;
    }

    /**
     * True replaces the selection with every loaded item's id, and false clears it. The full
     * rebind refreshes every check icon.
     */
    public void setSelectAll(boolean selectAll) {
        if (selectAll) {
            checkDatas.clear();
            for (int i = 0; i < getDataList().size(); i++) {
                checkDatas.add("" + getDataList().get(i).getId());
            }
        }
        else {
            checkDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * getCheckDatas returns this list itself, so callers share the adapter's selection.
     */
    private List<String> checkDatas = new ArrayList<>();

    public List<String> getCheckDatas() {
        return checkDatas;
    }

    public MyTrackAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_lesson;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView icCheck = holder.getView(R.id.ic_check);
        ImageView ivCover = holder.getView(R.id.ic_cover);
        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtClass = holder.getView(R.id.txt_class);
        TextView txtStatus = holder.getView(R.id.txt_status);
        TextView txtCount = holder.getView(R.id.txt_count);
        TextView txtCountT = holder.getView(R.id.txt_count_t);

        TrackBean videoBean = getDataList().get(position);

        GlideUtils.loadUrlImage(mContext, videoBean.getPicture(), ivCover);
        txtName.setText("" + videoBean.getVideo_name());
        txtClass.setText("" + videoBean.getCategory());
        icCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The selected state comes from checkDatas at each bind, because a recycled row would
        // otherwise keep another item's state.
        icCheck.setSelected(checkDatas.contains("" + videoBean.getId()));

        txtCount.setText("" + videoBean.getStudy_user_count());
        setStatus(videoBean.getStatus(), txtStatus);

        // Checked after setStatus, so the two count views appear only when the status label ended
        // up hidden, as it does for status 1.
        if (txtStatus.getVisibility() == View.GONE) {
            txtCount.setVisibility(View.VISIBLE);
            txtCountT.setVisibility(View.VISIBLE);
        }
        else {
            txtCount.setVisibility(View.GONE);
            txtCountT.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode flips the icon and mirrors the change in checkDatas. The listener gets
                // true only when the selection count equals the loaded item count.
                if (isEdit) {
                    icCheck.setSelected(!icCheck.isSelected());
                    if (icCheck.isSelected()) {
                        checkDatas.add("" + videoBean.getId());
                    }
                    else {
                        checkDatas.remove("" + videoBean.getId());
                    }
                    if (onAllCheckListener != null) {
                        onAllCheckListener.onAllCheck(checkDatas.size() == getDataList().size() ? true : false);
                    }
                }
                else {
                    // The player receives video_id, not the row id used for selection.
                    JumpUtils.goVideoPlayer(mContext, videoBean.getVideo_id(), false, videoBean.getStatus_m3u8());
                }
            }
        });
    }

    /**
     * Status 1 hides the label. Statuses 2, 3 and 0 each show their own fixed text, with status 2
     * in its own colour and statuses 3 and 0 sharing another.
     */
    private void setStatus(int status, TextView txtStatus) {
        if (status == 1) {
            txtStatus.setVisibility(View.GONE);
        }
        else if (status == 2) {
            txtStatus.setVisibility(View.VISIBLE);
            txtStatus.setText("未审批");
            txtStatus.setTextColor(0xffda354f);
        }
        else {
            txtStatus.setTextColor(0xffdddddd);
            if (status == 3) {
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText("未通过");
            }
            else if (status == 0) {
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText("已删除");
            }
        }
    }
}
