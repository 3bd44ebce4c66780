/*
 * Shows chosen organisation entries with a close icon; tapping the icon removes that entry from
 * the list. Names come from each entry's org_tre_name.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.bean.data.CateOrgBean;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class ClassApater extends ListBaseAdapter<CateOrgBean> {
    public ClassApater(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_add_user_child ;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        TextView name = (TextView) holder.getView(R.id.tv_name);
        ImageView ic_close = (ImageView) holder.getView(R.id.ic_close);

        name.setText(getDataList().get(position).getOrg_tre_name());
        ic_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound.
                remove(position);
            }
        });

    }

}
