/*
 * Lists category names from CateOrgBean items and marks one row as selected through its text
 * view's selected state. The first row starts selected because selectPosition begins at 0.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 分类选择菜单
 */
public class SelectCateAdapter extends ListBaseAdapter<CateOrgBean> {
    private int selectPosition = 0;

    public SelectCateAdapter(Context context) {
        super(context);
    }

    /**
     * Returns early when the position is already selected, which avoids a full rebind. Otherwise
     * it stores the new index and redraws every row, so the old row loses its highlight.
     */
    public void refreshCurrentSelect(int position){
        if(position ==selectPosition){
            return;
        }
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView textView = holder.getView(R.id.txt_info);
        CateOrgBean bean = getDataList().get(position);
        // Concatenating with "" turns a null name into the text "null" rather than passing null to
        // setText.
        textView.setText(bean.getName() + "");
        textView.setSelected(selectPosition == position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_cate;
    }
}
