/*
 * Shows a two-level list of selected lesson resources. Each outer row is a group with a name and a
 * nested RecyclerView, filled by a new UploadResouceAdapter over that group's resource list. The
 * inner adapter receives the outer row position and uses it for two things: choosing how covers
 * are drawn and finding the group when an item is deleted. A delete removes the item from both the
 * inner adapter and the group's own list, and sets hasDelete, which callers read through
 * isHasDelete.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.LessPreResData;
import com.quamevio.smartcampus.bean.data.SelectResoureBean;
import com.quamevio.smartcampus.comment.AppManager;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SimpleDividerDecoration;
import com.scwang.smartrefresh.base.SuperViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class LessonPreUploadAdapter extends ListBaseAdapter<SelectResoureBean> {

    /**
     * Set to true by any inner delete click and never reset in this class, so it reports whether
     * at least one resource was removed since the adapter was created.
     */
    private boolean hasDelete;//是否有删除值

    public LessonPreUploadAdapter(Context context) {
        super(context);
    }

    public boolean isHasDelete() {
        return hasDelete;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        TextView txtName = (TextView) holder.getView(R.id.txt_name);
        RecyclerView uiRecycler = (RecyclerView) holder.getView(R.id.ui_recycler);

        SelectResoureBean selectResoureBean = getDataList().get(position);
        txtName.setText(selectResoureBean.getName());

        // Rows are recycled, so the transparent margin_10 divider is added only when the nested
        // list has none yet; adding it on every bind would stack the gaps.
        if (uiRecycler.getItemDecorationCount() == 0) {
            SimpleDividerDecoration resouceDecoration = new SimpleDividerDecoration(Color.TRANSPARENT, mContext.getResources().getDimensionPixelSize(R.dimen.margin_10));
            uiRecycler.addItemDecoration(resouceDecoration);
        }
        uiRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        // A new inner adapter is built on every bind and gets the outer position as its type; for
        // example, the group at position 2 gets file-type icons.
        UploadResouceAdapter resouceAdapter = new UploadResouceAdapter(mContext, position);
        resouceAdapter.setDataList(selectResoureBean.getResourceDataList());
        uiRecycler.setAdapter(resouceAdapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_app_group;
    }

    private class UploadResouceAdapter extends ListBaseAdapter<LessPreResData> {
        /**
         * Outer group position. It also picks the cover style: 0 loads the resource picture into
         * an 80dp-wide cover, 1 shows a fixed paper icon, 2 shows an icon for the file type, and
         * any other value leaves the cover untouched.
         */
        int type;
        int loginUserId = 0;

        public UploadResouceAdapter(Context context, int type) {
            super(context);
            this.type = type;
            loginUserId = AppManager.getUserId();
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, final int position) {
            ImageView IvCover = (ImageView) holder.getView(R.id.ic_cover);
            TextView TvName = (TextView) holder.getView(R.id.txt_name);
            ImageView IvDel = (ImageView) holder.getView(R.id.ic_del);
            LessPreResData lessPreResData = getDataList().get(position);
            TvName.setText(lessPreResData.getRes_name());
            if (type == 0) {
                //学案
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) IvCover.getLayoutParams();
                lp.width = DensityUtil.dp2px(80);
                GlideUtils.loadUrlImage(mContext, lessPreResData.getPicture(), IvCover);
            } else if (type == 1) {
                //试卷
                IvCover.setImageResource(R.drawable.ic_zuoye_icon_shijuan_defalut);
            } else if (type == 2) {
                //课程
                IvCover.setImageResource(GlideUtils.formatFileIc(lessPreResData.getFile_type()));
            }

            IvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed from the inner adapter and from the outer group's list
                    // so both stay the same length; position is the index captured when this row
                    // was bound.
                    hasDelete = true;
                    remove(position);
                    LessonPreUploadAdapter.this.getDataList().get(type).getResourceDataList().remove(position);
                }
            });

        }

        @Override
        public int getLayoutId() {
            return R.layout.item_lessonpre_upload_child;
        }
    }
}
