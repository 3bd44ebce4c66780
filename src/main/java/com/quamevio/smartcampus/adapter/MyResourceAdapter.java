/*
 * Shows a list of SubjectBean entries in item_my_resource rows, with an edit mode in which tapping
 * a row toggles its selection instead of opening it. The selection lives in checkDatas as the
 * string form of each selected item's id. setSelectAll, the row click handler and getCheckDatas
 * all share that list. Each tap in edit mode tells the optional OnAllCheckListener whether the
 * selection size now equals the loaded item count. Outside edit mode a tap checks the item's id
 * and transform state before starting SubjectDetailActivity. refreshStudyCount changes one field
 * and sends a "studycount" payload so only the count text is redrawn.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.bean.data.SubjectBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.OnAllCheckListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MyResourceAdapter extends ListBaseAdapter<SubjectBean> {

    /**
     * When true, each bound row shows its check icon and a click changes the selection instead of
     * navigating. setEdit rebinds every row so the icon visibility follows the flag.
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
     * Rebuilds the selection from scratch. True fills checkDatas with every loaded item's id and
     * false empties it. The full rebind then makes each row reread its selected state.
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
     * A study_count of -1 is ignored. Every item whose id equals subject_id gets its clicks
     * replaced. Each change is signalled with the "studycount" payload, so the payload overload of
     * onBindItemHolder rewrites only the count label.
     */
    public void refreshStudyCount(int subject_id, int study_count) {
        if (study_count == -1) {
            return;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (getDataList().get(i).getId() == subject_id) {
                getDataList().get(i).setClicks(study_count);
                notifyItemChanged(i, "studycount");
            }
        }
    }

    /**
     * getCheckDatas hands out this list itself, not a copy, so callers read and can change the
     * adapter's selection directly.
     */
    private List<String> checkDatas = new ArrayList<>();

    public List<String> getCheckDatas() {
        return checkDatas;
    }

    public MyResourceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_resource;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
        if (payloads != null && payloads.size() > 0 && payloads.get(0).equals("studycount")) {
            TextView txtCountStudy = holder.getView(R.id.txt_count_study);
            SubjectBean subjectBean = getDataList().get(position);
            txtCountStudy.setText(subjectBean.getClicks() + mContext.getString(R.string.lesson_see));
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        ImageView icCheck = holder.getView(R.id.ic_check);
        ImageView ivCover = holder.getView(R.id.ic_cover);
        TextView txtName = holder.getView(R.id.txt_name);
        TextView txtClass = holder.getView(R.id.txt_class);
        TextView txtStatus = holder.getView(R.id.txt_status);
        TextView txtCountStudy = holder.getView(R.id.txt_count_study);

        SubjectBean subjectBean = getDataList().get(position);

        icCheck.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // The selected state is restored from checkDatas on every bind, because a recycled row
        // would otherwise keep the icon state of the item it showed before.
        icCheck.setSelected(checkDatas.contains("" + subjectBean.getId()));
        ivCover.setImageResource(GlideUtils.formatFileIc(subjectBean.getFile_type()));
        txtName.setText("" + subjectBean.getName());
        txtClass.setText("" + subjectBean.getCategory());
        setStatus(subjectBean.getStatus(), txtStatus);
        txtCountStudy.setText(subjectBean.getClicks() + mContext.getString(R.string.lesson_see));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected flag is flipped first and checkDatas is made to match it.
                // The listener then gets true only when the selection size equals the loaded item
                // count, so 3 selected out of 3 reports true and 2 out of 3 reports false.
                if (isEdit) {
                    icCheck.setSelected(!icCheck.isSelected());
                    if (icCheck.isSelected()) {
                        checkDatas.add("" + subjectBean.getId());
                    }
                    else {
                        checkDatas.remove("" + subjectBean.getId());
                    }
                    if (onAllCheckListener != null) {
                        onAllCheckListener.onAllCheck(checkDatas.size() == getDataList().size() ? true : false);
                    }
                }
                else {
                    // An item with id 0 shows an error toast and opens nothing.
                    if (subjectBean.getId() == 0) {
                        ShowToast.showToast(mContext.getResources().getString(R.string.err_no_resource));
                        return;
                    }
                    // For file_type 6, any transform_status other than 1 blocks opening. Values 2,
                    // 3 and 4 each show their own toast, and other values return without a
                    // message.
                    if (subjectBean.getFile_type() == 6 && subjectBean.getTransform_status() != 1) {
                        switch (subjectBean.getTransform_status()) {
                            case 2:
                                ShowToast.showToast(R.string.toast_video_trans_2);
                                break;
                            case 3:
                                ShowToast.showToast(R.string.toast_video_trans_3);
                                break;
                            case 4:
                                ShowToast.showToast(R.string.toast_video_trans_4);
                                break;
                        }
                        return;
                    }
                    Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                    intent.putExtra("id", subjectBean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Status 1 hides the label. Status 2 shows it with its own text and colour. Statuses 3 and 0
     * each show their own text and share a second colour.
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
