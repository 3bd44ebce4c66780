/*
 * Lists the lessons of one album chapter, shown inside AlbumCatalogAdapter's expanded rows. Each
 * row shows a lesson name and a type label chosen from the item's origin value. Its click handler
 * branches on the same value: origin 0 opens the video player, and origin 1 opens a test-paper
 * download screen. Any other value opens the resource detail screen by res_id.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.excellentclassalbum.TestDownloadActivity;
import com.quamevio.smartcampus.activity.resource.SubjectDetailActivity;
import com.quamevio.smartcampus.base.BaseRecyclerViewAdapter;
import com.quamevio.smartcampus.bean.data.AlbumCatalogDetailBean;
import com.quamevio.smartcampus.bean.data.DownloadResBean;
import com.quamevio.smartcampus.comment.ShowToast;
import com.quamevio.smartcampus.utils.DownloadInfoBuild;
import com.quamevio.smartcampus.utils.JumpUtils;

/**
 * description：目录详情布局
 */
public class AlbumDetailAdapter extends BaseRecyclerViewAdapter<AlbumCatalogDetailBean.DataBean.ItemBean,
        AlbumDetailAdapter.ViewHolder> {

    private static final String TAG = "AlbumDetailAdapter";

    public AlbumDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.album_detail_n, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlbumCatalogDetailBean.DataBean.ItemBean itemBean = data.get(position);
        holder.tvLesName.setText(itemBean.getName());
        Log.i(TAG, "onBindViewHolder: " + itemBean.getType());
        //课时类型 0视频 1试卷
        if (itemBean.getOrigin() == 0) {
            holder.tvLesType.setText("视频");
        } else if (itemBean.getOrigin() == 1) {
            holder.tvLesType.setText("试卷");
        } else {
            // Any origin other than 0 or 1, including negative values, is labelled 资源 (resource).
            holder.tvLesType.setText("资源");
        }

        holder.clItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemBean.getOrigin() == 0) {
                    // Passes res_id, a fixed false flag and the item's m3u8 status straight to
                    // JumpUtils.
                    JumpUtils.goVideoPlayer(mContext, itemBean.getRes_id(),false, itemBean.getStatus_m3u8());
                } else if (itemBean.getOrigin() == 1) {
                    //下载试卷
                    DownloadResBean downloadResBean = new DownloadInfoBuild()
                            .setFileName(itemBean.getName())
                            .setResourceId(itemBean.getRes_id())
                            .setDownloadType(2).build();
                    // The download request is built from the lesson name and res_id with download
                    // type 2. DownloadInfoBuild.getDownloadInfo then turns it into the
                    // downloadInfo extra that TestDownloadActivity receives.
                    Intent intent = new Intent(mContext, TestDownloadActivity.class);
                    intent.putExtra("downloadInfo", DownloadInfoBuild.getDownloadInfo(downloadResBean));
                    mContext.startActivity(intent);
                } else {
                    // A res_id of 0 is treated as having no resource, so only the no-resource
                    // toast appears and no screen starts.
                    if (itemBean.getRes_id() == 0) {
                        ShowToast.showToast(mContext.getResources().getString(R.string.err_no_resource));
                        return;
                    }
                    Intent intent = new Intent(mContext, SubjectDetailActivity.class);
                    // SubjectDetailActivity receives the resource ID under the id key.
                    intent.putExtra("id", itemBean.getRes_id());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_les_type)
        TextView tvLesType;
        @BindView(R.id.tv_les_name)
        TextView tvLesName;
        @BindView(R.id.cl_item)
        ConstraintLayout clItem;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
