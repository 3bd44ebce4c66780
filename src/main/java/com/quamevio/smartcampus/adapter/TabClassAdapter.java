/*
 * Drop-down list of class names taken from each CateOrgBean's org tree name. The row at
 * currSelectPositon shows both its name and its check icon as selected.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

/**
 * 选择班级
 */
public class TabClassAdapter extends ListBaseAdapter<CateOrgBean> {
    private int currSelectPositon;
    public TabClassAdapter(Context context) {
        super(context);
    }

    /**
     * Only stores the index; the caller must refresh the adapter for the rows to redraw. The
     * initial value 0 selects the first row.
     */
    public void setCurrSelectPositon(int currSelectPositon) {
        this.currSelectPositon = currSelectPositon;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView txt_name = holder.getView(R.id.txt_name);
        ImageView txt_sure = holder.getView(R.id.ic_sure);

        CateOrgBean cateOrgBean = getDataList().get(position);
        txt_name.setText(cateOrgBean.getOrg_tre_name()+"");
        // The same flag drives both the name and the icon, so they never disagree on a row.
        boolean isSel = currSelectPositon==position;
        txt_name.setSelected(isSel);
        txt_sure.setSelected(isSel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_discover_tab_down;
    }


}
