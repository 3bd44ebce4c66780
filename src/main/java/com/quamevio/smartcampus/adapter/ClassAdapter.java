/*
 * Shows organisation entries as checkable rows; tapping a row flips the entry's check flag and
 * redraws the list. getCheck collects the entries currently checked, so selection state lives in
 * the beans, not the views.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends ListBaseAdapter<CateOrgBean> {
    private static final String TAG = "NetworkTeachingListAdap";
    public ClassAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_class ;
    }
    /**
     * Returns a new list of checked entries in list order; empty when nothing is checked.
     */
    public List<CateOrgBean> getCheck(){
        List<CateOrgBean> list = new ArrayList<>();
        for (CateOrgBean bean : getDataList() ){
            if(bean.isCheck()){
                list.add(bean);
            }
        }
        return list;
    }
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        Log.i(TAG, "onBindItemHolder: getDataList"+getDataList().size());
        final CateOrgBean cateOrgBean = getDataList().get(position);
        TextView name = (TextView) holder.getView(R.id.tv_name);
        ImageView ic_check = (ImageView) holder.getView(R.id.ic_check);

        // The check icon mirrors the bean's flag, which is needed because recycled views may still
        // show an old state.
        ic_check.setSelected(cateOrgBean.isCheck());
        name.setText(cateOrgBean.getOrg_tre_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is read from the icon, which was set from the bean when the
                // row was bound, and the bean is set to the opposite.
                if(ic_check.isSelected()){
                    cateOrgBean.setCheck(false);
                }else {
                    cateOrgBean.setCheck(true);
                }
                // Redraws every row so the icon picks up the new flag.
                notifyDataSetChanged();
            }
        });

    }

}
