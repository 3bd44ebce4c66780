/*
 * Shows an album's chapters as expandable rows, each holding a nested list of its lessons. A
 * chapter's check flag decides which arrow icon the row shows and whether its nested RecyclerView
 * is visible. Tapping a row flips that flag through clickItem, and notifyItemChanged rebinds only
 * that row.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.base.BaseRecyclerViewAdapter;
import com.quamevio.smartcampus.bean.data.AlbumCatalogDetailBean;

/**
 * description：目录布局
 */
public class AlbumCatalogAdapter extends BaseRecyclerViewAdapter<AlbumCatalogDetailBean.DataBean,
        AlbumCatalogAdapter.ViewHolder> {

    public AlbumCatalogAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.album_chapter_n, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlbumCatalogDetailBean.DataBean dataBean = data.get(position);
        holder.tvChapterName.setText(dataBean.getAlbum_lname());
        // Chapter numbers come from list position, so position 0 shows 第1章 and position 4 shows
        // 第5章.
        holder.tvChapterCount.setText("第" + (position + 1) + "章");

        if (dataBean.isCheck()) {
            holder.ivExpand.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.zhongxin_icon_shangla_defalut));
            holder.rvResource.setVisibility(View.VISIBLE);
        } else {
            holder.ivExpand.setImageDrawable(mContext.getResources()
                    .getDrawable(R.drawable.zhongxin_icon_xiala_defalut));
            holder.rvResource.setVisibility(View.GONE);
        }

        // Each bind creates a fresh AlbumDetailAdapter. Its data is set only when the chapter has
        // at least one video entry, so a null or empty list leaves the new adapter as constructed.
        AlbumDetailAdapter adapter = new AlbumDetailAdapter(mContext);
        adapter.setHasStableIds(true);
        holder.rvResource.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvResource.setAdapter(adapter);
        if (dataBean.getVideo() != null && dataBean.getVideo().size() > 0) {
            adapter.setData(dataBean.getVideo());
        }
        holder.clItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the position captured at bind time rather than the holder's
                // current adapter position.
                clickItem(position);
            }
        });
    }

    /**
     * Inverts the check flag on the data item itself, so the expanded state survives view
     * recycling and is read back in the next onBindViewHolder.
     */
    private void clickItem(int pos) {
        AlbumCatalogDetailBean.DataBean dataBean = data.get(pos);
        if (dataBean.isCheck()) {
            dataBean.setCheck(false);
        } else {
            dataBean.setCheck(true);
        }
        notifyItemChanged(pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_chapter_count)
        TextView tvChapterCount;
        @BindView(R.id.tv_chapter_name)
        TextView tvChapterName;
        @BindView(R.id.iv_expand)
        ImageView ivExpand;
        @BindView(R.id.cl_item)
        ConstraintLayout clItem;
        @BindView(R.id.v_line)
        View vLine;
        @BindView(R.id.rv_resource)
        RecyclerView rvResource;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
