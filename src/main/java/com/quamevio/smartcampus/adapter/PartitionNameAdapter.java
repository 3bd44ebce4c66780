/*
 * Binds partition entries to rows that show a picture loaded by GlideUtils from the bean's URL,
 * the entry's name and its class name. Tapping a row opens InspectionDetailActivity with the
 * bean's id under the "id" extra.
 */
package com.quamevio.smartcampus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamevio.smartcampus.R;
import com.quamevio.smartcampus.activity.campusinspection.InspectionDetailActivity;
import com.quamevio.smartcampus.bean.data.PartitionNameBean;
import com.quamevio.smartcampus.utils.GlideUtils;
import com.scwang.smartrefresh.base.ListBaseAdapter;
import com.scwang.smartrefresh.base.SuperViewHolder;

public class PartitionNameAdapter extends ListBaseAdapter<PartitionNameBean> {

    public PartitionNameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.partition_name_list_items;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ImageView imageView = (ImageView) holder.getView(R.id.img_partitionName);
        final TextView tv = holder.getView(R.id.name_deviceOrRingGroup);
        final TextView tv1 = holder.getView(R.id.address);

        // The position indexes getDataList() directly, so the list must not shrink between a
        // notify call and this bind.
        PartitionNameBean partitionNameBean = getDataList().get(position);

        GlideUtils.loadUrlImage(mContext, partitionNameBean.getPicture(), imageView);
        tv.setText(partitionNameBean.getName());
        tv1.setText(partitionNameBean.getClass_name());

        // A new listener is set on every bind and captures this bind's bean, so a recycled row
        // always opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InspectionDetailActivity.class);
                intent.putExtra("id",partitionNameBean.getId());
                mContext.startActivity(intent);
            }
        });
    }

}
