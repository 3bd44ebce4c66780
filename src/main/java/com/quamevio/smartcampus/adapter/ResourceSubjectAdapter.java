/*
 * Lists resource subjects, each row showing a file-type icon, the uploader's avatar, the subject
 * name, its category, the uploader's name and one count column. The count's label and value depend
 * on orderby: 2 shows favourites and any other value shows downloads. refreshStudyCount copies new
 * counts for a matching id and triggers a partial rebind with the payload "count", which the
 * three-argument onBindItemHolder handles by rewriting only the count text. Tapping the avatar
 * opens the uploader's user centre, and tapping the row opens SubjectDetailActivity unless the id
 * is 0 or the item is file type 6 with a transform_status other than 1.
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
import com.quamevio.smartcampus.bean.event.EventResCount;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.listener.SingleClickListener;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.quamevio.smartcampus.utils.JumpUtils;
import com.quamevio.smartcampus.widget.RoundImageView;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ResourceSubjectAdapter extends ListBaseAdapter<SubjectBean> {

    /**
     * Used as an index into orderTag, so it must be a valid index into R.array.order; it defaults
     * to 0.
     */
    private int orderby;
    String[] orderTag;
    /**
     * Pixel cap for the category text: real screen width minus 250dp, but never below 70dp. At
     * density 3, a 1080px screen gives 1080 − 750 = 330px, while a 720px screen gives −30, which
     * is raised to 210px.
     */
    int maxCateWidth;

    public void refreshStudyCount(EventResCount em) {
        // Every item with a matching id is updated, since the loop does not stop at the first
        // match.
        for (int i = 0; i < getItemCount(); i++) {
            if (mDataList.get(i).getId() == em.getId()) {

                // A negative count in the event leaves the stored value unchanged, so an event can
                // update just one of the two counts.
                if (em.getCollectCount() >= 0) {
                    mDataList.get(i).setFavs(em.getCollectCount());
                }
                if (em.getDownloadCount() >= 0) {
                    mDataList.get(i).setDownloads(em.getDownloadCount());
                }
                // The "count" payload lets the payload-aware bind redraw only the count instead of
                // the whole row.
                notifyItemChanged(i, "count");
            }
        }
    }

    public ResourceSubjectAdapter(Context context) {
        super(context);
        orderTag = context.getResources().getStringArray(R.array.order);
        maxCateWidth = AppManager.getRealWidth() - DensityUtil.dp2px(250);
        if (maxCateWidth < DensityUtil.dp2px(70)) {
            maxCateWidth = DensityUtil.dp2px(70);
        }
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        super.onBindItemHolder(holder, position, payloads);
        // Only the first payload is checked, and only "count" is handled here; its orderby branch
        // mirrors the full bind.
        if (payloads != null && payloads.size() > 0) {
            if (payloads.get(0).equals("count")) {
                SubjectBean subjectBean = mDataList.get(position);
                TextView txt_count = holder.getView(R.id.txt_count);
                if (orderby == 2) {
                    txt_count.setText("" + subjectBean.getFavs());
                } else {
                    txt_count.setText("" + subjectBean.getDownloads());
                }
            }
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ImageView ic_cover = holder.getView(R.id.ic_cover);
        final RoundImageView ic_head = holder.getView(R.id.ic_head);
        final TextView txt_name = holder.getView(R.id.txt_name);
        final TextView txt_class = holder.getView(R.id.txt_class);
        final TextView txt_count = holder.getView(R.id.txt_count);
        final TextView txt_count_t = holder.getView(R.id.txt_count_t);
        final TextView txt_user_name = holder.getView(R.id.txt_user_name);

        SubjectBean subjectBean = mDataList.get(position);
        // Applies the width cap computed in the constructor so a long category cannot crowd out
        // the other text.
        txt_class.setMaxWidth(maxCateWidth);

        // The cover is a local icon chosen by file type, not an image loaded from the network.
        ic_cover.setImageResource(GlideUtils.formatFileIc(subjectBean.getFile_type()));
        GlideUtils.loadUrlImage(mContext, subjectBean.getU_avatar_path(), ic_head);
        txt_name.setText("" + subjectBean.getName());
        txt_class.setText("" + subjectBean.getCategory());
        txt_user_name.setText("" + subjectBean.getU_name());

        // The label and the value below must use the same orderby, so the favourites label sits
        // only over the favourites count.
        txt_count_t.setText(orderTag[orderby]);
        if (orderby == 2) {
            txt_count.setText("" + subjectBean.getFavs());
        } else {
            txt_count.setText("" + subjectBean.getDownloads());
        }

        ic_head.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                JumpUtils.goUserCenter(mContext, subjectBean.getU_id() + "");
            }
        });

        holder.itemView.setOnClickListener(new SingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // An id of 0 is treated as a missing resource: a toast is shown and nothing opens.
                if (subjectBean.getId() == 0) {
                    ShowToast.showToast(mContext.getResources().getString(R.string.err_no_resource));
                    return;
                }
                // For file type 6, status 1 falls through to open the detail screen. Statuses 2, 3
                // and 4 each show their own toast; any other status shows nothing and opens
                // nothing.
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
                } else {
                    Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                    intent.putExtra("id", subjectBean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Does not refresh any rows; the caller must notify the adapter for the new order to appear on
     * screen.
     */
    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_resource_subject;
    }


}
