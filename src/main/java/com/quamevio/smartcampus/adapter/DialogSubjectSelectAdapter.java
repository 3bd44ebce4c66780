/*
 * Lists subjects as selectable rows, in single or multi-select mode fixed at construction. Ticked
 * subjects are kept in checkData, which each bind consults by id and which getCheckData hands to
 * the caller.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.AllSubjectBean;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义布局，文本列表item、单选/多选
 */

public class DialogSubjectSelectAdapter extends ListBaseAdapter<AllSubjectBean.DataBean> {
    private boolean isSingle;
    /**
     * Selection lives here rather than in the beans, so ticks survive row recycling.
     */
    List<AllSubjectBean.DataBean> checkData = new ArrayList<>();


    public DialogSubjectSelectAdapter(Context context,boolean isSingle) {
        super(context);
        this.isSingle = isSingle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView txtTitle = holder.getView(R.id.txt_tilte);
        final ImageView icCheck = holder.getView(R.id.ic_check);
        final AllSubjectBean.DataBean bean = getDataList().get(position);
        txtTitle.setText(""+bean.getName());
        // Ticks are matched by id, so a different object with the same id still shows as selected.
        icCheck.setSelected(isCheck(bean));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Tapping a ticked row unticks it and drops it without calling the listener;
                    // the listener fires only when a row becomes selected.
                    if (icCheck.isSelected()) {
                        checkData.remove(bean);
                        icCheck.setSelected(false);
                    }else {
                        // In single mode the previous selection is dropped before the new bean is
                        // added, and every row is rebound so the previous row loses its tick.
                        if(isSingle) {
                            checkData.clear();
                            notifyDataSetChanged();
                        }
                        checkData.add(bean);
                        icCheck.setSelected(true);
                        if(onItemClickListener!=null)
                            onItemClickListener.onItemClick(position,bean);
                    }

            }
        });
    }

    private boolean isCheck(AllSubjectBean.DataBean bean) {
        if(checkData.size()<1)return false;
        for (AllSubjectBean.DataBean dataBean : checkData) {
            if(bean.getId() == dataBean.getId())
                return true;
        }
        return false;
    }
    /**
     * Returns the list itself, so changes the caller makes alter which rows show as ticked on the
     * next bind.
     */
    public List<AllSubjectBean.DataBean> getCheckData(){
        return checkData;
    }
}
